/*
 * Declares the binding type for the activity_search_machine layout: it holds the five views the
 * layout exposes and a BaseSearchMachineViewModel slot, and it offers static inflate and bind
 * factories. Each overload without a component fills in DataBindingUtil's default component and
 * ends in inflateInternal with the activity_search_machine layout id. bind does the same for an
 * already inflated view. Setting the view model is left to a subclass, which must store it in
 * mViewModel for getViewModel to return it.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySearchMachineBinding extends ViewDataBinding {
    /**
     * View references are assigned once in the constructor and never change.
     */
    @NonNull
    public final LinearLayout layoutBottomBannerAddMachine;
    @NonNull
    public final TextView noDataTextView;
    @NonNull
    public final ContentLoadingProgressBar progressBarLoadingMachines;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerviewMachines;
    @NonNull
    public final androidx.appcompat.widget.SearchView searchView;
    /**
     * Protected so the subclass's setViewModel can store it; getViewModel reads it back.
     */
    @Bindable
    protected com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel mViewModel;


    /**
     * Receives views already resolved by the subclass; _localFieldCount tells the base class how
     * many observed objects to track.
     */
    protected ActivitySearchMachineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layoutBottomBannerAddMachine
        , TextView noDataTextView
        , ContentLoadingProgressBar progressBarLoadingMachines
        , androidx.recyclerview.widget.RecyclerView recyclerviewMachines
        , androidx.appcompat.widget.SearchView searchView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutBottomBannerAddMachine = layoutBottomBannerAddMachine;
        this.noDataTextView = noDataTextView;
        this.progressBarLoadingMachines = progressBarLoadingMachines;
        this.recyclerviewMachines = recyclerviewMachines;
        this.searchView = searchView;
    }
    /**
     * ActivitySearchMachineBindingImpl implements this by registering for changes, storing the
     * model and requesting a rebind.
     */
    public abstract void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel viewModel);

    @Nullable
    public com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The root is the parent used during inflation; with attachToRoot false the new view is not
     * added to it.
     */
    @NonNull
    public static ActivitySearchMachineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySearchMachineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivitySearchMachineBinding>inflateInternal(inflater, com.zalmefen.apusnodeconfiguration.R.layout.activity_search_machine, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, since the overload below passes null and
     * false.
     */
    @NonNull
    public static ActivitySearchMachineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySearchMachineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivitySearchMachineBinding>inflateInternal(inflater, com.zalmefen.apusnodeconfiguration.R.layout.activity_search_machine, null, false, component);
    }
    /**
     * Wraps a view already inflated from activity_search_machine; the cast relies on the view
     * coming from that layout.
     */
    @NonNull
    public static ActivitySearchMachineBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySearchMachineBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivitySearchMachineBinding)bind(component, view, com.zalmefen.apusnodeconfiguration.R.layout.activity_search_machine);
    }
}
