/*
 * Places a marker image, found by id within the image view's parent, at a point given as fractions
 * of the displayed image, then reveals it with a scale-in animation after a short delay. The
 * displayed size is the image matrix's scale times the drawable's intrinsic size. The margins are
 * half the parent's leftover space, which places the image centred.
 */
package com.zalmefen.apusnodeconfiguration.imagehelpers;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmefen.apusnodeconfiguration.R;

public final class ImageOverlay {
    /**
     * Delay in milliseconds before the marker reappears.
     */
    private final static int SHOW_MARKER_DELAY = 300;

    /**
     * Returns without effect for a null position, a zero id, a null view, a finishing activity, or
     * a parent with no view of that id. The view's context must be an AppCompatActivity, since it
     * is cast directly.
     */
    public static void translate(int overlayResourceId, PointF positionInRatio, ImageView imageView) {
        if (positionInRatio == null) {
            return;
        }

        if (overlayResourceId == 0) {
            return;
        }

        if(imageView == null) return;

        AppCompatActivity activity = ((AppCompatActivity) imageView.getContext());
        if (activity.isFinishing()) {
            return;
        }

        View parent = (View) imageView.getParent();
        ImageView marker = parent.findViewById(overlayResourceId);
        if (marker == null) {
            return;
        }
        // Hidden first so the marker never shows at its old spot while the delayed reveal is
        // pending.
        marker.setVisibility(View.GONE);

        int parentHeight = parent.getHeight();
        int parentWidth = parent.getWidth();
        PointF imageViewDrawableSize = getImageViewDrawableSize(imageView);
        float widthMargin = (parentWidth - imageViewDrawableSize.x) / 2;
        float heightMargin = (parentHeight - imageViewDrawableSize.y) / 2;

        // Example: a 1000 by 800 parent showing a 600 by 400 image gives margins of 200 and 200. A
        // point at (0.5, 0.25) with a 40 by 40 marker lands at x = 200 + 300 - 20 = 480 and y =
        // 200 + 100 - 20 = 280, centring the marker on the point. The half-sizes use integer
        // division.
        float xPosition = widthMargin + (positionInRatio.x * imageViewDrawableSize.x - marker.getDrawable().getIntrinsicWidth() / 2);
        float yPosition = heightMargin + (positionInRatio.y * imageViewDrawableSize.y - marker.getDrawable().getIntrinsicHeight() / 2);
        marker.setTranslationX(xPosition);
        marker.setTranslationY(yPosition);

        // The Handler uses the current thread's looper, so the reveal runs on that thread after
        // the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation scaleInAnimation = AnimationUtils.loadAnimation(marker.getContext(), R.anim.scale_in);
                marker.startAnimation(scaleInAnimation);
                marker.setVisibility(View.VISIBLE);
            }
        }, SHOW_MARKER_DELAY);
    }

    /**
     * Only the scale terms of the matrix are read, so translation is ignored. Example: a scale of
     * 0.5 on a 1200 by 800 drawable gives 600 by 400.
     */
    private static PointF getImageViewDrawableSize(ImageView imageView) {
        float[] f = new float[9];
        imageView.getImageMatrix().getValues(f);
        final float scaleX = f[Matrix.MSCALE_X];
        final float scaleY = f[Matrix.MSCALE_Y];
        final float width = scaleX * imageView.getDrawable().getIntrinsicWidth();
        final float height = scaleY * imageView.getDrawable().getIntrinsicHeight();

        return new PointF(width, height);
    }
}
