/*
 * Exposes the views of a video screen: an ExoPlayer PlayerView inside a video container, a
 * progress bar, a skip image and a logo panel with a splash image. The constructor stores the
 * views passed by a subclass in final public fields.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class ActivityExoPlayerBinding extends ViewDataBinding {

    public final ImageView btnskip;
    public final ProgressBar progressBar;
    public final RelativeLayout rlFzlogo;
    public final RelativeLayout rlVideo;
    public final AppCompatImageView splash;
    public final PlayerView videoView;

    /**
     * Views arrive cast, in this parameter order. _localFieldCount goes to ViewDataBinding for
     * observed-variable tracking.
     */
    protected ActivityExoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnskip
        , ProgressBar progressBar
        , RelativeLayout rlFzlogo
        , RelativeLayout rlVideo
        , AppCompatImageView splash
        , PlayerView videoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnskip = btnskip;
        this.progressBar = progressBar;
        this.rlFzlogo = rlFzlogo;
        this.rlVideo = rlVideo;
        this.splash = splash;
        this.videoView = videoView;
    }
}
