// Stand-in for com.dalvezo.sportmediapoc.module.FDLivePlayerLibJNI, the native 4D-replay RTSP player library (not
// served): a plain renderer without media. open() accepts the stream at once, the play position advances with time
// while playing, and the callback hears start, stream info, play, pause, stop and the play position from a worker
// thread of its own, never inside a call.
package com.dalvezo.sportmediapoc.module;

import android.view.Surface;

import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class FDLivePlayerLibJNI {
    private static final int FRAME_RATE = 30;
    private static final int FRAME_CYCLE = 65535;
    private static final int REPORT_INTERVAL_MS = 100;
    private static final int NO_PASS_CHANNEL = -1;
    private static int nextPlayerId = 0;

    private final FDLivePlayerCallback callback;
    private final LinkedBlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
    private Thread worker;

    private int playerId = -1;
    private boolean opened;
    private boolean stopped;
    private boolean rendering = true;
    private boolean playing;
    private boolean live;
    private String sessionId = "";
    private int channel = 0;
    private int speed = 100;
    private long baseMs;
    private long clockStart;

    public FDLivePlayerLibJNI(FDLivePlayer owner, FDLivePlayerCallback callback) {
        this.callback = callback;
    }

    public synchronized void free() {
        opened = false;
        playing = false;
        playerId = -1;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
        events.clear();
    }

    public synchronized int open(String url, Surface surface, boolean tcp, boolean hwAccel, int startMsec, String userAgent) {
        if (url == null || !url.startsWith("rtsp://") || surface == null) {
            return -1;
        }
        playerId = nextPlayerId++;
        opened = true;
        stopped = false;
        rendering = true;
        String query = url.indexOf('?') >= 0 ? url.substring(url.indexOf('?') + 1) : "";
        live = query.contains("live");
        sessionId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        channel = 0;
        speed = 100;
        baseMs = Math.max(0, startMsec);
        clockStart = System.currentTimeMillis();
        playing = true;
        startWorker();
        events.add(new Runnable() {
            @Override
            public void run() {
                callback.getStart(0);
                callback.getVideoStreamInfo(1920, 1080, -1);
                callback.getPlay();
            }
        });
        return playerId;
    }

    private void startWorker() {
        if (worker != null) {
            return;
        }
        worker = new Thread("FDLivePlayerLib") {
            @Override
            public void run() {
                while (!isInterrupted()) {
                    Runnable event;
                    try {
                        event = events.poll(REPORT_INTERVAL_MS, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        break;
                    }
                    if (event != null) {
                        event.run();
                        continue;
                    }
                    int ch, frame, cycle;
                    long msec;
                    synchronized (FDLivePlayerLibJNI.this) {
                        if (!opened || !playing || !rendering) {
                            continue;
                        }
                        ch = channel;
                        msec = currentMs();
                        frame = frameOf(msec);
                        cycle = cycleOf(msec);
                    }
                    callback.getCurrentPlayInfo(ch, frame, cycle, msec, "");
                }
            }
        };
        worker.start();
    }

    private boolean valid(int id) {
        return opened && id >= 0 && id == playerId;
    }

    private long currentMs() {
        if (!playing) {
            return baseMs;
        }
        return baseMs + (System.currentTimeMillis() - clockStart) * speed / 100;
    }

    private void freeze() {
        baseMs = currentMs();
        clockStart = System.currentTimeMillis();
    }

    private static int cycleOf(long msec) {
        long frames = msec * FRAME_RATE / 1000;
        int cycle = 0;
        while (frames > FRAME_CYCLE) {
            frames -= FRAME_CYCLE;
            cycle++;
        }
        return cycle;
    }

    private static int frameOf(long msec) {
        long frames = msec * FRAME_RATE / 1000;
        while (frames > FRAME_CYCLE) {
            frames -= FRAME_CYCLE;
        }
        return (int) frames;
    }

    public synchronized int fdGetOpenState(int id) {
        return valid(id) ? 0 : -1;
    }

    public synchronized boolean fdIsOpenURL(int id) {
        return valid(id) && !stopped;
    }

    public synchronized String getRtspSessionID() {
        return sessionId;
    }

    public synchronized void fdSetRender(int id, boolean render) {
        if (valid(id)) {
            rendering = render;
        }
    }

    public synchronized void fdSetPlayState(int id, int playState) {
        if (!valid(id) || stopped) {
            return;
        }
        if (playState == 1 && !playing) {
            clockStart = System.currentTimeMillis();
            playing = true;
            events.add(new Runnable() {
                @Override
                public void run() {
                    callback.getPlay();
                }
            });
        } else if (playState == 0 && playing) {
            freeze();
            playing = false;
            events.add(new Runnable() {
                @Override
                public void run() {
                    callback.getPause();
                }
            });
        }
    }

    public synchronized void fdSetSpeed(int id, int speedPercent) {
        if (valid(id) && speedPercent > 0) {
            freeze();
            speed = speedPercent;
        }
    }

    public synchronized void fdSetSeekFrame(int id, int ch, int cycle, int frame) {
        if (!valid(id)) {
            return;
        }
        long frames = (long) cycle * FRAME_CYCLE + frame;
        baseMs = frames * 1000 / FRAME_RATE;
        clockStart = System.currentTimeMillis();
    }

    public synchronized int fdStop(int id) {
        if (!valid(id)) {
            return -1;
        }
        freeze();
        playing = false;
        stopped = true;
        events.add(new Runnable() {
            @Override
            public void run() {
                callback.getStop(0);
            }
        });
        return 0;
    }

    public synchronized int fdGetStopState(int id) {
        if (!valid(id)) {
            return -1;
        }
        return stopped ? 0 : 1;
    }

    public synchronized void fdRelease(int id) {
        if (valid(id)) {
            opened = false;
            playing = false;
            playerId = -1;
        }
    }

    public synchronized boolean isLive() {
        return live;
    }

    public synchronized int getCurChannel() {
        return channel;
    }

    public synchronized int getLastChannel() {
        return channel;
    }

    public int getPassChannel() {
        return NO_PASS_CHANNEL;
    }

    public synchronized int getCurFrame() {
        return frameOf(currentMs());
    }

    public synchronized int getCurFrameCycle() {
        return cycleOf(currentMs());
    }

    public synchronized int getCurMsec() {
        return (int) currentMs();
    }

    public long getCurSysTime() {
        return System.currentTimeMillis();
    }
}
