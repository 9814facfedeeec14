package com.solrolio.baseballmainlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
