/*
 * Callback that reports a machine type to the view model, preferring the map key whose value
 * equals the received string.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

import androidx.compose.foundation.layout.ColumnScope

internal class MachineInfoFragmentMachineTypeChangeHandler(
    private val fragment: MachineInfoFragment,
    private val scope: ColumnScope
) : Function1<String, Unit> {
    override operator fun invoke(value: String) {
        val machineTypesMap = fragment.getMachineTypesMap()
        val machineTypesMapFiltered = machineTypesMap.filter { it.value == value }
        // Several matches: the first in map order is used; no match: the raw string is passed.
        machineTypesMapFiltered.keys.firstOrNull()?.let {
            fragment.viewModel.onMachineTypeChange(it)
        } ?: run {
            fragment.viewModel.onMachineTypeChange(value)
        }
    }
}
