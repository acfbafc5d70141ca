/*
 * Carries one image change as public mutable fields. The type field says which kind of target the
 * change is for, and fields that do not apply stay null, false or zero. getUriOrLocalPath picks a
 * single image source for callers.
 */
package com.zalmefen.model.dto;

import android.net.Uri;

public class UpdateImageDTO {
    public UpdateImageDTOType type;

    public String nodeId;
    public String machineId;
    public String nodeLocationId;
    public String imagePath;
    public String imageTag;
    public Uri imageUri;
    public boolean shouldDeleteImage;
    public EPMachineData epMachineData;
    public String contextName;
    public String jobId;
    public long imageId;

    /**
     * Prefers the Uri. If both imageUri and imagePath are set, the Uri string is returned. If both
     * are null, the result is null.
     */
    public String getUriOrLocalPath() {
        if (imageUri != null) {
            return imageUri.toString();
        } else {
            return imagePath;
        }
    }

    /**
     * Leaves jobId and imageId out of the text, so two requests that differ only in those fields
     * print the same.
     */
    @Override public String toString() {
        return "UpdateImageDTO{" +
                "type=" + type +
                ", nodeId='" + nodeId + '\'' +
                ", machineId='" + machineId + '\'' +
                ", nodeLocationId='" + nodeLocationId + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", imageTag='" + imageTag + '\'' +
                ", imageUri=" + imageUri +
                ", epMachineData=" + epMachineData +
                ", shouldDeleteImage=" + shouldDeleteImage +
                ", contextName='" + contextName + '\'' +
                '}';
    }

    /**
     * Pairs a componentId with a bearingNum as plain public fields.
     */
    public static class BearingDataDTO {
        public String componentId;
        public int bearingNum;

        @Override public String toString() {
            return "BearingDataDTO{" +
                    "componentId='" + componentId + '\'' +
                    ", bearingNum=" + bearingNum +
                    '}';
        }
    }
}
