/*
 * Holds one preference row's views: the key title and an editable value field. mIsLoaded starts
 * false and is set by the adapter once the stored value has been shown.
 */
package com.solrolio.baseballmainlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolio.baseballmainlib.R;

class BBPrefListItemHolder extends RecyclerView.ViewHolder {
    TextView name_view;
    EditText value_view;

    public boolean mIsLoaded;

    public BBPrefListItemHolder(View view) {
        super(view);
        name_view = view.findViewById(R.id.title);
        value_view = view.findViewById(R.id.value);
        mIsLoaded = false;
    }
}
