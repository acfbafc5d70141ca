/*
 * Bundles what one photo gallery section needs: its media items and tag, header and title texts,
 * the add button flag, its position, job, an optional image limit and photo context. An optional
 * PhotosElementDTO ties the gallery to one element and, when needed, to a bearing of a component.
 */
package com.zalmefen.stores.model.dto;

import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IPhotosClickEvents;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel;
import com.zalmefen.model.MediaItem;
import com.zalmefen.model.dto.UpdateImageDTO;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryDTO {
    public IPhotosClickEvents.PhotoClickType photoClickType;
    public List<MediaItem> mediaItemList = new ArrayList<>();
    public MediaItem.MediaItemTag photosTag = MediaItem.MediaItemTag.NONE;
    public boolean showHeader = true;
    public boolean addPhotoButtonVisible;
    public PhotosElementDTO photosElementDTO;
    public int position = 0;
    public String titlePrefix = "";
    public String title = "";
    public String subtitle = "";
    public String jobId;
    /**
     * A null value means no limit has been set for this gallery.
     */
    public Integer maxImagesLimit = null;
    public PhotosViewModel.PhotoContext photosContext = null;

    public void setPhotosElementDTO(PhotosElementDTO photosElementDTO) {
        this.photosElementDTO = photosElementDTO;
    }

    /**
     * Identifies the element the photos belong to; bearingData stays null unless the
     * three-argument constructor is used.
     */
    public static class PhotosElementDTO {
        public String elementId;
        public UpdateImageDTO.BearingDataDTO bearingData;

        public PhotosElementDTO(String elementId) {
            this.elementId = elementId;
        }

        /**
         * Creates the bearing data here and fills in the component id and bearing number, so that
         * callers receive a bearing record that is ready to use.
         */
        public PhotosElementDTO(String elementId, String componentId, int bearingNum) {
            this(elementId);
            bearingData = new UpdateImageDTO.BearingDataDTO();
            bearingData.componentId = componentId;
            bearingData.bearingNum = bearingNum;
        }
    }
}
