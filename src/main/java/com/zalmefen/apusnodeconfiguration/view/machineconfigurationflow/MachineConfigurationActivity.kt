/*
 * Hosts the machine configuration screen. It binds the layout to the container view model and
 * hands that model's nested machine configuration view model to the first fragment. It fills the
 * header from fetched-machine callbacks. On back it logs an analytics event and asks for
 * confirmation when the nested view model reports changed data.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.common.BaseFragment
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.apusnodeconfiguration.databinding.ActivityMachineConfigurationBinding
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem
import com.zalmefen.apusnodeconfiguration.view.headeronlymachine.FetchMachineViewModel
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.model.FieldJobItemStatus

class MachineConfigurationActivity : BaseActivity(), FetchMachineViewModel.FetchMachineViewEvents {

    private lateinit var binding: ActivityMachineConfigurationBinding
    var baseFragment: BaseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_machine_configuration)

        // If initViewModel fails, only handleEmptyViewModel runs, and no binding variables or
        // fragment view model are set.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
        } else {

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            binding.viewModel = viewModel

             // Only the first attached fragment is used. The as? cast leaves baseFragment null
             // when that fragment is not a BaseFragment, and then no view model is passed.
             baseFragment =
                 supportFragmentManager.fragments[0] as? BaseFragment

            baseFragment?.also {baseFragment->

                setViewModelToFragment(baseFragment, viewModel.machineConfigurationViewModel as BaseViewModel)
            }
        }
    }

    override fun getViewModel(): MachineConfigurationContainerViewModel =
            super.getViewModel() as MachineConfigurationContainerViewModel

    /**
     * Rebuilds the header item on every fetch, using the machine type and its job status, which
     * may be null.
     */
    override fun onMachineFetched(machineType: String, statusInJob: FieldJobItemStatus?) {
        binding.headerProgressViewItem =
                ProgressViewItem(
                        this,
                        statusInJob,
                        machineType,
                        false
                )
    }


    override fun onBackPressed() {

        Analytics.getInstance(getCurrentContext()).trackEvent(
            "MACHINE_CONFIGURATION_DEPLOYMENT_BACK_BUTTON_CLICKED"
        )

        // With unchanged data the screen closes at once. With changed data it waits for the
        // dialog, and the negative choice keeps the user on the screen.
        if (viewModel.machineConfigurationViewModel.hasDataChanged) {
            showExitConfirmationDialog(object : BaseActivity.IDialogCallbacks {
                override fun onPositiveCallback() {
                    // Calls BaseActivity's onBackPressed directly, so the analytics event and the
                    // change check in this override do not run again.
                    super@MachineConfigurationActivity.onBackPressed()
                }

                override fun onNegativeCallback() { } })
        } else super.onBackPressed()
    }
}
