/*
 * Lists one kind of content from a single FieldJobBuildingViewItem: its nodes, node locations or
 * machines, as chosen by contentType. That one choice sets the row layout, the item bound at each
 * position and the item count. Each row binds the item, the view model and a ProgressViewItem
 * built to match the item's type. When the view model is a FieldJobViewModel and the building
 * holds machines, a long press removes that row's machine through the view model.
 */
package com.zalmefen.apusnodeconfiguration.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.apusnodeconfiguration.models.FieldJobBuildingViewItem
import com.zalmefen.apusnodeconfiguration.models.FieldJobMachineViewItem
import com.zalmefen.apusnodeconfiguration.models.FieldJobNodeLocationViewItem
import com.zalmefen.apusnodeconfiguration.models.NodeViewItem
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel

class JobBuildingItemsRecyclerViewAdapter(viewModel: BaseViewModel, val buildingItem: FieldJobBuildingViewItem, layout: Int) :
    BaseBoundRecyclerViewAdapter(viewModel, layout) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // The layout depends on the building's content type, not on viewType, because every row of
        // one building shows the same kind of content.
        val layoutRes = when (buildingItem.contentType) {
            FieldJobBuildingViewItem.BuildingContentType.NODES -> R.layout.node_item
            FieldJobBuildingViewItem.BuildingContentType.NODE_LOCATIONS -> R.layout.job_node_location_item
            FieldJobBuildingViewItem.BuildingContentType.MACHINES -> R.layout.job_machine_item
            else -> 0
        }

        val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
            layoutRes, parent, false)

        val viewHolder = BindingViewHolder(viewDataBinding)

        if (viewModel is FieldJobViewModel && buildingItem.isContentTypeMachines) {
            viewHolder.itemView.setOnLongClickListener {
                // The position is read when the press happens, not when the holder is created, so
                // it still points to the right machine after earlier rows are removed. NO_POSITION
                // means the row has no current adapter position.
                val position = viewHolder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    (viewModel as FieldJobViewModel).removeMachine(buildingItem.machines[position])
                }
                // Returning true consumes the long press, so no normal click follows it.
                true
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Content types other than the three listed return early and leave the row unbound.
        val buildingItemInfo = when (buildingItem.contentType) {
            FieldJobBuildingViewItem.BuildingContentType.NODES -> {
                buildingItem.nodes[position]
            }
            FieldJobBuildingViewItem.BuildingContentType.NODE_LOCATIONS -> {
                buildingItem.nodeLocations[position]
            }
            FieldJobBuildingViewItem.BuildingContentType.MACHINES -> {
                buildingItem.machines[position]
            }
            else -> return
        }

        holder.viewDataBinding.setVariable(287, buildingItemInfo)
        holder.viewDataBinding.setVariable(288, viewModel)

        // A node is wrapped whole. A node location or machine passes its status and type with the
        // row context, and the last argument is true for node locations and false for machines.
        holder.viewDataBinding.setVariable(216, when (buildingItemInfo) {
            is NodeViewItem -> ProgressViewItem(buildingItemInfo)
            is FieldJobNodeLocationViewItem -> ProgressViewItem(holder.itemView.context,
                buildingItemInfo.status, buildingItemInfo.nodeLocationType, true)
            is FieldJobMachineViewItem -> ProgressViewItem(holder.itemView.context,
                buildingItemInfo.status, buildingItemInfo.machineType, false)
            else -> null
        })

        holder.viewDataBinding.executePendingBindings()
    }

    /**
     * The count comes from the same list that onBindViewHolder indexes, so every bound position
     * stays in range. Any other content type gives zero rows.
     */
    override fun getItemCount(): Int {
        return when (buildingItem.contentType) {
            FieldJobBuildingViewItem.BuildingContentType.NODES -> buildingItem.nodes.size
            FieldJobBuildingViewItem.BuildingContentType.NODE_LOCATIONS -> buildingItem.nodeLocations.size
            FieldJobBuildingViewItem.BuildingContentType.MACHINES -> buildingItem.machines.size
            else -> 0

        }
    }
}
