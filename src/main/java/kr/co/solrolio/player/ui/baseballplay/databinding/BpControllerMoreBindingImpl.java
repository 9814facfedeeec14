/*
 * Concrete binding for the bp_controller_more layout: it locates the layout's views, turns the
 * current BPMoreController into click listeners and attaches them to the row views. The
 * constructor collects 34 views into an array through mapBindings, passes them to the base class
 * in field order and then marks everything dirty. Setting a presenter ORs a dirty bit and requests
 * a rebind. executeBindings later clears the bits under the lock and, when the presenter bit or
 * the full-invalidate bit is set, refreshes the cached listener objects and assigns them to nine
 * views. Each listener forwards onClick to one presenter method, so the presenter decides what
 * each row does.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

/**
 * The dirty-flag word is read and written only inside synchronized(this) blocks, so a rebind pass
 * sees a consistent set of bits.
 */
public class BpControllerMoreBindingImpl extends BpControllerMoreBinding {

    /**
     * The layout has no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views found by id rather than by binding
     * tag; slots 10 to 33 come from here and slots 0 to 9 from tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.row2_subrow1 lands in slot 10, which the private constructor casts to
        // ConstraintLayout and passes as row2Subrow1.
        sViewsWithIds.put(R.id.row2_subrow1, 10);
        sViewsWithIds.put(R.id.row2_subrow1_item1, 11);
        sViewsWithIds.put(R.id.row2_subrow1_item2, 12);
        sViewsWithIds.put(R.id.row2_subrow1_item3, 13);
        sViewsWithIds.put(R.id.row2_subrow2, 14);
        sViewsWithIds.put(R.id.seperator2, 15);
        sViewsWithIds.put(R.id.row3_subrow1, 16);
        sViewsWithIds.put(R.id.row3_subrow1_item1, 17);
        sViewsWithIds.put(R.id.row3_subrow1_item2, 18);
        sViewsWithIds.put(R.id.row3_subrow1_item3, 19);
        sViewsWithIds.put(R.id.row3_subrow1_item4, 20);
        sViewsWithIds.put(R.id.row3_subrow2, 21);
        sViewsWithIds.put(R.id.row3_subrow2_origin_item1, 22);
        sViewsWithIds.put(R.id.row3_subrow2_origin_item2, 23);
        sViewsWithIds.put(R.id.row3_subrow2_fullscreen_item1, 24);
        sViewsWithIds.put(R.id.row3_subrow2_fullscreen_item2, 25);
        sViewsWithIds.put(R.id.seperator3, 26);
        sViewsWithIds.put(R.id.row4_item1, 27);
        sViewsWithIds.put(R.id.row4_item2, 28);
        sViewsWithIds.put(R.id.row4_item3, 29);
        sViewsWithIds.put(R.id.row4_item4, 30);
        sViewsWithIds.put(R.id.seperator4, 31);
        sViewsWithIds.put(R.id.row5_item1, 32);
        sViewsWithIds.put(R.id.row5_item2, 33);
    }
    /**
     * One listener object per presenter method, created on the first bind and then reused, with
     * setValue swapping in the current presenter.
     */
    private kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerMoreBindingImpl.OnClickListenerImpl mPresenterOnClickRow2SubAndroidViewViewOnClickListener;
    private kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerMoreBindingImpl.OnClickListenerImpl1 mPresenterOnClickRow3AndroidViewViewOnClickListener;
    private kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerMoreBindingImpl.OnClickListenerImpl2 mPresenterOnClickRow5AndroidViewViewOnClickListener;
    private kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerMoreBindingImpl.OnClickListenerImpl3 mPresenterOnClickRow3SubAndroidViewViewOnClickListener;
    private kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerMoreBindingImpl.OnClickListenerImpl4 mPresenterOnClickRow2AndroidViewViewOnClickListener;
    private kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerMoreBindingImpl.OnClickListenerImpl5 mPresenterOnClickRow4AndroidViewViewOnClickListener;

