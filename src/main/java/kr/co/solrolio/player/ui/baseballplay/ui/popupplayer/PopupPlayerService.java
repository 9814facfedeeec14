/*
 * Shows a floating, resizable video window drawn over other apps and keeps it alive as a
 * foreground service. onStartCommand reads a BPPlayerInfo from the intent, then builds the window,
 * wires the control view, hands over the play info and starts playback. Drag and resize gestures
 * from the control view arrive through onPopupFrameChange and change the shared popupLiParams.
 * change_handler applies those params to the window and saves them, so the next start reopens at
 * the same place and size. Phone-call and screen-state broadcasts mute, pause or resume the
 * player. Closing, audio-mode and full-player requests report to PlayerInterface and then stop the
 * service, whose onDestroy tears the window down.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.popupplayer;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPUserInformation;

import cudo.state;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.playerfunctionmanager.function.playermsg.pf_error_proc;
import kr.co.solrolio.player.ui.baseballplay.PlayerEventInterface;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPOnPlayerControlListener;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.GlobalPlayerViewManager;

/**
 * Acts both as the control view's listener (player and frame events) and as the player engine's
 * listener (state and error events). Both routes can end the service through stopThisService.
 */
public class PopupPlayerService extends Service implements BPOnPlayerControlListener, CudoPlayerController.OnECPEventListener {

    /**
     * Root of the inflated overlay layout; it is added to and removed from the WindowManager as a
     * whole.
     */
    private View mainView;
    /**
     * Registered with GlobalPlayerViewManager on creation; it is unregistered in playerDestroy
     * unless audio mode was requested.
     */
    private BPPlayerView playerView;
    /**
     * Looked up lazily by showDefaultBackground; it stays null until the first STATE_PREPARE
     * event.
     */
    private RelativeLayout defaultBackground;
    private BPPlayerInfo playerInfo;

    /**
     * Window geometry shared by the resize, drag and clamp code. Any change reaches the screen
     * only after change_handler runs.
     */
    private WindowManager.LayoutParams popupLiParams;

    /**
     * Size bounds in pixels, filled by setSizeMinMax. A value of -1 means not computed yet, which
     * changePopupSize checks before resizing.
     */
    private int size_min_w = -1;
    private int size_min_h = -1;
    private int size_max_w = -1;
    private int size_max_h = -1;

    /**
     * Half the room left around a minimum-size window. x and y are clamped to the range minus this
     * value to plus this value.
     */
    private int origin_max_x = -1;
    private int origin_max_y = -1;

    /**
     * Raw touch position at the start of a drag; the window offset is measured from it.
     */
    private float origin_start_x = 0;
    private float origin_start_y = 0;
    /**
     * Holds the window origin during a drag, but the last raw X during a resize; each ACTION_DOWN
     * resets it for its own gesture.
     */
    private float origin_prev_x = -1;
    private float origin_prev_y = -1;

    /**
     * Screen size in pixels as chosen by checkDevice. For portable IPTV devices it is 100 smaller
     * in height.
     */
    private int lcdWidth = 0;
    private int lcdHeight = 0;

    /**
     * Set once an event has been sent to native code, so that onDestroy does not send a second
     * close event.
     */
    private boolean isCallEvent = false;
    /**
     * Marks a stop the user asked for; STATE_ERROR shows no toast while it is set.
     */
    private boolean _isUserStop = false;
    private boolean _showErrorPopup = false;
    /**
     * When set, playerDestroy keeps the player running and registered and only detaches this
     * service as its listener.
     */
    private boolean willShowAudiomode = false;

    /**
     * Mutes the player while a call rings or is active, and unmutes it when the phone goes idle.
     * Unmuting happens only if the player is muted at that moment.
     */
    private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                String tel_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

