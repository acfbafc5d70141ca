/*
 * Launcher-side activity that attaches a RootViewModel and then hands navigation to a newly
 * created shared RootCoordinator, which opens the splash screen.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.init;

import android.os.Bundle;

import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.logging.LoggerManager;

public class RootActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Also called in onResume; the null check inside keeps any view model already attached.
        initViewModel();

        // Handle Coordination
        RootCoordinator coordinator = RootCoordinator.initSharedInstance(this);
        coordinator.start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViewModel();
    }

    @Override
    protected boolean isAskForPermissions() {
        return false;
    }

    private void initViewModel(){
        //Init view model
        if(getViewModel() == null){
            setViewModel(new RootViewModel(Dispatcher.getInstance(this),LoggerManager.logger));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this activity directly instead of using the base class behaviour.
        finish();
    }
    
}
