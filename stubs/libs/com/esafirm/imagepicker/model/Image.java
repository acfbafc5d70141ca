// Stand-in for esafirm's ImagePicker image model (com.esafirm.imagepicker.model), not served by any registry: one picked image.
package com.esafirm.imagepicker.model;

import android.net.Uri;

public class Image {
    private final Uri uri;

    public Image(Uri uri) { this.uri = uri; }

    public Uri getUri() { return uri; }

    public String getPath() { return uri.getPath(); }
}
