/*
 * Shows a Compose screen that draws the view model's mdDataState in a card, puts a save or done
 * button in the top bar and shows a progress dialog while loading. onCreate needs a view model
 * from initViewModel first. It then collects fieldCounter and isFinishedSuccessfully with separate
 * collectors while resumed, and passes isSaveEnabled to the button. The button calls save(), which
 * leaves in offline mode, warns when the connection is offline, and otherwise asks the view model
 * to save. Leaving with possible changes goes through an exit dialog that reverts them first.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheNameplate

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheNameplate.LookAtTheNameplateViewModel.LookAtTheNamePlateData
import com.zalmefen.designsystem.widgets.dialogs.CustomDialog
import com.zalmefen.designsystem.widgets.dialogs.CustomDialogListener
import com.zalmefen.designsystem.widgets.dialogs.ProgressDialog
import java.util.Locale

const val LINE_FREQUENCY_POSITIVE = 50
const val LINE_FREQUENCY_NEGATIVE = 60

class LookAtTheNameplateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing below works without a view model, so setup stops here after the empty case is
        // handled.
        if (initViewModel(this).not()) {
            return handleEmptyViewModel()
        }

        // Each flow gets its own coroutine because collect suspends for as long as the flow runs.
        // launchWhenResumed pauses collection while the screen is not resumed.
        lifecycleScope.launchWhenResumed {
            viewModel?.fieldCounter?.collect(LookAtTheNameplateActivityFieldCounterCollector(this@LookAtTheNameplateActivity)) ?: return@launchWhenResumed
        }
        lifecycleScope.launchWhenResumed {
            viewModel?.isFinishedSuccessfully?.collect(LookAtTheNameplateActivitySaveSuccessCollector(this@LookAtTheNameplateActivity)) ?: return@launchWhenResumed
        }
        setContent {
            // With no view model, enabled is null and the button shows as disabled, because the
            // closure enables it only on exactly true.
            val enabled = viewModel?.isSaveEnabled?.collectAsState()
            MainView(enabled?.value)
        }
    }

    // Asks before leaving when there may be unsaved changes, unless in offline mode
    override fun onBackPressed() {
        // Null counts as "may have changes" and as "not offline". For example, with no view model,
        // hasChanges=null and isOfflineMode=null give true && true, so the dialog still shows.
        if (viewModel?.hasChanges != false && viewModel?.isOfflineMode != true) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun getViewModel(): LookAtTheNameplateViewModel? {
        // The safe cast gives null for any other view model type. Every use in this screen goes
        // through ?. and so accepts that.
        return super.getViewModel() as? LookAtTheNameplateViewModel
    }

    @Composable
    private fun MainView(isSaveEnabled: Boolean?) {
        Scaffold(
            backgroundColor = colorResource(id = R.color.background),
            topBar = {
                LookAtTheNameplateActivityMainViewClosure(isSaveEnabled, this)()
            },
            content = {
                val data = viewModel?.mdDataState?.collectAsState()
                data?.let { Body(it.value) }
                val isLoading = viewModel?.isLoading?.collectAsState()
                if (isLoading?.value == true) {
                    ProgressDialog(
                        stringResource(id = R.string.just_a_moment),
                        stringResource(id = R.string.almost_done)
                    )
                }
            }
        )
    }

    @Composable
    fun Body(data: LookAtTheNamePlateData) {
        Column(
            modifier = Modifier.padding(dimensionResource(id = R.dimen.baseline_4)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.title_look_at_nameplate),
                fontSize = dimensionResource(id = R.dimen.font_normal).value.sp
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_4)))
            Card(
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.baseline)),
                content = {
                    LookAtTheNameplateActivityBodyContent(data, this@LookAtTheNameplateActivity)()
                }
            )
        }
    }

    @Composable
    @Preview
    fun BodyPreview() {
        Body(
            LookAtTheNamePlateData(
                50,
                30,
                null
            )
        )
    }

    @Composable
    @Preview
    fun MainViewPreview() = MainView(isSaveEnabled = true)


    private fun showNoInternetDialog() {
        val color = R.color.zalmefen_red3
        // This is reached only from save(). The listener of its single OK button does nothing, so
        // nothing is saved and the screen stays open with its edits.
        CustomDialog.showDialog(
            this,
            true,
            dialogTitle = getString(R.string.md_no_internet_connection_title),
            dialogTitleColor = color,
            description = getString(R.string.no_internet_md_description),
            iconTintColor = color,
            iconRes = R.drawable.ic_attention,
            primaryButtonText = getString(R.string.status_ok),
            listener = LookAtTheNameplateActivityShowNoInternetDialogClosure()
        )
    }

    private fun showExitDialog() {
        val color = R.color.zalmefen_red3
        CustomDialog.showDialog(
            this,
            true,
            dialogTitle = getString(R.string.md_exit_dialog_title),
            dialogTitleColor = color,
            description = getString(R.string.md_exit_dialog_description),
            iconTintColor = color,
            iconRes = R.drawable.ic_lost_data,
            primaryButtonText = getString(R.string.stay).uppercase(Locale.getDefault()),
            secondaryButtonText = getString(R.string.leave).uppercase(Locale.getDefault()),
            listener = object : CustomDialogListener {
                // The stay button and the third button do nothing, so the user stays on the
                // screen.
                override fun onFirstButtonClick() {}
                override fun onThirdButtonClick() {}
                // Changes are reverted before leaving. super@ calls the inherited back handling
                // directly, whereas calling onBackPressed() here would run this class's change
                // check again.
                override fun onSecondButtonClick() {
                    viewModel?.revertUnsavedChanges()
                    super@LookAtTheNameplateActivity.onBackPressed()
                }
            }
        )
    }

    internal fun save() {
        // Order matters here. Offline mode is checked first, so in offline mode the connection
        // state is never read and viewModel.save() is never called. For example,
        // isOfflineMode=true with an offline connection still just leaves.
        when {
            viewModel?.isOfflineMode == true -> {
                // Leaves through the inherited back handling and skips the exit dialog.
                super.onBackPressed()
            }
            viewModel?.connectionState?.isOffline() == true -> {
                showNoInternetDialog()
            }
            else -> {
                // The result comes back through isFinishedSuccessfully, which onCreate collects.
                viewModel?.save()
            }
        }
    }
}
