/*
 * Describes one media entry by url, type, tag and index, with a tag enum for its known labels.
 * Constructors chain down to the url-only one, which defaults the type to image; equality and
 * hashing use url, type and tag, and ordering uses url alone.
 */
package com.zalmefen.model;

import java.util.Objects;

public class MediaItem extends BaseModel implements Comparable {

    public static enum MediaItemTag {
        NONE(""),
        MACHINE("fullOverviewOfMachine"),
        NAMEPLATE("nameplate");

        private String tag;

        MediaItemTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    public String url;
    public int index;
    public String type;
    public String tag;

    /**
     * _id is set after the chain, so this is the only constructor that gives the item an id.
     */
    public MediaItem(String url, String mediaType, String tag, String mediaId){
        this(url, mediaType, tag);
        this._id = mediaId;
    }
    public MediaItem(String url, String mediaType, String tag){
        this(url, tag);
        this.type = mediaType;
    }
    public MediaItem(String url, String tag){
        this(url);
        this.tag = tag;
    }
    /**
     * Leaves tag null and type as image; index takes no part in equals, hashCode or compareTo.
     */
    public MediaItem(String url, int index){
        this(url);
        this.index = index;
    }
    public MediaItem(String url){
        this.url = url;
        this.type = "image";
    }
    /**
     * Sorts by url with null urls after non-null ones; a null argument also places this item first
     * by returning -1.
     */
    @Override
    public int compareTo(Object o) {
        if (o == null)
            return -1;
        String other = ((MediaItem)o).url;
        if (other == null)
            return this.url == null ? 0 : -1;
        if (this.url == null)
            return 1;
        return this.url.compareTo(other);
    }
    @Override
    public boolean equals (Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        MediaItem media = (MediaItem) obj;
        // a missing tag counts as an empty one
        String otherTag = media.tag == null ? "" : media.tag;
        String thisTag = this.tag != null ? this.tag : "";
        return Objects.equals(this.url, media.url) && Objects.equals(this.type, media.type) &&
                Objects.equals(otherTag, thisTag);
    }
    @Override
    public int hashCode() {
        // Hashes a null tag as an empty one, so items that equals treats as equal also hash the
        // same.
        return Objects.hash(url, type, tag == null ? "" : tag);
    }
}
