/*
 * Records drawing into a RenderNode display list and turns it into a software bitmap through
 * ThreadedRenderer. The selector uses it from API 26 up to, but not including, API 29. startCanvas
 * creates the node and keeps it with its canvas. buildBitmap ends the recording, renders a
 * hardware bitmap and copies it to ARGB_8888, and reset drops both fields. Failures are logged and
 * yield null.
 */
package com.jalvibex.library.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.DisplayListCanvas;
import android.view.RenderNode;
import android.view.ThreadedRenderer;

import com.jalvibex.library.util.Logger2;
import com.fullstory.FS;

class HardwareCanvas2 extends CanvasBackend {

    private static final String TAG = "b";

    private RenderNode renderNode;
    private DisplayListCanvas displayCanvas;

    HardwareCanvas2(int width, int height) {
        super(width, height);
    }

    @Override
    public Canvas startCanvas() {
        try {
            RenderNode node = RenderNode.create("HardwareCanvasApiO", null);
            // The node's bounds are set to 0,0 through width,height with clipping on, so anything
            // drawn outside the target size is dropped.
            node.setLeftTopRightBottom(0, 0, width, height);
            node.setClipToBounds(true);
            DisplayListCanvas canvas = node.start(width, height);
            // Both fields are set only when start succeeds, so buildBitmap returns null after a
            // failed start.
            if (canvas != null) {
                renderNode = node;
                displayCanvas = canvas;
                return displayCanvas;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "error creating canvas", e);
        }

        return null;
    }

    @Override
    public Bitmap buildBitmap() {

        if (renderNode == null || displayCanvas == null) {
            return null;
        }

        try {
            // The recording must be ended before the node can be rendered into a bitmap.
            renderNode.end(displayCanvas);
            Bitmap hwBitmap = ThreadedRenderer.createHardwareBitmap(renderNode, width, height);
            if (hwBitmap != null) {
                // Copy the hardware bitmap into a software ARGB_8888 bitmap
                Bitmap bitmap = hwBitmap.copy(Bitmap.Config.ARGB_8888, false);
                bitmap.setPremultiplied(true);
                FS.bitmap_recycle(hwBitmap);
                return bitmap;
            }
        }
        catch (Exception e) {
            Logger2.error(TAG, "error building bitmap", e);
        }

        return null;
    }

    @Override
    protected void reset() {
        renderNode = null;
        displayCanvas = null;
    }
}
