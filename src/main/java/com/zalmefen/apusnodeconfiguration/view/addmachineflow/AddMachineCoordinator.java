/*
 * Runs the add-machine flow. start launches AddMachineActivity with a new AddMachineViewModel
 * built from the dispatcher, containedIn and this coordinator, which acts as the view model's
 * event listener. The view model's callbacks then end the coordinator, with a back result or with
 * a success result that carries the new machine id.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflow;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator;
import com.zalmefen.apusnodeconfiguration.view.addmachineflownew.AddMachineActivity;
import com.zalmefen.apusnodeconfiguration.view.addmachineflownew.AddMachineViewModel;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.logging.LoggerActions;

import java.util.concurrent.ConcurrentHashMap;

public class AddMachineCoordinator extends BaseCoordinator implements AddMachineViewModel.IAddMachineCoordinatorEvents {
    // flows params:
    private boolean addToNodeContext;
    private String containedIn;
    private String containedInType;

    public AddMachineCoordinator(LoggerActions logger, Dispatcher dispatcher) {
        super(logger, dispatcher, null);
    }

    /**
     * Of these parameters, only containedIn reaches the view model. With the two-argument
     * constructor it stays null.
     */
    public AddMachineCoordinator(LoggerActions logger, Dispatcher dispatcher, boolean addAddMachineToContext, String containedIn, String containedInType) {
        this(logger, dispatcher);
        this.addToNodeContext = addAddMachineToContext;
        this.containedIn = containedIn;
        this.containedInType = containedInType;
    }

    @Override
    public void start(Context context) {
        startAddMachineFlow(context);
    }

    private void startAddMachineFlow(Context context) {
        startActivity(context, AddMachineActivity.class, new AddMachineViewModel(mDispatcher, containedIn, this),false);
    }

    @Override
    public void onBackClicked(Context context) {
        // Ends with a BACK result and no data.
        finish(CoordinatorResult.COORDINATOR_RESULT_BACK, null);
    }

    @Override
    public void onAddMachineDone(String machineId) {
        // ConcurrentHashMap rejects null values, so a null machineId makes put throw
        // NullPointerException.
        finishWithSuccess(null, new ConcurrentHashMap<Object, Object>() {
            {
                put("machineId", machineId);
            }
        });
    }
}
