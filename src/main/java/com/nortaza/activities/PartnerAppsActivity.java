/*
 * Shows a two-column grid of partner apps and routes taps to a details screen or to settings.
 * onCreate binds the views, then fills the grid from the fixed list built in getPopularApps. The
 * adapter reports taps back through onClick, which opens the details activity for the tapped
 * entry. The title and back image both go back, and the settings image opens SettingsNewActivity.
 */
package com.nortaza.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.adapters.PartnerAppsAdapter;
import com.nortaza.models.PartnerApp;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;

import java.util.ArrayList;

/***
 * Partner apps activity
 */
public class PartnerAppsActivity extends BaseActivity implements PartnerAppsAdapter.ClickActionListener {

    @BindView(R.id.title)
    GothamTextViewBook mTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.partner_apps_list)
    RecyclerView mRecyclerView;

    /**
     * Launches this screen with a plain explicit intent and no extras; the list shown is built
     * here, not passed in.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PartnerAppsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_apps);
        // Binding must come before initialiseVariables, which reads mTitle and mRecyclerView and
        // would otherwise find them null.
        ButterKnife.bind(this);
        initialiseVariables();
        // Logs an event with an empty parameter bundle every time onCreate runs, including
        // recreation after a configuration change.
        mFirebaseAnalytics.logEvent("partner_app_invoked", new Bundle());
        Log.e("Hello", String.valueOf(new Bundle()));

        //Setting previous screen of settings page.
        SharedPreferenceHelper.setSettingPreviousScreen("Partner App", this);
    }

    /**
     * Builds the fixed list in display order, so the first entry fills the top-left cell. Names
     * and descriptions come from string resources, while store links, site links and video ids are
     * literals; youtubeVideo holds a bare video id rather than a URL.
     */
    private ArrayList<PartnerApp> getPopularApps() {
        ArrayList<PartnerApp> partnerApps = new ArrayList<>();
        PartnerApp thinApp = new PartnerApp();
        thinApp.image = R.drawable.partner_polygonium;
        thinApp.name = getResources().getString(R.string.polygonium);
        thinApp.youtubeVideo = "VGIZg4bGp9o";
        thinApp.playstoreUrl = "https://play.google.com/store/apps/details?id=com.polygonium.basicchords";
        thinApp.learnMoreUrl = "http://polygonium.com/";
        thinApp.description = getString(R.string.polygonium_description);
        thinApp.shortDescription = getString(R.string.polygonium_short_description);
        partnerApps.add(thinApp);

        PartnerApp backingTrack = new PartnerApp();
        backingTrack.image = R.drawable.partner_backtrackit;
        backingTrack.name = getResources().getString(R.string.backtrackit);
        backingTrack.youtubeVideo = "WI1_4oylfg4";
        // The two literals are joined into one store address carrying language and region query
        // parameters.
        backingTrack.playstoreUrl = "https://play.google.com/store/apps/details?id=com" +
                ".superpowered.backtrackit&hl=en_US&gl=US";
        backingTrack.learnMoreUrl = "https://www.backtrackitapp.com/";
        backingTrack.description = getString(R.string.backtrackit_description);
        backingTrack.shortDescription = getString(R.string.backtrackit_short_description);
        backingTrack.description = "Backtrackit lets you create custom backing tracks from your music or from their extensive library. Change keys on the fly, set a loop, change the tempo, and even show the chord progression in time with the music, all on your Fret Zealot!";
        partnerApps.add(backingTrack);
        return partnerApps;
    }

    private void initialiseVariables() {
        mTitle.setText(getString(R.string.partner_apps));
        // With two columns, the two entries sit side by side in a single row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        PartnerAppsAdapter adapter = new PartnerAppsAdapter(this, getPopularApps());
        // Registering this activity as the listener is what routes grid taps to onClick below.
        adapter.setClickActionListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Bound to both the title text and the back image, so tapping either performs the back action.
     */
    @OnClick({R.id.title, R.id.imageViewBack})
    void onBackArrowClick() {
        onBackPressed();
    }

    @Override
    public void onClick(PartnerApp app) {
        mFirebaseAnalytics.logEvent("partner_clicked", new Bundle());
        // The whole tapped PartnerApp is handed to the details screen, not a position in the list.
        PartnerAppDetailsActivity.start(this, app);
    }

    @OnClick(R.id.imageViewSettings)
    void onSettingsClick() {
        Intent openSettings = new Intent(this, SettingsNewActivity.class);
        startActivity(openSettings);

        SharedPreferenceHelper.setSettingPreviousScreen("Partner Apps", this);
    }
}
