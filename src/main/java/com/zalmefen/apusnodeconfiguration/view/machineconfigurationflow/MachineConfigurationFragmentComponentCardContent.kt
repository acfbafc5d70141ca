/*
 * Composable content for one component card: a row with the type's icon, a pluralised bearing
 * title, and a remove icon only when the item allows removal. That icon's click runs
 * MachineConfigurationFragmentRemoveComponentAction with the fragment, name and item.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import com.zalmefen.apusnodeconfiguration.R

class MachineConfigurationFragmentComponentCardContent(
    private val item: ComponentConfigurationSetupData,
    private val fragment: MachineConfigurationFragment,
    private val name: String
) {
    @Composable
    operator fun invoke() {
        Row(Modifier.padding(dimensionResource(R.dimen.baseline_4)), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(fragment.getComponentIcon(item.type)), null)
            val count = item.bearingCount ?: 0
            // The count both picks the plural form and fills the format with name and count; for
            // example, 4 bearings selects the quantity-4 form. weight(1f) lets the text take all
            // leftover row width.
            Text(pluralStringResource(R.plurals.component_bearings_title, count, name, count), Modifier.weight(1f).padding(horizontal = dimensionResource(R.dimen.baseline_4)))
            // Without allowRemove the row ends at the text, and no remove action is created.
            if (item.allowRemove) {
                Image(painterResource(R.drawable.ic_remove_component), null,
                    Modifier.clickable(onClick = MachineConfigurationFragmentRemoveComponentAction(fragment, name, item)))
            }
        }
    }
}
