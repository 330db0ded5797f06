// Stand-in for ExoPlayer 2.10's Player interface (com.google.android.exoplayer2, not served at this API): the states,
// the listener with default methods and the calls the app makes on its players.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int DISCONTINUITY_REASON_SEEK = 1;

    /**
     * Only these callbacks exist here; ExoPlayer's EventListener also has onTimelineChanged,
     * onShuffleModeEnabledChanged and onSeekProcessed.
     */
    interface EventListener {
        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
        default void onLoadingChanged(boolean isLoading) {}
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
        default void onRepeatModeChanged(int repeatMode) {}
        default void onPlayerError(ExoPlaybackException error) {}
        default void onPositionDiscontinuity(int reason) {}
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
    }

    void addListener(EventListener listener);
    void setPlayWhenReady(boolean playWhenReady);
    boolean getPlayWhenReady();
    int getPlaybackState();
    long getCurrentPosition();
    long getBufferedPosition();
    long getDuration();
    int getCurrentWindowIndex();
    void seekTo(long positionMs);
    void seekTo(int windowIndex, long positionMs);
    void seekToDefaultPosition(int windowIndex);
    void setPlaybackParameters(PlaybackParameters playbackParameters);
    void stop();
    void release();
}
