/*
 * Connects the dual main screen layout to a DualMainActivity presenter by turning clicks on eight
 * of its views into calls on that presenter. The constructor maps the layout's views into the
 * binding's fields and asks for a first bind. setPresenter and invalidateAll set dirty bits and
 * request a rebind. executeBindings then clears the bits and hands out four reused listener
 * objects: one shared by the five bottom buttons, and one each for the three top buttons. While no
 * presenter is set, all eight views get a null listener.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class ActivityDualMainBindingImpl extends ActivityDualMainBinding  {

    /**
     * The layout has no included layouts, so this stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id its slot in the array that mapBindings fills. Slot 0 is the root, so
        // ids take slots 1–24 and the array size is 25. Changing a slot here means changing the
        // matching cast in the private constructor, because it reads views by these numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 1);
        sViewsWithIds.put(R.id.btn1, 2);
        sViewsWithIds.put(R.id.text1, 3);
        sViewsWithIds.put(R.id.focus1, 4);
        sViewsWithIds.put(R.id.btn2, 5);
        sViewsWithIds.put(R.id.text2, 6);
        sViewsWithIds.put(R.id.focus2, 7);
        sViewsWithIds.put(R.id.btn3, 8);
        sViewsWithIds.put(R.id.text3, 9);
        sViewsWithIds.put(R.id.focus3, 10);
        sViewsWithIds.put(R.id.center_layout, 11);
        sViewsWithIds.put(R.id.fragmentLayout, 12);
        sViewsWithIds.put(R.id.bottomButtonsLayout, 13);
        sViewsWithIds.put(R.id.bb_btn_timemachine, 14);
        sViewsWithIds.put(R.id.bb_btn_video, 15);
        sViewsWithIds.put(R.id.bb_btn_video_badge, 16);
        sViewsWithIds.put(R.id.bb_btn_position, 17);
        sViewsWithIds.put(R.id.bb_btn_panoramic, 18);
        sViewsWithIds.put(R.id.bb_btn_panoramic_badge, 19);
        sViewsWithIds.put(R.id.bb_btn_pitch, 20);
        sViewsWithIds.put(R.id.bb_btn_pitch_badge, 21);
        sViewsWithIds.put(R.id.bb_live_bottom_tag_omniview, 22);
        sViewsWithIds.put(R.id.reload_layout, 23);
        sViewsWithIds.put(R.id.reload_btn, 24);
    }
    /**
     * Created on the first bind that has a presenter. Later binds reuse it and point it at the
     * current presenter through setValue.
     */
    @Nullable
    private OnClickListenerImpl mPresenterOnClickButtonAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mPresenterOnClickScoreboardButtonAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mPresenterOnClickOtherMatchButtonAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mPresenterOnClickPvsHAndroidViewViewOnClickListener;

    public ActivityDualMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 25-slot array: slot 0 holds the root and
        // slots 1–24 follow sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityDualMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 0 means there are no observable fields to watch. The arguments must keep the
        // superclass parameter order, and each cast picks its view by slot. For example,
        // bindings[18] is the view whose id maps to 18, bb_btn_panoramic.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.Button) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[3]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[6]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Clears the layout tag that was read during mapping; setRootTag then links this binding
        // to the root view.
        this.dualMainActivityLayout.setTag(null);
        setRootTag(root);
        // Forces a first bind even with no presenter, so every click listener starts in a known
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than OR-ing them, which drops a pending presenter
                // bit. That loses nothing, because 0x2 alone passes the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings, which applies and clears the pending bits.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still pending; once executeBindings zeroes the flags
            // this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the presenter variable is accepted; any other id returns false and changes nothing.
        // A non-null value of another type fails the cast with a ClassCastException.
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity Presenter) {
        // The field is written before the dirty bit is set, so a bind that sees the bit also reads
        // the new presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers about the new presenter, then asks for the rebind that swaps
        // the listeners.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding has no observable fields, so no field change is ever handled and the result
        // is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change made during this bind sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity presenter = mPresenter;
        android.view.View.OnClickListener presenterOnClickButtonAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickScoreboardButtonAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickOtherMatchButtonAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterOnClickPvsHAndroidViewViewOnClickListener = null;

        // 0x3 covers both bits: 0x1 from setPresenter and 0x2 from invalidateAll. For example,
        // flags 0x1 give 0x1 & 0x3 = 1, so the listeners are rebuilt; flags 0 skip the whole
        // block.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null presenter the four locals stay null, so the calls below remove the
                // listeners from all eight views.
                if (presenter != null) {
                    // read presenter::onClickButton
                    presenterOnClickButtonAndroidViewViewOnClickListener = (((mPresenterOnClickButtonAndroidViewViewOnClickListener == null) ? (mPresenterOnClickButtonAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickButtonAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickScoreboardButton
                    presenterOnClickScoreboardButtonAndroidViewViewOnClickListener = (((mPresenterOnClickScoreboardButtonAndroidViewViewOnClickListener == null) ? (mPresenterOnClickScoreboardButtonAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnClickScoreboardButtonAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickOtherMatchButton
                    presenterOnClickOtherMatchButtonAndroidViewViewOnClickListener = (((mPresenterOnClickOtherMatchButtonAndroidViewViewOnClickListener == null) ? (mPresenterOnClickOtherMatchButtonAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterOnClickOtherMatchButtonAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::onClickPvsH
                    presenterOnClickPvsHAndroidViewViewOnClickListener = (((mPresenterOnClickPvsHAndroidViewViewOnClickListener == null) ? (mPresenterOnClickPvsHAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPresenterOnClickPvsHAndroidViewViewOnClickListener).setValue(presenter));
                }
                // The five bottom buttons share one listener, so onClickButton receives the
                // clicked view and has to tell the buttons apart by it.
                this.bbBtnPanoramic.setOnClickListener((android.view.View.OnClickListener)presenterOnClickButtonAndroidViewViewOnClickListener);
                this.bbBtnPitch.setOnClickListener((android.view.View.OnClickListener)presenterOnClickButtonAndroidViewViewOnClickListener);
                this.bbBtnPosition.setOnClickListener((android.view.View.OnClickListener)presenterOnClickButtonAndroidViewViewOnClickListener);
                this.bbBtnTimemachine.setOnClickListener((android.view.View.OnClickListener)presenterOnClickButtonAndroidViewViewOnClickListener);
                this.bbBtnVideo.setOnClickListener((android.view.View.OnClickListener)presenterOnClickButtonAndroidViewViewOnClickListener);
                this.btn1.setOnClickListener((android.view.View.OnClickListener)presenterOnClickScoreboardButtonAndroidViewViewOnClickListener);
                this.btn2.setOnClickListener((android.view.View.OnClickListener)presenterOnClickOtherMatchButtonAndroidViewViewOnClickListener);
                this.btn3.setOnClickListener((android.view.View.OnClickListener)presenterOnClickPvsHAndroidViewViewOnClickListener);
        }
    }
    /**
     * Adapter from View.OnClickListener to the presenter's onClickButton. setValue returns null
     * for a null presenter, so a missing presenter yields no listener rather than one with nothing
     * to call.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity value;
        public OnClickListenerImpl setValue(kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to whichever presenter setValue stored last.
            this.value.onClickButton(arg0); 
        }
    }
    /**
     * Same adapter, for the first top button (btn1); it calls onClickScoreboardButton.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity value;
        public OnClickListenerImpl1 setValue(kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickScoreboardButton(arg0); 
        }
    }
    /**
     * Same adapter, for btn2; it calls onClickOtherMatchButton.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity value;
        public OnClickListenerImpl2 setValue(kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickOtherMatchButton(arg0); 
        }
    }
    /**
     * Same adapter, for btn3; it calls onClickPvsH.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity value;
        public OnClickListenerImpl3 setValue(kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickPvsH(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
