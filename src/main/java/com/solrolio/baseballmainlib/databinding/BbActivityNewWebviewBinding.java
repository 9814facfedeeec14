/*
 * Declares the typed view holder for the bb_activity_new_webview layout: a close button, a title
 * area with its text view, and a WebView, plus a presenter slot typed as NewWebviewActivity. Every
 * static inflate and bind factory ends in ViewDataBinding's inflateInternal or bind with that
 * layout id, and the result is cast to this type. The shorter overloads only add the default
 * binding component. A concrete subclass fills the view fields through the protected constructor
 * and must implement setPresenter.
 */
package com.solrolio.baseballmainlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.activity.NewWebviewActivity;
import com.solrolio.baseballmainlib.web.WebView;
import com.fensatra.baseball_common.ui.CFTextView;

public abstract class BbActivityNewWebviewBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setPresenter stores a value; getPresenter returns whatever was stored
   * last.
   */
  @Bindable
  protected NewWebviewActivity mPresenter;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final RelativeLayout titleArea;

  @NonNull
  public final CFTextView titleTextView;

  @NonNull
  public final WebView webView;

  /**
   * Each view arrives already found in the inflated hierarchy and is kept in a final field, so it
   * can't be swapped after construction.
   */
  protected BbActivityNewWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeBtn, RelativeLayout titleArea, CFTextView titleTextView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.titleArea = titleArea;
    this.titleTextView = titleTextView;
    this.webView = webView;
  }

  @Nullable
  public NewWebviewActivity getPresenter() {
    return mPresenter;
  }

  public abstract void setPresenter(@Nullable NewWebviewActivity presenter);

  @NonNull
  public static BbActivityNewWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbActivityNewWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot pass straight through, so with attachToRoot true the inflated layout
    // is added under root as part of this call.
    return ViewDataBinding.<BbActivityNewWebviewBinding>inflateInternal(inflater, R.layout.bb_activity_new_webview, root, attachToRoot, component);
  }

  @NonNull
  public static BbActivityNewWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbActivityNewWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller must add the root view itself.
    return ViewDataBinding.<BbActivityNewWebviewBinding>inflateInternal(inflater, R.layout.bb_activity_new_webview, null, false, component);
  }

  public static BbActivityNewWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BbActivityNewWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from bb_activity_new_webview, because this layout id chooses the binding
    // that is then cast to this type.
    return (BbActivityNewWebviewBinding)bind(component, view, R.layout.bb_activity_new_webview);
  }
}
