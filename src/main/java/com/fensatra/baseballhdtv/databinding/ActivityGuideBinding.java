/*
 * Holds typed references to the views of the activity_guide layout and a presenter slot, and
 * offers static methods that either inflate that layout or attach to a view already inflated from
 * it. Each inflate or bind overload without a component argument takes the default component from
 * DataBindingUtil and forwards to its Object-typed twin, which calls ViewDataBinding with the
 * layout id. The view fields are fixed once by the constructor; the presenter is written by the
 * subclass's setPresenter and read back through getPresenter.
 */
package com.fensatra.baseballhdtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fensatra.baseball_common.ui.CFButton;
import com.fensatra.baseballhdtv.R;
import com.fensatra.baseballhdtv.activity.GuideActivity;

import kr.co.solrolio.player.ui.baseballplay.ui.common.BBCircleAnimIndicator;

/**
 * The constructor is protected, so code outside the package and outside subclasses gets instances
 * only from the static inflate and bind methods.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityGuide;

  @NonNull
  public final CFButton guideSkipButton;

  @NonNull
  public final ViewPager guideViewPager;

  @NonNull
  public final RelativeLayout indicatorLayout;

  @NonNull
  public final BBCircleAnimIndicator mIndicator;

  /**
   * Null until the subclass's setPresenter stores a value, and it may be set back to null;
   * getPresenter returns whatever was stored last.
   */
  @Bindable
  protected GuideActivity mPresenter;

  /**
   * Takes views the subclass has already located; _localFieldCount is the number of observable
   * fields to watch and is passed to ViewDataBinding unchanged.
   */
  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityGuide, CFButton guideSkipButton, ViewPager guideViewPager,
      RelativeLayout indicatorLayout, BBCircleAnimIndicator mIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityGuide = activityGuide;
    this.guideSkipButton = guideSkipButton;
    this.guideViewPager = guideViewPager;
    this.indicatorLayout = indicatorLayout;
    this.mIndicator = mIndicator;
  }

  public abstract void setPresenter(@Nullable GuideActivity presenter);

  @Nullable
  public GuideActivity getPresenter() {
    return mPresenter;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only lends
   * layout parameters and may be null.
   */
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_guide instead of inflating a new one, then casts
   * the result to this type.
   */
  public static ActivityGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGuideBinding)bind(component, view, R.layout.activity_guide);
  }
}
