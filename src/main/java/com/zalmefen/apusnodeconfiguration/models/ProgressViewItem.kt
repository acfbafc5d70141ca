/*
 * Works out the ring background, type icon and icon description shown for a job item or a node.
 * The first constructor picks these from a status and a type name, and the second from a
 * NodeViewItem. Both set all four fields, and the node constructor applies its icon rules in
 * sequence so that later checks override earlier ones.
 */
package com.zalmefen.apusnodeconfiguration.models

import android.content.Context
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.model.NodeState

/**
 * Holds the progress background and type icon shown for a node or a machine.
 */
class ProgressViewItem {

    var typeIconDescription: String = ""
    var typeIconTag: String = ""

    var background: Int = 0
    var typeIconImage: Int = 0

    /**
     * A status of in progress or survey in progress gives the half ring, installed or surveyed
     * gives the full blue ring, and any other status, null included, gives the light blue ring.
     */
    constructor(context: Context, status: FieldJobItemStatus?, type: String?, isNodeLocation: Boolean) {
        background =
            when (status) {
                FieldJobItemStatus.STATUS_IN_PROGRESS,
                FieldJobItemStatus.STATUS_SITE_SURVEY_IN_PROGRESS -> {
                    R.drawable.ic_blue_progress_50
                }
                FieldJobItemStatus.STATUS_INSTALLED,
                FieldJobItemStatus.STATUS_SURVEYED -> {
                    R.drawable.ic_blue_progress_100
                }
                else -> {
                    R.drawable.ic_light_blue_progress_100
                }
            }

        typeIconDescription =
            context.getString(
                if (isNodeLocation) R.string.node_location_type_icon else R.string.machine_type_icon,
            )

        // For example, type "pump" builds "ic_pump_type", while a null type builds "ic_null_type".
        typeIconTag = String.format("ic_%s_type", type)
        // getIdentifier returns 0 when the app package has no drawable with that name.
        typeIconImage =
            context.resources.getIdentifier(
                typeIconTag,
                "drawable",
                context.packageName,
            )
        // Unknown types fall back to the generic icon, and the tag is reset so it still names the
        // image shown.
        if (typeIconImage == 0) {
            typeIconImage = R.drawable.ic_other_type
            typeIconTag = "ic_other_type"
        }
    }

    /**
     * Icons rank from lowest to highest as generic, then registered or mounted, then mapped, then
     * missing photos. A mapped node without photos therefore shows the missing-images icon.
     */
    constructor(nodeViewItem: NodeViewItem) {
        background =
            if (nodeViewItem.isInstalled) {
                R.drawable.ic_blue_progress_100
            } else {
                R.drawable.ic_blue_progress_50
            }

        typeIconDescription = nodeViewItem.context.getString(R.string.node_state_icon)
        typeIconImage = R.drawable.ic_other_type
        typeIconTag = "ic_other_type"

        when (nodeViewItem.state) {
            NodeState.NODE_STATE_REGISTERED -> {
                typeIconImage = R.drawable.ic_node_registered
                typeIconTag = "ic_node_registered"
            }
            NodeState.NODE_STATE_MOUNTED -> {
                typeIconImage = R.drawable.ic_node_mounted
                typeIconTag = "ic_node_mounted"
            }
            else -> {}
        }

        // Node mapped is more important than state "mounted"
        if (nodeViewItem.isMapped) {
            typeIconImage = R.drawable.ic_node_mapped
            typeIconTag = "ic_node_mapped"
        }

        // Missing images is more important than no mapped or mounted
        if (!nodeViewItem.hasPhotos) {
            typeIconImage = R.drawable.node_missing_images
            typeIconTag = "node_missing_images"
        }
    }
}
