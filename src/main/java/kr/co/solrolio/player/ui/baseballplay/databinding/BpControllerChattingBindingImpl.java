/*
 * Binds a chat controller layout of twenty-one views. The public constructor has the data binding
 * library walk the inflated tree once, filling an array whose slots come from the id table built
 * in the static block, then passes the cast views to the parent's fields. A presenter can be
 * stored, but no view is updated from it, so a rebind only clears the pending-flag word, which is
 * read and written under this object's lock.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class BpControllerChattingBindingImpl extends BpControllerChattingBinding {

    /**
     * Null tells mapBindings there are no included layouts whose bindings must be tracked.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to the array slot where mapBindings stores that view, e.g. the list
        // view goes to slot 1; slot 0 is left for the root, which the constructor reads as
        // chattingLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bb_chatting_list_view, 1);
        sViewsWithIds.put(R.id.bb_chatting_no_chatting_img, 2);
        sViewsWithIds.put(R.id.bb_chatting_no_chatting_msg, 3);
        sViewsWithIds.put(R.id.bb_team_select_layout, 4);
        sViewsWithIds.put(R.id.bb_team_select_left, 5);
        sViewsWithIds.put(R.id.bb_team_select_left_text, 6);
        sViewsWithIds.put(R.id.bb_team_select_left_img, 7);
        sViewsWithIds.put(R.id.bb_team_select_mid, 8);
        sViewsWithIds.put(R.id.bb_team_select_right, 9);
        sViewsWithIds.put(R.id.bb_team_select_right_img, 10);
        sViewsWithIds.put(R.id.bb_team_select_right_text, 11);
        sViewsWithIds.put(R.id.bb_scroll_to_bottom_layout, 12);
        sViewsWithIds.put(R.id.bb_chat_notice_layout, 13);
        sViewsWithIds.put(R.id.bb_chat_notice_fold_layout, 14);
        sViewsWithIds.put(R.id.bb_chat_notice_fold_layout_msg, 15);
        sViewsWithIds.put(R.id.bb_chat_notice_open_layout, 16);
        sViewsWithIds.put(R.id.bb_chat_notice_open_layout_title_layout, 17);
        sViewsWithIds.put(R.id.bb_chat_notice_open_layout_msg, 18);
        sViewsWithIds.put(R.id.bb_chat_notice_open_layout_date, 19);
        sViewsWithIds.put(R.id.bb_chat_notice_fold_btn, 20);
    }

    public BpControllerChattingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array length: the root plus the twenty mapped ids, so it must stay one above
        // the largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private BpControllerChattingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so the fold button from
        // slot 20 comes first; a slot whose id is absent from the inflated layout holds null and
        // is passed on as null.
        super(bindingComponent, root, 0
            , (com.fensatra.baseball_common.ui.CFButton) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[19]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[6]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tag the library used to locate the root; setRootTag then links the root view
        // back to this binding.
        this.chattingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1 in the mapping below, the invalidate-all bit; plain assignment
                // replaces whatever bits were pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id but presenter, so callers setting variables by id can detect an
        // unknown id; a presenter of another class fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPChattingController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPChattingController Presenter) {
        this.mPresenter = Presenter;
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
