/*
 * Plays a lesson video streamed through YouTubeExtractor and lights LEDs through LEDBLELib in step
 * with the playback position. onCreate reads the lesson from the intent and starts an AsyncTask
 * that downloads the lesson's JSON cue file. Its result is parsed into a TreeMap from a time in
 * milliseconds to lists of int arrays, and then a stream URL is extracted and the video started;
 * if the download fails, the video is streamed straight away. A Runnable on the main-thread
 * Handler polls the position and sends the latest cue once, and a seek on the view resends the cue
 * for the new position and restarts polling. Pausing stops polling and reports lesson progress to
 * the server. videoMessageList is set only in playVideo, so the runnable and onNextPrevClick
 * depend on it having run first.
 */
package com.nortaza.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.models.LessonInfo;
import com.nortaza.models.LessonsJsonMap;
import com.nortaza.models.SysExModel;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.ratingutility.RatingTriggerUtils;
import com.nortaza.views.ObservableVideoView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class VideoViewActivity extends BaseActivity {

    private MediaController mController;
    private ObservableVideoView mVideoView;
    private ProgressBar mProgressBar;
    private double timeTracker;
    private Handler handler;
    private LEDBLELib mBLE;
    private LessonInfo lessonInfo;
    /**
     * Cue map ordered by time in milliseconds, compared directly with the player position. Each
     * SysExModel's data array is read at indexes 0 to 5. It stays null until playVideo assigns it.
     */
    public TreeMap<Double, ArrayList<SysExModel>> videoMessageList;
    private LessonsJsonMap lessonsJsonMap;
    private Context mContext;
    /**
     * When true, a cue's string index is mirrored as 5 - string before it is sent.
     */
    private boolean isLeftHanded;
    private File mJsonFile;
    /**
     * Applied only after left-handed mirroring, where it adds 2; for example data[1] = 1 becomes
     * 4, or 6 when this is true.
     */
    private boolean isFourStringed;
    private String mYoutubeLink;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        // initialiseValues looks up mVideoView, which listners needs, so it has to run first.
        initialiseValues();
        listners();
        Log.e("SCREEN_NAME", "VIDEO_VIEW_ACTIVITY");
    }

    private void listners() {
        mVideoView.setOnCompletionListener(completionListener);
        //Stop progress bar
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                switch (what) {
                    // Hides the loading spinner once the first video frame is drawn; returning
                    // false reports the event as not handled.
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        mProgressBar.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });

        // A seek on the time bar goes to onNextPrevClick with the new position, so the LEDs match
        // the seek target straight away instead of keeping the cue from before the seek.
        mVideoView.setVideoViewListener(new ObservableVideoView.IVideoViewActionListener() {
            @Override
            public void onTimeBarSeekChanged(int currentTime) {
                onNextPrevClick(currentTime);
                Log.d("onTimeBarSeekChanged", String.valueOf(currentTime));

            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {

            }
        });

    }

    /**
     * Counts cues lit since the last completion, starting at 1; it is only written to the log.
     */
    int count = 1;
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {

            count = 1;
        }
    };

    private int countBufferClrear = 0;
    /**
     * Key of the cue most recently lit, or null when none has been lit since the last seek.
     */
    private Double lastCueKey;
    /**
     * Polls the player position and lights the latest cue at or before the position in
     * milliseconds, once per cue. It reposts itself with no delay. It is stopped by onPause,
     * onDestroy and onNextPrevClick, and onNextPrevClick and onResume restart it.
     */
    public Runnable runnable = new Runnable() {

        @Override
        public void run() {

            // floorKey gives the greatest cue time at or before the position: with keys 1000.0 and
            // 2500.0, position 2600 gives 2500.0, and position 900 gives null, so nothing is lit.
            // The comparison with lastCueKey keeps a cue from being resent on every poll.
            final Double time = videoMessageList.floorKey((double) mVideoView.getCurrentPosition());
            if (time != null && !time.equals(lastCueKey)) {
                lastCueKey = time;


                final ArrayList<SysExModel> list = videoMessageList.get(time);
                // The handler belongs to the main thread, so this block runs at once inside the
                // current poll.
                VideoViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (time > videoMessageList.lastKey()) {
                            mBLE.sendBufferClear();
                            mBLE.clear();
                        } else {
                            // The clear calls come before the cue's commands, so each cue is sent
                            // after the previous state has been cleared.
                            mBLE.sendBufferClear();
                            mBLE.clear();
                            mBLE.onResume();


                            if (list != null) {
                                Log.d("count", String.valueOf(count) + " time: " + String.valueOf(time));
                                final int[] counter = {0};
                                for (int i = 0; i < list.size(); i++) {
                                    timeTracker = time;
                                    Log.d("lessons_lights", "fret :" + list.get(i).data[2] + "String: " + list.get(i).data[1]);
                                    // Entries whose data[0] is 0x08 go to set_across with the
                                    // string and data[3..5]. All others go to set with data[2],
                                    // the string, data[3..5] and data[0] as the last argument.
                                    if (list.get(i).data[0] == 0x08) {
                                        int string = list.get(i).data[1];
                                        // Mirroring example: string 2 becomes 3, or 5 on a
                                        // four-string instrument.
                                        if (isLeftHanded) {
                                            string = 5 - string;
                                            if (isFourStringed) {
                                                string = string + 2;
                                            }
                                        }
                                        mBLE.set_across((byte) (string), (byte) list.get(i).data[3], (byte) list.get(i).data[4]
                                                , (byte) list.get(i).data[5], (byte) (0x09), (byte) (0x00));
                                    } else {
                                        int string = list.get(i).data[1];
                                        if (isLeftHanded) {
                                            string = 5 - string;
                                            if (isFourStringed) {
                                                string = string + 2;
                                            }
                                        }
                                        mBLE.set((byte) list.get(i).data[2], (byte) string, (byte) list.get(i).data[3]
                                                , (byte) list.get(i).data[4], (byte) list.get(i).data[5], (byte) (0x09), (byte) (list.get(i).data[0]));
                                    }
                                    counter[0]++;

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (counter[0] == 5) {
                                                counter[0] = 0;
                                            }
                                        }
                                    }, 0);
                                }

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {


                                    }
                                }, 0);
                                count++;
                            }
                        }
                    }
                });
            }

            // Reposts with no delay, so the position is checked again on each pass of the main
            // loop, whether or not a cue was sent, until removeCallbacks stops it.
            handler.postDelayed(this, 0);
        }
    };


    /**
     * Stops polling, sends the cue that applies at the seek target, then restarts polling.
     * lastCueKey is set to that cue's key, so the runnable does not send it a second time. An
     * exception before the final post leaves polling stopped.
     */
    private void onNextPrevClick(final double currentTime) {
        handler.removeCallbacks(runnable);
        try {
            if (videoMessageList.size() > 0) {
                lastCueKey = videoMessageList.floorKey(currentTime);
                ArrayList<SysExModel> prevMessageList = null;
                // With keys 1000 and 5000, a seek to 500 or to 6000 only clears the LEDs, and a
                // seek to 3000 resends the cue at 1000. After the seek to 6000, lastCueKey is
                // 5000, so polling does not relight the last cue.
                if (currentTime < videoMessageList.firstKey()) {
                    mBLE.sendBufferClear();
                    mBLE.clear();
                } else if (currentTime > videoMessageList.lastKey()) {
                    mBLE.sendBufferClear();
                    mBLE.clear();
                } else if (videoMessageList.get(getClosestPreviousValue(currentTime)) != null) {
                    prevMessageList = videoMessageList.get(getClosestPreviousValue(currentTime));
                    Log.d("prevMessageList size", String.valueOf(prevMessageList.size()));
                    mBLE.sendBufferClear();
                    mBLE.clear();
                    mBLE.onResume();
                    final int[] counter = {0};


                    for (int i = 0; i < prevMessageList.size(); i++) {
                        SysExModel sysExModel = prevMessageList.get(i);
                        if (sysExModel.data[0] == 0x08) {
                            int string = prevMessageList.get(i).data[1];
                            // Same mirroring as in the polling runnable, so both paths address the
                            // same string.
                            if (isLeftHanded) {
                                string = 5 - string;
                                if (isFourStringed) {
                                    string = string + 2;
                                }
                            }

                            mBLE.set_across((byte) (string), (byte) sysExModel.data[3], (byte) sysExModel.data[4]
                                    , (byte) sysExModel.data[5], (byte) (0x09), (byte) (0x00));
                        } else {
                            int string = prevMessageList.get(i).data[1];
                            if (isLeftHanded) {
                                string = 5 - string;
                                if (isFourStringed) {
                                    string = string + 2;
                                }
                            }

                            mBLE.set((byte) sysExModel.data[2], (byte) string, (byte) sysExModel.data[3]
                                    , (byte) sysExModel.data[4], (byte) sysExModel.data[5], (byte) (0x09), (byte) (0x00));
                        }
                        counter[0]++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (counter[0] == 5) {
                                    counter[0] = 0;
                                }
                            }
                        }, 0);


                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int empty = counter[0];

                        }
                    }, 00);
                } else {
                    mBLE.sendBufferClear();
                    mBLE.clear();
                }


            }
            // Restarts polling even when the map is empty or no cue was sent.
            handler.postDelayed(runnable, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the BLE singleton and resumes it if present, reads the instrument preferences, and sets
     * up the video view with an anchored MediaController. The handler is created here on the main
     * thread, and this method ends by starting the download that drives everything else.
     */
    private void initialiseValues() {
        lessonsJsonMap = new LessonsJsonMap();
        mBLE = LEDBLELib.getInstance();
        if (mBLE != null) {
            mBLE.onResume();
        }

        String lessonType = SharedPreferenceHelper.isInstrumentTypeBass(VideoViewActivity.this);
        // Together with the later check, isFourStringed ends up true unless the preference is
        // exactly "guitar"; "Guitar" in another case still counts as four strings.
        if (lessonType.equalsIgnoreCase("ukulele") || lessonType.equalsIgnoreCase("bass")) {
            isFourStringed = true;
        }
        isLeftHanded = SharedPreferenceHelper.isLeftHanded(VideoViewActivity.this);
        mVideoView = (ObservableVideoView) findViewById(R.id.videoView);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_video);
        mProgressBar.setVisibility(View.VISIBLE);
        mController = new MediaController(this);
        mVideoView.setMediaController(mController);
        mController.setAnchorView(mVideoView);
        mVideoView.requestFocus();
        handler = new Handler();
        // The intent has to carry a LessonInfo under the "lesson" key; actionRef is the YouTube
        // link and jsonUrl the cue file.
        lessonInfo = (LessonInfo) getIntent().getExtras().getSerializable("lesson");
        mYoutubeLink = lessonInfo.actionRef;
        String json_url = lessonInfo.jsonUrl;
        if (!"guitar".equals(SharedPreferenceHelper.isInstrumentTypeBass(this))) {
            isFourStringed = true;
        }
        // The download runs on a background thread, and its result is handled on the main thread
        // in onPostExecute.
        new DownloadFileFromURL().execute(json_url);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Polling stops before progress is reported, so no cue is sent while paused.
        handler.removeCallbacks(runnable);
        updateResumePoint();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts only when cues are loaded. Removing callbacks first keeps a second copy
        // of the runnable from being queued.
        if (videoMessageList != null && videoMessageList.size() > 0) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 0);
        }
    }

    /**
     * Runs only with a network connection. It logs the video duration in seconds to analytics and
     * saves the playback time until the rating utility reports it complete. It then sends a
     * completion status: videoDuration is in seconds and is scaled to compare with the position in
     * milliseconds.
     */
    private void updateResumePoint() {

        if (CommonUtilities.isNetworkAvailable(this)) {
            mProgressBar.setVisibility(View.VISIBLE);
            final double time = mVideoView.getCurrentPosition();
            Bundle bundle = new Bundle();
            bundle.putLong("duration_in_seconds", TimeUnit.MILLISECONDS.toSeconds(mVideoView.getDuration()));
            mFirebaseAnalytics.logEvent("video_playback", bundle);
            // log video playback time
            if (!RatingTriggerUtils.isVideoPlaybackTimeCompleted(VideoViewActivity.this)) {
                RatingTriggerUtils.saveVideoPlaybackTime(mVideoView.getCurrentPosition(), VideoViewActivity.this);
            }
            String status = null;
            String percent = null;
            // Within 15 s of the end counts as completed. With a 300 s video, position 290000 ms
            // leaves 10000 ms, giving "completed" and "100". Position 149999 ms gives 49.9999,
            // which truncates to "49".
            if (lessonInfo.videoDuration * 1000.0 - time <= 15 * 1000) {
                status = "completed";
                percent = "100";
            } else {
                status = "partiallycompleted";
                int progress = (int) (time / (lessonInfo.videoDuration * 1000.0) * 100);
                percent = Integer.toString(progress);
            }

            // The spinner shown above is hidden only on a response; a failure leaves it visible.
            ApiClient.getApiInterface().updateLessonCompletion(SharedPreferenceHelper.getAuthToken(VideoViewActivity.this), Integer.toString(lessonInfo.lessonId), status, percent)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            mProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                        }
                    });
        }

    }


    /**
     * Asks YouTubeExtractor to resolve mYoutubeLink. A null result plays nothing and shows no
     * message.
     */
    @SuppressLint("StaticFieldLeak")
    private void streamAndPlayYoutubeVideo() {
        new YouTubeExtractor(this) {
            @Override
            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                if (ytFiles == null) {
                    return;
                }
                // The first of these stream formats found is played.
                for (int itag : new int[]{18, 136, 95}) {
                    if (ytFiles.get(itag) != null) {
                        playVideo(ytFiles.get(itag).getUrl());
                        return;
                    }
                }
                // Reached only when none of the listed formats is present.
                showInValidUrlMessage();
            }
        }.extract(mYoutubeLink, true, false);
    }

    private void showInValidUrlMessage() {
        Toast.makeText(this, getString(R.string.invalid_youtube_video_url_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the video and, when the lesson has LED data, the polling runnable.
     */
    private void playVideo(String mMediaUrl) {
        // Starts playback, then takes the cue map from lessonsJsonMap. Polling starts only when
        // the map has entries.
        mVideoView.setVideoURI(Uri.parse(mMediaUrl));
        mVideoView.start();
        videoMessageList = lessonsJsonMap.videoMessages;
        if (videoMessageList.size() > 0) {
            timeTracker = videoMessageList.firstKey();
            handler.postDelayed(runnable, 0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the downloaded JSON if it is still on disk, and stops polling.
        if (mJsonFile != null) {
            mJsonFile.delete();
        }
        handler.removeCallbacks(runnable);
    }


    /**
     * doInBackground downloads the URL to a file. onPostExecute, on the main thread, parses the
     * file and then plays, or plays at once when the file is null. In both cases it then calls
     * hideDownloadProgressbar.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, File> {

        final ProgressDialog[] downloadDialog = {null};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected File doInBackground(String... f_url) {
            File getDirectory = writeResponseBodyToDisk(f_url[0]);
            return getDirectory;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(File file) {

            if (file != null) {
                Log.d("fileName", file.getName());
                mJsonFile = file;
                prepareMessageList(mJsonFile);
            } else {
                streamAndPlayYoutubeVideo();
            }
            hideDownloadProgressbar();
        }
    }


    /**
     * Each top-level key is parsed as a double time, and its value must be an array of objects. An
     * object with a "data" array becomes one SysExModel, where non-integer entries become 0
     * through optInt; objects without "data" are skipped. For example
     * {"1500":[{"data":[8,2,0,255,0,0]}]} gives key 1500.0 with one model. Any exception still
     * streams the video, deletes the file and leaves videoMessages unset here.
     */
    private void prepareMessageList(File jsonFile) {
        //parsing file into specified model class.
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset(jsonFile));
            Iterator<String> iter = obj.keys();
            TreeMap<Double, ArrayList<SysExModel>> NoteOnMap = new TreeMap<Double, ArrayList<SysExModel>>();

            while (iter.hasNext()) {
                String key = iter.next();
                // A key that is not numeric throws here and lands in the catch.
                Double dKey = Double.parseDouble(key);
                JSONArray jsonArray = obj.getJSONArray(key);
                ArrayList<SysExModel> sysExModelArrayList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JSONArray dataArray = jsonObject.optJSONArray("data");

                    if (dataArray != null) {
                        int[] dataInts = new int[dataArray.length()];
                        for (int j = 0; j < dataArray.length(); j++) {
                            if (j > dataArray.length() - 1) {
                                continue;
                            }
                            dataInts[j] = dataArray.optInt(j);
                        }
                        SysExModel sysExModel = new SysExModel();
                        sysExModel.data = dataInts;
                        sysExModelArrayList.add(sysExModel);

                    }

                }


                // TreeMap keeps the keys in numeric order whatever order the JSON keys came in,
                // which floorKey depends on.
                NoteOnMap.put(dKey, sysExModelArrayList);
            }
            lessonsJsonMap.videoMessages = NoteOnMap;
            streamAndPlayYoutubeVideo();


        } catch (Exception e) {

            streamAndPlayYoutubeVideo();

            if (jsonFile != null) {
                jsonFile.delete();
            }

            e.printStackTrace();
        }
    }


    /**
     * Returns the greatest cue time at or before currentTime, or 0.0 when there is none.
     */
    private double getClosestPreviousValue(double currentTime) {

        Map.Entry<Double, ArrayList<SysExModel>> rightFinger = videoMessageList.floorEntry(currentTime);
        Double result = 0.0;
        Log.d("NoteOnMapSize", String.valueOf(rightFinger));
        if (rightFinger != null) {
            result = rightFinger.getKey();
        }
        return result;
    }


    /**
     * Reads the whole file and decodes it as UTF-8. The buffer is sized with available(), which
     * for a file stream is the bytes left to read. An empty file returns null. After a successful
     * read the file is deleted, so the JSON stays on disk only until it is parsed.
     */
    public String loadJSONFromAsset(File jsonFile) {
        String json = "";
        try {
            FileInputStream mInputStream = new FileInputStream(jsonFile);
            int size = mInputStream.available();
            byte[] buffer = new byte[size];

            if (size == 0) {
                return null;
            }

            while (mInputStream.read(buffer) != -1) ;
            mInputStream.close();
            Log.d("bufferSize", "" + size);
            json = new String(buffer, "UTF-8");

        } catch (Exception e) {
            Toast.makeText(this, "Unable to extract file", Toast.LENGTH_SHORT).show();
            if (jsonFile != null) {
                jsonFile.delete();
            }
            e.printStackTrace();
            return null;

        }
        if (jsonFile != null) {
            jsonFile.delete();
        }
        return json;

    }


    /**
     * Called from doInBackground, so it runs off the main thread, and the progress dialog is
     * created through runOnUiThread. The file is always .fzf/youtube_json.json under the app's
     * files directory, replaced on each download. It returns null if any exception occurs or the
     * file cannot be created.
     */
    private File writeResponseBodyToDisk(String url) {
        final ProgressDialog[] downloadDialog = {null};
        try {
            URL sourceurl = new URL(url);
            URLConnection conexion = sourceurl.openConnection();
            conexion.connect();
            File folder = new File(this.getFilesDir(), ".fzf");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            final double fileSize = 0;

            File myFile = new File(folder, "youtube_json.json");
            VideoViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadDialog[0] = getDownloadProgressDialogLessons(100);
                }
            });

            // createNewFile returns false for an existing file, so the old copy is deleted first.
            if (myFile.exists()) {
                myFile.delete();
            }
            if (!myFile.createNewFile()) {
                return null;
            }

            InputStream in = null;
            OutputStream out = null;

            try {
                // open streams
                byte[] buffer = new byte[4096];
                long fileSizeDownloaded = 0;

                in = new BufferedInputStream(sourceurl.openStream(), 8192);

                out = new FileOutputStream(myFile);
                while (true) {
                    int numread = in.read(buffer);
                    if (numread == -1) {
                        break;
                    }
                    // write bytes
                    out.write(buffer, 0, numread);
                    // The anonymous Runnable can only capture effectively final locals, so the
                    // running total is copied into a final variable.
                    final long finalFileSizeDownloaded = fileSizeDownloaded + numread;
                    VideoViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadDialog[0].setProgress((int) Math.floor((100 / fileSize) * finalFileSizeDownloaded));
                        }
                    });
                    double percentageDownloadedFinal = (100 / fileSize) * finalFileSizeDownloaded;
                    Log.d("FILE_DOWNLOAD_PERCENT", "file download: " + (int) Math.floor(percentageDownloadedFinal) + " of " + 100);
                    fileSizeDownloaded += numread;

                }
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // close streams
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
            return myFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
