/*
 * Binds the views of bb_activity_preferences and nothing more: no layout expression uses a
 * variable, so binding never writes to a view. The public constructor gathers the views into an
 * array through mapBindings with sViewsWithIds, and the private one hands them to the superclass
 * fields. The dirty-flag methods only record and clear pending work, and the presenter is stored
 * but no binding reads it.
 */
package com.solrolio.baseballmainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolio.baseballmainlib.BR;
import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.activity.PreferencesActivity;

public class BbActivityPreferencesBindingImpl extends BbActivityPreferencesBinding  {

    /**
     * null because no included layouts are bound.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, 1 to 24; no id takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pref_btns, 1);
        sViewsWithIds.put(R.id.pref_save_btn, 2);
        sViewsWithIds.put(R.id.pref_send_log_btn, 3);
        sViewsWithIds.put(R.id.pref_net_info_btn, 4);
        sViewsWithIds.put(R.id.pref_test_library_call_btn, 5);
        sViewsWithIds.put(R.id.pref_test_display_info, 6);
        sViewsWithIds.put(R.id.pref_info_ip, 7);
        sViewsWithIds.put(R.id.pref_webui_server, 8);
        sViewsWithIds.put(R.id.pref_title_webui_server, 9);
        sViewsWithIds.put(R.id.pref_webui_server1_address, 10);
        sViewsWithIds.put(R.id.pref_webui_server1_btns, 11);
        sViewsWithIds.put(R.id.pref_webui_server1_btn_1, 12);
        sViewsWithIds.put(R.id.pref_webui_server1_btn_2, 13);
        sViewsWithIds.put(R.id.pref_webui_server1_btn_3, 14);
        sViewsWithIds.put(R.id.pref_webui_server1_btn_4, 15);
        sViewsWithIds.put(R.id.pref_webui_server2_address, 16);
        sViewsWithIds.put(R.id.pref_webui_server2_btns, 17);
        sViewsWithIds.put(R.id.pref_webui_server2_btn_1, 18);
        sViewsWithIds.put(R.id.pref_webui_server2_btn_2, 19);
        sViewsWithIds.put(R.id.pref_server_types_new, 20);
        sViewsWithIds.put(R.id.pref_server_types_new_title, 21);
        sViewsWithIds.put(R.id.pref_server_types_new_btn, 22);
        sViewsWithIds.put(R.id.pref_server_types_new_btn_init, 23);
        sViewsWithIds.put(R.id.pref_list_view, 24);
    }

    public BbActivityPreferencesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the 24 ids above plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private BbActivityPreferencesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: the second is slot 1
        // (pref_btns) and the third is slot 7 (pref_info_ip). A slot holding a view of another
        // type throws ClassCastException here, and the 0 is the count of observed fields.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[7]
            , (RecyclerView) bindings[24]
            , (Button) bindings[4]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (LinearLayout) bindings[20]
            , (Button) bindings[22]
            , (Button) bindings[23]
            , (TextView) bindings[21]
            , (Button) bindings[6]
            , (Button) bindings[5]
            , (TextView) bindings[9]
            , (ConstraintLayout) bindings[8]
            , (EditText) bindings[10]
            , (Button) bindings[12]
            , (Button) bindings[13]
            , (Button) bindings[14]
            , (Button) bindings[15]
            , (LinearLayout) bindings[11]
            , (EditText) bindings[16]
            , (Button) bindings[18]
            , (Button) bindings[19]
            , (LinearLayout) bindings[17]
            );
        this.activityPrefs.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so executeBindings runs once even though it
        // has nothing to write.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, the full-invalidate bit in the mapping below; presenter's bit
                // 0x1 is never set by this class.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.presenter is accepted, and any other id returns false; a non-null value that
        // isn't a PreferencesActivity throws ClassCastException.
        if (BR.presenter == variableId) {
            setPresenter((PreferencesActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable PreferencesActivity Presenter) {
        // Only stores the reference: no flag is set and no rebind is requested, since no
        // expression reads it.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock invalidateAll uses, so an invalidate made
        // during the reset is not lost.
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
