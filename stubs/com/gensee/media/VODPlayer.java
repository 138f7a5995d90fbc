/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served). It plays nothing: every recording
 * is a silent, blank 30-minute one with one document page at its start. The position runs with
 * the clock while playing (faster at a higher speed) and is reported each second; seeking,
 * pausing, resuming and stopping work as on a player. Opening takes half a second. Callbacks
 * arrive on the main thread.
 */
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.PageInfo;
import com.gensee.pdu.GSDocView;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;
import java.util.List;

public class VODPlayer {

    /** Length of every stand-in recording, in ms. */
    public static final int DURATION = 30 * 60 * 1000;
    private static final int PAGE_WIDTH = 1280, PAGE_HEIGHT = 720;

    public interface OnVodPlayListener {
        void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onPosition(int position);

        void onVideoSize(int position, int width, int height);

        void onPageSize(int position, int width, int height);

        void onSeek(int position);

        void onAudioLevel(int level);

        void onCaching(boolean isCaching);

        void onVideoStart();

        void onChat(List<ChatMsg> chatMsgs);

        void onError(int errCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVodPlayListener listener;
    private GSVideoView videoView;
    private GSDocView docView;
    private boolean playing;
    private int position;
    private long since;
    private float speed = 1f;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || listener == null) {
                return;
            }
            int now = now();
            if (now >= DURATION) {
                position = DURATION;
                playing = false;
                listener.onPosition(DURATION);
                listener.onPlayStop();
                return;
            }
            listener.onPosition(now);
            handler.postDelayed(this, 1000);
        }
    };

    public void setGSVideoView(GSVideoView view) {
        videoView = view;
    }

    public void setGSDocView(GSDocView view) {
        docView = view;
    }

    /** Opens the recording (its vod id, or a downloaded copy's path) and plays it from the start. */
    public void play(final String vod, final OnVodPlayListener l, String password) {
        listener = l;
        stopTicking();
        position = 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (vod == null || vod.length() == 0) {
                    l.onError(-107);
                    return;
                }
                List<PageInfo> pages = new ArrayList<PageInfo>();
                pages.add(new PageInfo(0, vod));
                List<DocInfo> docs = new ArrayList<DocInfo>();
                docs.add(new DocInfo("0", vod, 0, pages));
                l.onInit(1, true, DURATION, docs);
                l.onVideoStart();
                l.onPageSize(0, PAGE_WIDTH, PAGE_HEIGHT);
                startTicking();
            }
        }, 500);
    }

    public void pause() {
        if (playing) {
            position = now();
            stopTicking();
            if (listener != null) {
                listener.onPlayPause();
            }
        }
    }

    public void resume() {
        if (!playing && listener != null && position < DURATION) {
            startTicking();
            listener.onPlayResume();
        }
    }

    public void seekTo(int to) {
        position = Math.max(0, Math.min(DURATION, to));
        since = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onSeek(position);
        }
    }

    public void stop() {
        if (listener != null) {
            position = now();
            stopTicking();
            listener.onPlayStop();
        }
    }

    public void release() {
        stopTicking();
        listener = null;
        videoView = null;
        docView = null;
    }

    public void setSpeed(PlaySpeed playSpeed, OnTaskRet ret) {
        position = now();
        since = SystemClock.uptimeMillis();
        speed = playSpeed.factor;
        if (ret != null) {
            ret.onTaskRet(true, 0, playSpeed.name());
        }
    }

    private int now() {
        if (!playing) {
            return position;
        }
        long ran = (long) ((SystemClock.uptimeMillis() - since) * speed);
        return (int) Math.min(DURATION, position + ran);
    }

    private void startTicking() {
        since = SystemClock.uptimeMillis();
        playing = true;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    private void stopTicking() {
        playing = false;
        handler.removeCallbacks(tick);
    }
}
