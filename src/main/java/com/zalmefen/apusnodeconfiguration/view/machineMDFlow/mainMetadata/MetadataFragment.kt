/*
 * Shows a scrolling Compose screen with three counter strips. Their counts come from the view
 * model's fieldsCounters flow, and tapping a strip calls one of the view model's selection
 * handlers. onCreateView runs initViewModel before building the ComposeView. After that, every use
 * of the view model goes through the nullable viewModel, so with no matching view model the counts
 * fall back to 0 and taps do nothing. While the isLoading flow holds true, a progress dialog shows
 * over the column, and onResume hands the context to the view model.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.mainMetadata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalmefen.apusnodeconfiguration.common.BaseFragment
import com.zalmefen.designsystem.widgets.custom.CounterStrip
import com.zalmefen.designsystem.widgets.dialogs.ProgressDialog

class MetadataFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This runs before the ComposeView exists, so the flows read in setContent are reached
        // only afterwards. A false result goes to handleEmptyViewModel, and view creation still
        // continues.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
        }
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, which
            // stops the collectAsState collectors along with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Each emission of fieldsCounters recomposes MainView. The value is null when
                // there is no view model, and MainView treats null as all-zero counts.
                val counters = viewModel?.fieldsCounters?.collectAsState()

                MainView(counters?.value)
            }
        }
    }

    /**
     * Narrows the base view model: anything that is not a MainMetadataViewModel, including null,
     * becomes null, so the safe calls elsewhere skip it.
     */
    override fun getViewModel(): MainMetadataViewModel? =
        when (val vm = super.getViewModel()) {
            is MainMetadataViewModel -> vm
            else -> null
        }

    override fun onResume() {
        super.onResume()
        // This call is made on every resume, not only the first, and is skipped when no matching
        // view model is bound.
        viewModel?.onResume(requireContext())
    }


    @Composable
    private fun MainView(counters: MainMetadataViewModel.FieldsCounters?) {
        val isLoadingVisible = viewModel?.isLoading?.collectAsState()
        // Only an explicit true shows the dialog; false, or null when there is no view model,
        // leaves it hidden.
        if (isLoadingVisible?.value == true) {
            ProgressDialog(
                message = stringResource(id = com.zalmefen.apusnodeconfiguration.R.string.just_a_moment),
                title = stringResource(id = com.zalmefen.apusnodeconfiguration.R.string.almost_done)
            )
        }

        Column(
            modifier = Modifier
                .padding(
                    dimensionResource(id = com.zalmefen.apusnodeconfiguration.R.dimen.baseline_4)
                )
                .verticalScroll(rememberScrollState()),
            Arrangement.Top,
            Alignment.Start
        ) {

            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = com.zalmefen.apusnodeconfiguration.R.dimen.baseline_2)
                )
            )

            Text(
                text = stringResource(id = com.zalmefen.apusnodeconfiguration.R.string.title_collection_method),
                fontSize = dimensionResource(id = com.zalmefen.apusnodeconfiguration.R.dimen.font_normal).value.sp
            )

            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = com.zalmefen.apusnodeconfiguration.R.dimen.baseline_3)
                )
            )

            // Each strip pairs a live counter with a fixed total: a machineCount of 4 gives 4
            // against 7, and null counters give 0 against 7.
            CounterStrip(
                title = stringResource(id = com.zalmefen.apusnodeconfiguration.R.string.look_at_the_machine),
                counter = counters?.machineCount ?: 0,
                total = 7
            ) {
                viewModel?.onLookAtTheMachineSelected()
            }

            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = com.zalmefen.apusnodeconfiguration.R.dimen.baseline_2)
                )
            )

            CounterStrip(
                title = stringResource(id = com.zalmefen.apusnodeconfiguration.R.string.look_at_the_nameplate),
                counter = counters?.nameplateCount ?: 0,
                total = 3
            ) {
                viewModel?.onLookAtNameplateSelected()
            }

            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = com.zalmefen.apusnodeconfiguration.R.dimen.baseline_2)
                )
            )

            CounterStrip(
                title = stringResource(id = com.zalmefen.apusnodeconfiguration.R.string.confirm_with_customer),
                counter = counters?.additionalCount ?: 0,
                total = 2
            ) {
                viewModel?.onConfirmWithCustomerSelected()
            }
        }
    }

    @Preview
    @Composable
    fun MainViewPreview() {
        // The preview passes a default-constructed FieldsCounters, so the strips show whatever
        // defaults that class sets.
        MainView(MainMetadataViewModel.FieldsCounters())
    }
}
