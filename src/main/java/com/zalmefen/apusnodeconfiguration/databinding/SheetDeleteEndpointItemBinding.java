/*
 * Declares the single text view and the two bindable values, a deleted endpoint item and a view
 * model, for the sheet_delete_endpoint_item layout, plus the static factories for it. Getters
 * return the protected fields, and setters are abstract so the implementing class decides whether
 * a change schedules a rebind. inflate creates the view tree from the layout, and bind wraps a
 * view already inflated from it. Each overload without a component uses DataBindingUtil's default
 * one.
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
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.models.DeletedEndpointItem;

public abstract class SheetDeleteEndpointItemBinding extends ViewDataBinding {

    @Bindable
    protected DeletedEndpointItem mDeletedEndpointItem;
    @Bindable
    protected BaseViewModel mViewModel;
    @NonNull
    public final TextView tvEndpoint;

    /**
     * Stores the text view that the subclass located; _localFieldCount sizes the base class's
     * table of observed fields.
     */
    protected SheetDeleteEndpointItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvEndpoint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvEndpoint = tvEndpoint;
    }

    public abstract void setDeletedEndpointItem(@Nullable DeletedEndpointItem deletedEndpointItem);

    @Nullable
    public DeletedEndpointItem getDeletedEndpointItem() {
        return mDeletedEndpointItem;
    }

    /**
     * In the implementing class, this setter only stores the value and requests no rebind.
     */
    public abstract void setViewModel(@Nullable BaseViewModel viewModel);

    @Nullable
    public BaseViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SheetDeleteEndpointItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SheetDeleteEndpointItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SheetDeleteEndpointItemBinding>inflateInternal(inflater, R.layout.sheet_delete_endpoint_item, root, attachToRoot, component);
    }

    @NonNull
    public static SheetDeleteEndpointItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SheetDeleteEndpointItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SheetDeleteEndpointItemBinding>inflateInternal(inflater, R.layout.sheet_delete_endpoint_item, null, false, component);
    }

    /**
     * The view must have been inflated from sheet_delete_endpoint_item; the result is cast to this
     * type.
     */
    public static SheetDeleteEndpointItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SheetDeleteEndpointItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (SheetDeleteEndpointItemBinding)bind(component, view, R.layout.sheet_delete_endpoint_item);
    }
}
