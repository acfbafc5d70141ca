/*
 * Abstract base for offscreen drawing backends: it holds the target width and height, and each
 * subclass supplies a recording canvas, the finished bitmap and a reset.
 */
package com.jalvibex.library.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;

abstract class CanvasBackend {

    protected int width;
    protected int height;

    protected CanvasBackend(int width, int height) {
        this.width = width;
        this.height = height;
    }

    protected abstract Canvas startCanvas();
    protected abstract Bitmap buildBitmap();
    protected abstract void reset();
}
