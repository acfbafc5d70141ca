/*
 * Declares the binding type for the registered-nodes layout: public references to its progress
 * bar, list, empty-state text and heading, plus a bindable RegisteredNodesViewModel slot that
 * subclasses fill through setViewModel. Static bind and inflate helpers load that layout and cast
 * the result, using the default binding component when none is given.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesViewModel;

public abstract class ActivityRegisteredNodesBinding extends ViewDataBinding {

    // Views
    public final TextView noDataTextView;
    public final ContentLoadingProgressBar progressBar;
    public final RecyclerView recyclerViewBuildingsNodes;
    public final TextView textViewConnectMachineX;

    // Variable Setters
    public abstract void setViewModel(@Nullable RegisteredNodesViewModel ViewModel);

    // Variable Getters
    public RegisteredNodesViewModel getViewModel() {
        // Returns whatever setViewModel last stored; this is null until a view model is bound.
        return mViewModel;
    }

    // Static Methods
    @Deprecated
    public static ActivityRegisteredNodesBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // Binds an already-inflated view, which must come from the activity_registered_nodes
        // layout for the cast to succeed.
        return (ActivityRegisteredNodesBinding)bind(bindingComponent, root, R.layout.activity_registered_nodes);
    }

    public static ActivityRegisteredNodesBinding bind(@NonNull View root) {
        // Uses the application-wide default binding component.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRegisteredNodesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the new views are added to root; otherwise root only supplies
        // layout parameters.
        return (ActivityRegisteredNodesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_registered_nodes, root, attachToRoot, bindingComponent);

    }
    @Deprecated
    public static ActivityRegisteredNodesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityRegisteredNodesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_registered_nodes, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityRegisteredNodesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisteredNodesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    // Bound Fields
    @Bindable
    protected RegisteredNodesViewModel mViewModel;

    // Initialisers
    protected ActivityRegisteredNodesBinding(@Nullable Object _bindingComponent, @NonNull View root, int localFieldCount
        , TextView noDataTextView
        , ContentLoadingProgressBar progressBar
        , RecyclerView recyclerViewBuildingsNodes
        , TextView textViewConnectMachineX
        ) {
        // The subclass supplies the view references, taken from the mapped layout in a fixed
        // order, and the number of observed fields.
        super(_bindingComponent, root, localFieldCount);
        this.noDataTextView = noDataTextView;
        this.progressBar = progressBar;
        this.recyclerViewBuildingsNodes = recyclerViewBuildingsNodes;
        this.textViewConnectMachineX = textViewConnectMachineX;
    }
}
