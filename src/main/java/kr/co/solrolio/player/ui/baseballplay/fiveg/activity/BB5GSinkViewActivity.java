/*
 * Sink view variant of the 5G player that starts without a transition animation and sends back
 * presses to the fragment's close handler.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.activity;

import android.os.Bundle;

public class BB5GSinkViewActivity extends BB5GPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        nowFragment.onCloseFragment();
    }
}
