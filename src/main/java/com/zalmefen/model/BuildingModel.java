/*
 * Represents a building as a name, a wrapped address and lists of hierarchies, locations and
 * blueprints. The full constructor wraps the plain address string in a BuildingAddress, so callers
 * pass text and readers get address.formattedAddress. Equality and hashing cover every field,
 * including the inherited _id. The list comparisons rely on each element type's own equals, such
 * as BuildingHierarchy and BuildingLocation.
 */
package com.zalmefen.model;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A class of {@link BuildingModel} that represents a building.
 */
public class BuildingModel extends BaseModel {

    public String name;
    public BuildingAddress address;
    public ArrayList<BuildingHierarchy> hierarchies;
    public ArrayList<BuildingLocation> buildingLocations;
    public ArrayList<BuildingBlueprint> blueprints;

    /**
     * Leaves every field null, so code reading address.formattedAddress or iterating the lists on
     * such an instance needs null checks.
     */
    public BuildingModel() { }

    public BuildingModel(String id, String name, String address, ArrayList<BuildingHierarchy> hierarchies,
                         ArrayList<BuildingLocation> locations, ArrayList<BuildingBlueprint> blueprints) {
        this._id = id;
        this.name = name;
        // A null address string still yields a non-null BuildingAddress whose formattedAddress is
        // null.
        this.address = new BuildingAddress(address);
        this.hierarchies = hierarchies;
        this.buildingLocations = locations;
        this.blueprints = blueprints;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        BuildingModel that = (BuildingModel) object;
        return Objects.equals(_id, that._id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(address, that.address) &&
                Objects.equals(hierarchies, that.hierarchies) &&
                Objects.equals(buildingLocations, that.buildingLocations) &&
                Objects.equals(blueprints, that.blueprints);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_id, name, address, hierarchies, buildingLocations, blueprints);
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing BuildingModel and is
     * created through one, as the constructor above does.
     */
    public class BuildingAddress {

        public String formattedAddress;

        public BuildingAddress(String formattedAddress) {
            this.formattedAddress = formattedAddress;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (object == null || getClass() != object.getClass()) return false;
            BuildingAddress that = (BuildingAddress) object;
            return Objects.equals(formattedAddress, that.formattedAddress);
        }

        @Override
        public int hashCode() {
            return Objects.hash(formattedAddress);
        }
    }
}
