/*
 * Runs a song search screen with three views that take turns on screen: a pager of four tab
 * fragments shown while no search is active, a suggestion list filled as the user types, and a
 * paged full-results list filled when a query is submitted. Typing two or more characters posts a
 * runnable that sends an autoSuggestion request. Submitting sends a getAllSongs request for page
 * pageNo, and later pages are requested from the full list's scroll listener. All three request
 * kinds (suggestions, full search and favSong) share one callback, which tells them apart by
 * request URL and then switches which view is visible. Local broadcasts for favourite and rating
 * changes patch the shown full results in place and copy favourite status into the stored recent
 * songs. mSearchView is only assigned in onCreateOptionsMenu, and getSongsList is built in
 * initialiseValues so it is never null when the text handler cancels it.
 */
package com.nortaza.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.adapters.AutoSuggestedAdapter;
import com.nortaza.adapters.FullSearchAdapter;
import com.nortaza.adapters.ViewPagerAdapter;
import com.nortaza.fragments.ArtistListFragment;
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
import com.nortaza.views.SegmentedButton;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search List class for full search results autoSearch and autoSearch results
 */
public class SearchSongActivity extends BaseActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {


    /**
     * Trimmed query last typed or submitted. Scroll pagination reuses it for later pages, and
     * suggestion responses are dropped once it is empty.
     */
    public String mWordToSearch;
    /**
     * Current suggestion request. A new one replaces it on each lookup, and it is cancelled when
     * the query falls under two characters.
     */
    Call<AutoSuggesionResponse> getSongsList;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Last full-search body. prepareFullSearchItem reads its mFullSearch for the empty-page check
     * instead of its own parameter.
     */
    private FullSearchResponse mFullSearchResponse;
    MenuItem mSearchMenuItem;
    /**
     * Segmented tab buttons
     */
    @BindView(R.id.buttons)
    SegmentedButton mButtons;
    /**
     * Progress bar for AutoSearch and FullSearch
     */
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * full search recycler view
     */
    @BindView(R.id.fullSearchRecycler)
    RecyclerView mFullSearchRecycler;
    /**
     * autoSuggested recyclerView
     */
    @BindView(R.id.autoSuggestedRecyclerView)
    RecyclerView mAutoSuggestedRecyclerView;
    /**
     * no_records textView
     */
    @BindView(R.id.no_records)
    GothamTextViewMedium mNo_Records;
    /**
     * view pager
     */
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * view pager adapter
     */
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Pager page last chosen through the segmented buttons. The guest popup's positive button
     * pushes the button at this index again.
     */
    private int currentTabIndex;
    /**
     * full search adapter
     */
    private FullSearchAdapter mFullSearchAdapter;
    /**
     * Auto search results holder
     */
    private ArrayList<AutosuggestedItemWithType> mAutoSearchResults;
    /**
     * Auto search response object
     */
    private AutoSuggesionResponse mAutoSugeestedResult;
    /**
     * Auto suggested adapter
     */
    private AutoSuggestedAdapter mAutoSuggestedAdapter;
    /**
     * Full search results holder
     */
    private ArrayList<FullSearchResultToDisplay> mFullSearchResults;
    /**
     * Search query string
     */
    private String mQuery;
    /**
     * Full search flag to check that full search performed or not
     */
    private boolean isFullSearchPreform;
    /**
     * receiver for favourite and rating changes
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions registered in addIntentFilter reach this switch.
            switch (intent.getAction()) {
                case "isFavourite":
                    mIsFavourite = intent.getBooleanExtra("isFavourite", false);
                    mFavouriteSongId = intent.getStringExtra("song_id");
                    // These copies keep the last broadcast values so setFavoriteinDB, which also
                    // runs after a favSong response, writes the same song and status into recent
                    // songs.
                    songIDWhenFavStatusChanged = mFavouriteSongId;
                    FavStatusChageForSong = mIsFavourite;
                    setFavorite();
                    break;
                case "new_rating":
                    // A missing rating extra gives 0.
                    double new_rating = intent.getDoubleExtra("song_rating", 0);
                    mRatingSongId = intent.getStringExtra("song_id");
                    changeRating(new_rating);
                    break;
            }
        }
    };
    /**
     * isFavorourite flag keep to is current song favourite or not
     */
    private boolean mIsFavourite;
    /**
     * Holder for current rate song ID
     */
    private String mRatingSongId;
    /**
     * Holder for current favourite songID in response
     */
    private String mFavouriteSongId;
    /**
     * Reference of menu object
     */
    private Menu mOptionsMenu;
    /**
     * search view widget
     */
    private SearchView mSearchView;

    /**
     * cross view
     */
    MenuItem mCrossItem;

