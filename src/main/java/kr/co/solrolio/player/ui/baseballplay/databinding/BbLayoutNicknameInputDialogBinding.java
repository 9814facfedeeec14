/*
 * Exposes the five views of the nickname input dialog layout as final fields, along with a
 * bindable slot for a BBNicknameInputDialog presenter. Instances come from the static inflate and
 * bind factories. These route into ViewDataBinding with the bb_layout_nickname_input_dialog layout
 * and either the default component or a caller-given one. setPresenter is abstract, so what a
 * presenter does with the views is left to the subclass.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.ui.CFButton;
import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.popup.BBNicknameInputDialog;

public abstract class BbLayoutNicknameInputDialogBinding extends ViewDataBinding {
  @NonNull
  public final CFButton commonDialogBtn1;

  @NonNull
  public final CFTextView desc;

  @NonNull
  public final EditText editText;

  @NonNull
  public final View horizontalSep;

  @NonNull
  public final CFTextView title;

  /**
   * Set by the subclass's setPresenter and returned unchanged by getPresenter; it stays null until
   * a presenter is set.
   */
  @Bindable
  protected BBNicknameInputDialog mPresenter;

  /**
   * Views are stored in argument order with no checks. horizontalSep is typed as a plain View, so
   * any view fits that slot.
   */
  protected BbLayoutNicknameInputDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CFButton commonDialogBtn1, CFTextView desc, EditText editText,
      View horizontalSep, CFTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonDialogBtn1 = commonDialogBtn1;
    this.desc = desc;
    this.editText = editText;
    this.horizontalSep = horizontalSep;
    this.title = title;
  }

  public abstract void setPresenter(@Nullable BBNicknameInputDialog presenter);

  @Nullable
  public BBNicknameInputDialog getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static BbLayoutNicknameInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, the inflated root is not added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbLayoutNicknameInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BbLayoutNicknameInputDialogBinding>inflateInternal(inflater, R.layout.bb_layout_nickname_input_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BbLayoutNicknameInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must place getRoot() in a view tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbLayoutNicknameInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BbLayoutNicknameInputDialogBinding>inflateInternal(inflater, R.layout.bb_layout_nickname_input_dialog, null, false, component);
  }

  public static BbLayoutNicknameInputDialogBinding bind(@NonNull View view) {
    // Delegates with the default component; the overload below casts the library result to this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BbLayoutNicknameInputDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BbLayoutNicknameInputDialogBinding)bind(component, view, R.layout.bb_layout_nickname_input_dialog);
  }
}
