/*
 * Fills the job header row from the current InstallationJobViewItem. On each rebind it sets texts,
 * visibility toggles, the progress pie and the serviceability icon. Setting the item sets bit 0x1
 * and schedules a rebind. invalidateAll sets bit 0x2, which refreshes the same item views and also
 * applies the fixed background and the quality check description. executeBindings reads and clears
 * the mask under the object's lock, then applies only the groups whose bits were set.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;

public class InstallationJobHeaderItemBindingImpl extends InstallationJobHeaderItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has nothing nested to resolve.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The three guidelines are found by resource id and put into slots 9 to 11. The other
        // views occupy slots 0 to 8, located through tags.
        sViewsWithIds.put(R.id.guidelineTop, 9);
        sViewsWithIds.put(R.id.guidelineStart, 10);
        sViewsWithIds.put(R.id.guidelineEnd, 11);
    }

    public InstallationJobHeaderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 12 slots, 0 to 11, from root in one pass before delegating. The count must
        // cover the highest slot used, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private InstallationJobHeaderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, so changes inside the item are not watched. New values show
        // only after another setViewItem or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.dinuscxj.progressbar.CircleProgressBar) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the tags mapBindings used to locate each view, leaving each view's tag slot empty
        // once the views are captured.
        this.activatedNodes.setTag(null);
        this.constraintLayout.setTag(null);
        this.divider.setTag(null);
        this.installedMachines.setTag(null);
        this.jobName.setTag(null);
        this.jobType.setTag(null);
        this.progressPieChart.setTag(null);
        this.qualityCheck.setTag(null);
        this.serviceabilityIcon.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the row is filled even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than OR-ing, replacing any pending bits. Bit 0x2 still refreshes
                // the item views because executeBindings tests them with mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 287, the id also passed to notifyPropertyChanged for viewItem, is accepted.
        // Other ids return false so callers can tell the variable is not part of this layout.
        if (287 == variableId) {
            setViewItem((com.zalmefen.apusnodeconfiguration.models.InstallationJobViewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewItem(@Nullable com.zalmefen.apusnodeconfiguration.models.InstallationJobViewItem ViewItem) {
        this.mViewItem = ViewItem;
        synchronized(this) {
            // The bit is OR-ed under the lock so that an executeBindings running between its read
            // and its clear cannot drop it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(287);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields there is nothing to mark dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask together means a change made after this point waits for
            // the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewItemActivatedNodes = null;
        java.lang.String viewItemInstalledMachines = null;
        java.lang.String viewItemName = null;
        int viewItemServiceabilityIcon = 0;
        boolean viewItemServiceabilityVisible = false;
        boolean viewItemIsQualityCheck = false;
        // Reads the field once so that every view in this pass sees the same item, even if
        // setViewItem runs meanwhile.
        com.zalmefen.apusnodeconfiguration.models.InstallationJobViewItem viewItem = mViewItem;
        java.lang.String jobNameAndroidStringTextViewJobNameViewItemName = null;
        int viewItemProgressRate = 0;
        java.lang.String viewItemType = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every value keeps its default. Texts become null, toggles get
                // false, progress is 0 and the icon resource is 0.
                if (viewItem != null) {
                    // read viewItem.activatedNodes
                    viewItemActivatedNodes = viewItem.getActivatedNodes();
                    // read viewItem.installedMachines
                    viewItemInstalledMachines = viewItem.getInstalledMachines();
                    // read viewItem.name
                    viewItemName = viewItem.getName();
                    // read viewItem.serviceabilityIcon
                    viewItemServiceabilityIcon = viewItem.getServiceabilityIcon();
                    // read viewItem.serviceabilityVisible
                    viewItemServiceabilityVisible = viewItem.isServiceabilityVisible();
                    // read viewItem.progressRate
                    viewItemProgressRate = viewItem.getProgressRate();
                    // read viewItem.isQualityCheck
                    viewItemIsQualityCheck = viewItem.isQualityCheck();
                    // read viewItem.type
                    viewItemType = viewItem.getType();
                }


                // read ("textViewJobName_") + (viewItem.name)
                jobNameAndroidStringTextViewJobNameViewItemName = ("textViewJobName_") + (viewItemName);
        }
        // Example: after only setViewItem the mask is 0x1, so this block runs and the 0x2 block
        // below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activatedNodes, viewItemActivatedNodes);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.divider, viewItemServiceabilityVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.installedMachines, viewItemInstalledMachines);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jobName, viewItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jobType, viewItemType);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setProgressBarInfo(this.progressPieChart, viewItemProgressRate, true);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.qualityCheck, viewItemIsQualityCheck);
            // The serviceability icon and the divider share one flag. The image resource is still
            // set when the icon is hidden.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.serviceabilityIcon, viewItemServiceabilityVisible);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setImageResource(this.serviceabilityIcon, viewItemServiceabilityIcon);
            if(getBuildSdkInt() >= 4) {
                // The description is textViewJobName_ followed by the name; a name Plant A gives
                // textViewJobName_Plant A.
                this.jobName.setContentDescription(jobNameAndroidStringTextViewJobNameViewItemName);
            }
        }
        // Runs only after invalidateAll, because no setter sets 0x2. The background and the
        // quality check description do not depend on the item.
        if ((dirtyFlags & 0x2L) != 0) {

            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setJobBackground(this.constraintLayout, true);
            if(getBuildSdkInt() >= 4) {
                this.qualityCheck.setContentDescription(this.qualityCheck.getResources().getString(R.string.image_unaddressed_quality_flag));
            }
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x2 before any
     * bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
