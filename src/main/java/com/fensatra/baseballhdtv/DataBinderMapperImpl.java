/*
 * Maps this module's four data-binding layouts to their binding classes in two steps. First, a
 * layout resource id is turned into a local constant. Then the root view's tag is checked before
 * the binding is built. Reverse lookups turn a layout tag back into a resource id and a variable
 * id back into its name. Layouts from other modules are left to the four mappers returned by
 * collectDependencies.
 */
package com.fensatra.baseballhdtv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseballhdtv.databinding.ActivityGuideBindingImpl;
import com.fensatra.baseballhdtv.databinding.ActivityLgpermissionBindingImpl;
import com.fensatra.baseballhdtv.databinding.ActivityMyteamBindingImpl;
import com.fensatra.baseballhdtv.databinding.BpPermissionDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not from this module.
   */
  private static final int LAYOUT_ACTIVITYGUIDE = 1;

  private static final int LAYOUT_ACTIVITYLGPERMISSION = 2;

  private static final int LAYOUT_ACTIVITYMYTEAM = 3;

  private static final int LAYOUT_BPPERMISSIONDIALOG = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fensatra.baseballhdtv.R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fensatra.baseballhdtv.R.layout.activity_lgpermission, LAYOUT_ACTIVITYLGPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fensatra.baseballhdtv.R.layout.activity_myteam, LAYOUT_ACTIVITYMYTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fensatra.baseballhdtv.R.layout.bp_permission_dialog, LAYOUT_BPPERMISSIONDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: activity_myteam gives 3 and reaches its case, while an unrelated layout id gives 0
    // and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag must equal the layout/<name>_0 string of the matched layout. A null tag
      // throws RuntimeException, and any other value throws IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLGPERMISSION: {
          if ("layout/activity_lgpermission_0".equals(tag)) {
            return new ActivityLgpermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lgpermission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYTEAM: {
          if ("layout/activity_myteam_0".equals(tag)) {
            return new ActivityMyteamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_myteam is invalid. Received: " + tag);
        }
        case  LAYOUT_BPPERMISSIONDIALOG: {
          if ("layout/bp_permission_dialog_0".equals(tag)) {
            return new BpPermissionDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bp_permission_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case exists, so even a known layout with a tagged first view returns null here.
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
    // The keys are the same tag strings that getDataBinder checks, so a tag maps back to its
    // layout resource id, and an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry. Only 0 and 1 are known, matching BR.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solrolio.baseballmainlib.DataBinderMapperImpl());
    result.add(new com.fensatra.baseball_common.DataBinderMapperImpl());
    result.add(new kr.co.solrolio.player.ui.baseballplay.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized only on first use, so these tables are built lazily.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "presenter");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_guide_0", com.fensatra.baseballhdtv.R.layout.activity_guide);
      sKeys.put("layout/activity_lgpermission_0", com.fensatra.baseballhdtv.R.layout.activity_lgpermission);
      sKeys.put("layout/activity_myteam_0", com.fensatra.baseballhdtv.R.layout.activity_myteam);
      sKeys.put("layout/bp_permission_dialog_0", com.fensatra.baseballhdtv.R.layout.bp_permission_dialog);
    }
  }
}
