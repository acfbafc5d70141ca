/*
 * Builds the IOT form of a machine deployment. It can be built directly, or from a
 * MachineDeploymentModel by copying its fields and wrapping each component in
 * ComponentDeploymentModelIOT.
 */
package com.zalmefen.model

class MachineDeploymentModelIOT(
    _id: String? = null,
    val containedIn: ContainedInModel?,
    val machineId: String,
    var installationNote: String? = null,
    var components: MutableList<ComponentDeploymentModelIOT>
) : BaseModel() {
    /**
     * _id is only a constructor parameter, not a property, so it is written into the inherited
     * BaseModel property here.
     */
    init {
        this._id = _id
    }

    constructor(machineDeploymentModel: MachineDeploymentModel) : this(
        _id = machineDeploymentModel._id,
        containedIn = machineDeploymentModel.containedIn,
        machineId = machineDeploymentModel.machineId,
        installationNote = machineDeploymentModel.installationNote,
        components = machineDeploymentModel.components.map { ComponentDeploymentModelIOT(it) }.toMutableList()
    )
}
