/*
 * Runs the endpoint mapping flow. start picks an add or an edit view model based on extraArguments
 * and opens EndpointMappingActivity with it. The coordinator then receives that view model's
 * callbacks. The add, edit and replace completion callbacks all finish with success and no result.
 * Back either finishes the mapping activity with success or closes a photos activity, and tapping
 * a photo starts a child image gallery coordinator.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator;
import com.zalmefen.apusnodeconfiguration.models.AddNewEndpointInfo;
import com.zalmefen.apusnodeconfiguration.models.CheckedEndpointInfo;
import com.zalmefen.apusnodeconfiguration.view.imagegalleryflow.ImageGalleryCoordinator;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.BaseEndpointMappingViewModel;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosActivity;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.model.dto.PhotoGalleryDTO;
import com.fullstory.FS;

import java.util.concurrent.ConcurrentHashMap;

public class EndpointMappingCoordinator extends BaseCoordinator implements
        BaseEndpointMappingViewModel.IBaseEndpointMappingCoordinatorEvents,
        EditEndpointMappingViewModel.IEndpointMappingCoordinatorEvents,
        AddEndpointMappingViewModel.IAddEndpointMappingCoordinatorEvents {
    public EndpointMappingCoordinator(LoggerActions logger,Dispatcher dispatcher,ConcurrentHashMap<Object, Object> extraArguments) {
        super(logger, dispatcher, extraArguments);
    }

    @Override
    public void start(Context context) {
        FS.log_v("DEBUG", "EndpointMappingCoordinator start()");

        BaseEndpointMappingViewModel baseViewModel;

        // Only the presence of the "addendpoint" key selects add mode, whatever its value is; both
        // modes read the same "endpointInfo" key. Only the edit branch checks that info is
        // present.
        if (extraArguments.containsKey("addendpoint")) {
            AddNewEndpointInfo info  = (AddNewEndpointInfo) extraArguments.get("endpointInfo");
            baseViewModel = new AddEndpointMappingViewModel(context, this, info);
        }
        else {
            CheckedEndpointInfo info = (CheckedEndpointInfo) extraArguments.get("endpointInfo");
            // Without endpoint info the edit screen cannot be built, so start logs an error and
            // opens nothing.
            if (info == null) {
                FS.log_e("ERROR", "Missing endpoint info while opening EndpointMappingCoordinator!");
                return;
            }
            baseViewModel = new EditEndpointMappingViewModel(context, this, info);
        }

        startActivity(context, EndpointMappingActivity.class, baseViewModel, false);
    }

    @Override
    public void onBackClicked(Context context) {
        FS.log_v("DEBUG", "EndpointMappingCoordinator onBackClicked()");

        // A back press from any other kind of context is ignored.
        if (context instanceof EndpointMappingActivity) {
            finishWithSuccess(context, null);
        }
        else if (context instanceof PhotosActivity) {
            finishActivity((PhotosActivity)context);
        }
    }

    @Override
    public void onPhotoItemClick(Context context, PhotoGalleryDTO photoGalleryDTO) {
        // The gallery coordinator gets its own extras map holding only the photo parameters. It is
        // attached to this coordinator before it starts.
        ConcurrentHashMap<Object, Object> extras = new ConcurrentHashMap<>();
        extras.put("photoGalleryParams", photoGalleryDTO);
        ImageGalleryCoordinator imageGalleryCoordinator = new ImageGalleryCoordinator(mLogger, mDispatcher, extras);
        imageGalleryCoordinator.addToParent(this);
        imageGalleryCoordinator.start(context);
    }

    @Override
    public void onEditEndpointCompleted(Context context) {
        finishWithSuccess(context, null);
    }

    @Override
    public void onReplaceEndpointCompleted(Context context) {
        finishWithSuccess(context, null);
    }

    @Override
    public void onAddEndpointCompleted(Context context) {
        finishWithSuccess(context, null);
    }
}
