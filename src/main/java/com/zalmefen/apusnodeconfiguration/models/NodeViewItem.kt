/*
 * Turns a NodeModel into a list row for node selection. Most fields are copied at construction,
 * and the init block then fills the two lateinit description strings and the accessibility tag
 * drawable. NodeViewItem sorts nodes that are not installed before installed ones, and by name
 * within each group. The state label is built on each read from the installed flag and the offline
 * flags, while getState also reports to a handler a node whose state says mapped but whose
 * isMapped flag is false.
 */
package com.zalmefen.apusnodeconfiguration.models

import android.content.Context
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler
import com.zalmefen.model.MachineMappingModel
import com.zalmefen.model.NodeModel
import com.zalmefen.model.NodeState

class NodeViewItem(val context: Context, nodeModel: NodeModel, fromJob: Boolean, val offlineTaggingEnabled: Boolean = false) : Comparable<NodeViewItem> {

    val _id: String = nodeModel._id
    val uuid: String = nodeModel.uuid
    val name: String = nodeModel.name
    val endpointsCount: Int = nodeModel.endpointsCount
    /**
     * Both description strings are assigned in init; reading them before init completes throws.
     */
    lateinit var nodeDescriptionText1: String
    lateinit var nodeDescriptionText2: String
    val buildingId: String? = nodeModel.containingBuilding?.id
    val buildingName: String? = nodeModel.containingBuilding?.name
    val state: NodeState? = nodeModel.state
    val isInstalled: Boolean = nodeModel.isInstalled
    val installedOffline: Boolean = nodeModel.installedOffline
    val isMapped: Boolean = nodeModel.isMapped
    val hasPhotos: Boolean = !nodeModel.mediaItems.isNullOrEmpty()
    val machines: List<MachineMappingModel>? = nodeModel.machines
    var fromJob: Boolean = fromJob
    /**
     * Fixed when the item is created, so reassigning fromJob later does not change it.
     */
    val activateNodeVisible: Boolean = fromJob && !nodeModel.isInstalled
    /**
     * Only tag1 is ever set here; the other tags stay 0.
     */
    var tag1DrawableId: Int = 0
    var tag2DrawableId: Int = 0
    var tag3DrawableId: Int = 0
    var tag4DrawableId: Int = 0
    var showKebabButton = true

    init {
        generateDescriptions()
        initAccessibilityTags()
    }

    /**
     * For example, a node "B" that is not installed sorts before an installed node "A"; two nodes
     * with the same installed flag are ordered by String.compareTo on their names.
     */
    override fun compareTo(other: NodeViewItem): Int {
        val result: Int
        when {
            !isInstalled && other.isInstalled -> result = -1
            isInstalled && !other.isInstalled -> result = 1
            else ->
                result = name.compareTo(other.name)
        }
        return result
    }

    private fun generateDescriptions() {
        val res = context.resources
        nodeDescriptionText1 =
                res.getQuantityString(R.plurals.x_eps_plural, endpointsCount, endpointsCount)
        nodeDescriptionText2 = uuid
    }

    private fun initAccessibilityTags() {
        // The hazard tag is set when NodeModel.isHazardCertified returns true for this uuid;
        // otherwise tag1 stays 0.
        if (NodeModel.isHazardCertified(uuid)) {
            tag1DrawableId = R.drawable.ic_tag_hz_black
        }
    }

    fun getState(handler: INodeSelectedHandler): String {
        // A node whose state is MAPPED but whose isMapped flag is false triggers the error
        // callback, and the label is still returned afterwards.
        if (!isMapped && state === NodeState.NODE_STATE_MAPPED) {
            handler.onNodeStateError(uuid, endpointsCount)
        }
        return stateLabel
    }

    val stateLabel: String
        get() {
            val stateLabelRes: Int = if (isInstalled) R.string.node_status_in_job_activated else R.string.node_status_in_job_mounted
            // The offline suffix is added only when offline tagging is enabled and the node was
            // installed offline.
            return if (offlineTaggingEnabled && installedOffline) {
                context.getString(stateLabelRes) + " " + context.getString(R.string.node_status_mounted_offline)
            } else {
                context.getString(stateLabelRes)
            }
        }
}
