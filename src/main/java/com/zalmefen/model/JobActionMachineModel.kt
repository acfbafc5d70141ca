/*
 * Carries a machine's name and identifier together for a job action.
 */
package com.zalmefen.model

data class JobActionMachineModel(
    val machineName: String,
    val machineId: String
)
