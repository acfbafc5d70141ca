/*
 * Fills a job header row from a FieldJobViewItem and a header-mode flag. It shows the name, the
 * info text and the status with a formatted creation date, and sets a progress bar. It shows a
 * quality-flag icon when the flag count is positive, and changes background, divider and text
 * sizes between header and list mode. Setters store the value, set a dirty bit and request a
 * rebind. executeBindings takes and clears the bits under the lock, derives every value into
 * locals, then writes only the views whose inputs changed. Bit 0x1 is the item, 0x2 the mode, 0x4
 * a full rebind, and 0x10 is raised locally when the status is non-null.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;
import com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem;

public class JobHeaderItemBindingImpl extends JobHeaderItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three guidelines have no expressions, so they are found by id and placed at indexes
        // 7 to 9 of the ten-slot bindings array.
        sViewsWithIds.put(R.id.guidelineTop, 7);
        sViewsWithIds.put(R.id.guidelineStart, 8);
        sViewsWithIds.put(R.id.guidelineEnd, 9);
    }

    public JobHeaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private JobHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because neither variable is observed for field changes. Each
        // index must match the bindings array slot; for example guidelineEnd comes from slot 9.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (com.dinuscxj.progressbar.CircleProgressBar) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        this.constraintLayout.setTag(null);
        this.divider.setTag(null);
        this.jobProgressBar.setTag(null);
        this.tvJobInfo.setTag(null);
        this.tvJobName.setTag(null);
        this.tvStatusAndDate.setTag(null);
        this.unaddressedQualityFlag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but every mask in executeBindings (0x7, 0x5, 0x6, 0x4)
                // includes it, so a full rebind refreshes every view.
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
        if (133 == variableId) {
            setJobItem((com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem) variable);
        }
        else if (92 == variableId) {
            // This is an unboxing cast, so a null or non-Boolean value passed with id 92 throws.
            setHeaderMode((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setJobItem(@Nullable com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem JobItem) {
        this.mJobItem = JobItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Override
    public void setHeaderMode(boolean HeaderMode) {
        this.mHeaderMode = HeaderMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FieldJobViewItem jobItem = mJobItem;
        boolean headerMode = mHeaderMode;
        int jobItemProgressRate = 0;
        int jobItemMachineQualityCheckFlagOnCount = 0;
        java.lang.String jobItemType = null;
        java.lang.String jobItemName = null;
        java.lang.String jobItemStatus = null;
        java.lang.String jobItemJobInfo = null;
        boolean jobItemStatusNotNull = false;
        java.lang.String tvJobInfoContentDescription = null;
        java.lang.String tvJobNameContentDescription = null;
        java.lang.String tvStatusAndDateContentDescription = null;
        java.lang.String jobItemStatusWithDate = null;
        java.lang.String statusAndDateText = null;
        int unaddressedQualityFlagVisibility = 0;
        int dividerVisibility = 0;
        int tvJobNameTextSize = 0;
        int tvStatusAndDateTextSize = 0;

        // Mask 0x7 covers item, mode and full rebind. All derivation happens inside it, so any
        // value not recomputed keeps its zero or null default.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                // With a null item the strings stay null and the flag count stays 0. The name
                // description then becomes "textviewJobName_null", the status text falls back to
                // "" and the flag icon is hidden.
                if (jobItem != null) {
                    jobItemType = jobItem.type;
                    jobItemName = jobItem.name;
                    jobItemStatus = jobItem.status;
                    jobItemJobInfo = jobItem.getJobInfo();
                    jobItemMachineQualityCheckFlagOnCount = jobItem.machineQualityCheckFlagOnCount;
                }
                tvJobInfoContentDescription = tvJobInfo.getResources().getString(R.string.UUID_node_endpoints_count, jobItemType);
                tvJobNameContentDescription = "textviewJobName_" + jobItemName;
                tvStatusAndDateContentDescription = "textviewNodeUuid_" + jobItemName;

                jobItemStatusNotNull = jobItemStatus != null;
                // The bit is OR-ed into the local copy only, not into mDirtyFlags. The date string
                // is therefore built in this pass and in no later pass unless a new item arrives.
                if (jobItemStatusNotNull) {
                    // the status text with its date is only built when a status exists
                    dirtyFlags |= 0x10L;
                }

                // For example, a count of 2 shows the icon, while 0 or a negative count hides it
                // with GONE so it takes no space.
                unaddressedQualityFlagVisibility = (jobItemMachineQualityCheckFlagOnCount > 0) ? View.VISIBLE : View.GONE;
            }

            // The rate is read outside the 0x5 block because the progress bar is also redrawn when
            // only the mode changes, and it needs the current rate then too.
            if (jobItem != null) {
                jobItemProgressRate = jobItem.progressRate;
            }

            // Header mode hides the divider and enlarges the text: name 18 and status 14, against
            // 16 and 12 in list mode.
            if ((dirtyFlags & 0x6L) != 0) {
                dividerVisibility = headerMode ? View.GONE : View.VISIBLE;
                tvStatusAndDateTextSize = headerMode ? 14 : 12;
                tvJobNameTextSize = headerMode ? 18 : 16;
            }
        }

        // Builds the status, a space, then the formatted created_at in parentheses. This block
        // runs only when an item with a non-null status exists, so the 0L fallback for a null item
        // is not reached here.
        if ((dirtyFlags & 0x10L) != 0) {
            long jobItemCreatedAt = jobItem != null ? jobItem.created_at : 0L;
            jobItemStatusWithDate = jobItemStatus + " (" + Tools.getFormattedDate(jobItemCreatedAt, false) + ")";
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // When the status is null, jobItemStatusWithDate was never built, so an empty string
            // is shown instead of text starting with "null".
            statusAndDateText = jobItemStatusNotNull ? jobItemStatusWithDate : "";
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // Runs only on a mode change or a full rebind; the background and both text sizes are
            // handed to UIBindingAdapters together with the mode.
            UIBindingAdapters.setJobBackground(this.constraintLayout, headerMode);
            this.divider.setVisibility(dividerVisibility);
            UIBindingAdapters.setTextSize(this.tvJobName, tvJobNameTextSize);
            UIBindingAdapters.setTextSize(this.tvStatusAndDate, tvStatusAndDateTextSize);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Uses mask 0x7 because the adapter takes both the rate and the mode, so a change to
            // either redraws the bar.
            UIBindingAdapters.setProgressBarInfo(this.jobProgressBar, jobItemProgressRate, headerMode);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Content descriptions are applied only when getBuildSdkInt() is at least 4; text and
            // icon visibility below are set regardless.
            if(getBuildSdkInt() >= 4) {

                this.tvJobInfo.setContentDescription(tvJobInfoContentDescription);
                this.tvJobName.setContentDescription(tvJobNameContentDescription);
                this.tvStatusAndDate.setContentDescription(tvStatusAndDateContentDescription);
            }
            TextViewBindingAdapter.setText(this.tvJobInfo, jobItemJobInfo);
            TextViewBindingAdapter.setText(this.tvJobName, jobItemName);
            TextViewBindingAdapter.setText(this.tvStatusAndDate, statusAndDateText);
            this.unaddressedQualityFlag.setVisibility(unaddressedQualityFlagVisibility);
        }
        // Only the full-rebind bit reaches this, since the description is a fixed string resource
        // that depends on neither variable.
        if ((dirtyFlags & 0x4L) != 0) {
            if(getBuildSdkInt() >= 4) {

                this.unaddressedQualityFlag.setContentDescription(this.unaddressedQualityFlag.getResources().getString(R.string.image_unaddressed_quality_flag));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): jobItem
        flag 1 (0x2L): headerMode
        flag 2 (0x4L): null
        flag 4 (0x10L): jobItem.status != null
    flag mapping end*/
}
