/*
 * Backs the node location material list. On load it dispatches a fetch of the node location, and
 * the EVENT_NODE_LOCATION_FETCHED reply seeds the node count and note into data-binding
 * properties. Edits arrive through the binding, and onFormValueChanged then recomputes the Save
 * state against the fetched model. Saving writes both fields into the held model and dispatches
 * ACTION_UPDATE_MATERIAL_LIST; the EVENT_MATERIAL_LIST_UPDATED reply tells the view and, outside
 * the survey flow, the coordinator. In the survey flow every edit is dispatched at once, and Save
 * only tells the coordinator.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow;

import android.content.Context;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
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
import com.zalmefen.model.NodeLocationInfoModel;
import com.zalmefen.model.NodeLocationMaterialListModel;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class NodeLocationMaterialListViewModel extends BaseViewModel
        implements IFormEvents {
    private int nodesNum;
    private String notes;
    /**
     * Starts as the disabled colour in the Context constructor; the other constructor leaves this
     * and both colour fields at zero.
     */
    private int saveBackgroundColor;
    private boolean saveEnabled;
    public int enabledBackgroundColor;
    public int disabledBackgroundColor;
    /**
     * Null until the fetch reply; while null, hasChanges compares against nothing and saving
     * reports failure.
     */
    private NodeLocationInfoModel model;
    private String nodeLocationId;
    boolean surveyFlow;

    public NodeLocationMaterialListViewModel(Dispatcher dispatcher, LoggerActions mLogger, INodeLocationMaterialListCoordinatorEvents
            coordinatorEvents) {
        super(dispatcher, mLogger);
        setCoordinatorEvents(coordinatorEvents);

        registerForegroundEvents( new ArrayList<EventType>() {{
            add(EventType.EVENT_NODE_LOCATION_FETCHED);
            add(EventType.EVENT_MATERIAL_LIST_UPDATED);
        }});
    }

    /**
     * Only this constructor sets the colours, nodeLocationId and surveyFlow.
     */
    public NodeLocationMaterialListViewModel(Context context, String nodeLocationId,
                                             INodeLocationMaterialListCoordinatorEvents coordinatorEvents, boolean surveyFlow) {
        this(Dispatcher.getInstance(context), LoggerManager.logger, coordinatorEvents);
        enabledBackgroundColor = context.getColor(R.color.zalmefen_blue);
        // Chained assignment: the save background begins with the same dimmed colour as the
        // disabled state.
        disabledBackgroundColor = saveBackgroundColor = context.getColor(R.color.nc_on_surface_dimmed);
        this.nodeLocationId = nodeLocationId;
        this.surveyFlow = surveyFlow;

    }

    // IFormEvents
    public void onFormValueChanged() {
        // Reads nodesNum and notes as they stand, so the binding must have set them before this is
        // called.
        setSaveEnabled(hasChanges());
        notifyPropertyChanged(228); // saveEnabled
        // The survey flow has no separate save step, so each edit is dispatched at once.
        if (surveyFlow) {
            updateMaterialListProvider();
        }
    }

    @Override
    public INodeLocationMaterialListCoordinatorEvents getCoordinatorEvents() {
        return (INodeLocationMaterialListCoordinatorEvents) super.getCoordinatorEvents();
    }

    @Override
    public IMaterialListViewEvents getViewEvents() {
        return (IMaterialListViewEvents) super.getViewEvents();
    }

    @Override
    public void onViewModelLoaded() {
        super.onViewModelLoaded();
        fetchMaterialList(nodeLocationId);
    }

    public void setNodesNum(int nodesNum) {
        // Setting the same count again fires no property change, so the binding is not refreshed
        // for a no-op.
        if (Objects.equals(this.nodesNum, nodesNum))
            return;
        this.nodesNum = nodesNum;
        notifyPropertyChanged(194); // nodesNum
    }

    public void setNotesText(String notesText) {
        // Objects.equals handles null, so replacing a null note with null also fires nothing.
        if (Objects.equals(notes, notesText))
            return;
        this.notes = notesText;
        notifyPropertyChanged(199); // notesText
    }

    public void setSaveBackgroundColor(int saveBackgroundColor) {
        this.saveBackgroundColor = saveBackgroundColor;
        notifyPropertyChanged(225); // saveBackgroundColor
    }

    private void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
        notifyPropertyChanged(228); // saveEnabled
    }

    boolean hasChanges() {
        if (model == null || model.materialList == null) {
            // With nothing fetched, any positive count or any non-null note counts as a change.
            return nodesNum > 0 || notes != null;
        }

        // Notes compare through Tools.equalsIncEmpty, and the node count must match exactly; a
        // stored 3 and a typed 3 give no change.
        boolean hasChanges  = !Tools.equalsIncEmpty(notes, model.materialList.note)
                              || !Objects.equals(nodesNum, model.materialList.numOfNodes);
        return hasChanges;
    }

    /**
     * Outside the survey flow, the view shows progress and the update is dispatched, and the
     * coordinator hears only on EVENT_MATERIAL_LIST_UPDATED. In the survey flow edits are already
     * saved, so the coordinator is told at once.
     */
    public void onMaterialListSave() {
        if (!surveyFlow) {
            if (getViewEvents() != null) {
                getViewEvents().onMaterialListSave();
            }
            updateMaterialListProvider();
        } else {
            if (getCoordinatorEvents() != null) {
                getCoordinatorEvents().onNodeMaterialListSaved(getCurrentContext());
            }
        }
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        super.onEvent(eventType, data);

        switch (eventType) {
            case EVENT_NODE_LOCATION_FETCHED:
                NodeLocationInfoModel model = ArgumentCaster.cast(data, NodeLocationInfoModel.class, mLogger);
                handleMLFetched(model);
                break;
            case EVENT_MATERIAL_LIST_UPDATED:
                if (getViewEvents() != null) {
                    getViewEvents().onMaterialListSaveCompleted(true);
                }
                // In the survey flow, onNodeMaterialListSaved is sent from onMaterialListSave
                // instead.
                if (!surveyFlow && getCoordinatorEvents() != null) {
                    getCoordinatorEvents().onNodeMaterialListSaved(getCurrentContext());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError error, Object extra) {
        super.onEventFailure(eventType, error, extra);

        switch (eventType) {
            case EVENT_NODE_LOCATION_FETCHED:
                // A failed fetch leaves the screen, since there is no material list to edit.
                backClicked(getCurrentContext());
                break;
            case EVENT_MATERIAL_LIST_UPDATED:
                if (getViewEvents() != null) {
                    getViewEvents().onMaterialListSaveCompleted(false);
                }
                break;
            default:
                break;
        }
    }

    private void fetchMaterialList(String nodeLocationId) {
        ConcurrentHashMap<String, Object> actionData =
                new ConcurrentHashMap<String, Object>() {{
                    put("nodeLocationId", nodeLocationId);
                    put("surveyFlow", surveyFlow);
                }};
        // Loading is switched on before the dispatch.
        setLoadingData(true);
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NODE_LOCATION, actionData);
    }

    private void updateMaterialListProvider() {
        // Without a fetched model, the view is told the save failed and nothing is dispatched.
        if (model == null) {
            if (getViewEvents() != null) {
                getViewEvents().onMaterialListSaveCompleted(false);
            }
            return;
        }

        // Fields are written into the held model, which then goes out as the provider.
        model.saveMaterialList(notes, nodesNum);
        ConcurrentHashMap<String, Object> actionData =
                new ConcurrentHashMap<String, Object>() {{
                    // Same action as the machine screen, told apart by this provider type.
                    put("providerType", MaterialListProviderType.MATERIAL_LIST_PROVIDER_NODE_LOCATION);
                    put("provider", model);
                    put("surveyFlow", surveyFlow);
                }};
        mDispatcher.dispatchAction(ActionType.ACTION_UPDATE_MATERIAL_LIST, actionData);
    }

    /**
     * Keeps the model even when null, so later saves report failure; with a material list present,
     * the setters fire property changes for the count and note. Unlike the machine screen, the
     * view is not told here.
     */
    private void handleMLFetched(NodeLocationInfoModel model) {
        this.model = model;
        if (model != null && model.materialList != null) {
            NodeLocationMaterialListModel materialList = model.materialList;
            setNodesNum(materialList.numOfNodes);
            setNotesText(materialList.note);
        }
    }


    @Bindable
    public int getNodesNum() {
        return nodesNum;
    }

    @Bindable
    public String getNotesText() {
        return notes;
    }

    @Bindable
    public int getSaveBackgroundColor() {
        return saveBackgroundColor;
    }

    @Bindable
    public boolean isSaveEnabled() {
        return saveEnabled;
    }

    public boolean isSurveyFlow() {
        return surveyFlow;
    }

    //region coordinator events

    public interface INodeLocationMaterialListCoordinatorEvents extends IBaseCoordinatorEvents {
        void onNodeMaterialListSaved(Context context);
    }

    //endregion

    //region View events

    public interface IMaterialListViewEvents extends IBaseViewEvents {
        void onMaterialListSave();
        void onMaterialListSaveCompleted(boolean success);
    }

    //endregion
}
