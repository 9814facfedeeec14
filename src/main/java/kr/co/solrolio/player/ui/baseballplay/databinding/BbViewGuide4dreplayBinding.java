/*
 * Holds the ten views of the bb_view_guide_4dreplay layout as final fields: an ImageButton, three
 * LinearLayouts, two RelativeLayouts and four CFTextViews. It also has a bindable slot for a
 * BB4DReplayGuideView presenter. Instances come from the static inflate and bind factories, which
 * route into ViewDataBinding with this layout. They use the default component unless a deprecated
 * overload is handed one. The constructor just stores its views, and setPresenter is abstract.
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
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay.BB4DReplayGuideView;

public abstract class BbViewGuide4dreplayBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton bb4dreplayGuideCheckboxBtn;

  @NonNull
  public final LinearLayout bb4dreplayGuideCheckboxLayout;

  @NonNull
  public final CFTextView bb4dreplayGuideCheckboxTxt;

  @NonNull
  public final LinearLayout bb4dreplayGuideCloseBtn;

  @NonNull
  public final CFTextView bb4dreplayGuideCloseTxt;

  @NonNull
  public final RelativeLayout bb4dreplayGuideImgArea;

  @NonNull
  public final RelativeLayout bb4dreplayGuideTitleArea;

  @NonNull
  public final CFTextView bb4dreplayGuideTitleTxt;

  @NonNull
  public final CFTextView bb4dreplayGuideTxt;

  @NonNull
  public final LinearLayout bb4dreplayGuideTxtArea;

  /**
   * Set by the subclass's setPresenter and returned unchanged by getPresenter; it stays null until
   * a presenter is set.
   */
  @Bindable
  protected BB4DReplayGuideView mPresenter;

  /**
   * Views are stored in argument order with no checks. The same-typed neighbours (three
   * LinearLayouts, two RelativeLayouts and four CFTextViews) would swap silently if passed in the
   * wrong order.
   */
  protected BbViewGuide4dreplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton bb4dreplayGuideCheckboxBtn, LinearLayout bb4dreplayGuideCheckboxLayout,
      CFTextView bb4dreplayGuideCheckboxTxt, LinearLayout bb4dreplayGuideCloseBtn,
      CFTextView bb4dreplayGuideCloseTxt, RelativeLayout bb4dreplayGuideImgArea,
      RelativeLayout bb4dreplayGuideTitleArea, CFTextView bb4dreplayGuideTitleTxt,
      CFTextView bb4dreplayGuideTxt, LinearLayout bb4dreplayGuideTxtArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bb4dreplayGuideCheckboxBtn = bb4dreplayGuideCheckboxBtn;
    this.bb4dreplayGuideCheckboxLayout = bb4dreplayGuideCheckboxLayout;
    this.bb4dreplayGuideCheckboxTxt = bb4dreplayGuideCheckboxTxt;
    this.bb4dreplayGuideCloseBtn = bb4dreplayGuideCloseBtn;
    this.bb4dreplayGuideCloseTxt = bb4dreplayGuideCloseTxt;
    this.bb4dreplayGuideImgArea = bb4dreplayGuideImgArea;
    this.bb4dreplayGuideTitleArea = bb4dreplayGuideTitleArea;
    this.bb4dreplayGuideTitleTxt = bb4dreplayGuideTitleTxt;
    this.bb4dreplayGuideTxt = bb4dreplayGuideTxt;
    this.bb4dreplayGuideTxtArea = bb4dreplayGuideTxtArea;
  }

  /**
   * Abstract, so whether setting a presenter marks the binding dirty or changes any view depends
   * on the subclass.
   */
  public abstract void setPresenter(@Nullable BB4DReplayGuideView presenter);

  @Nullable
  public BB4DReplayGuideView getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static BbViewGuide4dreplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, the inflated root is not added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbViewGuide4dreplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component reaches inflateInternal as given and may be null.
    return ViewDataBinding.<BbViewGuide4dreplayBinding>inflateInternal(inflater, R.layout.bb_view_guide_4dreplay, root, attachToRoot, component);
  }

  @NonNull
  public static BbViewGuide4dreplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbViewGuide4dreplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BbViewGuide4dreplayBinding>inflateInternal(inflater, R.layout.bb_view_guide_4dreplay, null, false, component);
  }

  public static BbViewGuide4dreplayBinding bind(@NonNull View view) {
    // Delegates with the default component to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BbViewGuide4dreplayBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result to this type, so the view passed in must come from this same layout
    // for the cast to match.
    return (BbViewGuide4dreplayBinding)bind(component, view, R.layout.bb_view_guide_4dreplay);
  }
}
