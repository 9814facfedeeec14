/*
 * Abstract binding for a layout with one WebView; a concrete subclass must implement setPresenter
 * to fill mPresenter, which starts null.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import kr.co.solrolio.player.ui.baseballplay.dual.DualVodWebActivity;

/**
 * Holds the view of activity_dual_vod_web that has an id, plus a presenter variable.
 */
public abstract class ActivityDualVodWebBinding extends ViewDataBinding {
  @NonNull
  public final WebView vodWebview;

  /**
   * Bindable, so data binding generates a property id used for change notifications.
   */
  @Bindable
  protected DualVodWebActivity mPresenter;

  protected ActivityDualVodWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView vodWebview) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.vodWebview = vodWebview;
  }

  public abstract void setPresenter(@Nullable DualVodWebActivity presenter);
}
