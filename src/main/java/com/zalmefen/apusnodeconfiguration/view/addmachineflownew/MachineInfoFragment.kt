/*
 * Shows a Compose form where the user picks a machine type and enters a machine name and an
 * optional asset ID, reading its current values from the fragment's view model. onCreateView first
 * runs initViewModel; only on success does it build a ComposeView that collects the view model's
 * machineTypes flow into state and renders MainView from it. Backend type codes become display
 * labels through getMachineTypesMap. Each user edit goes to a handler object built around the
 * fragment, which the Compose code keeps across recompositions with remember.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.widgets.dropdown.DropDown
import com.zalmefen.designsystem.widgets.texts.GenericTextField
import com.zalmefen.designsystem.widgets.texts.Label

class MachineInfoFragment : MachineCreateBaseFragment() {

    // Map backend machine types to display names
    internal fun getMachineTypesMap(): Map<String, String> = mapOf(
        "pump" to getString(R.string.md_pump),
        "fan" to getString(R.string.md_fan),
        "chiller" to getString(R.string.md_chiller),
        "compressor_machine" to getString(R.string.md_compressor),
        "other" to getString(R.string.other).replaceFirstChar { it.uppercase() },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When initViewModel reports failure, handleEmptyViewModel runs and no Compose content is
        // built; the fragment's current view property is returned as it stands.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return view
        }
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // is tied to the fragment's view lifecycle and not to the lifecycle of the
            // ComposeView's window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // collectAsState turns the flow into Compose state, so every new list emitted by
                // the view model recomposes MainView with the updated codes.
                val machineTypes by viewModel.machineTypes.collectAsState()

                MainView(machineTypes)
            }
        }
    }

    /**
     * This narrows the base class's return type with a cast, so a view model of any other type
     * fails with ClassCastException at the call.
     */
    override fun getViewModel(): MachineInfoViewModel =
        super.getViewModel() as MachineInfoViewModel

    @Composable
    private fun MainView(machineTypes: List<String>) {
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.background))
                .verticalScroll(rememberScrollState())
        ) {
            Column(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.baseline_4))
            ) {
                Text(
                    text = stringResource(id = R.string.machine_info_title),
                    fontSize = dimensionResource(id = R.dimen.font_normal).value.sp,
                    fontWeight = FontWeight.W500,
                )
                Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.baseline_2)))
                Card(
                    shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.baseline))
                ) {
                    Column(
                        modifier = Modifier.padding(all = dimensionResource(id = R.dimen.baseline_4))
                    ) {
                        // Machine Type Dropdown
                        Label(text = stringResource(id = R.string.machine_type), isRequired = true)
                        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.baseline_2)))
                        // Options keep the order of the backend list. A known code is shown by its
                        // label, for example "pump" becomes the md_pump string. An unknown code
                        // such as "valve" is shown as it is. The selection uses the same lookup,
                        // so a null machineType misses the map and falls back to an empty string.
                        DropDown(
                            hint = stringResource(id = R.string.select),
                            options = machineTypes.map { machineTypeCode ->
                                getMachineTypesMap()[machineTypeCode] ?: machineTypeCode
                            },
                            selectedOption = getMachineTypesMap()[viewModel.machineType] ?: viewModel.machineType.orEmpty(),
                            onOptionSelected = remember(this@MachineInfoFragment, this) {
                                // Because the keys are the fragment and this column's scope, the
                                // same handler instance is reused across recompositions and only
                                // rebuilt when one of those keys changes.
                                MachineInfoFragmentMachineTypeChangeHandler(this@MachineInfoFragment, this)
                            }
                        )
                        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.baseline_6)))
                        // Machine Name Text Field
                        Label(text = stringResource(id = R.string.machine_name), isRequired = true)
                        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.baseline_2)))
                        // The field's text is rebuilt from the view model's machineName on each
                        // recomposition, and a null name shows as empty so the placeholder
                        // appears.
                        GenericTextField(
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = stringResource(id = R.string.add_name),
                            text = TextFieldValue(viewModel.machineName.orEmpty()),
                            textAlign = TextAlign.Start,
                            onTextChanged = remember(this@MachineInfoFragment) {
                                // This remember is keyed only on the fragment, so the handler
                                // survives every recomposition of this column.
                                MachineInfoFragmentMachineNameChangeHandler(this@MachineInfoFragment)
                            }
                        )
                        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.baseline_6)))
                        // Asset ID Text Field
                        Text(
                            text = stringResource(id = R.string.asset_id_title),
                            fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                            fontWeight = FontWeight.W400
                        )
                        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.baseline_2)))
                        GenericTextField(
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = stringResource(id = R.string.add_id),
                            text = TextFieldValue(viewModel.assetId.orEmpty()),
                            textAlign = TextAlign.Start,
                            onTextChanged = remember(this@MachineInfoFragment) {
                                // This is created and reused the same way as the name handler, but
                                // it is built from the asset-ID handler class.
                                MachineInfoFragmentAssetIdChangeHandler(this@MachineInfoFragment)
                            }
                        )
                    }
                }
            }
        }
    }


    @Preview(showBackground = true)
    @Composable
    private fun MainViewPreview() {
        // The codes "A", "B" and "C" are not keys of the type map, so the preview's dropdown lists
        // them unchanged.
        MainView(machineTypes = listOf("A", "B", "C"))
    }
}
