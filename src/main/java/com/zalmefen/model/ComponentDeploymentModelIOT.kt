/*
 * Holds a deployed component's id, type, bearing count and images, without any bearing list.
 */
package com.zalmefen.model

class ComponentDeploymentModelIOT(
        _id: String? = null,
        val type: MachineDeploymentComponentType,
        var numBearings: Int,
        var images: List<DeploymentImage>? = ArrayList()
) : BaseModel() {

    init {
        this._id = _id
    }

    /**
     * Builds from a ComponentDeploymentModel, sharing its images list reference and leaving out
     * its bearings.
     */
    constructor(componentDeploymentModel: ComponentDeploymentModel) : this(
            _id = componentDeploymentModel._id,
            type = componentDeploymentModel.type,
            numBearings = componentDeploymentModel.numBearings,
            images = componentDeploymentModel.images)
}
