/*
 * Runs audio-only playback for an existing player view while the app is in the background, shown
 * as a foreground media-style notification with play/pause and close buttons, and reacts to audio
 * focus changes. Callers build intents through the static factories, which also store the calling
 * Activity in a static field. onCreate later reads that field, and so does every notification
 * rebuild. onCreate takes the global player view if one exists, otherwise the current view from
 * PlayerInterface, caps its bandwidth and hooks a state listener. Notification buttons come back
 * as service intents handled by handleIntent, and dismissing the VOD notification sends a
 * broadcast to a receiver that stops the service. onDestroy raises the bandwidth limits and tears
 * the player down only when it came from the global manager.
 */
package kr.co.solrolio.player.ui.baseballplay.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;

import cudo.state;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.receiver.BBAudioServiceBroadcastReceiver;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.GlobalPlayerViewManager;

public class BBAudioService extends Service {

    /**
     * Set only by the two factory methods, so the service must be started through one of them
     * before onCreate runs. Both onCreate and the notification's content intent depend on it.
     */
    private static Activity mActivity;

    private static final String ACTION_SERVICE_START = "launched";
    /**
     * These three action strings are also written out as literals in updateNotificationLayout, so
     * the two places must stay equal.
     */
    private static final String ACTION_MEDIA_CONTROL_PAUSE = "mediacontrol_pause";
    private static final String ACTION_MEDIA_CONTROL_PLAY = "mediacontrol_play";
    private static final String ACTION_MEDIA_CONTROL_CLOSE = "mediacontrol_close";
    private static final String ACTION_MEDIA_AUDIO_FOCUS_CHANGED = "mediacontrol_audiofocus_changed";


    private MediaSessionCompat mSession;
    private BPPlayerView mPlayerView;
    /**
     * Both flags are public statics read outside this class: willLaunchAudioMode is cleared once
     * the service is created, and mIsRunning is true from onCreate until onDestroy.
     */
    public static boolean willLaunchAudioMode = false;
    public static boolean mIsRunning = false;
    /**
     * Extra keys: PARAM1 carries the live flag, PARAM2 the title and PARAM3 the audio focus change
     * code.
     */
    private static final String PARAM1 ="PARAM1";
    private static final String PARAM2 = "PARAM2";
    private static final String PARAM3 = "PARAM3";
    private String mTitle;

    /**
     * False when the view came from GlobalPlayerViewManager. It is sent in the notification's
     * content intent and decides whether onDestroy destroys the player.
     */
    private boolean mFromPip = true;
    private boolean mIsLive = false;
    /**
     * Set when the player reports stop or error, so the next play action restarts playback instead
     * of resuming it.
     */
    private boolean mEndPlay = false;

    /**
     * Decoded lazily from a drawable and shared by the session metadata and every notification;
     * recycled in onDestroy.
     */
    private Bitmap mLargeIcon;

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException. A missing
     * title later becomes an empty string.
     */
    public static Intent getStartIntent(Context context, boolean bLive, String title){
        mActivity = (Activity)context;
        Intent intent = new Intent(context, BBAudioService.class);
        intent.setAction(ACTION_SERVICE_START);
        intent.putExtra(PARAM1,bLive);
        intent.putExtra(PARAM2,title);
        return intent;
    }

    /**
     * The focus code is one of the AudioManager AUDIOFOCUS_* values; handleIntent acts only on
     * gain, gain transient, loss and loss transient.
     */
    public static Intent getAudiofocusChangeIntent(Context context, int focuschange){
        mActivity = (Activity)context;
        Intent intent = new Intent(context, BBAudioService.class);
        intent.setAction(ACTION_MEDIA_AUDIO_FOCUS_CHANGED);
        intent.putExtra(PARAM3,focuschange);
        return intent;
    }


    /**
     * The order matters: the channel must exist on API 26+ before any notification is posted, and
     * the session must exist before updateNotificationLayout reads its token.
     */
    public void onCreate() {
        super.onCreate();
        CLog.d("BBAudioService onCreate");

        willLaunchAudioMode = false;
        mIsRunning = true;

        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel();
        }

        setUpMediaSession();


