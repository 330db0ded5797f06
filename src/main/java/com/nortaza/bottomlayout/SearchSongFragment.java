/*
 * Runs a song search screen where typed text fetches auto-suggestions, submitted text fetches
 * paged full results, and a four-page tab pager shows whenever no results are on screen. Typing
 * reaches onQueryTextChange, which posts mSearchRunnable to send the suggestion request, while
 * submitting calls performFullSearch. Both requests report to mResponseCallback, which tells them
 * apart by request URL and fills mAutoSearchResults or mFullSearchResults, the lists the two
 * adapters draw from. Scrolling the full list asks for later pages through onLoadMore, gated by
 * mLoading and mIsNextPage, with pageNo advanced after each full-search reply. Local broadcasts
 * about ratings and favourites patch the shown rows and the stored recent songs.
 */
package com.nortaza.bottomlayout;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.nortaza.R;
import com.nortaza.adapters.AutoSuggestedAdapter;
import com.nortaza.adapters.FullSearchAdapter;
import com.nortaza.adapters.ViewPagerAdapter;
import com.nortaza.dialogs.ItemClickListener;
import com.nortaza.fragments.ArtistListFragment;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.fragments.FavouriteFragment;
import com.nortaza.fragments.MyLibraryFragment;
import com.nortaza.fragments.RecentSongFragment;
import com.nortaza.models.ArtistInfo;
import com.nortaza.models.AutoSuggesionResponse;
import com.nortaza.models.AutosuggestedItemWithType;
import com.nortaza.models.FullSearchResponse;
import com.nortaza.models.FullSearchResultToDisplay;
import com.nortaza.models.SingleSongModel;
import com.nortaza.network.ApiClient;
import com.nortaza.ormlite.DbSongsHelper;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewMedium;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the item click listener handed to both adapters and as the query listener set on the
 * search view in initialiseValues.
 */
