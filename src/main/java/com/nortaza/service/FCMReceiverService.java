/*
 * Handles Firebase Cloud Messaging messages and token refreshes. onMessageReceived routes on the
 * data payload's "type". "new_artist" reads the artist database's last-modified time, and
 * "general" shows the message's notification. Anything else, including an empty payload, requests
 * the chords zip from the server. The zip is written to databases/chords.zip and unpacked by
 * AsyncTaskRunner, and the new chords database then replaces the old one. A SharedPreferenceHelper
 * flag marks the chord update as running while this happens. onNewToken stores the new token and
 * broadcasts hide_prog.
 */
package com.nortaza.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortaza.R;
import com.nortaza.adapters.ArtistSqliteAdapter;
import com.nortaza.courses.notification.CourseNotificationAcitivity;
import com.nortaza.helper.ArtistDbCreator;
import com.nortaza.models.ArtistResponseModel;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.ZipManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FCMReceiverService extends FirebaseMessagingService {

    private final String TAG = getClass().getSimpleName();
    /**
     * The zip written by writeResponseBodyToDisk; AsyncTaskRunner unpacks it and then deletes it.
     */
    File file;
    /**
     * The chord date that AsyncTaskRunner records after a successful unzip.
     */
    String lastModifiedDate;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        // A data message whose type is neither value, or a message with no data at all, falls
        // through to the chords download.
        if (!remoteMessage.getData().isEmpty() && "new_artist".equals(remoteMessage.getData().get("type"))) {
            this.getArtistList();
        } else if (!remoteMessage.getData().isEmpty() && "general".equals(remoteMessage.getData().get("type"))) {
            // General messages are shown only when they also carry a notification part, which
            // supplies the title and body.
            if (remoteMessage.getNotification() != null) {
                sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
            }
        } else {
            this.getChordZip();
        }

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(TAG, "Refreshed token: " + s);

        // Stores the refreshed token, then tells local listeners through the hide_prog broadcast.
        SharedPreferenceHelper.setGCMToken(getApplicationContext(), s);
        Intent intent = new Intent("hide_prog");
        //send broadcast
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, CourseNotificationAcitivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists from API 23 (M), so older versions pass only FLAG_ONE_SHOT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.fsi);
            notificationBuilder.setColor(getResources().getColor(R.color.notification_color));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.fsi);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Marketplace",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each new general message replaces the previous one in the tray.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Requests the chords changed since the saved chord date; the response goes to
     * mResponseCallback.
     */
    private void getChordZip() {
        ApiClient.getApiInterface().getChordZip(SharedPreferenceHelper.getAuthToken(this),
                SharedPreferenceHelper.getChordModifiedLastDate(this)).enqueue(mResponseCallback);
    }

    /*
     * Read the last modified time of the artist database
     * */
    private void getArtistList() {
        String databasePath = this.getFilesDir().toString() + "/";
        ArtistSqliteAdapter
                mArtistSqliteAdapter = new ArtistSqliteAdapter(this, databasePath + "artists_database.sqlite");
        mArtistSqliteAdapter.getLastModifiedTime();
    }

    /**
     * A shared callback that branches on the request URL, so it can serve both the chords zip and
     * a getAllArtists response.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {
                if (call.request().url().toString().contains("chords/getChordsZip")) {
                    SharedPreferenceHelper.setChordsDataUpdating(true, FCMReceiverService.this);
                    // The file name is taken from the first response header, read as name=value
                    // with anything after ';' dropped. For example, "attachment; filename=x.zip"
                    // splits at '=' into two parts, and the second gives "x.zip". Without an '='
                    // the name is empty.
                    String[] headerParts = response.headers().value(0).split("=");
                    String filename = headerParts.length > 1 ? headerParts[1].split(";")[0] : "";

                    String path = FCMReceiverService.this.getFilesDir() + "/databases/" + filename;
                    File file = new File(path);
                    // The canonical-path check keeps a name containing ../ from deleting a file
                    // outside databases/.
                    if (file.exists() && isInsideDatabasesDir(file)) {
                        file.delete();
                    }
                    // A stale chordsData.json is removed before the new zip is saved.
                    String jsonPath = FCMReceiverService.this.getFilesDir() + "/databases/chordsData.json";
                    File jsonFile = new File(jsonPath);
                    if (jsonFile.exists()) {
                        jsonFile.delete();
                    }

                    // Only a body with a known length (not -1) is written and unpacked.
                    if (((ResponseBody) response.body()).contentLength() != -1) {
                        FCMReceiverService.this.file = FCMReceiverService.this.writeResponseBodyToDisk((ResponseBody) response.body());
                        if (FCMReceiverService.this.file != null) {
                            // Unpacking runs on AsyncTask's default serial executor, after the zip
                            // is fully written.
                            FCMReceiverService.this.new AsyncTaskRunner()
                                    .execute();
                        } else {
                            SharedPreferenceHelper.setChordsDataUpdating(false, FCMReceiverService.this);
                        }
                    }
                } else if (call.request().url().toString().contains("songs/getAllArtists")) {
                    ArtistResponseModel model = (ArtistResponseModel) response.body();
                    new ArtistDbCreator().appendArtists(FCMReceiverService.this,
                            model.artistList, model.latestTime);
                }
            } else if (response.code() == 401) {
                // A 401 clears the updating flag without touching any files.
                SharedPreferenceHelper.setChordsDataUpdating(false, FCMReceiverService.this);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // A network failure clears the flag and shows a short toast.
            SharedPreferenceHelper.setChordsDataUpdating(false, FCMReceiverService.this);
            Toast.makeText(getBaseContext(), "connection Failed", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Both paths are resolved canonically, so .. segments and symlinks are followed before the
     * prefix test. The trailing separator keeps a sibling such as databasesX from matching. Any
     * IOException counts as outside.
     */
    private boolean isInsideDatabasesDir(File file) {
        try {
            String base = new File(getFilesDir(), "databases").getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Streams the body into databases/chords.zip in 4 KB chunks and returns that file, or null
     * when the file cannot be created or written.
     */
    private File writeResponseBodyToDisk(ResponseBody body) {
        try {
            File directory = new File(getFilesDir() + "/databases/");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File futureStudioIconFile = new File(directory, "chords.zip");

            // An existing chords.zip is returned without reading the body, and that file is what
            // gets unpacked.
            if (futureStudioIconFile.exists()) {
                return futureStudioIconFile;
            } else {
                boolean k = futureStudioIconFile.createNewFile();
                if (!k)
                    return null;
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("tag", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return futureStudioIconFile;
            } catch (IOException e) {
                return null;
            } finally {
                // Both streams are closed even when copying fails. An IOException from close
                // reaches the outer catch and yields null.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Unzips into databases/ in the background. Then, on the main thread, it records the chord
     * date, clears the updating flag, removes the zip and JSON, and swaps in the new chords
     * database. A failed unzip records no date and keeps the old database.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ZipManager zm = new ZipManager();
            // The unzip result is passed on as text and read back with Boolean.parseBoolean, so
            // anything other than "true" counts as failure.
            return String.valueOf(zm.unzip(file.getPath(), getFilesDir() + "/databases/"));
        }

        @Override
        protected void onPostExecute(String result) {
            boolean unzipped = Boolean.parseBoolean(result);
            if (unzipped) {
                SharedPreferenceHelper.setChordModifiedLastDate(lastModifiedDate, FCMReceiverService.this);
            }
            SharedPreferenceHelper.setChordsDataUpdating(false, FCMReceiverService.this);
            // The zip and JSON are removed whether or not unpacking succeeded.
            file.delete();
            File jsonFile = new File(getFilesDir() + "/databases/" + "/chordsData.json");
            jsonFile.delete();
            if (!unzipped) {
                return;
            }

            //delete old db and rename new db
            File oldChordsDb = new File(getFilesDir() + "/databases/" + "/chords_database.sqlite");
            // Deleting the old file first lets renameTo move chords_database_new.sqlite into its
            // place.
            oldChordsDb.delete();

            File newChordsDb = new File(getFilesDir() + "/databases/" + "/chords_database_new.sqlite");
            newChordsDb.renameTo(new File(getFilesDir() + "/databases/" + "/chords_database.sqlite"));

            super.onPostExecute(result);
        }
    }


}
