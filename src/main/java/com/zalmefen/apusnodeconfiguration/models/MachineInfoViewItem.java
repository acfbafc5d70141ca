/*
 * Builds the editable display state for one machine from MachineData: name, location, notes,
 * planning name, quality check, photos and accessibility flags. The flag map is seeded with every
 * accessibility option set to null, then filled from the Boolean specs. Up to four TRUE flags
 * become tag icons, in a fixed option order. getInfoModel turns this state back into a
 * MachineServiceInfoModel, and toPhotoGalleryDTO feeds the gallery for machine or nameplate
 * photos. updateMediaItems and updateUrlForImageId refresh the photos after media changes.
 */
package com.zalmefen.apusnodeconfiguration.models;

import android.content.Context;
import android.util.Pair;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IPhotosClickEvents;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel;
import com.zalmefen.model.MachineData;
import com.zalmefen.model.MachineMetadataModel;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.model.MediaItem;
import com.zalmefen.model.QualityCheckModel;
import com.zalmefen.stores.model.dto.PhotoGalleryDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MachineInfoViewItem {
    public int tag1LabelResId;
    public int tag1DrawableId;
    public int tag2DrawableId;
    public int tag3DrawableId;
    public int tag4DrawableId;
    public String machineId;
    public String name;
    public String type;
    public String location;
    public String notes;
    public String statusDescStr;
    public String nodeLocationPlanning;
    public boolean isDraft;
    public QualityCheckModel qualityCheckModel;

    public ArrayList<MediaItem> machinesPhotos = new ArrayList<>();
    public ArrayList<MediaItem> nameplatesPhotos = new ArrayList<>();
    /**
     * Holds a key for every option tag. A null value means the option is unset, so getInfoModel
     * skips it.
     */
    public HashMap<String, Boolean> accessibilityInfo = new HashMap<>();
    public String mainImageUrl;


    public MachineInfoViewItem(MachineTextResources machineTextResources, MachineData machineData) {
        statusDescStr = machineTextResources.statusDescStr;
        // The map is seeded before the placeholder check, so even a placeholder item carries every
        // option key. The machine id, tags and photos are left at their defaults.
        initAccessibilityOptions();

        if (machineData == null || !machineData.isValidMachineInfo()) { //Show placeholders
            this.name = machineTextResources.namePlaceholderStr;
            this.location = machineTextResources.locationPlaceholderStr;
            return;
        }

        if (machineData.machineInfoModel != null) {
            // Builds a new QualityCheckModel from the flag and note, so this item holds its own
            // object rather than the one inside machineData.
            if (machineData.machineInfoModel.qualityCheck != null)
                qualityCheckModel = new QualityCheckModel(machineData.machineInfoModel.qualityCheck.getFlag(), machineData.machineInfoModel.qualityCheck.getNote());
        }

        this.machineId = machineData.machineId;
        // Past the validity check, machineMetaData is dereferenced without a guard.
        this.name = machineData.machineMetaData.name;
        this.type = machineData.machineMetaData.type;
        this.location = machineData.machineMetaData.getLocation();
        // Notes fall back to an empty string, while a missing planning name stays null.
        this.notes = getText(machineData.machineInfoModel != null ? machineData.machineInfoModel.note : null);
        this.nodeLocationPlanning = machineData.machineInfoModel != null ? machineData.machineInfoModel.nodeSetupInfoName : null;

        this.isDraft = machineData.machineMetaData.isDraft();

        this.mainImageUrl = machineData.machineMetaData.getMainImageUrl();
        // Both photo lists are new ArrayList copies, so replacing or reordering them here does not
        // change the metadata's lists.
        this.machinesPhotos = new ArrayList<>(machineData.machineMetaData.getMachineMedia());
        this.nameplatesPhotos = new ArrayList<>(machineData.machineMetaData.getMediaForTag(MediaItem.MediaItemTag.NAMEPLATE.getTag()));

        HashMap<String, Object> specs = machineData.getSpecs();
        // Only Boolean-valued specs are copied. They overwrite the null seeds and may add keys
        // that are not among the options.
        for (Map.Entry<String, Object> specEntry : specs.entrySet()) {
            if (specEntry.getValue() instanceof Boolean)
                this.accessibilityInfo.put(specEntry.getKey(), (Boolean) specEntry.getValue());
        }

        initAccessibilityTags();
    }

    private void initAccessibilityTags() {
        // This array order decides which tag slot each icon fills. For example, with HIGH_G and
        // CO_ENVIRONMENT true, tag1 gets the hg icon, tag2 gets the co icon and tag1LabelResId is
        // the high_g string.
        MachineServiceInfoModel.ACCESSIBILITY_OPTIONS[] accessibilityOptions = new MachineServiceInfoModel.ACCESSIBILITY_OPTIONS[]{
                MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT,
                MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HIGH_G,
                MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.INTERMITTENT,
                MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.CO_ENVIRONMENT

        };
        ArrayList<Integer> drawableIds = new ArrayList<>();

        for (MachineServiceInfoModel.ACCESSIBILITY_OPTIONS accessibilityOption : accessibilityOptions) {
            if (tagTrueInAccessibilityInfo(accessibilityOption.getTag())) {
                Pair<Integer, Integer> drawableIdForTagPair = getDrawableIdForTag(accessibilityOption);
                // Only the first TRUE option sets a label, because the list is still empty when
                // that option is reached.
                if (drawableIds.size() == 0)
                    this.tag1LabelResId = drawableIdForTagPair.second;
                drawableIds.add(drawableIdForTagPair.first);
            }
        }

        // The four slots are filled from the collected icons in order, so an icon always lands in
        // the lowest free slot.
        this.tag1DrawableId = Tools.getIntAtIndexOrZero(drawableIds, 0);
        this.tag2DrawableId = Tools.getIntAtIndexOrZero(drawableIds, 1);
        this.tag3DrawableId = Tools.getIntAtIndexOrZero(drawableIds, 2);
        this.tag4DrawableId = Tools.getIntAtIndexOrZero(drawableIds, 3);
    }

    boolean tagTrueInAccessibilityInfo(String tag) {
        // Compares the entry to the Boolean.TRUE instance, so an unset (null), missing or FALSE
        // entry gives false.
        return this.accessibilityInfo.get(tag) == Boolean.TRUE;
    }

    /**
     * Returns the icon in first and the label in second. An option without a case returns 0 for
     * both.
     */
    public static Pair<Integer, Integer> getDrawableIdForTag(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS accessibilityOption) {

        int drawableId = 0;
        int tagLabelId = 0;
        switch (accessibilityOption) {
            case HZ_ENVIRONMENT:
                drawableId = R.drawable.ic_tag_hz_black;
                tagLabelId = R.string.hazardous_environment;
                break;
            case HIGH_G:
                drawableId = R.drawable.ic_tag_hg_black;
                tagLabelId = R.string.high_g;

                break;
            case INTERMITTENT:
                drawableId = R.drawable.ic_tag_im_black;
                tagLabelId = R.string.intermittent;
                break;
            case CO_ENVIRONMENT:
                drawableId = R.drawable.ic_tag_co_black;
                tagLabelId = R.string.corrosive_environment;
                break;
        }

        return new Pair<>(drawableId, tagLabelId);
    }

    public MachineServiceInfoModel getInfoModel() {
        MachineServiceInfoModel model = new MachineServiceInfoModel();
        model.machineId = machineId;
        for (Map.Entry<String, Boolean> entry : accessibilityInfo.entrySet()) {
            // Null entries are the unset seeds. Skipping them keeps unset options out of the model
            // instead of copying nulls.
            if (entry.getValue() == null) {
                continue;
            }
            model.accessibilityInfo.put(entry.getKey(), entry.getValue());
        }
        model.nodeSetupInfoName = nodeLocationPlanning;
        model.note = notes;
        model.qualityCheck = qualityCheckModel;

        return model;
    }

    private void initAccessibilityOptions() {
        // Clearing first means keys from an earlier fill cannot survive a reseed.
        this.accessibilityInfo.clear();
        for (MachineServiceInfoModel.ACCESSIBILITY_OPTIONS value : MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.values()) {
            this.accessibilityInfo.put(value.getTag(), null);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj == null) || (obj.getClass() != this.getClass()))
            return false;
        else {
            MachineInfoViewItem machineInfoViewItem = (MachineInfoViewItem) obj;
            // Only name, location, notes, planning and the flag map decide equality. The machine
            // id, photos and quality check are ignored, and hashCode uses the same five fields.
            return (
                    Objects.equals(this.name, machineInfoViewItem.name) &&
                            Objects.equals(this.location, machineInfoViewItem.location) &&
                            Objects.equals(this.notes, machineInfoViewItem.notes) &&
                            Objects.equals(this.nodeLocationPlanning, machineInfoViewItem.nodeLocationPlanning) &&
                            Objects.equals(this.accessibilityInfo, machineInfoViewItem.accessibilityInfo));
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, location, notes, nodeLocationPlanning, accessibilityInfo);
    }

    public String getText(String str) {
        return str == null ? "" : str;
    }

    /**
     * Caller-supplied localized strings. The constructor always reads statusDescStr, and reads the
     * placeholders only when the machine data is missing or invalid.
     */
    public static class MachineTextResources {
        public String namePlaceholderStr;
        public String locationPlaceholderStr;
        public String qualityCheckUnaddressedMachineTypeStr;
        public String statusDescStr;
    }


    public PhotoGalleryDTO toPhotoGalleryDTO(Context context, IPhotosClickEvents.PhotoClickType photoClickType, String jobId) {
        ArrayList<MediaItem> photosArray = null;
        String photosTitlePrefix = "";
        PhotoGalleryDTO dto = new PhotoGalleryDTO();

        // Any click type other than MACHINE or NAMEPLATE leaves the photo list null, the prefix
        // empty and the tag unset.
        switch (photoClickType) {
            case MACHINE:
                photosArray = this.machinesPhotos;
                photosTitlePrefix = context.getString(R.string.machine);
                dto.photosTag = MediaItem.MediaItemTag.MACHINE;
                dto.photosContext = PhotosViewModel.PhotoContext.MACHINE;
                dto.addPhotoButtonVisible = true;
                break;
            case NAMEPLATE:
                photosArray = this.nameplatesPhotos;
                photosTitlePrefix = context.getString(R.string.nameplate);
                dto.photosTag = MediaItem.MediaItemTag.NAMEPLATE;
                dto.photosContext = PhotosViewModel.PhotoContext.NAMEPLATE;
                dto.addPhotoButtonVisible = true;
                break;
        }

        dto.photoClickType = photoClickType;
        dto.mediaItemList = photosArray;
        dto.titlePrefix = photosTitlePrefix;
        dto.title = this.name;
        dto.subtitle = this.location;
        dto.jobId = jobId;
        // The element is keyed by machineId, which is null for a placeholder item.
        dto.setPhotosElementDTO(new PhotoGalleryDTO.PhotosElementDTO(this.machineId));

        return dto;
    }

    public void updateMediaItems(MachineMetadataModel machineMetadata) {
        // A null metadata leaves the current photos and main image untouched.
        if (machineMetadata != null) {
            this.machinesPhotos = new ArrayList<>(machineMetadata.getMachineMedia());
            this.nameplatesPhotos = new ArrayList<>(machineMetadata.getMediaForTag(MediaItem.MediaItemTag.NAMEPLATE.getTag()));
            this.mainImageUrl = machineMetadata.getMainImageUrl();
        }
    }

    public void updateUrlForImageId(String newMediaItemId, String imageUrl) {
        // Only machine photos are searched, and only the first item with a matching id is updated
        // in place. Nameplate photos keep their old URL.
        for (MediaItem mediaItem : this.machinesPhotos) {
            if (mediaItem._id != null && mediaItem._id.equals(newMediaItemId)) {
                mediaItem.url = imageUrl;
                break;
            }
        }
    }
}
