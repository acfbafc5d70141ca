/*
 * Gates saving on scoping screens on connectivity: a save click shows a no-internet dialog instead
 * of saving when offline outside offline mode.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.designsystem.widgets.dialogs.CustomDialog

abstract class BaseScopingActivity : BaseActivity() {
    /**
     * A view model of any other type casts to null, so every later viewModel call becomes a no-op.
     */
    override fun getViewModel(): BaseScopingViewModel? = super.getViewModel() as? BaseScopingViewModel

    private fun showNoInternetDialog() {
        CustomDialog.showDialog(
            this
            , true
            , getString(R.string.md_no_internet_connection_title)
            , R.color.zalmefen_red3
            , getString(R.string.no_internet_md_description)
            , R.color.zalmefen_red3
            , R.drawable.ic_attention
            , getString(R.string.status_ok)
        )
    }

    internal fun onSaveButtonClick() {
        // Offline mode comes from surveyFlow, so survey screens save even without a connection.
        if (viewModel?.connectionState?.isOffline == true && viewModel?.isOfflineMode == false) {
            showNoInternetDialog()
        } else {
            viewModel?.save()
        }
    }
}
