// Stand-in for ExoPlayer 2.10's SimpleExoPlayer (a renderer, not served at this API). It decodes nothing: it keeps the
// playback state and a position that runs with SystemClock at the playback speed while ready and playing, tells its
// listeners (on its looper, as ExoPlayer does) of state changes and seeks, and delivers each PlayerMessage when
// playback passes its position. The duration is an HLS playlist's (the sum of its segments' lengths, read when
// prepared); playback ends there. Other sources, or a playlist that can't be read, have none (C.TIME_UNSET).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    static final long TIME_UNSET = Long.MIN_VALUE + 1; // C.TIME_UNSET

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<PlayerMessage> messages = new ArrayList<>();
    private final Runnable tick = this::deliverMessages;
    private MediaSource mediaSource;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;   // the position at anchorTimeMs
    private long anchorTimeMs;
    private long checkedUpToMs; // messages before this position were passed already
    private long durationMs = TIME_UNSET;

    SimpleExoPlayer() {
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    @Override
    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        mediaSource = source;
        durationMs = TIME_UNSET;
        setState(STATE_BUFFERING);
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
            checkedUpToMs = 0;
        }
        if (resetState) {
            messages.clear();
        }
        if (source instanceof HlsMediaSource) {
            new Thread(() -> {
                long duration = ((HlsMediaSource) source).readDurationMs();
                handler.post(() -> ready(source, duration));
            }).start();
        } else {
            handler.post(() -> ready(source, TIME_UNSET));
        }
    }

    private void ready(MediaSource source, long duration) {
        if (mediaSource == source && playbackState == STATE_BUFFERING) {
            durationMs = duration;
            setState(STATE_READY);
        }
    }

    @Override
    public PlayerMessage createMessage(PlayerMessage.Target target) {
        return new PlayerMessage(this, target);
    }

    void send(PlayerMessage message) {
        messages.add(message);
        schedule();
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        hold();
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public long getCurrentPosition() {
        if (!isPlaying()) return positionMs;
        long position = positionMs + (long) ((SystemClock.elapsedRealtime() - anchorTimeMs) * playbackParameters.speed);
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getBufferedPosition() {
        // Nothing is buffered ahead, so this equals the playback position; ExoPlayer reports how
        // far loading has got.
        return getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public int getCurrentWindowIndex() {
        // Only prepare and seeks change this; playback never moves on to a following window, as
        // ExoPlayer does with a ConcatenatingMediaSource.
        return windowIndex;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // Any window index is kept, with no timeline to check it against; ExoPlayer throws
        // IllegalSeekPositionException for one outside a non-empty timeline.
        this.windowIndex = windowIndex;
        this.positionMs = Math.max(0, positionMs);
        anchorTimeMs = SystemClock.elapsedRealtime();
        checkedUpToMs = this.positionMs;
        if (playbackState == STATE_ENDED) setState(STATE_READY);
        post(listener -> listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK));
        schedule();
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        seekTo(windowIndex, 0);
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        hold();
        this.playbackParameters = playbackParameters;
        post(listener -> listener.onPlaybackParametersChanged(playbackParameters));
        schedule();
    }

    @Override
    public void stop() {
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        hold();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        messages.clear();
        mediaSource = null;
        playbackState = STATE_IDLE;
    }

    private boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    /** Fixes the running position, before the state, the speed or playWhenReady changes. */
    private void hold() {
        positionMs = getCurrentPosition();
        anchorTimeMs = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        hold();
        playbackState = state;
        notifyState();
    }

    private void notifyState() {
        boolean ready = playWhenReady;
        int state = playbackState;
        post(listener -> listener.onPlayerStateChanged(ready, state));
        schedule();
    }

    private void post(ListenerCall call) {
        handler.post(() -> {
            for (Player.EventListener listener : listeners) call.on(listener);
        });
    }

    /** Delivers the messages whose position playback has passed since the last check. */
    private void deliverMessages() {
        long now = getCurrentPosition();
        for (PlayerMessage message : new ArrayList<>(messages)) {
            if (message.getPositionMs() >= checkedUpToMs && message.getPositionMs() <= now) {
                if (message.getDeleteAfterDelivery()) messages.remove(message);
                message.deliver();
            }
        }
        checkedUpToMs = now + 1;
        if (durationMs != TIME_UNSET && now >= durationMs && playbackState == STATE_READY) {
            setState(STATE_ENDED);
            return;
        }
        schedule();
    }

    /** Wakes up at the next message's position, or at the end, while playing. */
    private void schedule() {
        handler.removeCallbacks(tick);
        if (!isPlaying()) return;
        long next = durationMs == TIME_UNSET ? Long.MAX_VALUE : durationMs;
        for (PlayerMessage message : messages) {
            if (message.getPositionMs() >= checkedUpToMs) next = Math.min(next, message.getPositionMs());
        }
        if (next == Long.MAX_VALUE) return;
        handler.postDelayed(tick, Math.max(0, (long) ((next - getCurrentPosition()) / playbackParameters.speed)));
    }

    private interface ListenerCall {
        void on(Player.EventListener listener);
    }
}
