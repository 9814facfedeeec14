/*
 * Gives typed access to the views of the view_dual_main_tutorial layout and holds one bindable
 * presenter, a DualMainTutorialView. The static inflate and bind methods all pass that layout id
 * to ViewDataBinding. When no component is given, DataBindingUtil.getDefaultComponent() fills it
 * in. setPresenter is left to a subclass, and getPresenter returns whatever that setter last
 * stored, or null.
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

import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.view.DualMainTutorialView;

public abstract class ViewDualMainTutorialBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bbTopButtonArea;

  /**
   * The layout's top view; the subclass attaches the tutorial click listener to it.
   */
  @NonNull
  public final ConstraintLayout dualMainTutorialMainLayout;

  @NonNull
  public final LinearLayout dualTutorialBubble;

  @NonNull
  public final CFTextView dualTutorialBubbleText;

  @NonNull
  public final ConstraintLayout gifLayout;

  @NonNull
  public final View guideLineView;

  @NonNull
  public final ImageView tutorialBtn1;

  @NonNull
  public final ImageView tutorialBtn2;

  /**
   * Null until a presenter is set; while it is null, the main layout has no click listener.
   */
  @Bindable
  protected DualMainTutorialView mPresenter;

  /**
   * Keeps the views it is given; _localFieldCount tells ViewDataBinding how many observable fields
   * it must track.
   */
  protected ViewDualMainTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bbTopButtonArea, ConstraintLayout dualMainTutorialMainLayout,
      LinearLayout dualTutorialBubble, CFTextView dualTutorialBubbleText,
      ConstraintLayout gifLayout, View guideLineView, ImageView tutorialBtn1, ImageView tutorialBtn2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bbTopButtonArea = bbTopButtonArea;
    this.dualMainTutorialMainLayout = dualMainTutorialMainLayout;
    this.dualTutorialBubble = dualTutorialBubble;
    this.dualTutorialBubbleText = dualTutorialBubbleText;
    this.gifLayout = gifLayout;
    this.guideLineView = guideLineView;
    this.tutorialBtn1 = tutorialBtn1;
    this.tutorialBtn2 = tutorialBtn2;
  }

  public abstract void setPresenter(@Nullable DualMainTutorialView presenter);

  @Nullable
  public DualMainTutorialView getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ViewDualMainTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDualMainTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ViewDualMainTutorialBinding>inflateInternal(inflater, R.layout.view_dual_main_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDualMainTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDualMainTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back unattached and without parent layout parameters.
    return ViewDataBinding.<ViewDualMainTutorialBinding>inflateInternal(inflater, R.layout.view_dual_main_tutorial, null, false, component);
  }

  public static ViewDualMainTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDualMainTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated elsewhere; the cast relies on that view coming from
    // view_dual_main_tutorial.
    return (ViewDualMainTutorialBinding)bind(component, view, R.layout.view_dual_main_tutorial);
  }
}
