/*
 * Renders the ambient-temperature, humid-environment and surface-temperature controls from an
 * EnvironmentalData snapshot. Each user edit goes through a small callback object that writes it
 * into the activity's view model.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.widgets.custom.NumericStrip
import com.zalmefen.designsystem.widgets.custom.SwitchStrip

@Composable
fun ConditionsContent(
    data: EnvironmentalDataViewModel.EnvironmentalData,
    activity: EnvironmentalDataActivity,
) {
    // remember(activity) keeps one toggle instance across recompositions and builds a new one only
    // if a different activity is passed in.
    SwitchStrip(
        label = stringResource(R.string.ambient_temp),
        contentDescription = stringResource(R.string.ambient_temp),
        initialValue = data.ambientTemp,
        onStateChanged = remember(activity) { AmbientTempToggle(activity) },
    )
    SwitchStrip(
        label = stringResource(R.string.humid_environment),
        contentDescription = stringResource(R.string.humid_environment),
        initialValue = data.humidEnvironment,
        onStateChanged = remember(activity) { HumidEnvironmentToggle(activity) },
    )
    // A null temperature shows as an empty field. Typed text goes back through
    // OperationalSurfaceTempInput, so "72.5" is stored as 72.5.
    NumericStrip(
        label = stringResource(R.string.operating_surface_temp_f),
        input = data.operationalSurfaceTemp?.toString() ?: "",
        onInputChanged = remember(activity) { OperationalSurfaceTempInput(activity) },
    )
}
