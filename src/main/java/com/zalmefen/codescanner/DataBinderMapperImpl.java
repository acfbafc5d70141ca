/*
 * Resolves two layouts of this package to their binding classes. A layout id is first narrowed to
 * a local code, 1 or 2, and then the root view's tag must match an expected string before the
 * matching binding is built. getLayoutId goes the other way, from tag string to layout id.
 * convertBrIdToString turns a small property id into its name through a separate 18-entry table.
 * All lookup tables are filled once in static initializers and only read after that.
 */
package com.zalmefen.codescanner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.codescanner.databinding.ActivityCodeScannerBindingImpl;
import com.zalmefen.codescanner.databinding.FragmentEnterManuallyDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCODESCANNER = 1;

  private static final int LAYOUT_FRAGMENTENTERMANUALLYDIALOG = 2;

  /**
   * This table is keyed by layout resource id. A missing key reads as 0, which is why the local
   * codes start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmefen.codescanner.R.layout.activity_code_scanner, LAYOUT_ACTIVITYCODESCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalmefen.codescanner.R.layout.fragment_enter_manually_dialog, LAYOUT_FRAGMENTENTERMANUALLYDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout is not one of the two handled here, so execution falls
    // through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCODESCANNER: {
          // For example, activity_code_scanner maps to 1. A root tagged
          // "layout/activity_code_scanner_0" yields ActivityCodeScannerBindingImpl, and any other
          // non-null tag throws.
          if ("layout/activity_code_scanner_0".equals(tag)) {
            return new ActivityCodeScannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_code_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERMANUALLYDIALOG: {
          if ("layout/fragment_enter_manually_dialog_0".equals(tag)) {
            return new FragmentEnterManuallyDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_manually_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload takes several root views. With none there is no tag to read, so it returns
    // null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed here. For either known layout, this overload returns null once the first
      // view's tag is non-null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A missing tag gives 0, the same not-found value the layout lookup uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 17 return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Builds two new mapper instances on every call and returns them in this order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalmefen.designSystemLibrary.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Ids 0 to 17 here are local to this table and do not match the BR constants of the same
     * names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "header1BackgroundColor");
      sKeys.put(2, "header1LeftMargin");
      sKeys.put(3, "header1Text");
      sKeys.put(4, "header1TextSize");
      sKeys.put(5, "header1TopMargin");
      sKeys.put(6, "header2BackgroundColor");
      sKeys.put(7, "header2BottomMargin");
      sKeys.put(8, "header2LeftMargin");
      sKeys.put(9, "header2Text");
      sKeys.put(10, "header2TextSize");
      sKeys.put(11, "header2TopMargin");
      sKeys.put(12, "headersBackgroundColor");
      sKeys.put(13, "titleBackgroundColor");
      sKeys.put(14, "titleBottomMargin");
      sKeys.put(15, "titleText");
      sKeys.put(16, "titleTextSize");
      sKeys.put(17, "wholeViewBackground");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps a tag string to its layout resource id. It is the reverse of the keys in
     * INTERNAL_LAYOUT_ID_LOOKUP and is read only by getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_code_scanner_0", com.zalmefen.codescanner.R.layout.activity_code_scanner);
      sKeys.put("layout/fragment_enter_manually_dialog_0", com.zalmefen.codescanner.R.layout.fragment_enter_manually_dialog);
    }
  }
}
