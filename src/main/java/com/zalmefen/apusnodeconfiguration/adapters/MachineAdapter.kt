/*
 * Shows the view model's machineBearings list as a mix of bearing rows and title rows.
 * getItemViewType returns each item's content type ordinal, onCreateViewHolder turns that ordinal
 * into a layout, and onBindViewHolder sets the variables that layout expects. Every entry must be
 * a MachineRecyclerViewItem.
 */
package com.zalmefen.apusnodeconfiguration.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.models.MachineRecyclerViewItem
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel

class MachineAdapter(private val viewModel: MachineMappingViewModel) :
    RecyclerView.Adapter<BindingViewHolder>() {
    override fun getItemViewType(position: Int): Int {
        val bearingItem = viewModel.machineBearings[position] as MachineRecyclerViewItem
        // The enum ordinal serves as the view type. layoutForContentType compares against the same
        // ordinal, so both stay consistent if the enum is reordered.
        return bearingItem.contentType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
            layoutForContentType(viewType), parent, false)
        return BindingViewHolder(viewDataBinding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val bearingItem = viewModel.machineBearings[position] as MachineRecyclerViewItem
        // Bearing rows get the whole item and the view model. Any other content type is treated as
        // a title row and gets only the title and the bearing number.
        if (bearingItem.contentType == MachineRecyclerViewItem.MachineBearingContentType.COMPONENT_BEARING) {
            holder.viewDataBinding.setVariable(15, bearingItem)
            holder.viewDataBinding.setVariable(288, viewModel)
        } else {
            holder.viewDataBinding.setVariable(41, bearingItem.title)
            holder.viewDataBinding.setVariable(200, bearingItem.bearingNum)
        }

        holder.viewDataBinding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return viewModel.machineBearings.size
    }

    /**
     * For example, the COMPONENT_BEARING ordinal maps to machine_bearing_item, and every other
     * ordinal maps to the title layout.
     */
    private fun layoutForContentType(contentTypeNum: Int) =
        if (contentTypeNum == MachineRecyclerViewItem.MachineBearingContentType.COMPONENT_BEARING.ordinal) {
            R.layout.machine_bearing_item
        } else {
            R.layout.machine_component_title_item
        }
}
