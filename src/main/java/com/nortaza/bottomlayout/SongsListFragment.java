/*
 * Shows one artist's songs in a paged list fetched from the server, by artist id or, when the id
 * is empty, by artist name. onViewCreated sets up the lists, the scroll listener, the broadcast
 * receiver, the adapter and the ORMLite DAO, then asks for page 1. One shared Retrofit callback
 * routes each reply by URL, and handleResonse passes songs to prepareResult, which saves each song
 * in the local database, appends it to list and builds de-duplicated display rows. Scrolling past
 * the middle of the list asks for the next page while mIsNextPage holds and no request is pending.
 * Favourite and rating changes arrive through local broadcasts or row taps and are applied to the
 * rows, the shared preferences and the recent songs.
 */
package com.nortaza.bottomlayout;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SMobiLogger.SLog;
import com.nortaza.R;
import com.nortaza.adapters.SongsRecyclerAdapter;
import com.nortaza.dialogs.ItemClickListener;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.models.FullSearchResultToDisplay;
import com.nortaza.models.SingleSongModel;
import com.nortaza.models.SongsModel;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.SongsResponse;
import com.nortaza.ormlite.DbSongsHelper;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.CustomProgressDialog;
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

public class SongsListFragment extends BaseFragment implements ItemClickListener {

