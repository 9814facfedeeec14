/*
 * Left panel that hosts a side menu controller and switches it between the match list and the
 * multiview list. It opens on the match list, returns there on a game change or a center touch,
 * and moves to the multiview list on the controller's MULTI event. When the match list sends play
 * ids, it posts them as EVENT_NREAL_LEFT_ON_SEND_PLAY.
 */
package kr.co.solrolio.player.ui.baseballplay.somedevices.nreal;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPFullPlayerLiveController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.BPLeftSideMenuController;

import org.greenrobot.eventbus.EventBus;

public class BBNrealActivityLeft extends BBNrealActivityBase {
    private BPLeftSideMenuController controllerLeftSide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_b_nreal_left);

        if (controllerLeftSide == null) {
            controllerLeftSide = new BPLeftSideMenuController(this);
            // eventListener is an instance field initialised before onCreate runs, so it is
            // non-null here.
            controllerLeftSide.setEventListener(eventListener);
            ((ConstraintLayout) findViewById(R.id.nrealLeftMainLayout)).addView(controllerLeftSide, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

            // Forwards the chosen play ids to the other subscribers rather than acting on them in
            // this panel.
            controllerLeftSide.setMatchListListener(new BPLeftSideMenuController.MatchListListener() {
                @Override
                public void on_send_play(String[] playArrayIds) {
                    BBEventBusNrealActivity event = new BBEventBusNrealActivity(BBEventBusNrealActivity.EventType.EVENT_NREAL_LEFT_ON_SEND_PLAY);
                    event.setmOnSendPlayArrayId(playArrayIds);

                    EventBus.getDefault().post(event);
                }
            });
        }

        loadSideMenuController(BPFullPlayerLiveController.SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST);
    }

    @Override
    protected void onGameChanged(String gameKey) {
        super.onGameChanged(gameKey);

        loadSideMenuController(BPFullPlayerLiveController.SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST);
    }

    @Override
    public void onEventBus(BBEventBusNrealActivity event) {
        // Base handling runs first, so game changes and center touches are dealt with before the
        // refresh case below.
        super.onEventBus(event);

        switch (event.getType()) {
            case EVENT_REFRESH_INFO: {
                controllerLeftSide.refreshOnARGlass();
                break;
            }
        }
    }


    @Override
    protected void onCenterActivityTouched() {
        super.onCenterActivityTouched();
        loadSideMenuController(BPFullPlayerLiveController.SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST);
    }


    /**
     * Only MULTI is acted on; other controller events and lock events are ignored.
     */
    protected BPBaseControllerView.ControllerEventListener eventListener = new BPBaseControllerView.ControllerEventListener() {
        @Override
        public void onControllerEvent(BPBaseControllerView.CONTROLLER_EVENT controller_event, Object o) {
            switch (controller_event) {
                case MULTI: {
                    loadSideMenuController(BPFullPlayerLiveController.SIDE_MENU_TYPE.SIDE_MENU_MULTILIST);
                    break;
                }
            }
        }

        @Override
        public void onLockEvent() {

        }
    };

    /**
     * Any type other than these two leaves the menu as it is. The multiview branch reads the
     * shared static list and info, so it relies on setPlayInfo or a game-change event having
     * supplied a non-null playInfo.
     */
    private void loadSideMenuController(BPFullPlayerLiveController.SIDE_MENU_TYPE type) {
        if (type == BPFullPlayerLiveController.SIDE_MENU_TYPE.SIDE_MENU_MATCHLIST) {
            controllerLeftSide.showMatchList(true, false);
        } else if (type == BPFullPlayerLiveController.SIDE_MENU_TYPE.SIDE_MENU_MULTILIST) {
            controllerLeftSide.showMultiview(true, playInfoList, playInfo.isIs5CH());
        }
    }
}
