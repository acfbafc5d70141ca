/*
 * Backs the machine material list screen. On load it dispatches a fetch of the machine's service
 * info, and the EVENT_MACHINE_SERVICE_INFO_FETCHED reply seeds the endpoint count, the note and
 * the per-mount-type counts from the model's material list. Form edits go through
 * onFormValueChanged, which updates those fields and recomputes whether Save is enabled by
 * comparing them with the fetched model. Saving writes the fields back into the held model and
 * dispatches ACTION_UPDATE_MATERIAL_LIST; the EVENT_MATERIAL_LIST_UPDATED reply tells the view
 * and, outside the survey flow, the coordinator. In the survey flow every edit is pushed at once,
 * and Save only tells the coordinator.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.MachineMaterialListModel;
import com.zalmefen.model.MachineServiceInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class MachineMaterialListViewModel extends BaseViewModel {

    /**
     * Tells onFormValueChanged which field the text belongs to; only EP_MOUNTS uses the mount type
     * argument.
     */
    public enum FormInputType {
        ENDPOINTS_NUM,
        EP_MOUNTS,
        NOTE
    }

    /**
     * Compose snapshot state, so a composable reading isSaveEnabled recomposes when it changes;
     * the structural equality policy means writing an equal value does not invalidate readers.
     */
    private final MutableState<Boolean> saveEnabled = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    private int endpointsNum;
    /**
     * Maps each mount type key to its count. The constructor seeds a zero for every
     * EndpointMountType, and the fetch replaces the map with a copy of the fetched one, so edits
     * never touch the model's own map until saved.
     */
    private HashMap<String, Integer> mEpMountsMap;
    private String notes;
    /**
     * Null until the fetch event arrives; while null, hasChanges compares against nothing and
     * saving reports failure.
     */
    private MachineServiceInfoModel model;
    private String machineId;
    private boolean surveyFlow = false;


    public MachineMaterialListViewModel(Context context, String machineId,
                                        IMachineMaterialListCoordinatorEvents coordinatorEvents, boolean surveyFlow) {
        // Only this constructor sets machineId and surveyFlow; with the other constructor alone,
        // machineId stays null and surveyFlow stays false.
        this(Dispatcher.getInstance(context), LoggerManager.logger, coordinatorEvents);
        this.machineId = machineId;
        this.surveyFlow = surveyFlow;
    }

    public MachineMaterialListViewModel(Dispatcher dispatcher, LoggerActions mLogger, IMachineMaterialListCoordinatorEvents
            coordinatorEvents) {
        super(dispatcher, mLogger);
        setCoordinatorEvents(coordinatorEvents);

        // Subscribes to the fetch reply and the save reply, the two cases that onEvent and
        // onEventFailure handle.
        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_MACHINE_SERVICE_INFO_FETCHED);
            add(EventType.EVENT_MATERIAL_LIST_UPDATED);
        }});
        mEpMountsMap = new HashMap<>();
        // Pre-fills every mount type with zero so hasAnyEPMounts and the form have a count for
        // each type before any data arrives.
        for (MachineMaterialListModel.EndpointMountType mountType :
                MachineMaterialListModel.EndpointMountType.values()) {
            mEpMountsMap.put(mountType.getMountType(), 0 /* defaultMountTypeCount */);
        }
    }

    /**
     * Empty text counts as zero, so clearing a field gives "" -> 0 while "12" -> 12; non-numeric
     * text makes Integer.parseInt throw. EP_MOUNTS needs a non-null mountType.
     */
    public void onFormValueChanged(FormInputType inputType, String val, MachineMaterialListModel.EndpointMountType mountType) {
        switch (inputType) {
            case NOTE:
                setNotesText(val);
                break;
            case ENDPOINTS_NUM:
                int vValue = Integer.parseInt(val.isEmpty() ? "0" : val);
                setEndpointsNum(vValue);
                break;
            case EP_MOUNTS:
                String mountTypeCountString = val.isEmpty() ? "0" : val;
                mEpMountsMap.put(mountType.getMountType(), Integer.parseInt(mountTypeCountString));
                break;
        }
        // Recomputed after every edit so the button follows the difference from the fetched data;
        // typing the stored count back disables it again.
        setSaveEnabled(hasChanges());
        // The survey flow has no separate save step, so each edit is written and dispatched
        // immediately.
        if (surveyFlow) {
            updateMaterialListProvider();
        }
    }

    @Override
    public IMachineMaterialListCoordinatorEvents getCoordinatorEvents() {
        return (IMachineMaterialListCoordinatorEvents) super.getCoordinatorEvents();
    }

    @Override
    public IMaterialListViewEvents getViewEvents() {
        return (IMaterialListViewEvents) super.getViewEvents();
    }

    @Override
    public void onViewModelLoaded() {
        super.onViewModelLoaded();
        fetchMaterialList(machineId);
    }

    public void setEpMountsMap(HashMap<String, Integer> mEpMountsMap) {
        // Copies rather than keeps the caller's map, so later form edits do not alter the fetched
        // model's map that hasChanges compares against; null is ignored and the current map stays.
        if (mEpMountsMap != null && !mEpMountsMap.equals(this.mEpMountsMap)) {
            this.mEpMountsMap = new HashMap<>(mEpMountsMap);
        }
    }

    public void setEndpointsNum(int endpointsNum) {
        // Objects.equals boxes both ints, so this is a plain value comparison that skips the no-op
        // write.
        if (Objects.equals(this.endpointsNum, endpointsNum))
            return;
        this.endpointsNum = endpointsNum;
    }

    public boolean isSaveEnabled() {
        // Always true in the survey flow, where edits are already saved as they happen.
        return surveyFlow || saveEnabled.getValue();
    }

    private void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled.setValue(saveEnabled);
    }

    boolean hasChanges() {
        // With nothing fetched, any non-zero endpoint count, any note (even an empty one) or any
        // positive mount count counts as a change.
        if (model == null || model.materialList == null) {
            return endpointsNum > 0 || notes != null || hasAnyEPMounts();
        }

        // Notes go through Tools.equalsIncEmpty, while the endpoint count and the whole mount map
        // must match exactly. The map matches only when both hold the same keys and counts, which
        // the zero padding in handleMLProviderFetched arranges.
        boolean hasChanges = !Tools.equalsIncEmpty(notes, model.materialList.note) || !Objects.equals(endpointsNum, model.materialList.numOfEndPoints) ||
                !Objects.equals(mEpMountsMap, model.materialList.mountsType);
        return hasChanges;
    }

    boolean hasAnyEPMounts() {
        Integer numOfMounts = 0;
        // Walks the enum rather than the map, so keys outside EndpointMountType are ignored, and a
        // missing key reads as null and is skipped.
        for (MachineMaterialListModel.EndpointMountType mountType : MachineMaterialListModel.EndpointMountType.values()) {
            numOfMounts = mEpMountsMap.get(mountType.getMountType());
            if (numOfMounts != null && numOfMounts > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Outside the survey flow, the view shows progress and the update is dispatched, and the
     * coordinator is told only when EVENT_MATERIAL_LIST_UPDATED succeeds. In the survey flow the
     * data is already saved, so the coordinator is told at once.
     */
    public void onMaterialListSave() {
        if (!surveyFlow) {
            if (getViewEvents() != null) {
                getViewEvents().onMaterialListSave();
            }
            updateMaterialListProvider();
        } else {
            if (getCoordinatorEvents() != null) {
                getCoordinatorEvents().onMachineMaterialListSaved(getCurrentContext());
            }
        }
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        super.onEvent(eventType, data);

        // Any delivered event ends the loading state started by fetchMaterialList.
        setLoadingData(false);

        switch (eventType) {
            case EVENT_MACHINE_SERVICE_INFO_FETCHED:
                MachineServiceInfoModel model = ArgumentCaster.cast(data, MachineServiceInfoModel.class, mLogger);
                handleMLProviderFetched(model);
                break;
            case EVENT_MATERIAL_LIST_UPDATED:
                if (getViewEvents() != null) {
                    getViewEvents().onMaterialListSaveCompleted(true);
                }
                // In the survey flow, onMachineMaterialListSaved comes from onMaterialListSave
                // instead, so it is not sent here as well.
                if (!surveyFlow && getCoordinatorEvents() != null) {
                    getCoordinatorEvents().onMachineMaterialListSaved(getCurrentContext());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError error, Object extra) {
        super.onEventFailure(eventType, error, extra);
        setLoadingData(false);

        switch (eventType) {
            case EVENT_MACHINE_SERVICE_INFO_FETCHED:
                // Without service info the screen has nothing to edit, so a failed fetch leaves
                // it.
                backClicked(getCurrentContext());
                break;
            case EVENT_MATERIAL_LIST_UPDATED:
                if (getViewEvents() != null) {
                    getViewEvents().onMaterialListSaveCompleted(false);
                }
            default:
                break;
        }
    }

    private void fetchMaterialList(String machineId) {
        ConcurrentHashMap<String, Object> actionData =
                new ConcurrentHashMap<String, Object>() {{
                    put("machineId", machineId);
                    put("surveyFlow", surveyFlow);
                }};
        // Loading is switched on after the dispatch; onEvent and onEventFailure switch it off.
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_MACHINE_SERVICE_INFO, actionData);
        setLoadingData(true);
    }

    private void updateMaterialListProvider() {
        // Without a fetched model there is nothing to write into, so the view is told the save
        // failed and nothing is dispatched.
        if (model == null) {
            if (getViewEvents() != null) {
                getViewEvents().onMaterialListSaveCompleted(false);
            }
            return;
        }

        // The form fields are written into the held model first, and that same model object then
        // goes out as the provider.
        model.saveMaterialList(mEpMountsMap, notes, endpointsNum);
        ConcurrentHashMap<String, Object> actionData =
                new ConcurrentHashMap<String, Object>() {{
                    // Tags the provider entry with its kind; the node location screen sends the
                    // same action with its own type.
                    put("providerType", MaterialListProviderType.MATERIAL_LIST_PROVIDER_MACHINE_SERVICE_INFO);
                    put("provider", model);
                    put("surveyFlow", surveyFlow);
                }};
        mDispatcher.dispatchAction(ActionType.ACTION_UPDATE_MATERIAL_LIST, actionData);
    }

    /**
     * Stores the model even when null, then seeds the fields from its material list. Missing mount
     * types are added with zero into the model's own map before it is copied, so the copy and the
     * original start equal and hasChanges sees no difference until an edit; a map holding one type
     * gains zeros for the rest. The view is told onDataLoaded in every case.
     */
    void handleMLProviderFetched(MachineServiceInfoModel model) {
        this.model = model;
        if (model != null && model.materialList != null) {
            MachineMaterialListModel materialList = model.materialList;
            setEndpointsNum(materialList.numOfEndPoints);
            setNotesText(materialList.note);
            for (MachineMaterialListModel.EndpointMountType mountType :
                    MachineMaterialListModel.EndpointMountType.values()) {
                if (materialList.mountsType != null && !materialList.mountsType.containsKey(mountType.getMountType())) {
                    materialList.mountsType.put(mountType.getMountType(), 0 /* defaultMountTypeCount */);
                }
            }
            setEpMountsMap(materialList.mountsType);
        }
        if (getViewEvents() != null) {
            getViewEvents().onDataLoaded();
        }
    }

    public int getEndpointsNum() {
        return endpointsNum;
    }

    /**
     * Returns the live map, not a copy, so callers writing to it change what hasChanges and saving
     * see.
     */
    public HashMap<String, Integer> getEpMountsMap() {
        return mEpMountsMap;
    }

    public String getNotesText() {
        return notes;
    }
    public boolean isSurveyFlow() {
        return surveyFlow;
    }

    public void setNotesText(String text) {
        notes = text;
    }
    //region coordinator events

    public interface IMachineMaterialListCoordinatorEvents extends IBaseCoordinatorEvents {
        void onMachineMaterialListSaved(Context context);
    }

    //endregion

    //region View events

    public interface IMaterialListViewEvents extends IBaseViewEvents {
        void onDataLoaded();
        void onMaterialListSave();
        void onMaterialListSaveCompleted(boolean success);
    }

    //endregion

}
