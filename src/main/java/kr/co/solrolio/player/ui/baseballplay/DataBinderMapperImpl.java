/*
 * Connects this module's layout resources to their generated data-binding classes. A static
 * SparseIntArray turns each R.layout id into a small internal number from 1 to 25, and
 * getDataBinder switches on that number, checks the root view's tag against the string listed for
 * that layout and constructs the matching binding class. getLayoutId goes the other way, from tag
 * string to R.layout id, through a HashMap filled the first time it is read, and
 * convertBrIdToString turns BR ids back into property names. A layout missing from these tables
 * gets null or 0 here rather than an error. collectDependencies returns two further mappers, from
 * the base adapters library and the baseball_common module.
 */
package kr.co.solrolio.player.ui.baseballplay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.solrolio.player.ui.baseballplay.databinding.ActivityBBNrealUpBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.ActivityBbWingBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.ActivityDualMainBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.ActivityDualVodWebBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.BbBaseAdLayoutBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.BbControllerRateMenuBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.BbLayoutNicknameInputDialogBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.BbViewGuide4dreplayBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.BbViewGuidePanoramicBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerChattingBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerFriendChattingBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerFriendChattingFriendslistBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerMoreBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerStrikezoneBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.BpDualItemMultiviewBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.BpViewFullplayerPopupTutorialBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.DualBpPitvshitControllerBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.FragmentDualMultiviewBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.FragmentDualOmniviewBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.FragmentDualPitVsHitBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.FragmentDualPtsBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.FragmentDualTimeMachineBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.ViewDualMainTutorialBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.ViewDualScoreboardBindingImpl;
import kr.co.solrolio.player.ui.baseballplay.databinding.ViewDualSubTutorialBindingImpl;

