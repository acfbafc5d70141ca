/*
 * A Compose screen shows one environmental-data record from its view model in three titled card
 * sections and saves it through a floating button. onCreate must initialize the view model before
 * any content is set. If initialization fails, the screen hands off to handleEmptyViewModel and
 * never composes. The body appears only while the view model's state holds a non-null record, and
 * it recomposes on each new value. Back navigation checks the view model's hasChanges flag and
 * asks for confirmation before leaving with unsaved edits.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow.EnvironmentalDataViewModel.EnvironmentalData
import com.zalmefen.designsystem.widgets.buttons.DoneFabButton

class EnvironmentalDataActivity : BaseScopingActivity() {

    /**
     * The safe cast yields null if the base class holds a view model of another type. Every caller
     * uses null-safe calls, so that case leaves the screen empty rather than throwing.
     */
    override fun getViewModel(): EnvironmentalDataViewModel? =
        super.getViewModel() as? EnvironmentalDataViewModel

    @Composable
    private fun MainView() {
        Scaffold(
            floatingActionButton = {
                DoneFabButton(
                    true,
                    text = stringResource(id = R.string.save),
                ) {
                    onSaveButtonClick()
                }
            }, backgroundColor = colorResource(id = R.color.background),
        ) {
            // collectAsState subscribes to the state during composition. While the value is null,
            // only the scaffold and save button are drawn.
            getViewModel()?.environmentalDataState?.collectAsState()?.value?.let {
                Body(
                    environmentalData = it
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shouldShowGenericLoader = true
        // Returning early keeps setContent from running, so MainView never composes without a view
        // model.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContent {
            MainView()
        }
    }

    override fun onBackPressed() {
        getViewModel()?.let { model ->
            if (model.hasChanges) {
                // The dialog only opens when there are unsaved changes. Choosing the negative
                // option does nothing, so the user stays on the screen.
                showExitConfirmationDialog(object : BaseActivity.IDialogCallbacks {
                    override fun onPositiveCallback() {
                        // This calls the base implementation directly, skipping this override so
                        // the change check and dialog do not run again.
                        super@EnvironmentalDataActivity.onBackPressed()
                    }

                    override fun onNegativeCallback() {
                    }
                })
                // Without this return, execution would fall through to super.onBackPressed and
                // close the screen while the dialog is still showing.
                return
            }
        }
        super.onBackPressed()
    }

    @Composable
    private fun Body(
        environmentalData: EnvironmentalData
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(dimensionResource(id = R.dimen.baseline_4)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // All three sections receive the same record and this activity instance.
            FormSection(title = stringResource(id = R.string.environment)) {
                HazardContent(
                    data = environmentalData, activity = this@EnvironmentalDataActivity
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_4)))
            FormSection(title = stringResource(id = R.string.exposure_conditions_title)) {
                ConditionsContent(
                    data = environmentalData, activity = this@EnvironmentalDataActivity
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_4)))
            FormSection(title = stringResource(id = R.string.cleaning_standards)) {
                CleaningContent(
                    data = environmentalData, activity = this@EnvironmentalDataActivity
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_15)))
        }
    }

    @Composable
    private fun FormSection(
        title: String,
        content: @Composable () -> Unit
    ) {
        // The title, spacer and card are emitted without a wrapping layout. They therefore stack
        // inside the caller's Column, one section after another.
        Text(
            text = title,
            fontSize = dimensionResource(id = R.dimen.font_normal).value.sp
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_4)))
        Card(
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.baseline)),
        ) {
            Column { content() }
        }
    }

    @Preview(showBackground = true)
    @Composable
    private fun PreviewMainView() {
        MainView()
    }

    @Preview(showBackground = true)
    @Composable
    private fun PreviewBody() {
        // The preview builds a fixed twelve-argument record so Body can render without a view
        // model.
        Body(
            EnvironmentalData(null, false, "", null, false, 1, false, false, 1, 1, "", "")
        )
    }
}