    /**
     * Entry point when the layout is inflated or bound; 34 is the size of the bindings array and
     * matches slots 0 to 33, filled by tags and by sViewsWithIds.
     */
    public BpControllerMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private BpControllerMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are tracked, which is why onFieldChange always returns false.
        // The casts reorder array slots into the base constructor's parameter order: slot 2
        // becomes row2Subrow2Item1 and slot 15 becomes seperator2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[11]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[2]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[3]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[24]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[22]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[31]
            );
        // Slots 0 to 9 are exactly the views cleared here; their tags served only to locate them,
        // so clearing leaves each tag unset.
        this.moreLayout.setTag(null);
        this.row2.setTag(null);
        this.row2Subrow2Item1.setTag(null);
        this.row2Subrow2Item2.setTag(null);
        this.row2Subrow2Item3.setTag(null);
        this.row3.setTag(null);
        this.row3Subrow2Fullscreen.setTag(null);
        this.row3Subrow2Origin.setTag(null);
        this.row4.setTag(null);
        this.row5.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Forces a first executeBindings pass so the listeners are wired even before any presenter
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full invalidate and bit 0x1 means a presenter change; plain
                // assignment also replaces the all-ones value the field starts with.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row are
        // applied in one pass.
        requestRebind();
    }

    /**
     * True while any dirty bit remains, that is, from construction or setPresenter until
     * executeBindings resets the word to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter keyed by BR id; it returns false for any id other than BR.presenter, so the
     * caller can tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController Presenter) {
        // The field is written before the flag, so the pass started by requestRebind reads the new
        // presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            // OR keeps a full invalidate (0x2) that is still pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object under BR.presenter; this is separate from
        // updating its own views.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    /**
     * Applies pending work: under mask 0x3, either a presenter change or a full invalidate rewires
     * all nine listener slots, and any other state does nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setPresenter that arrives during this
        // pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the presenter once, so every listener in this pass wraps the same object.
        kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController Presenter = mPresenter;
        OnClickListenerImpl presenterOnClickRow2Sub = null;
        OnClickListenerImpl1 presenterOnClickRow3 = null;
        OnClickListenerImpl2 presenterOnClickRow5 = null;
        OnClickListenerImpl3 presenterOnClickRow3Sub = null;
        OnClickListenerImpl4 presenterOnClickRow2 = null;
        OnClickListenerImpl5 presenterOnClickRow4 = null;
        // With a null presenter the locals stay null, which removes the listeners in the block
        // below.
        if ((dirtyFlags & 0x3L) != 0 && Presenter != null) {
            // Each line creates its cached listener on first use; setValue then stores the
            // presenter and returns the listener itself, because the presenter is non-null here.
            presenterOnClickRow2Sub = ((mPresenterOnClickRow2SubAndroidViewViewOnClickListener == null) ? (mPresenterOnClickRow2SubAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickRow2SubAndroidViewViewOnClickListener).setValue(Presenter);
            presenterOnClickRow3 = ((mPresenterOnClickRow3AndroidViewViewOnClickListener == null) ? (mPresenterOnClickRow3AndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnClickRow3AndroidViewViewOnClickListener).setValue(Presenter);
            presenterOnClickRow5 = ((mPresenterOnClickRow5AndroidViewViewOnClickListener == null) ? (mPresenterOnClickRow5AndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterOnClickRow5AndroidViewViewOnClickListener).setValue(Presenter);
            presenterOnClickRow3Sub = ((mPresenterOnClickRow3SubAndroidViewViewOnClickListener == null) ? (mPresenterOnClickRow3SubAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPresenterOnClickRow3SubAndroidViewViewOnClickListener).setValue(Presenter);
            presenterOnClickRow2 = ((mPresenterOnClickRow2AndroidViewViewOnClickListener == null) ? (mPresenterOnClickRow2AndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mPresenterOnClickRow2AndroidViewViewOnClickListener).setValue(Presenter);
            presenterOnClickRow4 = ((mPresenterOnClickRow4AndroidViewViewOnClickListener == null) ? (mPresenterOnClickRow4AndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mPresenterOnClickRow4AndroidViewViewOnClickListener).setValue(Presenter);
        }
        // Example: setPresenter(p) sets 0x1, and 0x1 & 0x3 is non-zero, so row2 gets
        // OnClickListenerImpl4 wrapping p and its clicks reach p.onClickRow2.
        if ((dirtyFlags & 0x3L) != 0) {
            this.row2.setOnClickListener(presenterOnClickRow2);
            // The three row2Subrow2 items share one listener, as do the two row3Subrow2 views, so
            // the presenter method receives the clicked view to tell them apart.
            this.row2Subrow2Item1.setOnClickListener(presenterOnClickRow2Sub);
            this.row2Subrow2Item2.setOnClickListener(presenterOnClickRow2Sub);
            this.row2Subrow2Item3.setOnClickListener(presenterOnClickRow2Sub);
            this.row3.setOnClickListener(presenterOnClickRow3);
            this.row3Subrow2Fullscreen.setOnClickListener(presenterOnClickRow3Sub);
            this.row3Subrow2Origin.setOnClickListener(presenterOnClickRow3Sub);
            this.row4.setOnClickListener(presenterOnClickRow4);
            this.row5.setOnClickListener(presenterOnClickRow5);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController value;
        /**
         * Returns null for a null presenter, so the result can go straight to setOnClickListener
         * and clear the listener.
         */
        public OnClickListenerImpl setValue(kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view unchanged to onClickRow2_sub; the three row2Subrow2 items
            // use this listener.
            this.value.onClickRow2_sub(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController value;
        public OnClickListenerImpl1 setValue(kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Target of clicks on row3.
            this.value.onClickRow3(view);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController value;
        public OnClickListenerImpl2 setValue(kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Target of clicks on row5.
            this.value.onClickRow5(view);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController value;
        public OnClickListenerImpl3 setValue(kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Shared by row3Subrow2Fullscreen and row3Subrow2Origin.
            this.value.onClickRow3_sub(view);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController value;
        public OnClickListenerImpl4 setValue(kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Target of clicks on row2.
            this.value.onClickRow2(view);
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController value;
        public OnClickListenerImpl5 setValue(kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Target of clicks on row4.
            this.value.onClickRow4(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
