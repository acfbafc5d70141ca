/*
 * Shows one row for each entry of the view model's testDetailsArray, plus one extra final row.
 * getViewModel narrows the base view model to NetworkValidatorResultsDetailsViewModel, so the
 * adapter must be given that type.
 */
package com.zalmefen.apusnodeconfiguration.adapters

import android.view.View
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter
import com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.resultsdetails.NetworkValidatorResultsDetailsViewModel

class NetwotkValidationResultsRecyclerViewAdapter(viewModel: NetworkValidatorResultsDetailsViewModel?) :
    BaseBoundRecyclerViewAdapter(viewModel, R.layout.network_results_details_item) {

    override fun getViewModel(): NetworkValidatorResultsDetailsViewModel {
        return super.getViewModel() as NetworkValidatorResultsDetailsViewModel
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // With 3 entries the count is 4: positions 0 to 2 show test details and position 3 is the
        // extra row.
        if (position < viewModel.testDetailsArray.size) {
            val detailsArray = viewModel.testDetailsArray[position] as NetworkValidatorResultsDetailsViewModel.TestDetailsItem
            // The false flag marks a detail row. The extra row sets it to true, so the same layout
            // serves both kinds of row.
            holder.viewDataBinding.setVariable(35, false)
            holder.viewDataBinding.setVariable(250, detailsArray.success)
            holder.viewDataBinding.setVariable(163, detailsArray.itemName)
            holder.viewDataBinding.setVariable(164, detailsArray.itemValue)
            holder.viewDataBinding.setVariable(162, detailsArray.itemDetails)
            holder.viewDataBinding.executePendingBindings()
        } else {
            // The extra last row is the back button
            holder.viewDataBinding.setVariable(35, true)
            // The click passes this row's context to backToSummaryClicked.
            holder.itemView.findViewById<View>(R.id.back_text_button)
                .setOnClickListener { viewModel.backToSummaryClicked(holder.itemView.context) }
        }
    }

    override fun getItemCount(): Int {
        // The extra row is counted here, and onBindViewHolder relies on it to reach the else
        // branch.
        return viewModel.testDetailsArray.size +1
    }
}
