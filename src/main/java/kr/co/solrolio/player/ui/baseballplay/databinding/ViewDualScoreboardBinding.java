/*
 * Exposes the views of the view_dual_scoreboard layout as typed final fields and holds a bindable
 * DualScoreBoardView presenter. The static inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * overload that takes one. A concrete subclass supplies setPresenter and looks up the views whose
 * references reach the constructor; each field is assigned once there and never changes.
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

import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.view.DualScoreBoardView;

public abstract class ViewDualScoreboardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView centerVsImage;

  @NonNull
  public final ConstraintLayout dualScorboardMainLayout;

  @NonNull
  public final View scoreItem1;

  @NonNull
  public final View scoreItem10;

  @NonNull
  public final View scoreItem11;

  @NonNull
  public final View scoreItem12;

  @NonNull
  public final View scoreItem2;

  @NonNull
  public final View scoreItem3;

  @NonNull
  public final View scoreItem4;

  @NonNull
  public final View scoreItem5;

  @NonNull
  public final View scoreItem6;

  @NonNull
  public final View scoreItem7;

  @NonNull
  public final View scoreItem8;

  @NonNull
  public final View scoreItem9;

  @NonNull
  public final View scoreItemB;

  @NonNull
  public final View scoreItemE;

  @NonNull
  public final View scoreItemH;

  @NonNull
  public final View scoreItemHeader;

  @NonNull
  public final View scoreItemR;

  @NonNull
  public final ConstraintLayout scoreLayout;

  @NonNull
  public final CFTextView scoreLeft;

  @NonNull
  public final CFTextView scoreRight;

  @NonNull
  public final ImageView teamImageLeft;

  @NonNull
  public final ImageView teamImageRight;

  @NonNull
  public final ConstraintLayout vsLayout;

  /**
   * Holds whatever presenter was last passed to setPresenter and stays null until then;
   * getPresenter returns it unchanged, so callers must handle null.
   */
  @Bindable
  protected DualScoreBoardView mPresenter;

  /**
   * The view parameters are in alphabetical order of their names, not numeric order, so
   * scoreItem10, scoreItem11 and scoreItem12 come straight after scoreItem1 and before scoreItem2;
   * a subclass calling this must keep that order or views land in the wrong fields.
   * _localFieldCount is passed to the ViewDataBinding constructor as the number of observed local
   * fields.
   */
  protected ViewDualScoreboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView centerVsImage, ConstraintLayout dualScorboardMainLayout, View scoreItem1,
      View scoreItem10, View scoreItem11, View scoreItem12, View scoreItem2, View scoreItem3,
      View scoreItem4, View scoreItem5, View scoreItem6, View scoreItem7, View scoreItem8,
      View scoreItem9, View scoreItemB, View scoreItemE, View scoreItemH, View scoreItemHeader,
      View scoreItemR, ConstraintLayout scoreLayout, CFTextView scoreLeft, CFTextView scoreRight,
      ImageView teamImageLeft, ImageView teamImageRight, ConstraintLayout vsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerVsImage = centerVsImage;
    this.dualScorboardMainLayout = dualScorboardMainLayout;
    this.scoreItem1 = scoreItem1;
    this.scoreItem10 = scoreItem10;
    this.scoreItem11 = scoreItem11;
    this.scoreItem12 = scoreItem12;
    this.scoreItem2 = scoreItem2;
    this.scoreItem3 = scoreItem3;
    this.scoreItem4 = scoreItem4;
    this.scoreItem5 = scoreItem5;
    this.scoreItem6 = scoreItem6;
    this.scoreItem7 = scoreItem7;
    this.scoreItem8 = scoreItem8;
    this.scoreItem9 = scoreItem9;
    this.scoreItemB = scoreItemB;
    this.scoreItemE = scoreItemE;
    this.scoreItemH = scoreItemH;
    this.scoreItemHeader = scoreItemHeader;
    this.scoreItemR = scoreItemR;
    this.scoreLayout = scoreLayout;
    this.scoreLeft = scoreLeft;
    this.scoreRight = scoreRight;
    this.teamImageLeft = teamImageLeft;
    this.teamImageRight = teamImageRight;
    this.vsLayout = vsLayout;
  }

  /**
   * Left abstract so the concrete binding decides whether storing a presenter also schedules a
   * rebind.
   */
  public abstract void setPresenter(@Nullable DualScoreBoardView presenter);

  @Nullable
  public DualScoreBoardView getPresenter() {
    return mPresenter;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated scoreboard is
   * not added to it.
   */
  @NonNull
  public static ViewDualScoreboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload that takes a parent ends here with the fixed layout id, so the returned
   * binding always belongs to view_dual_scoreboard.
   */
  @Deprecated
  @NonNull
  public static ViewDualScoreboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDualScoreboardBinding>inflateInternal(inflater, R.layout.view_dual_scoreboard, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent: the overload at 160 passes a null root and attachToRoot false.
   */
  @NonNull
  public static ViewDualScoreboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDualScoreboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDualScoreboardBinding>inflateInternal(inflater, R.layout.view_dual_scoreboard, null, false, component);
  }

  /**
   * The view passed in must be the root of a view_dual_scoreboard layout, because the bind call at
   * 173 looks it up under that layout id.
   */
  public static ViewDualScoreboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDualScoreboardBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding returned for this layout id to this type.
    return (ViewDualScoreboardBinding)bind(component, view, R.layout.view_dual_scoreboard);
  }
}
