/*
 * Shows one row for each entry of the RegisteredNodesViewModel result list. Each row binds the
 * first value of its pair and hosts a nested list of the pair's second value, drawn by
 * RegisteredNodesRecyclerViewAdapter. Scrolling a nested list to its last item asks the view model
 * for the next page. Both the count and the binding cast the shared view model to
 * RegisteredNodesViewModel, so the adapter must be built with that type.
 */
package com.zalmefen.apusnodeconfiguration.adapters

import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesViewModel

class BuildingsNodesRecyclerViewAdapter(viewModel: BaseViewModel?) : BaseBoundRecyclerViewAdapter(viewModel,
    R.layout.building_node_item) {

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Each result entry must be a Pair whose second value is a list of NodeViewItem, or the
        // casts below fail.
        val pair = (viewModel as RegisteredNodesViewModel).resultList[position] as Pair<*, *>
        holder.viewDataBinding.setVariable(34, pair.first)
        val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recyclerViewRegisteredNodes)
        // A new layout manager and nested adapter are set on every bind, so a recycled row
        // replaces the nested list it showed before.
        recyclerView.layoutManager = NpaLinearLayoutManager(holder.itemView.context)
        recyclerView.adapter = RegisteredNodesRecyclerViewAdapter(viewModel, pair.second as List<com.zalmefen.apusnodeconfiguration.models.NodeViewItem>)
        recyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
            // Load the next page once the last item becomes visible
            val positions = (recyclerView.layoutManager as NpaLinearLayoutManager).findLastVisibleItemPosition()
            // For example, with 20 nested items paging starts only when the last visible position
            // is 19.
            if (positions != RecyclerView.NO_POSITION
                && viewModel != null
                && positions == (recyclerView.adapter as RegisteredNodesRecyclerViewAdapter).itemCount - 1
            ) {
                (viewModel as RegisteredNodesViewModel).loadNextResults()
            }
        }

        // Applies the bound variable at once rather than on the next frame, so the row holds its
        // data before it is measured.
        holder.viewDataBinding.executePendingBindings()
    }

    override fun getItemCount() = (viewModel as RegisteredNodesViewModel).resultList.size
}
