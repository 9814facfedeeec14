/*
 * Declares the typed view holder for the bb_activity_news_webview layout: back, home and share
 * buttons, a ConstraintLayout title area with its text view, and a WebView, plus a presenter slot
 * typed as NewsWebviewActivity. The static inflate and bind overloads all pass that layout id to
 * ViewDataBinding's inflateInternal or bind and return the result as this type. The overloads
 * without a component use DataBindingUtil's default. A concrete subclass fills the final view
 * fields through the protected constructor and must implement setPresenter.
 */
package com.solrolio.baseballmainlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.activity.NewsWebviewActivity;
import com.solrolio.baseballmainlib.web.WebView;
import com.fensatra.baseball_common.ui.CFTextView;

public abstract class BbActivityNewsWebviewBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setPresenter stores a presenter; getPresenter only returns what was
   * stored.
   */
  @Bindable
  protected NewsWebviewActivity mPresenter;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button homeBtn;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final ConstraintLayout titleArea;

  @NonNull
  public final CFTextView titleTextView;

  @NonNull
  public final WebView webView;

  /**
   * The three buttons come first, then the title views, then the WebView; a subclass must pass its
   * found views in exactly this order, or the casts put views in the wrong fields.
   */
  protected BbActivityNewsWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backBtn, Button homeBtn, Button shareBtn, ConstraintLayout titleArea,
      CFTextView titleTextView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.homeBtn = homeBtn;
    this.shareBtn = shareBtn;
    this.titleArea = titleArea;
    this.titleTextView = titleTextView;
    this.webView = webView;
  }

  @Nullable
  public NewsWebviewActivity getPresenter() {
    return mPresenter;
  }

  public abstract void setPresenter(@Nullable NewsWebviewActivity presenter);

  @NonNull
  public static BbActivityNewsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; it stays null unless DataBindingUtil.setDefaultComponent was
    // called earlier.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbActivityNewsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout becomes a child of root during this call; with
    // false, root only supplies layout parameters.
    return ViewDataBinding.<BbActivityNewsWebviewBinding>inflateInternal(inflater, R.layout.bb_activity_news_webview, root, attachToRoot, component);
  }

  @NonNull
  public static BbActivityNewsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbActivityNewsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a hierarchy.
    return ViewDataBinding.<BbActivityNewsWebviewBinding>inflateInternal(inflater, R.layout.bb_activity_news_webview, null, false, component);
  }

  public static BbActivityNewsWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BbActivityNewsWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from bb_activity_news_webview, since this layout id chooses
    // the binding that is cast to this type.
    return (BbActivityNewsWebviewBinding)bind(component, view, R.layout.bb_activity_news_webview);
  }
}
