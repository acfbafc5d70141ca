/*
 * Describes a machine's mapping to a node, with its ancestors and endpoints, and provides lookups
 * for an endpoint by component type and bearing number or for an ancestor by type. The two
 * getEndpoint overloads differ only in how they match the component type. Equality covers every
 * field shown except _id.
 */
package com.zalmefen.model;

import java.util.List;
import java.util.Objects;

public class MachineMappingModel extends BaseModel {
    public String nodeUuid;
    public String name;
    public String nodeName;
    public Status aggregatedLiveStatus;
    public MappingState state;
    public List<AncestorModel> ancestors;
    public List<EndpointModel> endpoints;

    /**
     * Returns the first endpoint whose component type passes typeEquals and whose bearing number
     * equals bearingNum, or null if endpoints is null or nothing matches. Each endpoint's machine
     * and bearingNum must be non-null, since both are dereferenced; a null bearingNum argument
     * never matches.
     */
    public EndpointModel getEndpoint(ComponentDeploymentModel componentDeployment, Integer bearingNum) {
        if (endpoints == null) {
            return null;
        }

        for (EndpointModel endpoint : endpoints) {
            if (componentDeployment.typeEquals(endpoint.machine.componentType) && endpoint.machine.bearingNum.equals(bearingNum)) {
                return endpoint;
            }
        }

        return null;
    }

    public EndpointModel getEndpoint(ComponentConfigurationModel componentConfiguration, Integer bearingNum) {
        if (endpoints == null) {
            return null;
        }

        for (EndpointModel endpoint : endpoints) {
            // Matches on the configuration type's toString form, compared exactly with the
            // endpoint's componentType.
            if (componentConfiguration.getType().toString().equals(endpoint.machine.componentType) && endpoint.machine.bearingNum.equals(bearingNum)) {
                return endpoint;
            }
        }

        return null;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MachineMappingModel other = (MachineMappingModel)obj;
        return (Objects.equals(this.name, other.name))
                && (Objects.equals(this.nodeUuid, other.nodeUuid))
                && (Objects.equals(this.nodeName, other.nodeName))
                && (Objects.equals(this.aggregatedLiveStatus, other.aggregatedLiveStatus))
                && (Objects.equals(this.state, other.state))
                && (Objects.equals(this.ancestors, other.ancestors))
                && (Objects.equals(this.endpoints, other.endpoints));
    }


    /**
     * nodeUuid and nodeName are left out of the hash but are still compared in equals, so equal
     * objects hash equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, aggregatedLiveStatus, state, ancestors, endpoints);
    }

    /**
     * Returns the first ancestor whose type equals the argument, skipping ancestors with a null
     * type; null when ancestors is null or nothing matches.
     */
    public AncestorModel getAncestorByType(String type) {
        if (ancestors != null) {
            for (AncestorModel ancestor : ancestors) {
                if (ancestor.type != null && ancestor.type.equals(type)) {
                    return ancestor;
                }
            }
        }

        return null;
    }

}
