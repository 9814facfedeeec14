package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.DualVodWebActivity;

/**
 * Holds the view of activity_dual_vod_web that has an id, plus a presenter variable.
 */
public abstract class ActivityDualVodWebBinding extends ViewDataBinding {
  @NonNull
  public final WebView vodWebview;

  /**
   * Stays null until setPresenter runs. No binding expression in this layout reads it.
   */
  @Bindable
  protected DualVodWebActivity mPresenter;

  protected ActivityDualVodWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView vodWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vodWebview = vodWebview;
  }

  public abstract void setPresenter(@Nullable DualVodWebActivity presenter);

  @Nullable
  public DualVodWebActivity getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityDualVodWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDualVodWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDualVodWebBinding>inflateInternal(inflater, R.layout.activity_dual_vod_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDualVodWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDualVodWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDualVodWebBinding>inflateInternal(inflater, R.layout.activity_dual_vod_web, null, false, component);
  }

  public static ActivityDualVodWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDualVodWebBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDualVodWebBinding)bind(component, view, R.layout.activity_dual_vod_web);
  }
}
