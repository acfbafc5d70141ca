/*
 * Hosts a Compose screen for editing a machine's component configuration and answers the view
 * model's callbacks with dialogs, toasts and analytics events. onCreateView must initialise the
 * view model before any Compose content is built. MainView reads the view model's validity and
 * loading flags, and hands row rendering to MachineConfigurationFragmentComponentList, passing
 * this fragment so rows can use getComponentIcon and getComponentText. When the user saves,
 * removes a component, or picks an invalid combination, the view model calls back into this
 * fragment to show feedback.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseFragment
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import com.zalmefen.designsystem.widgets.buttons.DoneFabButton
import com.zalmefen.designsystem.widgets.dialogs.CustomDialog
import com.zalmefen.designsystem.widgets.dialogs.CustomDialogListener
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.model.MachineConfigurationComponentType
import java.util.Locale

class MachineConfigurationFragment : BaseFragment(), MachineConfigurationViewModel.MachineConfigurationViewEvents {

    /**
     * Assigned in onCreateView only after the view model initialises, so it is set before any
     * button handler or view-event callback can run.
     */
    lateinit var analytics: Analytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When initialisation fails, handleEmptyViewModel runs and the fragment's current view is
        // returned. No Compose content is built and analytics stays unassigned.
        if(!initViewModel(this)) {
            handleEmptyViewModel()
            return view
        }

        analytics = Analytics.getInstance(context)
        // The composition is bound to the view tree's lifecycle, so the content is disposed with
        // the fragment's view, not the fragment itself.
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MainView()
            }
        }
    }

    /**
     * Narrows the base class's view model to this screen's type. If the base holds any other type,
     * the cast throws ClassCastException.
     */
    override fun getViewModel() = super.getViewModel() as MachineConfigurationViewModel

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, and passes a context that is guaranteed to be
        // non-null.
        viewModel.onResume(requireContext())
    }

    @Composable
    private fun MainView(
    ) {
        // The save button's enabled state follows the view model's configurationIsValid flag on
        // each composition.
        Scaffold(
            floatingActionButton = {
                DoneFabButton(
                    isEnabled = viewModel.configurationIsValid.value,
                    text = stringResource(id = R.string.save),
                    icon = R.drawable.fab_save_white,
                ) {
                    // The save goes to the view model first, then the click is logged.
                    viewModel.onUserSave()
                    analytics.trackEvent("MACHINE_CONFIGURATION_DEPLOYMENT_SAVE_BUTTON_CLICKED")
                }
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.background)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The spinner is drawn above the list rather than replacing it, so rows stay
                // visible while loading.
                if (viewModel.isLoading.value) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = dimensionResource(id = R.dimen.baseline_4))
                            .size(dimensionResource(id = R.dimen.baseline_5)), // changing width and height
                        color = Color.Black,
                        strokeWidth = dimensionResource(id = R.dimen.line_divider_height),
                    )
                }

                // Row content comes from MachineConfigurationFragmentComponentList, which receives
                // this fragment so rows can call back into it.
                LazyColumn(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.baseline_4),
                            end = dimensionResource(id = R.dimen.baseline_4),
                            bottom = dimensionResource(R.dimen.baseline_4)
                        )
                        .background(colorResource(id = R.color.background)),
                    content = MachineConfigurationFragmentComponentList(this@MachineConfigurationFragment)
                )
            }
        }
    }

    /**
     * Only MOTOR and GEARBOX have their own icons. Every other type, such as COMPRESSOR or
     * DRIVEN_FAN, falls back to the driven-equipment icon.
     */
    fun getComponentIcon(type: MachineConfigurationComponentType) = when (type) {
        MachineConfigurationComponentType.MOTOR -> R.drawable.ic_motor
        MachineConfigurationComponentType.GEARBOX -> R.drawable.ic_gearbox
        else -> R.drawable.ic_driven_equipment
    }

    /**
     * This when has no else branch, so it must list every enum value. Adding a type forces an
     * update here, but not in getComponentIcon.
     */
    fun getComponentText(type: MachineConfigurationComponentType) = when (type) {
        MachineConfigurationComponentType.MOTOR -> R.string._Motor
        MachineConfigurationComponentType.GEARBOX -> R.string._Gearbox
        MachineConfigurationComponentType.COMPRESSOR -> R.string._Compressor
        MachineConfigurationComponentType.DRIVEN_PUMP -> R.string._DrivenPump
        MachineConfigurationComponentType.DRIVEN_FAN -> R.string._DrivenFan
        MachineConfigurationComponentType.DRIVEN_EQUIPMENT -> R.string._DrivenEquipment
    }


    /**
     * Shows a single-button warning and changes nothing itself. Blocking the component change is
     * left to the caller.
     */
    override fun onComponentWithEpChanged() {
        CustomDialog.showDialog(
            requireActivity(),
            true,
            getString(R.string.machine_deployment_cannot_proceed),
            R.color.zalmefen_red3,
            getString(R.string.machine_deployment_cannot_change_component_with_ep),
            R.color.zalmefen_red3,
            R.drawable.ic_warning,
            getString(android.R.string.ok)
        )
        analytics.trackEvent("MACHINE_CONFIGURATION_DEPLOYMENT_COMPONENT_WITH_EP_CHANGED_DIALOG_DISPLAYED")
    }

    /**
     * The event is logged before the context check, so it is recorded even when the fragment is
     * detached.
     */
    override fun onMachineConfigurationUpserted(newConfiguration: Boolean) {
        analytics.trackEvent("MACHINE_CONFIGURATION_DEPLOYMENT_UPSERTED")

        // Returns without a toast when detached. newConfiguration set to true shows the "created"
        // message and false shows "updated".
        context ?: return
        ToastHelper.success(
            context!!,
            if (newConfiguration) {
                R.string.machine_was_created
            } else {
                R.string.machine_was_updated
            }
        )
    }

    /**
     * The toast is posted to the UI thread, and the context is checked inside the block because
     * the fragment may detach before it runs.
     */
    override fun onInternalErrorOccurred() {
        runOnUiThread {
            context?.let { ToastHelper.error(it, R.string.something_went_wrong_error_msg) }
        }
    }

    /**
     * The component name fills both strings, lowercased in the description (for example "Gearbox"
     * becomes "gearbox"). Kotlin's lowercase() is locale-independent.
     */
    override fun onRemoveComponent(componentName: String, type: MachineConfigurationComponentType) {
        CustomDialog.showDialog(
            requireActivity(),
            true,
            getString(R.string.remove_comoponent_title, componentName),
            R.color.zalmefen_red3,
            getString(R.string.remove_comoponent_description, componentName.lowercase()),
            R.color.zalmefen_red3,
            R.drawable.ic_remove_component,
            getString(R.string.remove_comoponent_cancel_btn),
            getString(R.string.remove_comoponent_remove_btn),
            listener = object : CustomDialogListener {
                // Cancel only logs the event; the configuration is left as it was.
                override fun onFirstButtonClick() {
                    analytics.trackEvent("MACHINE_CONFIGURATION_DEPLOYMENT_REMOVE_COMPONENT_CANCELLED")
                }

                // Removal is keyed by component type, not by the displayed name.
                override fun onSecondButtonClick() {
                    analytics.trackEvent("MACHINE_CONFIGURATION_DEPLOYMENT_REMOVE_COMPONENT_CONFIRMED")
                    viewModel.removeComponent(type)
                }

                override fun onThirdButtonClick() {
                }
            },
        )

        // Logged right after the dialog is shown, before the user presses anything.
        analytics.trackEvent("MACHINE_CONFIGURATION_DEPLOYMENT_REMOVE_COMPONENT_DIALOG_DISPLAYED")
    }

    /**
     * The title is uppercased at runtime, whatever case the string resource uses.
     */
    override fun onGearBoxZero() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.title_gear_box_0_warning).uppercase())
            setMessage(getString(R.string.machine_configuration_selected_gearbox_0))
            // The OK handler is empty, so the button only dismisses the dialog.
            setPositiveButton(R.string.status_ok) { _, _ ->
            }
            show()
        }
        // Logged right after the warning is shown, before the user dismisses it.
        analytics.trackEvent("MACHINE_CONFIGURATION_DEPLOYMENT_COMPONENT_GEARBOX_ZERO_SELECTED")
    }
}
