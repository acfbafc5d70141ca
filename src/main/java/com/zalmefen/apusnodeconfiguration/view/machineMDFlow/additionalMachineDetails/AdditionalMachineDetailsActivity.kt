/*
 * Runs a Compose screen for editing additional machine details, backed by an
 * AdditionalMachineDetailsViewModel. onCreate binds the view model, starts collectors for
 * fieldCounter and isFinishedSuccessfully, then renders MainView from isSaveEnabled. MainView
 * shows Body from mdDataState and a progress dialog while loading. save and the back button both
 * consult the view model's offline flags, and back navigation asks before discarding unsaved
 * changes.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.additionalMachineDetails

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.ShowDialog
import com.zalmefen.designsystem.widgets.dialogs.CustomDialog
import com.zalmefen.designsystem.widgets.dialogs.CustomDialogListener
import com.zalmefen.designsystem.widgets.dialogs.InfoDialog
import com.zalmefen.designsystem.widgets.dialogs.ProgressDialog
import java.util.Locale

class AdditionalMachineDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When binding fails, handleEmptyViewModel runs and no collectors or content are set up,
        // so later getViewModel calls would return null.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return
        }

        // launchWhenResumed suspends this collection, rather than cancelling it, while the
        // activity is below the resumed state, so the collector only runs while the screen is in
        // front.
        lifecycleScope.launchWhenResumed {
            getViewModel()?.fieldCounter?.collect(AdditionalMachineDetailsActivityFieldCounterCollector(this@AdditionalMachineDetailsActivity))
        }

        lifecycleScope.launchWhenResumed {
            getViewModel()?.isFinishedSuccessfully?.collect(AdditionalMachineDetailsActivitySaveSuccessCollector(this@AdditionalMachineDetailsActivity))
        }

        // With no view model, isSaveEnabledState is null and MainView receives null instead of a
        // Boolean.
        setContent {
            val isSaveEnabledState =
                getViewModel()?.isSaveEnabled?.collectAsState()

            MainView(isSaveEnabledState?.value)
        }
    }

    override fun onBackPressed() {
        // A null hasChanges counts as changed, but offline mode always skips the dialog. For
        // example, hasChanges=true with isOfflineMode=false opens the exit dialog, while
        // hasChanges=true with isOfflineMode=true goes straight back.
        if (getViewModel()?.hasChanges != false && getViewModel()?.isOfflineMode != true)
            showExitDialog()
        else
            super.onBackPressed()
    }

    override fun getViewModel(): AdditionalMachineDetailsViewModel? {
        // The safe cast yields null when the base view model is of another type, which every
        // caller handles with ?. chains.
        return super.getViewModel() as? AdditionalMachineDetailsViewModel
    }

    @Composable
    private fun MainView(
        isSaveEnabled: Boolean?
    ) {

        // The floating action button receives the nullable enabled flag and this activity, which
        // it may use to call save.
        Scaffold(
            floatingActionButton = { AdditionalMachineDetailsActivityMainViewClosure(
                isSaveEnabled = isSaveEnabled,
                activity = this
            )() },
            backgroundColor = colorResource(id = R.color.background),
            content = {
                getViewModel()?.mdDataState?.collectAsState()?.let {
                    // Collecting mdDataState here makes Body recompose on every emitted data
                    // value.
                    Body(data = it.value)
                }

                getViewModel()?.isLoading?.collectAsState()?.let { loading ->
                    if (loading.value) {
                        // The progress dialog is drawn over the body only while isLoading is true.
                        ProgressDialog(
                            title = stringResource(
                                R.string.just_a_moment
                            ),
                            message = stringResource(
                                R.string.almost_done
                            )
                        )
                    }
                }
            }
        )
    }

    @Preview
    @Composable
    fun BodyPreview() {
        // Fixed sample data lets the preview render Body without a bound view model.
        val data = AdditionalMachineDetailsViewModel.AdditionalMachineDetailsData(false, true)
        Body(data = data)
    }


    @Composable
    private fun Body(
        data: AdditionalMachineDetailsViewModel.AdditionalMachineDetailsData
    ) {
        // remember keeps the dialog state across recompositions, and BodyCardContent receives the
        // same state object so it can change it.
        val showDialogState = remember { mutableStateOf(ShowDialog(false, "", "")) }

        // Labels and info texts are resolved here, where composable resource lookups are allowed,
        // and then passed to BodyCardContent as plain strings.
        val motorDriverLabel = stringResource(R.string.md_variable_frequncy)
        val servoLabel = stringResource(R.string.md_servo)

        val motorDriverLabelInfo = stringResource(R.string.info_md_vfd)
        val servoLabelInfo = stringResource(R.string.info_md_servo)

        Column(
            modifier = Modifier.padding(dimensionResource(id = R.dimen.baseline_4)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            Text(
                text = stringResource(id = R.string.md_cutomer_subtitle),
                fontSize = dimensionResource(id = R.dimen.font_normal).value.sp
            )

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_4)))

            val curve = RoundedCornerShape(dimensionResource(id = R.dimen.baseline))

            Card(shape = curve) {
                AdditionalMachineDetailsActivityBodyContent(
                    data,
                    motorDriverLabel,
                    showDialogState,
                    motorDriverLabelInfo,
                    this@AdditionalMachineDetailsActivity,
                    servoLabel,
                    servoLabelInfo
                )()
            }
        }
    }

    @Composable
    fun PresentInfoDialog(title: String, text: String, onDismissRequest: () -> Unit) {
        val buttonTitle = stringResource(id = R.string.status_ok)
        // Keying remember on onDismissRequest rebuilds the listener only when a different callback
        // is passed in.
        val cleanListener = remember(onDismissRequest) {
            AdditionalMachineDetailsActivityInfoDialogDismissAction(onDismissRequest)
        }

        InfoDialog(title, text, buttonTitle, cleanListener)
    }

    private fun showNoInternetDialog() {
        CustomDialog.showDialog(
            context = this,
            isCancellable = true,
            title = getString(R.string.md_no_internet_connection_title),
            titleColor = R.color.zalmefen_red3,
            message = getString(R.string.no_internet_md_description),
            messageColor = R.color.zalmefen_red3,
            icon = R.drawable.ic_attention,
            btn1Name = getString(R.string.status_ok),
            listener = AdditionalMachineDetailsActivityShowNoInternetDialogClosure()
        )
    }

    private fun showExitDialog() {
        // Only an explicit false skips the dialog. A null view model still shows it.
        if (getViewModel()?.hasChanges == false) {
            super.onBackPressed()
            return
        }

        CustomDialog.showDialog(
            context = this,
            isCancellable = true,
            title = getString(R.string.md_exit_dialog_title),
            titleColor = R.color.zalmefen_red3,
            message = getString(R.string.md_exit_dialog_description),
            messageColor = R.color.zalmefen_red3,
            icon = R.drawable.ic_lost_data,
            btn1Name = getString(R.string.stay).uppercase(Locale.getDefault()),
            btn2Name = getString(R.string.leave).uppercase(Locale.getDefault()),
            listener = object : CustomDialogListener {
                // The first button (stay) leaves the screen and the view model untouched.
                override fun onFirstButtonClick() {}

                override fun onSecondButtonClick() {
                    // Unsaved edits are reverted in the view model before leaving, so they do not
                    // persist past this screen.
                    getViewModel()?.revertUnsavedChanges()
                    // Calling the superclass directly bypasses this activity's onBackPressed,
                    // which would otherwise run the change check and reopen this dialog.
                    super@AdditionalMachineDetailsActivity.onBackPressed()
                }

                override fun onThirdButtonClick() {}
            }
        )
    }

    fun save() {
        // In offline mode, save does not call the view model and simply navigates back.
        if (getViewModel()?.isOfflineMode == true) {
            super.onBackPressed()
        } else {
            // When the connection reports offline, only the dialog is shown and nothing is saved.
            // Otherwise the view model saves, and the outcome arrives through the
            // isFinishedSuccessfully collector.
            if (getViewModel()?.connectionState?.isOffline == true) {
                showNoInternetDialog()
            } else {
                getViewModel()?.save()
            }
        }
    }


    @Composable
    @Preview(showBackground = true)
    fun MainViewPreview() {
        // The preview renders the full screen with saving enabled.
        MainView(true)
    }
}
