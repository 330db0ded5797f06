/*
 * Shows the user's song library as a scrolling list. The list loads from the server page by page,
 * or from locally stored private songs when there is no network. onCreateView wires the views, a
 * local broadcast receiver and a scroll listener, then requests page 1. Each response goes through
 * mResponseCallback to handleResponse and prepareResult, which turn the raw songs in list into
 * display rows in mSearchResults, the list the adapter draws. Scrolling near the end posts the
 * next page request, gated by mLoading, mIsNextPage and allItemAvailable. Favourite toggles go to
 * the server and into local favourites at once, and an isFavourite broadcast updates the rows'
 * favourite flags.
 */
package com.nortaza.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SMobiLogger.SLog;
import com.nortaza.R;
import com.nortaza.adapters.MyLibraryRecyclerAdapter;
import com.nortaza.models.FullSearchResultToDisplay;
import com.nortaza.models.SingleSongModel;
import com.nortaza.models.SongsModel;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.SongsResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewMedium;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLibraryFragment extends BaseFragment {
    @BindView(R.id.all_songs_recycler)
    RecyclerView mSongsRecycler;
    @BindView(R.id.progress_bar)
    RelativeLayout mProgressBar;
    @BindView(R.id.no_data_text)
    GothamTextViewMedium mNoDataText;
    /**
     * Every song received so far, across all pages and never cleared. prepareResult builds rows
     * from its tail, and setFavoriteInSharedPreferences looks up track type and privacy in it.
     */
    List<SingleSongModel> list;
    private SongsModel mSongsModel;
    private MyLibraryRecyclerAdapter mAdapter;
    private Context mContext;
    private ArrayList<SingleSongModel> mSongsList, mSongsSearchList;
    /**
     * mLoading is set when a page request is posted and cleared in handleResponse, so scrolling
     * cannot queue the same page twice. mIsNextPage holds the server's nextPage flag from the last
     * non-empty page.
     */
    private boolean mLoading, mIsNextPage;
    /**
     * Set once a page comes back empty; from then on callAndGetMyWholeLibrary returns without
     * sending a request.
     */
    private boolean allItemAvailable = false;
    private int offset = 0;
    /**
     * Next page to ask for when scrolling. The first request asks for page 1 and handleResponse
     * adds 1 after every getAllSongs response, so the first scroll load asks for page 2.
     */
    private double pageNo = 1;
    private String mRatingSongId, mFavouriteSongId;
    /**
     * Row index of the last favourite toggle; the isFavourite broadcast updates this row.
     */
    private int mFavouriteSongPosition;
    private boolean mIsFavourite;
    /**
     * How close to the end a scroll may get before the next page loads; onScrolled shows how it is
     * compared.
     */
    private int mVisibleThreshold = 7;
    /**
     * False makes prepareResult replace the rows; onLoadMore sets it true so later pages are
     * appended.
     */
    private boolean isPaginatedData;
    /**
     * Rows drawn by the adapter. prepareRecycler hands this same list instance to the adapter, so
     * changes show after notifyDataSetChanged. Songs with the same trimmed name share one row.
     */
    private ArrayList<FullSearchResultToDisplay> mSearchResults;

    public static MyLibraryFragment newInstance() {
        return new MyLibraryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_library, container, false);
        // Binding must come first because the scroll listener and prepareRecycler use the bound
        // views.
        ButterKnife.bind(this, rootView);
        // Sets mContext, which addIntentFilter and both load paths below need.
        initialiseVariables();
        attachInfiniteScrollListeners();
        addIntentFilter();
        // Creates mAdapter and mSearchResults before any load can reach prepareResult.
        prepareRecycler();
        isPaginatedData = false;

        if (CommonUtilities.isNetworkAvailable(mContext)) {
            callAndGetMyWholeLibrary(1);
        } else {
          // Offline, a toast is shown and the privately stored songs fill the list as a single
          // last page.
          showLocalPrivateSongs();
        }


        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in addIntentFilter, so the receiver stops touching the
        // adapter once the view is gone.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @OnClick(R.id.upload_fab)
    public void onUploadClick() {
        // Opens the upload page in whichever app handles ACTION_VIEW for the link.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://songs.example/songs/uploadSingle"));
        startActivity(intent);
    }

    // BroadCast receiver for handling events
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Sets the favourite flag on the row last toggled here and on every row with the
                // broadcast song id, then redraws.
                case "isFavourite":
                    mIsFavourite = intent.getBooleanExtra("isFavourite", false);
                    mFavouriteSongId = intent.getStringExtra("song_id");
                    // local persistance for single song view
                    if (mSearchResults != null && mSearchResults.size() > 0) {
                        mSearchResults.get(mFavouriteSongPosition).isFavroite = mIsFavourite;
                        for (int i = 0; i < mSearchResults.size(); i++) {
                            if (mSearchResults.get(i).songId.equals(mFavouriteSongId)) {
                                mSearchResults.get(i).isFavroite = mIsFavourite;
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;

                // Only the rated song's id is kept; no row is changed.
                case "new_rating":
                    double mRatingUser = intent.getDoubleExtra("user_rating", 0d);
                    double mRatingAvg = intent.getDoubleExtra("song_rating", 0d);
                    mRatingSongId = intent.getStringExtra("song_id");
                    break;
            }
        }
    };

    /**
     * Wraps the privately stored songs in a SongsModel with nextPage false, so scrolling never
     * asks for more, and shows it through prepareResult.
     */
    private void showLocalPrivateSongs() {
        Toast.makeText(mContext, getString(R.string.no_network_connection), Toast.LENGTH_SHORT).show();
        SongsModel songsModelLocal= new SongsModel();
        songsModelLocal.songsList= SharedPreferenceHelper.getPrivateSongs(getContext());
        songsModelLocal.nextPage= false;
        prepareResult(songsModelLocal);
    }

    /**
     * Registers mReceiver for the two local actions it handles; onDestroyView unregisters it.
     */
    private void addIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("isFavourite"); // For updating is Favourite family of every song for single view
        filter.addAction("new_rating"); // For update rating for single view
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);

    }

    //setting selected favourite status for the single song.
    public void setSelectedFavorite(int pos, boolean isFavorite) {
        // Remembers the position and song id for the isFavourite broadcast and shows the progress
        // bar until mResponseCallback returns.
        this.mIsFavourite = isFavorite;
        mProgressBar.setVisibility(View.VISIBLE);
        mFavouriteSongPosition = pos;
        FullSearchResultToDisplay singleSongModel = mSearchResults.get(pos);
        mFavouriteSongId = singleSongModel.songId;
        if (CommonUtilities.isNetworkAvailable(mContext)) {
            ApiClient.getApiInterface().setFavorite(SharedPreferenceHelper.getAuthToken(mContext), mFavouriteSongId, isFavorite).enqueue(mResponseCallback);
            // Local favourites are updated right after the request is queued, without waiting for
            // the server's answer.
            setFavoriteInSharedPreferences(singleSongModel, isFavorite,pos);
        } else {
            Toast.makeText(mContext, getString(R.string.no_network_connection), Toast.LENGTH_SHORT).show();
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Adding copies the row's id, names and rating into a new SingleSongModel marked favourite. If
     * no song in list has the same id, track type and privacy keep their defaults. Removing needs
     * only the id.
     */
    private void setFavoriteInSharedPreferences(FullSearchResultToDisplay singleSongModel, Boolean isFavourite, int position) {

        if (isFavourite){
            SingleSongModel singleSongLocal = new SingleSongModel();
            singleSongLocal.songId= singleSongModel.songId;
            singleSongLocal.artistName= singleSongModel.artistName;
            singleSongLocal.songName= singleSongModel.artistorSongName;
            singleSongLocal.songRating= singleSongModel.rating;
            singleSongLocal.isFavorite= true;
            // Track type and privacy are read from the song in list with the same song id.
            for (SingleSongModel song : list) {
                if (song.songId.equals(singleSongModel.songId)) {
                    singleSongLocal.songTrackType=song.songTrackType;
                    singleSongLocal.isPrivate=song.isPrivate;
                    break;
                }
            }
            SharedPreferenceHelper.addSongToFavourite(mContext,singleSongLocal);
        }else {
            SharedPreferenceHelper.removeSongFromFavourite(mContext,singleSongModel.songId);
        }

    }

    /**
     * Shared by every request this fragment sends, which it tells apart by URL. Only getAllSongs
     * responses are parsed. A favSong reply only hides the progress bar, which happens for every
     * response and failure.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {
                if (call.request().url().toString().contains("songs/getAllSongs")) {
                    mSongsModel = ((SongsResponse) (response.body())).songsModel;
                    handleResponse();
                }
            } else if (!call.request().url().toString().contains("songs/favSong")) {
                response.code();
            }
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
        }
    };

    private void initialiseVariables() {
        list = new ArrayList<SingleSongModel>();
        mSongsList = new ArrayList<>();
        mSongsSearchList = new ArrayList<>();
        mContext = getContext();
    }


    private void attachInfiniteScrollListeners() {
        mSongsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    // Both counts are halved before comparing. Example: 40 items give
                    // totalItemCount 20, and rows 10 to 16 visible give lastVisibleItem 13. Since
                    // 20 <= 13 + 7, the next page loads if none is loading and nextPage was true.
                    int totalItemCount = lm.getItemCount() / 2;
                    int lastVisibleItem = (lm.findFirstVisibleItemPosition() + lm.findLastVisibleItemPosition()) / 2;

                    if (!mLoading && totalItemCount <= (lastVisibleItem + mVisibleThreshold) && mIsNextPage) {
                        // onLoadMore only posts the request, so mLoading is already true by the
                        // time the request is built.
                        onLoadMore(pageNo);
                        mLoading = true;
                    }
                }
            }
        });

    }


    // marks the following results as paginated data
    private void onLoadMore(double pageNo) {
        // A zero delay runs the request after the current scroll callback returns, on the thread
        // that created the Handler. Exceptions while building the call are logged, not thrown.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    isPaginatedData = true;
                    callAndGetMyWholeLibrary(pageNo);
                } catch (Exception e) {
                    SLog.e(mContext, "PAGINATION_SONGS_LIST", e.toString());
                }
            }
        }, 0);
    }


    private void prepareRecycler() {
        mSearchResults = new ArrayList<>();
        mAdapter = new MyLibraryRecyclerAdapter(mSearchResults, mContext, this);
        mSongsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mSongsRecycler.setAdapter(mAdapter);
    }


    /**
     * Does nothing once an empty page has been seen. Otherwise it shows the progress bar and
     * queues the library request for the given page with the lowercased instrument type; the
     * answer arrives in mResponseCallback.
     */
    private void callAndGetMyWholeLibrary(double pageNo) {
        if (allItemAvailable) {
            return;
        }

        mProgressBar.setVisibility(View.VISIBLE);
        String userType=SharedPreferenceHelper.isInstrumentTypeBass(mContext);

        ApiClient.getApiInterface().getMyWholeLibrary(SharedPreferenceHelper.getAuthToken(mContext),
                pageNo, "8.3", true,userType.toLowerCase())
                .enqueue(mResponseCallback);

    }


    private void handleResponse() {
        // Clears the loading flag so the next scroll can load again.
        mLoading = false;

        if (mSongsModel != null && mSongsModel.songsList != null && mSongsModel.songsList.size() > 0) {
            mNoDataText.setVisibility(View.GONE);
            mSongsRecycler.setVisibility(View.VISIBLE);
            prepareResult(mSongsModel);
            // nextPage is only read from non-empty pages.
            this.mIsNextPage = mSongsModel.nextPage;
        } else {
            // An empty or missing page ends paging for good. The no-data message replaces the list
            // only if this was the first page.
            allItemAvailable = true;
            if (pageNo < 2) {
                mNoDataText.setVisibility(View.VISIBLE);
                mSongsRecycler.setVisibility(View.GONE);
            }
        }
        // Advances after every response, empty ones included.
        pageNo += 1;
    }

    private void prepareResult(SongsModel mSongsModel) {
        if (!isPaginatedData){
            mSearchResults.clear();
        }

        // Rows are built only from the songs appended below. On a paginated call they start at the
        // old end of list, otherwise at its start. Example: with 20 songs in list and 10 new ones,
        // rows are built for indices 20 to 29.
        int firstNew = isPaginatedData ? list.size() : 0;

        if (mSongsModel.songsList != null) {
            for (int i = 0; i < mSongsModel.songsList.size(); i++) {

                // Names are trimmed in place on the received models before they join list.
                mSongsModel.songsList.get(i).artistName=mSongsModel.songsList.get(i).artistName.trim();
                mSongsModel.songsList.get(i).songName=mSongsModel.songsList.get(i).songName.trim();
                // list is never cleared; paginated calls build rows only from the newly received
                // songs.
                list.add(mSongsModel.songsList.get(i));
            }
        }

        for (int i = firstNew; i < list.size(); i++) {
            boolean uniqueSong= true;
            FullSearchResultToDisplay singleSearchItem= new FullSearchResultToDisplay();
            singleSearchItem.artistName= list.get(i).artistName;
            singleSearchItem.artistorSongName= list.get(i).songName;
            singleSearchItem.isArtist= false;
            singleSearchItem.isFavroite=list.get(i).isFavorite;
            singleSearchItem.rating=list.get(i).songRating;
            singleSearchItem.songId = list.get(i).songId;
            singleSearchItem.isPrivate=list.get(i).isPrivate;

            // More than one available version marks the row as multi-version and stores the count.
            if (list.get(i).availableVersions.size()> 1){
                singleSearchItem.isMultipleVersion= true;
                singleSearchItem.versionCount= list.get(i).availableVersions.size();
            }

            // Track flags come first from the per-instrument track name lists. The switch below
            // can then only turn more flags on; an unmatched type leaves them unchanged.
            if (list.get(i).guitarTrackNames != null) {
                singleSearchItem.isGuitarTracks = list.get(i).guitarTrackNames.size() > 0;
            }
            if (list.get(i).bassTrackNames != null) {
                singleSearchItem.isBassTracks = list.get(i).bassTrackNames.size() > 0;
            }
            String type= CommonUtilities.getInstrumentType(list.get(i).songTrackType);
            switch (type){
                case "bass":
                    singleSearchItem.isBassTracks=true;
                    break;
                case "baseguitar":
                    singleSearchItem.isBassTracks=true;
                    singleSearchItem.isGuitarTracks=true;
                    break;
                case "guitar":
                    singleSearchItem.isGuitarTracks=true;
                    break;
                case "ukulele":
                    singleSearchItem.isUkuleleTracks=true;
                    break;
                case "ukuleleguitar":
                    singleSearchItem.isUkuleleTracks=true;
                    singleSearchItem.isGuitarTracks=true;
                    break;
                case "ukulelebass":
                    singleSearchItem.isBassTracks=true;
                    singleSearchItem.isUkuleleTracks=true;
                    break;
                case "all":
                    singleSearchItem.isGuitarTracks= true;
                    singleSearchItem.isBassTracks= true;
                    singleSearchItem.isUkuleleTracks= true;
                    break;
            }

            // A row whose trimmed name matches an existing row is not added, and the existing row
            // is marked multi-version instead. Two songs with the same title but different artists
            // therefore share one row.
            for (int j = 0; j < mSearchResults.size(); j++) {
                if (mSearchResults.get(j).artistorSongName.trim().equals(singleSearchItem.artistorSongName.trim())) {
                    mSearchResults.get(j).isMultipleVersion = true;
                    uniqueSong= false;
                    break;
                }
            }

            if (uniqueSong) mSearchResults.add(singleSearchItem);

        }
        // One full redraw after all rows are built.
        mAdapter.notifyDataSetChanged();
    }

}
