/*
 * Shows an animated splash image for a fixed delay, then opens the onboarding screen, the
 * notification screen or the tabbed home screen, depending on the saved login state and the launch
 * intent. Meanwhile onCreate seeds the tuning database once. If storage permission is granted,
 * onResume requests a chords zip; the shared Retrofit callback writes the body into the databases
 * directory, and a background task unzips it and swaps in the new chords database. Preference
 * flags record chords-update progress and which one-time database steps are done. A local
 * broadcast receiver, registered in onCreate and removed in onDestroy, hides the progress dialog.
 */
package com.nortaza.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nortaza.R;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.courses.notification.CourseNotificationAcitivity;
import com.nortaza.helper.ArtistDbCreator;
import com.nortaza.helper.TuningAllInsertTask;
import com.nortaza.helper.TuningDbHelper;
import com.nortaza.helper.TuningUkuleleInsertTask;
import com.nortaza.helper.TunnerHelper;
import com.nortaza.models.ArtistResponseModel;
import com.nortaza.network.ApiClient;
import com.nortaza.onboarding.InitialScreenActivity;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.ZipManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_splash)
    ImageView mSplash;
    private Context mContext;
    private boolean isProceed;
    private Handler mHandler;
    /**
     * Delay in milliseconds before proceed() runs; 5750 gives just under six seconds of splash.
     */
    private int SPLASH_TIME_OUT = 5750;
    private TuningDbHelper dbHelper;
    /**
     * Downloaded zip, assigned in onResponse and then read and deleted by AsyncTaskRunner, so the
     * task must only start after this field is set.
     */
    File file;
    /**
     * Saved as the chords modified date after a successful unzip; getChordZip sends the stored
     * date with each request.
     */
    String lastModifiedDate;

    /**
     * Shared by every request enqueued from this activity; onResponse tells the two endpoints
     * apart by a substring of the request URL, and unsuccessful responses are ignored.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {
                if (call.request().url().toString().contains("chords/getChordsZip")) {
                    try {
                        // Marks a chords update as in progress; it is cleared in onFailure, when
                        // the body cannot be written, and at the end of AsyncTaskRunner.
                        SharedPreferenceHelper.setChordsDataUpdating(true, SplashActivity.this);
                        // file name is taken from the first response header: "...=<name>;..."
                        String headerValue = response.headers().value(0);
                        // Example: the header value "x=chords.zip;y" gives keyValue[1]
                        // "chords.zip;y" and fileName "chords.zip". A value without "=" gives an
                        // empty name, so no old file is deleted.
                        String[] keyValue = headerValue.split("=");
                        String[] valueParts = (keyValue.length > 1 ? keyValue[1] : "").split(";");
                        String fileName = valueParts[0];
                        File databasesDir = new File(getFilesDir() + "/databases/");
                        File file1 = new File(databasesDir, fileName);
                        // Canonical paths resolve any ".." segments, so a header name that
                        // resolves outside the databases directory is not deleted; the appended
                        // separator also stops a sibling directory whose name merely starts the
                        // same way from matching.
                        if (file1.getCanonicalPath().startsWith(databasesDir.getCanonicalPath() + File.separator)
                                && file1.exists()) {
                            file1.delete();
                        }
                        String filePath2 = getFilesDir() + "/databases/chordsData.json";
                        File file2 = new File(filePath2);
                        if (file2.exists()) {
                            file2.delete();
                        }
                        // A length of -1 means the body length is unknown, and such a response is
                        // not written to disk.
                        if (((ResponseBody) response.body()).contentLength() != -1) {
                            file = writeResponseBodyToDisk((ResponseBody) response.body());
                            if (file != null) {
                                // Unzipping runs off the main thread; AsyncTaskRunner reads the
                                // file field assigned just above.
                                new AsyncTaskRunner().execute();
                            } else {
                                SharedPreferenceHelper.setChordsDataUpdating(false, SplashActivity.this);
                            }
                        }
                    } catch (Exception e) {

                    }
                } else if (call.request().url().toString().contains("songs/getAllArtists")) {
                    // The parsed artist list and its latest time are handed to ArtistDbCreator to
                    // append to the local artist data.
                    ArtistResponseModel artistResponseModel = (ArtistResponseModel) response.body();
                    new ArtistDbCreator().appendArtists(SplashActivity.this, artistResponseModel.artistList, artistResponseModel.latestTime);
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // Clears the chords-updating flag on any failure, including a failed artists request,
            // then shows a short toast.
            SharedPreferenceHelper.setChordsDataUpdating(false, SplashActivity.this);
            Toast.makeText(getBaseContext(), "connection Failed", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        printHashKey(this);
        SharedPreferenceHelper.setSettingPreviousScreen("Splash", this);
        // Views must be bound before initialiseVariables, which loads the GIF into mSplash.
        ButterKnife.bind(this);
        ButterKnife.setDebug(true);
        // Creates mHandler and mContext, which startHandler and the last line of onCreate rely on,
        // so it must run before both.
        initialiseVariables();
        addIntentFilter();
        startHandler();
        CommonUtilities.setLanguage(this);
        dbHelper = new TuningDbHelper(this);
        // The full tuning set is inserted on a background task only when the database reports it
        // is not there yet.
        boolean recordAllReadyInserted = dbHelper.isRecordAllReadyInserted();
        if (!recordAllReadyInserted) {
            new TuningAllInsertTask(dbHelper, SplashActivity.this).execute();
        }

        // Ukulele tunings load on the first run; on a later run the Slack Key formula is rewritten
        // once from local data, and the preference flag set afterwards stops it from repeating.
        if (!SharedPreferenceHelper.areUkeTuningsLoaded(this)) {
            new TuningUkuleleInsertTask(dbHelper, this).execute();
        } else if (!SharedPreferenceHelper.slackKeyFormulaUpdated(this)) {
            // The local formula comes back as an int array and is boxed into a list for the
            // database update.
            int[] tuningOffsets = new TunnerHelper(this).getTuningFormulaUkuleleLocal("Slack Key");
            ArrayList<Integer> tuningFormula = new ArrayList<>();
            for (int i : tuningOffsets)
                tuningFormula.add(i);
            dbHelper.updateSlackKeyUkeFormula(tuningFormula);
            SharedPreferenceHelper.setSlackKeyFormalUpdated(this);
        }

        SharedPreferenceHelper.setisFireTabletDevice(isKindle(), mContext);
    }

    public boolean isKindle() {
        // && binds tighter than ||, so a device matches either on the exact manufacturer and model
        // pair, or on any model name starting with the given prefix whatever the manufacturer.
        return android.os.Build.MANUFACTURER.equals("Amazon") && android.os.Build.MODEL.equals("Kindle Fire") || android.os.Build.MODEL.startsWith("KF");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 8 is handled, and the download starts only when the first permission
        // in the result was granted.
        if (requestCode == 8) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getChordZip();
            }
        }


    }

    private void getChordZip() {
        // Sends the saved auth token and the last chords modified date; the result goes to
        // mResponseCallback.
        ApiClient.getApiInterface().getChordZip(SharedPreferenceHelper.getAuthToken(this), SharedPreferenceHelper.getChordModifiedLastDate(this)).enqueue(mResponseCallback);

    }

    private void startHandler() {
        // Runs proceed on the main thread once SPLASH_TIME_OUT has elapsed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                proceed();
            }
        }, SPLASH_TIME_OUT);
    }


    private void proceed() {
        Intent intent;
        // Logged-in users reach BottomTabActivity with tuneractivity 0, unless onboarding is
        // complete and the intent carries type "general", which opens the notification screen
        // instead; logged-out users go to InitialScreenActivity.
        if (SharedPreferenceHelper.isLoggedIn(this)) {
            if (SharedPreferenceHelper.isOnBoardingComplete(this)) {
                if (getIntent().getExtras() != null && getIntent().hasExtra("type") && getIntent().getExtras().getString("type").equals("general")) {
                    intent = new Intent(SplashActivity.this, CourseNotificationAcitivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(SplashActivity.this, BottomTabActivity.class).putExtra("tuneractivity", 0);
                    startActivity(intent);
                }
            } else {
                intent = new Intent(SplashActivity.this, BottomTabActivity.class).putExtra("tuneractivity", 0);
                startActivity(intent);
            }
        } else {
            intent = new Intent(SplashActivity.this, InitialScreenActivity.class);
            startActivity(intent);
            // Set so that the next hide_prog broadcast is consumed without hiding the progress
            // dialog.
            isProceed = true;
        }

        // Finishing on every path removes the splash from the back stack.
        finish();
    }

    private boolean checkStragePermissionOnSplash() {
        // Before API 23 permissions are granted at install time, so no runtime check applies.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only the first, so returning to this activity can enqueue
        // another download.
        if (checkStragePermissionOnSplash())
            getChordZip();
        super.onResume();
    }

    private void initialiseVariables() {
        mHandler = new Handler();
        mContext = this;
        // Caches the source GIF on disk and crops it to fill the splash view.
        Glide.with(this)
                .load(R.drawable.splash_animation)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into(mSplash);


    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String broadCastAction = intent.getAction();
            switch (broadCastAction) {
                case "hide_prog":
                    // isProceed acts as a one-shot skip: the first hide_prog after it is set only
                    // resets it, and later broadcasts hide the dialog.
                    if (!isProceed)
                        hideProgressDialog();
                    else
                        isProceed = false;
                    break;
            }
        }
    };

    private void addIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("hide_prog");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in addIntentFilter, so the local broadcast manager drops its
        // reference to this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private File writeResponseBodyToDisk(ResponseBody body) {
        try {
            File filesDir = new File(getFilesDir() + "/databases/");
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            // The zip always goes to databases/chords.zip, whatever name the response header gave.
            File futureStudioIconFile = new File(filesDir, "chords.zip");
            // An existing zip is returned as it is, and the body is not read.
            if (futureStudioIconFile.exists()) {
                return futureStudioIconFile;
            }
            // createNewFile returns false when the file already exists; returning null makes the
            // caller clear the updating flag.
            if (!futureStudioIconFile.createNewFile()) {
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

                // Copies in 4096-byte chunks until read returns -1, logging progress against
                // contentLength, for example "4096 of 10000" after the first full chunk.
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
                // Streams are closed whether or not the copy succeeded; an IOException from close
                // reaches the outer catch and turns the result into null, even after a complete
                // copy.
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
     * Unzips the downloaded file on a background thread, then finishes the database swap on the
     * main thread.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ZipManager zipManager = new ZipManager();
            // The boolean result of unzip is carried as a string and parsed back in onPostExecute.
            return String.valueOf(zipManager.unzip(file.getPath(), getFilesDir() + "/databases/"));
        }

        @Override
        protected void onPostExecute(String result) {
            // The date is recorded and the flag cleared before the database files are swapped. A
            // failed unzip records no date and keeps the old database.
            boolean unzipped = Boolean.parseBoolean(result);
            if (unzipped) {
                SharedPreferenceHelper.setChordModifiedLastDate(lastModifiedDate, SplashActivity.this);
            }
            SharedPreferenceHelper.setChordsDataUpdating(false, SplashActivity.this);
            // The zip and any extracted chordsData.json are deleted even when unzipping failed.
            file.delete();
            File file1 = new File(getFilesDir() + "/databases//chordsData.json");
            file1.delete();
            if (!unzipped) {
                return;
            }
            // The old database is deleted before the rename, because File.renameTo can fail when
            // the destination already exists.
            file1 = new File(getFilesDir() + "/databases/chords_database.sqlite");
            file1.delete();
            file1 = new File(getFilesDir() + "/databases/chords_database_new.sqlite");
            file1.renameTo(new File(getFilesDir() + "/databases/chords_database.sqlite"));
            super.onPostExecute(result);
        }
    }


    public static void printHashKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" selects SHA-1 in the standard providers, and each signing certificate is
                // hashed separately.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.i("KEYHASH", "printHashKey() Hash Key: "
                        + new String(Base64.encode(messageDigest.digest(), 0)));
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("KEYHASH", "printHashKey()", e);
        } catch (Exception e) {
            // Any failure, including a missing package, is only logged, so onCreate carries on.
            Log.e("KEYHASH", "printHashKey()", e);
        }
    }
}
