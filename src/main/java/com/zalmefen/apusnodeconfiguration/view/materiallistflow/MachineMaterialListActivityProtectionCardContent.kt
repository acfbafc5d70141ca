/*
 * Fills the protection card with one row for the TETHERS mount type, drawn by the activity's
 * TitleNumStrip. A Column wraps it, as in the other stud cards.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.model.MachineMaterialListModel.EndpointMountType

internal class MachineMaterialListActivityProtectionCardContent(
    private val activity: MachineMaterialListActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column {
            activity.TitleNumStrip(titleRes = R.string.ep_mount_tethers, epMountType = EndpointMountType.TETHERS)
        }
    }
}
