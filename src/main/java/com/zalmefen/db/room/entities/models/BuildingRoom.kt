/*
 * Stores a BuildingModel as one Room row. The address is flattened to its formatted string, and
 * hierarchies, locations and blueprints are copied into Room-side sub-types. The secondary
 * constructor maps a model to a row, toModel maps the row back into ArrayLists, and isEqual
 * rebuilds the model-side lists from the row to compare them. These three mappings must stay in
 * step, or saved buildings lose fields or compare unequal.
 */
package com.zalmefen.db.room.entities.models

import androidx.room.Entity
import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.db.room.entities.subModels.BuildingBlueprintRoom
import com.zalmefen.db.room.entities.subModels.BuildingHierarchyRoom
import com.zalmefen.db.room.entities.subModels.BuildingLocationRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.BuildingBlueprint
import com.zalmefen.model.BuildingHierarchy
import com.zalmefen.model.BuildingLocation
import com.zalmefen.model.BuildingModel

@Entity(tableName = "building_table")
data class BuildingRoom(
    var name: String? = null,
    var address: String? = null,
    var hierarchies: List<BuildingHierarchyRoom>? = null,
    var buildingLocations: List<BuildingLocationRoom>? = null,
    var blueprints: List<BuildingBlueprintRoom>? = null,
) : BaseRoom() {
    /**
     * Null model lists stay null and empty lists stay empty, so isEqual can tell the two apart
     * later.
     */
    constructor(model: BuildingModel) : this(
        name = model.name,
        address = model.address?.formattedAddress,
        hierarchies = model.hierarchies?.map { hr ->
            with(hr) {
                BuildingHierarchyRoom(
                    key = this.key,
                    text = this.text,
                    level = this.level
                )
            }
        },
        buildingLocations = model.buildingLocations?.map { bl ->
            with(bl) {
                BuildingLocationRoom(
                    room = this.room,
                    floor = this.floor,
                    wing = this.wing
                )
            }
        },
        blueprints = model.blueprints?.map { bp ->
            with(bp) {
                // Only description and url come from the model. The last two BuildingBlueprintRoom
                // fields start as null and 0L, and toModel drops them again.
                BuildingBlueprintRoom(
                    description = this.description,
                    remoteUrl = this.url,
                    null,
                    0L
                )
            }
        },
    ) {
        // id comes from the model's _id. dbId stays 0, so Room assigns it on insert.
        setBaseParams(model)
    }

    /**
     * Unlike the image rows, this model's id is the stored id, not dbId. The address string is
     * passed back as it was saved.
     */
    override fun toModel(): BuildingModel {
        return BuildingModel(
            id,
            name,
            address,
            hierarchies?.map { hr ->
                with(hr) {
                    BuildingHierarchy(
                        this.key,
                        this.text,
                        this.level
                    )
                }
            }?.toCollection(ArrayList()),
            buildingLocations?.map { bl ->
                with(bl) {
                    BuildingLocation(
                        this.room,
                        this.floor,
                        this.wing
                    )
                }
            }?.toCollection(ArrayList()),
            blueprints?.map { bp ->
                with(bp) {
                    BuildingBlueprint(
                        description = this.description,
                        url = this.remoteUrl
                    )
                }
            }?.toCollection(ArrayList()),
        )
    }

    /**
     * Inside apply, bare names such as _id refer to the model, so row fields need
     * this@BuildingRoom. The return true exits isEqual from inside the inline apply.
     */
    override fun isEqual(model: BaseModel): Boolean {
        (model as BuildingModel).apply {
            // A null model list equals only a null row list, so null hierarchies against an empty
            // stored list give false. Non-null lists compare element by element in order. The
            // address is compared by rebuilding model.BuildingAddress from the stored string.
            if (_id == this@BuildingRoom.id && (model.name == this@BuildingRoom.name)
                && (model.address == model.BuildingAddress(this@BuildingRoom.address))
                && (model.hierarchies == this@BuildingRoom.hierarchies?.map { hr ->
                            with(hr) {
                                BuildingHierarchy(
                                    this.key,
                                    this.text,
                                    this.level
                                )
                            }
                        }?.toMutableList())
                && (model.buildingLocations == this@BuildingRoom.buildingLocations?.map { bl ->
                            with(bl) {
                                BuildingLocation(
                                    this.room,
                                    this.floor,
                                    this.wing
                                )
                            }
                        }?.toMutableList())
                && (model.blueprints == this@BuildingRoom.blueprints?.map { bp ->
                            with(bp) {
                                BuildingBlueprint(
                                    description = this.description,
                                    url = this.remoteUrl
                                )
                            }
                        }?.toMutableList())
            ) {
                return true
            }
        }
        // Reached when any single field differs.
        return false
    }
}
