package com.solrolio.baseballmainlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solrolio.baseballmainlib.web.WebView;

/**
 * Binding for bb_fragment_player. Each public field is the view with the matching id in that
 * layout and is fixed at construction.
 */
public abstract class BbFragmentPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bbPlayerLayout;

  @NonNull
  public final WebView playerWebview;

  protected BbFragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bbPlayerLayout, WebView playerWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bbPlayerLayout = bbPlayerLayout;
    this.playerWebview = playerWebview;
  }
}
