/*
 * Shows a video ad over other content, using ExoPlayer with the IMA ads loader. It also shows a
 * live score card, filled from a server poll, while the ad plays. prepareCueOut stores the game
 * key and builds a paused player that loads the ad; the IMA LOADED event marks the ad as ready.
 * cueOut then shows and plays the ad, or falls back to cueIn if nothing loaded. cueIn tears
 * everything down. Two java.util.Timer chains run beside playback: a live-info poll of at most
 * five requests, and a 90-second cap that reports the ad as finished. Both post their work back to
 * the view's UI thread.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.UiElement;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBLiveInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.BbBaseAdLayoutBinding;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBScoreCardView;

import retrofit2.Response;

public class BPBaseAdLayout extends ConstraintLayout {

    /**
     * Request URL that initializePlayer parses twice, once as the media item's content URI and
     * once as its ad tag URI.
     */
    static final String AD_TAG = "https://pubads.g.doubleclick.net/gampad/ads?iu=/NETWORK_CODE_PLACEHOLDER/AD_UNIT_PLACEHOLDER/Video_Ad/Real-time/baseball&description_url=http%3A%2F%2Fwww.provider.example&tfcd=0&npa=0&sz=640x480&gdfp_req=1&output=vast&unviewed_position_start=1&env=vp&impl=s&correlator";

    /**
     * Inflated child layout; its presenter is set to this view so the layout can call back into
     * it.
     */
    BbBaseAdLayoutBinding mBinding;
    private PlayerView playerView;
    /**
     * Built by init, released and set to null by releasePlayer, and built again by the next
     * initializePlayer.
     */
    private ImaAdsLoader adsLoader;
    private SimpleExoPlayer player;

    private Context mContext;
    /**
     * Set false by each initializePlayer and true only by the IMA LOADED event; cueOut plays the
     * ad only when it is true.
     */
    private boolean mAdLoaded;
    /**
     * 90-second cap timer; it is non-null exactly while the cap is armed.
     */
    private Timer mTimer;
    /**
     * Game key from prepareCueOut, used for the live-info request and for the score card.
     */
    private String mGamekey;
    /**
     * onAdFinished can come from a CLICKED event, an ALL_ADS_COMPLETED event or the 90-second cap,
     * so a listener may get it more than once.
     */
    public interface BaseAdLayoutListener {
        void onAdFinished();

        void onTapped();
    }

    BaseAdLayoutListener mListener;

    /**
     * Each constructor stores the context and runs init, so every inflation path builds the same
     * view tree and ads loader.
     */
    public BPBaseAdLayout(@NonNull Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    public BPBaseAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context);
    }

    public BPBaseAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    public void init(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false, so the binding's root is the layout itself, which the
        // next lines add explicitly as a child.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.bb_base_ad_layout, this, false);
        mBinding.setPresenter(this);
        addView(mBinding.getRoot());
        playerView = mBinding.adPlayerView;
        initAdsLoader();
    }

    /**
     * Order matters here: the ads loader is detached from the player before it is released, and
     * the view is detached before the player is released. Setting adsLoader to null makes
     * initializePlayer build a new one.
     */
    private void releasePlayer() {
        if (adsLoader != null) {
            adsLoader.setPlayer(null);
            adsLoader.release();
            adsLoader = null;
        }
        playerView.setPlayer(null);
        if (player != null) {
            // stop(true) also resets the player's position and media list before release frees it.
            player.stop(true);
            player.release();
        }
        player = null;
        playerView.setVisibility(View.GONE);
    }

    /**
     * Last buffering state reported by the IMA callbacks, kept only so that changes are logged
     * once.
     */
    private boolean isBuffing;
    private void setBuffering(boolean buffering) {
        // Repeated reports of the same state return here, so only transitions are logged.
        if (isBuffing == buffering) return;

        isBuffing = buffering;
        if (isBuffing) {
            CLog.d("광고개발 setBuffering");
        } else {
            CLog.d("광고개발 setBuffering Done");
        }
    }

    /**
     * The current IMA ads loader serves the media item.
     */
    AdsLoader createAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return adsLoader;
    }

    private void initAdsLoader(){

        // Auto-play of ad breaks is off, so IMA does not start the break itself; the player stays
        // paused until cueOut sets playWhenReady.
        ImaSdkSettings imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();
        imaSdkSettings.setLanguage("ko");
        imaSdkSettings.setDebugMode(false);
        imaSdkSettings.setAutoPlayAdBreaks(false);
        // Only the countdown element is requested for the ad UI.
        Set<UiElement> uiElements = new HashSet<>();
        uiElements.add(UiElement.COUNTDOWN);

        adsLoader = new ImaAdsLoader.Builder(mContext)
                .setImaSdkSettings(imaSdkSettings)
                .setDebugModeEnabled(false)
                .setAdUiElements(uiElements)
                .setVideoAdPlayerCallback(new VideoAdPlayer.VideoAdPlayerCallback() {
                    @Override
                    public void onPlay(@NonNull AdMediaInfo adMediaInfo) {
                        setBuffering(false);
                        CLog.d("광고개발 setVideoAdPlayerCallback onPlay "+adMediaInfo.getUrl());
                    }

                    @Override
                    public void onVolumeChanged(@NonNull AdMediaInfo adMediaInfo, int i) {
                        setBuffering(false);
                        CLog.d("광고개발 setVideoAdPlayerCallback onVolumeChanged "+adMediaInfo.getUrl());
                    }

                    @Override
                    public void onPause(@NonNull AdMediaInfo adMediaInfo) {
                        setBuffering(false);
                        CLog.d("광고개발 setVideoAdPlayerCallback onPause "+adMediaInfo.getUrl());
                    }

                    @Override
                    public void onAdProgress(@NonNull AdMediaInfo adMediaInfo, @NonNull VideoProgressUpdate videoProgressUpdate) {
                        // Not logged, because progress callbacks repeat throughout playback.
                        setBuffering(false);
                    }

                    @Override
                    public void onLoaded(@NonNull AdMediaInfo adMediaInfo) {
                        setBuffering(false);
                        CLog.d("광고개발 setVideoAdPlayerCallback onLoaded "+adMediaInfo.getUrl());
                    }

                    @Override
                    public void onResume(@NonNull AdMediaInfo adMediaInfo) {
                        setBuffering(false);
                        CLog.d("광고개발 setVideoAdPlayerCallback onResume "+adMediaInfo.getUrl());
                    }

                    @Override
                    public void onEnded(@NonNull AdMediaInfo adMediaInfo) {
                        setBuffering(false);
                        CLog.d("광고개발 setVideoAdPlayerCallback onEnded "+adMediaInfo.getUrl());
                    }

                    @Override
                    public void onContentComplete() {
                        setBuffering(false);
                        CLog.d("광고개발 setVideoAdPlayerCallback onContentComplete");
                    }

                    @Override
                    public void onError(@NonNull AdMediaInfo adMediaInfo) {
                        setBuffering(false);
                        CLog.d("광고개발 setVideoAdPlayerCallback onError "+adMediaInfo.getUrl());
                    }

                    @Override
                    public void onBuffering(@NonNull AdMediaInfo adMediaInfo) {
                        setBuffering(true);
                        CLog.d("광고개발 setVideoAdPlayerCallback onBuffering "+adMediaInfo.getUrl());
                    }
                })
                .setAdEventListener(new AdEvent.AdEventListener() {
                    @Override
                    public void onAdEvent(AdEvent adEvent) {
                        // AD_PROGRESS is skipped in the log because it fires continuously while
                        // the ad plays.
                        if (adEvent.getType() != AdEvent.AdEventType.AD_PROGRESS) {
                            CLog.d("광고개발 onAdEvent : " + adEvent.getType());
                        }
                        switch (adEvent.getType()) {
                            // Readiness flag that cueOut checks before it shows anything.
                            case LOADED:
                                mAdLoaded = true;
                                break;
                            // CLICKED falls through to ALL_ADS_COMPLETED, so a click is reported
                            // to the listener as the ad being finished.
                            case CLICKED:
                            case ALL_ADS_COMPLETED:
                                if (mListener != null) mListener.onAdFinished();
                                break;
                            case TAPPED:
                                if (mListener != null) mListener.onTapped();
                                break;
                                default:
                                    break;
                        }
                    }
                })
                .build();
    }

    /**
     * Builds a fresh player for one ad: it resets readiness, releases any earlier player, rebuilds
     * the loader if it was released, and wires the factory chain so that media items with an ad
     * tag get their loader through the provider and draw their ad UI in playerView.
     */
    private void initializePlayer() {
        mAdLoaded = false;
        if (player != null) {
            releasePlayer();
        }
        if (adsLoader == null) {
            initAdsLoader();
        }
        DataSource.Factory dataSourceFactory =
                new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, mContext.getPackageName()));
        DefaultMediaSourceFactory mediaSourceFactory =
                new DefaultMediaSourceFactory(dataSourceFactory)
                        .setAdsLoaderProvider(new BPBaseAdLayoutAdsLoaderProvider(this))
                        .setAdViewProvider(playerView);

        player = new SimpleExoPlayer.Builder(mContext).setMediaSourceFactory(mediaSourceFactory).build();
        // Records the starting volume before any muting happens.
        lastVolume = player.getVolume();
        playerView.setPlayer(player);
        // The loader gets the player before prepare() below, so IMA can follow the player from the
        // first load.
        adsLoader.setPlayer(player);

        // Content and ad tag use the same URI, so the media item is built entirely from AD_TAG.
        Uri contentUri = Uri.parse(AD_TAG);
        Uri adTagUri = Uri.parse(AD_TAG);
        // Create a content media item.
        MediaItem mediaItem = new MediaItem.Builder().setUri(contentUri).setAdTagUri(adTagUri).build();
        player.setMediaItem(mediaItem);
        player.prepare();
        // Prepared but not playing, so the ad loads in the background while the view is still
        // hidden.
        player.setPlayWhenReady(false);
    }

    /**
     * One-shot timer for the next poll; replacing or cancelling it invalidates any task it has
     * pending.
     */
    private Timer requestTimer;
    /**
     * Worked run: requests go out at 0, 5, 10, 15 and 20 seconds; after the fifth the count
     * reaches 5 and polling stops.
     */
    final int REQUEST_MAX_COUNT = 5;
    final long REQUEST_DELAY = 5 * 1000;

    // Polls the live score info repeatedly while the ad plays, up to REQUEST_MAX_COUNT times.
    public void setLiveInfoTimer(boolean enable) {
        // Cancels any pending poll first, so at most one poll chain exists.
        if(requestTimer != null) {
            requestTimer.cancel();
            requestTimer = null;
        }
        if(enable) {
            requestLiveInfo(mGamekey);
            scoreRequsetCount++;
            // On the fifth request the recursive disable call resets the count to 0 and schedules
            // nothing more.
            if(scoreRequsetCount >= REQUEST_MAX_COUNT) {
                setLiveInfoTimer(false);
            } else {
                final Timer timer = new Timer();
                requestTimer = timer;
                requestTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's thread, so the next poll is posted to the UI thread
                        // and skipped if polling was stopped meanwhile.
                        BPBaseAdLayout.this.post(new Runnable() {
                            @Override
                            public void run() {
                                // The identity check turns a task left over from a cancelled or
                                // replaced timer into a no-op.
                                if (requestTimer == timer) setLiveInfoTimer(true);
                            }
                        });
                    }
                }, REQUEST_DELAY);
            }
        } else {
            scoreRequsetCount = 0;
        }
    }

    /**
     * Requests made in the current chain; reset by prepareCueOut and by disabling the poll.
     */
    private int scoreRequsetCount = 0;

    /**
     * The game key is stored before the player is built; the method always returns true.
     */
    public boolean prepareCueOut(String gamekey) {
        scoreRequsetCount = 0;
        CLog.d("광고개발 prepareCueOut : "+gamekey);
        mGamekey = gamekey;
        initializePlayer();
        return true;
    }

    /**
     * Returns false when no ad has loaded, after tearing down through prepareCueIn and cueIn.
     * Otherwise it starts polling, shows and plays the ad, raises its surface and arms the
     * 90-second cap.
     */
    public boolean cueOut() {
        if(!mAdLoaded) {
            CLog.d("광고개발 cueOut : ad not loaded -> no play ad");
            prepareCueIn();
            cueIn();
            return false;
        }
        setLiveInfoTimer(true);
        playerView.setVisibility(View.VISIBLE);

        if (player != null) {
            player.setPlayWhenReady(true);
        }
        mAdPlaying = true;
        // A SurfaceView draws in its own layer, so media-overlay z-order puts the ad video above
        // other video surfaces; cueIn turns this back off.
        if(playerView.getVideoSurfaceView() instanceof SurfaceView) {
            ((SurfaceView)playerView.getVideoSurfaceView()).setZOrderMediaOverlay(true);
        }
        setAdTimer(true);
        return true;
    }

    /**
     * Only logs and always returns true.
     */
    public boolean prepareCueIn() {
        CLog.d("광고개발 prepareCueIn");
        return true;
    }

    /**
     * The cap timer is cancelled before anything else, so it cannot report a finish after
     * teardown; then the surface is lowered, the player released, the score card removed and
     * polling stopped.
     */
    public boolean cueIn() {
        CLog.d("광고개발 cueIn");
        setAdTimer(false);
        if(playerView.getVideoSurfaceView() instanceof SurfaceView) {
            ((SurfaceView)playerView.getVideoSurfaceView()).setZOrderMediaOverlay(false);
        }

        releasePlayer();
        showScoreBoard(false);
        mLiveInfo = null;
        mAdPlaying = false;
        setLiveInfoTimer(false);
        return true;
    }

    /**
     * An empty key logs and returns without a request. On success the result is stored and the
     * score card is shown; on failure the info is cleared but an existing card stays on screen.
     */
    private void requestLiveInfo(String gamekey) {
        if(BPStringUtils.isEmpty(gamekey)) {
            CLog.e("prepareLiveInfo gamekey is null");
            return;
        }

        Map<String, String> params = BPServerInterface.getLiveInfo(gamekey);

        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_LIVE_INFO, params, new BPServerInterface.ServerInterfaceListener<BBLiveInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestApiType, BBLiveInfo result, Response response) {
                CLog.d("prepareLiveInfo onSuccess : " + result);
                mLiveInfo = result;
                showScoreBoard(true);
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestApiType, String message, Response response) {
                CLog.d("prepareLiveInfo onFailure : " + message);
                mLiveInfo = null;
            }
        });
    }

    private BBLiveInfo mLiveInfo;
    private BBScoreCardView mScoreBoardView;
    /**
     * The card is created once, pinned to the top-right corner with 10dp margins, and then
     * refreshed from mLiveInfo. A show call with no info does nothing. Hiding removes the card and
     * drops it, so the next show creates a new one.
     */
    private void showScoreBoard(boolean visible) {
        CLog.d("showScoreBoard : " + visible +" / " + mGamekey);

        if(visible) {
            if(mLiveInfo != null) {
                if(mScoreBoardView == null) {
                    mScoreBoardView = new BBScoreCardView(mContext, mGamekey);

                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.topMargin = BPUtils.dpToPx(mContext, 10);
                    layoutParams.rightMargin = BPUtils.dpToPx(mContext, 10);
                    addView(mScoreBoardView, layoutParams);
                }
                mScoreBoardView.useSimple(true);
                mScoreBoardView.updateLiveInfo(mLiveInfo);
            }
        } else {
            if(mScoreBoardView != null) {
                removeView(mScoreBoardView);
                mScoreBoardView = null;
            }
        }
    }

    /**
     * True from a successful cueOut until cueIn.
     */
    boolean mAdPlaying = false;

    public boolean isAdPlaying() {
        return mAdPlaying;
    }

    /**
     * Volume recorded when the player is created and again just before a mute.
     */
    float lastVolume;
    /**
     * Does nothing without a player or when the volume is unchanged; a zero volume first records
     * the current volume in lastVolume.
     */
    private void setAdPlayerVolume(float volume) {
        CLog.d("광고개발 setAdPlayerVolume : "+volume);
        if(player != null) {
            if(player.getVolume() == volume) {
                CLog.d("광고개발 setAdPlayerVolume same volume : "+volume);
                return;
            }
            if(volume == 0) {
                lastVolume = player.getVolume();
                player.setVolume(0);
            } else {
                player.setVolume(volume);
            }
        }
    }

    // strValue has the form "<up|down>&<current volume>".
    public void onVolumeKeyDown(String strValue) {
        // The adjusted count only decides between mute and unmute; the actual level is read later
        // from AudioManager. With a maximum of 15, "up&3" gives 4 and unmutes, "down&1" gives 0
        // and mutes, and "down&0" gives -1, clamped to 0, and mutes. An unknown direction leaves
        // the count as it is, and input without exactly two parts is ignored.
        CLog.d("BPBaseAdLayout onVolumeKeyDown : "+strValue);
        String[] values = strValue.split("&");
        if(values.length != 2) return;

        String keyCode = values[0];
        int count = Integer.parseInt(values[1]);

        AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        switch (keyCode) {
            case "up":
                count++;
                break;
            case "down":
                count--;
                break;
        }
        if(count > maxVolume) count = maxVolume;
        if(count < 0) count = 0;

        if(count > 0) {
            setAdPlayerMute(false);
        } else {
            setAdPlayerMute(true);
        }
    }

    /**
     * Unmuting maps the system music-stream level onto the player's 0..1 range; for example, level
     * 6 of 15 gives a volume of 0.4.
     */
    public void setAdPlayerMute(boolean isMute) {
        CLog.d("광고개발 setAdPlayerMute : "+isMute);
        if(isMute) {
            setAdPlayerVolume(0);
        } else {
            AudioManager audio = (AudioManager) (getContext().getSystemService(Context.AUDIO_SERVICE));
            int level = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            CLog.d("광고개발 setAdPlayerMute unmute : "+level + " / " + maxVolume);
            setAdPlayerVolume((float)level / (float)maxVolume);
        }
    }

    // Reports the ad as finished after 90 seconds at the latest.
    private void setAdTimer(boolean enable) {
        CLog.d("setAdTimer : " + enable);
        if(enable) {
            // An armed cap is kept as it is, so a second cueOut does not restart or duplicate the
            // 90 seconds.
            if(mTimer != null) return;
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    CLog.d("setAdTimer onSchedule");
                    // The timer fires on its own thread, so the listener call is posted to the
                    // view's UI thread.
                    BPBaseAdLayout.this.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) mListener.onAdFinished();
                        }
                    });
                }
            }, 90000L);
        } else {
            // Cancelling and then clearing the timer lets the next cueOut arm a new cap.
            if(mTimer != null) {
                mTimer.cancel();
            }
            mTimer = null;
        }
    }

    /**
     * Replaces any earlier listener; with null, finish and tap events are dropped.
     */
    public void setListener(BaseAdLayoutListener listener) {
        this.mListener = listener;
    }
}
