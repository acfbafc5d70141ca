/*
 * Shows the reasons screen for adding or removing a job's machine, with its layout bound to the
 * given view model. The view model drives the screen through the view-event methods. onSave shows
 * a progress dialog and onSaveResult hides it. onChangeJobMachineScopeResult shows a toast chosen
 * from the action description and the result. Back asks for confirmation once a reason has been
 * entered.
 */
package com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import com.zalmefen.apusnodeconfiguration.databinding.ActivityChangeJobMachineScopeReasonsBinding
import com.zalmefen.dispatcher.Analytics

class ChangeJobMachineScopeReasonsActivity : BaseActivity(),
    ChangeJobMachineScopeReasonsViewModel.IChangeJobMachineScopeViewEvents {

    override fun getViewModel(): ChangeJobMachineScopeReasonsViewModel {
        return super.getViewModel() as ChangeJobMachineScopeReasonsViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        shouldShowGenericLoader = true

        // Without a view model the screen stops here, so no analytics event, title or layout is
        // set up.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return
        }

        Analytics.getInstance(this)
            .trackEvent(
                "ADD_MACHINE_TO_JOB_REASONS_VIEW_DISPLAYED",
                hashMapOf("actionType" to viewModel.getAction().description)
            )

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        setTitleForAction()

        val binding: ActivityChangeJobMachineScopeReasonsBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_change_job_machine_scope_reasons)
        binding.viewModel = viewModel
    }

    private fun setTitleForAction() {
        // Any action other than ADD, INVALID included, gets the remove title.
        if (viewModel.getChangeJobMachineScopeAction() == ChangeJobMachineScopeAction.ADD) {
            supportActionBar?.title =
                getString(R.string.change_job_scope_reasons_add_activity_title)
        } else {
            supportActionBar?.title =
                getString(R.string.change_job_scope_reasons_remove_activity_title)
        }
    }

    override fun onBackPressed() {
        // The dialog appears only when there is reason text to lose. Otherwise back goes ahead at
        // once.
        if (viewModel.getReason().isNotEmpty()) {
            showExitConfirmationDialog(object : IDialogCallbacks {
                override fun onPositiveCallback() {
                    sendBackAnalyticsEvent()
                    // The qualified super reaches the activity's own onBackPressed from inside the
                    // anonymous callback. Choosing the negative option keeps the screen open.
                    super@ChangeJobMachineScopeReasonsActivity.onBackPressed()
                }

                override fun onNegativeCallback() {}
            })
        } else {
            sendBackAnalyticsEvent()
            super.onBackPressed()
        }
    }

    private fun sendBackAnalyticsEvent() {
        Analytics.getInstance(this)
            .trackEvent(
                "ADD_MACHINE_TO_JOB_REASONS_BACK_CLICKED"
            )
    }

    override fun onSave() {
        toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done)
    }

    override fun onSaveResult(isSuccess: Boolean) {
        // The dialog is hidden whatever isSuccess is. Posting to the UI thread lets this be called
        // from any thread.
        runOnUiThread {
            toggleProgressDialog(false)
        }
    }

    override fun onChangeJobMachineScopeResult(resultData: ChangeJobMachineScopeData) {
        val action: String = resultData.action
        val result: ChangeJobMachineScopeResult = resultData.result

        // Actions are compared by their description string, because the result data carries only
        // that string.
        if (action == ChangeJobMachineScopeAction.ADD.description) {
            when (result) {
                ChangeJobMachineScopeResult.SUCCESS -> {
                    ToastHelper.success(currentContext, R.string.machine_successfully_added)
                }
                // An ADD whose database update failed shows no toast at all.
                ChangeJobMachineScopeResult.SUCCESS_DB_UPDATE_FAILED -> {
                }
                else -> {
                    ToastHelper.error(currentContext, R.string.machine_job_scope_change_failed)
                }
            }
        } else if (action == ChangeJobMachineScopeAction.REMOVE.description) {
            // For REMOVE, every result except SUCCESS, SUCCESS_DB_UPDATE_FAILED included, shows
            // the failure toast.
            if (result == ChangeJobMachineScopeResult.SUCCESS) {
                ToastHelper.success(currentContext, R.string.machine_successfully_deleted)
            } else {
                ToastHelper.error(currentContext, R.string.machine_job_scope_change_failed)
            }
        } else {
            // Unknown descriptions end up here. For example, a default ChangeJobMachineScopeData()
            // with action "invalid" and result FAIL shows the failure toast.
            ToastHelper.error(currentContext, R.string.machine_job_scope_change_failed)
        }
    }

}