                if (TelephonyManager.EXTRA_STATE_IDLE.equals(tel_state)) {
                    if (playerView == null) {
                        return;
                    }

                    if (playerView.getMute()) {
                        playerView.setMute(false);
                    }
                } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(tel_state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(tel_state)) {
                    if (playerView == null) {
                        return;
                    }
                    playerView.setMute(true);
                }
            }
        }
    };

    /**
     * Pauses on screen-off only when isRunning() returns 0. It resumes a paused player once the
     * user unlocks, or on screen-on when the keyguard does not restrict input. Each change also
     * updates the play button image on the control view.
     */
    private BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            CLog.d("action : " + action);
            if (playerView == null) {
                return;
            }
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                if (playerView.isRunning() == 0) {
                    playerView.setPause();
                    BPPopupPlayerControlView popControlView = (BPPopupPlayerControlView) PopupPlayerService.this.mainView.findViewById(R.id.popupPlayerControlView);
                    popControlView.setPlayStateButtonImage(BPPlayerView.PlayerState.PLAYER_STATE_PAUSE);
                }
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                if (playerView.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PAUSE) {
                    if (playerView == null) {
                        return;
                    }

                    playerView.setResume();
                    BPPopupPlayerControlView popControlView = (BPPopupPlayerControlView) PopupPlayerService.this.mainView.findViewById(R.id.popupPlayerControlView);
                    popControlView.setPlayStateButtonImage(BPPlayerView.PlayerState.PLAYER_STATE_PLAYING);
                }


            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                // On screen-on with a lock screen showing, resuming is left to the later
                // ACTION_USER_PRESENT broadcast.
                if (playerView.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PAUSE) {

                    KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

                    if (!myKM.inKeyguardRestrictedInputMode()) {
                        playerView.setResume();
                        BPPopupPlayerControlView popControlView = (BPPopupPlayerControlView) PopupPlayerService.this.mainView.findViewById(R.id.popupPlayerControlView);
                        popControlView.setPlayStateButtonImage(BPPlayerView.PlayerState.PLAYER_STATE_PLAYING);
                    }
                }

            }
        }
    };

    /**
     * Lets any component stop the popup by broadcasting the package name followed by ".KillProc".
     */
    private BroadcastReceiver KillProcReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(context.getPackageName() + ".KillProc")) {
                PopupPlayerService.this.stopService(new Intent(PopupPlayerService.this, PopupPlayerService.class));
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service. Every
     * geometry change is posted here so the window update runs on that thread.
     */
    public Handler change_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Pushes the current popupLiParams to the window; mainView must already have been
            // added by initPopupUI.
            mWindowManager.updateViewLayout(mainView, popupLiParams);

            // Saves position and size in BPUserInformation; initPopupUI reads these back on the
            // next start.
            Map<String, Integer> param = new HashMap<>();
            param.put("BP_POPUP_PLAY_X", popupLiParams.x);
            param.put("BP_POPUP_PLAY_Y", popupLiParams.y);
            param.put("BP_POPUP_PLAY_WIDTH", popupLiParams.width);
            param.put("BP_POPUP_PLAY_HEIGHT", popupLiParams.height);

            BPUserInformation.getInstance().setPopupLayoutParams(param);
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // Enters the foreground before anything else, so the overlay service runs with an ongoing
        // notification. Receivers are registered afterwards.
        startForegroundService();
        setReceiver();
    }

    /**
     * Registers three receivers; onDestroy unregisters the same three. A failure here is only
     * printed, so the popup still works without call and screen handling.
     */
    private void setReceiver() {
        try {
            IntentFilter phoneStateFilter = new IntentFilter();
            phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            registerReceiver(phoneStateReceiver, phoneStateFilter);

            IntentFilter screenStateFilter = new IntentFilter();
            screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(screenStateReceiver, screenStateFilter);

            IntentFilter KillProcFilter = new IntentFilter(this.getPackageName() + ".KillProc");
            registerReceiver(KillProcReceiver, KillProcFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startForegroundService() {
        Context context = this.getApplicationContext();
        // The content intent targets the class of the application context object.
        Intent notificationIntent = new Intent(this, context.getClass());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Bitmap icon = null;
        icon = BitmapFactory.decodeResource(getResources(), com.fensatra.baseball_common.R.mipmap.u_launcher);

        NotificationCompat.Builder builder;
        // From API 26 a notification must name a channel, so one is created first; creating an
        // existing channel again is allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "baseball_service_channelid";
            String CHANNEL_NAME = "백그라운드 팝업플레이";

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);

            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this);
        }


        Notification notification = builder.setSmallIcon(BaseballUIUtils.getNotificationSmallIcon())
                .setLargeIcon(icon)
                .setContentTitle("U+프로야구")
                .setContentText("팝업플레이어로 재생 중 입니다.")
                .setContentIntent(pendingIntent)
                .build();

        // Notification id 1; the notification stays until the service leaves the foreground or is
        // destroyed.
        startForeground(1, notification);

    }

    /**
     * Nothing is built when the intent is null or carries no "playerInfo": no window is added and
     * the service stops, without a restart by the system. For live content, channel info comes
     * from the first live channel whose service id matches the content id, ignoring case. With no
     * match it stays unset.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        playerInfo = (BPPlayerInfo) intent.getSerializableExtra("playerInfo");
        if (playerInfo == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // Looks up the live channel only for live content; VOD keeps the info it came with.
        if (playerInfo.isLive()) {
            ArrayList<BBLiveChannelData.BBLiveChannelInfo> liveChannelInfos = BBLiveDataManager.getInstance().getLiveChannelData(this).getLiveChannelInfos();
            for (BBLiveChannelData.BBLiveChannelInfo liveChannelInfo : liveChannelInfos) {
                if (liveChannelInfo.getService_id().equalsIgnoreCase(playerInfo.getContentID())) {
                    playerInfo.setChannelInfo(getApplicationContext(), liveChannelInfo);
                    break;
                }
            }
        }
        // Each accepted intent runs initView, which inflates and adds a new window and replaces
        // mainView and playerView.
        initView();

        // Returns whatever the base Service returns, so the service is not started as not-sticky
        // here.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);

        CLog.d("[POPUPPKAYER] onRebind");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        CLog.d("[POPUPPKAYER] onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * The order matters: initPopupUI creates playerView and popupLiParams. setUIEvent passes that
     * view to the control view, setPlayInfo loads content into it, and startPlayer begins playback
     * last.
     */
    private void initView() {
        initPopupUI();
        setUIEvent();
        setPlayInfo();
        startPlayer();
    }

    /**
     * Sizes the window from the saved params when there are any, or else from the minimum size at
     * offset 0,0. The window is then added as a non-focusable overlay that keeps the screen on.
     */
    private void initPopupUI() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = mInflater.inflate(R.layout.bp_service_popupplayer, null);

        playerView = (BPPlayerView) mainView.findViewById(R.id.popupPlayerView);
        GlobalPlayerViewManager.getInstance().addPlayerView(playerView);

        playerView.setECPListener(this);

        int popup_x = 0;
        int popup_y = 0;
        // Must run before the size is chosen, because play_width and play_height fall back to
        // size_min_w and size_min_h.
        setSizeMinMax();
        int play_width = size_min_w;
        int play_height = size_min_h;


        Map<String, Integer> param = BPUserInformation.getInstance().getPopupLayoutParams();

        // Saved sizes are capped at the current maximum, for example after a change to a smaller
        // screen. They are not raised to the minimum, and saved x and y are used without clamping.
        if(param != null){
            popup_x = param.get("BP_POPUP_PLAY_X");
            popup_y = param.get("BP_POPUP_PLAY_Y");

            play_width = param.get("BP_POPUP_PLAY_WIDTH");
            if(play_width > size_max_w){
                play_width = size_max_w;
            }

            play_height = param.get("BP_POPUP_PLAY_HEIGHT");
            if(play_height > size_max_h){
                play_height = size_max_h;
            }
        }

        // Below API 26 the overlay uses TYPE_PHONE; from API 26 other apps' overlays must use
        // TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            popupLiParams = new WindowManager.LayoutParams(
                    play_width,
                    play_height,
                    popup_x,
                    popup_y,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    PixelFormat.TRANSLUCENT);
        } else {
            popupLiParams = new WindowManager.LayoutParams(
                    play_width,
                    play_height,
                    popup_x,
                    popup_y,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    PixelFormat.TRANSLUCENT);
        }

        // Resets the stop flag for the new window, so player errors show a toast again.
        _isUserStop = false;
        popupLiParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The window appears here; from now on change_handler can call updateViewLayout on
        // mainView.
        mWindowManager.addView(mainView, popupLiParams);

    }

    /**
     * Gives the control view the play info and player it drives, and routes its player and frame
     * events back to this service.
     */
    private void setUIEvent() {
        BPPopupPlayerControlView popControlView = (BPPopupPlayerControlView) mainView.findViewById(R.id.popupPlayerControlView);
        popControlView.setPopupController(playerInfo, playerView);
        popControlView.setOnPlayerEventListener(this);

    }

    /**
     * Clears the omniview flag only for the setPlayInfo call and then restores it, so the shared
     * playerInfo keeps its original value for later use, such as a hand-off to the full player.
     */
    private void setPlayInfo() {
        if (playerView != null) {

            boolean isOmniview = playerInfo.isOmniview();
            playerInfo.setOmniview(false);
            playerView.setPlayInfo(playerInfo, null, false, 0);
            playerInfo.setOmniview(isOmniview);
        }
    }

    private void startPlayer() {
        if (playerView != null) {
            playerView.startPlayer();
        }
    }

    private void stopPlayer() {
        if (playerView != null) {
            playerView.stopPlayer();
        }
    }

    /**
     * In audio mode only the listener link is cut, and the player is left running and registered.
     * Otherwise it is stopped, released and removed from GlobalPlayerViewManager.
     */
    private void playerDestroy() {

        if (playerView != null && willShowAudiomode) {
            playerView.setECPListener(null);
        }

        if (!willShowAudiomode) {
            stopPlayer();

            if (playerView != null) {
                playerView.release();
            }

            GlobalPlayerViewManager.getInstance().removePlayerView();
        }
    }

    @Override
    public void onDestroy() {
        // Sends a close event only when no event was sent before. sendEventToNative and the
        // full-player path set isCallEvent first.
        if (isCallEvent == false) {
            PlayerEventInterface.EVENT_TYPE channelChangeType = PlayerEventInterface.EVENT_TYPE.EVENT_TYPE_CLOSE;
            PlayerEventInterface.PLAYER_TYPE playerType = PlayerEventInterface.PLAYER_TYPE.PLAYER_POPUP_LIVE;

            String curTime = "";
            String gamekey = "";

            if (playerInfo != null) {
                String vodInfoString = "";

                if (playerInfo.isLive()) {
                    vodInfoString = BBLiveDataManager.getInstance().getOriginalString();
                    playerType = PlayerEventInterface.PLAYER_TYPE.PLAYER_POPUP_LIVE;
                    gamekey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(playerInfo.getContentID());
                } else {
                    vodInfoString = playerInfo.getVodInfo() != null ? playerInfo.getVodInfo().getVodInfoString() : "";
                    playerType = PlayerEventInterface.PLAYER_TYPE.PLAYER_POPUP_VOD;
                    // For VOD the close event carries the playback position as a string; live
                    // sends an empty time and the game key for the channel.
                    curTime = playerView.getCurrentTime() + "";
                    gamekey = "";
                }
                PlayerInterface.getInstance().sendEventToNative(channelChangeType, playerType, vodInfoString, playerInfo.getContentID(), curTime, gamekey, "", playerInfo.isCanChangeMini());
            }
        }

        // The player is torn down before its window is removed.
        playerDestroy();
        if (mainView != null) {
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.removeView(mainView);
        }

        // Each receiver is unregistered in its own try block, so one failure, such as a receiver
        // that never got registered, does not skip the others.
        try {
            unregisterReceiver(phoneStateReceiver);
            phoneStateReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            unregisterReceiver(screenStateReceiver);
            screenStateReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            unregisterReceiver(KillProcReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Stops this service through the Context API. onDestroy then performs the cleanup.
     */
    private void stopThisService() {
        this.stopService(new Intent(this, PopupPlayerService.class));
    }

    /**
     * Fills lcdWidth and lcdHeight. It prefers the real panel size, but falls back to the
     * display's app-area size when they differ, unless the package manager reports the
     * "com.sec.feature.cocktailbar" feature.
     */
    @SuppressLint("NewApi")
    private void checkDevice() {

        PackageManager pm = getPackageManager();
        boolean isPartialScreenDevice = pm.hasSystemFeature("com.sec.feature.cocktailbar");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            Display dis = wm.getDefaultDisplay();
            // getRealMetrics exists from API 17; older versions reach getRawWidth and getRawHeight
            // by reflection and keep the old values if that fails.
            if (android.os.Build.VERSION.SDK_INT >= 17) {

                DisplayMetrics displayMetrics = new DisplayMetrics();
                dis.getRealMetrics(displayMetrics);
                lcdWidth = displayMetrics.widthPixels;
                lcdHeight = displayMetrics.heightPixels;
            } else {

                try {
                    // Each result goes to the matching field.
                    Method getRawWidth = Display.class.getMethod("getRawWidth");
                    Method getRawHeight = Display.class.getMethod("getRawHeight");

                    lcdWidth = (Integer) getRawWidth.invoke(dis);
                    lcdHeight = (Integer) getRawHeight.invoke(dis);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // getWidth and getHeight give the app area, which can be smaller than the raw size.
            // For example, a raw height of 2340 with an app height of 2214 leads to 2214 being
            // used.
            if ((lcdHeight != dis.getHeight() || lcdWidth != dis.getWidth())) {
                if (isPartialScreenDevice == false) {
                    lcdHeight = dis.getHeight();
                    lcdWidth = dis.getWidth();
                }
            }
        }

        // Portable IPTV devices get 100 pixels less height, which shrinks the vertical drag range
        // and the landscape maximum.
        if (PhoneConfigInfo.isPortableIptvDevice(getApplicationContext())) {
            lcdHeight -= 100;
        }
    }

    /**
     * Derives every size bound from the current screen. The minimum is a 222dp-wide 16:9 box less
     * the popup margin. The maximum is full screen width at 16:9, reduced if that is too tall.
     */
    private void setSizeMinMax() {

        int max_width = -1;
        int max_height = -1;
        boolean is_portrait = false;

        checkDevice();

        // max_width and max_height are swapped so that width never exceeds height on non-IPTV
        // devices; they are only logged.
        max_width = lcdWidth;
        max_height = lcdHeight;

        if (PhoneConfigInfo.isPortableIptvDevice(getApplicationContext()) == false) {
            if (max_width > max_height) {
                max_width = lcdHeight;
                max_height = lcdWidth;
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            is_portrait = true;
            CLog.d("popuplayer size : ORIENTATION_PORTRAIT " + "(int) dis.getWidth() [ " + lcdWidth + " ] " + "(int) dis.getHeight( [ " + lcdHeight + " ]");
        } else {
            CLog.d("popuplayer size : " + "(int) dis.getWidth() [ " + lcdWidth + " ] " + "(int) dis.getHeight( [ " + lcdHeight + " ]");
        }

        CLog.d("popuplayer size : " + "(int) screen_width [ " + max_width + " ] " + "(int) screen_height [ " + max_height + " ]");

        // Example: if dpToPx returns 666, size_min_h is 666*9/16 = 374.
        size_min_w = BPUtils.dpToPx(this, 222);
        size_min_h = size_min_w * 9 / 16;

        Resources resource = getResources();
        float popup_play_margin = resource.getDimension(R.dimen.popup_play_margin);
        // The float margin is subtracted from both values; the height's compound assignment
        // truncates back to int. With a margin of 30 the minimum becomes 636 by 344.
        size_min_w -= (int) popup_play_margin;
        size_min_h -= popup_play_margin;

        CLog.d("popuplayer size : " + "size_min_w [ " + size_min_w + " ] / (int) size_min_h [ " + size_min_h + " ]");

        // Example: for portrait lcdWidth 1080, size_max_h is 1080*9/16 = 607, which fits a height
        // of 2340, so the maximum stays 1080 by 607.
        size_max_w = lcdWidth;
        size_max_h = (size_max_w * 9) / 16;

        // Landscape example: lcdWidth 2340 gives a height of 1316. At a density of 3 the 24dp is
        // 72, so the limit is 1080-72 = 1008. The maximum becomes 1008 by 1008*16/9 = 1792.
        if (is_portrait == true) {
            if (size_max_h > lcdHeight) {
                size_max_h = lcdHeight;
                size_max_w = (size_max_h * 16) / 9;
            }
        } else {
            // in landscape, keep 24dp of the screen height free
            float height_in_dp = 24;
            float height_in_pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height_in_dp, resource.getDisplayMetrics());

            if (size_max_h > (lcdHeight - height_in_pixel)) {
                size_max_h = lcdHeight - (int) height_in_pixel;
                size_max_w = (size_max_h * 16) / 9;
            }
        }

        CLog.d("max_width [ " + size_max_w + " ] / max_height [ " + size_max_h + " ]");

        // Example: with lcdWidth 1080 and size_min_w 636, origin_max_x is (1080-636)/2 = 222, so x
        // may range from -222 to 222.
        origin_max_x = (lcdWidth - size_min_w) / 2;
        origin_max_y = (lcdHeight - size_min_h) / 2;
    }

    /**
     * Resizes from horizontal finger movement only, keeping 16:9. The window is hidden while the
     * finger is down.
     */
    public void changePopupSize(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Bounds are computed only if no earlier call has filled them; initPopupUI
                // normally has.
                if (size_max_w < 0 || size_max_h < 0) {
                    setSizeMinMax();
                }

                origin_prev_x = event.getRawX();
                origin_prev_y = event.getRawY();

                // Alpha 0 hides the popup during the gesture; ACTION_UP sets it back to 1.
                mainView.setAlpha(0.0f);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                CLog.d("before : max_x [ " + size_max_w + " ] size_max_y [ " + size_max_h + " ]");
                CLog.d("before : origin_prev_x [ " + origin_prev_x + " ] event.getRawX() [ " + event.getRawX() + " ] event.getX() [ " + event.getX() + " ]");
                CLog.d("before : origin_prev_y [ " + origin_prev_y + " ] event.getRawY() [ " + event.getRawY() + " ] event.getY() [ " + event.getY() + " ]");
                CLog.d("before : popupLiParams.width [ " + popupLiParams.width + " ] popupLiParams.height [ " + popupLiParams.height + " ]");
                CLog.d("before : popupLiParams.x [ " + popupLiParams.x + " ] popupLiParams.y [ " + popupLiParams.y + " ]");

                // The width change is the horizontal distance since the previous event, capped
                // at size_max_w when growing and raised to size_min_w when shrinking. The float
                // sum is truncated to int.
                if (origin_prev_x <= event.getRawX()) {
                    // Example: width 636 and a move of 40.5 pixels to the right give 676.
                    popupLiParams.width += event.getRawX() - origin_prev_x;

                    if (popupLiParams.width > size_max_w) {
                        popupLiParams.width = size_max_w;
                    }
                } else if (origin_prev_x > event.getRawX()) {
                    popupLiParams.width -= origin_prev_x - event.getRawX();

                    if (popupLiParams.width < size_min_w) {
                        popupLiParams.width = size_min_w;
                    }
                }
                // Storing the current X makes the next move add only the new distance.
                origin_prev_x = event.getRawX();
                // Height follows width at 16:9, so 676 wide gives 676*9/16 = 380 high. y and
                // vertical movement are ignored.
                popupLiParams.height = (popupLiParams.width * 9) / 16;


                CLog.d("after : origin_prev_x [ " + origin_prev_x + " ] event.getRawX() [ " + event.getRawX() + " ] event.getX() [ " + event.getX() + " ]");
                CLog.d("after : origin_prev_y [ " + origin_prev_y + " ] event.getRawY() [ " + event.getRawY() + " ] event.getY() [ " + event.getY() + " ]");
                CLog.d("after : popupLiParams.width [ " + popupLiParams.width + " ] popupLiParams.height [ " + popupLiParams.height + " ]");
                CLog.d("after : popupLiParams.x [ " + popupLiParams.x + " ] popupLiParams.y [ " + popupLiParams.y + " ]");

                // Unlike a drag, a resize does not go through setPopupPlayPosition, so x and y are
                // not clamped here.
                change_handler.sendEmptyMessage(0);
            }
            break;
            case MotionEvent.ACTION_UP: {
                mainView.setAlpha(1.0f);
            }
            break;
            default: {

            }
            break;
        }
    }

    /**
     * Moves the window by the finger's offset from where the drag began, added to the window
     * origin saved at ACTION_DOWN.
     */
    private void changePopupPosition(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Bounds are recomputed at the start of each drag, so an orientation change since
                // the last drag is taken into account.
                setSizeMinMax();
                origin_start_x = event.getRawX();
                origin_start_y = event.getRawY();
                // Here origin_prev_x and origin_prev_y hold the window origin, not a touch point.
                origin_prev_x = popupLiParams.x;
                origin_prev_y = popupLiParams.y;

                CLog.d("max_x [ " + size_max_w + " ] m_max_y [ " + origin_max_y + " ]");
                CLog.d("m_params.x [ " + popupLiParams.x + " ] m_params.y [ " + popupLiParams.y + " ]");
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Example: a touch starting at raw X 500 on a window at x 0 that moves to raw X
                // 620 gives x = 120, which stays within a clamp of 222.
                int x = (int) (event.getRawX() - origin_start_x);
                int y = (int) (event.getRawY() - origin_start_y);

                popupLiParams.x = (int) (origin_prev_x + x);
                popupLiParams.y = (int) (origin_prev_y + y);

                // setPopupPlayPosition already posts to change_handler, so each move posts two
                // update messages.
                setPopupPlayPosition();

                change_handler.sendEmptyMessage(0);
            }
            break;
            default: {

            }
            break;
        }
    }

    /**
     * Clamps x and y to a range symmetric around zero, and width and height each to their own
     * minimum and maximum. It then posts the window update. Width and height are clamped
     * separately, so their 16:9 ratio is not restored here.
     */
    private void setPopupPlayPosition() {
        if (popupLiParams != null && !BaseballUtils.isNull(popupLiParams)) {
            // Example: with origin_max_x 222, an x of 300 becomes 222 and an x of -400 becomes
            // -222.
            if (popupLiParams.x <= -origin_max_x) {
                popupLiParams.x = -origin_max_x;
            } else if (popupLiParams.x >= origin_max_x) {
                popupLiParams.x = origin_max_x;
            }

            if (popupLiParams.y <= -origin_max_y) {
                popupLiParams.y = -origin_max_y;
            } else if (popupLiParams.y >= origin_max_y) {
                popupLiParams.y = origin_max_y;
            }

            if (popupLiParams.width < size_min_w) {
                popupLiParams.width = size_min_w;
            } else if (popupLiParams.width > size_max_w) {
                popupLiParams.width = size_max_w;
            }

            if (popupLiParams.height < size_min_h) {
                popupLiParams.height = size_min_h;
            } else if (popupLiParams.height > size_max_h) {
                popupLiParams.height = size_max_h;
            }

            change_handler.sendEmptyMessage(0);
        }
    }

    /**
     * Sets _isUserStop first on each path it handles, so errors raised while the player shuts down
     * show no toast.
     */
    @Override
    public void onPlayerEvent(PlayerEvent playerEvent) {

        String curTime = "";
        switch (playerEvent) {
            // Audio mode keeps the player alive: willShowAudiomode stops playerDestroy from
            // releasing it, and only the video is suspended.
            case PLAYER_EVENT_CALL_AUDIOMODE:
                _isUserStop = true;
                isCallEvent = true;
                willShowAudiomode = true;
                playerView.suspendVideo(true);
                curTime = "";
                if (playerInfo.isLive() == false) {
                    curTime += playerView.getCurrentTime();
                }
                sendEventToNative(PlayerEventInterface.EVENT_TYPE.EVENT_TYPE_POPUP_AUDIOMODE, curTime);
                stopThisService();
                break;
            // Stops the popup and hands playerInfo to the full player. For VOD the current time is
            // saved as the start time so playback resumes there. isCallEvent suppresses the close
            // event in onDestroy.
            case PLAYER_EVENT_CALL_FULLPLAYER:
                _isUserStop = true;
                isCallEvent = true;
                stopThisService();
                if (playerInfo.isLive() == false) {
                    playerInfo.setStartTime(playerView.getCurrentTime());
                }
                PlayerInterface.getInstance().showFullPlayerFromPopupPlayer(playerInfo);
                // 아래에서 EVENT CALL 하지 않음.
                break;
            // Reports a request to open the app with the current VOD time. Like every
            // sendEventToNative call, it also stops this service.
            case PLAYER_EVENT_CALL_WEB:
                _isUserStop = true;
                curTime = "";
                if (playerInfo.isLive() == false) {
                    curTime += playerView.getCurrentTime();
                }
                sendEventToNative(PlayerEventInterface.EVENT_TYPE.EVENT_TYPE_CALL_APP, curTime);
                break;
            // The user closed the popup; a close event goes out here instead of from onDestroy.
            case PLAYER_EVENT_POPUP_EXIT:
                _isUserStop = true;
                curTime = "";
                if (playerInfo.isLive() == false) {
                    curTime += playerView.getCurrentTime();
                }
                sendEventToNative(PlayerEventInterface.EVENT_TYPE.EVENT_TYPE_CLOSE, curTime);
                break;
            default:
                break;
        }
    }

    /**
     * Routes a touch event from the control view to either the drag or the resize logic.
     */
    @Override
    public void onPopupFrameChange(MotionEvent event, PopupFrameChangeEvent popupFrameChangeEvent) {
        switch (popupFrameChangeEvent) {
            case POPUP_CHANGE_POSITION:
                changePopupPosition(event);
                break;
            case POPUP_CHANGE_SIZE:
                changePopupSize(event);
                break;
            default:
                break;
        }
    }

    /**
     * Sets isCallEvent before stopping, so onDestroy skips its own close event. Live events carry
     * the live data string and game key, while VOD events carry the VOD info string and the given
     * time.
     */
    private void sendEventToNative(PlayerEventInterface.EVENT_TYPE event_type, String curTime) {
        isCallEvent = true;
        stopThisService();
        PlayerEventInterface.PLAYER_TYPE playerType = PlayerEventInterface.PLAYER_TYPE.PLAYER_POPUP_LIVE;
        String gamekey = "";

        String vodInfoString = "";
        if (playerInfo.isLive()) {
            vodInfoString = BBLiveDataManager.getInstance().getOriginalString();
            playerType = PlayerEventInterface.PLAYER_TYPE.PLAYER_POPUP_LIVE;
            gamekey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(playerInfo.getContentID());
        } else {
            vodInfoString = playerInfo.getVodInfo() != null ? playerInfo.getVodInfo().getVodInfoString() : "";
            playerType = PlayerEventInterface.PLAYER_TYPE.PLAYER_POPUP_VOD;
            gamekey = "";
        }
        PlayerInterface.getInstance().sendEventToNative(event_type, playerType, vodInfoString, playerInfo.getContentID(), curTime, gamekey, "", playerInfo.isCanChangeMini());
    }

    @Override
    public void OnECPEvent(int evt, final int param) {
        // evt is used as the ordinal of the state enum.
        final state ecpEvent = state.values()[evt];
        CLog.d("ecpEvent : " + ecpEvent);

        switch (ecpEvent) {
            // Shows the placeholder image while the stream prepares. The work is posted to the
            // main looper so the view change runs there.
            case STATE_PREPARE:
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        showDefaultBackground();
                    }
                });
                break;
            // Hides the placeholder once video rendering starts. Hiding does nothing if the
            // placeholder was never shown.
            case STATE_VRENDER_START:
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        hideDefaultBackground();
                    }
                });
                break;
            case STATE_STOP:
                BPPopupPlayerControlView popControlView = (BPPopupPlayerControlView) mainView.findViewById(R.id.popupPlayerControlView);
                popControlView.setPlayStateButtonImage(BPPlayerView.PlayerState.PLAYER_STATE_STOP);
                break;
            // An error not caused by the user shows a long toast with the text from pf_error_proc
            // for param, then stops the service.
            case STATE_ERROR:
                if (_isUserStop == false) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PopupPlayerService.this, pf_error_proc._get_string(param), Toast.LENGTH_LONG).show();
                            stopThisService();
                        }
                    }, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Finds the placeholder on first use and caches it in defaultBackground.
     */
    public void showDefaultBackground() {
        CLog.d("popup play  showDefaultBackground");
        if (defaultBackground == null) {
            defaultBackground = (RelativeLayout) mainView.findViewById(R.id.popupDefaultImg);
        }


        defaultBackground.setVisibility(View.VISIBLE);
    }

    public void hideDefaultBackground() {
        CLog.d("popup play  hideDefaultBackground");
        if (defaultBackground == null) {
            return;
        }

        defaultBackground.setVisibility(View.GONE);
    }

    /**
     * Engine errors always show the message with its code and stop the popup, whatever _isUserStop
     * holds.
     */
    @Override
    public void OnECPErrorEvent(final String errCode, final String errString) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PopupPlayerService.this, errString + "( " + errCode + " )", Toast.LENGTH_LONG).show();
                stopThisService();
            }
        }, 0);
    }

    /**
     * Answers the player's question with FGManager's 5G indicator.
     */
    @Override
    public boolean is5G() {
        return FGManager.getInstance().is5GIndicator();
    }

    /**
     * After a rotation or screen change, recomputes the bounds and clamps the current window into
     * them, which also posts a window update.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        setSizeMinMax();
        setPopupPlayPosition();
        super.onConfigurationChanged(newConfig);
    }
}
