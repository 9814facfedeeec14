/*
 * Abstract binding for a layout with one ExoPlayer PlayerView; a concrete subclass implements
 * setPresenter to fill mPresenter, the BPBaseAdLayout, which starts null.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseAdLayout;

/**
 * Holds the view of bb_base_ad_layout that has an id, plus a presenter variable.
 */
public abstract class BbBaseAdLayoutBinding extends ViewDataBinding {
  /**
   * Final and set only by the constructor, so the same PlayerView is returned for the binding's
   * whole lifetime.
   */
  @NonNull
  public final PlayerView adPlayerView;

  @Bindable
  protected BPBaseAdLayout mPresenter;

  protected BbBaseAdLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView adPlayerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adPlayerView = adPlayerView;
  }

  public abstract void setPresenter(@Nullable BPBaseAdLayout presenter);
}
