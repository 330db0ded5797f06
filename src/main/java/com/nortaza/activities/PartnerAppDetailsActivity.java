/*
 * Shows a partner app passed in through the intent, with its texts, its image and a YouTube player
 * that cues the app's video, in a window inset from the screen edges. start packs the PartnerApp
 * as a serializable extra, and onCreate reads it back and fills the views after ButterKnife
 * binding. Player initialisation reports back through onInitializationSuccess or
 * onInitializationFailure. A recoverable player error opens a dialog whose result returns to
 * onActivityResult under RECOVERY_REQUEST, which retries initialisation. The buttons open the
 * app's learn-more or store link, or close the screen.
 */
package com.nortaza.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.models.PartnerApp;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

public class PartnerAppDetailsActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener{

    private PartnerApp partnerApp;
    /**
     * Request code shared by the error dialog in onInitializationFailure and the check in
     * onActivityResult; both must see the same value.
     */
    private final int RECOVERY_REQUEST=1;

    /**
     * Opens this screen with the extra under the app_detail key, which is where onCreate expects
     * to find it.
     */
    public static void start(Context context, PartnerApp partnerApp){
        Intent intent = new Intent(context, PartnerAppDetailsActivity.class);
        intent.putExtra("app_detail",partnerApp);
        context.startActivity(intent);
    }

    @BindView(R.id.youtube_player)
    YouTubePlayerView mYouTubePlayer;

    @BindView(R.id.partner_app_image)
    ImageView partnerAppImage;

    @BindView(R.id.tv_message1)
    TextView tvMessage1;

    @BindView(R.id.tv_message2)
    TextView tvMessage2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_app_details);
        // Read before binding and used right after. If the extra is missing, partnerApp is null
        // and the setText call below throws a NullPointerException.
        partnerApp = (PartnerApp) getIntent().getSerializableExtra("app_detail");
        ButterKnife.bind(this);
        tvMessage1.setText(partnerApp.shortDescription);
        tvMessage2.setText(partnerApp.description);
        // image is used as a drawable resource id.
        partnerAppImage.setImageResource(partnerApp.image);
        initializeYoutubePlayer();
        Analytics.with(this).track("partner_app_invoked", new Properties().putValue("partner_name", partnerApp.name));
        SharedPreferenceHelper.setSettingPreviousScreen("Partner AppDetails", this);
    }

    private void initializeYoutubePlayer() {
        mYouTubePlayer.initialize("YOUR API KEY",this);
    }

    @Override
    public void onResume() {
        // Width and height are each the display size less twice the popup_width dimension. For
        // example, a 1080 by 1920 display with popup_width at 40 px gives a 1000 by 1840 window.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        params.width = (int)(size.x - (2 * getResources().getDimension(R.dimen.popup_width)));
        params.height = (int)(size.y - (2 * getResources().getDimension(R.dimen.popup_width)));
        getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the recovery dialog's result triggers a retry, through the same view that
        // getYouTubePlayerProvider returns.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR API KEY", this);
        }
    }

    @OnClick(R.id.learn_more_btn)
    void onLearnMoreClick(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW lets the system pick a handler for the URL taken from the PartnerApp extra.
        intent.setData(Uri.parse(partnerApp.learnMoreUrl));
        startActivity(intent);
    }

    @OnClick(R.id.close_btn)
    void onCloseBtnClick(){
        finish();
    }

    @OnClick(R.id.google_play_btn)
    void onGooglePlayClick(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(partnerApp.playstoreUrl));
        startActivity(intent);
    }

    /**
     * Returns the bound player view, which serves both as the layout view and as the
     * initialisation provider.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return mYouTubePlayer;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // cueVideo loads the video without starting playback. It is skipped when the player was
        // restored, so the restored state is kept.
        if (!wasRestored) {
            youTubePlayer.cueVideo(partnerApp.youtubeVideo);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // A recoverable error shows the library's error dialog, whose result comes back to
        // onActivityResult. Any other error only shows a toast with the result's text placed into
        // player_error.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = String.format(getString(R.string.player_error), result.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
