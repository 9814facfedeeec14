package com.solrolio.baseballmainlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrolio.baseballmainlib.R;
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

  @NonNull
  public static BbFragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbFragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BbFragmentPlayerBinding>inflateInternal(inflater, R.layout.bb_fragment_player, root, attachToRoot, component);
  }

  @NonNull
  public static BbFragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbFragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BbFragmentPlayerBinding>inflateInternal(inflater, R.layout.bb_fragment_player, null, false, component);
  }

  public static BbFragmentPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BbFragmentPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (BbFragmentPlayerBinding)bind(component, view, R.layout.bb_fragment_player);
  }
}
