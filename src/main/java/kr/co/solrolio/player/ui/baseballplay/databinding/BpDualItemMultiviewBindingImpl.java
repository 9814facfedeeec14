/*
 * Wires the bp_dual_item_multiview views into the binding and routes clicks from the player view
 * to the presenter's onPlayerClick and from the full-screen button to its onFullScreenClick. The
 * constructor maps seven view slots, clears the tags on tag-found views, and calls invalidateAll
 * so the first pass runs. setPresenter sets a dirty bit, and executeBindings reads and clears the
 * bits under the lock, then sets or clears both listeners together. Each listener kind has its own
 * holder class, created once and pointed at the current presenter on every rebind.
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
import kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualMultiviewItemView;

public class BpDualItemMultiviewBindingImpl extends BpDualItemMultiviewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 3 to 6 are found by resource id; slots 0 to 2 are absent here, so they are found by
    // their layout tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.multiview_controller_layout, 3);
    sViewsWithIds.put(R.id.multiview_item_shadow, 4);
    sViewsWithIds.put(R.id.multiview_item_title, 5);
    sViewsWithIds.put(R.id.imgSound, 6);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // listeners
  private OnClickListenerImpl playerClickListener;

  /**
   * A separate holder type is needed because each one forwards to a different presenter method.
   */
  private OnClickListenerImpl1 fullScreenClickListener;

  public BpDualItemMultiviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root at 0, the player view at 1, the button at 2, and the four id-mapped
    // views at 3 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private BpDualItemMultiviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass constructor's order, not slot order; for example, imgSound
    // is slot 6 but the second view argument.
    super(bindingComponent, root, 0, (android.widget.Button) bindings[2], (android.widget.ImageView) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (android.widget.ImageView) bindings[4], (com.fensatra.baseball_common.ui.CFTextView) bindings[5], (kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView) bindings[1]);
    // Only the tag-found views have their tags cleared; the id-mapped views keep theirs.
    this.btnFullScreen.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.multiviewPlayerview.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means rebind everything, whichever variable changed.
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
      setPresenter((kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualMultiviewItemView) variable);
    }
    else {
      // Any unknown variable id is reported back as not set.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable BPDualMultiviewItemView Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // Set under the same lock that executeBindings uses to read and clear the flags.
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
      // Taking and zeroing the flags atomically means a presenter set while bindings run marks the
      // binding dirty again and schedules another pass.
      mDirtyFlags = 0;
    }
    BPDualMultiviewItemView presenter = mPresenter;
    android.view.View.OnClickListener presenterPlayerPresenterOnPlayerClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener presenterFullScreenPresenterOnFullScreenClickAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x3L) != 0) {

        // Both listeners are built from the same presenter in one pass, so the two views never
        // point at different presenters afterwards.
        if (presenter != null) {
          // read presenter::onPlayerClick(view)
          presenterPlayerPresenterOnPlayerClickAndroidViewViewOnClickListener = (((playerClickListener == null) ? (playerClickListener = new OnClickListenerImpl()) : playerClickListener).setValue(presenter));
          // read presenter::onFullScreenClick(view)
          presenterFullScreenPresenterOnFullScreenClickAndroidViewViewOnClickListener = (((fullScreenClickListener == null) ? (fullScreenClickListener = new OnClickListenerImpl1()) : fullScreenClickListener).setValue(presenter));
        }
    }
    // Example: setPresenter(null) leaves the flags at 0x1; 0x1 & 0x3 is non-zero, both locals stay
    // null, and both views lose their click listeners.
    if ((dirtyFlags & 0x3L) != 0) {

      this.btnFullScreen.setOnClickListener(presenterFullScreenPresenterOnFullScreenClickAndroidViewViewOnClickListener);
      this.multiviewPlayerview.setOnClickListener(presenterPlayerPresenterOnPlayerClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener {
    private BPDualMultiviewItemView value;

    public OnClickListenerImpl setValue(BPDualMultiviewItemView value) {
      this.value = value;
      // A null result makes setOnClickListener clear the view's listener rather than install a
      // holder with no target.
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.onPlayerClick(arg0); 
    }
  }

  public static class OnClickListenerImpl1 implements View.OnClickListener {
    private BPDualMultiviewItemView value;

    /**
     * Same contract as OnClickListenerImpl.setValue, but this holder's onClick forwards to
     * onFullScreenClick.
     */
    public OnClickListenerImpl1 setValue(BPDualMultiviewItemView value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.onFullScreenClick(arg0); 
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): presenter
      flag 1 (0x2L): null
  flag mapping end*/
}
