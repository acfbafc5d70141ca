/*
 * Draws onto a caller's bitmap through an offscreen backend. begin wraps the bitmap in a Canvas
 * and returns the backend's recording canvas. finish turns that recording into a bitmap, draws it
 * at the bitmap's origin and releases the backend. finish relies on begin having set both fields
 * first.
 */
package com.jalvibex.library.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;

import com.fullstory.FS;

public class HardwareCanvas {

    private Canvas target;

    private CanvasBackend backend;

    public Canvas begin(final Bitmap target) {
        this.target = new Canvas(target);
        // The backend is sized from the bitmap given here, and finish clears it, so each
        // begin/finish pair gets a fresh backend.
        if (backend == null) {
            createBackend(target.getWidth(), target.getHeight());
        }
        return backend.startCanvas();
    }

    public void finish() {
        Bitmap bitmap = backend.buildBitmap();
        if (bitmap != null) {
            target.drawBitmap(bitmap, 0f, 0f, null);
            FS.bitmap_recycle(bitmap);
        }
        release();
    }

    private void createBackend(final int width, final int height) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backend = new PictureCanvas(width, height);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            backend = new HardwareCanvas2(width, height);
        }
        else {
            // Below API 26 there is no backend, so begin fails with this exception.
            throw new RuntimeException();
        }
    }

    public void release() {
        if (backend != null) {
            backend.reset();
            backend = null;
        }
    }
}
