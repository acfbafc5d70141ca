/*
 * Runs the machine search used to attach a machine to a node. Queries are limited to one
 * hierarchy. When a result is tapped, the machine may first be checked by a validator; if it
 * passes, the dispatcher is asked to fetch the mapped machine. When EVENT_MAPPED_MACHINE_FETCHED
 * arrives, the stored machine id is handed to the coordinator together with the node uuid and
 * name. The selected id sits in a field between the click and the event, so nothing is forwarded
 * until a result has been clicked. A newly created machine skips the fetch, and its id goes
 * straight to the coordinator.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachinetonodeflow;

import android.content.Context;
import android.view.View;

import com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel;
import com.zalmefen.apusnodeconfiguration.common.SelectedMachineValidator;
import com.zalmefen.apusnodeconfiguration.models.SearchMachineRecyclerViewItem;
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.IMachineCreatedHandler;
import com.zalmefen.auguryapiclient.SearchQueryBuilder;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;

import java.util.ArrayList;

public class AddToNodeSearchMachineViewModel extends BaseSearchMachineViewModel implements IEventHandler {

    public AddToNodeSearchMachineViewModel(Context context,
                                    ISearchMachineCoordinatorEvents coordinatorEvents,
                                    String nodeUuid,
                                    String nodeName,
                                    String containedId,
                                    SelectedMachineValidator selectedMachineValidator) {
        super(context, coordinatorEvents, containedId);

        this.nodeUuid = nodeUuid;
        this.nodeName = nodeName;

        // Subscribes to the mapped-machine fetch result, which onEvent turns into the coordinator
        // callback.
        this.registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_MAPPED_MACHINE_FETCHED);
        }});
        this.selectedMachineValidator = selectedMachineValidator;
    }

    private String nodeUuid;
    private String nodeName;
    /**
     * Set on each result click and read by onEvent. It stays null until the first click, and that
     * keeps onEvent from forwarding anything.
     */
    private String selectedMachineId;
    /**
     * May be null, and then every clicked machine is fetched without validation.
     */
    private final SelectedMachineValidator selectedMachineValidator;


    @Override
    protected SearchQueryBuilder buildSearchMachineBuilder(int perPage, int page, String searchPrefix) {
        SearchQueryBuilder searchQueryBuilder = new SearchQueryBuilder().newSearchMachinesBuilder();
        // Restricts results to machines under the hierarchy id given to the constructor. Pages
        // follow perPage and page, results are sorted by name, and searchPrefix is the name
        // filter.
        searchQueryBuilder.setMatchHierarchyId(this.containedId);
        searchQueryBuilder.setContinuous(true);
        searchQueryBuilder.perPage(perPage).pageNumber(page).setNameFilter(searchPrefix).sortBy("name");
        return searchQueryBuilder;
    }

    @Override
    public void onItemResultClick(Context context, SearchMachineRecyclerViewItem searchMachineRecyclerViewItem) {
        // Stored before validation, so even a rejected choice replaces the previous selection.
        selectedMachineId = searchMachineRecyclerViewItem.machineId;

        if (selectedMachineValidator == null) {
            this.mDispatcher.dispatchAction(ActionType.ACTION_FETCH_MAPPED_MACHINE, selectedMachineId);
        } else {

            final SelectedMachineValidator.MachineValidationResult validationResult = selectedMachineValidator.validate(selectedMachineId);

            // Any result other than VALID goes to the view instead of the dispatcher. No fetch
            // happens, so onEvent never fires for that click.
            if (validationResult == SelectedMachineValidator.MachineValidationResult.VALID) {
                this.mDispatcher.dispatchAction(ActionType.ACTION_FETCH_MAPPED_MACHINE, selectedMachineId);
            } else if (getViewEvents() != null) {
                getViewEvents().onAddMachine(validationResult);
            }
        }


    }

    @Override
    public void onCreateMachineClick(View view) {
        if (getViewEvents() != null) {
            // The handler captures nodeUuid and nodeName. A freshly created machine therefore
            // reaches the coordinator with the same node data as a searched one, with no fetch in
            // between.
            getCoordinatorEvents().onCreateMachineClicked(view.getContext(), new IMachineCreatedHandler() {
                @Override
                public void onMachineCreated(String machineId) {
                    if (getCoordinatorEvents() != null) {
                        getCoordinatorEvents().onReceivedMappedMachine(getCurrentContext(),
                                machineId,
                                nodeUuid,
                                nodeName);
                    }
                }
            });
        }
    }


    @SuppressWarnings("RedundantCast")
    @Override
    public IAddToNodeSearchMachineEvents getViewEvents() {
        return (IAddToNodeSearchMachineEvents) super.getViewEvents();
    }


    @Override
    public void onEvent(EventType eventType, Object data) {
        // The base class handles the event first. For EVENT_MAPPED_MACHINE_FETCHED the event data
        // is not used; the stored selectedMachineId is forwarded instead.
        super.onEvent(eventType, data);
        switch (eventType) {
            case EVENT_MAPPED_MACHINE_FETCHED:

                if (selectedMachineId != null && getCoordinatorEvents() != null) {
                    getCoordinatorEvents().onReceivedMappedMachine(getCurrentContext(),
                            selectedMachineId,
                            nodeUuid,
                            nodeName);
                }
                break;
        }
    }


    /**
     * Adds a view callback that reports why a clicked machine was rejected by the validator.
     */
    public interface IAddToNodeSearchMachineEvents extends BaseSearchMachineViewModel.ISearchMachineEvents {
        void onAddMachine(SelectedMachineValidator.MachineValidationResult validationResult);
    }
}
