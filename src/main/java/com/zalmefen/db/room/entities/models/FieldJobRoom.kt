/*
 * Converts field job data between the FieldJobModel domain object and a Room entity row, storing
 * the container and progress as embedded column groups. The secondary constructor builds a row
 * from a model, toModel rebuilds a model from the row, and isEqual checks a model against the row
 * field by field.
 */
package com.zalmefen.db.room.entities.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.db.room.entities.subModels.ContainedInRoom
import com.zalmefen.db.room.entities.subModels.FieldJobProgressRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.FieldJobModel
import com.zalmefen.model.FieldJobStatus
import com.zalmefen.model.FieldJobType

@Entity
data class FieldJobRoom(
    @ColumnInfo
    var name: String? = null,
    @ColumnInfo
    var createdAt: Long? = null,
    @ColumnInfo
    var updatedAt: Long? = null,
    @Embedded
    var containedIn: ContainedInRoom? = null,
    @ColumnInfo
    var type: FieldJobType? = null,
    @ColumnInfo
    var installerType: String? = null,
    @ColumnInfo
    var status: FieldJobStatus? = null,
    @Embedded
    var progress: FieldJobProgressRoom? = null,
    @ColumnInfo
    var archived: Boolean = false,
) : BaseRoom() {
    constructor(model: FieldJobModel) : this(
        model.name,
        model.created_at,
        model.updated_at,
        model.containedIn?.let { ContainedInRoom(it) },
        model.type,
        model.installerType,
        model.status,
        model.progress?.let { FieldJobProgressRoom(it) },
        model.archived
    ) {
        super.setBaseParams(model)
    }

    override fun toModel(): FieldJobModel {
        // Missing timestamps become 0L, and two positional arguments are always passed as null, so
        // those model values are not restored from this row.
        return FieldJobModel(
            id,
            name,
            createdAt ?: 0L,
            updatedAt ?: 0L,
            containedIn?.toModel(),
            null,
            null,
            type,
            installerType,
            status,
            progress?.toModel(),
            archived
        )
    }

    override fun isEqual(model: BaseModel): Boolean {
        // The argument must be a FieldJobModel, because any other BaseModel makes this cast throw.
        val job = model as FieldJobModel
        // A null createdAt or updatedAt makes the result false, so a row whose createdAt is null
        // does not match even its own toModel output, which carries 0L.
        return job._id == id &&
            job.name == name &&
            createdAt != null && job.created_at == createdAt &&
            updatedAt != null && job.updated_at == updatedAt &&
            job.containedIn == containedIn?.toModel() &&
            job.type == type &&
            job.installerType == installerType &&
            job.status == status &&
            job.progress == progress?.toModel() &&
            job.archived == archived
    }
}
