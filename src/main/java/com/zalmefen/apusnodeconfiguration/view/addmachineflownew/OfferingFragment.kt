/*
 * Shows the offering step of the add-machine flow as a Compose screen inside a fragment, where the
 * user picks an offering type from a dropdown. onCreateView binds the view model, fills a map from
 * localized titles to OfferingType values, then composes the UI. A selected title is turned back
 * into an OfferingType through that map and passed to onOfferingTypeChange, so title() and the map
 * must resolve the same string resources.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.widgets.dropdown.DropDown
import com.zalmefen.designsystem.widgets.texts.Label
import com.zalmefen.model.OfferingType

class OfferingFragment: MachineCreateBaseFragment() {
    private var continuousMonitoring: Map<String, OfferingType> = emptyMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the view model cannot be bound, the Compose UI is never built: handleEmptyViewModel
        // runs and the fragment's current view, possibly null, is returned.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return this.view
        }

        // Filled before setContent because the dropdown callback reads the map, and getString
        // needs the context available here.
        initializeTransitionStringMaps()

        val view = ComposeView(requireContext())
        // Disposes the composition when the view tree's lifecycle is destroyed, so it is released
        // together with the fragment's view.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            MainView()
        }
        return view
    }

    /**
     * The cast throws ClassCastException if the base class returns any other view model type.
     */
    override fun getViewModel(): OfferingViewModel {
        return super.getViewModel() as OfferingViewModel
    }

    @SuppressLint("StringFormatInvalid")
    @Composable
    private fun MainView() {
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.baseline_4)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    stringResource(id = R.string.title_offering),
                    fontSize = dimensionResource(id = R.dimen.font_normal).value.sp,
                    fontWeight = FontWeight.W500
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_2)))

                Card(shape = RoundedCornerShape(dimensionResource(id = R.dimen.baseline))) {
                    Column(
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.baseline_4)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Label(text = stringResource(id = R.string.continuous_monitoring_title), isCard = true)
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_2)))
                        // Options and selection are plain strings. The selected key, for example
                        // the text of cr_critical_equipment, is looked up in continuousMonitoring
                        // to give CriticalRotating. A title missing from the map passes null, and
                        // a null selection is shown as an empty string.
                        DropDown(
                            "",
                            options = viewModel.continuousMonitoringOptions.map { it.title() },
                            selectedOption = viewModel.continuousMonitoring?.title() ?: "",
                            onValueSelected = { key -> viewModel.onOfferingTypeChange(continuousMonitoring[key]) })
                    }
                }
            }
        }
    }

    @Preview(showBackground = true)
    @Composable
    private fun MainViewPreview() {
        MainView()
    }

    @Composable
    fun OfferingType.title() = when (this) {
        OfferingType.CriticalRotating -> stringResource(id = R.string.cr_critical_equipment)
        OfferingType.SupportingEquipment -> stringResource(id = R.string.se_supporting_equipment)
    }

    // Maps the displayed option titles back to their offering types
    private fun initializeTransitionStringMaps() {
        continuousMonitoring = mapOf(
            Pair(getString(R.string.cr_critical_equipment), OfferingType.CriticalRotating),
            Pair(getString(R.string.se_supporting_equipment), OfferingType.SupportingEquipment),
        )
    }
}
