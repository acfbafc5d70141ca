/*
 * Draws one machine-mapping menu row from a MachineMappingMenuItem and passes row clicks to a
 * MachineMappingViewModel. Setting the item marks bit 0x2. Setting the view model marks 0x1 and
 * registers the model as observable field 0, so its change notifications also mark 0x1. Each of
 * these paths ends in a rebind request. executeBindings reads the item's icon, text, clickability
 * and color flags, works out the margin, text color and content description, and writes them all
 * when the item or a full refresh is dirty. Clicks go through mCallback4 to
 * _internalCallbackOnClick, which needs both the item and the view model to be set.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;
import com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener;
import com.zalmefen.apusnodeconfiguration.models.MachineMappingMenuItem;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel;

public class MachineMappingMenuItemBindingImpl extends MachineMappingMenuItemBinding implements OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the divider is looked up by id, at index 3; the root RelativeLayout, the icon and the
    // text sit at indices 0, 1 and 2.
    sViewsWithIds.put(R.id.machineMappingMenuItemDevider, 3);
  }

  private final RelativeLayout mboundView0;

  private final View.OnClickListener mCallback4;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public MachineMappingMenuItemBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MachineMappingMenuItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves one observable slot, which updateRegistration(0, ...) uses
    // for the view model.
    super(bindingComponent, root, 1
            , (View) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
    this.machineMappingMenuItemIcon.setTag(null);
    this.machineMappingMenuItemText.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback4 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The full-refresh bit 0x4 falls inside the 0x6 mask, so the first pass reads the item and
      // writes every view.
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

  // Variable ids come from the generated BR class.
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (6 == variableId) {
      setActionTitle((MachineMappingMenuItem) variable);
    }
    else if (288 == variableId) {
      setViewModel((MachineMappingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActionTitle(MachineMappingMenuItem ActionTitle) {
    this.mActionTitle = ActionTitle;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setViewModel(MachineMappingViewModel ViewModel) {
    // Registering before storing moves the change listener from any previous view model to this
    // one, so changes in the new model reach onChangeViewModel.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // No mask in executeBindings includes 0x1, so a view-model change leads to a pass that
      // updates no view; the model matters only for clicks.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(288);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((MachineMappingViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(MachineMappingViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // field id 0 means every property changed
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        // Returning true asks for a rebind; a notification for any single property id falls
        // through and returns false.
        return true;
      }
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
    MachineMappingMenuItem actionTitle = mActionTitle;
    String actionTitleItemTitle = null;
    int actionTitleIconResourceId = 0;
    boolean actionTitleClickable = false;
    boolean actionTitleHighlighted = false;
    boolean actionTitleRedTextAction = false;
    boolean actionTitleIsIconVisible = false;
    int actionTitleIsIconVisibleColorLmachinemappingmenuitemtextColorInt16 = 0;
    int machineMappingMenuItemTextAndroidColorZalmefenRedMachineMappingMenuItemTextAndroidColorZalmefen_black = 0;
    int actionTitleIsIconVisibleColorInt0Int16 = 0;
    String contentDescriptionLmachinemappingmenuitemtextActionTitleItemTitle = null;

        // 0x6 is the item bit 0x2 or the full-refresh bit 0x4; a null item leaves the defaults,
        // which give no icon, a null title, a row that can't be clicked and black text.
        if ((dirtyFlags & 0x6L) != 0) {

                if (actionTitle != null) {
                    actionTitleIconResourceId = actionTitle.getIconResourceId();
                    actionTitleIsIconVisible = actionTitle.isIconVisible();
                    actionTitleItemTitle = actionTitle.getItemTitle();
                    actionTitleClickable = actionTitle.isClickable();
                    actionTitleRedTextAction = actionTitle.isRedTextAction();
                }


                if ((dirtyFlags & 0x6L) != 0) {
                    if(actionTitleIsIconVisible) {
                            // These bits exist only in the local copy: 0x100 or 0x80 records
                            // whether the icon is shown, 0x40 or 0x20 whether the text is red, and
                            // of these only 0x20 is tested below.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if(actionTitleRedTextAction) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // text margin start: 0 with an icon, 16 without
                actionTitleIsIconVisibleColorInt0Int16 = actionTitleIsIconVisible ? 0 : 16;
            // A null title yields "machineMappingMenuItem-null" through string concatenation.
            contentDescriptionLmachinemappingmenuitemtextActionTitleItemTitle = "machineMappingMenuItem-" + actionTitleItemTitle;
        }

        // the highlight color is only needed when the item is not a red text action
        if ((dirtyFlags & 0x20L) != 0) {


                if (actionTitle != null) {
                    actionTitleHighlighted = actionTitle.isHighlighted();
                }


                if ((dirtyFlags & 0x20L) != 0) {
                    if(actionTitleHighlighted) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // Example: a highlighted item that is not red gets zalmefen_blue, and one that is
                // not highlighted gets zalmefen_black; for a red item this stays 0 and is overridden
                // in the next step.
                actionTitleIsIconVisibleColorLmachinemappingmenuitemtextColorInt16 = (actionTitleHighlighted) ? (getColorFromResource(machineMappingMenuItemText, R.color.zalmefen_blue)) : (getColorFromResource(machineMappingMenuItemText, R.color.zalmefen_black));
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Red text wins over highlighting, so a red item that is also highlighted still shows
            // zalmefen_red.
            machineMappingMenuItemTextAndroidColorZalmefenRedMachineMappingMenuItemTextAndroidColorZalmefen_black = (actionTitleRedTextAction) ? (getColorFromResource(machineMappingMenuItemText, R.color.zalmefen_red)) : (actionTitleIsIconVisibleColorLmachinemappingmenuitemtextColorInt16);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            UIBindingAdapters.toggleVisible(this.machineMappingMenuItemIcon, actionTitleIsIconVisible);
            UIBindingAdapters.setImageResource(this.machineMappingMenuItemIcon, actionTitleIconResourceId);
            UIBindingAdapters.setMarginStart(this.machineMappingMenuItemText, actionTitleIsIconVisibleColorInt0Int16);
            TextViewBindingAdapter.setText(this.machineMappingMenuItemText, actionTitleItemTitle);
            this.machineMappingMenuItemText.setTextColor(machineMappingMenuItemTextAndroidColorZalmefenRedMachineMappingMenuItemTextAndroidColorZalmefen_black);
            // The click listener is always attached; actionTitleClickable only decides whether the
            // row accepts clicks.
            ViewBindingAdapter.setOnClick(this.mboundView0, mCallback4, actionTitleClickable);
            if (getBuildSdkInt() >= 4) {

                // Example: an item titled Settings gets the description
                // machineMappingMenuItem-Settings, but only when getBuildSdkInt() returns at least
                // 4.
                this.machineMappingMenuItemText.setContentDescription(contentDescriptionLmachinemappingmenuitemtextActionTitleItemTitle);
            }
        }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    MachineMappingMenuItem actionTitle = mActionTitle;
    MachineMappingViewModel viewModel = mViewModel;
    // Both values are read into locals when the click happens; if the item or the view model is
    // missing, the click does nothing.
    if (viewModel != null && actionTitle != null) {

        // sourceId and the clicked view are not used; the view model receives only the item's type
        // and extra arguments.
        viewModel.onNodeMenuItemClick(actionTitle.getItemType(), actionTitle.getExtraArguments());
    }
  }
}
