/*
 * Loads, edits and saves the customer action list of either a machine service info or a node
 * location. After loading, it dispatches a fetch chosen by the provider type. The fetched provider
 * is kept in calProvider, and its actions text is copied into the bound customerActionList. Each
 * form change recomputes saveEnabled by comparing the text with the stored actions. Saving writes
 * the text into calProvider and dispatches an update. The update event then reports completion to
 * the view and, outside the survey flow, to the coordinator. In the survey flow every change is
 * saved at once.
 */
package com.zalmefen.apusnodeconfiguration.view.customeractionlistflow;

import android.content.Context;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.CustomerActionListProvider;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * View-model for editing the Customer Action List of a machine service info or a node location.
 */

public class CustomerActionListViewModel extends BaseViewModel implements IFormEvents {

    public CustomerActionListViewModel(Context context,
                                       CustomerActionListProviderType providerType,
                                       String providerId,
                                       ICustomerActionListCoordinatorEvents coordinatorEvents,
                                       boolean surveyFlow) {
        // Delegates to the dispatcher-based constructor, then stores the provider settings.
        // Without this step providerType and providerId stay null and surveyFlow stays false.
        this(Dispatcher.getInstance(context),
                LoggerManager.logger,
                coordinatorEvents);
        this.providerType = providerType;
        this.providerId = providerId;
        this.surveyFlow = surveyFlow;
    }

