/*
 * Maps this module's five layouts to their generated binding classes for Android data binding.
 * getDataBinder turns a layout resource id into a local number through INTERNAL_LAYOUT_ID_LOOKUP,
 * then checks the view's tag before building the binding. getLayoutId runs the other way, from tag
 * to resource id, through InnerLayoutIdLookup. The two lookup tables and the switch must list the
 * same layouts.
 */
package com.solrolio.baseballmainlib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrolio.baseballmainlib.databinding.BbActivityNewWebviewBindingImpl;
import com.solrolio.baseballmainlib.databinding.BbActivityNewsWebviewBindingImpl;
import com.solrolio.baseballmainlib.databinding.BbActivityPreferencesBindingImpl;
import com.solrolio.baseballmainlib.databinding.BbActivityUtvgatewaypageWebviewBindingImpl;
import com.solrolio.baseballmainlib.databinding.BbFragmentPlayerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout isn't from this module.
   */
  private static final int LAYOUT_BBACTIVITYNEWWEBVIEW = 1;

  private static final int LAYOUT_BBACTIVITYNEWSWEBVIEW = 2;

  private static final int LAYOUT_BBACTIVITYPREFERENCES = 3;

  private static final int LAYOUT_BBACTIVITYUTVGATEWAYPAGEWEBVIEW = 4;

  private static final int LAYOUT_BBFRAGMENTPLAYER = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrolio.baseballmainlib.R.layout.bb_activity_new_webview, LAYOUT_BBACTIVITYNEWWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrolio.baseballmainlib.R.layout.bb_activity_news_webview, LAYOUT_BBACTIVITYNEWSWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrolio.baseballmainlib.R.layout.bb_activity_preferences, LAYOUT_BBACTIVITYPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrolio.baseballmainlib.R.layout.bb_activity_utvgatewaypage_webview, LAYOUT_BBACTIVITYUTVGATEWAYPAGEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrolio.baseballmainlib.R.layout.bb_fragment_player, LAYOUT_BBFRAGMENTPLAYER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: a layout id from another module gives 0 here, skips the switch and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag can't be checked, so this fails rather than guess a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BBACTIVITYNEWWEBVIEW: {
          // Only an exact tag match builds the binding; any other tag throws
          // IllegalArgumentException naming the layout and the tag received.
          if ("layout/bb_activity_new_webview_0".equals(tag)) {
            return new BbActivityNewWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bb_activity_new_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_BBACTIVITYNEWSWEBVIEW: {
          if ("layout/bb_activity_news_webview_0".equals(tag)) {
            return new BbActivityNewsWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bb_activity_news_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_BBACTIVITYPREFERENCES: {
          if ("layout/bb_activity_preferences_0".equals(tag)) {
            return new BbActivityPreferencesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bb_activity_preferences is invalid. Received: " + tag);
        }
        case  LAYOUT_BBACTIVITYUTVGATEWAYPAGEWEBVIEW: {
          if ("layout/bb_activity_utvgatewaypage_webview_0".equals(tag)) {
            return new BbActivityUtvgatewaypageWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bb_activity_utvgatewaypage_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_BBFRAGMENTPLAYER: {
          if ("layout/bb_fragment_player_0".equals(tag)) {
            return new BbFragmentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bb_fragment_player is invalid. Received: " + tag);
        }
      }
    }
    // null tells the caller that this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With no views there is nothing to bind, so null comes back before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for this module's layouts the call returns null once the first
      // view's tag is present and throws when it is missing.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/bb_fragment_player_0" gives R.layout.bb_fragment_player, and a tag not in
    // the table gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns "_all" for 0 and "presenter" for 1; SparseArray.get gives null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds the base adapters mapper and the mappers of baseball_common and the player module, so
    // their bindings are found alongside this module's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fensatra.baseball_common.DataBinderMapperImpl());
    result.add(new kr.co.solrolio.player.ui.baseballplay.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built on first use, not when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "presenter");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag; adding a layout means adding it here, in
   * that table and in the switch.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/bb_activity_new_webview_0", com.solrolio.baseballmainlib.R.layout.bb_activity_new_webview);
      sKeys.put("layout/bb_activity_news_webview_0", com.solrolio.baseballmainlib.R.layout.bb_activity_news_webview);
      sKeys.put("layout/bb_activity_preferences_0", com.solrolio.baseballmainlib.R.layout.bb_activity_preferences);
      sKeys.put("layout/bb_activity_utvgatewaypage_webview_0", com.solrolio.baseballmainlib.R.layout.bb_activity_utvgatewaypage_webview);
      sKeys.put("layout/bb_fragment_player_0", com.solrolio.baseballmainlib.R.layout.bb_fragment_player);
    }
  }
}
