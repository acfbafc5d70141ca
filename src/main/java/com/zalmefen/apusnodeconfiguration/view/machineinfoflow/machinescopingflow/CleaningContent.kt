/*
 * Shows two switches for cleaning settings: washdown, and third-party or in-house cleaning. Each
 * switch starts from the value in the environmental data passed in and reports changes through a
 * toggle object bound to the activity.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.widgets.custom.SwitchStrip

@Composable
fun CleaningContent(
    data: EnvironmentalDataViewModel.EnvironmentalData,
    activity: EnvironmentalDataActivity,
) {
    // remember keyed on activity keeps the same toggle instance across recompositions and builds a
    // new one only when the activity changes.
    SwitchStrip(
        label = stringResource(R.string.washdown),
        contentDescription = stringResource(R.string.washdown),
        initialValue = data.washDown,
        onStateChanged = remember(activity) { WashDownToggle(activity) },
    )
    SwitchStrip(
        label = stringResource(R.string.third_party_or_in_house_cleaning),
        contentDescription = stringResource(R.string.third_party_or_in_house_cleaning),
        initialValue = data.thirdPartyOrInHouseCleaning,
        onStateChanged = remember(activity) { ThirdPartyCleaningToggle(activity) },
    )
}
