/*
 * Declares the binding type for the fragment_building layout. It holds the two TextViews for a
 * building's name and address and two bindable inputs: a building list item and a
 * SelectBuildingViewModel. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_building, and the result is cast
 * to this type. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 * Subclasses implement the two setters, which fill the protected fields that the getters return.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.SelectBuildingRecyclerViewItem;
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel;

public abstract class FragmentBuildingBinding extends ViewDataBinding {
    @NonNull
    public final TextView textviewBuildingAddress;
    @NonNull
    public final TextView textviewBuildingName;
    @Bindable
    protected SelectBuildingRecyclerViewItem mBuildingItem;
    @Bindable
    protected SelectBuildingViewModel mViewModel;

    /**
     * _localFieldCount is how many observable inputs the subclass tracks. The two views arrive
     * already found by the subclass.
     */
    protected FragmentBuildingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textviewBuildingAddress, TextView textviewBuildingName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textviewBuildingAddress = textviewBuildingAddress;
        this.textviewBuildingName = textviewBuildingName;
    }

    @NonNull
    public static FragmentBuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentBuildingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_building, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBuildingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the caller decides where the root view
        // goes.
        return (FragmentBuildingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_building, null, false, component);
    }

    @NonNull
    public static FragmentBuildingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBuildingBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentBuildingBinding)bind(component, view, R.layout.fragment_building);
    }

    /**
     * Implemented by the subclass, which also marks the views for rebinding. getBuildingItem
     * returns whatever was last set, including null.
     */
    public abstract void setBuildingItem(@Nullable SelectBuildingRecyclerViewItem BuildingItem);

    @Nullable
    public SelectBuildingRecyclerViewItem getBuildingItem() {
        return this.mBuildingItem;
    }

    public abstract void setViewModel(@Nullable SelectBuildingViewModel ViewModel);

    @Nullable
    public SelectBuildingViewModel getViewModel() {
        return this.mViewModel;
    }
}
