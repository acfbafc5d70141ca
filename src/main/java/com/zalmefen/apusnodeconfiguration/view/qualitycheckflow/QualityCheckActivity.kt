/*
 * Screen that hosts the quality check form: it binds its layout to the view model and answers the
 * model's save callbacks by showing or hiding a progress dialog. The view model must be
 * initialised before the layout is inflated, and if that fails, setup stops. Back navigation asks
 * for confirmation only when edits are pending outside the survey flow.
 */
package com.zalmefen.apusnodeconfiguration.view.qualitycheckflow

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.databinding.ActivityQualityCheckBinding

class QualityCheckActivity : BaseActivity(), QualityCheckViewModel.IQualityCheckViewEvents {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val activityBinding = DataBindingUtil.setContentView<ActivityQualityCheckBinding>(this,
                R.layout.activity_quality_check)
        activityBinding.qualityCheckViewModel = getViewModel()
    }

    override fun onBackPressed() {
        // In the survey flow, form changes are dispatched as updates as they happen, so leaving
        // needs no prompt.
        if (getViewModel().hasDataChanges && !getViewModel().surveyFlow) {
            showExitConfirmationDialog(object : BaseActivity.IDialogCallbacks {
                override fun onPositiveCallback() {
                    super@QualityCheckActivity.onBackPressed()
                }

                override fun onNegativeCallback() = Unit
            })
        } else {
            super.onBackPressed()
        }
    }

    override fun getViewModel(): QualityCheckViewModel =
            super.getViewModel() as QualityCheckViewModel

    override fun onSave() {
        toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done)
    }

    override fun onSaveResult(isSuccess: Boolean) {
        // Results come in from dispatcher event handlers, so the dialog change is posted to the UI
        // thread.
        runOnUiThread {
            toggleProgressDialog(false)
        }
    }
}
