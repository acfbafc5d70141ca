/*
 * Represents a component by type, dimensions and a list of bearings, with getBearing giving
 * bounds-checked access to a bearing by position.
 */
package com.zalmefen.model;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A class of {@link ComponentMetadataModel} that represents a component.
 */
public class ComponentMetadataModel extends BaseModel {

    public String type;
    public ArrayList<Dimension> dimensions;
    public ArrayList<BearingMetadataModel> bearings;

    public ComponentMetadataModel() { }

    public ComponentMetadataModel(String id, String type, ArrayList<Dimension> dimensions, ArrayList<BearingMetadataModel> bearings) {
        this._id = id;
        this.type = type;
        this.dimensions = dimensions;
        this.bearings = bearings;
    }

    public BearingMetadataModel getBearing(int index) {
        // Returns null instead of throwing for any index outside 0 to size minus 1; with two
        // bearings, index 2 or -1 gives null. bearings must be non-null here, and the no-argument
        // constructor leaves it null.
        if (index >= 0 && index <= bearings.size() - 1) {
            return bearings.get(index);
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ComponentMetadataModel that = (ComponentMetadataModel) object;
        // The inherited _id is not compared, so components with different ids but equal content
        // are equal.
        return Objects.equals(type, that.type) &&
                Objects.equals(dimensions, that.dimensions) &&
                Objects.equals(bearings, that.bearings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, dimensions, bearings);
    }
}
