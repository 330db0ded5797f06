/*
 * Exposes five views of the install screen: the install button, the back image, the send-mail
 * text, a VideoView, and a YouTubePlayerView from the YouTube Android Player API. Subclasses find
 * these in the inflated tree and pass them to the constructor. The constructor calls
 * ViewDataBinding's constructor with the component, root and observable-field count, then stores
 * each view. Because the fields are final, a binding's views never change.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Base for the bindings of the install-your-system screen (activity_installyourfzsystem_screen).
 * Subclasses find the views and hand them in, and the fields never change afterwards.
 */
public abstract class ActivityInstallyourfzsystemScreenBinding extends ViewDataBinding {

    public final Button btnInstall;
    public final AppCompatImageView ivBack;
    public final AppCompatTextView tvsendmail;
    public final VideoView videoView;
    public final YouTubePlayerView youtubeView;

    protected ActivityInstallyourfzsystemScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnInstall
        , AppCompatImageView ivBack
        , AppCompatTextView tvsendmail
        , VideoView videoView
        , YouTubePlayerView youtubeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnInstall = btnInstall;
        this.ivBack = ivBack;
        this.tvsendmail = tvsendmail;
        this.videoView = videoView;
        this.youtubeView = youtubeView;
    }
}
