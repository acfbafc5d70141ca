/*
 * Renders a machine's status strip from one JobMachineStatusViewItem: a serviceability icon with
 * its divider, status texts that are shown or hidden, and the missing-node and missing-EP icons.
 * setViewItem stores the item and sets bit 0x1. executeBindings then takes a snapshot of the bits
 * and reads the item's flags. Extra bits local to the pass make it read the missing-node and
 * missing-EP flags only when a missing action is reported. Nothing is observed, so updates happen
 * only through setViewItem or invalidateAll.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;
import com.zalmefen.apusnodeconfiguration.models.JobMachineStatusViewItem;
import com.zalmefen.model.FieldJobItemStatus;

public class JobMachineStatusItemBindingImpl extends JobMachineStatusItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The guideline is looked up by its view id and placed in slot 8, where the constructor reads
    // it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guidelineHeight, 8);
  }

  // views
  @NonNull

  private final ConstraintLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = -1L;

  public JobMachineStatusItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private JobMachineStatusItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observed local fields. Slot 0, the root ConstraintLayout, is kept in a private
    // field below.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (TextView) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.view.View) bindings[2]
    );
    this.installationCompletedTextView.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.missingActionsTextView.setTag(null);
    this.missingEpIcon.setTag(null);
    this.missingNodeIcon.setTag(null);
    this.readyForInstallationTextView.setTag(null);
    this.serviceabilityIcon.setTag(null);
    this.verticalDivider.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 is the only bit that rewrites both status texts from FieldJobItemStatus, and it
      // also runs the item block. Assigning it replaces the all-ones starting value.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // An unknown id returns false and changes nothing. A wrong type for id 287 fails the cast.
    if (287 == variableId) {
      setViewItem((JobMachineStatusViewItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewItem(@Nullable JobMachineStatusViewItem ViewItem) {
    this.mViewItem = ViewItem;
    synchronized (this) {
      // Bit 0x1 alone refreshes the item-driven views but not the two fixed texts.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(287);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so change events never lead to a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Takes a snapshot of the bits and clears them under the lock, so a setItem call during this
      // pass schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewItemIsReady = false;
    boolean viewItemIsServiceabilityVisible = false;
    boolean viewItemIsMissingNode = false;
    int viewItemGetServiceabilityIcon = 0;
    boolean viewItemIsMissingAction = false;
    boolean viewItemIsMissingEp = false;
    com.zalmefen.apusnodeconfiguration.models.JobMachineStatusViewItem viewItem = mViewItem;
    boolean viewItemIsCompleted = false;

    // 0x3 is the item bit or the invalidate-all bit. A null item leaves every flag false and the
    // icon id 0, which hides every status view.
    if ((dirtyFlags & 0x3L) != 0) {

      if (viewItem != null) {
        // read viewItem.isServiceabilityVisible
        viewItemIsServiceabilityVisible = viewItem.isServiceabilityVisible();
        // read viewItem.getServiceabilityIcon()
        viewItemGetServiceabilityIcon = viewItem.getServiceabilityIcon();
        // read viewItem.isMissingAction
        viewItemIsMissingAction = viewItem.isMissingAction();
        // read viewItem.isReady
        viewItemIsReady = viewItem.isReady();
        // read viewItem.isCompleted
        viewItemIsCompleted = viewItem.isCompleted();
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (viewItemIsServiceabilityVisible) {
          // Bits 0x4 and 0x8 only record which side of the margin choice applies. They are added
          // to the local copy for this pass, never to mDirtyFlags.
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        // A missing action sets 0x20 and 0x80 so the node and EP flags are read below. Otherwise
        // 0x10 and 0x40 are set and those reads are skipped.
        if (viewItemIsMissingAction) {
          dirtyFlags |= 0x20L;
          dirtyFlags |= 0x80L;
        } else {
          dirtyFlags |= 0x10L;
          dirtyFlags |= 0x40L;
        }
      }
    }
    // Example: isMissingAction true, isMissingNode true and isMissingEp false give bits 0x1, 0x20
    // and 0x80. Both reads run, and only missingNodeIcon ends up shown.
    if ((dirtyFlags & 0x20L) != 0) {
      if (viewItem != null) {
        // read viewItem.isMissingNode
        viewItemIsMissingNode = viewItem.isMissingNode();
      }
    }
    if ((dirtyFlags & 0x80L) != 0) {
      if (viewItem != null) {
        // read viewItem.isMissingEp
        viewItemIsMissingEp = viewItem.isMissingEp();
      }
    }

    if ((dirtyFlags & 0x3L) != 0) {
      // Turns both icons off whenever no missing action is reported, whatever the item's own node
      // and EP flags are.
      if (!viewItemIsMissingAction) {
        // read false
        viewItemIsMissingNode = false;
        viewItemIsMissingEp = false;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      UIBindingAdapters.toggleVisible(this.installationCompletedTextView, viewItemIsCompleted);
      // The serviceability flag picks a start margin of 4 when the icon is visible and 0 when it
      // is hidden. The same choice is applied to all three status texts.
      UIBindingAdapters.setMarginStart(this.installationCompletedTextView, (viewItemIsServiceabilityVisible) ? (4) : (0));
      UIBindingAdapters.setMarginStart(this.missingActionsTextView, (viewItemIsServiceabilityVisible) ? (4) : (0));
      UIBindingAdapters.toggleVisible(this.missingActionsTextView, viewItemIsMissingAction);
      UIBindingAdapters.toggleVisible(this.missingEpIcon, viewItemIsMissingEp);
      UIBindingAdapters.toggleVisible(this.missingNodeIcon, viewItemIsMissingNode);
      UIBindingAdapters.toggleVisible(this.readyForInstallationTextView, viewItemIsReady);
      UIBindingAdapters.setMarginStart(this.readyForInstallationTextView, (viewItemIsServiceabilityVisible) ? (4) : (0));
      // The icon resource id comes from the item. With a null item, 0 is passed.
      UIBindingAdapters.setImageResource(this.serviceabilityIcon, viewItemGetServiceabilityIcon);
      UIBindingAdapters.toggleVisible(this.serviceabilityIcon, viewItemIsServiceabilityVisible);
      UIBindingAdapters.toggleVisible(this.verticalDivider, viewItemIsServiceabilityVisible);
    }
    // Only an invalidate-all pass sets these texts, so they are written once after construction
    // and not on each setViewItem.
    if ((dirtyFlags & 0x2L) != 0) {

      TextViewBindingAdapter.setText(this.installationCompletedTextView, FieldJobItemStatus.STATUS_INSTALLED.toString());
      TextViewBindingAdapter.setText(this.readyForInstallationTextView, FieldJobItemStatus.STATUS_UNINSTALLED.toString());
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewItem
      flag 1 (0x2L): null
      flag 2 (0x4L): viewItem.isServiceabilityVisible ? 4 : 0
      flag 3 (0x8L): viewItem.isServiceabilityVisible ? 4 : 0
      flag 4 (0x10L): viewItem.isMissingAction ? viewItem.isMissingNode : false
      flag 5 (0x20L): viewItem.isMissingAction ? viewItem.isMissingNode : false
      flag 6 (0x40L): viewItem.isMissingAction ? viewItem.isMissingEp : false
      flag 7 (0x80L): viewItem.isMissingAction ? viewItem.isMissingEp : false
    flag mapping end*/
}
