/*
 * Value object for a room, floor and wing inside a building, compared and hashed on all three
 * fields; it does not extend BaseModel, so it carries no _id.
 */
package com.zalmefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A class of {@link BuildingLocation} that represents a building location.
 */
public class BuildingLocation {

    public String room;
    public String floor;

    /**
     * When Gson reads JSON, it fills wing from either a "wing" or a "wn" key, and it always writes
     * the field back as "wing".
     */
    @SerializedName(value = "wing", alternate = "wn")
    public String wing;

    public BuildingLocation(String room, String floor, String wing) {
        this.room = room;
        this.floor = floor;
        this.wing = wing;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        BuildingLocation that = (BuildingLocation) object;
        return Objects.equals(room, that.room) &&
                Objects.equals(floor, that.floor) &&
                Objects.equals(wing, that.wing);
    }

    @Override
    public int hashCode() {
        return Objects.hash(room, floor, wing);
    }
}
