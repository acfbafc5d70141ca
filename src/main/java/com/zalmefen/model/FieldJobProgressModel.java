/*
 * Value holder for a job's progress: start time, last update time, who made the update, and
 * progressRate, which FieldJobModel.getProgressRate reads. Equality and hashing cover exactly
 * those four fields and ignore _id.
 */
package com.zalmefen.model;

import java.util.Objects;

public class FieldJobProgressModel extends BaseModel {
    public long started_at;
    public long updatedAt;
    public String UpdatedBy;
    public int progressRate;


    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance is built
     * with all five values.
     */
    public FieldJobProgressModel(String id, long started_at, long updatedAt, String UpdatedBy, int progressRate) {
        this._id = id;
        this.started_at = started_at;
        this.updatedAt = updatedAt;
        this.UpdatedBy = UpdatedBy;
        this.progressRate = progressRate;

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FieldJobProgressModel other = (FieldJobProgressModel)obj;
        // Objects.equals on the long and int fields boxes them, so this is a plain value
        // comparison.
        return (Objects.equals(this.started_at, other.started_at) )
                && (Objects.equals(this.updatedAt, other.updatedAt))
                && (Objects.equals(this.UpdatedBy, other.UpdatedBy))
                && (Objects.equals(this.progressRate, other.progressRate));
    }


    @Override
    public int hashCode() {
        return Objects.hash(started_at, updatedAt, UpdatedBy, progressRate);
    }
}
