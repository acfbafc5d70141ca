/*
 * Holds the views of the activity_quality_check layout and a QualityCheckViewModel variable that a
 * concrete subclass binds. The inflate overloads create that layout through
 * ViewDataBinding.inflateInternal, and bind attaches to a view that already exists; the forms
 * without a component use DataBindingUtil.getDefaultComponent(). Setting the model is abstract,
 * while the getter just returns the stored field.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.qualitycheckflow.QualityCheckViewModel;
import com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge;

public abstract class ActivityQualityCheckBinding extends ViewDataBinding {
  @NonNull
  public final DoneFabButtonXmlBridge fabSave;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * This is a nested binding for an included switch row, so its own setters drive that row.
   */
  @NonNull
  public final SwitchItemBinding qualityCheckFlag;

  /**
   * This is a nested binding for an included notes row, used the same way as qualityCheckFlag.
   */
  @NonNull
  public final NotesItemBinding qualityCheckNote;

  @Bindable
  protected QualityCheckViewModel mQualityCheckViewModel;

  protected ActivityQualityCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DoneFabButtonXmlBridge fabSave, NestedScrollView nestedScrollView,
      SwitchItemBinding qualityCheckFlag, NotesItemBinding qualityCheckNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSave = fabSave;
    this.nestedScrollView = nestedScrollView;
    this.qualityCheckFlag = qualityCheckFlag;
    this.qualityCheckNote = qualityCheckNote;
  }

  public abstract void setQualityCheckViewModel(@Nullable QualityCheckViewModel viewModel);

  @Nullable
  public QualityCheckViewModel getQualityCheckViewModel() {
    return mQualityCheckViewModel;
  }

  @NonNull
  public static ActivityQualityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQualityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the view comes back
    // detached.
    return ViewDataBinding.<ActivityQualityCheckBinding>inflateInternal(inflater, R.layout.activity_quality_check, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQualityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQualityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means no parent layout params apply, and the view is returned detached.
    return ViewDataBinding.<ActivityQualityCheckBinding>inflateInternal(inflater, R.layout.activity_quality_check, null, false, component);
  }

  public static ActivityQualityCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQualityCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binder which layout the view must belong to, and the cast depends on
    // it being activity_quality_check.
    return (ActivityQualityCheckBinding)bind(component, view, R.layout.activity_quality_check);
  }
}
