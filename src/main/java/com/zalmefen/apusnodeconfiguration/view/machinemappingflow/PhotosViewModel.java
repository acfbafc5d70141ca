/*
 * Backs a photo gallery screen for one element (machine, nameplate, EP, node location or node). It
 * holds the shown media items, turns picked or captured images into UpdateImageDTO records, and
 * dispatches add, delete and download actions through the Dispatcher. Each record gets a type and
 * an id chosen from the photo context, and EP records also get an EPMachineData with a free slot
 * index. Results come back as foreground events; these change the shared media list, refresh
 * bindings and call the view's IPhotosViewEvents callbacks. Adding from the gallery or camera is
 * allowed only while the item count is below the optional limit.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.MediaItem;
import com.zalmefen.model.dto.EPMachineData;
import com.zalmefen.model.dto.UpdateImageDTO;
import com.zalmefen.model.dto.UpdateImageDTOType;
import com.zalmefen.stores.model.dto.DownloadAndSaveImageDto;
import com.zalmefen.stores.model.dto.PhotoGalleryDTO;
import com.zalmefen.stores.routes.AddImageRoute;
import com.zalmefen.utils.permission.PermissionsUtilities;
import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PhotosViewModel extends BaseViewModel {

    //region enums
    public enum PhotoContext {
        /**
         * Selects the DTO type and the id field that setUpdateImageDTOTypeAndIds fills. MACHINE
         * and NAMEPLATE share the machine type, and EP also turns on the slot-index handling in
         * uploadPhoto and deletePhoto.
         */
        MACHINE, NAMEPLATE, EP, NODE_LOCATION, NODE
    }

    /**
     * The constructor sets ALL_ACTIONS, and nothing in this class changes it; callers read it
     * through getAvailableActions.
     */
    public enum AvailableActions {
        ALL_ACTIONS, DOWNLOAD_ONLY
    }
    //endregion

    //region attributes
    private final String jobId;
    /**
     * The constructor keeps the list it is given rather than a copy. handlePhotosUploaded and
     * handlePhotoDeleted change it in place, so the caller's list sees those changes.
     */
    private List<MediaItem> mediaItemList;
    private boolean headerVisible;
    private boolean addPhotoButtonVisible;
    /**
     * Null means no cap: isAddImageAllowed then always allows, and getImagePickerLimit returns
     * null.
     */
    private Integer maxImagesLimit; // for adding Images not the actual images in gallery
    private final String titlePrefix; // for adding Images not the actual images in gallery
    private String title;
    private String subtitle;
    private PhotoContext photoContext;
    private PhotoGalleryDTO.PhotosElementDTO photosElementDTO;
    /**
     * Its tag string is written onto every upload and delete record this class builds.
     */
    private MediaItem.MediaItemTag selectedTag; // for adding Images not the actual images in gallery
    private AvailableActions availableActions;
    private final boolean surveyFlow;
    private int startPosition;
    //endregion

    public PhotosViewModel(Context context, IBaseCoordinatorEvents coordinatorEvents,
                           List<MediaItem> mediaItems, int startPosition, Integer maxImageLimit,
                           String titlePrefix, String title, String subtitle,
                           boolean addPhotoButtonVisible, boolean headerVisible, MediaItem.MediaItemTag selectedTag,
                           PhotoContext photoContext, PhotoGalleryDTO.PhotosElementDTO photosElementDTO, String jobId, boolean surveyFlow) {
        // Resolves the dispatcher from the context and uses the shared logger, then delegates to
        // the full constructor.
        this(Dispatcher.getInstance(context), LoggerManager.logger,
                coordinatorEvents, mediaItems, startPosition, maxImageLimit, titlePrefix,
                title, subtitle, addPhotoButtonVisible, headerVisible, selectedTag,
                photoContext, photosElementDTO, jobId, surveyFlow);
    }

    public PhotosViewModel(Dispatcher dispatcher, LoggerActions loggerActions,
                    IBaseCoordinatorEvents coordinatorEvents, List<MediaItem> mediaItems, int startPosition,
                    Integer maxImageLimit, String titlePrefix, String title, String subtitle,
                    boolean addPhotoButtonVisible, boolean headerVisible, MediaItem.MediaItemTag selectedTag,
                    PhotoContext photoContext, PhotoGalleryDTO.PhotosElementDTO photosElementDTO, String jobId, boolean surveyFlow) {
        super(dispatcher, loggerActions);
        setCoordinatorEvents(coordinatorEvents);
        mediaItemList = mediaItems;
        this.startPosition = startPosition;
        maxImagesLimit = maxImageLimit;
        this.titlePrefix = titlePrefix;
        this.selectedTag = selectedTag;
        this.photoContext = photoContext;
        // These setters notify data binding as well as storing the value, so bound views start
        // with the passed state.
        setPhotoButtonVisible(addPhotoButtonVisible);
        setHeaderVisible(headerVisible);
        setTitle(title);
        setSubtitle(subtitle);
        this.photosElementDTO = photosElementDTO;
        this.surveyFlow = surveyFlow;
        availableActions = AvailableActions.ALL_ACTIONS;
        this.jobId = jobId;

        // Filled by an instance initializer of an anonymous ArrayList subclass. Every event listed
        // here has a case in onEvent; registering them through registerForegroundEvents is what
        // lets the dispatcher deliver them.
        List<EventType> events = new ArrayList<EventType>() {
            {
                add(EventType.EVENT_DOWNLOAD_FILE_REQUESTED);
                add(EventType.EVENT_PERMISSIONS_RESULTS);
                add(EventType.EVENT_IMAGES_ADDED);
                add(EventType.EVENT_SINGLE_IMAGE_ADDED);
                add(EventType.EVENT_IMAGE_DELETED);
                add(EventType.EVENT_IMAGE_UPLOAD_STARTED);
                add(EventType.EVENT_IMAGE_DOWNLOADED_AND_SAVED);
            }
        };
        registerForegroundEvents(events);
    }

    /**
     * Sets the record's type and puts photosElementDTO.elementId into the matching id field:
     * machineId for MACHINE, NAMEPLATE and EP, nodeLocationId for NODE_LOCATION, nodeId for NODE.
     * jobId is set after the switch, so it is filled even on the default path, which leaves the
     * type and ids unset.
     */
    private void setUpdateImageDTOTypeAndIds(UpdateImageDTO uploadImagesDTO) {
        switch (photoContext){
            case MACHINE:
            case NAMEPLATE:
                uploadImagesDTO.type = UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_MACHINE;
                uploadImagesDTO.machineId = photosElementDTO.elementId;
                break;
            case EP:
                uploadImagesDTO.type = UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_EP;
                uploadImagesDTO.machineId = photosElementDTO.elementId;
                break;
            case NODE_LOCATION:
                uploadImagesDTO.type = UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_NODE_LOCATION;
                uploadImagesDTO.nodeLocationId = photosElementDTO.elementId;
                break;
            case NODE:
                uploadImagesDTO.type = UpdateImageDTOType.UPDATE_IMAGE_DTO_TYPE_NODE;
                uploadImagesDTO.nodeId = photosElementDTO.elementId;
                break;
            default:
                break;
        }
        uploadImagesDTO.jobId = jobId;
    }

    //region ------------------- upload (And Delete) Photo -------------------
    public void uploadPhotosFromGallery(List<Image> images, boolean shouldDeleteImage){
        // Builds one record per picked image from the image's own path and uri. Unlike
        // uploadUriFromGallery there is no empty-list guard, so an empty list still reaches
        // uploadPhoto and dispatches an empty batch.
        List<UpdateImageDTO> uploadImagesDTOList = new ArrayList<>();
        for (Image image : images){
            UpdateImageDTO uploadImagesDTO = new UpdateImageDTO();
            setUpdateImageDTOTypeAndIds(uploadImagesDTO);
            uploadImagesDTO.contextName = title;
            uploadImagesDTO.imagePath = image.getPath();
            uploadImagesDTO.imageUri = image.getUri();
            uploadImagesDTO.shouldDeleteImage = shouldDeleteImage;
            uploadImagesDTO.imageTag = selectedTag.getTag();
            uploadImagesDTOList.add(uploadImagesDTO);
        }
        uploadPhoto(uploadImagesDTOList);
    }

    public void uploadUriFromGallery(List<Uri> uris, boolean shouldDeleteImage){
        // A null or empty list returns early, so no action is dispatched.
        if (uris == null || uris.isEmpty()) return;

        List<UpdateImageDTO> uploadImagesDTOList = new ArrayList<>();
        for (Uri uri : uris){
            UpdateImageDTO uploadImagesDTO = new UpdateImageDTO();
            setUpdateImageDTOTypeAndIds(uploadImagesDTO);
            uploadImagesDTO.contextName = title;
            // imagePath is the uri's path component, while the full uri is kept in imageUri.
            uploadImagesDTO.imagePath = uri.getPath();
            uploadImagesDTO.imageUri = uri;
            uploadImagesDTO.shouldDeleteImage = shouldDeleteImage;
            uploadImagesDTO.imageTag = selectedTag.getTag();
            uploadImagesDTOList.add(uploadImagesDTO);
        }
        uploadPhoto(uploadImagesDTOList);
    }

    /**
     * Builds the same kind of record for a single camera capture and sends it as a one-element
     * list.
     */
    public void uploadPhotoFromCamera(Uri imageUri, boolean shouldDeleteImage) {
        UpdateImageDTO uploadImagesDTO = new UpdateImageDTO();
        setUpdateImageDTOTypeAndIds(uploadImagesDTO);
        uploadImagesDTO.contextName = title;
        uploadImagesDTO.imagePath = imageUri.getPath();
        uploadImagesDTO.imageUri = imageUri;
        uploadImagesDTO.shouldDeleteImage = shouldDeleteImage;
        uploadImagesDTO.imageTag = selectedTag.getTag();
        uploadPhoto(Collections.singletonList(uploadImagesDTO));
    }

    private void uploadPhoto(List<UpdateImageDTO> updateImageDTOS) {

        // EP slot indexes are assigned here, before dispatch, so they are worked out against the
        // media list as it is now.
        if(photoContext == PhotoContext.EP){
            setUploadedImageEPContext(updateImageDTOS);
        }

        // ConcurrentHashMap rejects null keys and values, so both entries must be non-null. The
        // plural key holds a list here, while deletePhoto sends one record under a singular key.
        ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<String, Object>() {
            {
                put("updateImagesDto", updateImageDTOS);
                put("surveyFlow", surveyFlow);
            }
        };

        mDispatcher.dispatchAction(ActionType.ACTION_ADD_IMAGE, data);
    }

    public void deletePhoto(String photoPath) {
        // Loading stays on until handlePhotoDeleted finishes or onEventFailure sees
        // EVENT_IMAGE_DELETED.
        setLoadingData(true);
        UpdateImageDTO updateImageDTO = new UpdateImageDTO();
        setUpdateImageDTOTypeAndIds(updateImageDTO);
        updateImageDTO.imagePath = photoPath;
        String tag = selectedTag.getTag();
        // An empty tag is sent as null on delete, whereas the upload builders send the tag as it
        // is.
        updateImageDTO.imageTag = tag.isEmpty() ? null : tag;

        if(photoContext == PhotoContext.EP){
            // For EP the slot index comes from the existing item whose url equals photoPath; it is
            // -1 if no item matches.
            setDeletedImageEPContext(updateImageDTO, photoPath);
        }

        ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<String, Object>() {
            {
                put("updateImageDto", updateImageDTO);
                put("surveyFlow", surveyFlow);
            }
        };

        mDispatcher.dispatchAction(ActionType.ACTION_DELETE_IMAGE, data);
    }

    public boolean isAddImageAllowed() {
        // With a limit of 5, four items allow one more add; at five items this returns false.
        return maxImagesLimit == null || (getMediaItems().size() < maxImagesLimit);
    }

    //endregion

    //region ------------------ View Bindings -------------------

    public String getImageUrl(int index) {
        // An out-of-range index returns null, so onDeletePhotoClick and onDownloadPhotoClick then
        // pass a null path on.
        if (index >= 0 && mediaItemList.size() > index)
            return mediaItemList.get(index).url;
        return null;
    }

    public String getImageTag(int index) {
        if (index >= 0 && mediaItemList.size() > index)
            return mediaItemList.get(index).tag;
        return null;
    }

    public boolean isTagVisible(int index) {
        // The tag is shown only when the index is in range and the item's tag is non-null and
        // non-empty.
        return index >= 0 && mediaItemList.size() > index && mediaItemList.get(index).tag != null && mediaItemList.get(index).tag.length() > 0;
    }

    public void setHeaderVisible(boolean headerVisible) {
        // Each setter stores the value, then notifies its fixed binding property id so bound views
        // re-read the matching getter.
        this.headerVisible = headerVisible;
        notifyPropertyChanged(95);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(273);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyPropertyChanged(249);
    }

    @Bindable
    public boolean isImagesExists() {
        return mediaItemList.size() > 0;
    }

    public void setPhotoButtonVisible(boolean photoButtonVisible) {
        this.addPhotoButtonVisible = photoButtonVisible;
        notifyPropertyChanged(212);
    }
    //endregion

    //region ------------------- Event Handling -------------------
    @Override
    public IPhotosViewEvents getViewEvents() {
        // Narrows the base view events to this screen's interface. Every caller below null-checks
        // the result before using it.
        return (IPhotosViewEvents) super.getViewEvents();
    }

    @Override
    public void onEvent (EventType eventType, final Object data){
        switch (eventType){
            case EVENT_DOWNLOAD_FILE_REQUESTED:
                if (getViewEvents() != null) {
                    getViewEvents().onDownloadPhotoClick();
                }
                break;
            case EVENT_PERMISSIONS_RESULTS:
                if (data != null){
                    // The payload is a map carrying "requestCode" and "isGranted"; both are cast
                    // and unboxed directly.
                    HashMap permissionsEntry = ArgumentCaster.cast(data, HashMap.class, mLogger);
                    if (permissionsEntry != null && getViewEvents() != null) {
                        int requestCode = (int) permissionsEntry.get("requestCode");
                        boolean isGranted = (boolean) permissionsEntry.get("isGranted");
                        // 102 is routed to the storage callback and 103 to the camera callback;
                        // any other code is ignored.
                        switch (requestCode) {
                            case 102:
                                getViewEvents().onStoragePermissionsResults(isGranted);
                                break;
                            case 103:
                                getViewEvents().onCameraPermissionsResults(isGranted);
                                break;
                        }
                    }
                }
                break;
            case EVENT_IMAGE_UPLOAD_STARTED:
                // In the survey flow the upload-started callback is suppressed.
                if (getViewEvents() != null && !isSurveyFlow()){
                    getViewEvents().onPhotoUploadStarted();
                }
                break;
            case EVENT_IMAGES_ADDED:
                // Only statuses marked as handled successfully become media items; failed ones are
                // dropped without a callback.
                List<AddImageRoute.AddImageStatus> addImageStatusList = ArgumentCaster.cast(data, ArrayList.class, mLogger);
                List<MediaItem> mediaItems = new ArrayList<>();
                for (AddImageRoute.AddImageStatus current : addImageStatusList){
                    if (current.getHandledSuccessfully()){
                        mediaItems.add(current.getMediaItem());
                    }
                }
                handlePhotosUploaded(mediaItems);
                break;
            case EVENT_SINGLE_IMAGE_ADDED:
               handlePhotosUploaded(Collections.singletonList(ArgumentCaster.cast(data, MediaItem.class, mLogger)));
                break;
            case EVENT_IMAGE_DELETED:
                handlePhotoDeleted(ArgumentCaster.cast(data, MediaItem.class, mLogger));
                break;
            case EVENT_IMAGE_DOWNLOADED_AND_SAVED:
                handlePhotoSaved(ArgumentCaster.cast(data, DownloadAndSaveImageDto.class, mLogger));
                break;
            default:
                // Events not handled above go to the base class.
                super.onEvent(eventType, data);
        }
    }

    private void handlePhotoSaved(DownloadAndSaveImageDto downloadAndSaveImageDto) {
        // Saves for another element are ignored: the provider id must be non-null and equal to
        // this element's id.
        if(downloadAndSaveImageDto.getProviderId() == null || !downloadAndSaveImageDto.getProviderId().equals(photosElementDTO.elementId)){
            return;
        }
        // Points the first item whose _id matches at the local file path, notifies the view, and
        // stops.
        for(MediaItem mediaItem : mediaItemList){
            if (mediaItem._id != null && mediaItem._id.equals(downloadAndSaveImageDto.getImageId())){
                mediaItem.url = downloadAndSaveImageDto.getLocalPath();
                if (getViewEvents() != null) {
                    getViewEvents().onPhotoSaved();
                }
                return;
            }
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError error, final Object data){
        // Add and delete failures clear the loading flag, which also fires onOperationCompleted
        // before the base failure handling runs.
        switch (eventType){
            case EVENT_IMAGES_ADDED:
            case EVENT_IMAGE_DELETED:
                setLoadingData(false);
                break;
        }
        super.onEventFailure(eventType, error, data);
    }

    @Override
    public synchronized void setLoadingData(boolean loadingData) {
        super.setLoadingData(loadingData);
        if (!loadingData && getViewEvents() != null) {
            getViewEvents().onOperationCompleted();
        }
    }
    //endregion

    public interface IPhotosViewEvents extends IBaseViewEvents {

        void onPhotoUploadStarted();

        void onPhotosListUpdated(boolean startFromBeginning);

        void onOperationCompleted();

        void onMaxPhotosError(int maxImageLimit);

        void onAddPhotoFromGalleryClick();

        void onAddPhotoFromCameraClick();

        void onStoragePermissionsResults(boolean isGranted);

        void onCameraPermissionsResults(boolean isGranted);

        void onDownloadPhotoClick();

        void onPhotoSaved();
    }

    public void onAddPhotoFromGallery() {
        // When isAddImageAllowed is false the limit must be non-null, so passing maxImagesLimit to
        // onMaxPhotosError unboxes safely.
        if (!isAddImageAllowed()) {
            if (getViewEvents() != null) {
                getViewEvents().onMaxPhotosError(maxImagesLimit);
            }
            return;
        }
        if (getViewEvents() != null) {
            getViewEvents().onAddPhotoFromGalleryClick();
        }
    }

    public void onAddPhotoFromCamera() {
        // Same limit check as the gallery path, before the camera is offered.
        if (!isAddImageAllowed()) {
            if (getViewEvents() != null) {
                getViewEvents().onMaxPhotosError(maxImagesLimit);
            }
            return;
        }
        if (getViewEvents() != null) {
            getViewEvents().onAddPhotoFromCameraClick();
        }
    }

    void onDeletePhotoClick(int selectedPosition) {
        // Deletes by the url of the selected position; that url is also what getImageIndex matches
        // for EP slots.
        deletePhoto(getImageUrl(selectedPosition));
    }

    public void onDownloadPhotoClick(Activity activity, int selectedPosition) {
        downloadFile(activity, getImageUrl(selectedPosition));
    }

    private void downloadFile(Activity activity, String photoPath) {
        // Without storage permission only a no-permission analytics event is logged, and nothing
        // is dispatched.
        if (!PermissionsUtilities.requestStoragePermissions(activity)) {
            Analytics.getInstance(activity).trackEvent("DOWNLOAD_FILE_CLICK_NO_PERMISSIONS");
            return;
        }

        String eventName;
        // EP and NODE get their own analytics names; every other context uses the generic one.
        switch (getPhotoContext()){
            case EP:
                eventName = "EP_DOWNLOAD_FILE_CLICK";
                break;
            case NODE:
                eventName = "NODE_DOWNLOAD_FILE_CLICK";
                break;
            default:
                eventName = "DOWNLOAD_FILE_CLICK";
                break;
        }
        Analytics.getInstance(activity).trackEvent(eventName);

        mDispatcher.dispatchAction(ActionType.ACTION_DOWNLOAD_FILE, photoPath);
    }

    void handlePhotosUploaded(List<MediaItem> uploadedMediaItems) {
        // Appends the new items. The list is empty afterwards only if nothing was there and
        // nothing was added, and then just loading is cleared.
        mediaItemList.addAll(uploadedMediaItems);
        if (mediaItemList.size() == 0) {
            setLoadingData(false);
        } else {
            // Otherwise bindings refresh and the view is told to restart from the beginning.
            updateBindings();
            if (getViewEvents() != null) {
                getViewEvents().onPhotosListUpdated(true);
            }
        }
    }

    /**
     * Finds the item with equals and removes that instance. An unknown item is reported to the
     * logger and returns early.
     */
    void handlePhotoDeleted(MediaItem deletedImageItem) {

        MediaItem itemToDelete = null;
        for (MediaItem item : mediaItemList) {
            if (item.equals(deletedImageItem)) {
                itemToDelete = item;
                break;
            }
        }

        if (itemToDelete == null) {
            mLogger.report(String.format("Unable to delete image - doesn't exist in media items! [itemToDelete=%s] [mediaList=%s]", deletedImageItem.toString(), mediaItemList.toString()));
            return;
        }

        mediaItemList.remove(itemToDelete);
        updateBindings();

        if (getViewEvents() != null) {
            // After a delete the view updates without restarting from the beginning, and loading
            // is then cleared.
            getViewEvents().onPhotosListUpdated(false);
        }

        setLoadingData(false);
    }

    private void updateBindings() {
        // Notifies only this one fixed property id, so other bound properties are not re-read
        // here.
        notifyPropertyChanged(107);
    }

    @Bindable
    public List<MediaItem> getMediaItems() {
        return mediaItemList;
    }

    public PhotoContext getPhotoContext() {
        return photoContext;
    }

    public MediaItem.MediaItemTag getSelectedTag(){
        return selectedTag;
    }

    public AvailableActions getAvailableActions(){
        return availableActions;
    }

    @Bindable
    public boolean isHeaderVisible() {
        return headerVisible;
    }

    @Bindable
    public boolean isPhotoButtonVisible() {
        return addPhotoButtonVisible;
    }

    public Integer getImagePickerLimit(){
        // Returns the number of slots left, for example a limit of 10 with 4 items gives 6. A null
        // limit is returned as null.
        if (maxImagesLimit == null || mediaItemList == null){
            return maxImagesLimit;
        }
        return maxImagesLimit - mediaItemList.size();
    }

    /**
     * Returns the stored index of the first item whose url equals imagePath, or -1 when nothing
     * matches or either input is null.
     */
    protected int getImageIndex(String imagePath) {
        if (imagePath != null && mediaItemList != null) {
            for (MediaItem item : mediaItemList) {
                if (item.url.equals(imagePath)) {
                    return item.index;
                }
            }
        }
        return - 1;
    }

    /**
     * Lists slot numbers from 0 up to max-1 that no current item uses. With a limit of 3 and items
     * at indexes 0 and 2 the result is [1]; a null list gives the default [0, 1, 2].
     */
    protected List<Integer> getNextAvailableEpsIndexes(){
        List<Integer> defaultList = new ArrayList<Integer>() {
            {
                add(0);
                add(1);
                add(2);
            }
        };

        if (mediaItemList == null) {
            return defaultList;
        }

        List<Integer> availableIndexes = new ArrayList<>();
        List<Integer> unAvailableIndexes = new ArrayList<>();
        for (MediaItem item : mediaItemList) {
            unAvailableIndexes.add(item.index);
        }

        // Without a limit, the total from BaseEndpointMappingViewModel bounds the scan.
        int max = maxImagesLimit != null ? maxImagesLimit : BaseEndpointMappingViewModel.getTotalAvailableImages();
        for (int i = 0; i < max; i++){
            if (!unAvailableIndexes.contains(i)){
                availableIndexes.add(i);
            }
        }
        return availableIndexes;
    }

    /**
     * The i-th record takes the i-th free slot. Records beyond the free slots get 0; for example,
     * free [1] with two records gives 1, then 0.
     */
    protected void setUploadedImageEPContext(List<UpdateImageDTO> updateImagesDTO) {
        List<Integer> epsIndex = getNextAvailableEpsIndexes();
        int i = 0;
        for (UpdateImageDTO updateImagesD : updateImagesDTO){
            int index = i < epsIndex.size() ? epsIndex.get(i) : 0;
            // The element id, the bearing component id and the bearing number come from
            // photosElementDTO; only the slot index differs between records.
            updateImagesD.epMachineData = new EPMachineData(this.photosElementDTO.elementId,this.photosElementDTO.bearingData.componentId,this.photosElementDTO.bearingData.bearingNum, index);
            i++;
        }
    }

    private void setDeletedImageEPContext(UpdateImageDTO updateImageDTO, String photoPath) {
        // Uses the deleted photo's existing slot, found by its url, so the EP data names the slot
        // being freed.
        updateImageDTO.epMachineData = new EPMachineData(this.photosElementDTO.elementId,this.photosElementDTO.bearingData.componentId,this.photosElementDTO.bearingData.bearingNum, getImageIndex(photoPath));
    }

    public boolean isSurveyFlow() {
        return surveyFlow;
    }

    @Bindable
    public String getSubtitle() {
        return subtitle;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    String getTitlePrefix() {
        return titlePrefix;
    }

    int getStartPosition() {
        return startPosition;
    }
}
