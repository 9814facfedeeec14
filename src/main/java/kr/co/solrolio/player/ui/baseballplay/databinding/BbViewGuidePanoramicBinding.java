/*
 * Declares the binding for the panoramic guide layout: fifteen typed view references plus a
 * presenter slot, all fixed at construction. Static inflate and bind factories turn a
 * LayoutInflater or an existing view into an instance for the layout resource
 * bb_view_guide_panoramic, and the non-deprecated overloads fill in the default binding component.
 * A subclass fills the view fields through the protected constructor and supplies setPresenter.
 * getPresenter then reads back whatever that subclass stored.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.panoramic.BBPanoramicGuideView;

public abstract class BbViewGuidePanoramicBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton bbPanoramicGuideCheckboxBtn;

  @NonNull
  public final LinearLayout bbPanoramicGuideCheckboxLayout;

  @NonNull
  public final CFTextView bbPanoramicGuideCheckboxTxt;

  @NonNull
  public final LinearLayout bbPanoramicGuideCloseBtn;

  @NonNull
  public final CFTextView bbPanoramicGuideCloseTxt;

  @NonNull
  public final LinearLayout bbPanoramicGuideImgArea;

  @NonNull
  public final RelativeLayout bbPanoramicGuideTitleArea;

  @NonNull
  public final CFTextView bbPanoramicGuideTitleTxt;

  @NonNull
  public final CFTextView bbPanoramicGuideZoomInTxt;

  @NonNull
  public final CFTextView bbPanoramicGuideZoomOutTxt;

  @NonNull
  public final CFTextView bbPanoramicGuideZoomTxt;

  @NonNull
  public final LinearLayout bbPanoramicGuideZoomTxtArea;

  @NonNull
  public final RelativeLayout bbPanoramicZoomInImgLayout;

  @NonNull
  public final RelativeLayout bbPanoramicZoomOutImgLayout;

  @NonNull
  public final LinearLayout bbPanoramicZoomOutLayout;

  @Bindable
  protected BBPanoramicGuideView mPresenter;

  /**
   * The argument order here is the contract a subclass must follow when passing its collected
   * views; passing two same-typed views in swapped order, such as the zoom-in and zoom-out text
   * views, compiles but binds each field to the wrong view.
   */
  protected BbViewGuidePanoramicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton bbPanoramicGuideCheckboxBtn, LinearLayout bbPanoramicGuideCheckboxLayout,
      CFTextView bbPanoramicGuideCheckboxTxt, LinearLayout bbPanoramicGuideCloseBtn,
      CFTextView bbPanoramicGuideCloseTxt, LinearLayout bbPanoramicGuideImgArea,
      RelativeLayout bbPanoramicGuideTitleArea, CFTextView bbPanoramicGuideTitleTxt,
      CFTextView bbPanoramicGuideZoomInTxt, CFTextView bbPanoramicGuideZoomOutTxt,
      CFTextView bbPanoramicGuideZoomTxt, LinearLayout bbPanoramicGuideZoomTxtArea,
      RelativeLayout bbPanoramicZoomInImgLayout, RelativeLayout bbPanoramicZoomOutImgLayout,
      LinearLayout bbPanoramicZoomOutLayout) {
    // The local field count tells the base class how many observable fields to track; the
    // panoramic subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bbPanoramicGuideCheckboxBtn = bbPanoramicGuideCheckboxBtn;
    this.bbPanoramicGuideCheckboxLayout = bbPanoramicGuideCheckboxLayout;
    this.bbPanoramicGuideCheckboxTxt = bbPanoramicGuideCheckboxTxt;
    this.bbPanoramicGuideCloseBtn = bbPanoramicGuideCloseBtn;
    this.bbPanoramicGuideCloseTxt = bbPanoramicGuideCloseTxt;
    this.bbPanoramicGuideImgArea = bbPanoramicGuideImgArea;
    this.bbPanoramicGuideTitleArea = bbPanoramicGuideTitleArea;
    this.bbPanoramicGuideTitleTxt = bbPanoramicGuideTitleTxt;
    this.bbPanoramicGuideZoomInTxt = bbPanoramicGuideZoomInTxt;
    this.bbPanoramicGuideZoomOutTxt = bbPanoramicGuideZoomOutTxt;
    this.bbPanoramicGuideZoomTxt = bbPanoramicGuideZoomTxt;
    this.bbPanoramicGuideZoomTxtArea = bbPanoramicGuideZoomTxtArea;
    this.bbPanoramicZoomInImgLayout = bbPanoramicZoomInImgLayout;
    this.bbPanoramicZoomOutImgLayout = bbPanoramicZoomOutImgLayout;
    this.bbPanoramicZoomOutLayout = bbPanoramicZoomOutLayout;
  }

  /**
   * Left abstract so the subclass decides whether assigning the presenter also marks bindings
   * dirty.
   */
  public abstract void setPresenter(@Nullable BBPanoramicGuideView presenter);

  @Nullable
  public BBPanoramicGuideView getPresenter() {
    // Returns null until a presenter has been set, and again after setPresenter(null).
    return mPresenter;
  }

  @NonNull
  public static BbViewGuidePanoramicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; when attachToRoot is true the inflated layout is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbViewGuidePanoramicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BbViewGuidePanoramicBinding>inflateInternal(inflater, R.layout.bb_view_guide_panoramic, root, attachToRoot, component);
  }

  @NonNull
  public static BbViewGuidePanoramicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbViewGuidePanoramicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root view to a
    // hierarchy itself, and no parent layout params are applied.
    return ViewDataBinding.<BbViewGuidePanoramicBinding>inflateInternal(inflater, R.layout.bb_view_guide_panoramic, null, false, component);
  }

  public static BbViewGuidePanoramicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BbViewGuidePanoramicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from bb_view_guide_panoramic; the resource id is
    // passed so the base class can pick the matching binding class.
    return (BbViewGuidePanoramicBinding)bind(component, view, R.layout.bb_view_guide_panoramic);
  }
}
