/*
 * Declares the typed view holder for the bb_activity_preferences layout, with twenty-five non-null
 * views and a presenter slot typed as PreferencesActivity. The views include action buttons, an IP
 * text view, a RecyclerView list, server-type controls, and two address EditTexts, each with its
 * own LinearLayout of buttons. The protected constructor takes every view in a fixed order and
 * stores each one once in a final field, so a subclass must pass its found views in that same
 * order. The static inflate and bind factories pass the layout id to ViewDataBinding and cast the
 * result to this type; the overloads without a component use DataBindingUtil's default.
 */
package com.solrolio.baseballmainlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.activity.PreferencesActivity;

public abstract class BbActivityPreferencesBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setPresenter stores a value; getPresenter returns that stored
   * reference unchanged.
   */
  @Bindable
  protected PreferencesActivity mPresenter;

  /**
   * Typed as ConstraintLayout, so a caller can use its constraint-specific API without casting.
   */
  @NonNull
  public final ConstraintLayout activityPrefs;

  @NonNull
  public final RelativeLayout prefBtns;

  /**
   * A plain TextView; any IP text shown here must be set by the code that holds this binding,
   * since nothing in this type writes to it.
   */
  @NonNull
  public final TextView prefInfoIp;

  /**
   * The binding exposes only the RecyclerView itself; a layout manager and adapter must be
   * attached by the caller before it shows any rows.
   */
  @NonNull
  public final RecyclerView prefListView;

  @NonNull
  public final Button prefNetInfoBtn;

  @NonNull
  public final Button prefSaveBtn;

  @NonNull
  public final Button prefSendLogBtn;

  /**
   * Holds the server-type controls: the two buttons and the title view declared just after it.
   */
  @NonNull
  public final LinearLayout prefServerTypesNew;

  @NonNull
  public final Button prefServerTypesNewBtn;

  @NonNull
  public final Button prefServerTypesNewBtnInit;

  @NonNull
  public final TextView prefServerTypesNewTitle;

  @NonNull
  public final Button prefTestDisplayInfo;

  @NonNull
  public final Button prefTestLibraryCallBtn;

  @NonNull
  public final TextView prefTitleWebuiServer;

  /**
   * Holds the web UI server section: its title text view, two address EditTexts, and their button
   * rows.
   */
  @NonNull
  public final ConstraintLayout prefWebuiServer;

  /**
   * The caller reads and writes the address text directly on this EditText; the binding does not
   * sync it with any field.
   */
  @NonNull
  public final EditText prefWebuiServer1Address;

  @NonNull
  public final Button prefWebuiServer1Btn1;

  @NonNull
  public final Button prefWebuiServer1Btn2;

  @NonNull
  public final Button prefWebuiServer1Btn3;

  @NonNull
  public final Button prefWebuiServer1Btn4;

  /**
   * Container for the four prefWebuiServer1 buttons above it, so hiding it hides all four at once.
   */
  @NonNull
  public final LinearLayout prefWebuiServer1Btns;

  /**
   * Second address entry; its two buttons and their LinearLayout follow it, as the first entry's
   * do.
   */
  @NonNull
  public final EditText prefWebuiServer2Address;

  @NonNull
  public final Button prefWebuiServer2Btn1;

  @NonNull
  public final Button prefWebuiServer2Btn2;

  @NonNull
  public final LinearLayout prefWebuiServer2Btns;

  /**
   * The parameter order here differs from the field order in any subclass's view table, so a
   * subclass must line up its casts with this list exactly.
   */
  protected BbActivityPreferencesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityPrefs, RelativeLayout prefBtns, TextView prefInfoIp,
      RecyclerView prefListView, Button prefNetInfoBtn, Button prefSaveBtn,
      Button prefSendLogBtn, LinearLayout prefServerTypesNew, Button prefServerTypesNewBtn,
      Button prefServerTypesNewBtnInit, TextView prefServerTypesNewTitle,
      Button prefTestDisplayInfo, Button prefTestLibraryCallBtn, TextView prefTitleWebuiServer,
      ConstraintLayout prefWebuiServer, EditText prefWebuiServer1Address,
      Button prefWebuiServer1Btn1, Button prefWebuiServer1Btn2, Button prefWebuiServer1Btn3,
      Button prefWebuiServer1Btn4, LinearLayout prefWebuiServer1Btns,
      EditText prefWebuiServer2Address, Button prefWebuiServer2Btn1, Button prefWebuiServer2Btn2,
      LinearLayout prefWebuiServer2Btns) {
    // The base call must come before the final fields are assigned; each view is then stored once
    // and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityPrefs = activityPrefs;
    this.prefBtns = prefBtns;
    this.prefInfoIp = prefInfoIp;
    this.prefListView = prefListView;
    this.prefNetInfoBtn = prefNetInfoBtn;
    this.prefSaveBtn = prefSaveBtn;
    this.prefSendLogBtn = prefSendLogBtn;
    this.prefServerTypesNew = prefServerTypesNew;
    this.prefServerTypesNewBtn = prefServerTypesNewBtn;
    this.prefServerTypesNewBtnInit = prefServerTypesNewBtnInit;
    this.prefServerTypesNewTitle = prefServerTypesNewTitle;
    this.prefTestDisplayInfo = prefTestDisplayInfo;
    this.prefTestLibraryCallBtn = prefTestLibraryCallBtn;
    this.prefTitleWebuiServer = prefTitleWebuiServer;
    this.prefWebuiServer = prefWebuiServer;
    this.prefWebuiServer1Address = prefWebuiServer1Address;
    this.prefWebuiServer1Btn1 = prefWebuiServer1Btn1;
    this.prefWebuiServer1Btn2 = prefWebuiServer1Btn2;
    this.prefWebuiServer1Btn3 = prefWebuiServer1Btn3;
    this.prefWebuiServer1Btn4 = prefWebuiServer1Btn4;
    this.prefWebuiServer1Btns = prefWebuiServer1Btns;
    this.prefWebuiServer2Address = prefWebuiServer2Address;
    this.prefWebuiServer2Btn1 = prefWebuiServer2Btn1;
    this.prefWebuiServer2Btn2 = prefWebuiServer2Btn2;
    this.prefWebuiServer2Btns = prefWebuiServer2Btns;
  }

  @Nullable
  public PreferencesActivity getPresenter() {
    return mPresenter;
  }

  /**
   * Left abstract so the concrete subclass decides what storing a presenter does.
   */
  public abstract void setPresenter(@Nullable PreferencesActivity presenter);

  @NonNull
  public static BbActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated preferences layout under root during this call.
    return ViewDataBinding.<BbActivityPreferencesBinding>inflateInternal(inflater, R.layout.bb_activity_preferences, root, attachToRoot, component);
  }

  @NonNull
  public static BbActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attaching; the caller places the returned root view.
    return ViewDataBinding.<BbActivityPreferencesBinding>inflateInternal(inflater, R.layout.bb_activity_preferences, null, false, component);
  }

  public static BbActivityPreferencesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BbActivityPreferencesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from bb_activity_preferences, because this layout id chooses the binding
    // that is cast here.
    return (BbActivityPreferencesBinding)bind(component, view, R.layout.bb_activity_preferences);
  }
}
