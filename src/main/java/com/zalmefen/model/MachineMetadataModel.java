/*
 * Holds a machine's descriptive metadata (identity, specs, a location map, components and media)
 * and derives display values from it: the orientation spec, a joined location string, an ordered
 * media list with its main image, and media filtered by tag. environmentalSpecs and
 * operationalSpecs are transient, so Java serialization and Gson's default settings skip them;
 * they are set only through the longer constructor or by direct assignment. Equality covers name,
 * type, context, components and mediaItems only.
 */
package com.zalmefen.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MachineMetadataModel extends BaseModel {
    public String name;
    public String type;
    public String context;
    public ContainedInModel containedIn;
    public HashMap<String, Object> specs;
    public transient HashMap<String, Object> environmentalSpecs;
    public transient HashMap<String, Object> operationalSpecs;
    public HashMap<String, String> location;
    public ArrayList<ComponentMetadataModel> components;
    public ArrayList<MediaItem> mediaItems;
    public String state;

    private static final String MACHINE_STATE_DRAFT = "draft";
    private static final String MACHINE_IMAGE_TAG_FULL_OVERVIEW = "fullOverviewOfMachine";

    public MachineMetadataModel() {
    }

    public MachineMetadataModel(String id, String name, String type, String context, ContainedInModel containedIn, HashMap<String, Object> specs, HashMap<String, String> location, ArrayList<ComponentMetadataModel> components, ArrayList<MediaItem> mediaItems, String state) {
        this._id = id;
        this.name = name;
        this.type = type;
        this.context = context;
        this.containedIn = containedIn;
        this.specs = specs;
        this.location = location;
        this.components = components;
        this.mediaItems = mediaItems;
        this.state = state;
    }

    /**
     * Adds the two transient spec maps on top of the ten-argument constructor.
     */
    public MachineMetadataModel(String id, String name, String type, String context, ContainedInModel containedIn, HashMap<String, Object> specs, HashMap<String, String> location, ArrayList<ComponentMetadataModel> components, ArrayList<MediaItem> mediaItems, String state, HashMap<String, Object> environmentalSpecs, HashMap<String, Object> operationalSpecs) {
        this(id, name, type, context, containedIn, specs, location, components, mediaItems, state);
        this.environmentalSpecs = environmentalSpecs;
        this.operationalSpecs = operationalSpecs;
    }

    /**
     * A null state is not draft.
     */
    public boolean isDraft() {
        return Objects.equals(state, MACHINE_STATE_DRAFT);
    }

    /**
     * Linear search by _id. components and each component's _id must be non-null, since both are
     * dereferenced. Returns null when nothing matches.
     */
    public ComponentMetadataModel getComponent(String componentID) {
        for (ComponentMetadataModel component : components) {
            if (component._id.equals(componentID)) {
                return component;
            }
        }

        return null;
    }

    /**
     * Reads the "cfg" spec and casts it, so a non-String value throws ClassCastException; null
     * when specs is null or the key is absent.
     */
    @Nullable
    public String getOrientation() {
        if (this.specs == null) {
            return null;
        }
        return (String) this.specs.get("cfg");
    }

    /**
     * Joins the location values in HashMap iteration order, which is unspecified, with " sep "
     * between them. For example, values A and B with "/" give "A / B". A null or empty separator
     * falls back to "|", and a null map gives "".
     */
    public String getLocation(String location_seperator) {
        if (location == null)
            return "";

        String separator = TextUtils.isEmpty(location_seperator) ? "|" : location_seperator;
        StringBuilder locationStr = new StringBuilder();
        for (String key : location.keySet()) {
            // The separator is prefixed only once something has already been appended, so the
            // result never starts with it.
            String current = locationStr.toString();
            locationStr.append(current.equals("") ?
                    location.get(key) :
                    String.format(" %s ", separator) + location.get(key));
        }
        return locationStr.toString();
    }

    public String getLocation() {
        return getLocation("|");
    }

    /* Returns the list of media items. recognizes the special tag: fullOverviewOfMachine.
    When the element is encountered in the list, it will be moved to the beginning of the list. */
    public List<MediaItem> getArrangedMediaItems() {
        // Works on a copy, so mediaItems keeps its own order. Sorting uses MediaItem's natural
        // ordering, and only the first item carrying the overview tag is promoted; any later ones
        // keep their sorted place.
        if (this.mediaItems != null) {
            List<MediaItem> items = new ArrayList<>(this.mediaItems);

            Collections.sort(items);

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).tag != null && items.get(i).tag.equals(MACHINE_IMAGE_TAG_FULL_OVERVIEW)) {
                    MediaItem fullOverviewItem = items.get(i);

                    items.remove(fullOverviewItem);

                    items.add(0, fullOverviewItem);
                    // Stopping here matters: the promoted item now sits at index 0, and continuing
                    // would promote a second tagged item.
                    break;
                }
            }

            return items;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Each call to getArrangedMediaItems copies and sorts the list again; the url of the first
     * arranged item is returned, or null when there is no media.
     */
    @Nullable
    public String getMainImageUrl() {
        if(getArrangedMediaItems().size() == 0) {
            return null;
        } else {
            return getArrangedMediaItems().get(0).url;
        }
    }

    /**
     * Same as getMainImageUrl but returns the first arranged item's _id.
     */
    public String getMainImageId() {
        if(getArrangedMediaItems().size() == 0) {
            return null;
        } else {
            return getArrangedMediaItems().get(0)._id;
        }
    }

    /**
     * Keeps only items whose tag is non-null and is not the nameplate tag, so untagged media are
     * excluded too. Returns an empty list when mediaItems is null.
     */
    public ArrayList<MediaItem> getMachineMedia() {
        final ArrayList<String> notMachineMediaTags = new ArrayList<String>() {
            {
                add(MediaItem.MediaItemTag.NAMEPLATE.getTag());
            }
        };

        ArrayList<MediaItem> filteredMedia = new ArrayList<>();

        if (mediaItems == null) {
            return filteredMedia;
        }

        for (MediaItem media : mediaItems) {

            if (media.tag == null) {
                continue;
            }

            if (!notMachineMediaTags.contains(media.tag)) {
                filteredMedia.add(media);
            }
        }
        return filteredMedia;
    }

    /**
     * Exact, case-sensitive tag match; untagged items are skipped, and a null tag argument matches
     * nothing.
     */
    public ArrayList<MediaItem> getMediaForTag(String tag) {
        ArrayList<MediaItem> outputMedia = new ArrayList<>();

        if (mediaItems == null) {
            return outputMedia;
        }

        for (MediaItem item : mediaItems) {
            if ((item.tag != null) && (item.tag.equals(tag))) {
                outputMedia.add(item);
            }
        }

        return outputMedia;
    }

    /**
     * Omits _id and both transient spec maps.
     */
    @Override
    public String toString() {
        return "MachineMetadataModel{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", context='" + context + '\'' +
                ", containedIn=" + containedIn +
                ", specs=" + specs +
                ", location=" + location +
                ", components=" + components +
                ", mediaItems=" + mediaItems +
                ", state='" + state + '\'' +
                '}';
    }


    /**
     * Ignores _id, containedIn, specs, location, state and the transient maps, so metadata that
     * differs only in those fields compares equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MachineMetadataModel other = (MachineMetadataModel)obj;
        return (Objects.equals(this.name, other.name))
                && (Objects.equals(this.type, other.type))
                && (Objects.equals(this.context, other.context))
                && (Objects.equals(this.components, other.components))
                && (Objects.equals(this.mediaItems, other.mediaItems));
    }


    @Override
    public int hashCode() {
        return Objects.hash(name, type, context, components, mediaItems);
    }

    /**
     * Builds the item from id and tag only and appends it, creating the list first if it is null.
     */
    public void addMediaItem(String id, String name, String tag) {
       MediaItem newMediaItem = new MediaItem(id, tag);
        if (mediaItems == null)
            mediaItems = new java.util.ArrayList<>();
        mediaItems.add(newMediaItem);
    }

    /**
     * mediaItems must be non-null here; unlike addMediaItem, this does not create the list.
     */
    public void clearMediaItems() {
        mediaItems.clear();
    }

    /**
     * Counts every media item regardless of tag; MachineData.calcStatus uses this count to decide
     * survey status.
     */
    public int imageCount() {
        if (this.mediaItems != null) {
            return this.mediaItems.size();
        } else {
            return 0;
        }
    }
}
