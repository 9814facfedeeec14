/*
 * Declares typed references to the five views of the friends list layout and a presenter slot
 * typed as the friends list view, plus static factories that inflate that layout or bind an
 * existing root. Each factory ends in the library's inflate or bind routine with this layout's
 * resource; overloads without a component use the default one. The concrete subclass turns the
 * presenter into click listeners for the invite button and the root.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.baseball_common.ui.CFButton;
import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingFriendsListView;

public abstract class BpControllerFriendChattingFriendslistBinding extends ViewDataBinding {
  @NonNull
  public final CFButton bbFriendChattingInviteBtn;

  @NonNull
  public final RecyclerView bbFriendChattingListView;

  @NonNull
  public final ImageView bbFriendChattingListViewShadowBottom;

  @NonNull
  public final ImageView bbFriendChattingListViewShadowTop;

  @NonNull
  public final CFTextView bbFriendChattingTitle;

  @Bindable
  protected BPFriendChattingFriendsListView mPresenter;

  /**
   * Receives views already located and cast by the subclass; _localFieldCount sizes the table of
   * observed fields.
   */
  protected BpControllerFriendChattingFriendslistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CFButton bbFriendChattingInviteBtn,
      RecyclerView bbFriendChattingListView, ImageView bbFriendChattingListViewShadowBottom,
      ImageView bbFriendChattingListViewShadowTop, CFTextView bbFriendChattingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bbFriendChattingInviteBtn = bbFriendChattingInviteBtn;
    this.bbFriendChattingListView = bbFriendChattingListView;
    this.bbFriendChattingListViewShadowBottom = bbFriendChattingListViewShadowBottom;
    this.bbFriendChattingListViewShadowTop = bbFriendChattingListViewShadowTop;
    this.bbFriendChattingTitle = bbFriendChattingTitle;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind that reattaches the click
   * listeners.
   */
  public abstract void setPresenter(@Nullable BPFriendChattingFriendsListView presenter);

  @Nullable
  public BPFriendChattingFriendsListView getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static BpControllerFriendChattingFriendslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BpControllerFriendChattingFriendslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the friends list layout and returns the binding built for its root, typed as this
    // class.
    return ViewDataBinding.<BpControllerFriendChattingFriendslistBinding>inflateInternal(inflater, R.layout.bp_controller_friend_chatting_friendslist, root, attachToRoot, component);
  }

  @NonNull
  public static BpControllerFriendChattingFriendslistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root are dropped by the inflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BpControllerFriendChattingFriendslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BpControllerFriendChattingFriendslistBinding>inflateInternal(inflater, R.layout.bp_controller_friend_chatting_friendslist, null, false, component);
  }

  /**
   * The view must be the root of an already inflated copy of this layout.
   */
  public static BpControllerFriendChattingFriendslistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BpControllerFriendChattingFriendslistBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general binding type the library routine returns.
    return (BpControllerFriendChattingFriendslistBinding)bind(component, view, R.layout.bp_controller_friend_chatting_friendslist);
  }
}
