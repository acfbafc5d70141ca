/*
 * Shows the app update prompt as a Compose alert dialog, driven by the AppUpdateViewModel the base
 * activity provides. onCreate initializes the view model before composing, and it stops through
 * handleEmptyViewModel when there is none. The update type decides the title, the text and whether
 * a cancel label exists. Confirming records the click, opens the update link and closes the
 * activity. Cancelling records the postponement and closes it.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.designsystem.widgets.dialogs.SimpleAlertDialog

/**
 * View activity of "App update" dialog.
 */
class AppUpdateAvailableActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return
        }

        setContent { MainView() }
    }

    override fun getViewModel(): AppUpdateViewModel? {
        return super.getViewModel() as? AppUpdateViewModel
    }

    @Composable
    fun MainView() {
        // A null view model compares unequal to Mandatory, so the optional wording is chosen in
        // that case.
        val forceMandatory = viewModel?.updateType == AppUpdateViewModel.UpdateType.Mandatory
        val screenTitle = if (forceMandatory) stringResource(R.string.app_update_dialog_update_mandatory_title) else stringResource(R.string.app_update_dialog_update_optional_title)
        val description = if (forceMandatory) stringResource(R.string.app_update_dialog_update_mandatory_content) else stringResource(R.string.app_update_dialog_optional_content)
        // For a mandatory update the cancel label is null; an optional update gets the upper-cased
        // "later" label.
        val cancelBtnTitle = if (forceMandatory) null else stringResource(R.string.app_update_dialog_dissmiss_button_later).uppercase()
        val confirmBtnTitle = stringResource(R.string.app_update_dialog_update_now_button).uppercase()

        // The click is recorded before the link is opened with ACTION_VIEW, and the activity
        // closes only afterwards.
        val onConfirmClick: () -> Unit = {
            viewModel?.onUpdateNow()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel?.updateLink)))
            onBackPressed()
        }
        val onCancelClick: () -> Unit = {
            viewModel?.onUpdateLater()
            onBackPressed()
        }

        SimpleAlertDialog(screenTitle, description, cancelBtnTitle, confirmBtnTitle,
                onConfirm = onConfirmClick, onDismiss = onCancelClick)
    }
}
