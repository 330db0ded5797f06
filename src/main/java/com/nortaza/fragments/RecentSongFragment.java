/*
 * Lists recently played songs read from SharedPreferences, in reverse of stored order. updateList
 * rebuilds the rows on every onResume and whenever the fragment becomes visible. Tapping a row
 * opens the song screen or a premium page. A favourite toggle is sent to the server and mirrored
 * in local favourites at once. On a successful reply it is written into the stored recent songs,
 * using the song id and status parked in static fields of SearchSongFragment. A 401 reply logs the
 * user out.
 */
package com.nortaza.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.activities.NewSongsActivity;
import com.nortaza.adapters.RecentSearchAdapter;
import com.nortaza.bottomlayout.PremiumSongsFragment;
import com.nortaza.bottomlayout.SearchSongFragment;
import com.nortaza.models.AvailableVersionModel;
import com.nortaza.models.FullSearchResultToDisplay;
import com.nortaza.models.SingleSongModel;
import com.nortaza.network.ApiClient;
import com.nortaza.ormlite.DbSongsHelper;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewLight;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecentSongFragment extends BaseFragment {

    @BindView(R.id.recent_song_list_recycler)
    RecyclerView mRecentSearchRecyclerView;
    @BindView(R.id.no_recent_search)
    GothamTextViewLight mNoRecentSearch;
    private DbSongsHelper songHelper;
    private ArrayList<FullSearchResultToDisplay> mRecentPlayedSongs;

    private RecentSearchAdapter mRecentAdapter;


    public static RecentSongFragment newInstance() {
        return new RecentSongFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recent_song, container, false);
        ButterKnife.bind(this, rootView);

        initValues();
        initDbValues();


        setAdapter();

        return rootView;
    }

    private void updateList() {
               ArrayList<SingleSongModel> singleSongModel= SharedPreferenceHelper.getRecentSongs(getActivity());

               // A stored list clears and refills the rows, and a null one shows the empty
               // message. A stored but empty list hides the message and leaves no rows.
               if (singleSongModel!= null) {
                   mNoRecentSearch.setVisibility(View.GONE);

                   mRecentPlayedSongs.clear();
                   mRecentAdapter.notifyDataSetChanged();
                   // Walks the stored list backwards so the last stored song becomes the first
                   // row; null entries are skipped.
                   for (int i = singleSongModel.size()-1; i >=0 ; i--) {
                       SingleSongModel songModel=singleSongModel.get(i);
                       FullSearchResultToDisplay songToDisplay=new FullSearchResultToDisplay();

                       if (songModel!= null){

                           songToDisplay.artistName= songModel.artistName;
                           songToDisplay.artistorSongName= songModel.songName;
                           songToDisplay.rating= songModel.songRating;
                           songToDisplay.isFavroite= songModel.isFavorite;
                           songToDisplay.isArtist= false;
                           songToDisplay.songId= songModel.songId;
                           songToDisplay.isPrivate=songModel.isPrivate;
                           songToDisplay.isVideoRequested=songModel.isVideoRequested;
                           songToDisplay.premiumSongs= songModel.premiumSongs;
                           songToDisplay.isFzFileExist=songModel.isFzFileExist;
                           ArrayList<AvailableVersionModel> availableVersions= songModel.availableVersions;
                           // A missing version list counts as zero versions; more than one marks
                           // the row multi-version.
                           int availableVersionCount=0;
                           if (availableVersions!= null ){
                               availableVersionCount=availableVersions.size();
                           }
                           songToDisplay.isMultipleVersion= availableVersionCount > 1;
                           songToDisplay.versionCount= availableVersionCount;

                           // Each exact "guitar", "bass" or "ukulele" entry turns on that
                           // instrument's flag; other values are ignored.
                           if (singleSongModel.get(i).songTrackType != null) {
                               for (String item: singleSongModel.get(i).songTrackType) {
                                   if (item.equals("guitar")) songToDisplay.isGuitarTracks=true;
                                   if (item.equals("bass")) songToDisplay.isBassTracks=true;
                                   if (item.equals("ukulele"))  songToDisplay.isUkuleleTracks=true;
                               }
                           }
                           mRecentPlayedSongs.add(songToDisplay);
                       }
                   }
               }else{
                   if (singleSongModel== null){
                       mNoRecentSearch.setVisibility(View.VISIBLE);
                   }
               }
        mRecentAdapter.notifyDataSetChanged();
    }

    private void initValues() {

        mRecentPlayedSongs = new ArrayList<>();
    }

    private void initDbValues() {
        songHelper = new DbSongsHelper(getActivity());
        songHelper.getWritableDatabase();
        // The reference kept in songHelper is the one returned by OpenHelperManager.
        songHelper = OpenHelperManager.getHelper(getActivity(), DbSongsHelper.class);
    }

    @Override
    public void onResume() {
        // The rows are rebuilt before the rest of resume runs, so every resume shows the current
        // stored history.
        updateList();

        super.onResume();
    }

    private void setAdapter() {

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecentSearchRecyclerView.setLayoutManager(mLayoutManager);
        mRecentAdapter = new RecentSearchAdapter(getActivity(), mRecentPlayedSongs, new RecentSearchAdapter.OnClickActionsListener() {
            @Override
            public void onListItemClick(FullSearchResultToDisplay singleSearchItem) {
                // isFavFileExist is a Boolean that can be null. Null is checked first so the next
                // test does not unbox it, and null is treated like true, opening the song screen.
                if(singleSearchItem.isFzFileExist==null){
                    Intent intent = new Intent(getContext(), NewSongsActivity.class);
                    intent.putExtra("song_id", singleSearchItem.songId);
                    getContext().startActivity(intent);
                }else if(singleSearchItem.isFzFileExist){
                    Intent intent = new Intent(getContext(), NewSongsActivity.class);
                    intent.putExtra("song_id", singleSearchItem.songId);
                    getContext().startActivity(intent);
                }else if(!singleSearchItem.isFzFileExist){
                    // Only an explicit false sends the tap to the premium page.
                    loadFragment(new PremiumSongsFragment(singleSearchItem.songId,false,false),"RecentSong");
                }

            }

            @Override
            public void onPremiumSongClick(FullSearchResultToDisplay singleSearchItem) {
                loadFragment(new PremiumSongsFragment(singleSearchItem.songId,false,false),"RecentSong");
            }

            @Override
            public void onFavoriteClick(FullSearchResultToDisplay singleSearchItem, boolean isFavorite) {
                setFavroiteStatus(singleSearchItem,isFavorite);
            }
        });
        mRecentSearchRecyclerView.setAdapter(mRecentAdapter);
    }

    /**
     * Works on a copy of the stored list, changes the first entry with the song id and writes the
     * whole list back. With nothing stored, an empty list is written.
     */
    private void updateFavroiteStatusInRecentSongs(String songIdOfSongFromSearch, boolean status){

        ArrayList<SingleSongModel> recentSongsInLocal= new ArrayList<>();
        if (SharedPreferenceHelper.getRecentSongs(getActivity())!= null ){
            recentSongsInLocal.addAll(SharedPreferenceHelper.getRecentSongs(getActivity()));
        }

        for (int i = 0; i <recentSongsInLocal.size() ; i++) {
            if (recentSongsInLocal.get(i).songId.equals(songIdOfSongFromSearch)){
                recentSongsInLocal.get(i).isFavorite=status;
                break;
            }
        }
        SharedPreferenceHelper.setRecentSongs(recentSongsInLocal, getActivity());
    }

    /**
     * Every response and failure hides the loader first. Only a successful favSong reply updates
     * the stored recent songs, and a 401 from any request logs out.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            hideLoader();
            if (response.isSuccessful()) {
                if (call.request().url().toString().contains("songs/favSong")) {
                    setFavoriteinDB();
                }

            } else {
                if (response.code() == 401) {
                    performLogoutAndGoLogin();
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideLoader();
            t.toString().contains("IOException");
        }
    };

    public void setFavoriteinDB() {
        // Uses the id and status that setFavroiteStatus placed in SearchSongFragment's static
        // fields before sending the request.
        updateFavroiteStatusInRecentSongs(SearchSongFragment.songIDWhenFavStatusChanged,SearchSongFragment.FavStatusChageForSong);
    }

    public void setFavroiteStatus(FullSearchResultToDisplay singleSearchItem, boolean isFavrotie){
        // The id and status go into static fields before the request because the response callback
        // reads them back in setFavoriteinDB.
        SearchSongFragment.FavStatusChageForSong = isFavrotie;
        SearchSongFragment.songIDWhenFavStatusChanged =singleSearchItem.songId;
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            ApiClient.getApiInterface().setFavorite(SharedPreferenceHelper.getAuthToken(getContext()),
                    singleSearchItem.songId, isFavrotie).enqueue(mResponseCallback);

            // Local favourites change right away, without waiting for the reply; adding copies the
            // row's details into a new favourite SingleSongModel. Offline, only a toast is shown
            // and neither the server nor local favourites change.
            if (!isFavrotie){
                SharedPreferenceHelper.removeSongFromFavourite(getContext(), singleSearchItem.songId);
            }else{
                SingleSongModel singleSongLocal= new SingleSongModel();
                singleSongLocal.songId= singleSearchItem.songId;
                singleSongLocal.artistName= singleSearchItem.artistName;
                singleSongLocal.songName= singleSearchItem.artistorSongName;
                singleSongLocal.songRating= singleSearchItem.rating;
                singleSongLocal.isFavorite=true;
                singleSongLocal.songVersion= singleSearchItem.version;
                singleSongLocal.isPrivate=singleSearchItem.isPrivate;
                singleSongLocal.isVideoRequested= singleSearchItem.isVideoRequested;
                singleSongLocal.premiumSongs= singleSearchItem.premiumSongs;
                singleSongLocal.isFzFileExist= singleSearchItem.isFzFileExist;
                SharedPreferenceHelper.addSongToFavourite(getContext(),singleSongLocal);
            }
        } else
            Toast.makeText(getContext(), getString(R.string.no_network_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes when the fragment becomes visible to the user, once its list is set up.
        if (isVisibleToUser && mRecentAdapter != null) {
            updateList();
            mRecentAdapter.notifyDataSetChanged();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
