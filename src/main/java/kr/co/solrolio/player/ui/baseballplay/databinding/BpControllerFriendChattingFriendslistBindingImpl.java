/*
 * Wires the friends list layout's clicks to a presenter. setPresenter stores it, sets flag bit 0
 * and requests a rebind; executeBindings then points the invite button and the root container at
 * listener objects that forward to the presenter's onClickInvite and onClickbackground. Both
 * listener objects are created on first use and kept, only their target changes. Flags live in one
 * word that is read and cleared under this object's lock, so a change arriving during a rebind
 * stays pending for the next one.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class BpControllerFriendChattingFriendslistBindingImpl extends BpControllerFriendChattingFriendslistBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings there are no included layouts to track.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 follow this table; slot 0 (the root) and slot 1 (the invite button) are
        // absent here, and the constructor clears the tags of both after mapping.
        sViewsWithIds.put(R.id.bb_friend_chatting_title, 2);
        sViewsWithIds.put(R.id.bb_friend_chatting_list_view, 3);
        sViewsWithIds.put(R.id.bb_friend_chatting_list_view_shadow_top, 4);
        sViewsWithIds.put(R.id.bb_friend_chatting_list_view_shadow_bottom, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mPresenterOnClickInviteAndroidViewViewOnClickListener;
    /**
     * Created on the first rebind that sees a presenter and reused afterwards; the invite listener
     * above follows the same rule.
     */
    private OnClickListenerImpl1 mPresenterOnClickbackgroundAndroidViewViewOnClickListener;

    public BpControllerFriendChattingFriendslistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers slots 0 to 5, one above the largest table index plus the invite button in slot
        // 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BpControllerFriendChattingFriendslistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: the invite button from slot 1 first, the
        // title from slot 2 last.
        super(bindingComponent, root, 0
            , (com.fensatra.baseball_common.ui.CFButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[2]
            );
        this.bbFriendChattingInviteBtn.setTag(null);
        // The root has no parent field, so it is kept here; it receives the background click
        // listener.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit and schedules the first rebind, which attaches listeners if
        // a presenter is already set, else clears them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the invalidate-all bit; it falls inside the 0x3L mask executeBindings
                // tests, so listeners are reapplied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any
            // setPresenter or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than presenter; a value of another class fails the cast.
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingFriendsListView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingFriendsListView Presenter) {
        // The bit is set before requestRebind so the scheduled executeBindings sees it;
        // notifyPropertyChanged informs callbacks watching the presenter property.
        this.mPresenter = Presenter;
        synchronized(this) {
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
        // Takes and zeroes the flags inside the lock, so a setPresenter during this rebind sets a
        // fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener presenterOnClickInviteAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickbackgroundAndroidViewViewOnClickListener = null;
        // Read once so the null check and both listeners use the same presenter throughout this
        // pass.
        kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingFriendsListView presenter = mPresenter;

        // 0x3L covers the presenter bit and the invalidate-all bit; e.g. after setPresenter(p) the
        // word is 0x1, the test passes and both listeners are retargeted to p.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null presenter both locals stay null, so the calls below remove the two
                // click listeners.
                if (presenter != null) {
                    // read presenter::onClickInvite
                    presenterOnClickInviteAndroidViewViewOnClickListener = (((mPresenterOnClickInviteAndroidViewViewOnClickListener == null) ? (mPresenterOnClickInviteAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickInviteAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickbackground
                    presenterOnClickbackgroundAndroidViewViewOnClickListener = (((mPresenterOnClickbackgroundAndroidViewViewOnClickListener == null) ? (mPresenterOnClickbackgroundAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnClickbackgroundAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        // Both listeners are set even when null, which clears any handler attached by an earlier
        // rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            this.bbFriendChattingInviteBtn.setOnClickListener(presenterOnClickInviteAndroidViewViewOnClickListener);
            this.mboundView0.setOnClickListener(presenterOnClickbackgroundAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target presenter; replaced on each rebind through setValue.
         */
        private kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingFriendsListView value;
        /**
         * Returns null for a null target so the caller gets no listener; executeBindings only
         * passes a non-null presenter, so there it returns this.
         */
        public OnClickListenerImpl setValue(kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingFriendsListView value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the presenter stored by the most recent rebind.
            this.value.onClickInvite(arg0); 
        }
    }
    /**
     * Same pattern as the invite listener, used for the root container and forwarding to
     * onClickbackground.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingFriendsListView value;
        public OnClickListenerImpl1 setValue(kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting.BPFriendChattingFriendsListView value) {
            this.value = value;
            // Null target yields a null listener; the rebind only calls this with a non-null
            // presenter.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickbackground(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
