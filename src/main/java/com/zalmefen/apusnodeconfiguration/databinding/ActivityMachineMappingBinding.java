/*
 * Gives typed access to the views of the activity_machine_mapping layout and to its three bindable
 * variables: a header ProgressViewItem, a node ProgressViewItem and a MachineMappingViewModel. The
 * included card, header, tags and notes layouts are exposed as nested bindings, so their variables
 * are set through those bindings. Static inflate overloads create the layout and return its
 * binding, and the bind overloads attach to a view that already uses this layout. The variable
 * setters are abstract: a subclass stores each value and schedules a rebind, while the getters
 * here only return the stored fields.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel;
import com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge;
import com.zalmefen.designsystem.xmlBridge.ExpandableTextXmlBridge;

public abstract class ActivityMachineMappingBinding extends ViewDataBinding {
  @NonNull
  public final TextView epCountTextView;

  @NonNull
  public final TextView epPairingTextView;

  @NonNull
  public final DoneFabButtonXmlBridge fabSave;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Nested binding of the included node connection card layout, not a plain View.
   */
  @NonNull
  public final NodeConnectionCardLayoutBinding machineCard;

  /**
   * Header include, the same HeaderLayoutBinding type the machine-info screen uses.
   */
  @NonNull
  public final HeaderLayoutBinding machineHeader;

  @NonNull
  public final Button machineInfoBtn;

  @NonNull
  public final RecyclerView machineRecycleView;

  @NonNull
  public final NestedScrollView machineScrollView;

  /**
   * Tags and notes are also includes, reached through their own bindings.
   */
  @NonNull
  public final TagsLayoutBinding machineTagsLayout;

  @NonNull
  public final NotesItemBinding notes;

  /**
   * Design-system bridge view for the survey notes, separate from the notes include above.
   */
  @NonNull
  public final ExpandableTextXmlBridge surveyNotes;

  /**
   * Both progress items have the same type but feed different parts of the screen, so setting one
   * leaves the other unchanged.
   */
  @Bindable
  protected ProgressViewItem mHeaderProgressViewItem;

  @Bindable
  protected ProgressViewItem mNodeProgressViewItem;

  /**
   * Null until setViewModel is called, and the getter returns null until then.
   */
  @Bindable
  protected MachineMappingViewModel mViewModel;

  /**
   * The parameter order must match the order in which the subclass casts its mapped views;
   * swapping two views of the same type would compile yet bind the wrong widget.
   */
  protected ActivityMachineMappingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView epCountTextView, TextView epPairingTextView,
      DoneFabButtonXmlBridge fabSave, FrameLayout frameContainer,
      NodeConnectionCardLayoutBinding machineCard, HeaderLayoutBinding machineHeader,
      Button machineInfoBtn, RecyclerView machineRecycleView, NestedScrollView machineScrollView,
      TagsLayoutBinding machineTagsLayout, NotesItemBinding notes,
      ExpandableTextXmlBridge surveyNotes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.epCountTextView = epCountTextView;
    this.epPairingTextView = epPairingTextView;
    this.fabSave = fabSave;
    this.frameContainer = frameContainer;
    this.machineCard = machineCard;
    this.machineHeader = machineHeader;
    this.machineInfoBtn = machineInfoBtn;
    this.machineRecycleView = machineRecycleView;
    this.machineScrollView = machineScrollView;
    this.machineTagsLayout = machineTagsLayout;
    this.notes = notes;
    this.surveyNotes = surveyNotes;
  }

  public abstract void setHeaderProgressViewItem(
      @Nullable ProgressViewItem headerProgressViewItem);

  @Nullable
  public ProgressViewItem getHeaderProgressViewItem() {
    return mHeaderProgressViewItem;
  }

  public abstract void setNodeProgressViewItem(@Nullable ProgressViewItem nodeProgressViewItem);

  @Nullable
  public ProgressViewItem getNodeProgressViewItem() {
    return mNodeProgressViewItem;
  }

  public abstract void setViewModel(@Nullable MachineMappingViewModel viewModel);

  @Nullable
  public MachineMappingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMachineMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default component, which may be null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_machine_mapping, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMachineMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMachineMappingBinding>inflateInternal(inflater, R.layout.activity_machine_mapping, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMachineMappingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must place the returned root view
    // in a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_machine_mapping, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMachineMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMachineMappingBinding>inflateInternal(inflater, R.layout.activity_machine_mapping, null, false, component);
  }

  /**
   * The view must be the root of a layout inflated from activity_machine_mapping, or the cast in
   * the overload below fails.
   */
  public static ActivityMachineMappingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMachineMappingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up through the layout id, so a view inflated from another layout cannot
    // yield this type.
    return (ActivityMachineMappingBinding)bind(component, view, R.layout.activity_machine_mapping);
  }
}
