/*
 * Callback contract for node events; only onNodeSelected must be implemented, the other three do
 * nothing by default, and nodeFlow defaults to null.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow

import com.zalmefen.apusnodeconfiguration.models.NodeViewItem
import com.zalmefen.model.dto.NodeFlow

interface INodeSelectedHandler {
    fun onNodeSelected(nodeViewItem: NodeViewItem, nodeFlow: NodeFlow? = null)
    fun onNodeStateError(uuid: String, epCount: Int){}
    fun onActivateNode(nodeViewItem: NodeViewItem){}
    fun onNodeActions(nodeViewItem: NodeViewItem){}
}
