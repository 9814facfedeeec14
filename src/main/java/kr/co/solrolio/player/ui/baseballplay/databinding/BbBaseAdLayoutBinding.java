package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseAdLayout;

/**
 * Holds the view of bb_base_ad_layout that has an id, plus a presenter variable.
 */
public abstract class BbBaseAdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final PlayerView adPlayerView;

  /**
   * Stays null until setPresenter runs. No binding expression in this layout reads it.
   */
  @Bindable
  protected BPBaseAdLayout mPresenter;

  protected BbBaseAdLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView adPlayerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adPlayerView = adPlayerView;
  }

  public abstract void setPresenter(@Nullable BPBaseAdLayout presenter);

  @Nullable
  public BPBaseAdLayout getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static BbBaseAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbBaseAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BbBaseAdLayoutBinding>inflateInternal(inflater, R.layout.bb_base_ad_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BbBaseAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbBaseAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BbBaseAdLayoutBinding>inflateInternal(inflater, R.layout.bb_base_ad_layout, null, false, component);
  }

  public static BbBaseAdLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BbBaseAdLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (BbBaseAdLayoutBinding)bind(component, view, R.layout.bb_base_ad_layout);
  }
}
