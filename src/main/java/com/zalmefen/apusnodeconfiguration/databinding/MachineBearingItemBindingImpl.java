/*
 * Binds one bearing row of a machine list to a MachineRecyclerViewItem and a
 * MachineMappingViewModel. Each setter stores its value, sets its bit in mDirtyFlags under the
 * instance lock and requests a rebind. executeBindings later takes and clears those bits, re-reads
 * every item field when the item bit or the full-refresh bit is set, and pushes the values to the
 * views through the UIBindingAdapters helpers. The view model is watched as observable field 0,
 * but no view reads it. Only the click and long-click callbacks use it, and they read the current
 * fields at the moment of the tap.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;

/**
 * Implements both listener interfaces so the two row callbacks, created with source ids 2 and 1,
 * route back into _internalCallbackOnClick and _internalCallbackOnLongClick.
 */
public class MachineBearingItemBindingImpl extends MachineBearingItemBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener, com.zalmefen.apusnodeconfiguration.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The icon view has an id but no expression, so mapBindings puts it in slot 8, and the
        // constructor passes it to the parent as bindings[8].
        sViewsWithIds.put(R.id.bearingIconState, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnLongClickListener mCallback46;
    @Nullable
    private final android.view.View.OnClickListener mCallback47;

    /**
     * Collects the 9 views of the row into an array indexed by binding slot, then hands that array
     * to the private constructor.
     */
    public MachineBearingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MachineBearingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields and matches the single view-model
        // registration in setViewModel. Slots 8, 1 and 3 fill the parent's public view fields.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // Each bound view has the layout tag that mapBindings used to find it cleared. setRootTag
        // then ties the root to this binding.
        this.frame01.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.serviceabilityIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 2);
        mCallback46 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnLongClickListener(this, 1);
        // Replaces the all-ones starting value with the full-refresh bit, so the first pass binds
        // every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone passes both the item mask 0x6 and the
                // listener mask 0x4 in executeBindings, so every binding runs anyway.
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
        // Ids 15 and 288 are the ones the two setters pass to notifyPropertyChanged. Any other id
        // changes nothing and returns false.
        if (15 == variableId) {
            setBearingItem((com.zalmefen.apusnodeconfiguration.models.MachineRecyclerViewItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBearingItem(@Nullable com.zalmefen.apusnodeconfiguration.models.MachineRecyclerViewItem BearingItem) {
        // Only the dirty bit is written under the lock. Bit 0x2 makes the next executeBindings
        // re-read every item property.
        this.mBearingItem = BearingItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel ViewModel) {
        // Registers the view model as local field 0, so its property changes arrive in
        // onFieldChange.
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
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel ViewModel, int fieldId) {
        // Field id 0 is the data binding id for a change of all properties. Only that case marks
        // the view model dirty and returns true, which requests a rebind. Single-property changes
        // return false, since no view in this row reads them.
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
            // The bits are copied and cleared inside the lock. A setter running during this pass
            // then sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bearingItemSubTitle = null;
        boolean bearingItemGetIsRecommendedIconVisible = false;
        boolean bearingItemIsBearingHidden = false;
        boolean bearingItemHasPhotos = false;
        int bearingItemServiceabilityIcon = 0;
        java.lang.String bearingItemTitle = null;
        int bearingItemBearingIcon = 0;
        boolean bearingItemIsPartIconVisible = false;
        java.lang.String bearingItemComponentId = null;
        boolean Selected = false;
        boolean bearingItemIsServiceabilityVisible = false;
        com.zalmefen.apusnodeconfiguration.models.MachineRecyclerViewItem bearingItem = mBearingItem;
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel viewModel = mViewModel;
        int bearingItemBearingIndex = 0;
        boolean bearingItemLinked = false;
        boolean bearingItemIsBearingHiddenNot = false;
        int oldBearingItemSelectedDrawableSelectedCellBackgroundDrawableUnselectedCellBackground = 0;
        java.lang.String itemBearingBearingItemComponentIdBearingIndex = null;
        java.lang.String textBearingTitleBearingItemComponentIdBearingIndex = null;
        java.lang.String textBearingSubTitleBearingItemComponentIdBearingIndex = null;

        // Mask 0x6 covers the item bit and the full-refresh bit, so a view-model change alone
        // (0x1) skips all of this. With a null item every value keeps its default: null text,
        // false flags and zero resources.
        if ((dirtyFlags & 0x6L) != 0) {
                if (bearingItem != null) {
                    // read bearingItem.subTitle
                    bearingItemSubTitle = bearingItem.subTitle;
                    // read bearingItem.isRecommendedIconVisible()
                    bearingItemGetIsRecommendedIconVisible = bearingItem.isRecommendedIconVisible();
                    // read bearingItem.isBearingHidden
                    bearingItemIsBearingHidden = bearingItem.isBearingHidden;
                    // read bearingItem.hasPhotos
                    bearingItemHasPhotos = bearingItem.hasPhotos;
                    // read bearingItem.getServiceabilityIcon()
                    bearingItemServiceabilityIcon = bearingItem.getServiceabilityIcon();
                    // read bearingItem.title
                    bearingItemTitle = bearingItem.title;
                    // read bearingItem.bearingIndex
                    bearingItemBearingIndex = bearingItem.bearingIndex;
                    // read bearingItem.componentId
                    bearingItemComponentId = bearingItem.componentId;
                    // read bearingItem.getBearingIcon()
                    bearingItemBearingIcon = bearingItem.getBearingIcon();
                    // read bearingItem.isPartIconVisible()
                    bearingItemIsPartIconVisible = bearingItem.isPartIconVisible();
                    // read bearingItem.linked
                    bearingItemLinked = bearingItem.linked;
                    // read bearingItem.isSelected()
                    Selected = bearingItem.isSelected();
                    // read bearingItem.isServiceabilityVisible()
                    bearingItemIsServiceabilityVisible = bearingItem.isServiceabilityVisible();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(Selected) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read !bearingItem.isBearingHidden
                bearingItemIsBearingHiddenNot = !bearingItemIsBearingHidden;
                // read ("itemBearing_") + (bearingItemComponentId)
                java.lang.String itemBearingBearingItemComponentId = ("itemBearing_") + (bearingItemComponentId);
                // read ("textBearingTitle_") + (bearingItemComponentId)
                java.lang.String textBearingTitleBearingItemComponentId = ("textBearingTitle_") + (bearingItemComponentId);
                // read ("textBearingSubTitle_") + (bearingItemComponentId)
                java.lang.String textBearingSubTitleBearingItemComponentId = ("textBearingSubTitle_") + (bearingItemComponentId);
                // read bearingItem.isSelected() ? @drawable/selected_cell_background : @drawable/unselected_cell_background
                oldBearingItemSelectedDrawableSelectedCellBackgroundDrawableUnselectedCellBackground = Selected ? R.drawable.selected_cell_background : R.drawable.unselected_cell_background;
                // read ((itemBearingBearingItemComponentId) + ("_")) + (bearingItemBearingIndex)
                itemBearingBearingItemComponentIdBearingIndex = ((itemBearingBearingItemComponentId) + ("_")) + (bearingItemBearingIndex);
                // read ((textBearingTitleBearingItemComponentId) + ("_")) + (bearingItemBearingIndex)
                textBearingTitleBearingItemComponentIdBearingIndex = ((textBearingTitleBearingItemComponentId) + ("_")) + (bearingItemBearingIndex);
                // read ((textBearingSubTitleBearingItemComponentId) + ("_")) + (bearingItemBearingIndex)
                textBearingSubTitleBearingItemComponentIdBearingIndex = ((textBearingSubTitleBearingItemComponentId) + ("_")) + (bearingItemBearingIndex);
        }

        // Views are written only on item or full-refresh passes, all from the values read above.
        // The icon frame gets the linked, photo and hidden state, and the row background switches
        // on isSelected between the selected and unselected cell drawables.
        if ((dirtyFlags & 0x6L) != 0) {
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setBearingIcon(this.frame01, bearingItemLinked, bearingItemHasPhotos, bearingItemIsBearingHidden);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setDrawableAndBackgroundResources(this.mboundView0, oldBearingItemSelectedDrawableSelectedCellBackgroundDrawableUnselectedCellBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bearingItemTitle);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setImageResource(this.mboundView4, bearingItemBearingIcon);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView4, bearingItemIsPartIconVisible);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setImageResource(this.mboundView5, bearingItemBearingIcon);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView5, bearingItemGetIsRecommendedIconVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, bearingItemSubTitle);
            // toggleVisible gets the negation of isBearingHidden. This view's flag is therefore
            // the opposite of the hidden state given to setBearingIcon.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView7, bearingItemIsBearingHiddenNot);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setImageResource(this.serviceabilityIcon, bearingItemServiceabilityIcon);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.serviceabilityIcon, bearingItemIsServiceabilityVisible);
        // Content descriptions are set only on API 4 and later, where View.setContentDescription
        // exists.
        if (getBuildSdkInt() >= 4) {

            // Each description joins a prefix, the component id and the bearing index with
            // underscores. For example, componentId "c7" with index 2 gives "itemBearing_c7_2"
            // here; with no item it reads "itemBearing_null_0".
            this.mboundView0.setContentDescription(itemBearingBearingItemComponentIdBearingIndex);
            this.mboundView2.setContentDescription(textBearingTitleBearingItemComponentIdBearingIndex);
            this.mboundView6.setContentDescription(textBearingSubTitleBearingItemComponentIdBearingIndex);
        }
        }
        // Listeners are attached only on a full refresh, such as the first pass after
        // construction. Item and view-model updates leave them in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnLongClickListener(this.mCallback46);
            this.mboundView0.setOnClickListener(this.mCallback47);
        }
    }
    /**
     * Handles a tap on the row root. sourceId is ignored because this binding has one click
     * source. The fields are copied to locals so a concurrent setter can't swap them between the
     * null check and the call. Without a view model the tap does nothing, but a null item is still
     * passed on.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel viewModel = mViewModel;
        // bearingItem
        com.zalmefen.apusnodeconfiguration.models.MachineRecyclerViewItem bearingItem = mBearingItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onItemResultClick(getRoot().getContext(), bearingItem);
        }
    }
    /**
     * Handles a long press on the row root. The view model's answer decides whether the press is
     * consumed; with no view model it returns false, so the press is not consumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel viewModel = mViewModel;
        // bearingItem
        com.zalmefen.apusnodeconfiguration.models.MachineRecyclerViewItem bearingItem = mBearingItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            return viewModel.onItemResultLongClick(bearingItem);
        }
        else {
            return false;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): bearingItem
        flag 2 (0x4L): null
        flag 3 (0x8L): !bearingItem.isSelected() ? @drawable/selected_cell_background : @drawable/unselected_cell_background
        flag 4 (0x10L): bearingItem.isSelected() ? @drawable/selected_cell_background : @drawable/unselected_cell_background
    flag mapping end*/
}
