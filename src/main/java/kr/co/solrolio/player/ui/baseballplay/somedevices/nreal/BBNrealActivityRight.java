/*
 * Right panel that shows a content controller for the current game key, and reloads it on a game
 * change or a refresh.
 */
package kr.co.solrolio.player.ui.baseballplay.somedevices.nreal;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.BPRightSideMenuController;

public class BBNrealActivityRight extends BBNrealActivityBase {
    private BPRightSideMenuController controllerRightSide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_b_nreal_right);

        controllerRightSide = new BPRightSideMenuController(this);
        ((ConstraintLayout) findViewById(R.id.nrealRightMainLayout)).addView(controllerRightSide, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

        // Reads the shared static playInfo, so setPlayInfo must have supplied a non-null info
        // before this activity is created.
        controllerRightSide.showContents(playInfo.getGameKey());
    }

    @Override
    protected void onGameChanged(String gameKey) {
        // gameKey comes from the event's player info, which the base class has already stored in
        // playInfo.
        super.onGameChanged(gameKey);

        controllerRightSide.showContents(gameKey);
    }

    @Override
    public void onEventBus(BBEventBusNrealActivity event) {
        super.onEventBus(event);

        switch (event.getType()) {
            case EVENT_REFRESH_INFO: {
                // Refresh is skipped while no info is set, for example after stopARGlassMode has
                // cleared it.
                if (playInfo != null) {
                    controllerRightSide.showContents(playInfo.getGameKey());
                }
                break;
            }
        }
    }
}
