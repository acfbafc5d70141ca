/*
 * Records a machine's material list: an endpoint count, a free-text note, and counts per mount
 * type. The nested enum pairs each mount kind with a lowercase string exposed through
 * getMountType. Equality and hashing cover the three fields and ignore _id.
 */
package com.zalmefen.model;

import java.util.HashMap;
import java.util.Objects;

public class MachineMaterialListModel extends BaseModel {
    public int numOfEndPoints ;
    public String note;
    /**
     * Maps a mount-type string to a count; nothing in this class checks that the keys match
     * EndpointMountType strings.
     */
    public HashMap<String, Integer> mountsType;
    public enum EndpointMountType {
        FIN_THIN("fin_thin"),
        FIN_THICK_SHORT("fin_thick_short"),
        FLAT_SHORT("flat_short"),
        FLAT_LONG("flat_long"),
        FIN_THICK_LONG("fin_thick_long"),
        THREADED_M6("threaded_m6"),
        THREADED_M8("threaded_m8"),
        TETHERS("tethers");

        final String mountType;
        EndpointMountType(String mountType) {
            this.mountType = mountType;
        }

        public String getMountType() {
            return mountType;
        }
    }

    /**
     * Leaves note and mountsType null and numOfEndPoints at 0.
     */
    public MachineMaterialListModel(){};

    public MachineMaterialListModel(String id, int numOfEndPoints, String note, HashMap<String, Integer> mountsType) {
        this._id = id;
        this.numOfEndPoints = numOfEndPoints;
        this.note = note;
        this.mountsType = mountsType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MachineMaterialListModel other = (MachineMaterialListModel) obj;
        // Compares numOfEndPoints directly because it is a primitive; note and mountsType go
        // through Objects.equals, so either may be null.
        return (this.numOfEndPoints == other.numOfEndPoints
                && Objects.equals(this.note, other.note)
                && Objects.equals(this.mountsType, other.mountsType)
        );
    }
    @Override
    public int hashCode() {
        return Objects.hash(this.numOfEndPoints, this.note, this.mountsType);
    }
}