/**
 * Each layout must appear in three places kept in step: INTERNAL_LAYOUT_ID_LOOKUP, a case in
 * getDataBinder, and InnerLayoutIdLookup. Leaving out either of the first two makes getDataBinder
 * return null for that layout; leaving out the third makes getLayoutId return 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold; getDataBinder reads 0 as not this module's layout through its > 0 test, so no real
   * layout may be given 0.
   */
  private static final int LAYOUT_ACTIVITYBBNREALUP = 1;

  private static final int LAYOUT_ACTIVITYBBWING = 2;

  private static final int LAYOUT_ACTIVITYDUALMAIN = 3;

  private static final int LAYOUT_ACTIVITYDUALVODWEB = 4;

  private static final int LAYOUT_BBBASEADLAYOUT = 5;

  private static final int LAYOUT_BBCONTROLLERRATEMENU = 6;

  private static final int LAYOUT_BBLAYOUTNICKNAMEINPUTDIALOG = 7;

  private static final int LAYOUT_BBVIEWGUIDE4DREPLAY = 8;

  private static final int LAYOUT_BBVIEWGUIDEPANORAMIC = 9;

  private static final int LAYOUT_BPCONTROLLERCHATTING = 10;

  private static final int LAYOUT_BPCONTROLLERFRIENDCHATTING = 11;

  private static final int LAYOUT_BPCONTROLLERFRIENDCHATTINGFRIENDSLIST = 12;

  private static final int LAYOUT_BPCONTROLLERMORE = 13;

  private static final int LAYOUT_BPCONTROLLERSTRIKEZONE = 14;

  private static final int LAYOUT_BPDUALITEMMULTIVIEW = 15;

  private static final int LAYOUT_BPVIEWFULLPLAYERPOPUPTUTORIAL = 16;

  private static final int LAYOUT_DUALBPPITVSHITCONTROLLER = 17;

  private static final int LAYOUT_FRAGMENTDUALMULTIVIEW = 18;

  private static final int LAYOUT_FRAGMENTDUALOMNIVIEW = 19;

  private static final int LAYOUT_FRAGMENTDUALPITVSHIT = 20;

  private static final int LAYOUT_FRAGMENTDUALPTS = 21;

  private static final int LAYOUT_FRAGMENTDUALTIMEMACHINE = 22;

  private static final int LAYOUT_VIEWDUALMAINTUTORIAL = 23;

  private static final int LAYOUT_VIEWDUALSCOREBOARD = 24;

  /**
   * The 25 internal ids run from 1 without gaps, which matches the initial capacity of the lookup
   * below.
   */
  private static final int LAYOUT_VIEWDUALSUBTUTORIAL = 25;

  /**
   * Keyed by R.layout id, valued by the internal id above. The capacity is only an initial size;
   * the array grows if more layouts are put in.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Filled once when the class is initialized, before any getDataBinder call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.activity_b_b_nreal_up, LAYOUT_ACTIVITYBBNREALUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.activity_bb_wing, LAYOUT_ACTIVITYBBWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.activity_dual_main, LAYOUT_ACTIVITYDUALMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.activity_dual_vod_web, LAYOUT_ACTIVITYDUALVODWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.bb_base_ad_layout, LAYOUT_BBBASEADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.bb_controller_rate_menu, LAYOUT_BBCONTROLLERRATEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.bb_layout_nickname_input_dialog, LAYOUT_BBLAYOUTNICKNAMEINPUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.bb_view_guide_4dreplay, LAYOUT_BBVIEWGUIDE4DREPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.bb_view_guide_panoramic, LAYOUT_BBVIEWGUIDEPANORAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.bp_controller_chatting, LAYOUT_BPCONTROLLERCHATTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.bp_controller_friend_chatting, LAYOUT_BPCONTROLLERFRIENDCHATTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.bp_controller_friend_chatting_friendslist, LAYOUT_BPCONTROLLERFRIENDCHATTINGFRIENDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.bp_controller_more, LAYOUT_BPCONTROLLERMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.bp_controller_strikezone, LAYOUT_BPCONTROLLERSTRIKEZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.bp_dual_item_multiview, LAYOUT_BPDUALITEMMULTIVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.bp_view_fullplayer_popup_tutorial, LAYOUT_BPVIEWFULLPLAYERPOPUPTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.dual_bp_pitvshit_controller, LAYOUT_DUALBPPITVSHITCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.fragment_dual_multiview, LAYOUT_FRAGMENTDUALMULTIVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.fragment_dual_omniview, LAYOUT_FRAGMENTDUALOMNIVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.fragment_dual_pit_vs_hit, LAYOUT_FRAGMENTDUALPITVSHIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.fragment_dual_pts, LAYOUT_FRAGMENTDUALPTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.fragment_dual_time_machine, LAYOUT_FRAGMENTDUALTIMEMACHINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.view_dual_main_tutorial, LAYOUT_VIEWDUALMAINTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.view_dual_scoreboard, LAYOUT_VIEWDUALSCOREBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.co.solrolio.player.ui.baseballplay.R.layout.view_dual_sub_tutorial, LAYOUT_VIEWDUALSUBTUTORIAL);
  }

  /**
   * Builds the binding for a single-root layout. The incoming R.layout id is turned into an
   * internal id, the view's tag is required and must equal the one string listed for that layout,
   * and only then is the binding class constructed on that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_bb_wing gives 2 and selects the LAYOUT_ACTIVITYBBWING case; an id
    // from another module gives 0 and falls straight through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive internal ids reach the tag check and the switch.
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be this module's, so views of unrelated
      // layouts are never checked.
      final Object tag = view.getTag();
      // A known layout without a tag is treated as an error rather than as an unknown layout: it
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag string; any other tag, including another layout's,
      // ends in IllegalArgumentException with the received tag in the message.
      switch(localizedLayoutId) {
        // Cases are listed in internal-id order, 1 through 25; the order does not affect which
        // case runs, since the switch matches on value.
        case  LAYOUT_ACTIVITYBBNREALUP: {
          if ("layout/activity_b_b_nreal_up_0".equals(tag)) {
            return new ActivityBBNrealUpBindingImpl(component, view);
          }
          // Example: R.layout.activity_b_b_nreal_up with a view tagged "layout/activity_bb_wing_0"
          // reaches this line and throws with that tag in the message.
          throw new IllegalArgumentException("The tag for activity_b_b_nreal_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBBWING: {
          if ("layout/activity_bb_wing_0".equals(tag)) {
            return new ActivityBbWingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bb_wing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDUALMAIN: {
          if ("layout/activity_dual_main_0".equals(tag)) {
            return new ActivityDualMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dual_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDUALVODWEB: {
          if ("layout/activity_dual_vod_web_0".equals(tag)) {
            return new ActivityDualVodWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dual_vod_web is invalid. Received: " + tag);
        }
        case  LAYOUT_BBBASEADLAYOUT: {
          if ("layout/bb_base_ad_layout_0".equals(tag)) {
            return new BbBaseAdLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bb_base_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BBCONTROLLERRATEMENU: {
          if ("layout/bb_controller_rate_menu_0".equals(tag)) {
            return new BbControllerRateMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bb_controller_rate_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_BBLAYOUTNICKNAMEINPUTDIALOG: {
          if ("layout/bb_layout_nickname_input_dialog_0".equals(tag)) {
            return new BbLayoutNicknameInputDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bb_layout_nickname_input_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_BBVIEWGUIDE4DREPLAY: {
          if ("layout/bb_view_guide_4dreplay_0".equals(tag)) {
            return new BbViewGuide4dreplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bb_view_guide_4dreplay is invalid. Received: " + tag);
        }
        case  LAYOUT_BBVIEWGUIDEPANORAMIC: {
          if ("layout/bb_view_guide_panoramic_0".equals(tag)) {
            return new BbViewGuidePanoramicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bb_view_guide_panoramic is invalid. Received: " + tag);
        }
        case  LAYOUT_BPCONTROLLERCHATTING: {
          if ("layout/bp_controller_chatting_0".equals(tag)) {
            return new BpControllerChattingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bp_controller_chatting is invalid. Received: " + tag);
        }
        case  LAYOUT_BPCONTROLLERFRIENDCHATTING: {
          if ("layout/bp_controller_friend_chatting_0".equals(tag)) {
            return new BpControllerFriendChattingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bp_controller_friend_chatting is invalid. Received: " + tag);
        }
        case  LAYOUT_BPCONTROLLERFRIENDCHATTINGFRIENDSLIST: {
          if ("layout/bp_controller_friend_chatting_friendslist_0".equals(tag)) {
            return new BpControllerFriendChattingFriendslistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bp_controller_friend_chatting_friendslist is invalid. Received: " + tag);
        }
        case  LAYOUT_BPCONTROLLERMORE: {
          if ("layout/bp_controller_more_0".equals(tag)) {
            return new BpControllerMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bp_controller_more is invalid. Received: " + tag);
        }
        case  LAYOUT_BPCONTROLLERSTRIKEZONE: {
          if ("layout/bp_controller_strikezone_0".equals(tag)) {
            return new BpControllerStrikezoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bp_controller_strikezone is invalid. Received: " + tag);
        }
        case  LAYOUT_BPDUALITEMMULTIVIEW: {
          if ("layout/bp_dual_item_multiview_0".equals(tag)) {
            return new BpDualItemMultiviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bp_dual_item_multiview is invalid. Received: " + tag);
        }
        case  LAYOUT_BPVIEWFULLPLAYERPOPUPTUTORIAL: {
          if ("layout/bp_view_fullplayer_popup_tutorial_0".equals(tag)) {
            return new BpViewFullplayerPopupTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bp_view_fullplayer_popup_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_DUALBPPITVSHITCONTROLLER: {
          if ("layout/dual_bp_pitvshit_controller_0".equals(tag)) {
            return new DualBpPitvshitControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dual_bp_pitvshit_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUALMULTIVIEW: {
          if ("layout/fragment_dual_multiview_0".equals(tag)) {
            return new FragmentDualMultiviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dual_multiview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUALOMNIVIEW: {
          if ("layout/fragment_dual_omniview_0".equals(tag)) {
            return new FragmentDualOmniviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dual_omniview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUALPITVSHIT: {
          if ("layout/fragment_dual_pit_vs_hit_0".equals(tag)) {
            return new FragmentDualPitVsHitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dual_pit_vs_hit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUALPTS: {
          if ("layout/fragment_dual_pts_0".equals(tag)) {
            return new FragmentDualPtsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dual_pts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDUALTIMEMACHINE: {
          if ("layout/fragment_dual_time_machine_0".equals(tag)) {
            return new FragmentDualTimeMachineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dual_time_machine is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDUALMAINTUTORIAL: {
          if ("layout/view_dual_main_tutorial_0".equals(tag)) {
            return new ViewDualMainTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dual_main_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDUALSCOREBOARD: {
          if ("layout/view_dual_scoreboard_0".equals(tag)) {
            return new ViewDualScoreboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dual_scoreboard is invalid. Received: " + tag);
        }
        // Last case, internal id 25. Every case returns or throws, so none falls through to the
        // next.
        case  LAYOUT_VIEWDUALSUBTUTORIAL: {
          if ("layout/view_dual_sub_tutorial_0".equals(tag)) {
            return new ViewDualSubTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dual_sub_tutorial is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case above
    // either returns or throws; null means this mapper has no binding for that layout.
    return null;
  }

  /**
   * Variant for a layout with several root views. Null or empty input gives null; otherwise only
   * the first view's tag is checked, a null tag throws, and since the switch below has no cases
   * every known layout ends in null as well.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view form: an unknown id gives 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; tags on the other views are never looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of getDataBinder's tag check: given a tag such as "layout/bp_controller_more_0" it
   * returns R.layout.bp_controller_more. A null or unlisted tag returns 0, the same no-match value
   * the internal lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read here initializes InnerLayoutIdLookup and fills its map; a missing key gives
    // null, which is turned into 0 rather than unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR id back to its property name: 0 gives "_all", 1 gives "presenter", and any other id
   * gives null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list holding two new mapper instances on every call, the base adapters library's
   * mapper and the baseball_common module's mapper; the list is sized for exactly these two
   * entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fensatra.baseball_common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for the BR ids. As a nested class it is initialized, and its array filled, the first
   * time convertBrIdToString reads it. The keys must match the values in BR: 0 is _all and 1 is
   * presenter.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "presenter");
    }
  }

  /**
   * Tag-to-layout map for getLayoutId, initialized on its first read. Each key must be character
   * for character the same as the tag literal in the matching getDataBinder case, or the two
   * directions disagree: getDataBinder would reject a tag that getLayoutId resolves, or the
   * reverse.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap keyed by String, so lookups depend on exact, case-sensitive equality; 25 is the
     * initial capacity for the 25 tags.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Entries follow the same order as INTERNAL_LAYOUT_ID_LOOKUP; each value is the R.layout id,
      // not the internal id, so getLayoutId returns resource ids.
      sKeys.put("layout/activity_b_b_nreal_up_0", kr.co.solrolio.player.ui.baseballplay.R.layout.activity_b_b_nreal_up);
      sKeys.put("layout/activity_bb_wing_0", kr.co.solrolio.player.ui.baseballplay.R.layout.activity_bb_wing);
      sKeys.put("layout/activity_dual_main_0", kr.co.solrolio.player.ui.baseballplay.R.layout.activity_dual_main);
      sKeys.put("layout/activity_dual_vod_web_0", kr.co.solrolio.player.ui.baseballplay.R.layout.activity_dual_vod_web);
      sKeys.put("layout/bb_base_ad_layout_0", kr.co.solrolio.player.ui.baseballplay.R.layout.bb_base_ad_layout);
      sKeys.put("layout/bb_controller_rate_menu_0", kr.co.solrolio.player.ui.baseballplay.R.layout.bb_controller_rate_menu);
      sKeys.put("layout/bb_layout_nickname_input_dialog_0", kr.co.solrolio.player.ui.baseballplay.R.layout.bb_layout_nickname_input_dialog);
      sKeys.put("layout/bb_view_guide_4dreplay_0", kr.co.solrolio.player.ui.baseballplay.R.layout.bb_view_guide_4dreplay);
      sKeys.put("layout/bb_view_guide_panoramic_0", kr.co.solrolio.player.ui.baseballplay.R.layout.bb_view_guide_panoramic);
      sKeys.put("layout/bp_controller_chatting_0", kr.co.solrolio.player.ui.baseballplay.R.layout.bp_controller_chatting);
      sKeys.put("layout/bp_controller_friend_chatting_0", kr.co.solrolio.player.ui.baseballplay.R.layout.bp_controller_friend_chatting);
      sKeys.put("layout/bp_controller_friend_chatting_friendslist_0", kr.co.solrolio.player.ui.baseballplay.R.layout.bp_controller_friend_chatting_friendslist);
      sKeys.put("layout/bp_controller_more_0", kr.co.solrolio.player.ui.baseballplay.R.layout.bp_controller_more);
      sKeys.put("layout/bp_controller_strikezone_0", kr.co.solrolio.player.ui.baseballplay.R.layout.bp_controller_strikezone);
      sKeys.put("layout/bp_dual_item_multiview_0", kr.co.solrolio.player.ui.baseballplay.R.layout.bp_dual_item_multiview);
      sKeys.put("layout/bp_view_fullplayer_popup_tutorial_0", kr.co.solrolio.player.ui.baseballplay.R.layout.bp_view_fullplayer_popup_tutorial);
      sKeys.put("layout/dual_bp_pitvshit_controller_0", kr.co.solrolio.player.ui.baseballplay.R.layout.dual_bp_pitvshit_controller);
      sKeys.put("layout/fragment_dual_multiview_0", kr.co.solrolio.player.ui.baseballplay.R.layout.fragment_dual_multiview);
      sKeys.put("layout/fragment_dual_omniview_0", kr.co.solrolio.player.ui.baseballplay.R.layout.fragment_dual_omniview);
      sKeys.put("layout/fragment_dual_pit_vs_hit_0", kr.co.solrolio.player.ui.baseballplay.R.layout.fragment_dual_pit_vs_hit);
      sKeys.put("layout/fragment_dual_pts_0", kr.co.solrolio.player.ui.baseballplay.R.layout.fragment_dual_pts);
      sKeys.put("layout/fragment_dual_time_machine_0", kr.co.solrolio.player.ui.baseballplay.R.layout.fragment_dual_time_machine);
      sKeys.put("layout/view_dual_main_tutorial_0", kr.co.solrolio.player.ui.baseballplay.R.layout.view_dual_main_tutorial);
      sKeys.put("layout/view_dual_scoreboard_0", kr.co.solrolio.player.ui.baseballplay.R.layout.view_dual_scoreboard);
      // Last of the 25 tags; a new layout needs its tag added here as well as in the two places in
      // the outer class.
      sKeys.put("layout/view_dual_sub_tutorial_0", kr.co.solrolio.player.ui.baseballplay.R.layout.view_dual_sub_tutorial);
    }
  }
}