    public CustomerActionListViewModel(Dispatcher dispatcher,
                                       LoggerActions logger,
                                       ICustomerActionListCoordinatorEvents coordinatorEvents) {
        super(dispatcher, logger);

        setCoordinatorEvents(coordinatorEvents);

        // Both fetch results share one handler in onEvent, and the update event ends a save.
        this.registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_MACHINE_SERVICE_INFO_FETCHED);
            add(EventType.EVENT_NODE_LOCATION_FETCHED);
            add(EventType.EVENT_CUSTOMER_ACTION_LIST_UPDATED);
        }});

    }


    private String providerId;
    private CustomerActionListProviderType providerType;
    private boolean surveyFlow = false;

    /**
     * Null until a fetch succeeds; a save attempted before then fails at once.
     */
    private CustomerActionListProvider calProvider;

    private String customerActionList;
    private boolean saveEnabled;

    // getters/setters

    public ICustomerActionListCoordinatorEvents getCoordinatorEvents() {
        return (ICustomerActionListCoordinatorEvents) super.getCoordinatorEvents();
    }

    public ICustomerActionListViewEvents getViewEvents() {
        return (ICustomerActionListViewEvents) super.getViewEvents();
    }

    @Override
    public void onViewModelLoaded() {
        super.onViewModelLoaded();

        fetchCustomerActionListProvider(providerId);
    }

    @Bindable
    public String getCustomerActionList() {
        return customerActionList;
    }

    @Bindable
    public boolean isSaveEnabled() {
        // Always true in the survey flow, whatever saveEnabled holds.
        return surveyFlow || saveEnabled;
    }

    public void setCustomerActionList(String customerActionList) {
        // Equal values are skipped so the binding is not notified, for example when the fetched
        // text matches what is already shown.
        if (!Objects.equals(customerActionList, this.customerActionList)) {
            this.customerActionList = customerActionList;
            // binding id of customerActionList
            this.notifyPropertyChanged(52);
        }
    }

    private void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
        // binding id of saveEnabled
        this.notifyPropertyChanged(228);
    }

    public boolean isSurveyFlow() {
        return surveyFlow;
    }
    // utils

    boolean hasChanges() {
        // Without stored actions, any non-empty text counts as a change: null or "" gives false,
        // and "a" gives true. Otherwise the text is compared with the stored actions.
        if (this.calProvider == null || this.calProvider.getCustomerActionList() == null) {
            return this.customerActionList != null && this.customerActionList.length() > 0;
        }
        return !Tools.equalsIncEmpty(customerActionList, this.calProvider.getCustomerActionList().getActions());
    }

    public void onCustomerActionListSave() {
        // Outside the survey flow, the view shows progress and the update is dispatched, but only
        // when a view is attached. In the survey flow each change was already dispatched, so only
        // the coordinator is told.
        if (!surveyFlow) {
            if (getViewEvents() != null) {
                getViewEvents().onCustomerActionListSave();
                updateCustomerActionListProvider();
            }
        } else {
            if (getCoordinatorEvents() != null) {
                getCoordinatorEvents().onCustomerActionListSaved(getCurrentContext());
            }
        }
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        super.onEvent(eventType, data);

        // Any registered event ends the loading state.
        setLoadingData(false);
        switch (eventType) {
            case EVENT_MACHINE_SERVICE_INFO_FETCHED:
            case EVENT_NODE_LOCATION_FETCHED:
                // Both provider types arrive as a CustomerActionListProvider, so one handler
                // serves both.
                handleCALProviderFetched(ArgumentCaster.cast(data, CustomerActionListProvider.class, mLogger));
                break;
            case EVENT_CUSTOMER_ACTION_LIST_UPDATED:
                if (getViewEvents() != null) {
                    getViewEvents().onCustomerActionListSaveCompleted(true);
                }
                // In the survey flow the coordinator is not told here; it hears of the save from
                // onCustomerActionListSave.
                if (!surveyFlow) {
                    if (getCoordinatorEvents() != null) {
                        getCoordinatorEvents().onCustomerActionListSaved(getCurrentContext());
                    }
                }
                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError eventError, Object data) {
        super.onEventFailure(eventType, eventError, data);

        setLoadingData(false);
        switch (eventType) {
            case EVENT_MACHINE_SERVICE_INFO_FETCHED:
            case EVENT_NODE_LOCATION_FETCHED:
                // A failed fetch leaves nothing to edit, so the screen goes back.
                backClicked(getCurrentContext());
                break;
            case EVENT_CUSTOMER_ACTION_LIST_UPDATED:
                if (getViewEvents() != null) {
                    getViewEvents().onCustomerActionListSaveCompleted(false);
                }
                break;
        }
    }

    // fetch data

    private void fetchCustomerActionListProvider(String id) {
        // providerType must be non-null here, and the dispatcher-only constructor leaves it null.
        // The id goes under a key chosen by the type, next to surveyFlow.
        switch (providerType) {
            case CUSTOMER_ACTION_LIST_PROVIDER_MACHINE_SERVICE_INFO: {
                @SuppressWarnings("serial")
                ConcurrentHashMap<String, Object> parameters = new ConcurrentHashMap<String, Object>() {{
                    put("machineId", id);
                    put("surveyFlow", surveyFlow);
                }};
                setLoadingData(true);
                this.mDispatcher.dispatchAction(ActionType.ACTION_FETCH_MACHINE_SERVICE_INFO, parameters);
            }
            break;
            case CUSTOMER_ACTION_LIST_PROVIDER_NODE_LOCATION: {
                setLoadingData(true);
                @SuppressWarnings("serial")
                ConcurrentHashMap<String, Object> parameters = new ConcurrentHashMap<String, Object>() {{
                    put("nodeLocationId", id);
                    put("surveyFlow", surveyFlow);
                }};
                this.mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NODE_LOCATION, parameters);
            }
            break;
        }
    }

    private void handleCALProviderFetched(CustomerActionListProvider provider) {
        this.calProvider = provider;
        // A provider without an action list keeps the current text, yet calProvider is replaced
        // even by null.
        if (this.calProvider != null && this.calProvider.getCustomerActionList() != null) {
            setCustomerActionList(this.calProvider.getCustomerActionList().getActions());
        }
    }

    // update data

    private void updateCustomerActionListProvider() {
        if (this.calProvider == null) {
            if (getViewEvents() != null) {
                getViewEvents().onCustomerActionListSaveCompleted(false);
            }
            return;
        }
        // The edited text is written into the provider before dispatch, so the update action
        // receives it inside the provider object.
        this.calProvider.saveCustomerActionList(customerActionList);
        @SuppressWarnings("serial")
        ConcurrentHashMap<String, Object> parameters = new ConcurrentHashMap<String, Object>() {{
            put("providerType", providerType);
            put("provider", calProvider);
            put("surveyFlow", surveyFlow);
        }};
        this.mDispatcher.dispatchAction(ActionType.ACTION_UPDATE_CUSTOMER_ACTION_LIST, parameters);
    }

    // IFormEvents

    @Override
    public void onFormValueChanged() {
        // Recomputed on every change, so editing back to the stored text disables save again.
        setSaveEnabled(hasChanges());
        // binding id of saveEnabled
        this.notifyPropertyChanged(228);

        // In the survey flow each change is dispatched at once rather than on a save click.
        if (surveyFlow)
            updateCustomerActionListProvider();
    }


    // Customer Action List Coordinator Events
    public interface ICustomerActionListCoordinatorEvents extends IBaseCoordinatorEvents {
        /**
         * Called after a save, with the current context.
         */
        void onCustomerActionListSaved(Context context);
    }

    // Customer Action List View Events
    public interface ICustomerActionListViewEvents extends IBaseViewEvents {
        /**
         * A save starts here and ends in onCustomerActionListSaveCompleted. That callback also
         * receives false when no provider has been loaded.
         */
        void onCustomerActionListSave();
        void onCustomerActionListSaveCompleted(boolean success);
    }

}
