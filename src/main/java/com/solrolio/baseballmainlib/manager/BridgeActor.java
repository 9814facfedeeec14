/*
 * Stores one Context as both Context and Activity; a non-Activity context throws
 * ClassCastException.
 */
package com.solrolio.baseballmainlib.manager;

import android.app.Activity;
import android.content.Context;

public class BridgeActor {
    private Activity mActivity = null;
    private Context mContext = null;

    public BridgeActor(Context context ) {
        mActivity = (Activity) (mContext = context);
    }
}
