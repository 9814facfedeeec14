/*
 * Wires the tutorial popup layout into the binding and sends clicks anywhere on its root
 * ConstraintLayout to the presenter's onClickTutorial. The four ImageViews are only mapped for
 * access; none of them gets a binding here. setPresenter sets a dirty bit, invalidateAll sets the
 * rebind-all bit, and executeBindings clears them under the lock and installs or removes the root
 * listener. The constructor calls invalidateAll, so the first pass runs even before a presenter
 * arrives.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPFullPlayerPopupTutorialView;

public class BpViewFullplayerPopupTutorialBindingImpl extends BpViewFullplayerPopupTutorialBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // All four ImageViews are found by id into slots 1 to 4; slot 0, the root, is found by its
    // tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tutorial_btn, 1);
    sViewsWithIds.put(R.id.tutorial_tooltip_tail, 2);
    sViewsWithIds.put(R.id.tutorial_tooltip_box, 3);
    sViewsWithIds.put(R.id.closeBtn, 4);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // listeners
  private OnClickListenerImpl tutorialClickListener;

  public BpViewFullplayerPopupTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root plus the four id-mapped ImageViews.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private BpViewFullplayerPopupTutorialBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass order: closeBtn comes from slot 4, tutorialBtn from 1, the
    // tooltip box from 3 and the tail from 2.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[2]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces all bits with 0x2, which the 0x3 mask in executeBindings still treats as dirty.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.presenter == variableId) {
      setPresenter((kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPFullPlayerPopupTutorialView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable BPFullPlayerPopupTutorialView Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // Set under the lock that executeBindings uses, so the bit is either consumed by a running
      // pass or seen by the next one.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Zeroing while holding the lock means a later setPresenter sets a fresh bit and triggers
      // another pass.
      mDirtyFlags = 0;
    }
    BPFullPlayerPopupTutorialView presenter = mPresenter;
    android.view.View.OnClickListener presenterOnClickTutorialAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x3L) != 0) {

        // The holder is created once and reused; with a null presenter setValue is skipped and the
        // listener stays null.
        if (presenter != null) {
          // read presenter::onClickTutorial
          presenterOnClickTutorialAndroidViewViewOnClickListener = (((tutorialClickListener == null) ? (tutorialClickListener = new OnClickListenerImpl()) : tutorialClickListener).setValue(presenter));
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // A null listener removes click handling from the root, for example after setPresenter(null)
      // marks flag 0x1.
      this.rootLayout.setOnClickListener(presenterOnClickTutorialAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener {
    private BPFullPlayerPopupTutorialView value;

    public OnClickListenerImpl setValue(BPFullPlayerPopupTutorialView value) {
      this.value = value;
      // Returning null for a null presenter keeps the root without a listener rather than giving
      // it a holder with no target.
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.onClickTutorial(arg0); 
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): presenter
      flag 1 (0x2L): null
  flag mapping end*/
}
