/*
 * Fills the endpoints card with one row showing the view model's endpoint count as text. The row
 * is tagged with the ENDPOINTS_NUM form input type, which TitleNumStrip receives along with the
 * title.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow

import androidx.compose.runtime.Composable
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.MachineMaterialListViewModel.FormInputType

internal class MachineMaterialListActivityEndpointsCardContent(
    private val activity: MachineMaterialListActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.TitleNumStrip(
            titleRes = R.string.endpoints,
            endpointsVal = activity.viewModel.getEndpointsNum().toString(),
            formInputType = FormInputType.ENDPOINTS_NUM
        )
    }
}
