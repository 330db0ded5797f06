/*
 * Replaces the user's stored recent songs with their mapped versions once, and stores the result.
 * onStartCommand runs mapRecents unless the recents-mapped flag is set. mapRecents sends the old
 * song ids to the mapping endpoint. The shared callback keeps mapped ids whose transcoderVersion
 * is "v8.3", then fetches their details one at a time, each response starting the next request.
 * Songs with at least one track type become the new recents list, which replaces the old one and
 * sets the flag.
 */
package com.nortaza.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.nortaza.models.MappingModel;
import com.nortaza.models.MappingResponseModel;
import com.nortaza.models.SingleSongModel;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.SongDetailResponse;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SongsMappingService extends Service {

    /**
     * Ids of the stored recents, in list order; the list is rebuilt on each start.
     */
    private ArrayList<String> oldSongIds;
    private ArrayList<SingleSongModel> favoriteSongs = new ArrayList<>();
    private ArrayList<SingleSongModel> oldRecentSongs = new ArrayList<>();
    private ArrayList<SingleSongModel> newRecentSongs = new ArrayList<>();
    /**
     * Id of the detail request in flight; the callback matches response URLs against it.
     */
    private String mSongId;
    /**
     * Mapped ids still waiting for details, taken from the front.
     */
    private ArrayList<String> newSongIds;
    private Context context = SongsMappingService.this;

    public SongsMappingService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Fresh lists on each start, so ids from an earlier start do not mix in.
        oldSongIds = new ArrayList<>();
        newSongIds = new ArrayList<>();
        if (!SharedPreferenceHelper.areRecentsMapped(context)) {
            mapRecents();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void mapRecents() {
        oldRecentSongs = SharedPreferenceHelper.getRecentSongs(context);
        // With no stored recents there is nothing to map, so the flag is set at once.
        if (oldRecentSongs != null && oldRecentSongs.size() > 0) {
            for (SingleSongModel mSingleSongModel : oldRecentSongs) {
                oldSongIds.add(mSingleSongModel.songId);
            }
            String[] initialValues = new String[oldSongIds.size()];
            if (oldSongIds != null && oldSongIds.size() > 0) {
                for (int i = 0; i < oldSongIds.size(); i++) {
                    initialValues[i] = oldSongIds.get(i);
                }
            }
            if (initialValues.length > 0) {
                getMappings(initialValues);
            }
        } else {
            SharedPreferenceHelper.setRecentsMapped(true, context);
        }
    }

    private void getMappings(String[] initialValues) {
        ApiClient.getApiInterface().getSongMappings(SharedPreferenceHelper.getAuthToken(context), initialValues)
                .enqueue(mResponseCallback);
    }

    private void getSongDetails(String _id) {
        ApiClient.getApiInterface().getSongDetails(SharedPreferenceHelper.getAuthToken(SongsMappingService.this), _id)
                .enqueue(mResponseCallback);
    }

    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {
                // The callback serves two kinds of request and tells them apart by URL.
                if (call.request().url().toString().contains("songs/mapping")) {
                    MappingResponseModel mappingResponseModel = (MappingResponseModel) response.body();
                    if (mappingResponseModel != null && mappingResponseModel.songMappings != null
                            && mappingResponseModel.songMappings.size() > 0) {
                        // Old recents stay stored until setRecentSongs replaces them below, so a
                        // failed detail request leaves them for the next start.
                        for (MappingModel mMappingModel : mappingResponseModel.songMappings) {
                            // Only mappings whose transcoderVersion is exactly "v8.3" are kept.
                            if (mMappingModel.transcoderVersion.equals("v8.3")) {
                                newSongIds.add(mMappingModel._ID);
                            }
                        }
                        if (newSongIds.size() > 0) {
                            mSongId = newSongIds.get(0);
                            getSongDetails(mSongId);
                        } else {
                            // no mapped song to fetch, finish with an empty recents list
                            SharedPreferenceHelper.setRecentSongs(newRecentSongs, context);
                            SharedPreferenceHelper.setRecentsMapped(true, context);
                        }
                    }
                } else if (call.request().url().toString().contains("/songs/" + mSongId)) {
                    SongDetailResponse songDetailResponse = (SongDetailResponse) response.body();
                    if (songDetailResponse != null && songDetailResponse.song != null
                            && songDetailResponse.song.songTrackType != null && songDetailResponse.song.songTrackType.size() > 0) {
                        newRecentSongs.add(songDetailResponse.song);
                    }
                    // remove(Object) drops the first equal id, so a duplicated id is fetched once
                    // for each copy.
                    newSongIds.remove(mSongId);
                    if (newSongIds.size() > 0) {
                        mSongId = newSongIds.get(0);
                        getSongDetails(mSongId);
                    } else {
                        SharedPreferenceHelper.setRecentSongs(newRecentSongs, context);
                        SharedPreferenceHelper.setRecentsMapped(true, context);
                    }
                }
            } else {
                // An unsuccessful response marks the recents as unmapped, so the next start
                // retries.
                SharedPreferenceHelper.setRecentsMapped(false, context);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // A network failure only shows a toast and leaves the flag unchanged.
            Toast.makeText(getBaseContext(), "connection Failed", Toast.LENGTH_SHORT).show();
        }
    };
}
