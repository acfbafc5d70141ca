/*
 * Describes a deployed machine component with its images and bearings, exposed through
 * MachineComponentProperties with case-insensitive type matching.
 */
package com.zalmefen.model

class ComponentDeploymentModel(
        _id: String? = null,
        val type: MachineDeploymentComponentType,
        var numBearings: Int,
        var images: MutableList<DeploymentImage>? = ArrayList(),
        var bearings: List<Bearing>? = ArrayList()
) : BaseModel(), MachineComponentProperties {

    /**
     * Stores the passed id in the inherited _id field.
     */
    init {
        this._id = _id
    }

    override fun typeEquals(otherType: String) = otherType.equals(type.name, true)
    override fun type() = type.toString()
    override fun images() = images
    override fun numOfBearings() = numBearings
}