        // A view held by the global manager wins. Otherwise the view is fetched for the stored
        // Activity and mFromPip stays true.
        if( GlobalPlayerViewManager.getInstance().getPlayerView() != null ){
            mFromPip= false;
            mPlayerView = GlobalPlayerViewManager.getInstance().getPlayerView();
        }else{
            mFromPip = true;
            mPlayerView =  PlayerInterface.getInstance().getCurrentPlayerView(mActivity);
        }

        // Audio mode turns off VOD adaptive switching and pins both default and max bandwidth to
        // 500000; onDestroy later sets both higher.
        mPlayerView.hlsSetVodBrinkAdaptive(false, 0);
        mPlayerView.setDefaultAndMaxBandwidth(500000, 500000, true);

        mPlayerView.setAudioModeECPListener(new CudoPlayerController.OnECPEventListener() {
            @Override
            public void OnECPEvent(int stateIndex, int param) {
                // stateIndex is used as an ordinal of state, so it must match the enum order. An
                // out-of-range value throws.
                state playerState = state.values()[stateIndex];
                CLog.d("BBAudioService OnECPEvent : "+playerState);
                switch (playerState) {
                    case STATE_VRENDER_START:
                        // Reaching render start, for example after restartAudioModePlayer, clears
                        // the end flag and, for VOD, redraws the notification with a pause button.
                        mEndPlay = false;
                        if(!mIsLive) {
                            updateNotificationLayout( getApplicationContext(), false, mTitle, "지난 하이라이트 다시보기!", true);
                        }
                        break;
                    case STATE_STOP:
                    case STATE_ERROR:
                        if(mPlayerView != null ) {
                            // Stop and error are treated alike: the player is stopped and marked
                            // ended, and VOD shows a play button so that pressing it restarts
                            // playback.
                            mPlayerView.stopPlayer();
                        }
                        mEndPlay = true;
                        if(!mIsLive) {
                            updateNotificationLayout( getApplicationContext(), false, mTitle, "지난 하이라이트 다시보기!", false);
                        }
                        break;
                    case STATE_WARNING:
                    case STATE_VRS_SESSION_INIT:
                    case STATE_VRS_SESSION_COMPLETE:
                    case STATE_INIT:
                    case STATE_READY:
                    case STATE_PLAY:
                    case STATE_PAUSE:
                    case STATE_SEEK:
                    case STATE_SRENDER_INIT:
                    case STATE_SRENDER_START:
                    case STATE_VRENDER_INIT:
                    case STATE_TRICKPLAY_READY:
                    case STATE_ASSET_LOADING_STARTED:
                    case STATE_ASSET_LOADING_COMPLETED:
                    case STATE_ASSET_ACQUISITION_COMPLETE:
                    case STATE_URI_ACQUISITION_COMPLETE:
                    case STATE_CONTENT_STARTED:
                    case STATE_CONTENT_COMPLETED:
                    case STATE_BUFFERING:
                    case STATE_RESTART:
                    case STATE_SEEKDONE:
                    case STATE_PLAYRESETDONE:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void OnECPErrorEvent(String message, String errorCode) {

            }

            @Override
            public boolean is5G() {
                return false;
            }
        });
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        CLog.d("BBAudioService onBind");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CLog.d("BBAudioService onStartCommand");
        handleIntent(intent);
        // The service is not recreated after the process is killed; handleIntent still guards
        // against a null intent.
        return Service.START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (intent == null)
            return;

        CLog.d("BBAudioService handleIntent : "+intent.getAction());
        // The intents built here and in getControlAction always set an action, so getAction() is
        // non-null for them.
        if( intent.getAction().equals(ACTION_SERVICE_START) ) {

            // A missing live flag counts as live.
            mIsLive = intent.getBooleanExtra(PARAM1,true);
            mTitle = intent.getStringExtra(PARAM2);

            if( mTitle == null)
                mTitle = "";


            String subTitle;
            boolean bPlaying;
            if( mIsLive ){
                subTitle = "실시간";
                bPlaying = true;
            }else {
                subTitle = "지난 하이라이트 다시보기!";
                // For VOD the pause button shows when there is no view or isRunning() returns 0;
                // any other value shows the play button.
                bPlaying = mPlayerView == null || mPlayerView.isRunning() == 0;
            }

            updateNotificationLayout(getApplicationContext(), mIsLive, mTitle, subTitle, bPlaying);

        }else if( intent.getAction().equals(ACTION_MEDIA_CONTROL_PAUSE)) {

            // A pause always redraws the VOD layout, and only when setPause does not return -1, so
            // a failed pause leaves the notification as it was.
            if( mPlayerView != null && mPlayerView.setPause() != -1 ) {
                updateNotificationLayout( getApplicationContext(), false, mTitle, "지난 하이라이트 다시보기!", false);
            }

        }else if( intent.getAction().equals(ACTION_MEDIA_CONTROL_PLAY)) {

            if( mPlayerView != null ) {
                // After stop or error, play restarts the player and no notification update happens
                // here; the listener's render-start case redraws it later.
                if (mEndPlay) {
                    mPlayerView.restartAudioModePlayer();
                }else if (mPlayerView.setResume() != -1) {
                    updateNotificationLayout(getApplicationContext(), false, mTitle, "지난 하이라이트 다시보기!", true);
                }
            }

        }else if( intent.getAction().equals(ACTION_MEDIA_CONTROL_CLOSE)) {

            // Closing also sets PlayerInterface.isClosedPopupPlayer so other code can tell the
            // player was closed from audio mode.
            mPlayerView.stopPlayer();
            stopSelf();

            PlayerInterface.isClosedPopupPlayer = true;

        }else if(  intent.getAction().equals(ACTION_MEDIA_AUDIO_FOCUS_CHANGED)){

            // A missing extra gives 0, which matches no case below, so nothing happens beyond the
            // log.
            int focusChange = intent.getIntExtra(PARAM3,0);
            CLog.d("BBAUDIOSERVICE ACTION_MEDIA_AUDIO_FOCUS_CHANGED : "+focusChange);

            if( mPlayerView == null ){
                CLog.d("BBAudioService ACTION_MEDIA_AUDIO_FOCUS_CHANGED playerview is null");
                return;
            }

            switch (focusChange) {

                case  AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case  AudioManager.AUDIOFOCUS_GAIN:
                    // Regaining focus unmutes. For VOD it also sends itself a play intent, so the
                    // restart-or-resume logic above applies; live keeps playing muted-then-unmuted
                    // without a restart.
                    mPlayerView.setMute(false);
                    if( !mIsLive ) {
                        Intent controlIntent = new Intent(BBAudioService.this, BBAudioService.class);
                        controlIntent.setAction(ACTION_MEDIA_CONTROL_PLAY);
                        selfEvent(controlIntent);
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    // Live streams are closed, VOD playback is paused
                    Intent controlIntent = new Intent(BBAudioService.this, BBAudioService.class);

                    if(mIsLive) {
                        controlIntent.setAction(ACTION_MEDIA_CONTROL_CLOSE);
                    }else {
                        controlIntent.setAction(ACTION_MEDIA_CONTROL_PAUSE);
                    }
                    selfEvent(controlIntent);
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // A transient loss only mutes and does not pause. Other codes, such as the
                    // duck variant, are ignored.
                    mPlayerView.setMute(true);
                    break;
            }

        }
    }



    /**
     * Bandwidth defaults to 5450000 when the 5G indicator is set and 2450000 otherwise, with a max
     * of 100000000. The listener is removed so later player events no longer reach this service.
     */
    public void onDestroy() {
        super.onDestroy();

        CLog.d("BBAudioService onDestroy");

        mIsRunning = false;
        if( mPlayerView != null) {
            long maxBandwidth = FGManager.getInstance().is5GIndicator() ? 5450000 : 2450000;
            mPlayerView.setDefaultAndMaxBandwidth(maxBandwidth,100000000,true);

            if(mPlayerView.getPlayerInfo().isLive() == false){
                mPlayerView.hlsSetVodBrinkAdaptive(true, 5);
            }
            mPlayerView.setAudioModeECPListener(null);
            // Only a view taken from the global manager is stopped, destroyed and released here; a
            // view from PlayerInterface only gets its settings changed.
            if( mFromPip == false) {
                mPlayerView.stopPlayer();
                mPlayerView.destroyPlayer();
                mPlayerView.release();
            }
        }
        mPlayerView = null;

        if (mSession != null) {
            mSession.release();
            mSession = null;
        }

        // mLargeIcon is decoded in setUpMediaSession during onCreate, and recycling it frees the
        // pixels shared with the session metadata.
        mLargeIcon.recycle();
        mLargeIcon = null;
    }

    /**
     * The session takes media buttons and transport controls; a duration of -1 marks the length as
     * unknown, and the same bitmap serves as icon and album art.
     */
    private void setUpMediaSession(){
        mSession = new MediaSessionCompat(this, "BB Music Player");
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        if( mLargeIcon == null) {
            mLargeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.bb_bg_audio_notification);
        }

        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, mLargeIcon)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, mLargeIcon)
                .build();
        mSession.setMetadata(metadata);
    }

    /**
     * Each call builds a new notification and posts it under foreground id 1, replacing the last
     * one. Tapping it reopens the stored Activity's class with extras saying audio mode finished
     * and whether it came from PiP.
     */
    private void updateNotificationLayout(Context context, boolean bLive, String title, String subtitle, boolean bPlaying){
        if( mLargeIcon == null) {
            mLargeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.bb_bg_audio_notification);
        }

        Intent intent = new Intent(mActivity, mActivity.getClass());
        intent.putExtra("BB_PLAYER_EVENT","AUDIOMODE_FINISHED");
        intent.putExtra("BB_AUDIOMODE_FROM_PIP", mFromPip);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single content PendingIntent whose
        // extras are refreshed on every call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The channel id must match the one created in createNotificationChannel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "baseball_audio_service_channelid")
                .setContentIntent(pendingIntent)
                .setShowWhen(false)
                .setSmallIcon(BaseballUIUtils.getNotificationSmallIcon())
                .setContentTitle(title)
                .setContentText(subtitle)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setLargeIcon(mLargeIcon)
                ;

        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(mSession.getSessionToken());

        // Live shows only the close action at index 0. VOD adds play or pause at index 0 and close
        // at index 1, so the compact view lists 0 and 1; only VOD gets a delete intent.
        if(bLive){
            mediaStyle.setShowActionsInCompactView(0);
        }else{
            mediaStyle.setShowActionsInCompactView(0, 1);
            builder.addAction(  bPlaying ? R.drawable.bb_ic_audio_player_pause_selector : R.drawable.bb_ic_audio_player_play_selector,
                                "",
                                getControlAction( bPlaying ? "mediacontrol_pause" : "mediacontrol_play"))
                    .setDeleteIntent(getDeleteIntent());
        }

        builder.addAction(R.drawable.bb_ic_audio_player_close_selector, "", getControlAction("mediacontrol_close"));
        builder.setStyle(mediaStyle);


        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder(  );
        // Live always reports playing; the position is 0 and the speed 1 in every case.
        if( bLive ) {
            playbackstateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, 0, 1);
        } else {
            if (bPlaying) {
                playbackstateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, 0, 1);
            } else {
                playbackstateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, 0, 1);
            }
        }

        if(mSession != null) {
            mSession.setPlaybackState(playbackstateBuilder.build());
        }
        Notification notification = builder.build();

        // Calling startForeground again with the same id updates the notification shown.
        startForeground(1, notification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // Low importance with no lights, badge or vibration, shown fully on the lock screen.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notificationChannel = new NotificationChannel("baseball_audio_service_channelid", "백그라운드 오디오", importance);

        notificationChannel.enableLights(false);
        notificationChannel.setShowBadge(false);
        notificationChannel.enableVibration(false);

        notificationChannel.setLockscreenVisibility( Notification.VISIBILITY_PUBLIC);

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    private PendingIntent getControlAction(String strAction) {
        Intent intent = new Intent(this, BBAudioService.class);
        intent.setAction(strAction);
        // All control PendingIntents share request code 0 but stay distinct because their actions
        // differ, so each button sends its own action.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        return pendingIntent;
    }

    private PendingIntent getDeleteIntent() {
        Intent intent = new Intent(this, BBAudioServiceBroadcastReceiver.class);
        intent.setAction(BBAudioServiceBroadcastReceiver.ACTION_DELETE_AUDIO_SERVICE);
        // FLAG_CANCEL_CURRENT replaces any earlier delete PendingIntent; the receiver answers by
        // stopping this service.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent , PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    /**
     * Sends the intent back through onStartCommand so focus events reuse handleIntent's play,
     * pause and close paths; API 26+ uses startForegroundService.
     */
    private void selfEvent(Intent intent){
        CLog.d("BBAudioService selfEvent");
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }
}
