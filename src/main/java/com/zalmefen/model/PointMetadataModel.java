/*
 * Describes a point placed on an image: its image URL, marker coordinates, description, plane and
 * a nested defaults record used to tell whether the image is the default one.
 */
package com.zalmefen.model;

import java.util.Arrays;
import java.util.Objects;

public class PointMetadataModel {

    public String imageUrl;
    public Double[] marker;
    public PointMetadataModel defaults;
    public String desc;
    public int plane;

    public PointMetadataModel() {
    }

    public PointMetadataModel(String url, String desc, int plane, Double[] point, PointMetadataModel d) {
        this.imageUrl = url;
        this.desc = desc;
        this.plane = plane;
        this.marker = point;
        this.defaults = d;
    }

    /**
     * True only when imageUrl is set and equals the defaults' imageUrl; defaults is dereferenced,
     * so it must be non-null whenever imageUrl is.
     */
    public boolean isDefautImage() {
        return imageUrl != null && imageUrl.equals(defaults.imageUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PointMetadataModel that = (PointMetadataModel) o;
        // marker arrays are compared element by element, and defaults through this same equals,
        // recursively.
        return !(!Objects.equals(imageUrl, that.imageUrl) ||
                !Arrays.equals(marker, that.marker) ||
                !Objects.equals(defaults, that.defaults) ||
                !Objects.equals(desc, that.desc) ||
                plane != that.plane);

    }

    @Override
    public int hashCode() {
        // marker is compared by content in equals, so hash it by content too
        return Objects.hash(imageUrl, Arrays.hashCode(marker), defaults, desc, plane);
    }
}
