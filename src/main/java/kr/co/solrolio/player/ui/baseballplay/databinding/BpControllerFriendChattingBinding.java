/*
 * Holds typed references to the nine views of the friend chat layout and a presenter slot, and
 * offers static factories that either inflate that layout or attach to a root that is already
 * inflated. Every factory ends in the library's inflate or bind routine with this layout's
 * resource, which builds the concrete binding; the overloads without a component pass the default
 * one. What setting the presenter does is left to the subclass.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingFriendsListView;

public abstract class BpControllerFriendChattingBinding extends ViewDataBinding {
  @NonNull
  public final CFButton bbChattingFriendsBtn;

  @NonNull
  public final CFButton bbChattingLeaveBtn;

  @NonNull
  public final RecyclerView bbChattingListView;

  @NonNull
  public final ImageView bbChattingNoChattingImg;

  @NonNull
  public final CFButton bbChattingNoChattingInviteBtn;

  @NonNull
  public final CFTextView bbChattingNoChattingMsg;

  @NonNull
  public final ConstraintLayout bbScrollToBottomLayout;

  @NonNull
  public final ConstraintLayout chattingLayout;

  @NonNull
  public final BPFriendChattingFriendsListView friendsListLayout;

  @Bindable
  protected BPFriendChattingController mPresenter;

  /**
   * Receives views a subclass has already located and cast; _localFieldCount sizes the library's
   * table of observed fields.
   */
  protected BpControllerFriendChattingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CFButton bbChattingFriendsBtn, CFButton bbChattingLeaveBtn, RecyclerView bbChattingListView,
      ImageView bbChattingNoChattingImg, CFButton bbChattingNoChattingInviteBtn,
      CFTextView bbChattingNoChattingMsg, ConstraintLayout bbScrollToBottomLayout,
      ConstraintLayout chattingLayout, BPFriendChattingFriendsListView friendsListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bbChattingFriendsBtn = bbChattingFriendsBtn;
    this.bbChattingLeaveBtn = bbChattingLeaveBtn;
    this.bbChattingListView = bbChattingListView;
    this.bbChattingNoChattingImg = bbChattingNoChattingImg;
    this.bbChattingNoChattingInviteBtn = bbChattingNoChattingInviteBtn;
    this.bbChattingNoChattingMsg = bbChattingNoChattingMsg;
    this.bbScrollToBottomLayout = bbScrollToBottomLayout;
    this.chattingLayout = chattingLayout;
    this.friendsListLayout = friendsListLayout;
  }

  /**
   * Each subclass decides whether setting the presenter marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setPresenter(@Nullable BPFriendChattingController presenter);

  /**
   * Returns null until a presenter has been set.
   */
  @Nullable
  public BPFriendChattingController getPresenter() {
    return mPresenter;
  }

  /**
   * With attachToRoot false, a given parent only supplies layout parameters for the root; with
   * true, the root is added to that parent at once.
   */
  @NonNull
  public static BpControllerFriendChattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BpControllerFriendChattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding built for its root,
    // typed as this class.
    return ViewDataBinding.<BpControllerFriendChattingBinding>inflateInternal(inflater, R.layout.bp_controller_friend_chatting, root, attachToRoot, component);
  }

  @NonNull
  public static BpControllerFriendChattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BpControllerFriendChattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BpControllerFriendChattingBinding>inflateInternal(inflater, R.layout.bp_controller_friend_chatting, null, false, component);
  }

  /**
   * The view must be the root of an already inflated copy of this layout.
   */
  public static BpControllerFriendChattingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BpControllerFriendChattingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the library routine returns the general binding type.
    return (BpControllerFriendChattingBinding)bind(component, view, R.layout.bp_controller_friend_chatting);
  }
}
