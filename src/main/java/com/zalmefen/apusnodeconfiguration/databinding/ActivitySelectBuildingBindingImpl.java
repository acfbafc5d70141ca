package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class ActivitySelectBuildingBindingImpl extends ActivitySelectBuildingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots are allocated for the binding's view array, so every index used below (the
        // include at 4, the recycler view at 5) must stay under six.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Root index 0 hosts connectivity_and_data_views, kept in slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"connectivity_and_data_views"},
            new int[] {4},
            new int[] {R.layout.connectivity_and_data_views});
        sViewsWithIds = new SparseIntArray();
        // Slot 5 holds the view with this id; these indices must not collide.
        sViewsWithIds.put(R.id.recyclerviewBuildings, 5);
    }
    // views
    private final RelativeLayoutHolder unused_placeholder_never_declared = null;
}
