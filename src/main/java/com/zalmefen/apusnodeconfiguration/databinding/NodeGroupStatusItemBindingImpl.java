/*
 * Writes a StatusNodeGroupViewItem into the node group list item. The group name goes into the
 * first text view, and the hint, wrapped in parentheses, into the second. Each text view also gets
 * a prefixed content description. setNodeGroupItem stores the item, sets dirty bit 0x1 and
 * requests a rebind. executeBindings clears the flags, and if bit 0x1 or the full-invalidation bit
 * 0x2 is set, it reads the item and writes both views. No observable fields are registered, so
 * changes inside the item appear only after the setter is called again.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.StatusNodeGroupViewItem;

public class NodeGroupStatusItemBindingImpl extends NodeGroupStatusItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The ripple layout and the RecyclerView are found by id into slots 3 and 4 and passed to the
    // base class. Slots 0 to 2 hold the root and the two text views bound here.
    sViewsWithIds.put(R.id.node_group_ripple_layout, 3);
    sViewsWithIds.put(R.id.recyclerViewStatusNodes, 4);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  @NonNull
  private final TextView mboundView2;

  // dirty flag
  private long mDirtyFlags = -1L;

  public NodeGroupStatusItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private NodeGroupStatusItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed local fields: the item is held as a plain reference, with no change listener.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidation bit; mask 0x3 in executeBindings covers both it and the
        // item bit.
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
    // Only id 176 is accepted. A value of another type fails the cast with a ClassCastException.
    if (176 == variableId) {
      setNodeGroupItem((StatusNodeGroupViewItem) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setNodeGroupItem(@Nullable StatusNodeGroupViewItem NodeGroupItem) {
    this.mNodeGroupItem = NodeGroupItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(176);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so every field change is ignored.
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
    java.lang.String stringValueOfNodeGroupItemGroupName1 = null;
    java.lang.String nodeGroupItemGroupName = null;
    com.zalmefen.apusnodeconfiguration.models.StatusNodeGroupViewItem nodeGroupItem = mNodeGroupItem;
    java.lang.String contentDescription1 = null;
    java.lang.String stringValueOfNodeGroupItemGroupNameHint = null;
    java.lang.String contentDescription = null;
    java.lang.String nodeGroupItemGroupNameHint = null;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null item, both strings stay null and concatenation turns them into the text
        // "null". The descriptions become "groupName_null" and "groupHint_null", and the second
        // view shows "(null)". With name "Line A" and hint "3 nodes", the views show "Line A" and
        // "(3 nodes)".
        if (nodeGroupItem != null) {
          // read nodeGroupItem.groupName
          nodeGroupItemGroupName = nodeGroupItem.getGroupName();
          // read nodeGroupItem.groupNameHint
          nodeGroupItemGroupNameHint = nodeGroupItem.getGroupNameHint();
        }


        // read ("groupName_") + (nodeGroupItem.groupName)
        stringValueOfNodeGroupItemGroupName1 = ("groupName_") + (nodeGroupItemGroupName);
        // read ("groupHint_") + (nodeGroupItem.groupNameHint)
        contentDescription1 = ("groupHint_") + (nodeGroupItemGroupNameHint);
        // read ("(") + (nodeGroupItem.groupNameHint)
        stringValueOfNodeGroupItemGroupNameHint = ("(") + (nodeGroupItemGroupNameHint);


        // read (("(") + (nodeGroupItem.groupNameHint)) + (")")
        contentDescription = (stringValueOfNodeGroupItemGroupNameHint) + (")");
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Content descriptions are set only on API 4 and later, while the text is set on every
      // level.
      if(getBuildSdkInt() >= 4) {
        this.mboundView1.setContentDescription(stringValueOfNodeGroupItemGroupName1);
        this.mboundView2.setContentDescription(contentDescription1);
      }
      TextViewBindingAdapter.setText(this.mboundView1, nodeGroupItemGroupName);
      TextViewBindingAdapter.setText(this.mboundView2, contentDescription);
    }
  }
}
