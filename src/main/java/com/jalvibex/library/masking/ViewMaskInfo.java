/*
 * Masking record for a view and an optional secondary view. Both are held weakly, so the record
 * does not keep them alive. It carries the flags and timing used to decide whether and for how
 * long the view is masked, and inherits its rectangles from WindowState.
 */
package com.jalvibex.library.masking;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalvibex.library.util.DeviceInfoProvider;

import java.lang.ref.WeakReference;
import java.util.List;

class ViewMaskInfo extends WindowState
{
    public boolean locked;

    public boolean ignored;

    final boolean fullScreen;
    private final WeakReference<View> viewRef;
    private final WeakReference<View> secondaryViewRef;

    WeakReference<View> targetRef;
    EditType editType;
    Long expiry;
    Boolean permanent;
    long timeMs;
    private boolean hidden;
    private Boolean overlay;

    public ViewMaskInfo( View view, View secondaryView, boolean fullScreen )
    {
        this.viewRef = view == null ? null : new WeakReference<>( view );
        this.secondaryViewRef = secondaryView == null ? null : new WeakReference<>( secondaryView );
        this.fullScreen = fullScreen;
    }

    public View getSecondaryView() {
        return secondaryViewRef == null ? null : secondaryViewRef.get();
    }

    public View getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * Valid when marked permanent, or when expiry is set and not earlier than timestamp; expiry
     * 5000 is valid at 5000 but not at 5001.
     */
    public boolean isValidAt( long timestamp )
    {
        return permanent || expiry != null && expiry >= timestamp;
    }

    public boolean isOverlayWindow(View view) {
        // The window-type result is computed once and cached. The early false returns, taken when
        // the root has no window layout params, are not cached and are rechecked on the next call.
        if ( overlay == null )
        {
            View windowDecorView = view.getRootView();
            if ( windowDecorView == null )
            {
                return false;
            }
            ViewGroup.LayoutParams attributes = windowDecorView.getLayoutParams();

            if ( !(attributes instanceof WindowManager.LayoutParams) )
            {
                return false;
            }

            // True only when the root window's type is TYPE_APPLICATION.
            this.overlay = ((WindowManager.LayoutParams)attributes).type ==
                    WindowManager.LayoutParams.TYPE_APPLICATION;
        }

        return overlay;
    }

    public void setBounds(int left, int top, int right, int bottom, int prevLeft, int prevTop, int prevRight, int prevBottom){}

    public boolean shouldSkip(View view){return false;}
    public List<RectState> collectRects(int scale, DeviceInfoProvider.ScreenSize2 realScreenSize, long now){return getRects();}
    public void reset(){}
    public void setHidden(boolean isHidden){hidden=isHidden;}
    /**
     * Maskable unless marked ignored or locked.
     */
    public boolean isMaskable(){return !ignored && !locked;}
    public boolean hasChangedSince(long timeMs) { return false; }
    public boolean isStale(long now){return false;}
    public boolean isHidden() { return hidden; }
}