public class SearchSongFragment extends BaseFragment implements
        ItemClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.segmented_btn)
    SegmentedButtonGroup segmentBtn;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.suggested_list)
    RecyclerView mAutoSuggestedRecyclerView;

    @BindView(R.id.no_records)
    GothamTextViewMedium mNo_Records;


    @BindView(R.id.full_search_list)
    RecyclerView mFullSearchRecycler;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    TextView title;
    private SearchView mSearchView;

    public FirebaseAnalytics mFirebaseAnalytics;

    private ArrayList<AutosuggestedItemWithType> mAutoSearchResults;
    private ArrayList<FullSearchResultToDisplay> mFullSearchResults;
    private AutoSuggestedAdapter mAutoSuggestedAdapter;
    private FullSearchAdapter mFullSearchAdapter;
    private ViewPagerAdapter mViewPagerAdapter;
    private String language;
    private AutoSuggesionResponse mAutoSugeestedResult;
    private FullSearchResponse mFullSearchResponse;
    /**
     * The four tab constants are the segmented button positions and also the pager page indices,
     * matching the order in which setUpViewPager adds the pages.
     */
    private final int ARTIST_SEARCH = 0;
    private final int RECENT_SEARCH = 1;
    private final int FAVOURITE = 2;
    private final int MY_LIBRARY = 3;
    /**
     * Holds the trimmed text of the latest search. onLoadMore searches it and the suggestion
     * callback checks that it is not empty, and typing two or more characters overwrites it as
     * well as submitting.
     */
    public static String mWordToSearch;
    /**
     * Holds the untrimmed text that mSearchRunnable reads when it runs, not when it is posted.
     */
    private String mQuery;
    private int currentTabIndex;
    private DbSongsHelper songHelper;
    /**
     * True after a submit and false after typing, so a suggestion reply that arrives once a full
     * search has started is ignored.
     */
    private boolean isFullSearchPreform;
    private String mRatingSongId;
    public static boolean FavStatusChageForSong;
    public static String songIDWhenFavStatusChanged;
    private String mFavouriteSongId;
    private boolean mIsFavourite;

     /**
      * False for the first page of a submitted search and true for pages from onLoadMore.
      * prepareFullSearchItem clears the list and adds artist rows only when it is false.
      */
     boolean isPaginatedData = false;
    /**
     * Copied from the nextPage flag of each full-search reply; scrolling asks for no further page
     * once it is false.
     */
    private boolean mIsNextPage;
    private boolean mLoading;

    /**
     * Number of rows of slack used by the scroll check that triggers the next page.
     */
    private int mVisibleThreshold = 7;
    private int offset = 0;
    /**
     * Page number of the next full-search request, kept as a double because getSongsList takes a
     * double. A submit resets it to 1.0 and each successful full-search reply adds one.
     */
    private double pageNo = 1.0;

    /**
     * Only posts and removes mSearchRunnable. Its callback returns false, and posted runnables run
     * without reaching it.
     */
    private Handler mSearchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    private Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            getAutoCompleteSearchResults(mQuery);
        }
    };

    /**
     * Latest suggestion call. It is built in initialiseValues so onQueryTextChange can cancel it
     * before any suggestion has been sent, and it is replaced on each lookup. Full-search calls
     * use a local variable of the same name in performFullSearch and are never stored here.
     */
    Call<AutoSuggesionResponse> getSongsList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated view fields of this fragment to the inflated layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search_song, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // initialiseValues looks the same views up again by id, which also builds the pager, both
        // lists and their adapters.
        initialiseValues(view);
        initDbValues();
        // Records this screen as the previous settings screen.
        SharedPreferenceHelper.setSettingPreviousScreen("Search Song", getActivity());

    }


    /**
     * Maps a pager position to the screen name it reports; any position other than 0, 1 or 2 is
     * reported as MyLibrary.
     */
    private void setAnalytics(int position) {
        if (position == 0) {
            Analytics.with(getActivity()).track("screen_view", new Properties().putValue("screen_name", "ArtistList"));
        } else if (position == 1) {
            Analytics.with(getActivity()).track("screen_view", new Properties().putValue("screen_name", "RecentSong"));
        } else if (position == 2) {
            Analytics.with(getActivity()).track("screen_view", new Properties().putValue("screen_name", "Favourite"));

        } else {
            Analytics.with(getActivity()).track("screen_view", new Properties().putValue("screen_name", "MyLibrary"));


        }
    }

    private void setUpViewPager() {
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPagerAdapter.addFragment(new ArtistListFragment(), "");
        mViewPagerAdapter.addFragment(new RecentSongFragment(), "");
        mViewPagerAdapter.addFragment(new FavouriteFragment(), "");
        mViewPagerAdapter.addFragment(new MyLibraryFragment(), "");
        mViewPager.setAdapter(mViewPagerAdapter);
        // The limit equals the page count, so all four pages stay alive and switching tabs does
        // not recreate them.
        mViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
        // Reports the first page as viewed, since opening the pager does not fire onPageSelected.
        // The try keeps an analytics error from stopping setup before the page listener is added.
        try {
            Analytics.with(getActivity()).track("screen_view", new Properties().putValue("screen_name", "ArtistList"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setAnalytics(mViewPager.getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Called from the delayed runnable in onResume, so it runs again after every resume. Setting
     * the segmented button listener replaces any earlier one.
     */
    private void attachListner() {
        segmentBtn.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {

                switch (position) {
                    case ARTIST_SEARCH:

                        // Clearing the query calls onQueryTextChange with empty text, which hides
                        // both result lists, cancels the pending suggestion call and shows the
                        // pager. Passing false keeps the empty text from being submitted.
                        mSearchView.setQuery("", false);
                        handleVisibilityOnTabClick();
                        mViewPager.setCurrentItem(ARTIST_SEARCH);
                        currentTabIndex = ARTIST_SEARCH;
                        break;

                    case RECENT_SEARCH:
                        // The Recent tab opens only once the stored recents are mapped; otherwise
                        // a toast is shown and the pager page and currentTabIndex stay as they
                        // were.
                        if (SharedPreferenceHelper.areRecentsMapped(getContext())) {
                            mFirebaseAnalytics.logEvent("recent_clicked", new Bundle());

                            mSearchView.setQuery("", false);
                            handleVisibilityOnTabClick();
                            mViewPager.setCurrentItem(RECENT_SEARCH);
                            currentTabIndex = RECENT_SEARCH;
                        } else {
                            Toast.makeText(getActivity(), "Recent songs are being updated, please check back later.", Toast.LENGTH_LONG).show();
                        }
                        break;
                    // The Favourite tab neither clears the query nor changes which view is
                    // visible.
                    case FAVOURITE:
                        mViewPager.setCurrentItem(FAVOURITE);
                        currentTabIndex = FAVOURITE;
                        break;
                    case MY_LIBRARY:

                        // Guest users get the guest popup instead of the library page.
                        if (!SharedPreferenceHelper.isGuestUser(getContext())) {
                            handleVisibilityOnTabClick();
                            mViewPager.setCurrentItem(MY_LIBRARY);
                            currentTabIndex = MY_LIBRARY;
                        } else {
                            showGuestUserPopup();
                        }
                        break;
                }
            }
        });

        mAutoSuggestedRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clears search focus when a touch on the suggestion list ends. Returning false
                // lets the list still handle the touch itself.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    mSearchView.clearFocus();

                }
                return false;
            }
        });

        mAutoSuggestedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mSearchView != null) {
                    mSearchView.clearFocus();
                }
            }
        });


        // Requests the next page of full results as the user scrolls down near the middle of the
        // loaded rows.
        mFullSearchRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mSearchView != null) {
                    mSearchView.clearFocus();
                }
                // The cast relies on the LinearLayoutManager set in setUpFullSearchRecyclerView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only downward scrolls are checked. Example: 40 rows with rows 10 to 16 visible
                // gives middleValue 20 and midValueOfOffsets 13, and 20 <= 13 + 7 loads the next
                // page. With rows 9 to 15 visible, 12 + 7 = 19 is below 20, so nothing loads yet.
                if (dy > 0) {
                    int totalItemCount = layoutManager.getItemCount();
                    int listScrollOffSet = layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition();
                    int middleValue = totalItemCount / 2;
                    int midValueOfOffsets = listScrollOffSet / 2;

                   if (!mLoading &&
                            (middleValue <= (midValueOfOffsets + mVisibleThreshold)) && mIsNextPage) {
                       // mLoading blocks further page requests while one is in flight. It is
                       // cleared when the page request ends or cannot be sent.
                       mLoading = true;
                        onLoadMore(pageNo);
                    }
                }
            }
        });
    }


    /**
     * Shows the guest warning dialog; one button only dismisses it and the other calls
     * performLogoutAndGoLogin.
     */
    @Override
    public void showGuestUserPopup() {
        DialogInterface.OnClickListener ontopClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener onImportClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performLogoutAndGoLogin();
            }
        };

        CommonUtilities.showAlertDialog(getContext(), getResources().getString(R.string.guest_access_warning), android.R.drawable.ic_dialog_info, ontopClick, onImportClick);
    }

    /**
     * Setting isPaginatedData makes prepareFullSearchItem append song rows instead of replacing
     * the list.
     */
    private void onLoadMore( double pageNumber) {
        isPaginatedData = true;

        performFullSearch(pageNumber, mWordToSearch);
    }

    /**
     * Acts only while the pager is hidden, switching back from either result list to the pager.
     */
    private void handleVisibilityOnTabClick() {
        if (mViewPager.getVisibility() == View.GONE) {
            mAutoSuggestedRecyclerView.setVisibility(View.GONE);
            mFullSearchRecycler.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens a helper and its writable database, then replaces the helper with the one
     * OpenHelperManager provides.
     */
    private void initDbValues() {
        songHelper = new DbSongsHelper(getActivity());
        songHelper.getWritableDatabase();
        songHelper = OpenHelperManager.getHelper(getActivity(), DbSongsHelper.class);
    }

    private void initialiseValues(View view) {
        mAutoSuggestedRecyclerView = view.findViewById(R.id.suggested_list);
        mFullSearchRecycler = view.findViewById(R.id.full_search_list);
        mViewPager = view.findViewById(R.id.view_pager);
        mSearchView = view.findViewById(R.id.search_view);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mNo_Records = view.findViewById(R.id.no_records);
        mToolbar = view.findViewById(R.id.toolbar);
        title = mToolbar.findViewById(R.id.title);
        title.setText(R.string.nortaza);
        // Finds the search view's inner text field so the query and hint text can be recoloured.
        EditText editCancel = (EditText) mSearchView.findViewById(R.id.search_src_text);
        editCancel.setTextColor(getResources().getColor(R.color.alto));
        editCancel.setHintTextColor(getResources().getColor(R.color.off_white));
        mSearchView.setQueryHint(getResources().getString(R.string.hint_search_song_text));
        mSearchView.setOnQueryTextListener(this);
        setUpViewPager();
        mAutoSearchResults = new ArrayList<>();
        mFullSearchResults = new ArrayList<>();
        setUpAutoSuggestRecyclerView();
        setUpFullSearchRecyclerView();

      String instrument = SharedPreferenceHelper.isInstrumentTypeBass(getActivity());
        // Builds a suggestion call without sending it, so getSongsList is never null when
        // onQueryTextChange cancels it.
        getSongsList = ApiClient.getApiInterface().getAutoSuggesions(SharedPreferenceHelper.getAuthToken
                (getActivity()), mQuery, language, "8.3",instrument.toLowerCase());
    }

    @Override
    public void onPause() {
        // Drops search focus before the fragment pauses.
        if (mSearchView != null) {
            mSearchView.clearFocus();
        }
        super.onPause();
    }

    /**
     * Empty text does nothing, one character only shows the pager, and two or more run a full
     * search for page 1. The length test uses the untrimmed text, so a submit of " a" searches for
     * "a".
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        mSearchView.clearFocus();
        if (!"".equals(query)) {
            pageNo = 1.0;
            if (query.length() > 1) {
                mWordToSearch = query.trim();
                isFullSearchPreform = true;
                mProgressBar.setVisibility(View.VISIBLE);
                isPaginatedData = false;
                showLoader();
                logSearchEvent(query, "searchFull");
                // The untrimmed query is passed because performFullSearch trims it itself.
                performFullSearch(pageNo, query);
                Analytics.with(getActivity()).track("browse_artist", new Properties().putValue("artist_name", query).putValue("artist_name", query));
                Analytics.with(getActivity()).track("search", new Properties().putValue("query_length", query.length()).putValue("query", query).putValue("screen_name", "Song"));
            } else {
                mViewPager.setVisibility(View.VISIBLE);
            }
        }

        // Returning false lets the search view run its default submit handling as well.
        return false;
    }

    /**
     * Text of one character or less resets the screen to the pager and empties both result lists.
     * Longer text schedules a suggestion lookup.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

            mProgressBar.setVisibility(View.GONE);
            if (newText.length() <= 1) {
                mViewPager.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                // Cancels the latest suggestion call so a reply for the earlier text does not
                // refill the list that is cleared below.
                getSongsList.cancel();
                mNo_Records.setVisibility(View.GONE);
                int size = mFullSearchResults.size();
                mFullSearchResults.clear();
                mFullSearchAdapter.notifyItemRangeRemoved(0, size - 1);
                mFullSearchAdapter.notifyDataSetChanged();
                int searchResultLength = mAutoSearchResults.size();
                mAutoSearchResults.clear();
                mAutoSuggestedAdapter.notifyItemRangeRemoved(0, searchResultLength - 1);
                mAutoSuggestedAdapter.notifyDataSetChanged();

            } else {
                // Longer text asks for suggestions; only the latest text is looked up.
                mQuery = newText;
                mWordToSearch = newText.trim();
                isFullSearchPreform = false;
                // Drops a posted lookup that has not run yet before posting the new one.
                mSearchHandler.removeCallbacks(mSearchRunnable);
                mSearchHandler.post(mSearchRunnable);
            }
        return false;
    }

    /**
     * Does nothing while offline. Otherwise it shows the progress bar and sends a suggestion
     * request whose reply is handled by mResponseCallback.
     */
    private void getAutoCompleteSearchResults(String query) {
        if (CommonUtilities.isNetworkAvailable(getActivity())) {
            try {
                logSearchEvent(query, "searchAutoComplete");
                mProgressBar.setVisibility(View.VISIBLE);
                language = getLanguage();
                // Cancels the previous suggestion call if it was sent and not yet cancelled, so
                // its reply does not replace newer suggestions.
                if(getSongsList.isExecuted() && !getSongsList.isCanceled()){
                    getSongsList.cancel();
                }
                String instrument = SharedPreferenceHelper.isInstrumentTypeBass(getActivity());
                getSongsList = ApiClient.getApiInterface().getAutoSuggesions(SharedPreferenceHelper.getAuthToken
                        (getActivity()), query.trim(), language, "8.3",instrument.toLowerCase());
                getSongsList.enqueue(mResponseCallback);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void logSearchEvent(String searchWord, String event) {
        Bundle bundle = new Bundle();
        bundle.putString("query", searchWord);
        mFirebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * Maps the stored language code to the name sent with requests, for example "de" gives
     * "germany". Unknown codes fall back to "en-US". It also writes the language field.
     */
    private String getLanguage() {

        switch (SharedPreferenceHelper.getLanguage(getActivity())) {

            case "en-US":
                language = "english";
                break;

            case "es-ES":
                language = "spain";
                break;
            case "de":
                language = "germany";
                break;
            case "fr":
                language = "french";
                break;
            case "zh-CN":
                language = "chinese";
                break;
            case "ja":
                language = "japan";
                break;

            case "ko":
                language = "korea";
                break;
            default:
                language = "en-US";
        }

        return language;
    }


    @Override
    public void onResume() {
        // Shows the loader, then after 500 ms on the main thread attaches the listeners, registers
        // the broadcast receiver and hides the loader.
        showLoader();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                attachListner();
                addIntentFilter();
                hideLoader();
            }
        }, 500);
        super.onResume();
    }

    /**
     * Sends a full-search request for one page with the trimmed query. The local call is not
     * stored in the getSongsList field, so clearing the search box does not cancel it.
     */
    private void performFullSearch(double pageNumber, String query) {
        if (CommonUtilities.isNetworkAvailable(getActivity())) {
            mSearchView.clearFocus();
            mProgressBar.setVisibility(View.VISIBLE);
            language = getLanguage();
            String instrument = SharedPreferenceHelper.isInstrumentTypeBass(getActivity());
            Call<FullSearchResponse> getSongsList = ApiClient.getApiInterface().getSongsList(SharedPreferenceHelper.getAuthToken
                    (getActivity()), pageNumber, query.trim(), language, "8.3",instrument);
            getSongsList.enqueue(mResponseCallback);
        } else {
            // When offline, clearing mLoading lets a later scroll try the same page again.
            mLoading = false;
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    private void addIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("isFavourite");
        intentFilter.addAction("new_rating");
        // Unregistering first keeps repeated resumes from leaving more than one registration.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Stops broadcasts once the fragment is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    // Shared by the auto-suggestion, full search and favourite calls; the request URL tells them apart
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            hideLoader();
            // Clears mLoading for every full-search reply, including failed and 401 replies, so
            // paging can resume.
            if (call.request().url().toString().contains("songs/getAllSongs")) {
                mLoading = false;
            }

            if (response.isSuccessful()) {

                if (call.request().url().toString().contains("songs/autoSuggestion")) {
                    // Suggestions are shown only if no full search has been submitted since and
                    // the current word is not empty.
                    if (!isFullSearchPreform && !TextUtils.isEmpty(mWordToSearch)) {
                        mFullSearchRecycler.setVisibility(View.GONE);
                        mAutoSuggestedRecyclerView.setVisibility(View.VISIBLE);
                        mViewPager.setVisibility(View.GONE);
                        mAutoSugeestedResult = (AutoSuggesionResponse) response.body();

                        if (mAutoSearchResults == null) {
                            mProgressBar.setVisibility(View.GONE);
                            mNo_Records.setVisibility(View.VISIBLE);

                        } else {
                            mNo_Records.setVisibility(View.GONE);
                            prepareAutoResultItem(mAutoSugeestedResult);


                        }

                    }
                } else if (call.request().url().toString().contains("songs/getAllSongs")) {
                    // The first page's reply leaves pageNo at 2.0. The request for page 2 is then
                    // sent with 2.0 and its reply makes it 3.0, so an empty later page keeps the
                    // rows already shown.
                    pageNo ++;
                    mProgressBar.setVisibility(View.GONE);
                    mLoading=false;
                    mFullSearchRecycler.setVisibility(View.VISIBLE);
                    mAutoSuggestedRecyclerView.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.GONE);
                    mFullSearchResponse = (FullSearchResponse) response.body();
                    // When mFullSearch is null nothing is added, and the no-records view is shown
                    // only for the first page (pageNo at most 2 after the bump).
                    if(mFullSearchResponse.mFullSearch != null) {
                        if(mFullSearchResponse.mFullSearch.singleSongModels == null && mFullSearchResponse.mFullSearch.artistList == null
                                && pageNo<=2){
                            mFullSearchResults.clear();
                            mFullSearchAdapter.notifyDataSetChanged();
                            mNo_Records.setVisibility(View.VISIBLE);

                        } else {
                            mNo_Records.setVisibility(View.GONE);
                            prepareFullSearchItem(mFullSearchResponse);

                        }
                        // An empty first page still updates mIsNextPage from the reply.
                        mIsNextPage = mFullSearchResponse.mFullSearch.nextPage;
                    } else {
                       if(pageNo<=2) {
                           mFullSearchResults.clear();
                           mFullSearchAdapter.notifyDataSetChanged();
                           mNo_Records.setVisibility(View.VISIBLE);
                       }
                    }


                    } else if (call.request().url().toString().contains("songs/favSong")) {
                    // A favourite reply writes the status held in the static fields to the stored
                    // recent songs.
                    setFavoriteinDB();
                }
                } else if (response.code() == 401) {
                // An unauthorised reply logs the user out.
                performLogout(true);
            }
        }

        // Clears mLoading for full-search failures. The progress bar is hidden unless the
        // throwable's text contains "IOException".
        @Override
        public void onFailure(Call call, Throwable t) {
            hideLoader();
            if (call.request().url().toString().contains("songs/getAllSongs")) {
                mLoading = false;
            }
            if (!t.toString().contains("IOException")) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    };


    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "new_rating" carries song_rating, read as 0.0 when missing, and song_id.
            // "isFavourite" carries the flag, read as false when missing, and song_id.
            switch (intent.getAction()) {
                case "new_rating":
                    double rating = intent.getDoubleExtra("song_rating", 0.0);
                    mRatingSongId = intent.getStringExtra("song_id");
                    changeRating(rating);
                    break;
                case "isFavourite":
                    mIsFavourite = intent.getBooleanExtra("isFavourite", false);
                    mFavouriteSongId = intent.getStringExtra("song_id");
                    // Also written to the public statics, because setFavoriteinDB reads the song
                    // and status from them.
                    songIDWhenFavStatusChanged = mFavouriteSongId;
                    FavStatusChageForSong = mIsFavourite;
                    setFavorite();
                    break;
            }
        }
    };

    /**
     * Sets the new rating on each song row whose songId matches mRatingSongId. Artist rows are
     * skipped, since prepareFullSearchItem sets no songId on them. The adapter is refreshed even
     * when no row matches.
     */
    private void changeRating(double newRating) {
        if (mFullSearchResults != null) {
            if (mFullSearchResults.size() > 0) {
                for (int i = 0; i < mFullSearchResults.size(); i++) {
                    if (!mFullSearchResults.get(i).isArtist) {
                        if (mFullSearchResults.get(i).songId.equals(mRatingSongId)) {
                            mFullSearchResults.get(i).rating = newRating;

                        }
                    }
                }
            }
        }
        mFullSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the favourite flag on each matching song row, refreshes the list, then writes the
     * change to the stored recent songs.
     */
    private void setFavorite() {

        if (mFullSearchResults != null) {
            if (mFullSearchResults.size() > 0) {
                for (int i = 0; i < mFullSearchResults.size(); i++) {
                    if (!mFullSearchResults.get(i).isArtist) {
                        if (mFullSearchResults.get(i).songId.equals(mFavouriteSongId)) {
                            mFullSearchResults.get(i).isFavroite = mIsFavourite;

                        }
                    }
                }
            }
        }
        mFullSearchAdapter.notifyDataSetChanged();
        // The recent-songs sync reads the public statics songIDWhenFavStatusChanged and
        // FavStatusChageForSong, which the receiver sets from the broadcast.
        setFavoriteinDB();
    }

    /**
     * Also called from the favourite reply in mResponseCallback.
     */
    public void setFavoriteinDB() {
        updateFavroiteStatusInRecentSongs(songIDWhenFavStatusChanged, FavStatusChageForSong);
    }

    /**
     * Copies the stored recent songs, sets the favourite flag on the first one whose songId equals
     * songsId, and writes the whole list back even when nothing matched. A null songsId matches no
     * song.
     */
    private void updateFavroiteStatusInRecentSongs(String songsId, boolean isFavourite) {
        ArrayList<SingleSongModel> songToSync = new ArrayList<>();
        if(SharedPreferenceHelper.getRecentSongs(getActivity())!= null){
            songToSync.addAll(SharedPreferenceHelper.getRecentSongs(getActivity()));
        }
        for (int i = 0; i < songToSync.size(); i++) {
            if (songToSync.get(i).songId.equals(songsId)) {
                songToSync.get(i).isFavorite = isFavourite;
                break;
            }

        }
        SharedPreferenceHelper.setRecentSongs(songToSync,getActivity());

    }

    /**
     * Turns a full-search reply into display rows. A first page replaces the list, while later
     * pages append only song rows, because artist rows are added only when isPaginatedData is
     * false.
     */
    private void prepareFullSearchItem(FullSearchResponse searchResponse) {
        if (!isPaginatedData)
        {
            mFullSearchResults.clear();
        }
        // Reads mFullSearchResponse, the same object the callback passes in as searchResponse.
        if (mFullSearchResponse.mFullSearch.singleSongModels == null && mFullSearchResponse.mFullSearch.artistList == null) {
            if (mFullSearchResults.size() > 0) {
                mNo_Records.setVisibility(View.GONE);

            } else {
                mNo_Records.setVisibility(View.VISIBLE);

            }
        } else {
            mNo_Records.setVisibility(View.GONE);

        }

            // get artist List
            if (searchResponse.mFullSearch != null) {
                if (searchResponse.mFullSearch.artistList != null) {
                    for (int i = 0; i < searchResponse.mFullSearch.artistList.size(); i++) {
                        ArtistInfo artistInfo = searchResponse.mFullSearch.artistList.get(i);
                        FullSearchResultToDisplay fullSearchResultToDisplay = new FullSearchResultToDisplay();
                        fullSearchResultToDisplay.artistorSongName = artistInfo.artistName;
                        fullSearchResultToDisplay.songCountForArtist = artistInfo.count;
                        fullSearchResultToDisplay.artistName = "Artist";
                        // A missing premium flag counts as false.
                        fullSearchResultToDisplay.isPremiumSongExist = artistInfo.isPremiumSongAvailable != null && artistInfo.isPremiumSongAvailable;
                        fullSearchResultToDisplay.isArtist = true;
                        boolean isItemAlreadyAdded = false;
                        // An artist is skipped when any row, song or artist, already shows the
                        // same name.
                        for (int j = 0; j <= mFullSearchResults.size() - 1; j++) {
                            if (mFullSearchResults.get(j).artistorSongName.equals(fullSearchResultToDisplay.artistorSongName)) {
                                isItemAlreadyAdded = true;
                                break;
                            }
                        }
                        if (!isItemAlreadyAdded && !isPaginatedData) {
                            mFullSearchResults.add(fullSearchResultToDisplay);

                        }
                    }

                }

                ArrayList<SingleSongModel> songsList = searchResponse.mFullSearch.singleSongModels;
                if (songsList != null) {
                    for (int i = 0; i < songsList.size(); i++) {
                        SingleSongModel singleSongModel = songsList.get(i);
                        // Trims names in place on the response's own models before they are copied
                        // into rows.
                        singleSongModel.artistName = singleSongModel.artistName.trim();
                        singleSongModel.songName = singleSongModel.songName.trim();
                    }
                    for (int i = 0; i < songsList.size(); i++) {
                        SingleSongModel singleSongModel = null;
                        try {
                            singleSongModel = songsList.get(i);
                            FullSearchResultToDisplay fullSearchResultToDisplay = new FullSearchResultToDisplay();

                            fullSearchResultToDisplay.artistName = singleSongModel.artistName;
                            fullSearchResultToDisplay.artistorSongName = singleSongModel.songName;
                            fullSearchResultToDisplay.isArtist = false;
                            fullSearchResultToDisplay.isFavroite = singleSongModel.isFavorite;
                            fullSearchResultToDisplay.rating = singleSongModel.songRating;
                            fullSearchResultToDisplay.songId = singleSongModel.songId;
                            fullSearchResultToDisplay.isPrivate = singleSongModel.isPrivate;
                            fullSearchResultToDisplay.isVideoRequested = singleSongModel.isVideoRequested;
                            fullSearchResultToDisplay.premiumSongs = singleSongModel.premiumSongs;
                            fullSearchResultToDisplay.isFzFileExist = singleSongModel.isFzFileExist;
                            fullSearchResultToDisplay.version = singleSongModel.songVersion;

                                // Each known track type sets its flag; other values are ignored.
                                for (String trackType : singleSongModel.songTrackType) {

                                    switch (trackType) {
                                        case "guitar":
                                            fullSearchResultToDisplay.isGuitarTracks = true;
                                            break;
                                        case "bass":
                                            fullSearchResultToDisplay.isBassTracks = true;
                                            break;
                                        case "ukulele":
                                            fullSearchResultToDisplay.isUkuleleTracks = true;
                                            break;
                                    }

                                }
                            // A song counts as having multiple versions only when more than one
                            // version is listed, and versionCount then holds that number.
                            if (singleSongModel.availableVersions.size() > 1) {
                                fullSearchResultToDisplay.isMultipleVersion = true;
                                fullSearchResultToDisplay.versionCount = singleSongModel.availableVersions.size();

                            }
                            mFullSearchResults.add(fullSearchResultToDisplay);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                }

            }

            // This final check decides the no-records view from the rows actually held, overriding
            // the earlier settings.
            if(mFullSearchResults.size() > 0) {
                mNo_Records.setVisibility(View.GONE);
            }
            else {

                    mNo_Records.setVisibility(View.VISIBLE);


            }
            mFullSearchAdapter.notifyDataSetChanged();
            mProgressBar.setVisibility(View.GONE);
            mSearchView.clearFocus();

    }

    private void setUpAutoSuggestRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAutoSuggestedRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given mAutoSearchResults itself, so clearing or adding items and then
        // notifying updates the list on screen.
        mAutoSuggestedAdapter = new AutoSuggestedAdapter(getActivity(), mAutoSearchResults, this);
        mAutoSuggestedRecyclerView.setAdapter(mAutoSuggestedAdapter);

    }

    /**
     * Replaces the main container with the given fragment and adds the change to the back stack. A
     * null fragment is ignored and returns false.
     */
    public boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .addToBackStack("SearchSongFrag")
                    .commit();
            return true;
        }
        return false;
    }


    private void setUpFullSearchRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mFullSearchRecycler.setLayoutManager(layoutManager);
        // The adapter shares mFullSearchResults, which the callbacks and the rating and favourite
        // handlers edit in place.
        mFullSearchAdapter = new FullSearchAdapter(this, getActivity(), mFullSearchResults, this);
        mFullSearchRecycler.setAdapter(mFullSearchAdapter);

    }

    /**
     * Rebuilds the suggestion list from a reply. Artists are added at once, followed by one item
     * whose names are both empty. Songs are trimmed on a background thread and added later on the
     * main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private void prepareAutoResultItem(AutoSuggesionResponse autoSuggestModel) {
        mAutoSearchResults.clear();
        if (autoSuggestModel.mAutoSearch != null) {
            if (autoSuggestModel.mAutoSearch.artistList == null && autoSuggestModel.mAutoSearch.songsList == null) {
                mProgressBar.setVisibility(View.GONE);
                mNo_Records.setVisibility(View.VISIBLE);

            } else {
                mNo_Records.setVisibility(View.GONE);
                if (autoSuggestModel.mAutoSearch.artistList != null) {
                    for (int i = 0; i < autoSuggestModel.mAutoSearch.artistList.size(); i++) {
                        addItemOnAutoSearchList("", autoSuggestModel.mAutoSearch.artistList.get(i), true, null);

                    }
                    // Goes after the artist items. The duplicate check in addItemOnAutoSearchList
                    // keeps only one such empty item.
                    addItemOnAutoSearchList("", "", false, null);

                }

                if (autoSuggestModel.mAutoSearch.songsList != null) {
                    new AsyncTask<Void, Void, List<SingleSongModel>>() {

                        @Override
                        protected void onPreExecute() {
                            mProgressBar.setVisibility(View.VISIBLE);
                            super.onPreExecute();
                        }

                        @Override
                        protected List<SingleSongModel> doInBackground(Void... voids) {
                            List<SingleSongModel> list = new ArrayList<>();
                            // Reads songsList from the reply object on the background thread and
                            // trims its names in place.
                            for (int i = 0; i < autoSuggestModel.mAutoSearch.songsList.size(); i++) {
                                autoSuggestModel.mAutoSearch.songsList.get(i).artistName = autoSuggestModel.mAutoSearch.songsList.get(i).artistName.trim();
                                autoSuggestModel.mAutoSearch.songsList.get(i).songName = autoSuggestModel.mAutoSearch.songsList.get(i).songName.trim();
                                list.add(autoSuggestModel.mAutoSearch.songsList.get(i));
                            }
                            return list;
                        }

                        @Override
                        protected void onPostExecute(List<SingleSongModel> songsModels) {
                            super.onPostExecute(songsModels);
                            if (songsModels != null && songsModels.size() > 0) {
                                for (int i = 0; i < songsModels.size(); i++) {
                                    addItemOnAutoSearchList(songsModels.get(i).songName, songsModels.get(i).artistName, false, songsModels.get(i).songId);
                                }
                            }
                            // Refreshes the list a second time once the song items have been
                            // added.
                            mAutoSuggestedAdapter.notifyDataSetChanged();
                            mProgressBar.setVisibility(View.GONE);


                        }
                    }.execute();
                }
            }
        } else {
            mProgressBar.setVisibility(View.GONE);
            mNo_Records.setVisibility(View.VISIBLE);
        }
        // Runs before the background song task finishes, so at first only the artist items appear.
        mAutoSuggestedAdapter.notifyDataSetChanged();

    }


    /**
     * Appends a suggestion unless an item with the same artist and song name is already in the
     * list.
     */
    private void addItemOnAutoSearchList(String songName, String artistName, boolean isArtist, String mSongsId) {
        AutosuggestedItemWithType itemList = new AutosuggestedItemWithType();
        itemList.songName = songName;
        itemList.artistName = artistName;
        itemList.isArtist = isArtist;
        itemList.songId=mSongsId;
        boolean isItemAlreadyAdded = false;
        for (int i = 0; i < mAutoSearchResults.size(); i++) {
            if (mAutoSearchResults.get(i).songName.equals(itemList.songName)) {
                break;
            }

        }

        for (AutosuggestedItemWithType items : mAutoSearchResults) {
            // An item is dropped when an existing entry has the same artist and song name.
            if (items.artistName.equals(artistName) && items.songName.equals(songName)) {
                isItemAlreadyAdded = true;
            }
        }

        if (!isItemAlreadyAdded) {
            mAutoSearchResults.add(itemList);

        }


    }

    @Override
    public boolean onClose() {

        return false;
    }

    /**
     * Opens the song screen for the full-search row at the given position. Errors, such as a
     * position outside the list, are only logged.
     */
    @Override
    public void onClick(int position, String artistName) {

        try {

            loadFragment(new PremiumSongsFragment(mFullSearchResults.get(position).songId,false,false),"SearchSong");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
