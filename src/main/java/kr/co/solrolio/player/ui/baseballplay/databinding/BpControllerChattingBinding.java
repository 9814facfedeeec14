/*
 * Declares the binding for the chatting controller layout bp_controller_chatting. It holds
 * twenty-one view references of mixed types, including a RecyclerView and a plain View, plus a
 * BPChattingController presenter slot. Instances come from the static inflate and bind factories,
 * which route through ViewDataBinding with this layout's resource id. Views are assigned once
 * through the protected constructor, a subclass must implement setPresenter, and getPresenter
 * returns what that subclass stored.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.baseball_common.ui.CFButton;
import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPChattingController;

public abstract class BpControllerChattingBinding extends ViewDataBinding {
  @NonNull
  public final CFButton bbChatNoticeFoldBtn;

  @NonNull
  public final ConstraintLayout bbChatNoticeFoldLayout;

  @NonNull
  public final CFTextView bbChatNoticeFoldLayoutMsg;

  @NonNull
  public final ConstraintLayout bbChatNoticeLayout;

  @NonNull
  public final ConstraintLayout bbChatNoticeOpenLayout;

  @NonNull
  public final CFTextView bbChatNoticeOpenLayoutDate;

  @NonNull
  public final CFTextView bbChatNoticeOpenLayoutMsg;

  @NonNull
  public final LinearLayout bbChatNoticeOpenLayoutTitleLayout;

  @NonNull
  public final RecyclerView bbChattingListView;

  @NonNull
  public final ImageView bbChattingNoChattingImg;

  @NonNull
  public final CFTextView bbChattingNoChattingMsg;

  @NonNull
  public final ConstraintLayout bbScrollToBottomLayout;

  @NonNull
  public final ConstraintLayout bbTeamSelectLayout;

  @NonNull
  public final ConstraintLayout bbTeamSelectLeft;

  @NonNull
  public final ImageView bbTeamSelectLeftImg;

  @NonNull
  public final CFTextView bbTeamSelectLeftText;

  /**
   * Typed as plain View rather than a layout class, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View bbTeamSelectMid;

  @NonNull
  public final ConstraintLayout bbTeamSelectRight;

  @NonNull
  public final ImageView bbTeamSelectRightImg;

  @NonNull
  public final CFTextView bbTeamSelectRightText;

  @NonNull
  public final ConstraintLayout chattingLayout;

  @Bindable
  protected BPChattingController mPresenter;

  /**
   * Parameter order is the contract for subclasses; several neighbours share a type, e.g.
   * bbTeamSelectLeftText and bbTeamSelectRightText are both CFTextView, so a swap compiles but
   * binds each field to the other side's view.
   */
  protected BpControllerChattingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CFButton bbChatNoticeFoldBtn, ConstraintLayout bbChatNoticeFoldLayout,
      CFTextView bbChatNoticeFoldLayoutMsg, ConstraintLayout bbChatNoticeLayout,
      ConstraintLayout bbChatNoticeOpenLayout, CFTextView bbChatNoticeOpenLayoutDate,
      CFTextView bbChatNoticeOpenLayoutMsg, LinearLayout bbChatNoticeOpenLayoutTitleLayout,
      RecyclerView bbChattingListView, ImageView bbChattingNoChattingImg,
      CFTextView bbChattingNoChattingMsg, ConstraintLayout bbScrollToBottomLayout,
      ConstraintLayout bbTeamSelectLayout, ConstraintLayout bbTeamSelectLeft,
      ImageView bbTeamSelectLeftImg, CFTextView bbTeamSelectLeftText, View bbTeamSelectMid,
      ConstraintLayout bbTeamSelectRight, ImageView bbTeamSelectRightImg,
      CFTextView bbTeamSelectRightText, ConstraintLayout chattingLayout) {
    // The local field count sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bbChatNoticeFoldBtn = bbChatNoticeFoldBtn;
    this.bbChatNoticeFoldLayout = bbChatNoticeFoldLayout;
    this.bbChatNoticeFoldLayoutMsg = bbChatNoticeFoldLayoutMsg;
    this.bbChatNoticeLayout = bbChatNoticeLayout;
    this.bbChatNoticeOpenLayout = bbChatNoticeOpenLayout;
    this.bbChatNoticeOpenLayoutDate = bbChatNoticeOpenLayoutDate;
    this.bbChatNoticeOpenLayoutMsg = bbChatNoticeOpenLayoutMsg;
    this.bbChatNoticeOpenLayoutTitleLayout = bbChatNoticeOpenLayoutTitleLayout;
    this.bbChattingListView = bbChattingListView;
    this.bbChattingNoChattingImg = bbChattingNoChattingImg;
    this.bbChattingNoChattingMsg = bbChattingNoChattingMsg;
    this.bbScrollToBottomLayout = bbScrollToBottomLayout;
    this.bbTeamSelectLayout = bbTeamSelectLayout;
    this.bbTeamSelectLeft = bbTeamSelectLeft;
    this.bbTeamSelectLeftImg = bbTeamSelectLeftImg;
    this.bbTeamSelectLeftText = bbTeamSelectLeftText;
    this.bbTeamSelectMid = bbTeamSelectMid;
    this.bbTeamSelectRight = bbTeamSelectRight;
    this.bbTeamSelectRightImg = bbTeamSelectRightImg;
    this.bbTeamSelectRightText = bbTeamSelectRightText;
    this.chattingLayout = chattingLayout;
  }

  /**
   * Abstract so the concrete subclass decides whether storing the presenter also schedules a
   * rebind.
   */
  public abstract void setPresenter(@Nullable BPChattingController presenter);

  @Nullable
  public BPChattingController getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static BpControllerChattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using whatever default component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BpControllerChattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates bp_controller_chatting under root; if attachToRoot is true the layout is added to
    // root and root's layout params apply.
    return ViewDataBinding.<BpControllerChattingBinding>inflateInternal(inflater, R.layout.bp_controller_chatting, root, attachToRoot, component);
  }

  @NonNull
  public static BpControllerChattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BpControllerChattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<BpControllerChattingBinding>inflateInternal(inflater, R.layout.bp_controller_chatting, null, false, component);
  }

  public static BpControllerChattingBinding bind(@NonNull View view) {
    // Wraps an already inflated view, which must be the root of bp_controller_chatting for the
    // cast in the overload below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BpControllerChattingBinding bind(@NonNull View view, @Nullable Object component) {
    // The resource id lets the base class pick the binding class for this layout; the cast fails
    // if the view came from a different layout.
    return (BpControllerChattingBinding)bind(component, view, R.layout.bp_controller_chatting);
  }
}
