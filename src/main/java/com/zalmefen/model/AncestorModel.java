/*
 * Plain serializable value holding an ancestor's id, type and name, with equality and hashing over
 * exactly those three fields.
 */
package com.zalmefen.model;

import java.util.Objects;

/**
 * A class of {@link AncestorModel} holding the id, type and name of an ancestor.
 */
public class AncestorModel extends BaseModel {

    /**
     * Known values for type; nothing in this class checks that type matches one of them.
     */
    public static final String facilityAncestorType = "facility";
    public static final String buildingAncestorType = "building";
    public static final String branchAncestorType = "branch";

    public String id;

    public String type;

    public String name;

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        AncestorModel that = (AncestorModel) object;
        // The inherited _id is not compared, so equality rests only on id, type and name.
        return Objects.equals(id, that.id) &&
                Objects.equals(type, that.type) &&
                Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, name);
    }
}
