package com.zalmefen.model;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A class of {@link BearingMetadataModel} holding the bearing information.
 */
public class BearingMetadataModel extends BaseModel {

    public static final String NO_IMAGE_DEFAULT_URL = "/images/defaults/machinepoints/no_image.png";

    public String desc;
    public String extended_desc;
    public ArrayList<PointMetadataModel> points;

    public BearingMetadataModel() { }

    public BearingMetadataModel(String id, String desc, String extendedDesc, ArrayList<PointMetadataModel> points) {
        _id = id;
        this.desc = desc;
        this.extended_desc = extendedDesc;
        this.points = points;
    }

    /**
     * Only the first point's defaults decide the render image; returns null when it is missing or
     * is the no-image placeholder. Assumes imageUrl is non-null once defaults exists.
     */
    public String getBearingRenderImageUrl() {
        if (points == null || points.size() == 0 || points.get(0).defaults == null ||
                points.get(0).defaults.imageUrl.equals(NO_IMAGE_DEFAULT_URL))
            return null;

         return points.get(0).defaults.imageUrl;
    }

    /**
     * Needs at least two marker values, read as x then y from the first point; otherwise returns
     * null.
     */
    public PointF getBearingRenderMarker() {
        PointF pointF = null;
        if (points != null && points.size() != 0 && points.get(0).defaults != null &&
                points.get(0).defaults.marker != null && points.get(0).defaults.marker.length >= 2)
            pointF = new PointF(points.get(0).defaults.marker[0].floatValue(),
                    points.get(0).defaults.marker[1].floatValue());

        return pointF;

    }

    /**
     * @param excludeDefaultImagePoints - boolean if true only real points will be included
     */
    public int getPointArraySize(boolean excludeDefaultImagePoints) {

        // Throws if points is null, in either mode.
        ArrayList<PointMetadataModel> list = excludeDefaultImagePoints ? getNonDefaultImagePoints() : points;
        return list.size();
    }

    /**
     * @return List of URLs for all the bearing image's.
     */
    public List<String> getImagesUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for (PointMetadataModel p : getNonDefaultImagePoints())
            urls.add(p.imageUrl);
        return urls;
    }

    /**
     * @param index - int index of the point you want to check
     * @param excludeDefaultImagePoints - boolean if true only real points will be included
     * @return the URL of the image at the given point index or null if doesn't exists
     */
    public String getImageAtPointIndex(int index, boolean excludeDefaultImagePoints) {

        ArrayList<PointMetadataModel> list = excludeDefaultImagePoints ? getNonDefaultImagePoints() : points;
        // A negative index is not guarded and throws from get.
        return list.size() > index ? list.get(index).imageUrl : null;
    }

    /**
     * @param imagePath - String to search image by
     * @return the first PointMetadataModel where imageUrl == imagePath or null if doesn't found
     */
    public PointMetadataModel getPointDataByImagePath(String imagePath) {
        if (imagePath == null)
            return null;

        // Throws if points is null; only a non-null imagePath reaches this loop.
        for (PointMetadataModel p : points)
            if (p.imageUrl != null && p.imageUrl.equals(imagePath))
                return p;
        return null;
    }

    /**
     * @return the first point that still has the default image or null if not exists
     */
    public PointMetadataModel getCurrentAvailablePointData() {

        // Points still showing a default image are taken in list order, so this returns the
        // earliest one.
        ArrayList<PointMetadataModel> defaultImagePoints = getDefaultImagePoints();

        if (defaultImagePoints.size() == 0)
            return null;

        return defaultImagePoints.get(0);
    }

    /**
     * A new list each call; changes to it do not touch points.
     */
    private ArrayList<PointMetadataModel> getNonDefaultImagePoints() {

        ArrayList<PointMetadataModel> realPoints = new ArrayList<>();

        for (PointMetadataModel p : points)
            if (!p.isDefautImage())
                realPoints.add(p);

        return realPoints;
    }

    private ArrayList<PointMetadataModel> getDefaultImagePoints() {

        ArrayList<PointMetadataModel> defaultImagePoints = new ArrayList<>();

        for (PointMetadataModel p : points)
            if (p.isDefautImage())
                defaultImagePoints.add(p);

        return defaultImagePoints;
    }

    @Override
    public String toString() {
        return "BearingMetadataModel{" +
                "desc='" + desc + '\'' +
                ", extended_desc='" + extended_desc + '\'' +
                ", points=" + points +
                '}';
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        BearingMetadataModel that = (BearingMetadataModel) object;
        return Objects.equals(desc, that.desc) &&
                Objects.equals(extended_desc, that.extended_desc) &&
                Objects.equals(points, that.points);
    }

    @Override
    public int hashCode() {
        // Uses fewer fields than equals, which is allowed: equal objects still hash alike.
        return Objects.hash(desc, extended_desc);
    }
}
