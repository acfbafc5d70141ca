/*
 * Shows the machine info form and reports its events to the attached view model. The layout is
 * inflated with data binding and bound to the view model, and three accessibility switches are
 * wired to it. Save events show and hide a progress dialog, and when the form had changes they
 * also show a success or failure toast.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseFragment
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import com.zalmefen.apusnodeconfiguration.databinding.FragmentMachineInfoBinding
import com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.model.MachineServiceInfoModel

class MachineInfoFragment : BaseFragment(), MachineInfoViewModel.IMachineInfoViewEvents {

    /**
     * Null until onCreateView inflates the layout; every later use goes through safe calls.
     */
    private var binding: FragmentMachineInfoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_machine_info, container, false
        )
        val result = binding?.root
        // Without a view model, the root view is still returned, but nothing is bound and no
        // switch callbacks are set.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return result
        }
        binding?.viewModel = getViewModel()
        // Applies the binding at once, so the views show the view model's values before the view
        // is returned.
        binding?.executePendingBindings()
        initSwitchCallbacks()
        return result
    }

    override fun getViewModel(): MachineInfoViewModel? {
        // Narrows the base class's view model to this screen's type; the result is null when none
        // is attached.
        return super.getViewModel() as MachineInfoViewModel?
    }

    // region: Main screen events

    override fun onSaveClicked() {
        // Shows the progress dialog when a save starts; onSaveResult hides it.
        toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done)
    }

    override fun onSaveResult(isSuccess: Boolean, eventError: EventError?) {
        toggleProgressDialog(false)
        // A toast appears only when the view model reports changes; with no changes or no view
        // model, the dialog just closes.
        if (getViewModel()?.hasChanges() == true) {
            if (isSuccess) {
                ToastHelper.success(
                    currentContext, currentContext.getString(R.string.machine_updated_succefully)
                )
            } else {
                ToastHelper.error(currentContext, R.string.machine_info_save_failure_msg)
            }
        }
    }

    override fun onFormChangedEvent() {
    }

    // endregion

    private fun initSwitchCallbacks() {
        // Each chip sends its own accessibility option tag together with the new switch state. The
        // view model is looked up again at each change, so the event is dropped while it is null.
        binding?.accessibilityInfoChips?.chipLoto?.onSelectionChanged = object :
            SwitchStripXmlBridge.OnSelectionChanged {
            override fun onChange(switchOn: Boolean) {
                getViewModel()?.onAccessibilityChanged(
                    MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.LOTO.tag, switchOn
                )
            }
        }
        binding?.accessibilityInfoChips?.chipWorkAtHeight?.onSelectionChanged = object :
            SwitchStripXmlBridge.OnSelectionChanged {
            override fun onChange(switchOn: Boolean) {
                getViewModel()?.onAccessibilityChanged(
                    MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.WORKING_AT_HEIGHTS.tag, switchOn
                )
            }
        }
        binding?.accessibilityInfoChips?.chipMountingRisk?.onSelectionChanged = object :
            SwitchStripXmlBridge.OnSelectionChanged {
            override fun onChange(switchOn: Boolean) {
                getViewModel()?.onAccessibilityChanged(
                    MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.MOUNTING_RISK.tag, switchOn
                )
            }
        }
    }
}
