/*
 * Drives navigation through the network validator screens. start opens the main activity with a
 * new view model that reports its events back to this coordinator. A results-details click opens
 * the details activity with a view model built from that run's pass flag, report and per-test
 * results. Back clicks close whichever of the two activities raised them.
 */
package com.zalmefen.halonetworkvalidator.view.networkvalidatorflow;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.halonetworkvalidator.networktests.BaseTestResult;
import com.zalmefen.halonetworkvalidator.stores.models.NetworkValidationReportModel;
import com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.resultsdetails.NetworkValidatorResultsDetailsActivity;
import com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.resultsdetails.NetworkValidatorResultsDetailsViewModel;
import com.zalmefen.logging.LoggerActions;

import java.util.ArrayList;

public class NetworkValidatorCoordinator extends BaseCoordinator implements NetworkValidatorViewModel.INetworkValidatorCoordinatorEvents {

    public NetworkValidatorCoordinator(LoggerActions logger, Dispatcher dispatcher) {
        super(logger, dispatcher, null);
    }

    @Override
    public void start(Context context) {
        startActivity(context, NetworkValidatorMainActivity.class, new NetworkValidatorViewModel(context, this), false);
    }

    @Override
    public void onBackClicked(Context context) {
        // Back on the main screen ends the whole flow through finishWithSuccess with no result,
        // while back on the details screen only closes that activity and returns to the main
        // screen. A context of any other type is ignored.
        if (context instanceof NetworkValidatorMainActivity) {
            finishWithSuccess(context, null);

        } else if (context instanceof NetworkValidatorResultsDetailsActivity) {
            finishActivity((NetworkValidatorResultsDetailsActivity) context);
        }
    }

    @Override
    public void onResultDetailsClicked(Context context, boolean isTestPassed, NetworkValidationReportModel networkValidationReportModel,
                                       ArrayList<BaseTestResult> singleTestModels) {
        // The details view model also gets this coordinator, so back clicks from the details
        // screen come back through onBackClicked.
        NetworkValidatorResultsDetailsViewModel viewModel = new NetworkValidatorResultsDetailsViewModel(context, this, isTestPassed,
                networkValidationReportModel, singleTestModels);
        startActivity(context, NetworkValidatorResultsDetailsActivity.class, viewModel, false);
    }
}
