/*
 * A machine, component and bearing reference with an index.
 */
package com.zalmefen.model.dto

data class EPMachineData(var machineId: String,
                         var componentId: String,
                         var bearingNum: Int,
                         var index: Int = -1) {

    /**
     * False while index keeps its default -1; machineId is never checked.
     */
    fun isValidData(): Boolean {
        return !componentId.isEmpty() && bearingNum >= 0 && index >= 0
    }
}
