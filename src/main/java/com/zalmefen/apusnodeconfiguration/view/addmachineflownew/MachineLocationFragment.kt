/*
 * Shows one step of a machine-creation flow as a Compose screen inside a fragment. onCreateView
 * first has the base class set up the view model, then returns a ComposeView that renders MainView
 * from the view model's location state. MainView stacks a title, a gap and a card that holds the
 * location form.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalmefen.apusnodeconfiguration.R

class MachineLocationFragment : MachineCreateBaseFragment() {

    /**
     * Narrows the base view model with an unchecked cast, so a different type fails with
     * ClassCastException.
     */
    override fun getViewModel(): MachineLocationViewModel =
        super.getViewModel() as MachineLocationViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model must be set up before the setContent lambda reads viewModel.
        if (initViewModel(this)) {
            return ComposeView(requireContext()).apply {
                // Ties disposal of the composition to the view tree's lifecycle, not to the
                // fragment's.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    // Each new value emitted by locationState recomposes MainView with that state.
                    MainView(viewModel.locationState.collectAsState().value)
                }
            }
        }
        // If setup fails, no ComposeView is built and the fragment's view property is returned
        // instead.
        handleEmptyViewModel()
        return view
    }

    @Composable
    private fun MainView(state: MachineLocationViewModel.LocationState) {
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.background))
                .verticalScroll(rememberScrollState())
        ) {
            Column(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.baseline_4)
                )
            ) {
                // Reuses the dimen's numeric value as sp, so 16dp becomes 16.sp.
                Text(
                    text = stringResource(R.string.location_page_title),
                    fontSize = dimensionResource(id = R.dimen.font_normal).value.sp,
                    fontWeight = FontWeight.W500
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_2)))

                // Builds the form from the current state and this fragment, then invokes the
                // result as the card's content.
                Card(
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.baseline)),
                    content = { MachineLocationFragmentLocationForm(state, this@MachineLocationFragment)() }
                )
            }
        }
    }

    @Preview
    @Composable
    private fun MainViewPreview() {
        // A default LocationState lets the preview render without a view model.
        MainView(MachineLocationViewModel.LocationState())
    }
}
