/*
 * Declares the typed views of the machine_bearing_item layout (a circle bearing icon, a frame and
 * a serviceability icon) and two bindable variables: the bearing row item and the machine mapping
 * view model. The setters are abstract and left to a concrete subclass, while the getters return
 * the stored fields. Every static inflate and bind factory resolves to the machine_bearing_item
 * layout and uses the default binding component unless one is passed in.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.models.MachineRecyclerViewItem;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MachineBearingItemBinding extends ViewDataBinding {

    // Field Data Variables
    public final CircleImageView bearingIconState;
    public final FrameLayout frame01;
    public final ImageView serviceabilityIcon;

    // View Model Variables
    @Bindable
    protected MachineRecyclerViewItem mBearingItem;
    @Bindable
    protected MachineMappingViewModel mViewModel;

    /**
     * Stores the views found by the subclass as final fields, so callers reach them without
     * lookups.
     */
    protected MachineBearingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView bearingIconState
        , FrameLayout frame01
        , ImageView serviceabilityIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bearingIconState = bearingIconState;
        this.frame01 = frame01;
        this.serviceabilityIcon = serviceabilityIcon;
    }

    //getters, setters
    public abstract void setBearingItem(@Nullable MachineRecyclerViewItem BearingItem);

    @Nullable
    public MachineRecyclerViewItem getBearingItem() {
        // Null until setBearingItem has stored an item.
        return mBearingItem;
    }

    public abstract void setViewModel(@Nullable MachineMappingViewModel ViewModel);

    @Nullable
    public MachineMappingViewModel getViewModel() {
        // Null until setViewModel has been called.
        return mViewModel;
    }

    // Inflate Methods
    @NonNull
    public static MachineBearingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component on to the four-argument form, which is marked deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MachineBearingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies layout params for the inflated root even when attachToRoot is
        // false; with true, the layout is also added to it.
        return ViewDataBinding.<MachineBearingItemBinding>inflateInternal(inflater, com.zalmefen.apusnodeconfiguration.R.layout.machine_bearing_item, root, attachToRoot, component);
    }

    @NonNull
    public static MachineBearingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MachineBearingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned root is detached and has no parent
        // layout params.
        return ViewDataBinding.<MachineBearingItemBinding>inflateInternal(inflater, com.zalmefen.apusnodeconfiguration.R.layout.machine_bearing_item, null, false, component);
    }

    @NonNull
    public static MachineBearingItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MachineBearingItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from machine_bearing_item; the layout id tells the library
        // which binding to create.
        return (MachineBearingItemBinding)bind(component, view, com.zalmefen.apusnodeconfiguration.R.layout.machine_bearing_item);
    }

}
