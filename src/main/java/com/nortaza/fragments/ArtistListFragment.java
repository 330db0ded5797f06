/*
 * Shows the artist catalogue as a list grouped by letter, with a letter sidebar, and keeps one
 * course ready for a banner tap. onCreateView binds the views, creates the shared mArtists list
 * and the database helper, registers for the local "language_change" broadcast and starts a worker
 * thread. That thread reads the artists, sorts and filters them, groups them according to the app
 * language, and calls setUpAdapter, which copies the list and builds a new SectionAdapter on the
 * UI thread. A language change empties the adapter and reruns the same load. Separately,
 * onViewCreated requests course data; its first entry and the response cookies feed the banner
 * click, while item clicks open a songs screen and log analytics.
 */
package com.nortaza.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.camnter.easyrecyclerviewsidebar.EasyRecyclerViewSidebar;
import com.camnter.easyrecyclerviewsidebar.sections.EasyImageSection;
import com.camnter.easyrecyclerviewsidebar.sections.EasySection;
import com.nortaza.R;
import com.nortaza.adapters.SectionAdapter;
import com.nortaza.bottomlayout.CourseDetailsFragment;
import com.nortaza.bottomlayout.SongsListFragment;
import com.nortaza.courses.CookiesUtils;
import com.nortaza.helper.ArtistDbCreator;
import com.nortaza.models.ArtistJsonInfo;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.network.responseModels.courses.CoursesResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the sidebar touch callback, so touching a letter scrolls the list to the adapter
 * position of that section.
 */
public class ArtistListFragment extends BaseFragment implements EasyRecyclerViewSidebar.OnTouchSectionListener {
    /**
     * Filled on the worker thread; a copy is then handed to the adapter on the UI thread. The same
     * instance is reused across reloads.
     */
    private ArrayList<ArtistJsonInfo> mArtists;
    /**
     * Bound by ButterKnife in onCreateView and null before that, which is why setUserVisibleHint
     * checks it.
     */
    @BindView(R.id.rv_artists)
    EasyRecyclerView mArtistList;
    private ArtistDbCreator mArtistDbCreator;
    /**
     * Rebuilt on every load in setUpAdapter. The language-change receiver sets it to null until
     * the reload finishes. Its sections drive both the sidebar and letter scrolling.
     */
    private SectionAdapter mSectionAdapter;
    /**
     * Overlay handed to the sidebar as its floating view after each adapter build.
     */
    @BindView(R.id.fl_floating_view)
    RelativeLayout sectionFloatingVIew;
    /**
     * Label showing the touched letter; onTouchLetterSection makes it visible and sets its text.
     */
    @BindView(R.id.tv_section)
    TextView mSection;
    @BindView(R.id.rv_sidebar)
    EasyRecyclerViewSidebar mSideBar;
    View view;

    /**
     * Created in onCreateView; registerArtistClickedEvent logs through it.
     */
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Taken from the headers of the last course response that was kept, and passed with courseData
     * to CourseDetailsFragment on a banner tap.
     */
    private String cloudFrontCookies;

