/*
 * Exposes the sixteen views of R.layout.fragment_dual_omniview as typed final fields and carries a
 * DualOmniviewFragment presenter variable. The views are: a ConstraintLayout container, four
 * BPOmniItemView items placed against five Guidelines, a zoom RelativeLayout, a BBGifImageView
 * named loadingView, a CFTextView in its own bottom layout, and a pair of watching layouts. The
 * inflate overloads build a new tree and bind wraps an existing one. All of them end in a
 * ViewDataBinding helper keyed by the fragment_dual_omniview layout id, and a concrete subclass
 * provides setPresenter.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualOmniviewFragment;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BBGifImageView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPOmniItemView;

public abstract class FragmentDualOmniviewBinding extends ViewDataBinding {
  @NonNull
  public final CFTextView bottomText;

  @NonNull
  public final ConstraintLayout bottomTextLayout;

  @NonNull
  public final RelativeLayout dualOmniviewZoomLayout;

  @NonNull
  public final ConstraintLayout dualOmniviewlayout;

  @NonNull
  public final Guideline guidelineGridHor;

  @NonNull
  public final Guideline guidelineGridVer;

  @NonNull
  public final Guideline guidelineHor1;

  @NonNull
  public final Guideline guidelineHor2;

  @NonNull
  public final Guideline guidelineHor3;

  @NonNull
  public final BBGifImageView loadingView;

  @NonNull
  public final BPOmniItemView omniviewitem1;

  @NonNull
  public final BPOmniItemView omniviewitem2;

  @NonNull
  public final BPOmniItemView omniviewitem3;

  @NonNull
  public final BPOmniItemView omniviewitem4;

  @NonNull
  public final ConstraintLayout watchingView;

  @NonNull
  public final ConstraintLayout watchingViewLayout;

  /**
   * Null until the subclass's setPresenter assigns it; getPresenter returns whatever was last set.
   */
  @Bindable
  protected DualOmniviewFragment mPresenter;

  /**
   * The sixteen views arrive in alphabetical field order. Several arguments share a type (five
   * Guideline, four BPOmniItemView, four ConstraintLayout), so a misordered call still compiles
   * but assigns the wrong view.
   */
  protected FragmentDualOmniviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CFTextView bottomText, ConstraintLayout bottomTextLayout,
      RelativeLayout dualOmniviewZoomLayout, ConstraintLayout dualOmniviewlayout,
      Guideline guidelineGridHor, Guideline guidelineGridVer, Guideline guidelineHor1,
      Guideline guidelineHor2, Guideline guidelineHor3, BBGifImageView loadingView,
      BPOmniItemView omniviewitem1, BPOmniItemView omniviewitem2, BPOmniItemView omniviewitem3,
      BPOmniItemView omniviewitem4, ConstraintLayout watchingView,
      ConstraintLayout watchingViewLayout) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomText = bottomText;
    this.bottomTextLayout = bottomTextLayout;
    this.dualOmniviewZoomLayout = dualOmniviewZoomLayout;
    this.dualOmniviewlayout = dualOmniviewlayout;
    this.guidelineGridHor = guidelineGridHor;
    this.guidelineGridVer = guidelineGridVer;
    this.guidelineHor1 = guidelineHor1;
    this.guidelineHor2 = guidelineHor2;
    this.guidelineHor3 = guidelineHor3;
    this.loadingView = loadingView;
    this.omniviewitem1 = omniviewitem1;
    this.omniviewitem2 = omniviewitem2;
    this.omniviewitem3 = omniviewitem3;
    this.omniviewitem4 = omniviewitem4;
    this.watchingView = watchingView;
    this.watchingViewLayout = watchingViewLayout;
  }

  /**
   * Abstract, so the concrete binding decides whether assigning the presenter marks bindings dirty
   * and schedules a rebind.
   */
  public abstract void setPresenter(@Nullable DualOmniviewFragment presenter);

  @Nullable
  public DualOmniviewFragment getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentDualOmniviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. With attachToRoot false, root only lends
    // layout parameters and the new tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDualOmniviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated, yet the non-deprecated overloads route here with the default component;
    // the layout id fixes which tree is built.
    return ViewDataBinding.<FragmentDualOmniviewBinding>inflateInternal(inflater, R.layout.fragment_dual_omniview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDualOmniviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDualOmniviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attachment to the same inflateInternal call that the attaching
    // overload uses.
    return ViewDataBinding.<FragmentDualOmniviewBinding>inflateInternal(inflater, R.layout.fragment_dual_omniview, null, false, component);
  }

  public static FragmentDualOmniviewBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads, so both routes yield bindings built
    // the same way.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDualOmniviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a tree inflated from fragment_dual_omniview; the layout id tells
    // ViewDataBinding.bind which binding class to create.
    return (FragmentDualOmniviewBinding)bind(component, view, R.layout.fragment_dual_omniview);
  }
}
