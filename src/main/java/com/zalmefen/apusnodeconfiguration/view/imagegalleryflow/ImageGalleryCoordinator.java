/*
 * Runs a photo-gallery flow. start reads the PhotoGalleryDTO stored under "photoGalleryParams",
 * builds a PhotosViewModel from its fields and opens PhotosActivity, and this coordinator then
 * receives that screen's search-machine events. Creating a machine is handed to a child
 * AddMachineCoordinator; the handler from that request is kept and called with the new machine id
 * when the child succeeds. Choosing a mapped machine ends the flow with success and back ends it
 * with a back result.
 */
package com.zalmefen.apusnodeconfiguration.view.imagegalleryflow;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator;
import com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel;
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.AddMachineCoordinator;
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.IMachineCreatedHandler;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosActivity;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.model.dto.PhotoGalleryDTO;

import java.util.concurrent.ConcurrentHashMap;

public class ImageGalleryCoordinator extends BaseCoordinator implements BaseSearchMachineViewModel.ISearchMachineCoordinatorEvents {
    /**
     * Set by onCreateMachineClicked and read in childCoordinatorFinished. Only the most recent
     * handler is kept.
     */
    private IMachineCreatedHandler machineCreatedHandler;

    public ImageGalleryCoordinator(LoggerActions logger, Dispatcher dispatcher,
                                 ConcurrentHashMap<Object, Object> extraArguments) {
        super(logger, dispatcher, extraArguments);
    }

    @Override
    public void start(Context context) {
        // The cast assumes the extras hold a PhotoGalleryDTO under this key. If the key is absent,
        // params is null and the field reads below throw NullPointerException.
        PhotoGalleryDTO params = (PhotoGalleryDTO)extraArguments.get("photoGalleryParams");
        PhotosViewModel model = new PhotosViewModel(context,
                this,
                params.mediaItemList,
                params.position,
                params.maxImagesLimit,
                params.titlePrefix,
                params.title,
                params.subtitle,
                params.addPhotoButtonVisible,
                params.showHeader,
                params.photosTag,
                params.photosContext,
                params.photosElementDTO,
                params.jobId,
                this.surveyFlow);
        startActivity(context, PhotosActivity.class, model, false);
    }



    @Override
    public void onCreateMachineClicked(Context context, IMachineCreatedHandler handler) {
        this.machineCreatedHandler = handler;
        // The plant id is prefilled from the "nodeContainedIn" extra and is null when that key is
        // missing.
        String prefilledPlantId = (String)extraArguments.get("nodeContainedIn");
        AddMachineCoordinator coordinator = new AddMachineCoordinator(mLogger, mDispatcher, true, prefilledPlantId, null);
        // The child is attached to this coordinator before it starts. Its result then arrives in
        // childCoordinatorFinished.
        coordinator.addToParent(this);
        coordinator.start(context);
    }

    @Override
    public void onReceivedMappedMachine(Context context, String machineId, String nodeUuid,
                                        String mappedMachineName) {
        ConcurrentHashMap<Object,Object> data = new ConcurrentHashMap<>();
        data.put("machineId", machineId);
        // The node uuid and name are added together or not at all. machineId is put
        // unconditionally, so a null machineId makes the ConcurrentHashMap throw.
        if (nodeUuid != null && mappedMachineName != null) {
            data.put("nodeUuid", nodeUuid);
            data.put("nodeName", mappedMachineName);
        }
        finishWithSuccess(context, data);
    }

    @Override
    public void onBackClicked(Context context) {
        finish(CoordinatorResult.COORDINATOR_RESULT_BACK, null);
    }

    @Override
    protected void childCoordinatorFinished(BaseCoordinator coordinator, CoordinatorResult result,
                                            ConcurrentHashMap<Object, Object> data) {
        // The base handling runs first. The handler is called only on a success result and only
        // while one is stored, and it is given the "machineId" entry from the child's data.
        super.childCoordinatorFinished(coordinator, result, data);
        if (result == CoordinatorResult.COORDINATOR_RESULT_SUCCESS && machineCreatedHandler != null) {
            machineCreatedHandler.onMachineCreated((String)data.get("machineId"));
        }
    }

}