    /**
     * Page indexes follow the order fragments are added in setUpViewPager: artists 0, recent 1,
     * favourite 2, my library 3.
     */
    final private int ARTIST_SEARCH = 0;

    final private int RECENT_SEARCH = 1;

    /**
     * MY_LIBRARY is 3 even though it is declared before FAVOURITE; the value, not the declaration
     * order, must match the pager.
     */
    final private int MY_LIBRARY = 3;


    final private int FAVOURITE = 2;

    private DbSongsHelper songHelper;

    private String songIDWhenFavStatusChanged;

    private boolean FavStatusChageForSong;

    /**
     * The order matters: views are bound before initialiseValues and attachListner use them. The
     * receiver registered in addIntentFilter is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_song);
        ButterKnife.bind(this);
        initialiseValues();
        attachListner();
        setUpViewPager();
        addIntentFilter();
        initDbValues();
        // Records this screen as the previous screen for settings.
        SharedPreferenceHelper.setSettingPreviousScreen("Search Song", this);

    }


    /**
     * Maps a pager position to an analytics screen name. Any position other than 0, 1 or 2 reports
     * MyLibrary, so 3 gives MyLibrary.
     */
    private void setAnalytics(int tabPosition) {
        if (tabPosition == ARTIST_SEARCH) {
            Analytics.with(this).track("screen_view", new Properties()
                    .putValue("screen_name", "ArtistList"));
        } else if (tabPosition == RECENT_SEARCH) {
            Analytics.with(this).track("screen_view", new Properties()
                    .putValue("screen_name", "RecentSong"));

        } else if (tabPosition == FAVOURITE) {
            Analytics.with(this).track("screen_view", new Properties()
                    .putValue("screen_name", "Favourite"));
        } else {
            Analytics.with(this).track("screen_view", new Properties()
                    .putValue("screen_name", "MyLibrary"));
        }
    }

    /**
     * Builds the four tab fragments in pager order.
     */
    private void setUpViewPager() {
        //add all fragment to viewpager adapter
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPagerAdapter.addFragment(ArtistListFragment.newInstance(), "");
        mViewPagerAdapter.addFragment(RecentSongFragment.newInstance(), "");
        mViewPagerAdapter.addFragment(FavouriteFragment.newInstance(), "");
        mViewPagerAdapter.addFragment(MyLibraryFragment.newInstance(), "");
        mViewPager.setAdapter(mViewPagerAdapter);
        // The offscreen limit equals the fragment count, 4, so every tab fragment stays alive
        // while the user switches pages.
        mViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());

        // The first page is tracked by hand because onPageSelected does not fire for the page
        // shown at start.
        Analytics.with(this).track("screen_view", new Properties()
                .putValue("screen_name", "ArtistList"));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reads the pager's current item rather than the argument; after a selection both
                // hold the same page.
                setAnalytics(mViewPager.getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void attachListner() {
        // Each segmented button index matches the pager page index of the same tab.
        mButtons.setOnClickListener(new SegmentedButton.OnClickListenerSegmentedButton() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case 0:
                        // Clearing the query without submitting fires onQueryTextChange with an
                        // empty string. That cancels the suggestion request, empties both result
                        // lists and shows the pager.
                        mSearchView.setQuery("", false);
                        handleVisibilityOnTabClick();
                        mViewPager.setCurrentItem(ARTIST_SEARCH);
                        currentTabIndex = ARTIST_SEARCH;
                        break;

                    case 1:
                        // The recent tab opens only once recents are flagged as mapped. Otherwise
                        // a toast is shown and the page does not change.
                        if (SharedPreferenceHelper.areRecentsMapped(SearchSongActivity.this)) {
                            mFirebaseAnalytics.logEvent("recent_clicked", new Bundle());
                            mSearchView.setQuery("", false);
                            handleVisibilityOnTabClick();
                            mViewPager.setCurrentItem(RECENT_SEARCH);
                            currentTabIndex = RECENT_SEARCH;
                        } else {
                            Toast.makeText(SearchSongActivity.this, "Recent songs are being updated, please check back later.", Toast.LENGTH_LONG).show();
                        }
                        break;

                    case 2:
                        mViewPager.setCurrentItem(FAVOURITE);
                        currentTabIndex = FAVOURITE;
                        break;

                    case 3:
                        // Guest users get the guest popup instead of the library tab, and
                        // currentTabIndex keeps its old value.
                        if (!SharedPreferenceHelper.isGuestUser(SearchSongActivity.this)) {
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

        // Lifting a finger on the suggestion list takes focus off the search field. Returning
        // false lets the touch still reach the list items.
        mAutoSuggestedRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent ev) {

                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    mSearchView.clearFocus();
                }
                return false;
            }
        });


        mAutoSuggestedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                SearchView searchView = mSearchView;

            }
        });


        // Any scroll of the full results takes focus off the search field, and downward scrolls
        // may request the next page.
        mFullSearchRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int deltaX, int deltaY) {
                super.onScrolled(view, deltaX, deltaY);

                int lastVisibleItemPosition;
                if (mSearchView != null) {

                    mSearchView.clearFocus();

                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();
                // Pagination triggers only on downward scrolls. Example: 40 rows give a target of
                // 20; with rows 10 to 16 visible the middle is 13, and 13 + 7 reaches 20, so page
                // pageNo is requested. mLoading blocks repeats until the getAllSongs request ends
                // or cannot be sent, and mIsNextPage comes from the server.
                if (deltaY > 0) {
                    // half of the item count is compared with the middle visible position
                    int totalItemCount = linearLayoutManager.getItemCount() / 2;
                    lastVisibleItemPosition = (linearLayoutManager.findFirstVisibleItemPosition()
                            + linearLayoutManager.findLastVisibleItemPosition()) / 2;

                    if (!mLoading && totalItemCount <= (lastVisibleItemPosition + mVisibleThreshold)) {
                        if (mIsNextPage) {
                            mLoading = true;
                            // pageNo has already been advanced by the callback past the last page
                            // received, so this asks for the following page.
                            onLoadMore(pageNo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Acts only when the pager is hidden, meaning a result list is showing. It hides both lists
     * and brings the pager back.
     */
    private void handleVisibilityOnTabClick() {

        if (mViewPager.getVisibility() == View.GONE) {
            mAutoSuggestedRecyclerView.setVisibility(View.GONE);
            mFullSearchRecycler.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copied from each full-search response's nextPage. It is false until the first response, so
     * scrolling cannot page before a submit.
     */
    private boolean mIsNextPage;
    /**
     * True while a scroll-triggered getAllSongs request is outstanding. It is cleared by both
     * callback paths and when there is no network.
     */
    private boolean mLoading;
    /**
     * Rows ahead of the middle visible row at which the next page is requested; the existing
     * scroll comment traces an example.
     */
    private int mVisibleThreshold = 7;
    /**
     * Sets isPaginatedData so prepareFullSearchItem appends songs instead of clearing the list,
     * and skips artist rows.
     */
    private void onLoadMore(double Page) {
        isPaginatedData = true;
        performFullSearch(Page, mWordToSearch);
    }

    /**
     * False for the first page of a submitted search, true for pages requested by scrolling.
     */
    boolean isPaginatedData;
    private int offset = 0;
    /**
     * Starts at 1, is reset to 1 on submit and grows by one per getAllSongs response. It is a
     * double because performFullSearch passes it as a double.
     */
    private double pageNo = 1;
    @Override
    public void showGuestUserPopup() {
        DialogInterface.OnClickListener positiveButtonClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mButtons.setPushedButtonIndex(currentTabIndex);
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener negativeButtonClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                performLogout(false);
            }
        };
        CommonUtilities.showAlertDialog(SearchSongActivity.this, getResources().getString(R.string.guest_user_alert),
                android.R.drawable.ic_dialog_info, positiveButtonClickListener, negativeButtonClickListener);
    }


    /**
     * intialise all values and create link
     */
    private void initialiseValues() {

        // The up arrow shown here is handled in onOptionsItemSelected.
        setSupportActionBar(mToolbar);
        //set header
        setHeader(getResources().getString(R.string.search_song), mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Buttons intialisation
        mButtons.clearButtons();
        // The first and fourth buttons get text labels, while the second and third get drawable
        // resource ids turned into decimal strings.
        mButtons.addButtons(getString(R.string.bottomSheet_artists), R.drawable.white_recent_selected_icon + "", R.drawable.heart + "", getString(R.string.my_library));
        // refresh both adapter
        mAutoSearchResults = new ArrayList<>();
        mFullSearchResults = new ArrayList<>();
        setUpAutoSuggestRecyclerView();
        setUpFullSearchRecyclerView();
        String instrType = SharedPreferenceHelper.isInstrumentTypeBass(this);
        // Built with mQuery, still null here, and never enqueued. It only gives getSongsList a
        // value so cancel and isExecuted can be called before the first lookup.
        getSongsList = ApiClient.getApiInterface().getAutoSuggesions(SharedPreferenceHelper.getAuthToken(this), mQuery, language, "8.3", instrType.toLowerCase());

    }


    private void initDbValues() {
        songHelper = new DbSongsHelper(this);
        songHelper.getWritableDatabase();
        // songHelper ends up as the helper returned by OpenHelperManager.
        songHelper = OpenHelperManager.getHelper(this, DbSongsHelper.class);

    }

    @Override
    protected void onPause() {
        // Focus is cleared before pausing because mSearchView is null until the options menu is
        // created.
        if (mSearchView != null) {
            mSearchView.clearFocus();

        }

        super.onPause();
    }

    /**
     * @param menu menu object
     * @return boolean
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the close button's image and listener are set
        // again each time.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.search_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.clearFocus();
                // Emptying mWordToSearch makes the callback ignore suggestion responses that
                // arrive later. Clearing the query then fires the empty-text reset in
                // onQueryTextChange.
                mWordToSearch = "";
                mProgressBar.setVisibility(View.GONE);
                searchView.setQuery("", false);
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow closes the screen.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * @param menu options menu instance
     * @return default call with success true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mOptionsMenu = menu;
        getMenuInflater().inflate(R.menu.search_menu, menu);
        mSearchMenuItem = menu.findItem(R.id.search);
        // The search field opens expanded, so the screen starts in search mode. Collapsing it
        // calls onBackPressed, so collapsing leaves the screen.
        mSearchMenuItem.expandActionView();
        mCrossItem = menu.findItem(R.id.activity_main_text_cross);
        // The only place mSearchView is assigned.
        mSearchView = (SearchView) mSearchMenuItem.getActionView();
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchView.setQueryHint(getResources().getString(R.string.hint_string));
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setIconified(false);
        // The magnifier icon is hidden here and again on each expand.
        mSearchView.findViewById(R.id.search_mag_icon).setVisibility(View.GONE);
        mSearchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                mSearchView.setIconified(false);
                mSearchView.findViewById(R.id.search_mag_icon).setVisibility(View.GONE);
                // The cross item shows on expand, hides on collapse, and also hides once the typed
                // query reaches two characters.
                mCrossItem.setVisible(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {

                mCrossItem.setVisible(false);
                onBackPressed();
                return true;
            }
        });
        return true;
    }


    /**
     * perform full search
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        mSearchView.clearFocus();
        if (query != "") {
            // pageNo is reset before the request so the callback treats the first response as page
            // 1, which is when the empty-results view may show.
            pageNo = 1;
            // A one-character query only brings back the pager. Two or more characters run a
            // search; for example, "ab " is stored as "ab".
            if (query.length() > 1) {
                mWordToSearch = query.trim();
                isFullSearchPreform = true;
                mProgressBar.setVisibility(View.VISIBLE);

                // False makes prepareFullSearchItem clear the results of any earlier search before
                // adding the new page.
                isPaginatedData = false;
                showLoader();
                logSearchEvent(query, "searchFull");
                // The untrimmed query is passed here; performFullSearch trims it itself.
                performFullSearch(pageNo, query);
                //Full search
                Analytics.with(SearchSongActivity.this).track("browse_artist",
                        new Properties().putValue("artist_name", query).putValue("artist_name", query));

                Analytics.with(SearchSongActivity.this).track("search",
                        new Properties().putValue("query_length", query.length()).putValue("query", query).putValue("screen_name", "Song"));

            } else {
                mViewPager.setVisibility(View.VISIBLE);
            }
        }
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        mProgressBar.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);

        // Two or more characters start a suggestion lookup; for example, "ab" does. Fewer, such as
        // "a" or "", reset the screen to the pager.
        if (query.length() > 1) {
            mWordToSearch = query.trim();
            // False lets suggestion responses be shown. A submit sets it to true, so suggestions
            // arriving afterwards are dropped.
            isFullSearchPreform = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mCrossItem.setVisible(false);
            processSearch(query);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            // Stops any suggestion request still running so its result does not bring back the
            // list just cleared.
            getSongsList.cancel();
            mNo_Records.setVisibility(View.GONE);
            int size = mFullSearchResults.size();
            mFullSearchResults.clear();
            mFullSearchAdapter.notifyItemRangeRemoved(0, size - 1);
            mFullSearchAdapter.notifyDataSetChanged();

            int size1 = mAutoSearchResults.size();
            mAutoSearchResults.clear();
            mAutoSuggestedAdapter.notifyItemRangeRemoved(0, size1 - 1);
            mAutoSuggestedAdapter.notifyDataSetChanged();

        }
        return false;
    }


    /**
     * A handler used only to post mSearchRunnable. The callback returns false and handles no
     * messages.
     */
    private Handler mSearchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    /**
     * Reads mQuery when it runs, not when it is posted, so it always uses the latest stored text.
     */
    private Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            getAutoCompleteSearchResults(mQuery);
        }
    };

    private void processSearch(String query) {
        mQuery = query;
        // Removing any pending run first means several text changes before the queue runs send one
        // request, for the newest query.
        mSearchHandler.removeCallbacks(mSearchRunnable);
        mSearchHandler.post(mSearchRunnable);
    }


    /**
     * Without network only a toast is shown. The progress bar set visible by onQueryTextChange
     * stays visible.
     */
    private void getAutoCompleteSearchResults(String query) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            logSearchEvent(query, "searchAutoComplete");
            mProgressBar.setVisibility(View.VISIBLE);
            // language is refreshed before each request so a changed language setting takes
            // effect.
            language = getLanguage();
            // The previous request is cancelled only if it was sent and is still active, so an
            // older response cannot replace newer suggestions.
            if (getSongsList.isExecuted() && !getSongsList.isCanceled()) {
                getSongsList.cancel();
            }

            String instrType = SharedPreferenceHelper.isInstrumentTypeBass(this);
            // The query is trimmed, and the instrument type is lowercased for this request.
            getSongsList = ApiClient.getApiInterface().getAutoSuggesions(SharedPreferenceHelper.getAuthToken(this), query.trim(), language, "8.3", instrType.toLowerCase());
            getSongsList.enqueue(mResponseCallback);
        } else {
            Toast.makeText(this, getString(R.string.NoNetwork), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returning false keeps the SearchView's default close behaviour.
     */
    @Override
    public boolean onClose() {
        return false;
    }


    /**
     * Logs the query under the given event name, which is either searchAutoComplete or searchFull.
     */
    private void logSearchEvent(String word, String event) {
        Bundle b = new Bundle();
        b.putString("query", word);
        mFirebaseAnalytics.logEvent(event, b);
    }

    /**
     * Turns the stored locale code into the language name the API takes. For example, "fr" gives
     * "french", while any unmatched code, such as "it", returns "en-US" unchanged.
     */
    private String getLanguage() {
        String languageSetting = SharedPreferenceHelper.getLanguage(this);
        String language = "en-US";
        switch (languageSetting) {
            case "en-US":
                language = "english";
                break;
            case "fr":
                language = "french";
                break;
            case "de":
                language = "germany";
                break;
            case "es-ES":
                language = "spain";
                break;
            case "ja":
                language = "japan";
                break;
            case "zh-CN":
                language = "chinese";
                break;
            case "ko":
                language = "korea";
                break;
        }
        return language;
    }


    @Override
    protected void onResume() {
        // The pager, listeners and receiver are set up once in onCreate.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in addIntentFilter during onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * full search API call perform
     *
     * @param page  page number
     * @param query search query
     */
    private void performFullSearch(double page, String query) {
        // Without network, mLoading is reset so a later scroll can try the same page again.
        if (CommonUtilities.isNetworkAvailable(this)) {
            mSearchView.clearFocus();
            mProgressBar.setVisibility(View.VISIBLE);
            //Call full search
            language = getLanguage();
            String instrType = SharedPreferenceHelper.isInstrumentTypeBass(this);
            // The instrument type is passed as stored, without lowercasing.
            Call<FullSearchResponse> call = ApiClient.getApiInterface().getSongsList(SharedPreferenceHelper.getAuthToken(this),
                    page, query.trim(), language, "8.3", instrType);
            // Shares mResponseCallback with suggestion requests; the callback tells them apart by
            // URL.
            call.enqueue(mResponseCallback);

        } else {
            mLoading = false;
            Toast.makeText(this, getString(R.string.NoNetwork), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A raw Callback is used so one instance can serve requests with different body types. Each
     * branch casts response.body() to the type its URL implies.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            // The loader is hidden on every response, whatever its kind or status.
            hideLoader();
            // mLoading is cleared for every getAllSongs response, successful or not, so scrolling
            // can ask again.
            if (call.request().url().toString().contains("songs/getAllSongs")) {
                mLoading = false;
            }
            if (response.isSuccessful()) {
                if (call.request().url().toString().contains("songs/autoSuggestion")) {
                    // Suggestion responses are applied only while not in full-search mode and
                    // while a query is present. Late responses after a submit or a clear do
                    // nothing.
                    if (!(isFullSearchPreform) && !TextUtils.isEmpty(mWordToSearch)) {
                        mFullSearchRecycler.setVisibility(View.GONE);
                        mAutoSuggestedRecyclerView.setVisibility(View.VISIBLE);
                        // Shows the suggestion list and hides the other two views.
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
                    mProgressBar.setVisibility(View.GONE);
                    mLoading = false;
                    mFullSearchRecycler.setVisibility(View.VISIBLE);
                    mAutoSuggestedRecyclerView.setVisibility(View.GONE);
                    // Shows the full-results list and hides the suggestion list and pager.
                    mViewPager.setVisibility(View.GONE);
                    //full search response
                    mFullSearchResponse = (FullSearchResponse) response.body();

                    if (mFullSearchResponse.mFullSearch != null) {
                        // No songs and no artists on the first page empties the list and shows the
                        // no-records view. On a later page the same empty body goes to
                        // prepareFullSearchItem, which keeps the rows already shown.
                        if (mFullSearchResponse.mFullSearch.singleSongModels == null
                                && mFullSearchResponse.mFullSearch.artistList == null && pageNo <= 1) {

                            mFullSearchResults.clear();
                            mFullSearchAdapter.notifyDataSetChanged();
                            mNo_Records.setVisibility(View.VISIBLE);
                        } else {

                            mNo_Records.setVisibility(View.GONE);
                            prepareFullSearchItem(mFullSearchResponse);
                        }
                        // Controls whether the scroll listener will ask for another page.
                        mIsNextPage = mFullSearchResponse.mFullSearch.nextPage;
                    } else {
                        // A missing mFullSearch on page 1 clears the list. On later pages the
                        // existing rows stay.
                        if (pageNo <= 1) {
                            mFullSearchResults.clear();
                            mFullSearchAdapter.notifyDataSetChanged();
                            mNo_Records.setVisibility(View.VISIBLE);
                        }
                    }
                    // Incremented on every getAllSongs response, after the body is read.
                    pageNo = pageNo + 1;
                } else if (call.request().url().toString().contains("songs/favSong")) {
                    // A successful favSong response writes the last broadcast favourite song and
                    // status into recent songs.
                    setFavoriteinDB();
                }
            } else if (response.code() == 401) {
                // An unauthorised response logs the user out with true.
                performLogout(true);
            }
        }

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

    /**
     * Set filter value to receive
     */
    private void addIntentFilter() {
        // Only favourite and rating broadcasts are received; both come through
        // LocalBroadcastManager.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("isFavourite");
        intentFilter.addAction("new_rating");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * this method is for change rating
     *
     * @param new_rating
     */
    private void changeRating(double new_rating) {
        // Sets the new rating on each song row whose id matches mRatingSongId. Artist rows are
        // skipped before their songId is read.
        if (mFullSearchResults != null && mFullSearchResults.size() > 0) {
            for (int i = 0; i < mFullSearchResults.size(); i++) {
                FullSearchResultToDisplay adapterItem = mFullSearchResults.get(i);
                if (!adapterItem.isArtist && adapterItem.songId.equals(mRatingSongId)) {
                    mFullSearchResults.get(i).rating = new_rating;
                }

            }
        }
        mFullSearchAdapter.notifyDataSetChanged();
    }

    /**
     * set favorite icon
     */
    private void setFavorite() {
        // Sets mIsFavourite on each song row matching mFavouriteSongId, then copies the same
        // change into stored recent songs.
        if (mFullSearchResults != null && mFullSearchResults.size() > 0) {
            for (int i = 0; i < mFullSearchResults.size(); i++) {
                FullSearchResultToDisplay adapterItem = mFullSearchResults.get(i);
                if (!adapterItem.isArtist && adapterItem.songId.equals(mFavouriteSongId)) {
                    mFullSearchResults.get(i).isFavroite = mIsFavourite;
                }

            }
        }

        mFullSearchAdapter.notifyDataSetChanged();
        setFavoriteinDB();

    }


    private void setFavoriteinDB() {
        updateFavroiteStatusInRecentSongs(songIDWhenFavStatusChanged, FavStatusChageForSong);
    }

    /**
     * Loads stored recent songs, sets the status on the first row with a matching id, and writes
     * the list back. It writes back even when nothing matched or the stored list was empty.
     */
    private void updateFavroiteStatusInRecentSongs(String songId, boolean status) {
        ArrayList<SingleSongModel> singleSongModels = new ArrayList<>();
        int index = -1;
        if (SharedPreferenceHelper.getRecentSongs(this) != null) {
            singleSongModels.addAll(SharedPreferenceHelper.getRecentSongs(this));
        }

        for (int i = 0; i < singleSongModels.size(); i++) {
            SingleSongModel singleSongModel = singleSongModels.get(i);

            if (singleSongModel.songId.equals(songId)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            singleSongModels.get(index).isFavorite = status;
        }
        SharedPreferenceHelper.setRecentSongs(singleSongModels, this);

    }

    /**
     * @param responseModel full search response model
     */
    private void prepareFullSearchItem(FullSearchResponse responseModel) {
        FullSearchResultToDisplay item;

        //clear data from prev items
        if (!isPaginatedData) {
            // A fresh search replaces the old rows; a scroll page keeps them and appends.
            mFullSearchResults.clear();
        }
        // Empty only counts when songs and artists are both null; with earlier rows present the
        // no-records view stays hidden.
        if (mFullSearchResponse.mFullSearch.singleSongModels == null && mFullSearchResponse.mFullSearch.artistList == null) {
            if (mFullSearchResults.size() > 0) {
                mNo_Records.setVisibility(View.GONE);
            } else {
                mNo_Records.setVisibility(View.VISIBLE);
            }
        } else {
            mNo_Records.setVisibility(View.GONE);
        }

        if (responseModel.mFullSearch != null) {
            //Adding artist temporary object
            if (responseModel.mFullSearch.artistList != null) {

                for (int i = 0; i < responseModel.mFullSearch.artistList.size(); i++) {

                    ArtistInfo artistInfoFormFullSearch = responseModel.mFullSearch.artistList.get(i);

                    //Model class for artist and single song
                    item = new FullSearchResultToDisplay();
                    // Artist rows keep the artist's name in artistorSongName and put the fixed
                    // label "Artist" in artistName.
                    item.artistorSongName = artistInfoFormFullSearch.artistName;
                    item.songCountForArtist = artistInfoFormFullSearch.count;

                    item.artistName = "Artist";
                    // A null premium flag becomes false.
                    item.isPremiumSongExist = artistInfoFormFullSearch.isPremiumSongAvailable != null ? artistInfoFormFullSearch.isPremiumSongAvailable : false;
                    item.isArtist = true;
                    boolean isDuplicateArtist = false;
                    // An artist is treated as a duplicate if any existing row, artist or song,
                    // already has the same name.
                    for (int j = 0; j <= mFullSearchResults.size() - 1; j++) {

                        if (mFullSearchResults.get(j).artistorSongName.equals(item.artistorSongName)) {
                            isDuplicateArtist = true;
                            break;
                        }
                    }

                    // Artists are added only on the first page; scroll pages add songs only.
                    if (!isDuplicateArtist && !isPaginatedData)
                        mFullSearchResults.add(item);
                }
            }
            // Add single songModel object
            ArrayList<SingleSongModel> mSingleSong = responseModel.mFullSearch.singleSongModels;
            if (mSingleSong != null) {
                // Names are trimmed in place on the response models before rows are built from
                // them.
                for (int i = 0; i < mSingleSong.size(); i++) {
                    SingleSongModel item1 = mSingleSong.get(i);
                    item1.artistName = item1.artistName.trim();
                    item1.songName = item1.songName.trim();
                }
                for (int i = 0; i < mSingleSong.size(); i++) {
                    try {
                        SingleSongModel item1 = mSingleSong.get(i);
                        item = new FullSearchResultToDisplay();
                        item.artistName = item1.artistName;
                        item.artistorSongName = item1.songName;
                        item.isArtist = false;
                        item.isFavroite = item1.isFavorite;
                        item.rating = item1.songRating;
                        item.songId = item1.songId;
                        item.isPrivate = item1.isPrivate;
                        item.isVideoRequested = item1.isVideoRequested;
                        item.premiumSongs = item1.premiumSongs;
                        item.isFzFileExist = item1.isFzFileExist;

                        item.version = item1.songVersion;

                        // Each known track type sets its flag, and unknown types are ignored.
                        for (String t : item1.songTrackType) {
                            switch (t) {
                                case "guitar":
                                    item.isGuitarTracks = true;
                                    break;
                                case "bass":
                                    item.isBassTracks = true;
                                    break;
                                case "ukulele":
                                    item.isUkuleleTracks = true;
                                    break;
                            }
                        }
                        // For example, three available versions set isMultipleVersion and a
                        // versionCount of 3. One version leaves both at their defaults.
                        if (item1.availableVersions.size() > 1) {
                            item.isMultipleVersion = true;
                            item.versionCount = item1.availableVersions.size();
                        }
                        mFullSearchResults.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The final visibility check covers both appended and replaced results.
        if (mFullSearchResults.size() > 0) {
            mNo_Records.setVisibility(View.GONE);
        } else {
            mNo_Records.setVisibility(View.VISIBLE);
        }

        mFullSearchAdapter.notifyDataSetChanged();
        mProgressBar.setVisibility(View.GONE);
        // Focus is cleared once results are shown.
        mSearchView.clearFocus();

    }

    /**
     * create link with auto suggest adapter with recyclerView
     */
    private void setUpAutoSuggestRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAutoSuggestedRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds mAutoSearchResults, so prepareAutoResultItem only needs to change the
        // list and notify.
        mAutoSuggestedAdapter = new AutoSuggestedAdapter(this, mAutoSearchResults);
        mAutoSuggestedRecyclerView.setAdapter(mAutoSuggestedAdapter);
    }

    /**
     * create link with full search adapter with recyclerView
     */
    private void setUpFullSearchRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mFullSearchRecycler.setLayoutManager(linearLayoutManager);
        // The adapter holds mFullSearchResults, which every full-search, rating and favourite
        // update changes in place.
        mFullSearchAdapter = new FullSearchAdapter(this, mFullSearchResults);
        mFullSearchRecycler.setAdapter(mFullSearchAdapter);
    }

    /**
     * @param result Auto search result models
     */
    @SuppressLint("StaticFieldLeak")
    private void prepareAutoResultItem(AutoSuggesionResponse result) {
        // Suggestions are rebuilt from scratch for each response. Artists are added at once, then
        // a blank separator row, and songs follow later from the background task.
        mAutoSearchResults.clear();
        if (result.mAutoSearch != null) {
            if (result.mAutoSearch.artistList == null && result.mAutoSearch.songsList == null) {
                mProgressBar.setVisibility(View.GONE);
                mNo_Records.setVisibility(View.VISIBLE);
            } else {
                mNo_Records.setVisibility(View.GONE);
                //Adding artist names
                if (result.mAutoSearch.artistList != null) {
                    for (int i = 0; i < result.mAutoSearch.artistList.size(); i++) {
                        addItemOnAutoSearchList("",
                                result.mAutoSearch.artistList.get(i), true, null);
                    }

                    // A blank row with empty names is added only after an artist list. The
                    // duplicate check stops a second blank row within the same list.
                    addItemOnAutoSearchList("", "", false, null);
                }
                // Adding Song Name
                if (result.mAutoSearch.songsList != null) {

                    // Song names are trimmed on a background thread. Rows are appended in
                    // onPostExecute, which runs on the main thread, and the adapter is notified a
                    // second time there.
                    new AsyncTask<Void, Void, List<SingleSongModel>>() {
                        @Override
                        protected void onPreExecute() {
                            mProgressBar.setVisibility(View.VISIBLE);
                            super.onPreExecute();
                        }

                        @Override
                        protected List<SingleSongModel> doInBackground(Void... params) {

                            List<SingleSongModel> singleSongModels = new ArrayList<>();


                            for (int i = 0; i < result.mAutoSearch.songsList.size(); i++) {
                                // Trimming changes the response models themselves before they are
                                // copied into the returned list.
                                result.mAutoSearch.songsList.get(i).artistName = result.mAutoSearch.songsList.get(i).artistName.trim();
                                result.mAutoSearch.songsList.get(i).songName = result.mAutoSearch.songsList.get(i).songName.trim();
                                singleSongModels.add(result.mAutoSearch.songsList.get(i));
                            }

                            return singleSongModels;
                        }

                        @Override
                        protected void onPostExecute(List<SingleSongModel> singleSongModels) {
                            super.onPostExecute(singleSongModels);

                            if (singleSongModels != null && singleSongModels.size() > 0) {
                                for (int i = 0; i < singleSongModels.size(); i++) {
                                    addItemOnAutoSearchList(singleSongModels.get(i).songName,
                                            singleSongModels.get(i).artistName, false,
                                            singleSongModels.get(i).songId);
                                }
                            }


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
        // Notifies once for the artist rows or the empty state, before any background song rows
        // arrive.
        mAutoSuggestedAdapter.notifyDataSetChanged();
    }

    /**
     * @param song     Song name
     * @param artist   artist name
     * @param isArtist is artist condition true if artist
     * @param songId   song id
     */
    private void addItemOnAutoSearchList(String song, String artist, boolean isArtist, String songId) {
        // Artist rows pass an empty song name and a null songId. Song rows carry both names and
        // the id.
        AutosuggestedItemWithType item1 = new AutosuggestedItemWithType();
        item1.songName = song;
        item1.artistName = artist;
        item1.isArtist = isArtist;
        item1.songId = songId;
        boolean isDuplicate = false;
        for (int j = 0; j < mAutoSearchResults.size(); j++) {
            if (mAutoSearchResults.get(j).songName.equals(item1.songName)) {
                boolean isArtistItem = mAutoSearchResults.get(j).isArtist;
                break;
            }

        }

        // only a matching artist name and song name marks the item as a duplicate
        for (AutosuggestedItemWithType tempItem : mAutoSearchResults) {
            if (tempItem.artistName.equals(artist) && tempItem.songName.equals(song)) {
                isDuplicate = true;
            }
        }
        // For example, a second artist "X" matches the existing ("", "X") row and is dropped. A
        // song "Y" by "X" differs in song name, so it is added.
        if (!isDuplicate) {
            mAutoSearchResults.add(item1);
        }
    }


}
