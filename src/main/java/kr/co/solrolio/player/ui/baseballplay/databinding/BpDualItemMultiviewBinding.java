/*
 * Holds typed, non-null references to the views of the bp_dual_item_multiview layout and a
 * bindable presenter of type BPDualMultiviewItemView, leaving setPresenter to the concrete
 * subclass. Every static inflate and bind overload ends in ViewDataBinding's inflateInternal or
 * bind with this layout id. The overloads without a component argument pass DataBindingUtil's
 * default component. Callers get instances from these factories, and the protected constructor
 * receives views that the subclass has already mapped from the layout.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualMultiviewItemView;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;

public abstract class BpDualItemMultiviewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFullScreen;

  @NonNull
  public final ImageView imgSound;

  @NonNull
  public final ConstraintLayout multiviewControllerLayout;

  @NonNull
  public final ImageView multiviewItemShadow;

  @NonNull
  public final CFTextView multiviewItemTitle;

  @NonNull
  public final BPPlayerView multiviewPlayerview;

  @Bindable
  protected BPDualMultiviewItemView mPresenter;

  /**
   * The views are assigned once and are final, so a binding stays tied to the view tree it was
   * built from.
   */
  protected BpDualItemMultiviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFullScreen, ImageView imgSound, ConstraintLayout multiviewControllerLayout,
      ImageView multiviewItemShadow, CFTextView multiviewItemTitle,
      BPPlayerView multiviewPlayerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFullScreen = btnFullScreen;
    this.imgSound = imgSound;
    this.multiviewControllerLayout = multiviewControllerLayout;
    this.multiviewItemShadow = multiviewItemShadow;
    this.multiviewItemTitle = multiviewItemTitle;
    this.multiviewPlayerview = multiviewPlayerview;
  }

  /**
   * The subclass stores the presenter and schedules a rebind, so the listeners change on the next
   * binding pass, not inside this call.
   */
  public abstract void setPresenter(@Nullable BPDualMultiviewItemView presenter);

  @Nullable
  public BPDualMultiviewItemView getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static BpDualItemMultiviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot has the usual LayoutInflater meaning: when true, the inflated root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BpDualItemMultiviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BpDualItemMultiviewBinding>inflateInternal(inflater, R.layout.bp_dual_item_multiview, root, attachToRoot, component);
  }

  @NonNull
  public static BpDualItemMultiviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BpDualItemMultiviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must place the returned root view itself.
    return ViewDataBinding.<BpDualItemMultiviewBinding>inflateInternal(inflater, R.layout.bp_dual_item_multiview, null, false, component);
  }

  public static BpDualItemMultiviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BpDualItemMultiviewBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a bp_dual_item_multiview layout; the result is cast to this binding
    // type.
    return (BpDualItemMultiviewBinding)bind(component, view, R.layout.bp_dual_item_multiview);
  }
}
