/*
 * Renders the hazard section: two switches for hazardous and corrosive environments, then a
 * labelled dropdown of explosive categories. Every control starts from the EnvironmentalData
 * snapshot passed in. Each one reports edits through a callback object that writes straight into
 * the activity's view model, so the edits reach the view model through those callbacks rather than
 * through the data argument.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.widgets.custom.SwitchStrip
import com.zalmefen.designsystem.widgets.dropdown.DropDown
import com.zalmefen.designsystem.widgets.texts.Label

@Composable
fun HazardContent(
    data: EnvironmentalDataViewModel.EnvironmentalData,
    activity: EnvironmentalDataActivity,
) {
    // Each toggle is remembered per activity, so recomposition reuses the same callback instance
    // instead of allocating a new one.
    SwitchStrip(
        label = stringResource(R.string.hazardous_environment),
        contentDescription = stringResource(R.string.hazardous_environment),
        initialValue = data.hzEnvironment,
        onStateChanged = remember(activity) { HzEnvironmentToggle(activity) },
    )
    SwitchStrip(
        label = stringResource(R.string.corrosive_environment),
        contentDescription = stringResource(R.string.corrosive_environment),
        initialValue = data.corrosiveEnvironment,
        onStateChanged = remember(activity) { CorrosiveEnvironmentToggle(activity) },
    )
    // The column is padded on the start, top and end but not the bottom; the Spacer after it
    // supplies the bottom gap.
    Column(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.baseline_4),
            top = dimensionResource(R.dimen.baseline_4),
            end = dimensionResource(R.dimen.baseline_4)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Label(
            text = stringResource(R.string.explosive_category),
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.baseline_2)))
        // selectedItem is a fresh state seeded from data.explosiveCategory each time this
        // composable runs, while picks go to the view model through ExplosiveCategorySelect.
        DropDown(
            hint = stringResource(R.string.select_item),
            options = data.explosiveCategoryOptions,
            onItemSelected = remember(activity) { ExplosiveCategorySelect(activity) },
            selectedItem = mutableStateOf(data.explosiveCategory),
        )
    }
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.baseline_4)))
}
