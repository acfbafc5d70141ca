/*
 * Creates a machine from a submitted form in up to three chained asynchronous API calls. It first
 * tags the form's building with the form's location, then adds the machine to that building, and
 * finally uploads the form's image for the new machine when that image differs from the form's
 * default and the file exists locally. Each call is issued from the previous call's handler, so
 * the steps run strictly in order, and every success, API-failure and JSON-error path ends in
 * finishRoute. Success dispatches EVENT_POST_CREATE_MACHINE_API with the created machine and the
 * add-to-node flag kept on the shared InstallationStoreState. API failures dispatch the same event
 * as a general failure.
 */
package com.zalmefen.stores.routes;

import android.net.Uri;

import com.zalmefen.apusnodeconfiguration.imagehelpers.ImageUtilities;
import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;
import com.zalmefen.utils.uiutils.UIUtilities;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCreateMachineAPIRoute extends BaseRoute {
    /**
     * Compresses and flips the local image file before it is uploaded in the third call.
     */
    private final ImageUtilities imageUtilities;

    public PostCreateMachineAPIRoute(ActionType actionType,
                                     String routeName,
                                     LoggerActions logger,
                                     Dispatcher dispatcher,
                                     Clients clients,
                                     Storage storage,
                                     ImageUtilities imageUtilities,
                                     String routeDesc) {
        super(actionType, routeName, logger, dispatcher, clients, storage, routeDesc);
        this.imageUtilities = imageUtilities;
    }

    /**
     * Reads the form and the add-to-node flag from the argument map; with no form, the route
     * finishes without any API call or event.
     */
    @Override
    protected void handleRoute(InstallationStoreState state, Object arg) {
        super.handleRoute(state, arg);
        ConcurrentHashMap dataMap
                = ArgumentCaster.cast(arg, ConcurrentHashMap.class, mLogger);
        JSONObject formResult = (JSONObject) dataMap.get("formResult");
        // The flag is stored on the state before the form check, so it is updated even when the
        // route ends early, and onApiSuccess later reads it from the state rather than from the
        // map.
        state.addingNewMachineToNode = (Boolean) dataMap.get("addToNodeContext");
        if (formResult == null) {
            finishRoute();
            return;
        }
        this.createMachineRoute(formResult, state);
    }

    /**
     * A JSONException while reading buildingId or location from the form lands in the outer catch,
     * which logs and finishes before any request is sent and without dispatching an event.
     */
    private void createMachineRoute(JSONObject formResult, InstallationStoreState state) {
        try {
            final String buildingId = formResult.getString("buildingId");

            final JSONObject addBuildingTagsRequest = new JSONObject();
            // The form's whole location object becomes the tags value of the request body, giving
            // {"tags": <location>}.
            addBuildingTagsRequest.put("tags", formResult.getJSONObject("location"));

            this.mClients.getZalmefenApiClient().addBuildingTags(buildingId,
                    addBuildingTagsRequest,
                    new IAPIEventHandler() {
                        @Override
                        public void onEvent(JSONObject addBuildingTagsResponse,
                                            JSONObject addBuildingTagsError) {
                            // The add-tags error object is not examined; only a null response
                            // counts as failure, and then no machine is created.
                            if (addBuildingTagsResponse == null) {
                                this.onApiFailure(
                                        "Missing add building tags response");
                                return;
                            }
                            // Example: imageUrl "a" with defaults.imageUrl "b" sets the flag,
                            // sends the machine with "b", and later restores "a" on the returned
                            // machine; equal values leave the form untouched and skip the upload.
                            boolean needToUploadImage = false;
                            String imageUrl = null;
                            try {
                                imageUrl = formResult.getString("imageUrl");
                                final String defaultImageUrl =
                                        formResult.getJSONObject("defaults").getString("imageUrl");
                                if (!imageUrl.equals(defaultImageUrl)) {
                                    needToUploadImage = true;
                                    // The machine is created with the default image URL, and the
                                    // chosen image is attached afterwards through addMachineImage.
                                    formResult.put("imageUrl", defaultImageUrl);
                                }
                            } catch (JSONException e) {
                                // If defaults or either imageUrl is missing, the flag stays false,
                                // so the machine is created from the form as it is and no upload
                                // is attempted.
                                e.printStackTrace();
                                mLogger.log(String.format(
                                        "[%s-%s][%s] - %s", "ROUTE", getRouteDesc(),
                                        "FAILURE", "JSONException when parsing image data - " +
                                                e.getMessage()));
                            }
                            try {
                                // Every machine created here is sent with offeringType
                                // "criticalRotating", replacing any value the form held.
                                formResult.put("offeringType", "criticalRotating");
                            } catch (JSONException e) {
                                mLogger.log(String.format(
                                        "[%s-%s][%s] - %s", "ROUTE", getRouteDesc(),
                                        "FAILURE", "JSONException when adding offeringType to " +
                                                "machine! - " +
                                                e.getMessage()));
                            }

                            // Effectively final copies so the nested anonymous handlers can
                            // capture them.
                            final boolean finalNeedToUploadImage = needToUploadImage;
                            final String finalImageUrl = imageUrl;
                            mClients.getZalmefenApiClient().addMachine(buildingId,
                                    formResult,
                                    new IAPIEventHandler() {
                                        @Override
                                        public void onEvent(JSONObject addMachineResponse,
                                                            JSONObject addMachineError) {
                                            if (addMachineResponse == null) {
                                                // Resolves to the tags handler's onApiFailure, since
                                                // this handler declares none of its own.
                                                onApiFailure("Missing add machine response");
                                                return;
                                            }
                                            try {
                                                // A response without a data object, or a machine
                                                // without _id, throws into the catch below, which
                                                // logs and finishes without dispatching an event.
                                                JSONObject machine =
                                                        addMachineResponse.getJSONObject("data");
                                                String machineId = machine.getString("_id");
                                                // Puts the locally chosen image URL back on the
                                                // returned machine, so success listeners see that
                                                // URL instead of the default sent in the request.
                                                if (finalNeedToUploadImage)
                                                    machine.put("imageUrl", finalImageUrl);
                                                // With no pending image, the route succeeds right
                                                // after the machine is created.
                                                if (!finalNeedToUploadImage) {
                                                    this.onApiSuccess(machine);
                                                    finishRoute();
                                                    return;
                                                }

                                                // The path is resolved inside the storage pictures
                                                // directory from the image URL; a missing file is
                                                // treated as nothing to upload, and the route still
                                                // succeeds.
                                                String fullPath =
                                                        UIUtilities.getFilePathFromImageUrl(
                                                        mStorage.getPicturesDirectory(),
                                                        finalImageUrl);
                                                File imageFile = new File(fullPath);
                                                if (!imageFile.exists()) {
                                                    this.onApiSuccess(machine);
                                                    finishRoute();
                                                    return;
                                                }
                                                // addMachineImage receives the compressed and
                                                // flipped bytes rather than the raw file, together
                                                // with the name getFileName takes from the full
                                                // path.
                                                byte[] imageFileData = imageUtilities
                                                        .compressAndFlipImage(
                                                                fullPath,
                                                                Uri.fromFile(imageFile));
                                                String imageName = getFileName(fullPath);
                                                mClients.getZalmefenApiClient().addMachineImage(
                                                        machineId,
                                                        imageFileData,
                                                        imageName,
                                                        "",
                                                        new IAPIEventHandler() {
                                                            @Override
                                                            public void onEvent(JSONObject response,
                                                                                JSONObject error) {
                                                                // The upload result is not inspected: success is
                                                                // dispatched and the route finishes whether the
                                                                // image call returned a response or an error. Here
                                                                // onApiSuccess resolves to the addMachine handler's
                                                                // method.
                                                                onApiSuccess(machine);
                                                                finishRoute();
                                                            }

                                                            @Override
                                                            public void onRefreshError() {
                                                                handleRefreshError();
                                                            }
                                                        });
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                mLogger.log(String.format(
                                                        "[%s-%s][%s] - %s",
                                                        "ROUTE",
                                                        getRouteDesc(),
                                                        "FAILURE",
                                                        "JSONException when parsing add machine " +
                                                                "response - "
                                                                + e.getMessage()));
                                                finishRoute();
                                            }
                                        }

                                        // Only dispatches and logs; each caller calls finishRoute
                                        // itself afterwards.
                                        private void onApiSuccess(JSONObject machine) {
                                            ConcurrentHashMap data
                                                    = new ConcurrentHashMap();
                                            data.put("machine", machine);
                                            // Sends the flag saved on the state by handleRoute, so
                                            // listeners can tell whether the machine was created
                                            // in the add-to-node context.
                                            data.put("addToNodeContext",
                                                    state.addingNewMachineToNode);

                                            mDispatcher.dispatchEvent(
                                                    EventType.EVENT_POST_CREATE_MACHINE_API,
                                                    data);
                                            mLogger.log(String.format(
                                                    "[%s-%s][%s]",
                                                    "ROUTE",
                                                    getRouteDesc(),
                                                    "SUCCESS"));
                                        }

                                        @Override
                                        public void onRefreshError() {
                                            handleRefreshError();
                                        }
                                    });
                        }

                        // Shared by the tags handler and the machine handler; the failure event
                        // carries a general error and no payload.
                        private void onApiFailure(String logMessage) {
                            mDispatcher.dispatchEventFailure(
                                    EventType.EVENT_POST_CREATE_MACHINE_API,
                                    EventError.EVENT_ERROR_GENERAL,
                                    null);
                            mLogger.log(String.format(
                                    "[%s-%s][%s] - %s",
                                    "ROUTE",
                                    getRouteDesc(),
                                    "FAILURE",
                                    logMessage));
                            finishRoute();
                        }

                        @Override
                        public void onRefreshError() {
                            handleRefreshError();
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
            mLogger.log(String.format(
                    "[%s-%s][%s] - %s",
                    "ROUTE",
                    getRouteDesc(),
                    "FAILURE",
                    "JSONException when parsing add building tags response - " +
                            e.getMessage()));
            finishRoute();
        }
    }
}
