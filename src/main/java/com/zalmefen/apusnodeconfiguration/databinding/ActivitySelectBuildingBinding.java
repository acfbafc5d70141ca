/*
 * Declares the binding type for the activity_select_building layout: four views plus a
 * SelectBuildingViewModel slot, with static inflate and bind factories. The overloads without a
 * component pass DataBindingUtil's default component and end in inflateInternal with the
 * activity_select_building layout id, and bind wraps an already inflated view. A subclass must
 * implement setViewModel and store the model in mViewModel for getViewModel to return it.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel;

public abstract class ActivitySelectBuildingBinding extends ViewDataBinding {
    /**
     * View references are assigned once in the constructor and never change.
     */
    @NonNull
    public final TextView noDataTextView;
    @NonNull
    public final ContentLoadingProgressBar progressBarLoadingBuildings;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerviewBuildings;
    @NonNull
    public final androidx.appcompat.widget.SearchView searchView;
    /**
     * Protected so a subclass's setViewModel can store it; getViewModel reads it back.
     */
    @Bindable
    protected SelectBuildingViewModel mViewModel;


    /**
     * Receives views already resolved by the subclass; _localFieldCount tells the base class how
     * many observed objects to track.
     */
    protected ActivitySelectBuildingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView noDataTextView
        , ContentLoadingProgressBar progressBarLoadingBuildings
        , androidx.recyclerview.widget.RecyclerView recyclerviewBuildings
        , androidx.appcompat.widget.SearchView searchView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noDataTextView = noDataTextView;
        this.progressBarLoadingBuildings = progressBarLoadingBuildings;
        this.recyclerviewBuildings = recyclerviewBuildings;
        this.searchView = searchView;
    }
    /**
     * A subclass is expected to store the model in mViewModel and request a rebind.
     */
    public abstract void setViewModel(@Nullable SelectBuildingViewModel viewModel);

    @Nullable
    public SelectBuildingViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false the inflated view is not added to root.
     */
    @NonNull
    public static ActivitySelectBuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySelectBuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivitySelectBuildingBinding>inflateInternal(inflater, com.zalmefen.apusnodeconfiguration.R.layout.activity_select_building, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, since the overload below passes null and
     * false.
     */
    @NonNull
    public static ActivitySelectBuildingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySelectBuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivitySelectBuildingBinding>inflateInternal(inflater, com.zalmefen.apusnodeconfiguration.R.layout.activity_select_building, null, false, component);
    }
    /**
     * Wraps a view already inflated from activity_select_building; the cast relies on the view
     * coming from that layout.
     */
    @NonNull
    public static ActivitySelectBuildingBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySelectBuildingBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivitySelectBuildingBinding)bind(component, view, com.zalmefen.apusnodeconfiguration.R.layout.activity_select_building);
    }
}
