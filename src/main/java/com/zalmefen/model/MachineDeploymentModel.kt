/*
 * Holds one machine's deployment components and edits the images stored for each component's
 * bearings.
 */
package com.zalmefen.model

/**
 * A deployment hierarchy configuration of a single machine.
 */
class MachineDeploymentModel(
		_id: String? = null,
		val containedIn: ContainedInModel,
    val machineId: String,
    var installationNote: String? = null,
    var components: MutableList<ComponentDeploymentModel>
        ): BaseModel() {

    /**
     * Stores the constructor's _id in the inherited field.
     */
    init {
        this._id = _id
    }
    /**
     * Removes only images that match both bearing and index; an unknown compId or a null image
     * list leaves everything unchanged.
     */
    fun deleteImage(compId: String, bearingNum: Int, index: Int) {
        val components = this.components.find { it._id == compId }
        components?.images?.removeAll { it.bearingNum == bearingNum && it.index == index}
    }
    fun replaceBearingImages(compId: String, bearingNum: Int, images: MutableList<DeploymentImage>) {
        val components = this.components.find { it._id == compId }
        // The elvis branch runs only when the image list is null, and it gives the component a new
        // empty list before the add.
        components?.images?.removeAll { it.bearingNum == bearingNum }?: run { ArrayList<DeploymentImage>() }.apply {
            components?.images = this

        }
        // The new images are placed after the images kept for other bearings.
        components?.images?.addAll(images)
    }

}
