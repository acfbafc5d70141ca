/*
 * Shows the detailed results of a network validation run. onCreate first asks the base class to
 * set up the view model and, if that fails, hands off to handleEmptyViewModel and stops before any
 * layout is inflated. Otherwise it binds the layout to the view model and fills a recycler view
 * through an adapter built from that same view model. getViewModel narrows the base class's view
 * model to the details type.
 */
package com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.resultsdetails;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.NetwotkValidationResultsRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNetworkValidatorResultsDetailsBinding;
import com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.NetworkValidatorSharableActivity;

public class NetworkValidatorResultsDetailsActivity extends NetworkValidatorSharableActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // check if initViewModel val return false - if it is return
        if (initViewModel(this) == false) {
            handleEmptyViewModel();
            return;
        }

        setTitle(R.string.halo_network_validator);

        // inflate view data binding
        ActivityNetworkValidatorResultsDetailsBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_network_validator_results_details);
        // set the model
        binding.setViewModel(getViewModel());

        // initialize recycler view
        NetwotkValidationResultsRecyclerViewAdapter adapter =
                new NetwotkValidationResultsRecyclerViewAdapter(getViewModel());
        // The adapter and the binding share one view model instance, so both show the same report.
        RecyclerView recyclerView = findViewById(R.id.netowrk_results_details_recycler_view);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public NetworkValidatorResultsDetailsViewModel getViewModel() {
        // The cast throws ClassCastException if the base class holds a view model of another type.
        return (NetworkValidatorResultsDetailsViewModel) super.getViewModel();
    }

}
