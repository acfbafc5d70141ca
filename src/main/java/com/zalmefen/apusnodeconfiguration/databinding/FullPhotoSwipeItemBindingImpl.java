/*
 * Binds one full-screen photo page to a PhotosViewModel and a page position. Each setter records a
 * dirty bit and schedules a rebind; executeBindings then reads the image URL, tag text, tag
 * visibility and survey-flow flag from the model for that position and writes them to the
 * PhotoView, the tag label and the caption text. Changes to the model object itself arrive through
 * onFieldChange, which sets the same bit as setViewModel. All dirty-flag access is guarded by
 * synchronizing on the binding.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel;

public class FullPhotoSwipeItemBindingImpl extends FullPhotoSwipeItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The progress views carry no expressions, so mapBindings finds them by resource id and
        // stores them at slots 4 and 5. Slots 0 to 3 are found through the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBarLayout, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.github.chrisbanes.photoview.PhotoView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * Bit 0x1 is the view model, 0x2 is the position and 0x4 is a full refresh. Bits 0x8 and 0x10
     * are only set on the local copy inside executeBindings. Starting at -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1;

    public FullPhotoSwipeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 must cover the highest slot used, which is 5 for progressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FullPhotoSwipeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.github.chrisbanes.photoview.PhotoView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // tagLabel is the superclass field filled from slot 3. Its binding tag is cleared along
        // with the private views once mapping is done.
        this.tagLabel.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view, even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any pending bits collapse into 0x4, which every mask in
                // executeBindings (0x7, 0x5) includes.
                mDirtyFlags = 0x4L;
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
        // The ids match those the setters pass to notifyPropertyChanged. Any other id returns
        // false. The (int) cast unboxes, so a null position throws NullPointerException.
        if (214 == variableId) {
            setPosition((int) variable);
        }
        else if (288 == variableId) {
            setViewModel((PhotosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(214);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable PhotosViewModel ViewModel) {
        // Registers the model as local field 0, so its property changes reach onFieldChange case
        // 0. Passing null drops the previous registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PhotosViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PhotosViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the model dirty. Any other property id returns false and schedules
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock. A setter that runs during this pass sets
            // fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int position = mPosition;
        PhotosViewModel viewModel = mViewModel;

        java.lang.String viewModelGetImageUrlPosition = null;
        boolean viewModelIsTagVisiblePosition = false;
        java.lang.String viewZeroStateString = null;
        java.lang.String viewModelGetImageTagPositionViewsL0 = null;
        java.lang.String imageWillAppearOnceUploadingStringViewModelIsSurveyFlowTr = null;
        boolean viewModelIsSurveyFlow = false;

        // For example, setPosition alone gives 0x2: 0x2 & 0x7 is nonzero, so the URL, tag and
        // visibility are reloaded, but 0x2 & 0x5 is zero, so the caption is left alone.
        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x5L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isSurveyFlow
                        viewModelIsSurveyFlow = viewModel.isSurveyFlow();
                    }
                // Records which caption branch was taken, 0x10 for survey flow and 0x8 otherwise.
                // No later check reads these bits.
                if((dirtyFlags & 0x5L) != 0) {
                    if(viewModelIsSurveyFlow) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read viewModel.isSurveyFlow() ? @string/image_will_appear_once_uploading : @string/this_action_can_take_a_few_minutes
                    imageWillAppearOnceUploadingStringViewModelIsSurveyFlowTr = ((viewModelIsSurveyFlow) ? (mboundView2.getResources().getString(R.string.image_will_appear_once_uploading)) : (mboundView2.getResources().getString(R.string.this_action_can_take_a_few_minutes)));
                }
            // With a null model the URL and tag stay null and visibility stays false, so the label
            // is hidden and the image adapter receives a null URL.
            if(viewModel != null) {
                // read viewModel.getImageUrl(position)
                viewModelGetImageUrlPosition = viewModel.getImageUrl(position);
                // read viewModel.getImageTag(position)
                viewModelGetImageTagPositionViewsL0 = viewModel.getImageTag(position);
                // read viewModel.isTagVisible(position)
                viewModelIsTagVisiblePosition = viewModel.isTagVisible(position);
            }


                // read UIUtilities.getTextForId(getRoot().getContext(), viewModel.getImageTag(position))
                viewZeroStateString = com.zalmefen.utils.uiutils.UIUtilities.getTextForId(getRoot().getContext(), viewModelGetImageTagPositionViewsL0);
        }

        if ((dirtyFlags & 0x7L) != 0) {

                // Passes progressBarLayout so the image adapter can control the loading indicator.
                // The error drawable is used when loading fails.
                com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setZalmefenImageWithGlide(this.mboundView1, viewModelGetImageUrlPosition, (android.graphics.PointF) null, (int) 0, (int) 0, R.drawable.unable_to_load_the_photos_with_padding, progressBarLayout);
                com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.tagLabel, viewModelIsTagVisiblePosition);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagLabel, viewZeroStateString);
        }
        // Runs only for a model change or a full refresh, because the caption depends on
        // isSurveyFlow and not on position.
        if ((dirtyFlags & 0x5L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, imageWillAppearOnceUploadingStringViewModelIsSurveyFlowTr);
        }
    }
}