    @BindView(R.id.songs_recycler)
    RecyclerView mSongsRecycler;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress_bar)
    RelativeLayout mProgressBar;
    @BindView(R.id.no_data_text)
    GothamTextViewMedium mNoDataText;
    @BindView(R.id.title)
    GothamTextViewMedium mTitle;

    private Context mContext;

    private ArrayList<FullSearchResultToDisplay> mSearchResults;
    private SongsRecyclerAdapter mAdapter;
    private ArrayList<SingleSongModel> mSongsList;
    private ArrayList<SingleSongModel> mSongsSearchList;
    /**
     * Rows of slack added to the visible midpoint in the scroll check; a larger value starts
     * loading the next page earlier.
     */
    private int mVisibleThreshold = 7;
    private int offset = 0;
    /**
     * True from the moment a next page is requested until its reply or failure arrives, so further
     * scrolling does not send duplicate requests.
     */
    private boolean mLoading;

    private SongsModel mSongsModel;
    private boolean mIsFavourite;
    private String mFavouriteSongId;
    private String mRatingSongId;
    private int mFavouriteSongPosition;
    private boolean mIsNextPage;
    @BindView(R.id.back_arrow)
    ImageView backArrow;

    /**
     * Every song received so far, across all pages; prepareResult appends to it, and the favourite
     * path reads track types from it.
     */
    List<SingleSongModel> list;
    RuntimeExceptionDao<SingleSongModel, String> songDao;
    private DbSongsHelper songHelper;
    /**
     * False for the first request and true for requests from onLoadMore; prepareResult then
     * appends rows instead of clearing them.
     */
    private boolean isPaginatedData;
    String language;
    String artistName, artistId;

    /**
     * Registered in addIntentFilter and unregistered in onDestroyView, so it only reacts while the
     * view exists; the song id from the intent is kept in a field that setFavorite or changeRating
     * then reads.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String action = intent.getAction();
            switch (action) {
                case "isFavourite":
                    mIsFavourite = intent.getBooleanExtra("isFavourite", false);
                    mFavouriteSongId = intent.getStringExtra("song_id");

                    setFavorite();
                    break;


                case "new_rating":
                    double songRating = intent.getDoubleExtra("song_rating", 0);
                    double userRating = intent.getDoubleExtra("user_rating", 0);
                    mRatingSongId = intent.getStringExtra("song_id");

                    changeRating(songRating, userRating);
                    break;
            }
        }
    };

    /**
     * Despite the name, this writes only the recent-songs list in shared preferences, not the
     * ORMLite table.
     */
    private void setFavoriteinDB() {
        updateFavroiteStatusInRecentSongs(mFavouriteSongId, mIsFavourite);

    }

    /**
     * Reads the stored recent songs, sets the flag on the first entry with a matching id, and
     * stores the whole list back even when nothing matched; a null stored list is written back as
     * an empty list.
     */
    private void updateFavroiteStatusInRecentSongs(String songId, boolean isFavroite) {

        ArrayList<SingleSongModel> listSong = new ArrayList<>();


        if (SharedPreferenceHelper.getRecentSongs(getContext()) != null) {
            listSong.addAll(SharedPreferenceHelper.getRecentSongs(getContext()));
        }
        for (int i = 0; i < listSong.size(); i++) {
            if (listSong.get(i).songId.equals(songId)) {
                listSong.get(i).isFavorite = isFavroite;
                break;
            }
        }
        SharedPreferenceHelper.setRecentSongs(listSong, getContext());


    }

    /**
     * Once a page comes back empty, both fetch methods return at once for the rest of this
     * fragment's life.
     */
    private boolean allItemAvailable = false;
    /**
     * Next page to ask for; it starts at 1 and is raised after every song-list reply that reaches
     * handleResonse, including empty ones.
     */
    private double pageNo = 1;

    /**
     * The platform recreates fragments through this constructor. artistName and artistId then come
     * back from the arguments that the other constructor set.
     */
    public SongsListFragment() {
        //Mandatory Constructor
    }

    /**
     * Lint flags non-default fragment constructors because fields set here are lost when the
     * fragment is recreated; the arguments keep them.
     */
    @SuppressLint("ValidFragment")
    public SongsListFragment(String artistName, String artistId) {
        this.artistName = artistName;
        this.artistId = artistId;
        Bundle arguments = new Bundle();
        arguments.putString("artistName", artistName);
        arguments.putString("artistId", artistId);
        setArguments(arguments);
    }

    /**
     * Values from the arguments replace the constructor fields, so a fragment rebuilt through the
     * empty constructor still knows its artist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (getArguments() != null) {
            artistName = getArguments().getString("artistName");
            artistId = getArguments().getString("artistId");
        }
        View view = inflater.inflate(R.layout.activity_songs_list, container, false);
        ButterKnife.bind(this, view);

        fragmentBackPress(view);

        return view;
    }


    /**
     * The root view must be focusable and focused, otherwise it never receives key events and this
     * listener does not run.
     */
    @Override
    public void fragmentBackPress(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up event is handled, so one back press pops once; returning true
                // keeps the activity from also handling it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back
                    // stack, not just this fragment.
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Order matters: initialiseVariables sets mContext before prepareRecycler builds the adapter
     * with it, and the DAO is ready before any reply can reach saveValuesInDb.
     */
    @Override

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initialiseVariables();
        attachInfiniteScrollListeners();
        addIntentFilter();
        prepareRecycler();
        initDbValues();
        SharedPreferenceHelper.setSettingPreviousScreen("Songs List", getContext());

        // A null or non-empty artistId fetches by id; only an empty id fetches by artist name.
        // Offline, nothing is requested and the list stays empty.
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            isPaginatedData = false;
            if (artistId == null) {
                getSongByArtistId(1);
            } else if (artistId.equals("") || artistId.isEmpty()) {
                getSongByArtist(1);
            } else {
                getSongByArtistId(1);
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        Log.e("video_song_clicked", "SONGSLISTACTICITY");
    }

    /**
     * Maps the stored language tag to the word the server expects, for example "fr" gives
     * "french"; an unknown tag returns "en-US" unchanged.
     */
    private String getLanguage() {
        String currentLangTag = SharedPreferenceHelper.getLanguage(getContext());
        String language = "en-US";
        switch (currentLangTag) {
            case "en-US":
                language = "english";
                break;
            case "fr":
                language = "french";
                break;
            case "es-ES":
                language = "spain";
                break;
            case "zh-CN":
                language = "chinese";
                break;
            case "ko":
                language = "korea";
                break;
            case "ja":
                language = "japan";
                break;
            case "de":
                language = "germany";
                break;

        }
        return language;
    }

    /**
     * Same flow as getSongByArtistId, but it looks songs up by artistName; both share
     * mResponseCallback, which dismisses the progress dialog.
     */
    private void getSongByArtist(double pageNo) {

        if (allItemAvailable) {
            return;
        }
        CustomProgressDialog.getInstance().show(getActivity());
        mTitle.setText(artistName);

        language = getLanguage();
        String instrumentTypeBass = SharedPreferenceHelper.isInstrumentTypeBass(getContext());

        // The instrument preference is lowercased here; handleResonse compares the same preference
        // with "ukulele" ignoring case.
        ApiClient.getApiInterface().getSongByArtist(SharedPreferenceHelper.getAuthToken(getContext()),
                pageNo, artistName, language, "8.3", instrumentTypeBass.toLowerCase()).enqueue(mResponseCallback);
    }

    private void getSongByArtistId(double pageNo) {

        if (allItemAvailable) {
            return;
        }

        CustomProgressDialog.getInstance().show(getActivity());
        mTitle.setText(artistName);

        language = getLanguage();
        String instrumentTypeBass = SharedPreferenceHelper.isInstrumentTypeBass(getContext());

        ApiClient.getApiInterface().getSongByArtistId(SharedPreferenceHelper.getAuthToken(getContext()),
                pageNo, artistId, language, "8.3", instrumentTypeBass.toLowerCase())
                .enqueue(mResponseCallback);
    }

    /**
     * Raw, untyped callback shared by the song-list and favourite requests; each reply is routed
     * by a substring of its request URL.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {

                if (call.request().url().toString().contains("songs/getSongsByArtist")) {
                    mSongsModel = ((SongsResponse) response.body()).songsModel;
                    handleResonse();
                } else if (call.request().url().toString().contains("songs/favSong")) {
                    // The favourite reply reapplies mFavouriteSongId and mIsFavourite, which
                    // setSelectedFavorite set before sending the request.
                    setFavorite();

                } else if (call.request().url().toString().contains("songs/rateSong")) {

                } else if (call.request().url().toString().contains("songs/getSongsByArtistId")) {
                    mSongsModel = ((SongsResponse) response.body()).songsModel;
                    handleResonse();

                }
            } else {
                // A 401 logs the user out. Other error codes dismiss the dialog and let the
                // scroll listener ask again.
                mLoading = false;
                if (response.code() == 401) {
                    performLogout(true);
                }
            }
            // Runs for every response, successful or not, so the dialog shown before the request
            // always closes.
            CustomProgressDialog.getInstance().dismiss();
        }

        // Network failures only reset mLoading, so the next scroll can try the same page again.
        @Override
        public void onFailure(Call call, Throwable t) {
            mLoading = false;
            CustomProgressDialog.getInstance().dismiss();
        }
    };

    /**
     * Builds display rows from the songs in list, on a paginated call only from the newly received
     * ones. Rows are de-duplicated by trimmed song name, not by id; a repeated name only marks the
     * existing row as multi-version.
     */
    @SuppressWarnings("unchecked")
    private void prepareResult(SongsModel model) {
        // On a first load the rows are rebuilt from index 0 of list, because firstNew is 0.
        if (!isPaginatedData) {
            mSearchResults.clear();
        }

        // Example: with 20 songs already in list and a page of 10, rows are built only for indices
        // 20 to 29.
        int firstNew = isPaginatedData ? list.size() : 0;

        if (model.songsList != null) {
            for (int i = 0; i < model.songsList.size(); i++) {
                model.songsList.get(i).artistName = model.songsList.get(i).artistName.trim();
                model.songsList.get(i).songName = model.songsList.get(i).songName.trim();

                saveValuesInDb(model.songsList.get(i));
                list.add(model.songsList.get(i));
            }
        }

        for (int i = firstNew; i < list.size(); i++) {
            FullSearchResultToDisplay temp = new FullSearchResultToDisplay();
            temp.artistName = list.get(i).artistName;
            temp.artistorSongName = list.get(i).songName;
            temp.isArtist = false;
            temp.isFavroite = SharedPreferenceHelper.songIsFavourite(getContext(), list.get(i).songId);
            temp.rating = list.get(i).songRating;
            temp.songId = list.get(i).songId;
            temp.isPrivate = list.get(i).isPrivate;
            temp.version = list.get(i).songVersion;
            temp.isVideoRequested = list.get(i).isVideoRequested;
            temp.premiumSongs = list.get(i).premiumSongs;
            temp.isFzFileExist = list.get(i).isFzFileExist;

            // A song with two or more available versions is flagged and counted at once; name
            // duplicates below can also set the flag.
            if (list.get(i).availableVersions.size() > 1) {
                temp.isMultipleVersion = true;
                temp.versionCount = list.get(i).availableVersions.size();
            }
            // Each known track type sets its own flag, so a song with both guitar and bass tracks
            // shows both.
            for (String _trackType : list.get(i).songTrackType) {
                if (_trackType.equals("guitar")) {
                    temp.isGuitarTracks = true;
                }
                if (_trackType.equals("bass")) {
                    temp.isBassTracks = true;
                }
                if (_trackType.equals("ukulele")) {
                    temp.isUkuleleTracks = true;
                }
            }

            // Example: two songs both named "Intro" give one row, and that row is marked
            // multi-version; the second song's id and rating are not shown.
            boolean shouldAdd = true;
            for (int ind = 0; ind < mSearchResults.size(); ind++) {
                if (mSearchResults.get(ind).artistorSongName.trim().equals(
                        temp.artistorSongName.trim())) {
                    shouldAdd = false;
                    mSearchResults.get(ind).isMultipleVersion = true;
                    break;
                }
            }
            if (shouldAdd) {
                mSearchResults.add(temp);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * The DAO comes from the helper returned by OpenHelperManager, which replaces the one created
     * two lines above.
     */
    private void initDbValues() {
        songHelper = new DbSongsHelper(getContext());
        songHelper.getWritableDatabase();
        songHelper = OpenHelperManager.getHelper(getContext(), DbSongsHelper.class);
        songDao = songHelper.getSingleSongDao();
    }

    /**
     * An empty query result makes get(0) throw, so the catch branch is also the normal "not found"
     * path and returns false.
     */
    private boolean checkWheatherSongExistInDB(String songId) {
        try {
            QueryBuilder<SingleSongModel, String> queryBuilder = songDao.queryBuilder();
            queryBuilder.where().eq("songId", songId);
            PreparedQuery<SingleSongModel> preparedQuery = queryBuilder.prepare();
            if (songDao.query(preparedQuery).get(0) != null) {
                return true;
            }
        } catch (Exception e) {
            LogHelper.logError(getContext(), "SONG FETCH ERROR", e.toString());
            return false;
        }

        return false;
    }

    /**
     * New songs are inserted; known songs only get their rating, user rating and favourite flag
     * updated.
     */
    private void saveValuesInDb(SingleSongModel model) {
        if (!checkWheatherSongExistInDB(model.songId)) {
            SQLiteDatabase db = (SQLiteDatabase) songHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                songDao.create(model);
                // If create or update throws, the transaction ends without being marked
                // successful, so SQLite rolls it back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } else {
            SQLiteDatabase db = (SQLiteDatabase) songHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                UpdateBuilder<SingleSongModel, String> updateBuilder = songDao.updateBuilder();
                // update the value of your field(s)
                updateBuilder.updateColumnValue("songRating", model.songRating).where().eq("songId", model.songId);
                updateBuilder.updateColumnValue("userRating", model.userRating).where().eq("songId", model.songId);
                updateBuilder.updateColumnValue("isFavorite", model.isFavorite).where().eq("songId", model.songId);

                updateBuilder.update();
                db.setTransactionSuccessful();
                SLog.i(getContext(), "SONG DATABASE", "Track data saved" + SingleSongModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * The no-data text is chosen by instrument before any check, so it is ready if the list turns
     * out empty.
     */
    private void handleResonse() {

        if (SharedPreferenceHelper.isInstrumentTypeBass(getContext()).equalsIgnoreCase("ukulele")) {
            mNoDataText.setText(getResources().getString(R.string.not_valid_ukulele_tracks));
        } else {
            mNoDataText.setText(getResources().getString(R.string.not_valid_guitar_tracks));
        }

        // Cleared here so the scroll listener can request the next page once this one is shown.
        mLoading = false;
        //First time data not found
        if (mSongsModel != null && mSongsModel.songsList != null && mSongsModel.songsList.size() > 0) {
            mNoDataText.setVisibility(View.GONE);
            mSongsRecycler.setVisibility(View.VISIBLE);

            prepareResult(mSongsModel);
            mIsNextPage = mSongsModel.nextPage;
        } else {
            allItemAvailable = true;
            // pageNo is still 1 on the first reply, so the empty-state text only replaces the list
            // when page 1 is empty; an empty later page leaves the list visible.
            if (pageNo < 2) {
                mNoDataText.setVisibility(View.VISIBLE);
                mSongsRecycler.setVisibility(View.GONE);
            }
        }
        pageNo++;
    }

    /**
     * Updates every matching entry in both lists and in the displayed rows (no early break), then
     * redraws everything.
     */
    private void changeRating(double songRating, double userRating) {
        for (int i = 0; i < mSongsList.size(); i++) {
            if (mSongsList.get(i).songId.equals(mRatingSongId)) {
                mSongsList.get(i).userRating = userRating;
                mSongsList.get(i).songRating = songRating;
            }
        }

        if (mSongsSearchList != null && mSongsSearchList.size() > 0) {
            for (int i = 0; i < mSongsSearchList.size(); i++) {
                if (mSongsSearchList.get(i).songId.equals(mRatingSongId)) {
                    mSongsSearchList.get(i).userRating = userRating;
                    mSongsSearchList.get(i).songRating = songRating;
                }
            }
        }
        // Display rows carry only the song rating, so the user rating is not applied to them.
        for (int i = 0; i < mSearchResults.size(); i++) {
            if (mSearchResults.get(i).songId.equals(mRatingSongId))
                mSearchResults.get(i).rating = songRating;
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Pairs with the registration in addIntentFilter; without it the receiver would keep touching
     * a destroyed view.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtilities.forceKeyboardToHide(getActivity());
    }

    /**
     * Fresh lists are made on every view creation, so a recreated view starts from empty data and
     * page state kept in fields.
     */
    private void initialiseVariables() {
        mSongsList = new ArrayList<>();
        mSongsSearchList = new ArrayList<>();
        list = new ArrayList<>();
        mContext = getContext();
        mTitle.setSelected(true);
        mTitle.setText(artistName);
    }

    private void prepareRecycler() {
        mSearchResults = new ArrayList<>();

        mAdapter = new SongsRecyclerAdapter(this, mSearchResults, mContext, this);
        mSongsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mSongsRecycler.setAdapter(mAdapter);
    }

    /**
     * The title is bound to this handler too, but only the back arrow leads anywhere.
     */
    @OnClick({R.id.back_arrow, R.id.title})
    public void onClick(View view) {
        if (view.getId() == R.id.back_arrow) {
            loadFragment(new SearchSongFragment(), "SearchSongFragment");
        }
    }

    private void attachInfiniteScrollListeners() {
        mSongsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0) {
                    // Example: with 20 items, half is 10; if positions 0 to 6 are visible, the
                    // midpoint is 3, and 10 <= 3 + 7, so the next page is requested.
                    int halfItemCount = linearLayoutManager.getItemCount() / 2;
                    int lastItem = (linearLayoutManager.findFirstVisibleItemPosition() + linearLayoutManager
                            .findLastVisibleItemPosition()) / 2;

                    if (!mLoading && halfItemCount <= (lastItem + mVisibleThreshold)) {
                        // mIsNextPage comes from the last reply, so loading stops when the server
                        // reports no next page.
                        if (mIsNextPage) {
                            onLoadMore(pageNo);
                            // Set right after posting; the request itself runs on a later pass of
                            // the message loop.
                            mLoading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Posted with no delay, so the request starts after the current scroll callback returns.
     */
    private void onLoadMore(double pageNo) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    // Marks the request as a page append so prepareResult keeps the rows it
                    // already shows.
                    isPaginatedData = true;
                    if (artistId.equals("") || artistId.isEmpty()) {
                        getSongByArtist(pageNo);
                    } else {
                        getSongByArtistId(pageNo);
                    }

                } catch (Exception ex) {
                    SLog.e(mContext, "PAGINATION_SONGS_LIST", ex.toString());
                }
            }
        }, 0);
    }

    /**
     * Called with an adapter position; the song id is taken from the shown row, and the dialog is
     * dismissed by the shared callback.
     */
    public void setSelectedFavorite(int position, boolean fav) {
        this.mIsFavourite = fav;
        CustomProgressDialog.getInstance().show(getActivity());
        mFavouriteSongPosition = position;
        FullSearchResultToDisplay model = mSearchResults.get(position);
        mFavouriteSongId = model.songId;
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            ApiClient.getApiInterface().setFavorite(
                    SharedPreferenceHelper.getAuthToken(getContext()), mFavouriteSongId, fav).enqueue(
                    mResponseCallback);
            // Shared preferences are updated when the request is sent, not after the server
            // confirms it.
            setFavoriteInSharedPreferences(model, fav, mFavouriteSongPosition);
        } else {
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            CustomProgressDialog.getInstance().dismiss();
        }
    }

    /**
     * Adding builds a new SingleSongModel from the row's fields; removing needs only the song id.
     */
    private void setFavoriteInSharedPreferences(FullSearchResultToDisplay model, Boolean fav, int position) {
        if (fav) {
            SingleSongModel singleSongModel = new SingleSongModel();
            singleSongModel.songId = model.songId;
            singleSongModel.artistName = model.artistName;
            singleSongModel.songName = model.artistorSongName;
            singleSongModel.songRating = model.rating;
            singleSongModel.isFavorite = true;
            singleSongModel.songVersion = model.version;
            singleSongModel.isPrivate = model.isPrivate;
            singleSongModel.isVideoRequested = model.isVideoRequested;
            // Track type is read from the song in list with the same song id.
            for (SingleSongModel song : list) {
                if (song.songId.equals(model.songId)) {
                    singleSongModel.songTrackType = song.songTrackType;
                    break;
                }
            }

            SharedPreferenceHelper.addSongToFavourite(getContext(), singleSongModel);
        } else {
            SharedPreferenceHelper.removeSongFromFavourite(getContext(), model.songId);
        }
    }

    @Override
    public void showGuestUserPopup() {
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener acceptListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performLogoutAndGoLogin();
            }
        };
        CommonUtilities.showAlertDialog(getContext(),
                getResources().getString(R.string.guest_user_message),
                android.R.drawable.ic_dialog_info, cancelListener, acceptListener);
    }

    public void showPopup() {
        showGuestUserPopup();
    }

    /**
     * Runs both from the broadcast and from the favSong response. It sets every row with
     * mFavouriteSongId, then the stored recent songs.
     */
    private void setFavorite() {
        if (mSearchResults != null && mSearchResults.size() > 0) {
            for (int i = 0; i < mSearchResults.size(); i++) {
                if (mSearchResults.get(i).songId.equals(mFavouriteSongId)) {
                    mSearchResults.get(i).isFavroite = mIsFavourite;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        setFavoriteinDB();
    }

    /**
     * Only these two actions reach mReceiver; they must match the cases in onReceive.
     */
    private void addIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("isFavourite");
        intentFilter.addAction("new_rating");

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * A row tap opens the song screen for that row's song id.
     */
    @Override
    public void onClick(int position, String message) {
        loadFragment(new PremiumSongsFragment(mSearchResults.get(position).songId,false, false), "SearchSong");
    }
}
