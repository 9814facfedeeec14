/*
 * Lists each preference key from BBPrefDataProvider in a row, with the key as the title and its
 * stored value in an editable field. Values are read with the context given through setContext, so
 * that must be called before binding. Each position is its own view type, so holders are never
 * shared between rows, and a holder loads its value only once, so edits survive rebinding.
 */
package com.solrolio.baseballmainlib.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolio.baseballmainlib.R;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;

/**
 * Adapter for displaying pref item lists.
 */
class BBPrefAdapter extends RecyclerView.Adapter<BBPrefListItemHolder> {
    private Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public BBPrefListItemHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_listitem_pref, parent, false);
        return new BBPrefListItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final BBPrefListItemHolder holder, final int position) {
        String item = BBPrefDataProvider.getPrefItems()[position];
        holder.name_view.setText(item);

        if (!holder.mIsLoaded) {
            // A key with no stored value shows an empty field.
            String value = BBPrefDataProvider.getPref(mContext, item, "");
            holder.value_view.setText(value);
            holder.mIsLoaded = true;
        }
    }

    @Override
    public int getItemCount() {
        return BBPrefDataProvider.getPrefItems().length;
    }

    @Override
    public int getItemViewType(int position){
        return position;
    }
}
