/*
 * Forwards vertical offset changes of a Material AppBarLayout to an OffsetCallback, and does
 * nothing when ViewChecks reports the Material library or AppBarLayout as unavailable. The
 * constructor builds one listener, and register attaches that same listener to each bar view
 * passed in.
 */
package com.jalvibex.library.masking;

import android.view.View;

import com.jalvibex.library.util.ViewChecks;
import com.google.android.material.appbar.AppBarLayout;

class AppBarListener {

    private final OffsetCallback callback;
    /**
     * Held as Object and cast only in refreshListener, which runs behind the same library checks
     * as its creation.
     */
    private Object listener;

    public AppBarListener(OffsetCallback callback) {
        this.callback = callback;
        if (ViewChecks.hasMaterialLibrary && ViewChecks.hasAppBarLayout) {
            createListener();
        }
    }

    private void refreshListener(View barView) {
        final AppBarLayout layout = (AppBarLayout) barView;
        // Removing before adding keeps a view registered twice from getting each offset twice.
        layout.removeOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) listener);
        layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) listener);
    }

    public void register(View barView) {
        if (ViewChecks.hasMaterialLibrary && ViewChecks.hasAppBarLayout) {
            refreshListener(barView);
        }
    }

    private void createListener() {
        listener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                callback.onOffset(appBarLayout, verticalOffset);
            }
        };
    }

    public interface OffsetCallback {
        void onOffset(View bar, int offset);
    }
}
