/*
 * Fills the component title row from a component name and a bearing count. Each setter stores its
 * value, sets one dirty bit (0x1 for the name, 0x2 for the count) and requests a rebind.
 * executeBindings takes and clears the bits, formats the plural title and the content
 * descriptions, and hides the empty-state block whenever the count is above zero. Nothing is
 * observed, so only the setters and invalidateAll start a pass.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class MachineComponentTitleItemBindingImpl extends MachineComponentTitleItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is bound by id alone, so mapBindings fills its 4 slots only from tagged views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public MachineComponentTitleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MachineComponentTitleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no observable is registered, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvComponentName.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit 0x4, which satisfies every mask in executeBindings, so the
        // first pass writes all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids 41 and 200 match what setComponentName and setNumOfBearings pass to
        // notifyPropertyChanged. Other ids return false.
        if (41 == variableId) {
            setComponentName((java.lang.String) variable);
        }
        else if (200 == variableId) {
            setNumOfBearings((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComponentName(@Nullable String ComponentName) {
        this.mComponentName = ComponentName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setNumOfBearings(@Nullable Integer NumOfBearings) {
        this.mNumOfBearings = NumOfBearings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(200);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String componentName = mComponentName;
        java.lang.String tvComponentNameResourcesGetQuantityStringComponentBearingsTitleNumOfBearingsComponentNameNumOfBearings = null;
        // read ("itemComponent_") + (componentName)
        java.lang.String itemComponentComponentName = ("itemComponent_") + (componentName);
        // The row description is built on every pass, even when no bit is set. "Motor" with 3
        // bearings gives "itemComponent_Motor_3", and an unset value shows as "null".
        java.lang.Integer numOfBearings = mNumOfBearings;
        // read ((itemComponentComponentName) + ("_")) + (numOfBearings)
        java.lang.String itemComponentComponentNameNumOfBearings = ((itemComponentComponentName) + ("_")) + (numOfBearings);
        java.lang.String noBearingsForComponentComponentName = null;
        boolean numOfBearingsGreaterThanZero = false;
        int numOfBearingsGreaterThanZeroViewGONEViewVISIBLE = 0;


        // The title is rebuilt for any bit. getQuantityString unboxes numOfBearings to pick the
        // plural form and fills the format with the name and the count. safeUnbox treats a null
        // count as 0.
        if ((dirtyFlags & 0x7L) != 0) {



                tvComponentName.getResources().getQuantityString(R.plurals.component_bearings_title, ViewDataBinding.safeUnbox(numOfBearings), componentName, ViewDataBinding.safeUnbox(numOfBearings));
                // read tvComponentName.resources.getQuantityString(R.plurals.component_bearings_title, numOfBearings, componentName, numOfBearings)
                tvComponentNameResourcesGetQuantityStringComponentBearingsTitleNumOfBearingsComponentNameNumOfBearings = tvComponentName.getResources().getQuantityString(R.plurals.component_bearings_title, ViewDataBinding.safeUnbox(numOfBearings), componentName, ViewDataBinding.safeUnbox(numOfBearings));

                // Only a name change or a full refresh rebuilds the empty-state description, for
                // example "noBearingsForComponent_Motor".
                if ((dirtyFlags & 0x5L) != 0) {
                    // read ("noBearingsForComponent_") + (componentName)
                    noBearingsForComponentComponentName = ("noBearingsForComponent_") + (componentName);
                }

                // safeUnbox turns a null count into 0, so a missing count is treated as no
                // bearings.
                if ((dirtyFlags & 0x6L) != 0) {
                    // read (numOfBearings) > (0)
                    numOfBearingsGreaterThanZero = (ViewDataBinding.safeUnbox(numOfBearings)) > (0);
                    if((dirtyFlags & 0x6L) != 0) {
                        if(numOfBearingsGreaterThanZero) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }


                    // read (numOfBearings) > (0) ? View.GONE : View.VISIBLE
                    numOfBearingsGreaterThanZeroViewGONEViewVISIBLE = numOfBearingsGreaterThanZero ? android.view.View.GONE : android.view.View.VISIBLE;
                }
        }
        // The LinearLayout in slot 2 is GONE when the count is above zero and VISIBLE otherwise: 3
        // bearings hide it, while 0 or null show it.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView2.setVisibility(numOfBearingsGreaterThanZeroViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
        // Content descriptions are set only on API 4 and later.
        if (getBuildSdkInt() >= 4) {

            this.mboundView3.setContentDescription(noBearingsForComponentComponentName);
        }
        }
        // Any bit rewrites the title text and its description, because both depend on the name and
        // the count.
        if ((dirtyFlags & 0x7L) != 0) {
        if (getBuildSdkInt() >= 4) {

            this.tvComponentName.setContentDescription(itemComponentComponentNameNumOfBearings);
        }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvComponentName, tvComponentNameResourcesGetQuantityStringComponentBearingsTitleNumOfBearingsComponentNameNumOfBearings);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): componentName
        flag 1 (0x2L): numOfBearings
        flag 2 (0x4L): null
        flag 3 (0x8L): !(ViewDataBinding.safeUnbox(numOfBearings) > 0)
        flag 4 (0x10L): ViewDataBinding.safeUnbox(numOfBearings) > 0
    flag mapping end*/
}
