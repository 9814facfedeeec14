/*
 * Binds the dual omniview layout to a DualOmniviewFragment presenter. The constructor maps the
 * inflated views into slots, passes most of them to the base class and queues a first bind.
 * setPresenter and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and, when any are set, attaches click listeners that forward
 * back-button clicks and clicks on the four omni items to the presenter. The two listener objects
 * are created once and then reused, with only their presenter reference swapped.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualOmniviewFragment;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BBGifImageView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPOmniItemView;

public class FragmentDualOmniviewBindingImpl extends FragmentDualOmniviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id into slots 6 through 17,
        // while slots 0 to 5 hold the views the layout marks for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dualOmniviewlayout, 6);
        sViewsWithIds.put(R.id.guideline_grid_ver, 7);
        sViewsWithIds.put(R.id.guideline_grid_hor, 8);
        sViewsWithIds.put(R.id.guideline_hor_1, 9);
        sViewsWithIds.put(R.id.guideline_hor_2, 10);
        sViewsWithIds.put(R.id.guideline_hor_3, 11);
        sViewsWithIds.put(R.id.watching_view, 12);
        sViewsWithIds.put(R.id.watching_view_layout, 13);
        sViewsWithIds.put(R.id.loadingView, 14);
        sViewsWithIds.put(R.id.bottomTextLayout, 15);
        sViewsWithIds.put(R.id.bottomText, 16);
        sViewsWithIds.put(R.id.dualOmniviewZoomLayout, 17);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout backButtonLayout;
    // listeners
    private OnClickListenerImpl omniItemClickListener;
    private OnClickListenerImpl1 backButtonClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentDualOmniviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds an 18-slot view array, one entry for each index read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * mDirtyFlags starts at -1L, so every bit is set and hasPendingBindings reports work even
     * before the invalidateAll call at the end of this constructor.
     */
    private FragmentDualOmniviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CFTextView) bindings[16]
            , (ConstraintLayout) bindings[15]
            , (RelativeLayout) bindings[17]
            , (ConstraintLayout) bindings[6]
            , (Guideline) bindings[8]
            , (Guideline) bindings[7]
            , (Guideline) bindings[9]
            , (Guideline) bindings[10]
            , (Guideline) bindings[11]
            , (BBGifImageView) bindings[14]
            , (BPOmniItemView) bindings[1]
            , (BPOmniItemView) bindings[2]
            , (BPOmniItemView) bindings[3]
            , (BPOmniItemView) bindings[4]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[13]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the layout used to mark this view for mapping; the root instead gets the
        // binding itself attached through setRootTag.
        this.rootLayout.setTag(null);
        this.backButtonLayout = (ConstraintLayout) bindings[5];
        this.backButtonLayout.setTag(null);
        this.omniviewitem1.setTag(null);
        this.omniviewitem2.setTag(null);
        this.omniviewitem3.setTag(null);
        this.omniviewitem4.setTag(null);
        setRootTag(root);
        // Queues the first bind even though no presenter is set yet, so executeBindings runs once
        // and sets null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything and bit 0x1, set by setPresenter, means the
                // presenter changed. This assignment replaces the flags rather than ORing them,
                // which drops a pending 0x1, but 0x2 alone still passes the 0x3 mask in
                // executeBindings.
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
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((DualOmniviewFragment) variable);
        }
        else {
            // Any other variable id is ignored and reported as not set. A presenter id carrying a
            // value of another type fails on the cast.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable DualOmniviewFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Example: a fresh binding holds 0x2, and this makes it 0x3; executeBindings reads
            // 0x3, 0x3 & 0x3 is nonzero, so the listeners are rebound and the flags reset to 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so a field change
        // never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags under the lock, so a setPresenter that arrives during
            // binding sets fresh bits and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        DualOmniviewFragment presenter = mPresenter;
        OnClickListenerImpl presenterOnOmniItemClicked = null;
        OnClickListenerImpl1 presenterOnClickBackButton = null;
        // With a null presenter both listener variables stay null, and the views below receive
        // null listeners, which clears whatever an earlier presenter had attached.
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {
            // listener instances are reused across rebinds
            if (omniItemClickListener == null) {
                omniItemClickListener = new OnClickListenerImpl();
            }
            presenterOnOmniItemClicked = omniItemClickListener.setValue(presenter);
            if (backButtonClickListener == null) {
                backButtonClickListener = new OnClickListenerImpl1();
            }
            presenterOnClickBackButton = backButtonClickListener.setValue(presenter);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.backButtonLayout.setOnClickListener(presenterOnClickBackButton);
            // All four omni items share one listener; the clicked View, passed on as the argument,
            // is all that distinguishes them.
            this.omniviewitem1.setOnClickListener(presenterOnOmniItemClicked);
            this.omniviewitem2.setOnClickListener(presenterOnOmniItemClicked);
            this.omniviewitem3.setOnClickListener(presenterOnOmniItemClicked);
            this.omniviewitem4.setOnClickListener(presenterOnOmniItemClicked);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private DualOmniviewFragment value;
        /**
         * Stores the presenter and returns this listener, or null when the presenter is null, so
         * executeBindings can hand the result straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(DualOmniviewFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onOmniItemClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private DualOmniviewFragment value;
        public OnClickListenerImpl1 setValue(DualOmniviewFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickBackButton(arg0); 
        }
    }
}
