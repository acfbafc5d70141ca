/*
 * Records drawing into a Picture and replays it into a new ARGB_8888 bitmap; the selector uses it
 * from API 29. startCanvas begins a fresh recording on each call. buildBitmap ends the recording
 * and returns null when none was started.
 */
package com.jalvibex.library.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;

class PictureCanvas extends CanvasBackend {

    private Picture picture;
    private Canvas canvas;

    PictureCanvas(int width, int height) {
        super(width, height);
    }

    @Override
    public Canvas startCanvas() {
        picture = new Picture();
        canvas = picture.beginRecording(width, height);
        return canvas;
    }

    @Override
    public Bitmap buildBitmap() {

        if (picture == null) {
            return null;
        }

        picture.endRecording();
        return Bitmap.createBitmap(picture, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void reset() {
        picture = null;
        canvas = null;
    }
}
