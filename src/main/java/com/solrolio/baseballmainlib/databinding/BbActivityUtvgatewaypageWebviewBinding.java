package com.solrolio.baseballmainlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.web.WebView;

/**
 * Binding for bb_activity_utvgatewaypage_webview. Each public field is the view with the matching
 * id in that layout and is fixed at construction.
 */
public abstract class BbActivityUtvgatewaypageWebviewBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  protected BbActivityUtvgatewaypageWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static BbActivityUtvgatewaypageWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbActivityUtvgatewaypageWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BbActivityUtvgatewaypageWebviewBinding>inflateInternal(inflater, R.layout.bb_activity_utvgatewaypage_webview, root, attachToRoot, component);
  }

  @NonNull
  public static BbActivityUtvgatewaypageWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbActivityUtvgatewaypageWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BbActivityUtvgatewaypageWebviewBinding>inflateInternal(inflater, R.layout.bb_activity_utvgatewaypage_webview, null, false, component);
  }

  public static BbActivityUtvgatewaypageWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BbActivityUtvgatewaypageWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (BbActivityUtvgatewaypageWebviewBinding)bind(component, view, R.layout.bb_activity_utvgatewaypage_webview);
  }
}
