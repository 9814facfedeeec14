/*
 * Binds a BBRateMenuController presenter to the rate menu views by attaching click listeners.
 * setPresenter and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the instance lock. If either bit was
 * set, it gives bbRateMenuRow1 one listener and the four subrow2 items another, both forwarding
 * clicks to the presenter. The two listener objects are created once and reused, and each rebind
 * points them at the current presenter.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class BbControllerRateMenuBindingImpl extends BbControllerRateMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array given to mapBindings. Slots 6 to 10 are
        // filled this way, while slots 0 to 5 are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bb_rate_menu_row1_subrow1, 6);
        sViewsWithIds.put(R.id.bb_rate_menu_row1_subrow1_item1, 7);
        sViewsWithIds.put(R.id.bb_rate_menu_row1_subrow1_item2, 8);
        sViewsWithIds.put(R.id.bb_rate_menu_row1_subrow1_item3, 9);
        sViewsWithIds.put(R.id.bb_rate_menu_row1_subrow2, 10);
    }
    /**
     * Cached listener instances, created on the first pass that sees a non-null presenter and
     * reused afterwards; they are not reset when the presenter later becomes null.
     */
    private OnClickListenerImpl1 mPresenterOnClickRow1AndroidViewViewOnClickListener;
    private OnClickListenerImpl mPresenterOnClickRow1SubAndroidViewViewOnClickListener;

    public BbControllerRateMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, one slot for each index 0 to 10 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BbControllerRateMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count means no observable fields are tracked, which matches
        // onFieldChange always returning false. Slot 0 is the root and becomes moreLayout, and
        // slots 2 to 5 become the four subrow2 items.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[7]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[2]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[3]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[4]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.bbRateMenuRow1.setTag(null);
        this.bbRateMenuRow1Subrow2Item1.setTag(null);
        this.bbRateMenuRow1Subrow2Item2.setTag(null);
        this.bbRateMenuRow1Subrow2Item3.setTag(null);
        this.bbRateMenuRow1Subrow2Item4.setTag(null);
        this.moreLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass; this replaces the all-ones starting value of
        // mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending presenter bit is dropped. executeBindings
                // treats both bits alike through mask 0x3, so the outcome of the next pass is
                // unchanged.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // setPresenter or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves the binding untouched and reports false.
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BBRateMenuController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BBRateMenuController Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // ORs in bit 0 so that a pending invalidate bit survives; for example, 0x2 becomes
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the presenter property hear of the change before the rebind is requested.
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
            // Reading and zeroing together under the lock means a setPresenter that arrives during
            // the pass sets fresh bits and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BBRateMenuController presenter = mPresenter;
        android.view.View.OnClickListener presenterOnClickRow1AndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickRow1SubAndroidViewViewOnClickListener = null;

        // Any dirty bit enters: 0x1, 0x2 and 0x3 all pass the mask. With a null presenter no
        // listener is prepared, so both locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                // Lazily creates each cached listener. setValue returns that same instance for a
                // non-null presenter, so each local ends up as the cached object now bound to this
                // presenter.
                if (presenter != null) {
                    // read presenter::onClickRow1_sub
                    presenterOnClickRow1SubAndroidViewViewOnClickListener = (((mPresenterOnClickRow1SubAndroidViewViewOnClickListener == null) ? (mPresenterOnClickRow1SubAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickRow1SubAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickRow1
                    presenterOnClickRow1AndroidViewViewOnClickListener = (((mPresenterOnClickRow1AndroidViewViewOnClickListener == null) ? (mPresenterOnClickRow1AndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnClickRow1AndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Null locals clear the handlers, so after setPresenter(null) the row and all four
            // items stop responding. moreLayout and the subrow1 views never receive a listener
            // here.
            this.bbRateMenuRow1.setOnClickListener(presenterOnClickRow1AndroidViewViewOnClickListener);
            this.bbRateMenuRow1Subrow2Item1.setOnClickListener(presenterOnClickRow1SubAndroidViewViewOnClickListener);
            this.bbRateMenuRow1Subrow2Item2.setOnClickListener(presenterOnClickRow1SubAndroidViewViewOnClickListener);
            this.bbRateMenuRow1Subrow2Item3.setOnClickListener(presenterOnClickRow1SubAndroidViewViewOnClickListener);
            this.bbRateMenuRow1Subrow2Item4.setOnClickListener(presenterOnClickRow1SubAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The presenter that clicks are forwarded to; it is replaced on every rebind through
         * setValue.
         */
        private kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BBRateMenuController value;
        public OnClickListenerImpl setValue(kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BBRateMenuController value) {
            this.value = value;
            // Returns null for a null presenter, so the result can go straight to
            // setOnClickListener and clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view along, which is one of the four subrow2 items sharing this
            // instance.
            this.value.onClickRow1_sub(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BBRateMenuController value;
        public OnClickListenerImpl1 setValue(kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BBRateMenuController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards clicks from bbRateMenuRow1, the only view given this listener.
            this.value.onClickRow1(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
