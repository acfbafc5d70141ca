/*
 * Turns a layout resource id and an inflated view into the matching generated binding, and
 * supports exactly one layout. getDataBinder translates the id through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against the expected string and builds
 * ConfigurableViewWithTitleAndTwoTextViewsBindingImpl. getLayoutId goes the other way, from a tag
 * to a layout id. convertBrIdToString turns a local property id into its name, and
 * collectDependencies returns the base-adapters mapper as this mapper's only dependency.
 */
package com.zalmefen.designSystemLibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.designSystemLibrary.databinding.ConfigurableViewWithTitleAndTwoTextViewsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CONFIGURABLEVIEWWITHTITLEANDTWOTEXTVIEWS = 1;

  /**
   * SparseIntArray.get returns 0 for an unknown key, which is why the local constants start at 1
   * and 0 can mean "not this module's layout".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.configurable_view_with_title_and_two_text_views, LAYOUT_CONFIGURABLEVIEWWITHTITLEANDTWOTEXTVIEWS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id skips straight to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // An untagged root cannot be matched to a layout variant, so the method throws rather than
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CONFIGURABLEVIEWWITHTITLEANDTWOTEXTVIEWS: {
          // Only this exact tag is accepted; any other tag on a view of this layout raises
          // IllegalArgumentException.
          if ("layout/configurable_view_with_title_and_two_text_views_0".equals(tag)) {
            return new ConfigurableViewWithTitleAndTwoTextViewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for configurable_view_with_title_and_two_text_views is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty view arrays return null before any lookup takes place.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with a tagged first view ends in the null
      // return.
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
    // Any string other than the registered tag, including null, maps to 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for an id outside 0 to 17.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds 18 names with local ids 0 to 17, in the same case-sensitive order as BR but on a
   * numbering separate from the values in BR.
   */
  private static class InnerBrLookup {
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/configurable_view_with_title_and_two_text_views_0", R.layout.configurable_view_with_title_and_two_text_views);
    }
  }
}
