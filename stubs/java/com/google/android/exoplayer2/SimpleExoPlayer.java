// Stand-in for ExoPlayer 2's SimpleExoPlayer. It decodes and plays nothing: prepare keeps the
// source and reports buffering, then ready, to the listeners on the main thread; release stops
// all reports.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private MediaSource source;

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Empty here; ExoPlayer applies this to its video renderers.
     */
    public void setVideoScalingMode(int videoScalingMode) {
    }

    public void prepare(MediaSource mediaSource) {
        source = mediaSource;
        report(STATE_BUFFERING);
        report(STATE_READY);
    }

    private void report(int state) {
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
    }

    public void release() {
        source = null;
        listeners.clear();
    }
}
