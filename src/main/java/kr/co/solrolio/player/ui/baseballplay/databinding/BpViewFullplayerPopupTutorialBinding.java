/*
 * Holds non-null references to the four ImageViews of the bp_view_fullplayer_popup_tutorial layout
 * and a bindable BPFullPlayerPopupTutorialView presenter, with setPresenter left to the subclass.
 * The static inflate and bind overloads all go to ViewDataBinding's inflateInternal or bind with
 * this layout id. The overloads without a component argument use DataBindingUtil's default
 * component.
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

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPFullPlayerPopupTutorialView;

public abstract class BpViewFullplayerPopupTutorialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView tutorialBtn;

  @NonNull
  public final ImageView tutorialTooltipBox;

  @NonNull
  public final ImageView tutorialTooltipTail;

  @Bindable
  protected BPFullPlayerPopupTutorialView mPresenter;

  /**
   * The four views are final, so each binding stays tied to the popup view tree that was inflated
   * for it.
   */
  protected BpViewFullplayerPopupTutorialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeBtn, ImageView tutorialBtn, ImageView tutorialTooltipBox,
      ImageView tutorialTooltipTail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.tutorialBtn = tutorialBtn;
    this.tutorialTooltipBox = tutorialTooltipBox;
    this.tutorialTooltipTail = tutorialTooltipTail;
  }

  /**
   * The subclass records the presenter and schedules a rebind that sets the root's click listener.
   */
  public abstract void setPresenter(@Nullable BPFullPlayerPopupTutorialView presenter);

  @Nullable
  public BPFullPlayerPopupTutorialView getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static BpViewFullplayerPopupTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BpViewFullplayerPopupTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view.
    return ViewDataBinding.<BpViewFullplayerPopupTutorialBinding>inflateInternal(inflater, R.layout.bp_view_fullplayer_popup_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static BpViewFullplayerPopupTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BpViewFullplayerPopupTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no layout parameters from a container
    // until it is added.
    return ViewDataBinding.<BpViewFullplayerPopupTutorialBinding>inflateInternal(inflater, R.layout.bp_view_fullplayer_popup_tutorial, null, false, component);
  }

  public static BpViewFullplayerPopupTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BpViewFullplayerPopupTutorialBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a bp_view_fullplayer_popup_tutorial layout for the cast to this
    // type to hold.
    return (BpViewFullplayerPopupTutorialBinding)bind(component, view, R.layout.bp_view_fullplayer_popup_tutorial);
  }
}
