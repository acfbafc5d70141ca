// Stand-in for esafirm's ImagePicker config (com.esafirm.imagepicker.features), not served by any registry: what the picker is asked for.
// Titles, theme and camera option are kept, but the system document picker used here has no place for them.
package com.esafirm.imagepicker.features;

public class ImagePickerConfig {
    private ImagePickerMode mode = ImagePickerMode.MULTIPLE;
    private boolean includeVideo;
    private String folderTitle;
    private String imageTitle;
    private int theme;
    private boolean showCamera;
    private int limit = Integer.MAX_VALUE;

    public ImagePickerMode getMode() { return mode; }
    public void setMode(ImagePickerMode mode) { this.mode = mode; }
    public boolean isIncludeVideo() { return includeVideo; }
    public void setIncludeVideo(boolean includeVideo) { this.includeVideo = includeVideo; }
    public void setFolderTitle(String folderTitle) { this.folderTitle = folderTitle; }
    public void setImageTitle(String imageTitle) { this.imageTitle = imageTitle; }
    public void setTheme(int theme) { this.theme = theme; }
    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }
    public int getLimit() { return limit; }
    public void setLimit(int limit) { this.limit = limit; }
}
