/*
 * Binds a ManagedDevicesViewModel to the managed devices screen: a swipe-refresh layout and a
 * clickable view held as fab. Setting the view model registers it for change notifications, sets
 * dirty bit 0x1 and requests a rebind; any reported field change sets the same bit.
 * executeBindings then clears the flags. If a view model is present, it wires the refresh listener
 * and click handler to it and copies its loading state into the refresh spinner.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class FragmentManagedDevicesBindingImpl extends FragmentManagedDevicesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public FragmentManagedDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four views are mapped: index 0 is the root layout, 1 the banner, 2 the swipe layout and 3
    // the fab view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentManagedDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (com.zalmefen.designsystem.xmlBridge.BannerXmlBridge) bindings[1]
      , (android.widget.RelativeLayout) bindings[0]
      );
    this.bannerAppUpdate.setTag(null);
    this.fragmentManagedDevices.setTag(null);
    swipe = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2];
    fab = (View) bindings[3];
    swipe.setTag(null);
    fab.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 288 is accepted and routed to setViewModel; a value of the wrong type
    // throws ClassCastException, and any other id returns false.
    if (288 == variableId) {
      setViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel ViewModel) {
    // Uses slot 0 of the single local field given to the super constructor; replacing the model
    // moves the change listener to the new object.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Any field id counts, so every reported change reruns executeBindings; for example, a new
    // isLoadingData value reaches setRefreshing.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel viewModel = mViewModel;
    if (viewModel != null) {
      swipe.setOnRefreshListener(viewModel::onSwipeRefreshListener);
      fab.setOnClickListener(v -> viewModel.onAddNodeClick());
      swipe.setRefreshing(viewModel.isLoadingData());
    }
  }
  private androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe;
  private View fab;
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
