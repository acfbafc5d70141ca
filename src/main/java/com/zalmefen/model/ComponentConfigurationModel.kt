/*
 * Describes a configured machine component through MachineComponentProperties, reporting its type
 * by name and matching type names case-insensitively.
 */
package com.zalmefen.model

class ComponentConfigurationModel(
        _id: String? = null,
        val type: MachineConfigurationComponentType,
        val technicalSpecs: Map<String, Any>? = mapOf(),
        var numBearings: Int? = 0,
        var media: List<DeploymentImage>? = ArrayList()
) : BaseModel(), MachineComponentProperties {

    init {
        this._id = _id
    }

    /**
     * A null bearing count reads as zero, the same value numOfBearings returns.
     */
    fun getNumOfBearings() = numBearings ?: 0
    override fun type() = type.toString()
    override fun typeEquals(otherType: String) = otherType.equals(type.name, true)
    override fun numOfBearings() = numBearings ?: 0
    override fun images() = media
}
