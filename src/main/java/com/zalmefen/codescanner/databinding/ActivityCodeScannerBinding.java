/*
 * Exposes typed references to the views of the code scanner activity layout, so callers reach them
 * without looking them up by id. The static inflate methods build a new view tree from
 * R.layout.activity_code_scanner, while bind wraps a view tree that already exists. Both return
 * the concrete subclass that the data binding library picks. Overloads that take no component pass
 * DataBindingUtil's default component. Every field is final and set once in the constructor, so it
 * refers to the same view for the whole life of the binding.
 */
package com.zalmefen.codescanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.codescanner.R;
import com.zalmefen.designsystem.xmlBridge.CardTextXmlBridge;
import com.zalmefen.designsystem.xmlBridge.RoundButtonXmlBridge;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class ActivityCodeScannerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final RoundButtonXmlBridge buttonEnableNfc;

  @NonNull
  public final RoundButtonXmlBridge buttonEnterSerial;

  @NonNull
  public final TextView nfcScanTextView;

  @NonNull
  public final CardTextXmlBridge recommendationCard;

  @NonNull
  public final TextView topTextView;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  /**
   * Subclasses pass in views already found in the inflated tree. _localFieldCount goes unchanged
   * to ViewDataBinding as the number of observable fields the subclass tracks.
   */
  protected ActivityCodeScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonContainer, RoundButtonXmlBridge buttonEnableNfc,
      RoundButtonXmlBridge buttonEnterSerial, TextView nfcScanTextView,
      CardTextXmlBridge recommendationCard, TextView topTextView,
      DecoratedBarcodeView zxingBarcodeScanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.buttonEnableNfc = buttonEnableNfc;
    this.buttonEnterSerial = buttonEnterSerial;
    this.nfcScanTextView = nfcScanTextView;
    this.recommendationCard = recommendationCard;
    this.topTextView = topTextView;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @NonNull
  public static ActivityCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. When attachToRoot is true the inflated tree is added to root, following
    // the usual LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the same layout id, so all overloads yield the same view
    // tree.
    return ViewDataBinding.<ActivityCodeScannerBinding>inflateInternal(inflater, R.layout.activity_code_scanner, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated with no parent and is not attached, so no parent layout params apply
    // and the caller must add the root view itself.
    return ViewDataBinding.<ActivityCodeScannerBinding>inflateInternal(inflater, R.layout.activity_code_scanner, null, false, component);
  }

  public static ActivityCodeScannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCodeScannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id, and the cast narrows the result to
    // this type.
    return (ActivityCodeScannerBinding)bind(component, view, R.layout.activity_code_scanner);
  }
}
