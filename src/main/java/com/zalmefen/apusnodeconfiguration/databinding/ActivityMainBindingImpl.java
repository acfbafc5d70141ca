/*
 * Feeds a MainViewModel's connection state and retry handler into the included
 * connectivity_and_data_views binding of activity_main. mapBindings creates the included binding
 * in slot 2, and this binding treats it as a child: invalidation, pending checks and
 * executeBindings all reach it. onFieldChange turns the model's property ids into dirty bits.
 * executeBindings then pushes only the values whose bits are set and runs the child's bindings.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.MainViewModel;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Three slots; the include sits under slot 0, the drawer root, and its binding is stored in
    // slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"connectivity_and_data_views"},
        new int[] {2},
        new int[] {R.layout.connectivity_and_data_views});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
  @NonNull
  private final ConnectivityAndDataViewsBinding mboundView01;

  public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (com.google.android.material.navigation.NavigationView) bindings[1]
      );
    this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView01 = (ConnectivityAndDataViewsBinding) bindings[2];
    // Records this binding as the include's containing binding.
    setContainedBinding(this.mboundView01);
    this.navView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the catch-all bit, which both masks in executeBindings contain.
        mDirtyFlags = 0x8L;
    }
    // The child is invalidated too, so a full rebind also refreshes the included views.
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending bindings in the child count as pending here.
    return mboundView01.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (288 == variableId) {
      setViewModel((MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MainViewModel ViewModel) {
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Lets observers of this binding hear that its viewModel property changed.
    notifyPropertyChanged(288);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Changes from any observable other than the view model are ignored.
    if (localFieldId != 0) return false;
    // 0: all properties, 46: connectionState, 222: retryHandler
    long flag = fieldId == 0 ? 0x1L : fieldId == 46 ? 0x2L : fieldId == 222 ? 0x4L : 0;
    synchronized(this) {
      mDirtyFlags |= flag;
    }
    // An unknown property id gives 0, so nothing is marked and no rebind is requested.
    return flag != 0;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MainViewModel viewModel = mViewModel;
    // 0xb is 0x1 | 0x2 | 0x8: a new model, a connectionState change or a full invalidation; a
    // retryHandler change alone gives 0x4 & 0xb = 0 and skips this step.
    if ((dirtyFlags & 0xbL) != 0) {
      // read viewModel.connectionState
      this.mboundView01.setConnectionState(viewModel != null ? viewModel.getConnectionState() : null);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // read viewModel.retryHandler
      this.mboundView01.setRetryHandler(viewModel != null ? viewModel.getRetryHandler() : null);
    }
    // Runs the child's pending bindings now, after its variables have been set.
    executeBindingsOn(mboundView01);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.connectionState
      flag 2 (0x4L): viewModel.retryHandler
      flag 3 (0x8L): null
  flag mapping end*/
}
