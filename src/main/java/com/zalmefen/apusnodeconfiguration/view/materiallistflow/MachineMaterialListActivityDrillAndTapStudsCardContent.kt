/*
 * Fills the drill-and-tap studs card with two count rows, one for THREADED_M6 and one for
 * THREADED_M8. The activity's TitleNumStrip draws each row from a title resource and a mount type,
 * stacked in a column.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.model.MachineMaterialListModel.EndpointMountType

internal class MachineMaterialListActivityDrillAndTapStudsCardContent(
    private val activity: MachineMaterialListActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column {
            activity.TitleNumStrip(titleRes = R.string.ep_mount_threaded_m6, epMountType = EndpointMountType.THREADED_M6)
            activity.TitleNumStrip(titleRes = R.string.ep_mount_threaded_m8, epMountType = EndpointMountType.THREADED_M8)
        }
    }
}
