/*
 * Connects an AppSearchViewModel to the search screen's views: a progress bar, a no-data image and
 * text, their container, and an included connectivity-and-data layout. Each model property change
 * sets its own bit in mDirtyFlags through onChangeViewModel. executeBindings takes those bits,
 * reads only the properties whose masks match, and pushes the values to the views and the included
 * binding, then runs that binding's pending work. Invalidation, pending-state checks and the
 * lifecycle owner are forwarded to the included binding so the two stay in step.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchViewModel;

public class ActivityAppSearchBindingImpl extends ActivityAppSearchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // The root element (slot 0) hosts one include, whose binding goes to slot 5 of the seven-slot
    // bindings array.
    sIncludes.setIncludes(0, 
        new String[] {"connectivity_and_data_views"},
        new int[] {5},
        new int[] {com.zalmefen.apusnodeconfiguration.R.layout.connectivity_and_data_views});
    sViewsWithIds = new SparseIntArray();
    // The recycler view has an id but no expression, so it is found by id and placed at slot 6.
    sViewsWithIds.put(com.zalmefen.apusnodeconfiguration.R.id.recyclerViewAppSearch, 6);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  @Nullable
  private final com.zalmefen.apusnodeconfiguration.databinding.ConnectivityAndDataViewsBinding mboundView01;

  @NonNull
  private final RelativeLayout mboundView2;

  public ActivityAppSearchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityAppSearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView01 = (com.zalmefen.apusnodeconfiguration.databinding.ConnectivityAndDataViewsBinding) bindings[5];
    // Registers the included binding as a child so it is rebound together with this one.
    setContainedBinding(this.mboundView01);
    this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.noDataImage.setTag(null);
    this.noDataTextView.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x100 survives. It is part of every mask in executeBindings, so a full
      // invalidation rereads every property.
      mDirtyFlags = 0x100L;
    }
    // The included layout is invalidated too, because its views depend on values this class sets
    // on it.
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
    // Pending work in the included binding counts as pending here, even when no local bits are
    // set.
    if (mboundView01.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 288: viewModel
    if (288 == variableId) {
      setViewModel((AppSearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AppSearchViewModel ViewModel) {
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(288);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed down so the included layout observes with the same lifecycle owner as this one.
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((AppSearchViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModel(AppSearchViewModel ViewModel, int fieldId) {
    // 0: all properties
    if (fieldId == 0) {
      synchronized(this) {
        // A whole-model change sets 0x1, which appears in every property mask, so all values are
        // reread.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // 141: loadingData
    else if (fieldId == 141) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // 172: noDataTextVisible
    else if (fieldId == 172) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    // 171: noDataResourceImage
    else if (fieldId == 171) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // 169: noDataLabel
    else if (fieldId == 169) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    // 46: connectionState
    else if (fieldId == 46) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    // 170: noDataMessageVisible
    else if (fieldId == 170) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    // 222: retryHandler
    else if (fieldId == 222) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    // Ids outside the listed properties leave the flags untouched and report no change, so no
    // rebind is scheduled.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are read and cleared under the lock, so changes arriving during this pass mark
      // the next one.
      mDirtyFlags = 0;
    }
    boolean viewModelIsNoDataTextVisible = false;
    int viewModelNoDataResourceImage = 0;
    boolean viewModelIsNoDataMessageVisible = false;
    ConnectionState viewModelConnectionState = null;
    boolean viewModelLoadingData = false;
    java.lang.String viewModelNoDataLabel = null;
    int viewModelLoadingDataViewGONEViewVISIBLE = 0;
    IConnectivityRetryHandler viewModelRetryHandler = null;

    AppSearchViewModel viewModel = mViewModel;
    // 0x181 is the model bit, the full-rebind bit and the retryHandler bit; the nested check
    // repeats the same test.
    if ((dirtyFlags & 0x181L) != 0) {

      if ((dirtyFlags & 0x181L) != 0) {
        // read viewModel.retryHandler
        viewModelRetryHandler = ((viewModel != null) ? viewModel.getRetryHandler() : null);
      }
    }
    // 0x1ff covers bits 0 to 8, so any model-side change enters this block. With a null model each
    // value keeps its default of false, 0 or null.
    if ((dirtyFlags & 0x1ffL) != 0) {

      // Example: a loadingData event sets 0x2, and 0x2 & 0x103 is nonzero, so loadingData is read
      // and true becomes View.VISIBLE, false View.GONE. Masks such as 0x105 and 0x109 give zero,
      // so those views are left alone.
      if ((dirtyFlags & 0x103L) != 0) {
        // read viewModel.loadingData
        viewModelLoadingData = ((viewModel != null) ? viewModel.isLoadingData() : false);

        if ((dirtyFlags & 0x103L) != 0) {
          if (viewModelLoadingData) {
            dirtyFlags |= 0x400L;
          }
          else {
            dirtyFlags |= 0x200L;
          }
        }


        // read viewModel.loadingData ? View.VISIBLE : View.GONE
        viewModelLoadingDataViewGONEViewVISIBLE = ((viewModelLoadingData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }

      if ((dirtyFlags & 0x105L) != 0) {
        // read viewModel.noDataTextVisible
        viewModelIsNoDataTextVisible = ((viewModel != null) ? viewModel.isNoDataTextVisible() : false);
      }

      if ((dirtyFlags & 0x141L) != 0) {
        // read viewModel.noDataMessageVisible
        viewModelIsNoDataMessageVisible = ((viewModel != null) ? viewModel.isNoDataMessageVisible() : false);
      }

      if ((dirtyFlags & 0x111L) != 0) {
        // read viewModel.noDataLabel
        viewModelNoDataLabel = ((viewModel != null) ? viewModel.getNoDataLabel() : null);
      }

      if ((dirtyFlags & 0x109L) != 0) {
        // read viewModel.noDataResourceImage
        viewModelNoDataResourceImage = ((viewModel != null) ? viewModel.getNoDataResourceImage() : 0);
      }

      if ((dirtyFlags & 0x121L) != 0) {
        // read viewModel.connectionState
        viewModelConnectionState = ((viewModel != null) ? viewModel.getConnectionState() : null);
      }
    }
    if ((dirtyFlags & 0x121L) != 0) {

      // The included binding receives values through its setters; they reach its views when
      // executeBindingsOn runs below.
      this.mboundView01.setConnectionState(viewModelConnectionState);
    }
    if ((dirtyFlags & 0x111L) != 0) {

      this.mboundView01.setNoDataLabel(viewModelNoDataLabel);
      // The label feeds both the included layout and this screen's own no-data text view.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noDataTextView, viewModelNoDataLabel);
    }
    if ((dirtyFlags & 0x141L) != 0) {

      this.mboundView01.setNoDataMessageVisible(viewModelIsNoDataMessageVisible);
    }
    if ((dirtyFlags & 0x181L) != 0) {

      this.mboundView01.setRetryHandler(viewModelRetryHandler);
    }
    if ((dirtyFlags & 0x105L) != 0) {

      // noDataTextVisible toggles the whole mboundView2 container, not just the text view.
      com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView2, viewModelIsNoDataTextVisible);
    }
    if ((dirtyFlags & 0x109L) != 0) {

      com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setImageResource(this.noDataImage, viewModelNoDataResourceImage);
    }
    if ((dirtyFlags & 0x103L) != 0) {

      // A null model means loadingData is false, so the progress bar is hidden.
      com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setVisibility(this.progressBar, viewModelLoadingDataViewGONEViewVISIBLE);
    }
    // Runs last, so the included binding applies the values just set on it within the same pass.
    executeBindingsOn(mboundView01);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.loadingData
      flag 2 (0x4L): viewModel.noDataTextVisible
      flag 3 (0x8L): viewModel.noDataResourceImage
      flag 4 (0x10L): viewModel.noDataLabel
      flag 5 (0x20L): viewModel.connectionState
      flag 6 (0x40L): viewModel.noDataMessageVisible
      flag 7 (0x80L): viewModel.retryHandler
      flag 8 (0x100L): null
      flag 9 (0x200L): viewModel.loadingData ? View.VISIBLE : View.GONE
      flag 10 (0x400L): viewModel.loadingData ? View.VISIBLE : View.GONE
  flag mapping end*/
}