    public static ArtistListFragment newInstance() {
        return new ArtistListFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_artist_list, container, false);
        // Binding has to come before setRecyclerView and the adapter setup, since both use bound
        // views.
        ButterKnife.bind(this, view);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        setRecyclerView();
        // initValues must run before getArtistList: the worker thread reads mArtistDbCreator and
        // writes mArtists, and both are null until this call.
        initValues();
        attachClickListner();
        // Registered here and unregistered in onDestroyView, so the receiver lives only as long as
        // this view.
        addIntentFilter();
        getArtistList();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The course request runs alongside the artist load and may finish before or after it.
        // Banner clicks read whatever it has stored by then.
        getMonarchCourse();
    }

    /**
     * Stays null until a successful course response with at least one course arrives. Until then,
     * banner taps do nothing.
     */
    private CourseData courseData = null;

    private void getMonarchCourse() {
        // Monarch Course IDS
        Map<String, String> query = new HashMap<>();
        query.put("courseIds", "61c94683b7b5f53b27dec1ec");
        query.put("courseIds", "61895bb1b905fa001291dcb7");
        // The stored auth token goes with the query map. The call is enqueued, so the callback
        // below runs asynchronously.
        Call<CoursesResponse> apiCall = ApiClient.getApiInterface().getMonarchCourse(SharedPreferenceHelper.getAuthToken(getActivity()), query);
        apiCall.enqueue(new Callback<CoursesResponse>() {
            @Override
            public void onResponse(Call<CoursesResponse> call, Response<CoursesResponse> response) {
                // Only a successful response with a body, a course model and a non-empty course
                // list is kept. The first course and the cookies from the response headers are
                // stored together for the banner.
                if (response.isSuccessful() && response.body() != null && response.body().getCourseModel() != null && !response.body().getCourseModel().getCourseDataList().isEmpty()) {
                    cloudFrontCookies = CookiesUtils.getCloudFrontCookies(response.headers());
                    courseData = response.body().getCourseModel().getCourseDataList().get(0);
                } else if (response.code() == 401) {
                    // A 401 means the server rejected the token, so the user is logged out. Other
                    // error codes leave courseData and the cookies as they were.
                    performLogout(true);
                }
            }

            @Override
            public void onFailure(Call<CoursesResponse> call, Throwable t) {
                // Network failures are only logged. courseData stays null unless an earlier
                // response set it.
                Log.e("Monarch", "onFailure: ", t);
            }
        });


    }


    /**
     * Orders artists by name ignoring case, so "abba" and "ABBA" compare equal and "adele" sorts
     * before "Beatles".
     */
    private class CustomComparator implements Comparator<ArtistJsonInfo> {
        @Override
        public int compare(ArtistJsonInfo arg0, ArtistJsonInfo arg1) {
            return arg0.artistName.compareToIgnoreCase(arg1.artistName);
        }
    }

    private void getArtistList() {
        // The loader stays up until setUpAdapter posts the finished list back to the UI thread and
        // hides it.
        showLoader();
        // Each call starts a new thread. A language change therefore starts another load alongside
        // any that is still running.
        Thread mArtistListThread = new Thread(this::prepareArtistList);
        mArtistListThread.start();
    }

    //    attach OnScrollListener to recyclerview
    private void attachClickListner() {
        mArtistList.post(new Runnable() {
            @Override
            public void run() {
                mArtistList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            }
        });
    }


    private void setRecyclerView() {
        // Registers this fragment for sidebar touches. The sections themselves are supplied later,
        // in setUpAdapter, once an adapter exists.
        mSideBar.setOnTouchSectionListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // When the fragment becomes hidden, any fling is stopped and the list jumps back to its
        // first row, so it reopens at the top.
        if (!visible) {
            // Guards calls made before onCreateView has bound the list.
            if (mArtistList != null) {
                mArtistList.stopScroll();
                scrollToPosition(0);
            }
        }
        super.setUserVisibleHint(visible);
    }

    /**
     * Reloads the list on a language change, because handleSongLanguage filters and groups by
     * CommonUtilities.getLanguage.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter from addIntentFilter admits only "language_change", so that is the only
            // action that reaches this switch.
            switch (intent.getAction()) {
                case "language_change":
                    // Skipped when the fragment has no activity, because the reload needs one both
                    // for the database read and for posting to the UI thread.
                    if (getActivity() != null) {
                        // The shown list is emptied first, so stale artists disappear while the
                        // worker runs. The adapter reference is dropped because setUpAdapter
                        // creates a fresh one.
                        mArtists.clear();
                        if (mSectionAdapter != null) {
                            mSectionAdapter.setList(new ArrayList<>());
                            mSectionAdapter.notifyDataSetChanged();
                        }
                        mSectionAdapter = null;
                        getArtistList();
                    }
                    break;
            }
        }
    };

    private void addIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("language_change");
        // Uses the in-process LocalBroadcastManager, so only broadcasts sent inside this app reach
        // mReceiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);

    }

    @Override
    public void onDestroyView() {
        // Unregistering before super mirrors the registration in onCreateView, so a destroyed view
        // no longer triggers reloads.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    private void initValues() {
        mArtists = new ArrayList<>();
        // A single helper serves every reload. The worker thread uses it through
        // prepareArtistList.
        mArtistDbCreator = new ArtistDbCreator();
    }

    /**
     * Method to load new fragment into the container
     *
     * @param fragment - Fragment to be loaded
     * @return true if fragment is loaded sucessfully else return false
     */
    public boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            // Replacing the container and adding the transaction to the back stack lets Back
            // return to this list. getActivity() must be non-null here, which holds while the
            // fragment is attached.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return false;
    }

    private void setUpAdapter() {
        // Copies mArtists on the worker thread before posting. The adapter then holds a list that
        // later clears or reloads of mArtists cannot change.
        ArrayList<ArtistJsonInfo> artists = new ArrayList<>(mArtists);
        // Objects.requireNonNull throws if the fragment was detached before loading ended. This
        // runs inside prepareArtistList's try block, so that exception is caught and printed
        // there.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            // The lambda runs on the UI thread, where the loader shown by getArtistList is hidden
            // and the views are touched.
            hideLoader();
            (mSectionAdapter = new SectionAdapter(new SectionAdapter.OnClickActionsListener() {
                @Override
                public void onListItemClick(ArtistJsonInfo artistJsonInfo) {
                    // Logs the tap first, then opens the songs screen for that artist's name and
                    // id.
                    registerArtistClickedEvent(artistJsonInfo.artistName, artistJsonInfo.artistId);
                    loadFragment(new SongsListFragment(artistJsonInfo.artistName, artistJsonInfo.artistId));
                }

                @Override
                public void onBannerClick() {
                    // Banner taps before the course request succeeds are ignored, because
                    // courseData is still null.
                    if (courseData != null) {
                        loadFragment(new CourseDetailsFragment(courseData, cloudFrontCookies));
                    }
                }
            })).setList(artists);
            mSectionAdapter.notifyDataSetChanged();
            // The adapter is attached before the sidebar reads its sections, so letter touches map
            // to positions in the list now shown.
            mArtistList.setAdapter(mSectionAdapter);
            mSideBar.setFloatView(sectionFloatingVIew);
            // Sections come from the adapter just built. After every reload the sidebar matches
            // the current grouping.
            mSideBar.setSections(mSectionAdapter.getSections());
        });
    }

    private void registerArtistClickedEvent(String artistName, String artistId) {
        // Sends the same event name and the same two fields to Firebase Analytics and to Segment.
        Bundle bundle = new Bundle();
        bundle.putString("artist_name", artistName);
        bundle.putString("artist_id", artistId);
        mFirebaseAnalytics.logEvent("browse_artist", bundle);
        Analytics.with(getContext()).track("browse_artist",
                new Properties()
                        .putValue("artist_name", artistName)
                        .putValue("artist_id", artistId));
    }

    /**
     * Runs on the worker thread started by getArtistList and ends by calling setUpAdapter through
     * one of the two grouping methods.
     */
    private void prepareArtistList() {
        try {
            // getActivity() is read on this thread. The helper receives whatever it returns at
            // that moment.
            ArrayList<ArtistJsonInfo> list = mArtistDbCreator.getArtistList(getActivity());
            // Sorting first sets the alphabetical order. The grouping steps that follow keep it,
            // because they copy in order and Collections.sort is stable.
            Collections.sort(list, new CustomComparator());
            ArrayList<ArtistJsonInfo> mSortedArtistList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Artists flagged is_deleted are dropped before grouping, so they never reach
                // either grouping method.
                if (!list.get(i).is_deleted) {
                    mSortedArtistList.add(list.get(i));
                }
            }
            handleSongLanguage(mSortedArtistList);
        } catch (Exception e) {
            // Any exception from reading, sorting, grouping or the detached check in setUpAdapter
            // is caught and printed here. The shown list is then not replaced.
            e.printStackTrace();
        }
    }

    private void handleSongLanguage(ArrayList<ArtistJsonInfo> list) {
        // With language "chinese", every remaining artist is kept. Otherwise, names that pass
        // neither isCharOnly nor isAlpha are dropped, and the groups are reordered premium-first.
        if (CommonUtilities.getLanguage(getActivity()).equals("chinese")) {
            Log.e("II Step", "II Step");
            chineseAndEnglishSongs(list);
        } else {
            removeChineseSongs(list);
        }
    }

    private void chineseAndEnglishSongs(ArrayList<ArtistJsonInfo> list) {
        ArrayList<ArtistJsonInfo> mEngSongs = new ArrayList<>();
        ArrayList<ArtistJsonInfo> mChineseSongs = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            // Builds a fresh ArtistJsonInfo that copies only name, id and hasPremiumSong, plus a
            // computed headerChar. Other fields keep their defaults.
            ArtistJsonInfo artistJsonInfo = new ArtistJsonInfo();

            // A name passing isCharOnly gets its first character upper-cased as the header, so
            // "beatles" gets "B". Every other name gets "#". Both groups keep the alphabetical
            // order from prepareArtistList.
            if (CommonUtilities.isCharOnly(list.get(i).artistName)) {
                artistJsonInfo.artistName = list.get(i).artistName;
                artistJsonInfo.artistId = list.get(i).artistId;
                artistJsonInfo.headerChar = Character.toString(list.get(i).artistName.charAt(0)).toUpperCase();
                artistJsonInfo.hasPremiumSong = list.get(i).hasPremiumSong;
                mEngSongs.add(artistJsonInfo);
            } else {
                artistJsonInfo.artistName = list.get(i).artistName;
                artistJsonInfo.artistId = list.get(i).artistId;
                artistJsonInfo.headerChar = "#";
                artistJsonInfo.hasPremiumSong = list.get(i).hasPremiumSong;
                mChineseSongs.add(artistJsonInfo);
            }
        }
        // The header-letter group comes before the "#" group. Sorted [a1, h2, a3], where only h2
        // fails isCharOnly, becomes [a1, a3, h2].
        mArtists.clear();
        mArtists.addAll(mEngSongs);
        mArtists.addAll(mChineseSongs);
        setUpAdapter();
    }

    private void removeChineseSongs(ArrayList<ArtistJsonInfo> list) {
        ArrayList<ArtistJsonInfo> mEngSongs = new ArrayList<>();
        ArrayList<ArtistJsonInfo> mChineseSongs = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            ArtistJsonInfo artistJsonInfo = new ArtistJsonInfo();

            // Same copy and header rule as chineseAndEnglishSongs.
            if (CommonUtilities.isCharOnly(list.get(i).artistName)) {
                artistJsonInfo.artistName = list.get(i).artistName;
                artistJsonInfo.artistId = list.get(i).artistId;
                artistJsonInfo.headerChar = Character.toString(list.get(i).artistName.charAt(0)).toUpperCase();
                artistJsonInfo.hasPremiumSong = list.get(i).hasPremiumSong;
                mEngSongs.add(artistJsonInfo);
            } else if (CommonUtilities.isAlpha(list.get(i).artistName)) {
                artistJsonInfo.artistName = list.get(i).artistName;
                artistJsonInfo.artistId = list.get(i).artistId;
                artistJsonInfo.headerChar = "#";
                artistJsonInfo.hasPremiumSong = list.get(i).hasPremiumSong;
                mChineseSongs.add(artistJsonInfo);
            }
        }

        // This merge is only an intermediate step. mArtists is cleared again below and rebuilt by
        // first character.
        mArtists.clear();
        mArtists.addAll(mEngSongs);
        mArtists.addAll(mChineseSongs);

        ArrayList<ArtistJsonInfo> premiumSongListA = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            // Each letter bucket matches the first character in either case. Because the list was
            // sorted ignoring case, bucket A holds names in alphabetical order, such as [abba,
            // Adele, Aqua].
            if (mArtists.get(i).artistName.startsWith("A") || mArtists.get(i).artistName.startsWith("a")) {
                premiumSongListA.add(mArtists.get(i));
            }
        }

        // The stable sort puts premium artists first while keeping alphabetical order inside each
        // half. [Abba free, Adele premium, Aqua premium] becomes [Adele, Aqua, Abba].
        Collections.sort(premiumSongListA, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListB = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("B") || mArtists.get(i).artistName.startsWith("b")) {
                premiumSongListB.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListB, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListC = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("C") || mArtists.get(i).artistName.startsWith("c")) {
                premiumSongListC.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListC, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListD = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("D") || mArtists.get(i).artistName.startsWith("d")) {
                premiumSongListD.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListD, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListE = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("E") || mArtists.get(i).artistName.startsWith("e")) {
                premiumSongListE.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListE, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListF = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("F") || mArtists.get(i).artistName.startsWith("f")) {
                premiumSongListF.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListF, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListG = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("G") || mArtists.get(i).artistName.startsWith("g")) {
                premiumSongListG.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListG, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListH = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("H") || mArtists.get(i).artistName.startsWith("h")) {
                premiumSongListH.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListH, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListI = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("I") || mArtists.get(i).artistName.startsWith("i")) {
                premiumSongListI.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListI, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListJ = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("J") || mArtists.get(i).artistName.startsWith("j")) {
                premiumSongListJ.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListJ, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListK = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("K") || mArtists.get(i).artistName.startsWith("k")) {
                premiumSongListK.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListK, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListL = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("L") || mArtists.get(i).artistName.startsWith("l")) {
                premiumSongListL.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListL, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListM = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("M") || mArtists.get(i).artistName.startsWith("m")) {
                premiumSongListM.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListM, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListN = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("N") || mArtists.get(i).artistName.startsWith("n")) {
                premiumSongListN.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListN, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListO = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("O") || mArtists.get(i).artistName.startsWith("o")) {
                premiumSongListO.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListO, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListP = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("P") || mArtists.get(i).artistName.startsWith("p")) {
                premiumSongListP.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListP, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListQ = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("Q") || mArtists.get(i).artistName.startsWith("q")) {
                premiumSongListQ.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListQ, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListR = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("R") || mArtists.get(i).artistName.startsWith("r")) {
                premiumSongListR.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListR, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListS = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            // Like every letter bucket, S scans the whole intermediate list once, so building all
            // 26 letter buckets reads mArtists 26 times.
            if (mArtists.get(i).artistName.startsWith("S") || mArtists.get(i).artistName.startsWith("s")) {
                premiumSongListS.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListS, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListT = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("T") || mArtists.get(i).artistName.startsWith("t")) {
                premiumSongListT.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListT, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListU = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("U") || mArtists.get(i).artistName.startsWith("u")) {
                premiumSongListU.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListU, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListV = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("V") || mArtists.get(i).artistName.startsWith("v")) {
                premiumSongListV.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListV, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListW = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("W") || mArtists.get(i).artistName.startsWith("w")) {
                premiumSongListW.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListW, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListX = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("X") || mArtists.get(i).artistName.startsWith("x")) {
                premiumSongListX.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListX, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListY = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("Y") || mArtists.get(i).artistName.startsWith("y")) {
                premiumSongListY.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListY, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongListZ = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("Z") || mArtists.get(i).artistName.startsWith("z")) {
                premiumSongListZ.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongListZ, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongList0 = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            // Digit buckets test one character each, since digits have no case.
            if (mArtists.get(i).artistName.startsWith("0")) {
                premiumSongList0.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongList0, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongList1 = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("1")) {
                premiumSongList1.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongList1, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongList2 = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("2")) {
                premiumSongList2.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongList2, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongList3 = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("3")) {
                premiumSongList3.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongList3, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongList4 = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("4")) {
                premiumSongList4.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongList4, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongList5 = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("5")) {
                premiumSongList5.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongList5, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongList6 = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("6")) {
                premiumSongList6.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongList6, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongList7 = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("7")) {
                premiumSongList7.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongList7, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongList8 = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("8")) {
                premiumSongList8.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongList8, new PremiumSongComparator());

        ArrayList<ArtistJsonInfo> premiumSongList9 = new ArrayList<>();
        for (int i = 0; i < mArtists.size(); i++) {
            if (mArtists.get(i).artistName.startsWith("9")) {
                premiumSongList9.add(mArtists.get(i));
            }
        }

        Collections.sort(premiumSongList9, new PremiumSongComparator());


        List<ArtistJsonInfo> premiumSongList = new ArrayList<>();
        // Digit buckets are joined in order 0 to 9.
        premiumSongList.addAll(premiumSongList0);
        premiumSongList.addAll(premiumSongList1);
        premiumSongList.addAll(premiumSongList2);
        premiumSongList.addAll(premiumSongList3);
        premiumSongList.addAll(premiumSongList4);
        premiumSongList.addAll(premiumSongList5);
        premiumSongList.addAll(premiumSongList6);
        premiumSongList.addAll(premiumSongList7);
        premiumSongList.addAll(premiumSongList8);
        premiumSongList.addAll(premiumSongList9);

        // This second sort is stable. It moves every premium digit-start artist ahead of every
        // free one across all digits, keeping digit order within each half. [2Pac free, 3 Doors
        // premium] becomes [3 Doors, 2Pac].
        Collections.sort(premiumSongList, new PremiumSongComparator());


        // Final order is A through Z, then the digit list. Membership depends only on the name's
        // first character, not on headerChar. A "#" entry starting with a Latin letter lands in
        // that letter's group. A name starting with anything other than A–Z, a–z or 0–9 is not
        // carried over.
        mArtists.clear();
        mArtists.addAll(premiumSongListA);
        mArtists.addAll(premiumSongListB);
        mArtists.addAll(premiumSongListC);
        mArtists.addAll(premiumSongListD);
        mArtists.addAll(premiumSongListE);
        mArtists.addAll(premiumSongListF);
        mArtists.addAll(premiumSongListG);
        mArtists.addAll(premiumSongListH);
        mArtists.addAll(premiumSongListI);
        mArtists.addAll(premiumSongListJ);
        mArtists.addAll(premiumSongListK);
        mArtists.addAll(premiumSongListL);
        mArtists.addAll(premiumSongListM);
        mArtists.addAll(premiumSongListN);
        mArtists.addAll(premiumSongListO);
        mArtists.addAll(premiumSongListP);
        mArtists.addAll(premiumSongListQ);
        mArtists.addAll(premiumSongListR);
        mArtists.addAll(premiumSongListS);
        mArtists.addAll(premiumSongListT);
        mArtists.addAll(premiumSongListU);
        mArtists.addAll(premiumSongListV);
        mArtists.addAll(premiumSongListW);
        mArtists.addAll(premiumSongListX);
        mArtists.addAll(premiumSongListY);
        mArtists.addAll(premiumSongListZ);
        mArtists.addAll(premiumSongList);

        // setUpAdapter copies this rebuilt list before handing it to the UI thread.
        setUpAdapter();
    }

    @Override
    public void onTouchLetterSection(int position, EasySection section) {
        mSection.setVisibility(View.VISIBLE);
        mSection.setText(section.letter);
        // The sidebar reports a section index, which the adapter turns into an adapter position.
        // mSectionAdapter must be set at this point.
        scrollToPosition(mSectionAdapter.getPositionForSection(position));
    }

    @Override
    public void onTouchImageSection(int position, EasyImageSection section) {

    }

    /**
     * Scroll to a special position
     *
     * @param position this position
     */
    private void scrollToPosition(int position) {
        // An offset of 0 puts the row flush with the list's top edge. Plain scrollToPosition would
        // only scroll far enough to make the row visible.
        mArtistList.getLinearLayoutManager().scrollToPositionWithOffset(position, 0);
    }

    /**
     * The arguments are swapped so that true sorts before false. For a premium arg0 and a free
     * arg1, Boolean.compare(false, true) is -1, so arg0 comes first. Artists with equal flags
     * compare equal, which lets the stable sort keep their earlier order.
     */
    private class PremiumSongComparator implements Comparator<ArtistJsonInfo> {
        @Override
        public int compare(ArtistJsonInfo arg0, ArtistJsonInfo arg1) {
            return Boolean.compare(arg1.hasPremiumSong, arg0.hasPremiumSong);
        }
    }

}
