// Stand-in for the native CUDO HLS/DRM player engine (cudo.player, a JNI library that is not served): a plain
// renderer without media. It answers each call and posts its state events on the main looper to the static
// OnECPEvent(int instance, int state, int msg) of the class named in _set_surface. Its DRM/CAS calls are a licence
// check that always refuses.
package cudo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class player {
    private static final String TAG = "cudo.player";

    public interface ExtraEventListener {
        void onExtraEvent(int msg, String param1, int param2, long param3, String param4);
    }

    public static class ReceiverError {
        public String server_url;
        public int error;
    }

    // Code kept for _get_drm_error after a refused licence check: the certificate cannot be verified.
    private static final long DRM_ERROR_NO_LICENCE = 0x02000003L;
    private static final int SEGMENT_MS = 2000;
    private static final int VIDEO_WIDTH = 1920;
    private static final int VIDEO_HEIGHT = 1080;
    private static final int VOD_DURATION_SEC = 600;
    private static final AtomicInteger nextInstanceNum = new AtomicInteger(0);

    private final int instanceNum;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object endToken = new Object();
    private volatile Method callback;
    private ExtraEventListener extraEventListener;
    private boolean released;

    private final Object[] subSurfaces = new Object[4];
    private final String[] urls = {"", "", ""};

    private boolean drmActive = true;
    private long drmError;

    private boolean prepared;
    private boolean running;
    private boolean paused;
    private boolean rendering;
    private boolean live;
    private boolean infinite;
    private boolean timemachine;
    private int timemachineStartMs;
    private boolean reverse;
    private boolean reversePlaying;
    private int reverseIntervalSec = 1;
    private boolean omniview;
    private boolean subStarted;
    private boolean mute;
    private float rate = 1.0f;
    private long basePosMs;
    private long playStartUptime;
    private int liveRelayStartSeq;
    private boolean rotateEnabled;
    private int rotateDegree;

    public player(Context context) {
        instanceNum = nextInstanceNum.getAndIncrement();
    }

    public synchronized void release() {
        released = true;
        running = false;
        prepared = false;
        handler.removeCallbacksAndMessages(null);
    }

    public synchronized void setExtraEventListener(ExtraEventListener listener) {
        extraEventListener = listener;
    }

    // ---------------------------------------------------------------- events

    private void post(final state s, final int m) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(s.ordinal(), m);
            }
        });
    }

    private void post(state s) {
        post(s, msg.ERR_NONE.ordinal());
    }

    private void deliver(int s, int m) {
        Method cb = callback;
        if (cb == null || released) {
            return;
        }
        try {
            cb.invoke(null, instanceNum, s, m);
        } catch (Exception e) {
            Log.e(TAG, "callback failed", e);
        }
    }

    public synchronized void _set_surface(Surface surface, String callbackClass) {
        try {
            ClassLoader loader = player.class.getClassLoader();
            Class<?> c = Class.forName(callbackClass.replace('/', '.'), true, loader);
            callback = c.getMethod("OnECPEvent", int.class, int.class, int.class);
        } catch (Exception e) {
            Log.e(TAG, "no callback class " + callbackClass, e);
            callback = null;
        }
    }

    public int _get_instance_num() {
        return instanceNum;
    }

    // ---------------------------------------------------------------- DRM / CAS (licence check: always refuses)

    public synchronized long _set_carm(String cacherPlugin, String stb, String stbName, String ips, String emm, String filePath, String logPath) {
        drmError = DRM_ERROR_NO_LICENCE;
        return drmError;
    }

    public synchronized int _activate_drm(boolean active) {
        drmActive = active;
        if (active) {
            drmError = DRM_ERROR_NO_LICENCE;
            return -1;
        }
        return 0;
    }

    public synchronized int _init_drm(String contentId, boolean live, boolean hevc, boolean vod, boolean preview) {
        if (!drmActive) {
            return 0;
        }
        drmError = DRM_ERROR_NO_LICENCE;
        return -1;
    }

    public synchronized int _init_drm_sub(String contentId, boolean live, boolean hevc, boolean vod, boolean preview) {
        return _init_drm(contentId, live, hevc, vod, preview);
    }

    public synchronized int _load_drm(String contentId, String licPath) {
        drmError = DRM_ERROR_NO_LICENCE;
        return -1;
    }

    public synchronized int _save_drm(String ip, String filename) {
        drmError = DRM_ERROR_NO_LICENCE;
        return -1;
    }

    public synchronized int _uninit_drm() {
        return 0;
    }

    public synchronized long _get_drm_error() {
        return drmError;
    }

    public long _get_decoder_error() {
        return 0;
    }

    // ---------------------------------------------------------------- position

    private long currentMs() {
        long pos = basePosMs;
        if (running && !paused) {
            long elapsed = (long) ((SystemClock.uptimeMillis() - playStartUptime) * rate);
            pos += reversePlaying ? -elapsed : elapsed;
        }
        if (pos < 0) {
            pos = 0;
        }
        if (!live && !infinite && pos > VOD_DURATION_SEC * 1000L) {
            pos = VOD_DURATION_SEC * 1000L;
        }
        return pos;
    }

    private void freeze() {
        basePosMs = currentMs();
        playStartUptime = SystemClock.uptimeMillis();
    }

    private void scheduleEnd() {
        handler.removeCallbacksAndMessages(endToken);
        if (!running || paused || live || infinite || reversePlaying) {
            return;
        }
        long remaining = (long) ((VOD_DURATION_SEC * 1000L - currentMs()) / rate);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                synchronized (player.this) {
                    if (!running || paused || currentMs() < VOD_DURATION_SEC * 1000L) {
                        return;
                    }
                    freeze();
                    running = false;
                    prepared = false;
                    rendering = false;
                    post(state.STATE_STOP);
                }
            }
        }, endToken, SystemClock.uptimeMillis() + Math.max(0, remaining));
    }

    private void startPlaying(long startMs) {
        running = true;
        paused = false;
        reversePlaying = false;
        basePosMs = startMs;
        playStartUptime = SystemClock.uptimeMillis();
        post(state.STATE_BUFFERING);
        post(state.STATE_BUFFERING_DONE);
        rendering = true;
        post(state.STATE_VRENDER_START);
        post(state.STATE_PLAY);
        if (reverse) {
            post(state.STATE_REVERSEPLAY_READY);
        }
        // The sub view's result is reported on play only once the app has given its sub surface; without one the app
        // starts the sub view later (_omniview_sub_start), which reports it then.
        if ((omniview || subStarted) && hasSubSurface()) {
            postSubResult();
        }
        scheduleEnd();
    }

    private boolean hasSubSurface() {
        boolean hasSub = false;
        for (Object s : subSurfaces) {
            hasSub |= s != null;
        }
        return hasSub;
    }

    private void postSubResult() {
        if (hasSubSurface()) {
            post(state.STATE_PLAY_SUBVIEW);
        } else {
            post(state.STATE_WARNING, warning_msg.WRN_OMNIVIEW_SUB_ERROR.ordinal());
        }
    }

    // ---------------------------------------------------------------- prepare / run / stop

    private int prepare(String u1, String u2, String u3) {
        if (running) {
            return -1;
        }
        urls[0] = u1 == null ? "" : u1;
        urls[1] = u2 == null ? "" : u2;
        urls[2] = u3 == null ? "" : u3;
        reverse = false;
        omniview = false;
        timemachine = false;
        post(state.STATE_PREPARE);
        if (urls[0].isEmpty() && urls[1].isEmpty() && urls[2].isEmpty()) {
            post(state.STATE_ERROR, msg.ERR_WRONGPARAM.ordinal());
            return -1;
        }
        prepared = true;
        post(state.STATE_PREPARE_DONE);
        return 0;
    }

    public synchronized int _prepare(String u1, String u2, String u3) {
        return prepare(u1, u2, u3);
    }

    public synchronized int _prepare_reverseplay(String u1, String u2, String u3) {
        int ret = prepare(u1, u2, u3);
        reverse = ret == 0;
        return ret;
    }

    public synchronized int _prepare_omniview(String u1, String u2, String u3, String s1, String s2, String s3) {
        int ret = prepare(u1, u2, u3);
        omniview = ret == 0;
        return ret;
    }

    public synchronized int _prepare_timemachine(String u1, String u2, String u3, int sec) {
        int ret = prepare(u1, u2, u3);
        timemachine = ret == 0;
        timemachineStartMs = Math.max(0, sec) * 1000;
        return ret;
    }

    public synchronized int _prepare_timemachine_reverseplay(String u1, String u2, String u3, int sec) {
        int ret = _prepare_timemachine(u1, u2, u3, sec);
        reverse = ret == 0;
        return ret;
    }

    private int run(int startSec, boolean infinite) {
        if (!prepared || running) {
            return -1;
        }
        this.infinite = infinite;
        live = timemachine || (!infinite && startSec < 0);
        startPlaying(timemachine ? timemachineStartMs : Math.max(0, startSec) * 1000L);
        return 0;
    }

    public synchronized int _run(int startSec) {
        return run(startSec, false);
    }

    public synchronized int _run_infinite(int startSec) {
        return run(startSec, true);
    }

    public synchronized int _stop() {
        handler.removeCallbacksAndMessages(endToken);
        if (!prepared && !running) {
            return 0;
        }
        freeze();
        prepared = false;
        running = false;
        paused = false;
        rendering = false;
        reversePlaying = false;
        subStarted = false;
        post(state.STATE_STOP);
        return 0;
    }

    public synchronized int _pause() {
        if (!running) {
            return -1;
        }
        if (!paused) {
            freeze();
            paused = true;
            handler.removeCallbacksAndMessages(endToken);
            post(state.STATE_PAUSE);
        }
        return 0;
    }

    public synchronized int _pause_live() {
        return _pause();
    }

    public synchronized int _resume() {
        if (!running || !paused) {
            return -1;
        }
        paused = false;
        playStartUptime = SystemClock.uptimeMillis();
        post(state.STATE_PLAY);
        scheduleEnd();
        return 0;
    }

    public synchronized int _resume_live() {
        return _resume();
    }

    private boolean seekable() {
        return running && (!live || timemachine);
    }

    public synchronized int _seek_ms(int ms) {
        if (!seekable()) {
            return -1;
        }
        long target = Math.max(0, ms);
        if (!infinite && !live) {
            target = Math.min(target, VOD_DURATION_SEC * 1000L);
        }
        post(state.STATE_SEEK);
        basePosMs = target;
        playStartUptime = SystemClock.uptimeMillis();
        post(state.STATE_SEEK_DONE);
        scheduleEnd();
        return 0;
    }

    public synchronized int _seek(int sec) {
        return _seek_ms(sec * 1000);
    }

    private int switchStream(String u1, String u2, String u3) {
        urls[0] = u1 == null ? "" : u1;
        urls[1] = u2 == null ? "" : u2;
        urls[2] = u3 == null ? "" : u3;
        post(state.STATE_PREPARE);
        prepared = true;
        post(state.STATE_PREPARE_DONE);
        startPlaying(0);
        return 0;
    }

    public synchronized int _zapping(String u1, String u2, String u3, String contentId, boolean isLive, boolean isPreview) {
        if (!running) {
            return -1;
        }
        if (drmActive) {
            drmError = DRM_ERROR_NO_LICENCE;
            post(state.STATE_ERROR, msg.ERR_FROM_DRM.ordinal());
            return -1;
        }
        omniview = false;
        return switchStream(u1, u2, u3);
    }

    public synchronized int _zapping_omniview(String u1, String u2, String u3, String contentId, boolean isLive, boolean isPreview,
                                              String s1, String s2, String s3, String subContentId, boolean subIsLive, boolean subIsPreview) {
        if (!running) {
            return -1;
        }
        if (drmActive) {
            drmError = DRM_ERROR_NO_LICENCE;
            post(state.STATE_ERROR, msg.ERR_FROM_DRM.ordinal());
            return -1;
        }
        omniview = true;
        return switchStream(u1, u2, u3);
    }

    private int timemachineSwitch(String u1, String u2, String u3, int sec, boolean reverse) {
        if (!running) {
            return -1;
        }
        urls[0] = u1 == null ? "" : u1;
        urls[1] = u2 == null ? "" : u2;
        urls[2] = u3 == null ? "" : u3;
        timemachine = true;
        live = true;
        this.reverse = reverse;
        startPlaying(Math.max(0, sec) * 1000L);
        return 0;
    }

    public synchronized int _timemachine(String u1, String u2, String u3, int sec) {
        return timemachineSwitch(u1, u2, u3, sec, false);
    }

    public synchronized int _timemachine_reverseplay(String u1, String u2, String u3, int sec) {
        return timemachineSwitch(u1, u2, u3, sec, true);
    }

    public synchronized int _response_url(String u1, String u2, String u3) {
        urls[0] = u1 == null ? "" : u1;
        urls[1] = u2 == null ? "" : u2;
        urls[2] = u3 == null ? "" : u3;
        return 0;
    }

    // ---------------------------------------------------------------- queries

    public synchronized int _get_total_time() {
        return (int) (_get_total_mstime() / 1000);
    }

    public synchronized long _get_total_mstime() {
        if (!running && !prepared) {
            return 0;
        }
        return live || infinite ? currentMs() : VOD_DURATION_SEC * 1000L;
    }

    public synchronized int _get_current_time() {
        return (int) (currentMs() / 1000);
    }

    public synchronized long _get_current_mstime() {
        return currentMs();
    }

    public synchronized int _get_width() {
        return rendering ? VIDEO_WIDTH : 0;
    }

    public synchronized int _get_height() {
        return rendering ? VIDEO_HEIGHT : 0;
    }

    public synchronized int _get_rotation() {
        return rotateEnabled ? rotateDegree : 0;
    }

    public synchronized int _is_pause() {
        return running && paused ? 0 : -1;
    }

    /** 0 only while playing: a paused player is not running. */
    public synchronized int _is_running() {
        return running && !paused ? 0 : -1;
    }

    public synchronized int _is_seekable() {
        return seekable() ? 0 : -1;
    }

    public synchronized int _is_mute() {
        return mute ? 0 : -1;
    }

    public synchronized int _hls_get_rendering_seqnum() {
        if (!running || !live) {
            return -1;
        }
        return liveRelayStartSeq + (int) (currentMs() / SEGMENT_MS);
    }

    public synchronized String _get_metadata() {
        return "";
    }

    public synchronized int _hls_get_lasterror(ReceiverError error) {
        error.server_url = urls[0];
        error.error = 0;
        return 0;
    }

    // ---------------------------------------------------------------- playback settings

    public synchronized int _set_mute(boolean mute) {
        this.mute = mute;
        return 0;
    }

    public synchronized int _set_rate(float rate) {
        if (rate <= 0) {
            return -1;
        }
        freeze();
        this.rate = rate;
        scheduleEnd();
        return 0;
    }

    public synchronized int _set_enable_rotate(boolean enable, int degree) {
        rotateEnabled = enable;
        rotateDegree = degree;
        return 0;
    }

    public synchronized int _suspend_video() {
        if (!running) {
            return -1;
        }
        rendering = false;
        post(state.STATE_VIDEO_SUSPENDED);
        return 0;
    }

    public synchronized int _resume_suspend_video() {
        if (!running) {
            return -1;
        }
        rendering = true;
        post(state.STATE_VIDEO_RESUMED);
        return 0;
    }

    public synchronized int _live_cueout() {
        return running ? 0 : -1;
    }

    public synchronized int _live_cuein() {
        return running ? 0 : -1;
    }

    public int _live_cue_delay(long delay) {
        return 0;
    }

    // ---------------------------------------------------------------- omniview

    public synchronized int _set_sub_surface(Object s0, Object s1, Object s2, Object s3) {
        subSurfaces[0] = s0;
        subSurfaces[1] = s1;
        subSurfaces[2] = s2;
        subSurfaces[3] = s3;
        return 0;
    }

    public synchronized int _omniview_sub_start() {
        subStarted = true;
        if (running) {
            postSubResult();
        }
        return 0;
    }

    public synchronized int _omniview_sub_stop() {
        subStarted = false;
        return 0;
    }

    // ---------------------------------------------------------------- reverse play

    public synchronized int _reverseplay_start() {
        if (!running || !reverse) {
            return -1;
        }
        freeze();
        reversePlaying = true;
        paused = false;
        handler.removeCallbacksAndMessages(endToken);
        post(state.STATE_REVERSEPLAY_PLAY);
        return 0;
    }

    public synchronized int _reverseplay_pause() {
        if (!reversePlaying) {
            return -1;
        }
        freeze();
        paused = true;
        return 0;
    }

    public synchronized int _reverseplay_resume() {
        if (!reversePlaying || !paused) {
            return -1;
        }
        paused = false;
        playStartUptime = SystemClock.uptimeMillis();
        return 0;
    }

    public synchronized int _reverseplay_stop() {
        if (!reversePlaying) {
            return -1;
        }
        freeze();
        reversePlaying = false;
        paused = false;
        post(state.STATE_REVERSEPLAY_STOPPED);
        post(state.STATE_REVERSEPLAY_READY);
        scheduleEnd();
        return 0;
    }

    public synchronized int _reverseplay_forward() {
        if (!reverse || !running) {
            return -1;
        }
        freeze();
        basePosMs += reverseIntervalSec * 1000L;
        return 0;
    }

    public synchronized int _reverseplay_rewind() {
        if (!reverse || !running) {
            return -1;
        }
        freeze();
        basePosMs = Math.max(0, basePosMs - reverseIntervalSec * 1000L);
        return 0;
    }

    public synchronized int _reverseplay_rendering_interval(int intervalSec) {
        reverseIntervalSec = Math.max(1, intervalSec);
        return 0;
    }

    public synchronized float _reverseplay_get_fps() {
        return reverse ? 30.0f : 0.0f;
    }

    // ---------------------------------------------------------------- receiver and decoder settings (no media here)

    public int _set_timeout(int ms) {
        return 0;
    }

    public int _set_debug(boolean enable, String path, long maxSize) {
        return 0;
    }

    public int _set_buffering_time(float needed, float enough) {
        return 0;
    }

    public int _set_enable_ipv6_ex(boolean enable, String prefix1, String prefix2, String prefix3, String prefix4) {
        return 0;
    }

    public int _set_enable_ipv6_dualstack(boolean enable, boolean ipv6) {
        return 0;
    }

    public int _set_mcc(String mcc) {
        return 0;
    }

    public int _set_roaming_value(String roaming) {
        return 0;
    }

    public int _set_audio_track_pid(int pid) {
        return 0;
    }

    public int _set_callback_pcm(boolean enable) {
        return 0;
    }

    public int _set_extern_sync_mode(boolean enable, int delayMode) {
        return 0;
    }

    public int _extern_sync_time(String time) {
        return 0;
    }

    public int _set_enable_timesync_mode(boolean enable, int term) {
        return 0;
    }

    public int _timesync_calibration(int ms) {
        return 0;
    }

    public int _load_st(String library) {
        return 0;
    }

    public int _hls_set_enable_adaptive(boolean enable) {
        return 0;
    }

    public int _hls_set_fixed_bandwidth(long bps) {
        return 0;
    }

    public int _hls_set_lte_bandwidth(long def, long max) {
        return 0;
    }

    public int _hls_set_wifi_bandwidth(long def, long max) {
        return 0;
    }

    public int _hls_set_3g_bandwidth(long def, long max) {
        return 0;
    }

    public int _hls_set_5g_bandwidth(long def, long max) {
        return 0;
    }

    public int _hls_set_min_bandwidth(long bps) {
        return 0;
    }

    public int _hls_set_enable_bandwidth_limit(boolean enable) {
        return 0;
    }

    public int _hls_set_enable_quality_adaptive(boolean enable) {
        return 0;
    }

    public int _hls_set_vod_brink_adaptive(boolean enable, int value) {
        return 0;
    }

    public int _hls_set_enable_sub_opt(boolean use, boolean adaptive, long bps) {
        return 0;
    }

    public synchronized int _hls_set_enable_live_relay(boolean enable, int startSeq, long startTime) {
        liveRelayStartSeq = enable ? Math.max(0, startSeq) : 0;
        return 0;
    }

    public int _hls_set_start_seq_of_live(int seq) {
        return 0;
    }

    public int _hls_set_start_caching_size(int size) {
        return 0;
    }

    public int _hls_set_priority_realtime(boolean enable) {
        return 0;
    }

    public int _hls_set_vod_max_chunk_count(int count) {
        return 0;
    }

    public int _hls_set_virtual_mac(String mac) {
        return 0;
    }

    public int _hls_set_contract_num(String num) {
        return 0;
    }

    public int _hls_set_appname(String name) {
        return 0;
    }

    public int _hls_set_albumid(String id) {
        return 0;
    }

    public int _hls_set_network_type(String type) {
        return 0;
    }

    public int _hls_set_contents_resolution(String resolution) {
        return 0;
    }

    public int _hls_set_terminal_type(String type) {
        return 0;
    }

    public int _hls_set_unique_id(String id) {
        return 0;
    }

    public int _hls_set_macaddress(String mac) {
        return 0;
    }

    public int _hls_set_df_key(String key, String userId) {
        return 0;
    }
}
