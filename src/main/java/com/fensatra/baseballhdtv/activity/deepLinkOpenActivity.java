/*
 * Forwards the launching intent's data URI to MainActivity_ and closes itself at once; the other
 * lifecycle overrides only log.
 */
package com.fensatra.baseballhdtv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fensatra.baseball_common.Utils.CLog;

public class deepLinkOpenActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLog.d("deepLinkOpenActivity life cycle onCreate");
        Intent i = new Intent(this, MainActivity_.class);
        i.setData(getIntent().getData());
        // setFlags replaces any flags already on the new intent, and clear-top is then added
        // alongside clear-task.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Finishing right after the start keeps this activity out of the back stack.
        finish();
    }

    @Override
    protected void onResume() {

        super.onResume();
        CLog.d("deepLinkOpenActivity life cycle onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        CLog.d("deepLinkOpenActivity life cycle onStart");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CLog.d("deepLinkOpenActivity life cycle onNewIntent");
    }
}
