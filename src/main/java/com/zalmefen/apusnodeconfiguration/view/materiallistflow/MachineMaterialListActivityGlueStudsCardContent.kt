/*
 * Fills the glue studs card with five count rows, one per glue mount type, drawn top to bottom by
 * the activity's TitleNumStrip. Each row pairs a title resource with an EndpointMountType.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.model.MachineMaterialListModel.EndpointMountType

internal class MachineMaterialListActivityGlueStudsCardContent(
    private val activity: MachineMaterialListActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column {
            activity.TitleNumStrip(titleRes = R.string.ep_mount_flat_short, epMountType = EndpointMountType.FLAT_SHORT)
            activity.TitleNumStrip(titleRes = R.string.ep_mount_flat_long, epMountType = EndpointMountType.FLAT_LONG)
            activity.TitleNumStrip(titleRes = R.string.ep_mount_fin_thin, epMountType = EndpointMountType.FIN_THIN)
            // The fin-thick title pairs with FIN_THICK_SHORT, while the fin-thick-long title below
            // pairs with FIN_THICK_LONG.
            activity.TitleNumStrip(titleRes = R.string.ep_mount_fin_thick, epMountType = EndpointMountType.FIN_THICK_SHORT)
            activity.TitleNumStrip(titleRes = R.string.ep_mount_fin_thick_long, epMountType = EndpointMountType.FIN_THICK_LONG)
        }
    }
}
