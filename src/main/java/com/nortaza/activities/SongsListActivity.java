/*
 * Shows one artist's songs in a paged list. onCreate binds the views, registers a local broadcast
 * receiver, builds the adapter over mSearchResults and opens the ORMLite helper, then requests
 * page 1. The request is by artist id when the launching intent carries "artistId", otherwise by
 * artist name. Each page arrives through the shared mResponseCallback and goes to handleResonse;
 * prepareResult then stores each song in the database, appends it to list, and adds one display
 * row per distinct song name. Scrolling down near the end requests the next page, and mLoading,
 * mIsNextPage and allItemAvailable stop repeat requests, while favourite and rating broadcasts
 * patch rows in place.
 */
package com.nortaza.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SMobiLogger.SLog;
import com.nortaza.R;
import com.nortaza.adapters.SongsRecyclerAdapter;
import com.nortaza.models.FullSearchResultToDisplay;
import com.nortaza.models.SingleSongModel;
import com.nortaza.models.SongsModel;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.SongsResponse;
import com.nortaza.ormlite.DbSongsHelper;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewMedium;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SongsListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    GothamTextViewMedium mTitle;
    @BindView(R.id.backArrow)
    ImageView backArrow;
    @BindView(R.id.recycler_view)
    RecyclerView mSongsRecycler;
    @BindView(R.id.no_data_layout)
    GothamTextViewMedium mNoDataText;
    @BindView(R.id.progress_bar)
    RelativeLayout mProgressBar;

    private ArrayList<SingleSongModel> mSongsList;
    private ArrayList<FullSearchResultToDisplay> mSearchResults;
    private Context mContext;
    private SongsRecyclerAdapter mAdapter;
    private SongsModel mSongsModel;
    private boolean mLoading, mIsNextPage;
    /**
     * Number of rows the visible centre may still be short of the list's midpoint when the next
     * page is requested; see onScrolled for a worked case.
     */
    private int mVisibleThreshold = 7;
    private boolean mIsFavourite;
    private String mFavouriteSongId;
    private int mFavouriteSongPosition;
    private ArrayList<SingleSongModel> mSongsSearchList;
    private String mRatingSongId;
    /**
     * False for the first request so prepareResult clears the rows; onLoadMore sets it true so
     * later pages are appended.
     */
    private boolean isPaginatedData;
    /**
     * Every song received so far, across all pages and including duplicates by name; prepareResult
     * uses its size to find where a new page starts.
     */
    List<SingleSongModel> list;
    private DbSongsHelper songHelper;
    RuntimeExceptionDao<SingleSongModel, String> songDao;
    private int offset = 0;
    /**
     * Receives the two local actions registered in addIntentFilter, stores the song id and new
     * values in fields, then calls the handler that patches the displayed rows.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "isFavourite":
                    mIsFavourite = intent.getBooleanExtra("isFavourite", false);
                    mFavouriteSongId = intent.getStringExtra("song_id");
                    setFavorite();
                    break;
                case "new_rating":
                    double songRating = intent.getDoubleExtra("song_rating", 0.0);
                    double userRating = intent.getDoubleExtra("user_rating", 0.0);
                    mRatingSongId = intent.getStringExtra("song_id");
                    changeRating(songRating, userRating);
                    break;
            }
        }
    };

    /**
     * Set once a page comes back empty; after that both fetch methods return at once, so no
     * further pages are requested.
     */
    private boolean allItemAvailable = false;
    /**
     * Next page to ask for, kept as a double because the fetch methods take one; handleResonse
     * increments it after every successful response.
     */
    private double pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs_list);
        // Binding must come first because initialiseVariables writes to mTitle and the later steps
        // use the bound recycler and progress bar.
        ButterKnife.bind(this);
        initialiseVariables();
        attachInfiniteScrollListeners();
        addIntentFilter();
        prepareRecycler();
        // All of this runs before the first request is sent, since the callback relies on list,
        // mSearchResults, mAdapter and songDao being ready.
        initDbValues();

        SharedPreferenceHelper.setSettingPreviousScreen("Songs List", this);
        if (CommonUtilities.isNetworkAvailable(this)) {
            // Marks this as a first load so any existing rows are cleared rather than appended to.
            isPaginatedData = false;
            // getExtras() is dereferenced without a check, so the launching intent must carry
            // extras with at least "artist_name".
            if (getIntent().getExtras().getString("artistId") == null)
               getSongByArtist(1);
            else
                getSongByArtistId(1);
        } else
            Toast.makeText(this, getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();
        Log.e("video_song_clicked", "SONGSLISTACTICITY");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    //Get Language for API
    private String getLanguage() {
        String langCode = SharedPreferenceHelper.getLanguage(this);
        String lang = "en-US";
        // A language code not listed here leaves lang as "en-US", so for example "it" sends
        // "en-US" while "en-US" itself sends "english".
        switch (langCode) {
            case "en-US": // English
                lang = "english";
                break;
            case "es-ES": // Spain
                lang = "spain";
                break;
            case "fr": // French
                lang = "french";
                break;
            case "de": // German
                lang = "germany";
                break;
            case "ko": // Korean
                lang = "korea";
                break;
            case "ja": // Japanese
                lang = "japan";
                break;
            case "zh-CN": // Chinese
                lang = "chinese";
                break;
        }
        return lang;
    }

    //get Songs By Artist Name
    private void getSongByArtist(double pageNo) {
        // Stops further requests once an empty page has been seen; the progress bar is not shown
        // in that case.
        if (allItemAvailable)
            return;

        mProgressBar.setVisibility(View.VISIBLE);
        String mArtistName = getIntent().getExtras().getString("artist_name");
        mTitle.setText(mArtistName);
        language = getLanguage();
        String appVersion = "8.3";
        String instrumentType = SharedPreferenceHelper.isInstrumentTypeBass(this);
        Call<SongsResponse> call;
        // The instrument preference is lowercased before sending, and pageNo is passed as given,
        // for example 2.0 for the second page.
        call = ApiClient.getApiInterface().getSongByArtist(SharedPreferenceHelper.getAuthToken(this), pageNo, mArtistName, language, appVersion, instrumentType.toLowerCase());
        // The request runs asynchronously; its result reaches mResponseCallback, which also hides
        // the progress bar shown above.
        call.enqueue(mResponseCallback);
    }

    //get Songs By Artist Id
    private void getSongByArtistId(double pageNo) {
        if (allItemAvailable)
            return;

        mProgressBar.setVisibility(View.VISIBLE);
        String mArtistId = getIntent().getExtras().getString("artistId");
        String artistName = getIntent().getExtras().getString("artist_name");
        mTitle.setText(artistName);
        language = getLanguage();
        String appVersion = "8.3";
        String instrumentType = SharedPreferenceHelper.isInstrumentTypeBass(this);
        Call<SongsResponse> call;
        call = ApiClient.getApiInterface().getSongByArtistId(SharedPreferenceHelper.getAuthToken(this), pageNo, mArtistId, language, appVersion, instrumentType.toLowerCase());
        call.enqueue(mResponseCallback);
    }

    /**
     * One callback serves every request made here and picks a branch by a substring of the request
     * URL. A getSongsByArtistId URL also contains "songs/getSongsByArtist", so the first branch
     * handles both artist requests, and both branches do the same work.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {
                if (call.request().url().toString().contains("songs/getSongsByArtist")) {
                    SongsResponse songsResponse = (SongsResponse) response.body();
                    mSongsModel = songsResponse.songsModel;
                    handleResonse();
                } else if (call.request().url().toString().contains("songs/favSong")) {
                    setFavorite();
                } else if (call.request().url().toString().contains("songs/rateSong")) {

                } else if (call.request().url().toString().contains("songs/getSongsByArtistId")) {
                    SongsResponse songsResponse = (SongsResponse) response.body();
                    mSongsModel = songsResponse.songsModel;
                    handleResonse();
                }
            } else if (response.code() == 401) {
                performLogout(true);
            }
            // Successful responses reset mLoading inside handleResonse; this line resets it for
            // failed ones so scrolling can request the page again.
            if (!response.isSuccessful())
                mLoading = false;
            // Hidden after every response, whatever branch ran.
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            mLoading = false;
            mProgressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Appends one page to the screen: new rows go after positionStart, and only those rows are
     * announced to the adapter.
     */
    private void prepareResult(SongsModel songsModel) {
        if (!isPaginatedData)
            mSearchResults.clear();
        int positionStart = mSearchResults.size();
        // Earlier songs are already in mSearchResults; only the newly added ones are processed
        int firstNewIndex = list.size();

        if (songsModel.songsList != null) {
            for (int i = 0; i < songsModel.songsList.size(); i++) {
                // Names are trimmed before saving and before the duplicate check below, so "Song "
                // and "Song" count as the same title.
                songsModel.songsList.get(i).artistName = songsModel.songsList.get(i).artistName.trim();
                songsModel.songsList.get(i).songName = songsModel.songsList.get(i).songName.trim();
                saveValuesInDb(songsModel.songsList.get(i));
                list.add(songsModel.songsList.get(i));
            }
        }


        for (int i = firstNewIndex; i < list.size(); i++) {
            FullSearchResultToDisplay resultToDisplay = new FullSearchResultToDisplay();
            resultToDisplay.artistName = list.get(i).artistName;
            resultToDisplay.artistorSongName = list.get(i).songName;
            resultToDisplay.isArtist = false;
            // Favourite state comes from the locally stored favourites, not from the server
            // response.
            resultToDisplay.isFavroite = SharedPreferenceHelper.songIsFavourite(this, list.get(i).songId);
            resultToDisplay.rating = list.get(i).songRating;
            resultToDisplay.songId = list.get(i).songId;
            resultToDisplay.isPrivate = list.get(i).isPrivate;
            resultToDisplay.version = list.get(i).songVersion;
            resultToDisplay.isVideoRequested = list.get(i).isVideoRequested;
            resultToDisplay.premiumSongs = list.get(i).premiumSongs;
            resultToDisplay.isFzFileExist = list.get(i).isFzFileExist;
            // A song with two or more available versions is flagged, and the number of versions is
            // recorded on its row.
            if (list.get(i).availableVersions.size() > 1) {
                resultToDisplay.isMultipleVersion = true;
                resultToDisplay.versionCount = list.get(i).availableVersions.size();
            }
            // Each known track type sets its own flag, so a song with both "guitar" and "bass"
            // tracks gets both icons set.
            for (String trackType : list.get(i).songTrackType) {
                if (trackType.equals("guitar"))
                    resultToDisplay.isGuitarTracks = true;
                if (trackType.equals("bass"))
                    resultToDisplay.isBassTracks = true;
                if (trackType.equals("ukulele"))
                    resultToDisplay.isUkuleleTracks = true;
            }

            // A song whose name is already listed is shown once, marked as having multiple versions
            boolean allowAdd = true;
            // Example: if a page holds "Song A" twice, the first becomes a row and the second only
            // sets isMultipleVersion on that row; versionCount keeps the first one's value.
            for (int j = 0; j < mSearchResults.size(); j++) {
                if (mSearchResults.get(j).artistorSongName.trim().equals(resultToDisplay.artistorSongName.trim())) {
                    allowAdd = false;
                    mSearchResults.get(j).isMultipleVersion = true;
                    break;
                }
            }

            if (allowAdd)
                mSearchResults.add(resultToDisplay);
        }

        // When every song in a page was a duplicate name, the count is zero and no rows are
        // inserted.
        mAdapter.notifyItemRangeInserted(positionStart, mSearchResults.size() - positionStart);
    }

    private void initDbValues() {

        // A helper is built directly to open the writable database, then replaced by the instance
        // from OpenHelperManager, which supplies songDao.
        songHelper = new DbSongsHelper(this);
        songHelper.getWritableDatabase();
        songHelper = OpenHelperManager.getHelper(this, DbSongsHelper.class);
        songDao = songHelper.getSingleSongDao();

    }

    /**
     * Looks a song up by songId. An empty result makes get(0) throw; the exception is caught and
     * logged, and the method returns false, which saveValuesInDb treats as not stored.
     */
    private boolean checkWheatherSongExistInDB(String songId) {
        boolean success = false;
        try {
            QueryBuilder<SingleSongModel, String> songQueryBuilder = songDao.queryBuilder();
            songQueryBuilder.where().eq("songId", songId);

            PreparedQuery<SingleSongModel> simpleSongQuery = songQueryBuilder.prepare();

            List<SingleSongModel> simpleSongList = songDao.query(simpleSongQuery);
            SingleSongModel simpleSong = simpleSongList.get(0);
            if (simpleSong != null) success = true;
        } catch (Exception exception) {
            LogHelper.logError(this, "SONG FETCH ERROR", exception.toString());
            success = false;
        }
        return success;
    }


    private void saveValuesInDb(SingleSongModel songsModel) {

        // Songs not yet stored are inserted whole; stored songs only get songRating, userRating
        // and isFavorite refreshed, and their other columns keep their old values.
        if (!checkWheatherSongExistInDB(songsModel.songId)) {
            SQLiteDatabase db = songHelper.getWritableDatabase();
            // endTransaction in finally commits only if setTransactionSuccessful was reached, so a
            // failed create or update leaves nothing written.
            db.beginTransaction();
            try {
                songDao.create(songsModel);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } else {

            SQLiteDatabase db = songHelper.getWritableDatabase();
            db.beginTransaction();
            try {

                UpdateBuilder<SingleSongModel, String> songUpdater = songDao.updateBuilder();
                songUpdater.updateColumnValue("songRating", songsModel.songRating).where().eq("songId", songsModel.songId);
                songUpdater.updateColumnValue("userRating", songsModel.userRating).where().eq("songId", songsModel.songId);
                songUpdater.updateColumnValue("isFavorite", songsModel.isFavorite).where().eq("songId", songsModel.songId);
                songUpdater.update();
                db.setTransactionSuccessful();
                SLog.i(this, "SONG DATABASE", "Track data saved" + SingleSongModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }

        }

    }


    private void handleResonse() {
        // The empty-list message depends on the instrument preference, with its own text for
        // ukulele.
        if (SharedPreferenceHelper.isInstrumentTypeBass(this).equalsIgnoreCase("ukulele"))
            mNoDataText.setText(getResources().getString(R.string.no_ukulele_text));
        else
            mNoDataText.setText(getResources().getString(R.string.no_data_text));
        mLoading = false;
        // Example: page 1 returns 20 songs, rows are added and pageNo becomes 2. If page 2 is then
        // empty, allItemAvailable is set and the existing rows stay visible, because the
        // empty-state view is shown only while pageNo is below 2.
        if (mSongsModel != null && mSongsModel.songsList != null && mSongsModel.songsList.size() > 0) {
            mNoDataText.setVisibility(View.GONE);
            mSongsRecycler.setVisibility(View.VISIBLE);
            prepareResult(mSongsModel);
            // The server's nextPage flag decides whether scrolling may request another page.
            mIsNextPage = mSongsModel.nextPage;
        } else {
            allItemAvailable = true;
            if (pageNo < 2) {
                mNoDataText.setVisibility(View.VISIBLE);
                mSongsRecycler.setVisibility(View.GONE);
            }
        }
        pageNo++;
    }

    private void setFavoriteinDB() {
        updateFavroiteStatusInRecentSongs(mFavouriteSongId, mIsFavourite);

    }

    /**
     * Reads the recent-songs list from preferences, changes the favourite flag on the first entry
     * with this id, and writes the whole list back; when none is stored, an empty list is written.
     */
    private void updateFavroiteStatusInRecentSongs(String songId, boolean isFav) {
        ArrayList<SingleSongModel> songsListTemp = new ArrayList<>();
        if (SharedPreferenceHelper.getRecentSongs(this) != null)
            songsListTemp.addAll(SharedPreferenceHelper.getRecentSongs(this));
        for (int i = 0; i < songsListTemp.size(); i++) {
            if (songsListTemp.get(i).songId.equals(songId)) {
                songsListTemp.get(i).isFavorite = isFav;
                break;
            }
        }
        SharedPreferenceHelper.setRecentSongs(songsListTemp, this);
    }

    /**
     * Every entry with mRatingSongId is updated in both song lists and in the displayed rows, not
     * only the first one found.
     */
    private void changeRating(double rating, double userRating) {
        for (int i = 0; i < mSongsList.size(); i++) {
            if (mSongsList.get(i).songId.equals(mRatingSongId)) {
                mSongsList.get(i).userRating = userRating;
                mSongsList.get(i).songRating = rating;
            }
        }
        if (mSongsSearchList != null && mSongsSearchList.size() > 0) {
            for (int i = 0; i < mSongsSearchList.size(); i++) {
                if (mSongsSearchList.get(i).songId.equals(mRatingSongId)) {
                    mSongsSearchList.get(i).userRating = userRating;
                    mSongsSearchList.get(i).songRating = rating;
                }
            }
        }
        for (int i = 0; i < mSearchResults.size(); i++) {
            if (mSearchResults.get(i).songId.equals(mRatingSongId))
                mSearchResults.get(i).rating = rating;
        }
        // A full refresh is used because matching rows can be anywhere in the list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in addIntentFilter so the receiver stops getting broadcasts
        // after the screen is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
        CommonUtilities.forceKeyboardToHide(this);
    }

    private void initialiseVariables() {
        mSongsList = new ArrayList<>();
        mSongsSearchList = new ArrayList<>();
        list = new ArrayList<>();
        mContext = this;
        // Sets the title before any response arrives; the fetch methods set it again from the same
        // extra.
        String mArtistName = getIntent().getExtras().getString("artist_name");
        mTitle.setText(mArtistName);
    }

    private void prepareRecycler() {
        mSearchResults = new ArrayList<>();
        mAdapter = new SongsRecyclerAdapter(mSearchResults, mContext);
        mSongsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mSongsRecycler.setAdapter(mAdapter);
    }

    @OnClick({R.id.title, R.id.backArrow})
    void onBackArrowClick() {
        onBackPressed();
    }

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
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    int half_totalItemCount = linearLayoutManager.getItemCount() / 2;
                    // Example: with 40 items, half is 20; with rows 8 to 14 visible the centre is
                    // 11, and 11 + 7 = 18 is below 20, so nothing loads. With rows 10 to 16
                    // visible the centre is 13, 13 + 7 reaches 20, and the next page is requested.
                    int visibleCenter = (linearLayoutManager.findFirstVisibleItemPosition() + linearLayoutManager.findLastVisibleItemPosition()) / 2;

                    if (!mLoading && half_totalItemCount <= (visibleCenter + mVisibleThreshold)
                            && mIsNextPage) {
                        //Close enough to the end of the list, load the next page
                        onLoadMore(pageNo);
                        // Set right after posting; the posted request runs later, so further
                        // scroll events see mLoading as true and do not request the same page
                        // twice.
                        mLoading = true;
                    }
                }

            }
        });

    }

    /**
     * The parameter shadows the field; callers pass the field's current value.
     */
    private void onLoadMore(double pageNo) {
        // Posting with no delay defers the request until after the current scroll callback
        // returns; any exception from the fetch is logged, not thrown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    isPaginatedData = true;
                    if (getIntent().getExtras().getString("artistId") == null)
                        getSongByArtist(pageNo);
                    else
                        getSongByArtistId(pageNo);
                } catch (Exception e) {
                    SLog.e(mContext, "PAGINATION_SONGS_LIST", e.toString());
                }
            }
        }, 0);
    }

    /**
     * Updates every row with the broadcast song id, refreshes the list, then saves the flag into
     * the stored recent songs. A favSong response also lands here and reuses whatever
     * mFavouriteSongId holds.
     */
    private void setFavorite() {
        if (mSearchResults != null && mSearchResults.size() > 0) {
            if (mSearchResults != null && mSearchResults.size() > 0) {
                for (int i = 0; i < mSearchResults.size(); i++) {
                    if (mSearchResults.get(i).songId.equals(mFavouriteSongId)) {
                        mSearchResults.get(i).isFavroite = mIsFavourite;
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        setFavoriteinDB();
    }

    private void addIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // These action names must match the cases in mReceiver's switch; other actions are not
        // delivered to it.
        intentFilter.addAction("isFavourite");
        intentFilter.addAction("new_rating");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }
}
