/*
 * Shows and saves a machine's operational data on a Jetpack Compose screen built on
 * BaseScopingActivity. onCreate must get a view model from initViewModel before composing
 * anything. If there is none, it hands off to handleEmptyViewModel and draws nothing. MainView
 * collects the view model's operationDataState and renders Body only once that state holds a
 * value. Back navigation asks for confirmation while the view model reports unsaved changes.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.designsystem.widgets.buttons.DoneFabButton

class OperationalDataActivity : BaseScopingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shouldShowGenericLoader = true

        // A false result ends onCreate early, so setContent is never called and the action bar is
        // left unchanged.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContent {
            MainView()
        }
    }

    /**
     * Narrows the base view model with a safe cast, giving null when none is held or it is another
     * type, so every caller goes through ?.
     */
    override fun getViewModel(): OperationalDataViewModel? {
        return super.getViewModel() as? OperationalDataViewModel
    }

    /**
     * With unsaved changes the back press is consumed here and only a positive answer finishes it.
     */
    override fun onBackPressed() {
        getViewModel()?.let { viewModel ->
            if (viewModel.getHasChanges()) {
                showExitConfirmationDialog(object : BaseActivity.IDialogCallbacks {
                    override fun onPositiveCallback() {
                        // The qualified super is needed because inside the anonymous callback
                        // object a plain super would refer to that object's own supertype.
                        super@OperationalDataActivity.onBackPressed()
                    }

                    override fun onNegativeCallback() {
                        // do nothing here
                    }
                })
                return
            }
        }
        super.onBackPressed()
    }

    @Composable
    private fun MainView() {
        // The button reads done only when isOfflineMode is true; false or a missing view model
        // gives save. remember(this) keeps one click action across recompositions.
        Scaffold(
            backgroundColor = colorResource(id = R.color.background),
            floatingActionButton = {
                val buttonText = if (getViewModel()?.isOfflineMode == true) R.string.done else R.string.save
                DoneFabButton(true, text = stringResource(id = buttonText),
                    onDoneClick = remember(this) { OperationalDataActivitySaveClickAction(this) })
            },
        ) { paddingValues ->
            getViewModel()?.operationDataState?.collectAsState()?.value?.let { previewData ->
                Body(previewData)
            }
        }
    }

    @Composable
    private fun Body(previewData: OperationalDataViewModel.OperationalData) {
        Column(modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(dimensionResource(id = R.dimen.baseline_4)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(id = R.string.operational),
                fontSize = dimensionResource(R.dimen.font_normal).value.sp,
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.baseline_4)))
            // The body content object is built from the data and this activity, then invoked at
            // once to emit the card's content.
            Card(shape = RoundedCornerShape(dimensionResource(R.dimen.baseline)),
                content = { OperationalDataActivityBodyContent(previewData, this@OperationalDataActivity)() })
            Spacer(Modifier.height(dimensionResource(R.dimen.baseline_15)))
        }
    }

    @Preview
    @Composable
    private fun PreviewMainView() {
        // Without a view model this shows only the background and a save button, since the body
        // needs collected state.
        MainView()
    }

    @Preview
    @Composable
    private fun PreviewBody() {
        // Fixed sample flags and strings used only for design-time rendering.
        Body(OperationalDataViewModel.OperationalData(true,
            false,
            false,
            true,
            false,
            "asdsads",
            "",
            "",
            "sadsadsa"))
    }

}
