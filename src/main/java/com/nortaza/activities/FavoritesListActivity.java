/*
 * Shows the signed-in user's favorite songs. On create it requests the favorites from the server,
 * stores them in shared preferences, and then rebuilds the list from that stored copy; if the
 * request fails or returns an error other than 401, it builds the list from whatever was stored
 * before. A search field filters the loaded list by song name into a second list, and mIsBySearch
 * decides which list adapter positions and removals refer to. Unfavoriting goes to the server
 * through setSelectedFavorite; a successful reply, or an "isFavourite" broadcast carrying false,
 * removes the song from the lists, preferences, local database and stored recent songs.
 */
package com.nortaza.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SMobiLogger.SLog;
import com.nortaza.R;
import com.nortaza.adapters.FavoritesRecyclerAdapter;
import com.nortaza.models.FavoriteModel;
import com.nortaza.models.FavoriteResponse;
import com.nortaza.models.SingleSongModel;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.ormlite.DbSongsHelper;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewMedium;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoritesListActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance. It is set only in getSongsList, to "songs" or
     * "songs_by_search". onLoadMore reads it, so it depends on the first
     * favorites response having arrived.
     */
    private static String CURRENT_LIST_TYPE;
    @BindView(R.id.songs_recycler)
    RecyclerView mSongsRecycler;
    @BindView(R.id.toolbar_fav)
    LinearLayout toolbar_fav;
    @BindView(R.id.no_data)
    GothamTextViewMedium mNoDataText;
    @BindView(R.id.progress_bar)
    RelativeLayout mProgressBar;
    /**
     * Obtained in initDbValues; setFavoriteinDB uses it to clear the isFavorite column for one
     * song.
     */
    RuntimeExceptionDao<SingleSongModel, String> songDao;
    private ImageView serch_icon;
    private ImageView cross_icon;
    /**
     * mLastIdSongs and mLastIdSongsBySearch hold the songId of the last row that onLoadMore passes
     * to getSongsList; mSearchKeyword is the trimmed search text.
     */
    private String mLastIdSongs, mLastIdSongsBySearch, mSearchKeyword;
    /**
     * mLoading blocks further load-more calls until a favorites response sets it back to false;
     * mIsBySearch chooses whether positions and removals apply to mSongsSearchList or to
     * mSongsList.
     */
    private boolean mLoading, mIsNextPage, mIsFavourite, mIsBySearch;
    private int mFavouriteSongPosition;
    /**
     * Rows from the end at which the scroll listener asks for more: with 25 items, a last visible
     * position of 15 or more triggers it, because 25 <= 15 + 10.
     */
    private int mVisibleThreshold = 10;
    private String mRatingSongId, mFavouriteSongId;
    private FavoritesRecyclerAdapter mAdapter;
    private ArrayList<SingleSongModel> mSongsList;
    /**
     * Filled by the text watcher with references to the mSongsList entries whose names match the
     * search text.
     */
    private ArrayList<SingleSongModel> mSongsSearchList;
    private DbSongsHelper songHelper;
    private TextView tv_fav_tag;

    private ImageView iv_back;
    EditText edt_search;

    private FavoriteResponse favoriteResponse;

    /**
     * Registered by addIntentFilter, whose filter adds only the "isFavourite" action. An
     * "isFavourite" of false drops the song in "song_id" through setFavorite; true only records
     * the state.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "new_rating":
                    double user_rating = intent.getDoubleExtra("user_rating", 0);
                    double song_rating = intent.getDoubleExtra("song_rating", 0);
                    changeRating(user_rating, song_rating);
                    break;
                case "isFavourite":
                    mIsFavourite = intent.getBooleanExtra("isFavourite", false);
                    mFavouriteSongId = intent.getStringExtra("song_id");
                    if (!mIsFavourite) {
                        setFavorite();
                    }
                    break;
            }
        }
    };

    /**
     * Only the favorites request starts here. The search views, listeners, database helper, scroll
     * listener and receiver are set up in setUpWithStoredFavorites once the request answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ButterKnife.bind(this);
        mSongsRecycler.setLayoutManager(new LinearLayoutManager(this));

        getUserFavourites();

        SharedPreferenceHelper.setSettingPreviousScreen("FavoritesList Activity", this);

    }

    /**
     * Labels the list as "songs" for an empty query and "songs_by_search" otherwise, then shows
     * the favorites stored in preferences. The lastSongId argument does not change what is shown.
     */
    private void getSongsList(String lastSongId, String query) {

        mProgressBar.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(query)) {
            CURRENT_LIST_TYPE = "songs";
        } else {
            CURRENT_LIST_TYPE = "songs_by_search";
        }


        // The progress bar is hidden straight after being shown, because the stored list is read
        // directly rather than fetched.
        mProgressBar.setVisibility(View.GONE);
        showStoredFavorites();
        if (!CommonUtilities.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces mSongsList with the stored favorites. The first call creates the adapter; later
     * calls hand the same adapter the new list and notify it, so scroll position is kept.
     */
    private void showStoredFavorites() {
        ArrayList<SingleSongModel> favoriteSongs = SharedPreferenceHelper.getFavoriteSongs(this);
        mSongsList = favoriteSongs;
        if (mAdapter == null) {
            mAdapter = new FavoritesRecyclerAdapter(favoriteSongs, this);
            mSongsRecycler.setAdapter(mAdapter);
        } else {
            mAdapter.mSongsList = favoriteSongs;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the new ratings into every entry of both lists whose songId equals mRatingSongId, so
     * full and filtered rows show the same values.
     */
    private void changeRating(double user_rating, double song_rating) {

        for (int i = 0; i < mSongsList.size(); i++) {
            if (mSongsList.get(i).songId.equals(mRatingSongId)) {
                mSongsList.get(i).userRating = user_rating;
                mSongsList.get(i).songRating = song_rating;
            }
        }

        if (mSongsSearchList != null && mSongsSearchList.size() > 0)
            for (int i = 0; i < mSongsSearchList.size(); i++) {
                if (mSongsSearchList.get(i).songId.equals(mRatingSongId)) {
                    mSongsSearchList.get(i).userRating = user_rating;
                    mSongsSearchList.get(i).songRating = song_rating;
                }
            }
    }

    /**
     * With a null or empty list the recycler keeps its current adapter and visibility.
     */
    private void checkIfListEmptySongs() {

        if (mSongsList != null && mSongsList.size() > 0) {
            prepareRecycler(mSongsList);
        }
    }

    /**
     * Also switches between the recycler and the "no data" text, so a search that matches nothing
     * shows the empty message.
     */
    private void checkIfListEmptySongsBySearch() {
        if (mSongsSearchList != null && mSongsSearchList.size() > 0) {
            mSongsRecycler.setVisibility(View.VISIBLE);
            mNoDataText.setVisibility(View.GONE);
            prepareRecycler(mSongsSearchList);
        } else {
            mSongsRecycler.setVisibility(View.GONE);
            mNoDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reply goes to mResponseCallback, which is what builds the screen.
     */
    private void getUserFavourites() {
        // The stored cache is replaced only when the request succeeds.
        ApiClient.getApiInterface().getFavorites(SharedPreferenceHelper.getAuthToken(this),"8.3").enqueue(mResponseCallback);
    }

    /**
     * The order matters: initialiseVariables replaces mSongsList with an empty list, and
     * getSongsList then reloads it from preferences. The visibility check therefore sees the
     * stored list. For example, three stored songs give a visible recycler; zero give the "no
     * data" text.
     */
    private void setUpWithStoredFavorites() {
        initialiseVariables();
        initDbValues();
        attachInfiniteScrollListeners();
        addIntentFilter();
        getSongsList("", "");
        boolean hasSongs = mSongsList != null && mSongsList.size() > 0;
        mNoDataText.setVisibility(hasSongs ? View.GONE : View.VISIBLE);
        mSongsRecycler.setVisibility(hasSongs ? View.VISIBLE : View.GONE);
    }

    /**
     * Serves every request on this screen: the favorites fetch, favorite toggles and rating calls.
     * It tells them apart by a path fragment in the request URL, so each new endpoint needs its
     * own branch here.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {

            Log.e("FavoritesListActivity", "FAV_S RESPONSE" + response.toString());
            if (response.isSuccessful()) {

                if (call.request().url().toString().contains("users/getFavourites")) {

                    Log.e("STATUS...COMMING", "GET_FAVORITES_API");
                    mFirebaseAnalytics.logEvent("favourites_loaded", new Bundle());
                    mLoading = false;
                    favoriteResponse = (FavoriteResponse) response.body();
                    ArrayList<FavoriteModel> favoriteSongs = favoriteResponse.favoriteSongs;
                    // Each returned song is marked as a favorite before it is stored, so stored
                    // and reloaded entries carry isFavorite true.
                    mSongsList = new ArrayList<>();

                    Log.e("favoriteSongs...", "" + favoriteSongs.size());

                    for (FavoriteModel model : favoriteSongs) {
                        model.song.isFavorite = true;
                        mSongsList.add(model.song);
                    }
                    Log.e("mSongsList...", "" + mSongsList.size());
                    // Must be stored before setUpWithStoredFavorites below, because its
                    // getSongsList reloads mSongsList from preferences. initialiseVariables empties
                    // mSongsList in between.
                    SharedPreferenceHelper.clearFavorites(FavoritesListActivity.this);
                    SharedPreferenceHelper.setFavoriteSongs(mSongsList, FavoritesListActivity.this);
                    SharedPreferenceHelper.setFavoritesLoaded(true, FavoritesListActivity.this);
                    setUpWithStoredFavorites();
                    Log.e("FavoritesListActivity", "FavoritesListActivity");
                    // setUpWithStoredFavorites has just reset mIsBySearch to false, so this path
                    // rebuilds the adapter from the full list.
                    if (mSongsList != null && mSongsList.size() > 0) {
                        if (mIsBySearch) {
                            checkIfListEmptySongsBySearch();
                        } else {
                            checkIfListEmptySongs();
                        }
                    }

                } else if (call.request().url().toString().contains("songs/favSong")) {
                    // A successful toggle removes mFavouriteSongId, which setSelectedFavorite
                    // recorded before sending, from the lists and the stores.
                    Log.e("STATUS...COMMING", "FAVORITE_API");
                    setFavorite();
                } else if (call.request().url().toString().contains("songs/rateSong")) {
                    // A successful rating request only logs here.
                    Log.e("STATUS...COMMING", "RATE_SONG_API");

                }
            } else if (response.code() == 401) {
                // Other unsuccessful codes of the favorites request fall back to the stored list.
                performLogout(true);
            } else if (call.request().url().toString().contains("users/getFavourites")) {
                setUpWithStoredFavorites();
            }
            // Runs for every response, including the 401 and error branches.
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
            // Network failures of the favorites fetch also fall back to the stored list; failures
            // of other requests only hide the progress bar.
            if (call.request().url().toString().contains("users/getFavourites")) {
                setUpWithStoredFavorites();
            }
        }
    };

    /**
     * Runs again on every favorites response, so the click and text listeners are attached once
     * more each time, and the list state is reset.
     */
    public void initialiseVariables() {
        serch_icon = (ImageView) findViewById(R.id.search);
        cross_icon = (ImageView) findViewById(R.id.crose);
        edt_search = (EditText) findViewById(R.id.edt_search);
        iv_back = findViewById(R.id.iv_back);
        tv_fav_tag = findViewById(R.id.fav_tag);
        edt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                        InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        cross_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetViewAfterClose();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                finish();
            }
        });
        serch_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetViewAfterSearch();
            }

        });
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters the full list by a case-insensitive substring of the trimmed
                // text; for example, "lo" matches "Hello". Empty text matches every song, so
                // clearing the field, including the setText("") calls in resetViewAfterClose and
                // onResume, copies all songs into the search list and leaves mIsBySearch true.
                String mSearchText = String.valueOf(s);
                mSearchText = mSearchText.trim();
                if (mSearchText != null && !mSearchText.equalsIgnoreCase(" ")) {
                    mSearchKeyword = mSearchText;
                    mIsBySearch = true;
                    mSongsSearchList.clear();
                    for (SingleSongModel eventModel : mSongsList) {
                        if (eventModel.songName.toLowerCase().contains(mSearchText.toLowerCase())) {
                            mSongsSearchList.add(eventModel);
                        }
                    }
                    checkIfListEmptySongsBySearch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Reset after the listeners are attached: empty search state and fresh lists, later
        // refilled by getSongsList.
        mSearchKeyword = "";
        mSongsList = new ArrayList<>();
        mSongsSearchList = new ArrayList<>();
        mIsBySearch = false;
    }

    /**
     * Always creates a new adapter on the given list, unlike showStoredFavorites, which reuses the
     * one that exists.
     */
    private void prepareRecycler(ArrayList<SingleSongModel> mSongsList) {
        Log.e("prepareRecycler", "prepareRecycler");
        mAdapter = new FavoritesRecyclerAdapter(mSongsList, this);
        mSongsRecycler.setAdapter(mAdapter);
    }

    public void setRating(int rating) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_search.getWindowToken(),
                0);
    }

    /**
     * Attached on every favorites response, so each response adds another listener.
     */
    private void attachInfiniteScrollListeners() {

        mSongsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Ask for more only while no load is pending and the last visible row is within
                // mVisibleThreshold of the end; mLoading is then set so further scrolling does not
                // repeat the call.
                if (!mLoading && totalItemCount <= (lastVisibleItem + mVisibleThreshold)) {

                    if (mIsNextPage) {
                        onLoadMore();
                        mLoading = true;
                    }
                }
            }
        });
    }

    /**
     * Uses the songId of the last entry in the list matching CURRENT_LIST_TYPE as the cursor,
     * together with the keyword for searches.
     */
    private void onLoadMore() {
        if (CURRENT_LIST_TYPE.equals("songs")) {
            mLastIdSongs = mSongsList.get(mSongsList.size() - 1).songId;
            getSongsList(mLastIdSongs, "");
        } else {
            mLastIdSongsBySearch = mSongsSearchList.get(mSongsSearchList.size() - 1).songId;
            getSongsList(mLastIdSongsBySearch, mSearchKeyword);
        }

    }

    /**
     * pos indexes mSongsList or mSongsSearchList, depending on mIsBySearch. The
     * "unfavorited" event is logged only from the full list.
     */
    public void setSelectedFavorite(int pos, boolean isFavorite) {
        // The position and songId are recorded before the request so that setFavorite, run from
        // the callback, knows which song to drop. The callback also hides the progress bar shown
        // here.
        mIsFavourite = isFavorite;
        mProgressBar.setVisibility(View.VISIBLE);
        if (!mIsBySearch) {
            mFavouriteSongPosition = pos;
            mFavouriteSongId = mSongsList.get(pos).songId;
            if (CommonUtilities.isNetworkAvailable(this)) {
                Call<BaseResponse> responseCall = ApiClient.getApiInterface().setFavorite(SharedPreferenceHelper.getAuthToken(this), mFavouriteSongId, isFavorite);
                if (!isFavorite)
                    mFirebaseAnalytics.logEvent("unfavorited", new Bundle());
                responseCall.enqueue(mResponseCallback);
            } else {
                Toast.makeText(this, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
            }
        } else {
            mFavouriteSongId = mSongsSearchList.get(pos).songId;
            mFavouriteSongPosition = pos;

            if (CommonUtilities.isNetworkAvailable(this)) {
                ApiClient.getApiInterface().setFavorite(SharedPreferenceHelper.getAuthToken(this), mFavouriteSongId, isFavorite).enqueue(mResponseCallback);
            } else {
                Toast.makeText(this, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The helper obtained from OpenHelperManager replaces the one created on the line before, and
     * songDao comes from that managed helper.
     */
    private void initDbValues() {
        songHelper = new DbSongsHelper(this);
        songHelper.getWritableDatabase();
        songHelper = (DbSongsHelper) OpenHelperManager.getHelper(this, DbSongsHelper.class);
        songDao = songHelper.getSingleSongDao();

    }

    /**
     * Removes every entry whose songId equals mFavouriteSongId, from the list mIsBySearch selects.
     * In search mode the song is also removed from mSongsList and from the stored favorites, and
     * the recycler is rebuilt on the list that was edited.
     */
    private void setFavorite() {
        if (mIsBySearch) {

            if (mSongsSearchList != null && mSongsSearchList.size() > 0) {
                // The same list object, not a copy, so removing through it shortens
                // mSongsSearchList itself.
                ArrayList<SingleSongModel> mSongsSearchListCopy = mSongsSearchList;

                if (mSongsSearchListCopy != null && mSongsSearchListCopy.size() > 0) {

                    for (int i = 0; i < mSongsSearchList.size(); i++) {
                        if (mSongsSearchList.get(i).songId.equals(mFavouriteSongId)) {
                            SharedPreferenceHelper.removeSongFromFavourite(this, mSongsSearchList.get(i).songId);
                            mSongsList.remove(mSongsSearchList.get(i));
                            mSongsSearchListCopy.remove(mSongsSearchListCopy.get(i));
                        }
                    }
                    prepareRecycler(mSongsSearchList);
                }
            }
        } else {
            if (mSongsList != null && mSongsList.size() > 0) {

                ArrayList<SingleSongModel> mSongsListCopy = mSongsList;

                if (mSongsListCopy != null && mSongsListCopy.size() > 0) {

                    for (int i = 0; i < mSongsList.size(); i++) {
                        if (mSongsList.get(i).songId.equals(mFavouriteSongId)) {
                            SharedPreferenceHelper.removeSongFromFavourite(this, mSongsList.get(i).songId);
                            mSongsListCopy.remove(mSongsListCopy.get(i));
                        }
                    }
                    prepareRecycler(mSongsList);
                }
            }
        }

        // The database update and the recent-songs update run even when both lists were empty.
        setFavoriteinDB();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears isFavorite for mFavouriteSongId inside a transaction. If the update throws,
     * setTransactionSuccessful is skipped, so endTransaction rolls it back; the exception is only
     * printed.
     */
    private void setFavoriteinDB() {
        SQLiteDatabase db = songHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            UpdateBuilder<SingleSongModel, String> updateBuilder = songDao.updateBuilder();
            updateBuilder.updateColumnValue("isFavorite", Boolean.FALSE).where().eq("songId", mFavouriteSongId);
            updateBuilder.update();
            db.setTransactionSuccessful();
            SLog.i(this, "SONG DATABASE", "Track data saved" + SingleSongModel.class);
        } catch (Exception t) {
            t.printStackTrace();
        } finally {
            db.endTransaction();
        }
        // Runs whether or not the database update succeeded.
        updateFavroiteStatusInRecentSongs(mFavouriteSongId, false);
    }

    /**
     * Reads the stored recent songs into a new list, sets the favorite flag on the first entry
     * with the matching songId, and writes the whole list back. If nothing was stored, an empty
     * list is written.
     */
    private void updateFavroiteStatusInRecentSongs(String songID, boolean b) {
        ArrayList<SingleSongModel> mRecentSongs = new ArrayList<>();

        if (SharedPreferenceHelper.getRecentSongs(this) != null) {
            mRecentSongs.addAll(SharedPreferenceHelper.getRecentSongs(this));
        }

        for (int i = 0; i < mRecentSongs.size(); i++) {
            if (mRecentSongs.get(i).songId.equals(songID)) {
                mRecentSongs.get(i).isFavorite = b;
                break;
            }
        }

        SharedPreferenceHelper.setRecentSongs(mRecentSongs, this);
    }

    /**
     * Resets the search bar at once, then opens NewSongsActivity for the song after 2000 ms while
     * a progress dialog is shown.
     */
    public void openSong(int position, SingleSongModel songModel) {

        showProgressDialog("Please wait...", false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(FavoritesListActivity.this, NewSongsActivity.class);
                intent.putExtra("song_id", songModel.songId);
                startActivity(intent);
                hideProgressDialog();
            }
        }, 2000);
        tv_fav_tag.setVisibility(View.VISIBLE);
        edt_search.setVisibility(View.GONE);
        cross_icon.setVisibility(View.GONE);
        serch_icon.setVisibility(View.VISIBLE);

        hideSoftKeyboard();

    }

    /**
     * The filter includes only the "isFavourite" action.
     */
    private void addIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("isFavourite");
        // Registered on each favorites response.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    /**
     * Hides the search field and clears its text, which through the text watcher fills the search
     * list, then shows the full list again.
     */
    public void resetViewAfterClose() {
        tv_fav_tag.setVisibility(View.VISIBLE);
        edt_search.setVisibility(View.GONE);
        cross_icon.setVisibility(View.GONE);
        serch_icon.setVisibility(View.VISIBLE);
        edt_search.setText("");
        hideSoftKeyboard();
        if (mSongsList != null && mSongsList.size() > 0) {
            prepareRecycler(mSongsList);
        }
    }

    /**
     * Shows the search field in place of the title and forces the soft keyboard open.
     */
    public void resetViewAfterSearch() {
        tv_fav_tag.setVisibility(View.GONE);
        edt_search.setVisibility(View.VISIBLE);
        cross_icon.setVisibility(View.VISIBLE);
        serch_icon.setVisibility(View.GONE);
        edt_search.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Before the first favorites response mSongsList is null, so this skips edt_search, which is
     * found only in initialiseVariables. After that it rebuilds the full list and clears any
     * search text on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mSongsList != null && mSongsList.size() > 0) {
            prepareRecycler(mSongsList);
            edt_search.setText("");
        }
        mFirebaseAnalytics.logEvent("favourites_loaded", null);
    }

    /**
     * Unregisters mReceiver, which addIntentFilter may have registered more than once.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
