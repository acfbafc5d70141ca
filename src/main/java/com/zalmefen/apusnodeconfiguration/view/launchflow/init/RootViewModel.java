/*
 * Minimal view model for RootActivity that only passes the dispatcher and logger on to
 * BaseViewModel.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.init;

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.logging.LoggerActions;

public class RootViewModel extends BaseViewModel {
    public RootViewModel(Dispatcher dispatcher, LoggerActions logger) {
        super(dispatcher, logger);
    }
}
