/*
 * Starts an Android DownloadManager download of a server resource into the download directory and
 * reports the request as EVENT_DOWNLOAD_FILE_REQUESTED. handleRoute checks the path argument, and
 * initDownload makes sure the download folder exists and builds the full URL from the client's
 * resources base URL. download then builds a request that carries the access token as a bearer
 * header and enqueues it. The success event carries the full URL and is sent as soon as the
 * request is enqueued, not when the file arrives.
 */
package com.zalmefen.stores.routes;

import android.app.DownloadManager;
import android.net.Uri;

import com.zalmefen.apusnodeconfiguration.imagehelpers.ImageUtilities;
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

import java.io.File;

public class DownloadFileRoute extends BaseRoute {

    public DownloadFileRoute(ActionType routeType,
                             String routeDesc,
                             LoggerActions logger,
                             Dispatcher dispatcher,
                             Clients clients,
                             Storage storage,
                             DownloadManager downloadManager,
                             String actionStr) {
        super(routeType, routeDesc, logger, dispatcher, clients, storage, downloadManager, actionStr);
    }

    /**
     * Starts downloading the resource path given as argument, or dispatches a failure when it is missing.
     *
     * @param state the state of the store on which the action was dispatched
     * @param arg   an argument from the dispatcher, expected to be the resource path
     */
    @Override
    protected void handleRoute(InstallationStoreState state, Object arg) {
        super.handleRoute(state, arg);
        String resoucePath = ArgumentCaster.cast(arg, String.class, mLogger);

        // An empty path is rejected like a null one, and the failure payload is an empty string.
        if (resoucePath != null && !resoucePath.isEmpty()) {
            initDownload(resoucePath);
        } else {
            mDispatcher.dispatchEventFailure(EventType.EVENT_DOWNLOAD_FILE_REQUESTED, EventError.EVENT_ERROR_GENERAL, "");
            mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "Invalid arguments!"));
            finishRoute();
        }
    }

    private void initDownload(String resoucePath) {
        File downloadFolder = mStorage.getDownloadDirectoryFile();

        if (!downloadFolder.exists()) {

            // mkdir creates only the last folder level, so a missing parent folder also leads to
            // the failure branch.
            if (downloadFolder.mkdir()) {
                mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), String.format("download folder created %s", downloadFolder.getAbsoluteFile())));
            } else {
                mLogger.report("downloadFile(): failed creating folder " + downloadFolder.getAbsolutePath());
                mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), String.format("Unable to create download folder %s!", downloadFolder.getAbsoluteFile())));
                mDispatcher.dispatchEventFailure(EventType.EVENT_DOWNLOAD_FILE_REQUESTED, EventError.EVENT_ERROR_GENERAL, "");
                finishRoute();
                return;
            }
        }

        // The token is read while the request is built, and the resource path is appended directly
        // to the base URL with no separator added between them.
        String authToken = mClients.getZalmefenApiClient().getOauthTokens().getAccessToken();
        String fileUrl = mClients.getZalmefenApiClient().getConfig().getResourcesUrl() + resoucePath;
        download(fileUrl, authToken);
        mDispatcher.dispatchEvent(EventType.EVENT_DOWNLOAD_FILE_REQUESTED, fileUrl);
        mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
        finishRoute();
    }

    private void download(String url, String token) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The extension and the MIME type are both derived from the full URL.
        String fileExtension = ImageUtilities.getFileExtension(url);
        String fileMimeType = ImageUtilities.getMimeType(url);
        request.setVisibleInDownloadsUi(true);
        // The download appears in the system Downloads UI, and its notification stays visible
        // after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the last URL path segment, with the extension found in the URL added
        // unless the segment already ends with it.
        String lastSegment = uri.getLastPathSegment();
        // For example, segment "report.pdf" with extension "pdf" stays as it is, while "report"
        // becomes "report.pdf".
        String fileName = lastSegment != null && lastSegment.endsWith("." + fileExtension)
                ? lastSegment : lastSegment + "." + fileExtension;
        String downloadDir = mStorage.getDownloadDirectory();
        request.setDestinationInExternalPublicDir(downloadDir, fileName);
        request.setMimeType(fileMimeType);
        mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), String.format("downloading %s into %s", url, downloadDir)));

        // DownloadManager performs the HTTP request itself, so authorization has to travel as
        // request headers on this request instead of through the API client.
        request.addRequestHeader("Authorization", "Bearer " + token);
        request.addRequestHeader("platform", "Android");
        mDownloadManager.enqueue(request);
    }

}
