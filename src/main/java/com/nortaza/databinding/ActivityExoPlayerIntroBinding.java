/*
 * Holds typed references to the views of an intro video screen. These are an ExoPlayer PlayerView
 * with a progress bar and container, three skip controls, a back image, a logo panel with a splash
 * image, and an animation area with its text. A subclass locates the views and passes them to the
 * constructor, which stores each one in a final public field for callers to use directly.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class ActivityExoPlayerIntroBinding extends ViewDataBinding {

    /**
     * Two skip images and a skip button are kept as separate fields, so each control must be
     * handled on its own.
     */
    public final ImageView btnskip;
    public final ImageView btnskip1;
    public final Button btnskipVideo;
    public final AppCompatImageView ivBack;
    public final LinearLayout llanimation;
    public final ProgressBar progressBar;
    public final RelativeLayout rlFzlogo;
    public final RelativeLayout rlVideo;
    public final AppCompatImageView splash;
    public final AppCompatTextView tvAnimation;
    public final PlayerView videoView;

    /**
     * Parameters are taken in this fixed order, and a subclass must pass its cast views to match
     * it. _localFieldCount goes to ViewDataBinding to size its table of observed variables.
     */
    protected ActivityExoPlayerIntroBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnskip
        , ImageView btnskip1
        , Button btnskipVideo
        , AppCompatImageView ivBack
        , LinearLayout llanimation
        , ProgressBar progressBar
        , RelativeLayout rlFzlogo
        , RelativeLayout rlVideo
        , AppCompatImageView splash
        , AppCompatTextView tvAnimation
        , PlayerView videoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnskip = btnskip;
        this.btnskip1 = btnskip1;
        this.btnskipVideo = btnskipVideo;
        this.ivBack = ivBack;
        this.llanimation = llanimation;
        this.progressBar = progressBar;
        this.rlFzlogo = rlFzlogo;
        this.rlVideo = rlVideo;
        this.splash = splash;
        this.tvAnimation = tvAnimation;
        this.videoView = videoView;
    }
}
