package com.zalmefen.db.room.entities.subModels

//==================================================================================================
// BuildingBlueprint
//==================================================================================================
data class BuildingBlueprintRoom(
    var description: String? = null,
    var remoteUrl: String? = null,
    var localPath: String? = null,
    var imageId: Long,
    var deleteLocally: Boolean = false
)
