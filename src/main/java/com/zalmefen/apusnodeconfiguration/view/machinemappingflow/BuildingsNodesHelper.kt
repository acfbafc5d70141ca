/*
 * Groups node items by building name into ordered pairs, and removes a node by uuid from a set in
 * place.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow

import com.zalmefen.apusnodeconfiguration.models.NodeViewItem

object BuildingsNodesHelper {

    fun convertNodesToBuildingNodesList(list: List<NodeViewItem>): List<Pair<String?, List<NodeViewItem>>> {
        // groupBy keeps keys in the order they are first seen; nodes whose buildingName is null
        // share one group under a null key.
        val buildMap = list.groupBy { node -> node.buildingName }

        val buildingsList = buildMap.toList()

        return buildingsList
    }

    fun removeNodeFromBuildingNodesList(list: LinkedHashSet<NodeViewItem>,
                                        nodeUuid: String): LinkedHashSet<NodeViewItem>{
        // Changes and returns the same set that was passed in; an unknown uuid leaves it
        // unchanged.
        list.removeIf { it.uuid == nodeUuid }
        return list
    }


}
