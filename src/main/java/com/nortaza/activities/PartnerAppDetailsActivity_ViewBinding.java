/*
 * Binds PartnerAppDetailsActivity's four view fields under a root and attaches debounced click
 * listeners to three further views, which call onLearnMoreClick, onCloseBtnClick and
 * onGooglePlayClick. The clickable views have no fields in the activity. This object holds them
 * only so unbind can detach their listeners. unbind clears the four fields and the listeners, and
 * a second call throws IllegalStateException because target is already null.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.google.android.youtube.player.YouTubePlayerView;

public class PartnerAppDetailsActivity_ViewBinding implements Unbinder {
    private PartnerAppDetailsActivity target;
    private View view7f0a029b;
    private View view7f0a00fd;
    private View view7f0a01e6;

    public PartnerAppDetailsActivity_ViewBinding(final PartnerAppDetailsActivity partnerAppDetailsActivity, View view) {
        this.target = partnerAppDetailsActivity;
        partnerAppDetailsActivity.mYouTubePlayer = Utils.findRequiredViewAsType(view, R.id.youtube_player, "field 'mYouTubePlayer'", YouTubePlayerView.class);
        partnerAppDetailsActivity.tvMessage1 = Utils.findRequiredViewAsType(view, R.id.tv_message1, "field 'tvMessage1'", TextView.class);
        partnerAppDetailsActivity.tvMessage2 = Utils.findRequiredViewAsType(view, R.id.tv_message2, "field 'tvMessage2'", TextView.class);
        partnerAppDetailsActivity.partnerAppImage = Utils.findRequiredViewAsType(view, R.id.partner_app_image, "field 'partnerAppImage'", ImageView.class);
        // The description names only the method because this view has no field in the activity.
        // The lookup still throws if the view is missing.
        View findRequiredView = Utils.findRequiredView(view, R.id.learn_more_btn, "method 'onLearnMoreClick'");
        this.view7f0a029b = findRequiredView;
        // The listener is debounced, so a quick burst of taps does not open the learn-more link
        // several times.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                partnerAppDetailsActivity.onLearnMoreClick();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.close_btn, "method 'onCloseBtnClick'");
        this.view7f0a00fd = findRequiredView2;
        // Each accepted click on the close view finishes the activity.
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                partnerAppDetailsActivity.onCloseBtnClick();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.google_play_btn, "method 'onGooglePlayClick'");
        this.view7f0a01e6 = findRequiredView3;
        // This listener opens the store link and is debounced in the same way.
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                partnerAppDetailsActivity.onGooglePlayClick();
            }
        });
    }

    @Override
    public void unbind() {
        PartnerAppDetailsActivity partnerAppDetailsActivity = this.target;
        // A null target means the bindings were already cleared, which leads to the exception
        // below.
        if (partnerAppDetailsActivity != null) {
            this.target = null;
            partnerAppDetailsActivity.mYouTubePlayer = null;
            partnerAppDetailsActivity.tvMessage1 = null;
            partnerAppDetailsActivity.tvMessage2 = null;
            partnerAppDetailsActivity.partnerAppImage = null;
            // Listeners are removed so that these views stop referring to the activity after
            // unbind.
            this.view7f0a029b.setOnClickListener((View.OnClickListener) null);
            this.view7f0a029b = null;
            this.view7f0a00fd.setOnClickListener((View.OnClickListener) null);
            this.view7f0a00fd = null;
            this.view7f0a01e6.setOnClickListener((View.OnClickListener) null);
            this.view7f0a01e6 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
