/*
 * Overrides three VideoView playback calls to run the normal behaviour first and then forward the
 * event to an optional listener.
 */
package com.nortaza.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener about seeks (from the media controller's time bar or from
 * code), pauses and resumes.
 */
public class ObservableVideoView extends VideoView {
    private IVideoViewActionListener mVideoViewListener;

    public interface IVideoViewActionListener {
        void onTimeBarSeekChanged(int currentTime);

        void onPause();

        void onResume();
    }

    public ObservableVideoView(Context context) {
        super(context);
    }

    public ObservableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoViewListener(IVideoViewActionListener listener) {
        // One listener at a time; passing null stops the callbacks.
        mVideoViewListener = listener;
    }

    @Override
    public void seekTo(int msec) {
        // Calls super first so the listener observes the position already changed; msec is passed
        // on unchanged.
        super.seekTo(msec);
        if (mVideoViewListener != null) {
            mVideoViewListener.onTimeBarSeekChanged(msec);
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Fires after super.pause, whether or not anything was playing.
        if (mVideoViewListener != null) {
            mVideoViewListener.onPause();
        }
    }

    @Override
    public void start() {
        // Every start is reported as onResume, including the first one after the video is set.
        super.start();
        if (mVideoViewListener != null) {
            mVideoViewListener.onResume();
        }
    }
}
