/*
 * Shows a two-column grid of partner apps built from a fixed list in the code, and routes taps on
 * it. onCreateView inflates and binds the views. onViewCreated then fills the grid through
 * initialiseVariables, which hands the list from getPopularApps to the adapter and registers this
 * fragment as the adapter's click listener. A tapped entry comes back through onClick and opens
 * its details screen. The back arrow or the title swaps in a submenu fragment, and the settings
 * icon starts the settings activity. onClick logs through mFirebaseAnalytics, which is set in
 * onViewCreated, so onViewCreated has to run before any tap.
 */
package com.nortaza.bottomlayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.activities.PartnerAppDetailsActivity;
import com.nortaza.activities.SettingsNewActivity;
import com.nortaza.adapters.PartnerAppsAdapter;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.models.PartnerApp;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class PartnerAppsFragment extends BaseFragment implements PartnerAppsAdapter.ClickActionListener {
    @BindView(R.id.title)
    GothamTextViewBook mTitle;
    @BindView(R.id.partner_apps_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_partner_apps, container, false);
        // Binding has to happen here, before onViewCreated, because initialiseVariables reads
        // mTitle and mRecyclerView, and both stay null until this call fills them.
        ButterKnife.bind(this, v);
        fragmentBackPress(v);
        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is set only after the fragment is attached, because getActivity() needs an attached
        // fragment; onClick later logs through the same instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        initialiseVariables();
        mFirebaseAnalytics.logEvent("partner_app_invoked", new Bundle());
        // Stores this screen's name in shared preferences. onSettingsClick writes the label
        // "Partner Apps" for the same screen.
        SharedPreferenceHelper.setSettingPreviousScreen("Partner App", getContext());
    }

    /**
     * Builds a new list on every call, in display order. Each entry gets a drawable, a display
     * name, a video id, store and learn-more links, and long and short descriptions. The resource
     * strings are read through the fragment, so it must be attached when this runs.
     */
    private ArrayList<PartnerApp> getPopularApps() {
        ArrayList<PartnerApp> partnerApps = new ArrayList<>();
        // For polygonium
        PartnerApp polygonium = new PartnerApp();
        polygonium.image = R.drawable.partner_polygonium;
        polygonium.name = getResources().getString(R.string.polygonium);
        polygonium.youtubeVideo = "VGIZg4bGp9o";
        polygonium.playstoreUrl = "https://play.google.com/store/apps/details?id=com.polygonium.basicchords";
        polygonium.learnMoreUrl = "http://polygonium.com/";
        polygonium.description = getString(R.string.polygonium_description);
        polygonium.shortDescription = getString(R.string.polygonium_short_description);
        partnerApps.add(polygonium);

        // For back track it
        PartnerApp backTrackIt = new PartnerApp();
        backTrackIt.image = R.drawable.partner_backtrackit;
        backTrackIt.name = getResources().getString(R.string.backtrackit);
        backTrackIt.youtubeVideo = "WI1_4oylfg4";
        backTrackIt.description = getString(R.string.backtrackit_description);
        backTrackIt.shortDescription = getString(R.string.backtrackit_short_description);
        backTrackIt.playstoreUrl = "https://play.google.com/store/apps/details?id=com.superpowered.backtrackit&hl=en_US&gl=US";
        backTrackIt.learnMoreUrl = "https://www.backtrackitapp.com/";
        backTrackIt.description = "Backtrackit lets you create custom backing tracks from your music" +
                " or from their extensive library. Change keys on the fly, set a loop, change the tempo" +
                ", and even show the chord progression in time with the music, all on your Fret Zealot!";
        partnerApps.add(backTrackIt);
        return partnerApps;
    }

    private void initialiseVariables() {
        mTitle.setText(getString(R.string.partner_apps));
        // The grid has two columns, so the two entries built by getPopularApps fill one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        PartnerAppsAdapter adapterApps = new PartnerAppsAdapter(getContext(), getPopularApps());
        // Registers this fragment so that the adapter can hand a tapped entry back to onClick.
        adapterApps.setClickActionListener(this);
        mRecyclerView.setAdapter(adapterApps);
    }

    @OnClick({R.id.title, R.id.imageViewBack})
    void onBackArrowClick() {
        // Both the title and the back icon are bound to this method. It replaces this screen with
        // a submenu fragment created with the argument 2, under the tag given.
        loadFragment(new SubMenuFragment(2), "ChordActivityNewFragment");
    }

    @Override
    public void onClick(PartnerApp partnerApp) {
        mFirebaseAnalytics.logEvent("partner_clicked", new Bundle());
        PartnerAppDetailsActivity.start(getContext(), partnerApp);
    }

    @OnClick(R.id.imageViewSettings)
    void onSettingsClick() {
        startActivity(new Intent(getContext(), SettingsNewActivity.class));
        SharedPreferenceHelper.setSettingPreviousScreen("Partner Apps", getContext());
    }
}
