/*
 * Shows the signed-in user's favourite songs in a RecyclerView. It loads them from the favourites
 * API when a network is available and from the copy kept by SharedPreferenceHelper otherwise.
 * Local broadcasts keep the lists in step with other screens: "isFavourite" removes or reloads a
 * song, and "new_rating" updates its ratings. One Retrofit callback serves every request and tells
 * them apart by URL path. mIsBySearch and CURRENT_LIST_TYPE choose whether mSongsList or
 * mSongsSearchList is read, and mFavouriteSongId carries the target song from a request or
 * broadcast into setFavorite.
 */
package com.nortaza.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.NewSongsActivity;
import com.nortaza.models.FavoriteModel;
import com.nortaza.models.FavoriteResponse;
import com.nortaza.models.SingleSongModel;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewMedium;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteFragment extends BaseFragment {
  View view;
  RecyclerView mSongsRecycler;
  RelativeLayout mProgressBar;
  GothamTextViewMedium mNoDataText;

  LinearLayout toolbar_fav;

  private FavoritesListAdapter mAdapter;
  /**
   * Full favourites list; replaced on each successful favourites response and by
   * showStoredFavorites.
   */
  private ArrayList<SingleSongModel> mSongsList;
  /**
   * Search result list; every use here null-checks it first.
   */
  private ArrayList<SingleSongModel> mSongsSearchList;
  private boolean mIsFavourite;
  /**
   * Song to drop from the lists; set by setSelectedFavorite or the "isFavourite" broadcast and
   * read by setFavorite.
   */
  private String mFavouriteSongId;
  private int mFavouriteSongPosition;
  /**
   * Chooses which list setFavorite and the favourites response work on.
   */
  private boolean mIsBySearch;
  /**
   * Set from a "new_rating" broadcast just before changeRating matches on it.
   */
  private String mRatingSongId;
  private int mVisibleThreshold = 10;
  private boolean mLoading;
  String mInstrument = "No Device";
  private FavoriteResponse favoriteResponse;
  /**
   * Static, so it is shared by every instance of this fragment; onCreateView resets it to "songs".
   */
  private static String CURRENT_LIST_TYPE;

  /**
   * Instantiates a new favourite fragment
   */
  public static FavouriteFragment newInstance() {
    return new FavouriteFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_favourites, container, false);

    mSongsRecycler = (RecyclerView) view.findViewById(R.id.recycler_songs);
    mProgressBar = (RelativeLayout) view.findViewById(R.id.progress_bar);
    mNoDataText = (GothamTextViewMedium) view.findViewById(R.id.no_data);
    toolbar_fav = (LinearLayout) view.findViewById(R.id.toolbar_fav);
    mSongsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

    SharedPreferenceHelper.getFavouriteStatus(getActivity());
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("isFavourite");
    intentFilter.addAction("new_rating");
    // The receiver is tied to this view's lifetime and is removed again in onDestroyView.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);

    // With "songs", setSelectedFavorite indexes positions into mSongsList.
    CURRENT_LIST_TYPE = "songs";
    // Offline, the stored list is shown directly, which skips the toast that getUserFavourites
    // would show.
    if (CommonUtilities.isNetworkAvailable(getContext())){
      getUserFavourites();
    } else {
      showStoredFavorites();
    }
    return view;
  }

  @Override public void onDestroyView() {
    // Unregistered before super so no broadcast reaches the receiver once the view is gone.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    super.onDestroyView();
  }

  /**
   * Reuses the current adapter by swapping its list and notifying it, and builds one only on first
   * use; the no-data text and list visibility are left as they are.
   */
  private void showStoredFavorites() {
    this.mSongsList = SharedPreferenceHelper.getFavoriteSongs(getActivity());
    if (mAdapter == null) {
      mAdapter = new FavoritesListAdapter(mSongsList, getActivity(), FavouriteFragment.this);
      mSongsRecycler.setAdapter(mAdapter);
    } else {
      mAdapter.mSongsList = mSongsList;
      mAdapter.notifyDataSetChanged();
    }
  }

  public void setRating(int rating) {
  }

  /**
   * Updates the song and user rating of the rated song in both song lists
   */
  private void changeRating(double songRating, double userRating) {

    for (int i = 0; i < mSongsList.size(); i++) {
      if (mSongsList.get(i).songId.equals(mRatingSongId)) {
        mSongsList.get(i).userRating = userRating;
        mSongsList.get(i).songRating = songRating;
      }
    }

    // A null or empty search list is skipped.
    if (mSongsSearchList != null && mSongsSearchList.size() > 0) {
      for (int i = 0; i < mSongsSearchList.size(); i++) {
        if (mSongsSearchList.get(i).songId.equals(mRatingSongId)) {
          mSongsSearchList.get(i).userRating = userRating;
          mSongsSearchList.get(i).songRating = songRating;
        }
      }
    }
  }

  /**
   * A broadcast receiver that reflects favourite and rating changes in the song lists.
   */
  BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      switch (action) {
        case "isFavourite":
          mIsFavourite = intent.getBooleanExtra("isFavourite", false);
          mFavouriteSongId = intent.getStringExtra("song_id");
          // setFavorite removes the song with this id from the shown list; a new favourite reloads it.
          if (mIsFavourite) getUserFavourites();
          else setFavorite();
          break;
        case "new_rating":
          // A missing rating extra reads as 0.
          double songRating = intent.getDoubleExtra("song_rating", 0);
          double userRating = intent.getDoubleExtra("user_rating", 0);
          mRatingSongId = intent.getStringExtra("song_id");
          changeRating(songRating, userRating);
          break;
      }
    }
  };

  /**
   * Checks if the current list i.e Search/All songs is empty or not
   */
  private void checkIfListEmptySongs() {
    if (mSongsList != null && mSongsList.size() > 0) {
      prepareRecycler(mSongsList);
    }
  }

  /**
   * Checks if the current list i.e Search/All songs is empty or not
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
   * Calls getFavorites API to retrieve the user's favorite songs list
   */
  public void getUserFavourites() {
    // Offline only shows a toast; the stored list is not shown from here.
    if(CommonUtilities.isNetworkAvailable(getActivity())) {
      if(!SharedPreferenceHelper.isGuestUser(getContext())) {
        // The stored favourites are replaced only when the request succeeds.
        SharedPreferenceHelper.setFavouriteStatus("0", getActivity());
        ApiClient.getApiInterface()
                .getFavorites(SharedPreferenceHelper.getAuthToken(getActivity()), "8.3")
                .enqueue(mResponseCallback);
      } else {
        // Guest users get the empty state without any request.
        mNoDataText.setVisibility(View.VISIBLE);
        mSongsRecycler.setVisibility(View.GONE);
      }
    }else{
      Toast.makeText(getActivity(),getString(R.string.no_network_connection),Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * A response callback for the network calls
   */
  Callback mResponseCallback = new Callback() {
    // Every request enqueued with this callback arrives here, so the branches below choose by the
    // request URL, e.g. a URL containing "songs/favSong" leads to setFavorite.
    @Override public void onResponse(Call call, Response response) {
      Log.e("FavouriteFragment","FAV_S RESPONSE"+response.toString());
      mProgressBar.setVisibility(View.GONE);
      if (response.isSuccessful()) {

        if (call.request().url().toString().contains("users/getFavourites")) {
          Log.e("STATUS...COMMING","GET_FAVORITES_API");
          mLoading = false;
          // The stored favourites are cleared before the new list is built, so a response with no
          // songs leaves the store empty.
          SharedPreferenceHelper.clearFavorites(getActivity());

          favoriteResponse = (FavoriteResponse) response.body();
          ArrayList<FavoriteModel> favoriteSongs = favoriteResponse.favoriteSongs;
          mSongsList = new ArrayList<>();
          Log.e("favoriteSongs...",""+favoriteSongs.size());
          for (FavoriteModel model : favoriteSongs) {
            // Each returned song is marked favourite, because the response only holds favourites.
            model.song.isFavorite = true;
            mSongsList.add(model.song);
          }
          Log.e("mSongsList...",""+mSongsList.size());

          // Marked loaded even when the response held no songs.
          SharedPreferenceHelper.setFavoritesLoaded(true, getActivity());

          Log.e("FavouriteFragment","FavoritesListActivity");
          if (mSongsList != null && mSongsList.size() > 0) {
            mNoDataText.setVisibility(View.GONE);
            mSongsRecycler.setVisibility(View.VISIBLE);
            // Saved only when non-empty; an empty response keeps the store as cleared above.
            SharedPreferenceHelper.setFavoriteSongs(mSongsList, getActivity());
              // The non-empty list is shown through the search list or the full list, depending on
              // the current mode.
              if (mIsBySearch) {
                checkIfListEmptySongsBySearch();
              } else {
                checkIfListEmptySongs();
              }
            } else if (mSongsList.size() == 0) {
            mNoDataText.setVisibility(View.VISIBLE);
            mSongsRecycler.setVisibility(View.GONE);
          }
        } else if (call.request().url().toString().contains("songs/favSong")) {
          Log.e("STATUS...COMMING","FAVORITE_API");
          setFavorite();
        }  else if (call.request().url().toString().contains("songs/rateSong")) {
          Log.e("STATUS...COMMING","RATE_SONG_API");
        }
      } else if (response.code() == 401) {
        performLogout(true);
      } else if (call.request().url().toString().contains("users/getFavourites")) {
        showStoredFavorites();
      }
      mProgressBar.setVisibility(View.GONE);
    }

    // A failed call shows no message; a failed favourites request shows the stored favourites.
    @Override public void onFailure(Call call, Throwable t) {
      mProgressBar.setVisibility(View.GONE);
      if (call.request().url().toString().contains("users/getFavourites")) {
        showStoredFavorites();
      }
    }
  };

  /**
   * Bind song model data list with recycler.
   *
   * @param list the song model list
   */
  private void prepareRecycler(ArrayList<SingleSongModel> list) {
    Log.e("prepareRecycler","prepareRecycler");
    if (list.size() > 0) {
      mAdapter = new FavoritesListAdapter(list, getActivity(), FavouriteFragment.this);
      mSongsRecycler.setAdapter(mAdapter);
    } else {
      mNoDataText.setVisibility(View.VISIBLE);
      mSongsRecycler.setVisibility(View.GONE);
    }
  }

  /**
   * Calls the setFavorite API to update the status of song to favorite or not favorite.
   *
   * @param position which position's song, user has marked favorite
   * @param isFavorite the is favourite status of selected song
   */
  public void setSelectedFavorite(final int position, boolean isFavorite) {
    mIsFavourite = isFavorite;
      mProgressBar.setVisibility(View.VISIBLE);
      if (CURRENT_LIST_TYPE.equals("songs")) {
        mFavouriteSongPosition = position;
        mFavouriteSongId = mSongsList.get(position).songId;
        if (CommonUtilities.isNetworkAvailable(getActivity())) {
          // In this branch the request passes false, whatever isFavorite holds.
          ApiClient.getApiInterface().setFavorite(
                  SharedPreferenceHelper.getAuthToken(getActivity()), mFavouriteSongId, false)
                  .enqueue(mResponseCallback);
        }else{
          Toast.makeText(getActivity(),getString(R.string.no_network_connection),Toast.LENGTH_SHORT).show();
          mProgressBar.setVisibility(View.GONE);
        }
      } else {
        mFavouriteSongId = mSongsSearchList.get(position).songId;
        mFavouriteSongPosition = position;
        if (CommonUtilities.isNetworkAvailable(getActivity())) {
          // In the search branch the caller's isFavorite value is sent.
          ApiClient.getApiInterface().setFavorite(
                  SharedPreferenceHelper.getAuthToken(getActivity()), mFavouriteSongId, mIsFavourite)
                  .enqueue(mResponseCallback);
        }else{
          Toast.makeText(getActivity(),getString(R.string.no_network_connection),Toast.LENGTH_SHORT).show();
          mProgressBar.setVisibility(View.GONE);
        }
      }
  }

  /**
   * Removes the unfavourited song from the current list and the stored favourites.
   */
  private void setFavorite(){
    if (!mIsBySearch) {
      if (mSongsList != null && mSongsList.size() > 0) {
        if (mSongsList != null && mSongsList.size() > 0) {
          for(int i=0;i<mSongsList.size();i++){
            if(mSongsList.get(i).songId.equals(mFavouriteSongId)){
              SharedPreferenceHelper.removeSongFromFavourite(getActivity(),mSongsList.get(i).songId);
              mSongsList.remove(mSongsList.get(i));
            }
          }
          SharedPreferenceHelper.setFavoriteSongs(mSongsList, getContext());
          prepareRecycler(mSongsList);
        }
      }
    } else {
      if (mSongsSearchList != null && mSongsSearchList.size() > 0) {
        if (mSongsSearchList != null && mSongsSearchList.size() > 0) {
          for(int i=0;i<mSongsSearchList.size();i++){
            if(mSongsSearchList.get(i).songId.equals(mFavouriteSongId)){
              SharedPreferenceHelper.removeSongFromFavourite(getActivity(),mSongsSearchList.get(i).songId);
              SingleSongModel model=mSongsSearchList.get(i);
              mSongsList.remove(model);
              mSongsSearchList.remove(mSongsSearchList.get(i));
            }
          }
          SharedPreferenceHelper.setFavoriteSongs(mSongsSearchList, getContext());
          prepareRecycler(mSongsSearchList);
        }
      }
    }
    // Runs after prepareRecycler, so it refreshes whichever adapter is current; an empty list may
    // have left none.
    if (mAdapter != null) mAdapter.notifyDataSetChanged();
  }

  /**
   * Opens a song's detail page after a short delay.
   * Send an analytics event with video_song_request
   *
   * @param i the position of song in list
   * @param songModel the object of selected song
   */
  public void openSong(int i, SingleSongModel songModel) {

    new Handler().postDelayed(() -> {
      // The user may have left the screen in the meantime.
      if (!isAdded()) return;

      Analytics.with(getActivity()).track("video_song_request",
              new Properties().putValue("song_name", songModel.songName).
                      putValue("instrument", FavoritesListAdapter.mGetInstumentName).
                      putValue("artist_name", songModel.artistName));
      Intent intent = new Intent(getActivity(), NewSongsActivity.class);
      intent.putExtra("song_id", songModel.songId);
      startActivity(intent);
      hideProgressDialog();
    }, 2000);
    hideSoftKeyboard();
  }

  private void hideSoftKeyboard() {
  }
}
