/*
 * Builds the friend chat binding: the library scans the inflated tree once, placing the root in
 * slot 0 and each view listed in the static id table at its slot, and the constructor passes the
 * cast views to the parent's fields. Storing a presenter does not touch any view, and a rebind
 * only clears the flag word, which is read and written under this object's lock.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class BpControllerFriendChattingBindingImpl extends BpControllerFriendChattingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings there are no included layouts to track.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 follow this table; slot 0 is kept for the root, which the constructor reads
        // as chattingLayout.
        sViewsWithIds.put(R.id.bb_chatting_list_view, 1);
        sViewsWithIds.put(R.id.bb_chatting_no_chatting_img, 2);
        sViewsWithIds.put(R.id.bb_chatting_no_chatting_msg, 3);
        sViewsWithIds.put(R.id.bb_chatting_no_chatting_invite_btn, 4);
        sViewsWithIds.put(R.id.bb_chatting_friends_btn, 5);
        sViewsWithIds.put(R.id.bb_chatting_leave_btn, 6);
        sViewsWithIds.put(R.id.bb_scroll_to_bottom_layout, 7);
        sViewsWithIds.put(R.id.friends_list_layout, 8);
    }

    public BpControllerFriendChattingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root plus the eight mapped ids, so it must stay one above the largest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BpControllerFriendChattingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: the friends button comes
        // from slot 5, the leave button from slot 6, and the friends list view last from slot 8.
        super(bindingComponent, root, 0
            , (com.fensatra.baseball_common.ui.CFButton) bindings[5]
            , (com.fensatra.baseball_common.ui.CFButton) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.fensatra.baseball_common.ui.CFButton) bindings[4]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingFriendsListView) bindings[8]
            );
        // Clears the tag used to find the root before setRootTag links the root back to this
        // binding; invalidateAll then schedules the first rebind.
        this.chattingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only the invalidate-all bit, so hasPendingBindings reports true until the
                // next executeBindings.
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
        // Returns false for any id other than presenter; a value of the wrong class fails the
        // cast.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingController Presenter) {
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
