/*
 * Binds a PhotosViewModel to the photos screen: it tracks which model properties changed as bits
 * in mDirtyFlags and applies only the affected views in executeBindings. setViewModel and
 * onFieldChange set the bits under the object lock, and requestRebind schedules the next pass. The
 * two FAB options route clicks through _internalCallbackOnClick to the model's gallery and camera
 * actions. The included header binding is kept in step: it is invalidated, checked for pending
 * work, given the lifecycle owner, and executed together with this binding.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class ActivityPhotosBindingImpl extends ActivityPhotosBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // There are eight view slots; slot 7 receives the machine_location_header binding that is
    // included under root slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
        new String[] {"machine_location_header"},
        new int[] {7},
        new int[] {com.zalmefen.apusnodeconfiguration.R.layout.machine_location_header});
    // zero_state is found by id and stored in slot 6; the other slots are found through their
    // binding tags.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.zalmefen.apusnodeconfiguration.R.id.zero_state, 6);
  }
  @NonNull
  private final com.nambimobile.widgets.efab.ExpandableFabLayout mboundView2;
  private final android.view.View.OnClickListener mCallback45;
  private final android.view.View.OnClickListener mCallback44;

  public ActivityPhotosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills the eight-slot array that the private constructor unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityPhotosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (com.nambimobile.widgets.efab.FabOption) bindings[5]
      , (com.nambimobile.widgets.efab.FabOption) bindings[4]
      , (com.nambimobile.widgets.efab.ExpandableFab) bindings[3]
      , (com.yarolegovich.discretescrollview.DiscreteScrollView) bindings[1]
      , (com.zalmefen.apusnodeconfiguration.databinding.MachineLocationHeaderBinding) bindings[7]
      , (android.view.View) bindings[6]
      );
    // The tags only served to locate views during mapBindings, so they are cleared once the fields
    // hold the views.
    this.constraintLayout.setTag(null);
    this.fabMenuAddFromCamera.setTag(null);
    this.fabMenuAddFromGallery.setTag(null);
    this.fabTakePicture.setTag(null);
    this.imageSwiper.setTag(null);
    setContainedBinding(this.include);
    this.mboundView2 = (com.nambimobile.widgets.efab.ExpandableFabLayout) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback45 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 2);
    mCallback44 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
    // At this point mDirtyFlags is replaced with the full-rebind bit 0x100, so the first
    // executeBindings attaches the listeners and evaluates every expression.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x100 is part of every mask in executeBindings, so it forces all branches to run.
        mDirtyFlags = 0x100L;
    }
    include.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the header counts as pending for the whole screen.
    if (include.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only this id is accepted, and it matches the id that setViewModel announces. Any other id
      // returns false so the caller knows the variable was not set.
      if (288 == variableId) {
        setViewModel((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel ViewModel) {
    // This registers the new model under local field 1, which replaces any observer on the
    // previous model, so its property changes come back through onFieldChange case 1.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x2 belongs to every viewModel-dependent mask, so swapping the model re-reads all of its
      // properties.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(288);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // The header gets the same owner so that its lifecycle-aware bindings follow this screen.
    super.setLifecycleOwner(lifecycleOwner);
    include.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeInclude((com.zalmefen.apusnodeconfiguration.databinding.MachineLocationHeaderBinding) object, fieldId);
      case 1 :
        return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeInclude(com.zalmefen.apusnodeconfiguration.databinding.MachineLocationHeaderBinding Include, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel ViewModel, int fieldId) {
    // fieldId 0 marks the whole model as changed and raises the same 0x2 bit as a model swap. Each
    // other id raises one property bit; for example, 273 sets 0x10, which only the title mask
    // 0x112 picks up.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 95) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 249) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 273) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 107) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 212) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 141) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and reset under the lock, so a change that arrives during binding
      // sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitle = null;
    int viewModelImagesExistsViewVISIBLEViewGONE = 0;
    // The model is read into a local once, so every read in this pass uses the same instance. With
    // a null model, title and subtitle stay null and every boolean stays false.
    com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel viewModel = mViewModel;
    java.lang.String viewModelSubtitle = null;
    boolean viewModelHeaderVisible = false;
    int viewModelImagesExistsViewGONEViewVISIBLE = 0;
    boolean viewModelPhotoButtonVisible = false;
    boolean viewModelLoadingDataNot = false;
    boolean viewModelImagesExists = false;
    boolean viewModelLoadingData = false;

    // 0x1fe covers the model bit and all property bits, so property reads are skipped entirely
    // when only the header bit 0x1 is dirty.
    if ((dirtyFlags & 0x1feL) != 0) {


      if (((dirtyFlags & 0x142L) != 0)) {
        if (viewModel != null) {
          // read viewModel.photoButtonVisible
          viewModelPhotoButtonVisible = viewModel.isPhotoButtonVisible();
        }
      }
      if (((dirtyFlags & 0x182L) != 0)) {
        if (viewModel != null) {
          // read viewModel.loadingData
          viewModelLoadingData = viewModel.isLoadingData();
        }


        // read !viewModel.loadingData
        viewModelLoadingDataNot = !viewModelLoadingData;
      }
      if (((dirtyFlags & 0x112L) != 0)) {
        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.getTitle();
        }
      }
      if (((dirtyFlags & 0x122L) != 0)) {
        if (viewModel != null) {
          // read viewModel.imagesExists
          viewModelImagesExists = viewModel.isImagesExists();
        }
        // When images are absent, including when the model is null, the swiper is GONE and the
        // zero-state view is VISIBLE; the two views always get opposite visibilities.
        if((dirtyFlags & 0x122L) != 0) {
          if(viewModelImagesExists) {
            dirtyFlags |= 0x1400L;
          }
          else {
            dirtyFlags |= 0xa00L;
          }
        }


        // read viewModel.imagesExists ? View.GONE : View.VISIBLE
        viewModelImagesExistsViewGONEViewVISIBLE = ((viewModelImagesExists) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // read viewModel.imagesExists ? View.VISIBLE : View.GONE
        viewModelImagesExistsViewVISIBLEViewGONE = ((viewModelImagesExists) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      // Worked example: a subtitle change sets 0x8, and 0x10a & 0x8 is non-zero, so only the
      // subtitle is re-read and pushed to the header, while the other masks give zero.
      if (((dirtyFlags & 0x10aL) != 0)) {
        if (viewModel != null) {
          // read viewModel.subtitle
          viewModelSubtitle = viewModel.getSubtitle();
        }
      }
      if (((dirtyFlags & 0x106L) != 0)) {
        if (viewModel != null) {
          // read viewModel.headerVisible
          viewModelHeaderVisible = viewModel.isHeaderVisible();
        }
      }
    }
    // Listeners and the FAB margin do not depend on the model, so they are applied only on a full
    // rebind.
    if ((dirtyFlags & 0x100L) != 0) {

      this.fabMenuAddFromCamera.setOnClickListener(mCallback45);
      this.fabMenuAddFromGallery.setOnClickListener(mCallback44);
      com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setFabMenuDpMargin(this.fabTakePicture, this.fabTakePicture.getResources().getInteger(R.integer.fab_menu_dp_margin));
    }
    if ((dirtyFlags & 0x182L) != 0) {

      this.fabTakePicture.setClickable(viewModelLoadingDataNot);
    }
    if ((dirtyFlags & 0x122L) != 0) {

      this.imageSwiper.setVisibility(viewModelImagesExistsViewVISIBLEViewGONE);
      this.zeroState.setVisibility(viewModelImagesExistsViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x106L) != 0) {

      this.include.setIsVisible(viewModelHeaderVisible);
    }
    if ((dirtyFlags & 0x10aL) != 0) {

      this.include.setSubTitle(viewModelSubtitle);
    }
    if ((dirtyFlags & 0x112L) != 0) {

      this.include.setTitle(viewModelTitle);
    }
    if ((dirtyFlags & 0x142L) != 0) {

      com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView2, viewModelPhotoButtonVisible);
    }
    // This runs last so the header setters called above take effect in the same pass.
    executeBindingsOn(include);
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onAddPhotoFromGallery();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onAddPhotoFromCamera();
        }
        break;
      }
    }
  }
  /**
   * The all-ones starting value is overwritten by invalidateAll in the constructor, so the first
   * pass sees only 0x100.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      0x1L: include
      0x2L: viewModel
      0x4L: viewModel.headerVisible
      0x8L: viewModel.subtitle
      0x10L: viewModel.title
      0x20L: viewModel.imagesExists
      0x40L: viewModel.photoButtonVisible
      0x80L: viewModel.loadingData
      0x100L: all bindings invalidated
  */
}
