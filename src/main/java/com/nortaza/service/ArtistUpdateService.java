/*
 * Runs as a foreground service that brings the local artist database up to date with the server
 * and then stops itself. onStartCommand posts an ongoing notification and calls updateArtist. That
 * method clears stored artist data once, guarded by a preference flag, then requests the artists
 * changed since the saved last-modified time. It hands the response, or null when there is no
 * usable data, to ArtistUpdateTask. The task prepares the database on the first run after a clear,
 * splits the returned artists into kept and deleted ones, saves the new last-modified time and
 * last id, and calls stopSelf.
 */
package com.nortaza.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.nortaza.R;
import com.nortaza.adapters.ArtistSqliteAdapter;
import com.nortaza.helper.ArtistDbCreator;
import com.nortaza.models.ArtistJsonInfo;
import com.nortaza.models.ArtistResponseModel;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.SharedPreferenceHelper;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArtistUpdateService extends Service {
    /**
     * Last response body from the artist request; it is written on the main thread in onResponse.
     */
    ArtistResponseModel artistResponseModel;
    private ArtistDbCreator mArtistDbCreator;
    /**
     * Holds the artists flagged is_deleted in the current response. ArtistUpdateTask fills it, and
     * it is created fresh in onResponse only when a body arrives.
     */
    private ArrayList<ArtistJsonInfo> deletedArtistList;

    public ArtistUpdateService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createNotificationChannel();
        // The channel id must match the one that createNotificationChannel registers, or on
        // Android O and later the notification has no channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this ,"ForegroundServiceChannel");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.fsi);
            builder.setColor(getResources().getColor(R.color.notification_color));
        } else {
            builder.setSmallIcon(R.drawable.fsi);
        }
        builder.setContentTitle("Updating Songs...");
        Notification not = builder.build();
        // Promotes the service to the foreground with notification id 1 before the network work
        // starts; the notification goes away when the service stops.
        startForeground(1, not);
        updateArtist();
        // START_NOT_STICKY means a killed process does not restart the service; the next explicit
        // start retries from the saved last-modified time.
        return START_NOT_STICKY;
    }

    private void updateArtist() {
        // This is a one-time reset. While the cleared flag is false, it wipes the artist rows and
        // resets the sync cursor to time 0 with no last id, so the request below fetches the full
        // list. It also sets IsPrepareDb so that the task rebuilds the database.
        if (!SharedPreferenceHelper.isArtistDataCleared(this)) {
            clearArtistData();
            SharedPreferenceHelper.setArtistLastModifiedDate(0L, this);
            SharedPreferenceHelper.setLastArtistId(null, this);
            SharedPreferenceHelper.setArtistDataCleared(true, this);
            SharedPreferenceHelper.setIsPrepareDb(true, this);
        }
        // Asks for artists modified after the saved time, sending the stored auth token; the third
        // argument is always false.
        ApiClient.getApiInterface().getAllArtists(SharedPreferenceHelper
                .getAuthToken(this),
                SharedPreferenceHelper.getArtistLastModifiedDate(this), false)
                .enqueue(new Callback<ArtistResponseModel>() {
                    @Override
                    public void onResponse(Call<ArtistResponseModel> call, Response<ArtistResponseModel> response) {
                        // The URL check makes sure only a getAllArtists response is parsed here.
                        if (response.isSuccessful() && call.request().url().toString().contains("songs/getAllArtists")) {
                            artistResponseModel = response.body();
                            if (artistResponseModel != null) {
                                deletedArtistList = new ArrayList<>();
                                // The task is given the model only when at least one artist came back;
                                // otherwise it runs with a null model below.
                                if (artistResponseModel.artistList != null && artistResponseModel.artistList.size() > 0) {
                                    new ArtistUpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, artistResponseModel);
                                    return;
                                }
                            }
                        }
                        // Every path without artists still runs the task with null, so database
                        // preparation and stopSelf happen even when there is no new data.
                        new ArtistUpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (ArtistResponseModel) null);
                    }

                    @Override
                    public void onFailure(Call<ArtistResponseModel> call, Throwable t) {
                        t.printStackTrace();
                        // A network failure is treated the same as an empty response.
                        new ArtistUpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (ArtistResponseModel) null);
                    }
                });
    }

    /**
     * Does the database work off the main thread. It takes one ArtistResponseModel argument, which
     * may be null, and returns true on both of its return paths.
     */
    private class ArtistUpdateTask extends AsyncTask<ArtistResponseModel, Void, Boolean> {

        private ArtistDbCreator artistDbCreator;

        public ArtistUpdateTask() {
            artistDbCreator = new ArtistDbCreator();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(ArtistResponseModel... params) {
            // Empties any artists left over from an earlier task before this response is sorted.
            if (deletedArtistList != null && !deletedArtistList.isEmpty()) {
                deletedArtistList.clear();
            }
            // The flag is cleared before preparing, so the preparation runs once per reset even if
            // it is interrupted.
            if (SharedPreferenceHelper.getIsPrepareDb(ArtistUpdateService.this)) {
                SharedPreferenceHelper.setIsPrepareDb(false, ArtistUpdateService.this);
                prepareArtistDB();
            }
            if (params[0] != null) {
                Log.v("NEWARTIS", "" + params[0].artistList.size());
                ArrayList<ArtistJsonInfo> clonedArtistList = new ArrayList<>();
                int deletedArtistCounter = 0;
                // For example, 5 artists with 2 flagged is_deleted give 3 appended and 2 queued
                // for removal, with deletedArtistCounter at 2.
                for (ArtistJsonInfo artistJsonInfo : params[0].artistList) {
                    if (!artistJsonInfo.is_deleted) {
                        clonedArtistList.add(artistJsonInfo);
                    } else {
                        deletedArtistList.add(artistJsonInfo);
                        deletedArtistCounter++;
                    }
                }
                Log.d("deleted_counter", Integer.toString(deletedArtistCounter));
                artistDbCreator.appendArtists(ArtistUpdateService.this, clonedArtistList, params[0].latestTime);
                try {
                    // Deletions are applied only when the response's currentTranscoderVersion is
                    // exactly "v8.3". A null version throws here and is caught, so the saved time
                    // below still advances.
                    if (params[0].currentTranscoderVersion.equals("v8.3")) {
                        artistDbCreator.deleteArtistListfromDB(ArtistUpdateService.this, deletedArtistList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cursor is saved after the writes, so a run that stops earlier fetches the
                // same changes again next time.
                SharedPreferenceHelper.setArtistLastModifiedDate(params[0].latestTime, ArtistUpdateService.this);
                SharedPreferenceHelper.setLastArtistId(params[0].lastId, ArtistUpdateService.this);
                artistDbCreator.closeConnection();
                return true;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Ends the service once the task is done, which also removes the foreground
            // notification.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    /**
     * Registers the channel used by onStartCommand; before Android O channels do not exist, so
     * nothing is done.
     */
    private void createNotificationChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "ForegroundServiceChannel";
            String CHANNEL_NAME = "Service Channel";

            NotificationChannel chan = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

        }
    }

    /**
     * Sets up the artist database before the first sync. When it holds no artists, each entry
     * directly under the files directory is deleted and the artist JSON is copied from assets.
     * Then the premium-song column is added and the entries are filled.
     */
    private void prepareArtistDB() {
        String databasePath = this.getFilesDir().toString() + "/";
        mArtistDbCreator = new ArtistDbCreator();
        if (mArtistDbCreator.getArtistList(this).size() == 0) {
            //clear the files directory and copy the artist json from assets
            File chordsDir = new File(databasePath);
            if (chordsDir.exists()) {
                String[] children = chordsDir.list();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        // File.delete does not remove non-empty subdirectories, so only plain
                        // files and empty directories go.
                        new File(chordsDir, children[i]).delete();
                    }
                }
            }
            mArtistDbCreator.copyArtistJsonFromAssets(this, this.getAssets());
        }
        mArtistDbCreator.addHasPremiumSongColumn(this);
        mArtistDbCreator.fillEntryInArtistDB(this);            //fill the entries in the artist database
        mArtistDbCreator.closeConnection();
    }

    /**
     * Empties the artist data in files/artists_database.sqlite through ArtistSqliteAdapter.
     */
    private void clearArtistData() {
        String databasePath = this.getFilesDir().toString() + "/";
        ArtistSqliteAdapter
                mArtistSqliteAdapter = new ArtistSqliteAdapter(this, databasePath + "artists_database.sqlite");
        mArtistSqliteAdapter.clearArtistData();
    }
}
