/*
 * Shared base view for the player's controller widgets: it holds one ControllerEventListener,
 * through which subclasses can report a CONTROLLER_EVENT with an optional payload or a lock event.
 * It also offers empty hooks for keyboard changes, folding and controller info, which do nothing
 * unless a subclass overrides them.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BPBaseControllerView extends RelativeLayout{

    public static enum CONTROLLER_EVENT {
        CLOSE,
        POPUPPLAYER,
        MULTI,
        CH_5,
        SET_RELAY,
        DUAL,
        DUAL_SWITCH,
        MORE,
        MORE_CLOSE,
        MORE_QUALITY_AUTO,
        MORE_QUALITY_NORMAL,
        MORE_QUALITY_HIGH,
        MORE_RATIO_ORIGIN,
        MORE_RATIO_FULL,
        GUID_VIEW,
        RATE,
        RATE_CLOSE,
        RATE_CHANGE,
        FAST_ONAIR_ON,
        FAST_ONAIR_OFF,
        CHATTING_ON,
        CHATTING_OFF,
        FRIEND_CHATTING_ON,
        FRIEND_CHATTING_OFF,
        UPLUS_TV,
        WING
    }

    public interface ControllerEventListener{
        public void onControllerEvent(CONTROLLER_EVENT event, Object obj);
        public void onLockEvent();
    }

    public BPBaseControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BPBaseControllerView(Context context) {
        super(context);
    }

    public BPBaseControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until setEventListener is called, so subclasses reading it need a null check.
     */
    protected ControllerEventListener controllerEventListener;

    public void setEventListener(ControllerEventListener listener) {
        controllerEventListener = listener;
    }

    /**
     * Does nothing here; how isOpened and heightDiff are used is up to subclasses.
     */
    public void onKeyboardStateChange( boolean isOpened, int heightDiff ) {}

    public void changeFolding() {}

    public void setControllerInfo(Object obj) {}

}
