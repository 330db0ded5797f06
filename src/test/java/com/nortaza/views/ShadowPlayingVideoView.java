/*
 * Shadows VideoView so the position advances with Robolectric's SystemClock while playing:
 * getCurrentPosition adds the time since startedAt to the position ShadowVideoView stores, and
 * pause and seekTo fold in or restart that clock.
 */
package com.nortaza.views;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The video view as a renderer that decodes nothing (robolectric.properties): Robolectric's own keeps the position
 * where the last seekTo left it; here, as on a phone, it runs on with the clock while the video plays, and start()
 * tells the info listener that the first frame rendered (where a screen hides its loader).
 */
@Implements(VideoView.class)
public class ShadowPlayingVideoView extends ShadowVideoView {
    @RealObject
    private VideoView view;
    /**
     * -1 while paused or never started; otherwise the uptime when playback last started or was
     * last sought.
     */
    private long startedAt = -1;

    @Implementation
    @Override
    protected void start() {
        super.start();
        // A start while already playing keeps the earlier time, so calling start twice does not
        // lose elapsed playback.
        startedAt = startedAt < 0 ? SystemClock.uptimeMillis() : startedAt;
        // VideoView has no getter for its info listener, so the private field is read by
        // reflection; the listener gets null for the MediaPlayer.
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(view, "mOnInfoListener");
        if (info != null) {
            info.onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    @Implementation
    @Override
    protected void pause() {
        // Fixes the elapsed time into the stored position before startedAt is cleared, since
        // getCurrentPosition needs startedAt to count it.
        super.seekTo(getCurrentPosition());
        startedAt = -1;
        super.pause();
    }

    @Implementation
    @Override
    protected void seekTo(int msec) {
        super.seekTo(msec);
        // Seeking while playing restarts the clock at the new position; seeking while paused
        // leaves playback stopped.
        startedAt = startedAt < 0 ? -1 : SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected int getCurrentPosition() {
        // Example: seekTo(1000) while playing, then 500 ms of clock, gives 1500.
        return super.getCurrentPosition() + (startedAt < 0 ? 0 : (int) (SystemClock.uptimeMillis() - startedAt));
    }
}
