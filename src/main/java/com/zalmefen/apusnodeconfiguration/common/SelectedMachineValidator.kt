package com.zalmefen.apusnodeconfiguration.common

/**
 * interface to validate selected machine id
 */
interface SelectedMachineValidator {
    /**
     * EMPTY_MACHINE_ID and ALREADY_BELONGS_TO_JOB are the rejection reasons; VALID is the only
     * accepted result.
     */
    enum class MachineValidationResult {
        VALID,
        ALREADY_BELONGS_TO_JOB,
        EMPTY_MACHINE_ID
    }
    /**
     * checks if the selected machine is valid
     */
    fun validate(selectedMachineId: String): MachineValidationResult
}
