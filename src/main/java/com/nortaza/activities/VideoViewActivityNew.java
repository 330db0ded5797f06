/*
 * Plays a lesson video streamed from YouTube and drives the LEDs of a Bluetooth LED library from a
 * timeline of messages kept in step with the video. Creation reads the lesson from the intent and
 * downloads the lesson's JSON in a background task. The JSON is parsed into a time-sorted map of
 * message lists, and then a stream URL is extracted and playback starts, resuming from the saved
 * percentage when the lesson was left part-way. A runnable on the main handler reposts itself,
 * reads the video position and sends each cue's messages once, using lastCueKey to skip repeats; a
 * seek on the time bar relights the cue at the new position at once. Pausing reports completion
 * status and analytics, and destroying the screen deletes the downloaded file.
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
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.nortaza.utils.subcriptionpopuputility.SubscriptionPopupTriggerUtils;
import com.nortaza.views.ObservableVideoView;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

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

/**
 * The download callback, the extractor callback, the polling runnable and the seek listener all
 * share this activity's state, above all videoMessageList and the handedness flags set in
 * initialiseValues.
 */
public class VideoViewActivityNew extends BaseActivity {
    private MediaController mController;
    private ObservableVideoView mVideoView;
    private String mYoutubeLink;
    private LessonsJsonMap lessonsJsonMap;
    private LEDBLELib mBLE;
    private File mJsonFile;
    private ProgressBar mProgressBar;
    private Context mContext;
    private boolean isFourStringed;
    private boolean isLeftHanded;
    /**
     * Time key of the cue most recently processed; it is set to the first key when playback starts
     * and to each lit cue's key afterwards.
     */
    private double timeTracker;
    String status;
    String mLessonName, instrument;
    /**
     * Cue timeline keyed by video position in milliseconds. It is a TreeMap so floorKey and
     * floorEntry can find the latest cue at or before a position. It stays null until playVideo
     * copies it from lessonsJsonMap.
     */
    public TreeMap<Double, ArrayList<SysExModel>> videoMessageList;
    /**
     * String percentage sent with status to the lesson-completion API; "100" when completed,
     * otherwise the watched share truncated to an int.
     */
    String completedPercent;
    /**
     * Created in initialiseValues during onCreate, so it posts to the main looper and the polling
     * runnable runs on the UI thread.
     */
    private Handler handler;
    private LessonInfo lessonInfo;
    /**
     * Counter of lit cues, used only in the "count" log line; it goes up by one per lit cue.
     */
    int count = 1;

    /**
     * When playback ends, the log counter goes back to 1 so a replay counts its cues from the
     * start.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            count = 1;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, since Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Log.e("ON_RIGHT_ACTIVITY", "ON_RIGHT_ACTIVITY");
        setContentView(R.layout.activity_video_view_new);

        Window window = getWindow();
        //keeps the screen on while the video is running
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//full screen mode
        // initialiseValues has to run first, because listners uses mVideoView and the next line
        // reads lessonInfo, and both are assigned there.
        initialiseValues();
        listners();
        mLessonName = lessonInfo.lessonName;
        SharedPreferenceHelper.setSettingPreviousScreen("VideoView", this);
    }

    /**
     * Wires the video view's callbacks: completion resets the counter, the first rendered frame
     * hides the loader, and time-bar seeks relight the LEDs for the new position.
     */
    private void listners() {
        mVideoView.setOnCompletionListener(completionListener);
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The loader shown in initialiseValues stays up until the first video frame is
                // drawn; returning false leaves the info event unconsumed.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mProgressBar.setVisibility(View.GONE);
                }
                return false;
            }
        });

        mVideoView.setVideoViewListener(new ObservableVideoView.IVideoViewActionListener() {
            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onTimeBarSeekChanged(int position) {
                // The seek position arrives in milliseconds, the same unit as the timeline keys,
                // and is passed on as a double for the map lookups.
                onNextPrevClick(position);
                Log.d("onTimeBarSeekChanged", String.valueOf(position));
            }
        });
    }

    /**
     * Relights the LEDs for a seek target without waiting for the polling runnable. It clears the
     * LEDs when the target falls before the first or after the last cue. Otherwise it sends the
     * latest cue at or before the target. Example: with keys 1000.0 and 2500.0, a seek to 1800
     * sends the 1000.0 list, a seek to 500 or 3000 only clears, and a seek to exactly 2500 sends
     * the 2500.0 list.
     */
    private void onNextPrevClick(double endPosition) {
        // Polling is stopped while the new position is handled, so the runnable cannot send a cue
        // from the old position in between; it is reposted at the end of the try block.
        handler.removeCallbacks(runnable);
        try {

            if (videoMessageList != null && videoMessageList.size() > 0) {
                // Recording the floor key here means the runnable will not resend the cue lit
                // below. When the target is before the first cue this is null, so the first cue
                // still lights once playback reaches it.
                lastCueKey = videoMessageList.floorKey(endPosition);
                if (endPosition < videoMessageList.firstKey()) { //when seekBar is beyond first limit
                    mBLE.sendBufferClear();
                    mBLE.clear();
                } else if (endPosition > videoMessageList.lastKey()) {
                    mBLE.sendBufferClear();
                    mBLE.clear();
                } else {
                    // This branch is reached only when firstKey <= endPosition <= lastKey, so a
                    // floor entry exists and getClosestPreviousValue returns a real key here.
                    if (videoMessageList.get(getClosestPreviousValue(endPosition)) != null) {
                        ArrayList<SysExModel> prevMessageList = videoMessageList.get(getClosestPreviousValue(endPosition));
                        Log.d("prevMessageList size", String.valueOf(prevMessageList.size()));
                        // The buffer and the LEDs are cleared before the new cue is sent, so no
                        // lights from the previous cue stay on.
                        mBLE.sendBufferClear();
                        mBLE.clear();
                        mBLE.onResume();

                        final int[] locationCounter = {0};
                        for (int i = 0; i < prevMessageList.size(); i++) {
                            SysExModel model = prevMessageList.get(i);
                            // Messages whose first value is 0x08 go to set_across without a
                            // data[2] value; all others go to set with data[2] as the first
                            // argument. Both use data[1] as x and data[3] to data[5] as the next
                            // three arguments.
                            if (model.data[0] == 0x08) {
                                int x = (prevMessageList.get(i).data[1]);
                                // With isLeftHanded set, x is reversed as 5 - x, plus 2 on
                                // four-stringed instruments. Example: data[1] = 1 gives 4 on six
                                // strings and 6 on four strings; right-handed it stays 1.
                                if (isLeftHanded) {
                                    if (isFourStringed) {
                                        x = (5 - x) + 2;
                                    } else {
                                        x = 5 - x;
                                    }
                                }
                                mBLE.set_across((byte) x, (byte) model.data[3], (byte) model.data[4], (byte) model.data[5], (byte) 9, (byte) 0);
                            } else {
                                int x = (prevMessageList.get(i).data[1]);
                                if (isLeftHanded) {
                                    if (isFourStringed) {
                                        x = (5 - x) + 2;
                                    } else {
                                        x = 5 - x;
                                    }
                                }
                                mBLE.set((byte) model.data[2], (byte) x, (byte) model.data[3], (byte) model.data[4], (byte) model.data[5], (byte) 9, (byte) 0);
                            }
                            locationCounter[0] = locationCounter[0] + 1;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (locationCounter[0] == 5) {
                                        locationCounter[0] = 0;
                                    }
                                }
                            }, 0);

                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int count = locationCounter[0];

                            }
                        }, 0);
                    } else {
                        mBLE.sendBufferClear();
                        mBLE.clear();
                    }
                }
            }
            // A zero delay queues the runnable right behind the current message, so polling
            // resumes from the seek position at once.
            handler.postDelayed(runnable, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the instrument, handedness and lesson, sets up the video view and controller, and
     * starts the JSON download. Every later step of the load continues from that download's
     * onPostExecute.
     */
    private void initialiseValues() {
        lessonsJsonMap = new LessonsJsonMap();
        // The LED library is a shared singleton; onResume is called on it here only when
        // getInstance returned an instance.
        mBLE = LEDBLELib.getInstance();
        if (mBLE != null) {
            mBLE.onResume();
        }
        instrument = SharedPreferenceHelper.isInstrumentTypeBass(this);
        // Ukulele and bass, matched without regard to case, count as four-stringed; this changes
        // the left-handed reversal of the string index.
        if (instrument.equalsIgnoreCase("ukulele") || instrument.equalsIgnoreCase("bass")) {
            isFourStringed = true;
        }

        //-------- setting up is left handed or right handed -----//
        isLeftHanded = SharedPreferenceHelper.isLeftHanded(this);
        mVideoView = (ObservableVideoView) findViewById(R.id.video_view);
        mProgressBar = findViewById(R.id.progress_loader);
        mProgressBar.setVisibility(View.VISIBLE);
        mController = new MediaController(this);
        mVideoView.setMediaController(mController);
        mController.setAnchorView(mVideoView);
        mVideoView.requestFocus();
        handler = new Handler();
        // The intent has to carry a Serializable "lesson" extra. Its actionRef is the video link
        // given to the extractor, and its jsonUrl is the timeline to download.
        lessonInfo = (LessonInfo) getIntent().getExtras().getSerializable("lesson");
        String youtubeID = lessonInfo.actionRef;
        mYoutubeLink = youtubeID;
        String jsonURL = lessonInfo.jsonUrl;

        // isFourStringed is also set for any instrument string that is not exactly "guitar", so it
        // becomes true for more values than the check above.
        if (!SharedPreferenceHelper.isInstrumentTypeBass(this).equals("guitar")) {
            isFourStringed = true;
        }
        Log.e("<<<<<<mYoutubeLink", mYoutubeLink);
        Log.e("<<<<<<<jsonUrl", jsonURL);
        /* downloading json file */
        new DownloadFileFromURL().execute(jsonURL);
    }

    /**
     * Polling stops first so no cues are sent while the screen is hidden; then the resume point
     * and analytics are recorded from the current video position.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
        updateResumePoint();
        callAnalytics();

    }

    /**
     * Polling restarts only once the timeline is loaded. Before that, playVideo starts it.
     * Removing callbacks first keeps a single copy of the runnable queued.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoMessageList != null && videoMessageList.size() > 0) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 0);
        }
    }

    /**
     * Sends a Segment event with the lesson name, the instrument string and the video position as
     * returned by getCurrentPosition, which is in milliseconds.
     */
    private void callAnalytics() {
        Analytics.with(this).track("playback_legacy_lesson", new Properties()
                .putValue("lesson_name", mLessonName)
                .putValue("instrument_selected", instrument)
                .putValue("playback_time_seconds", mVideoView.getCurrentPosition()));
    }

    /**
     * Runs only with a network connection. It logs the duration to Firebase, stores the playback
     * position for the rating prompt until that threshold is met, and posts the completion status
     * and percentage to the server.
     */
    private void updateResumePoint() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            mProgressBar.setVisibility(View.VISIBLE);
            double currentProgressMilli = mVideoView.getCurrentPosition();
            Bundle bundle = new Bundle();
            bundle.putLong("duration_in_seconds", TimeUnit.MILLISECONDS.toSeconds(mVideoView.getDuration()));
            mFirebaseAnalytics.logEvent("video_playback", bundle);
            if (!RatingTriggerUtils.isVideoPlaybackTimeCompleted(this))
                RatingTriggerUtils.saveVideoPlaybackTime(mVideoView.getCurrentPosition(), this);
            // videoDuration is in seconds, so it is scaled to milliseconds to compare with the
            // video position.
            double songTotalDuration = 1000 * lessonInfo.videoDuration;
            // Within 15000 ms of the end counts as completed. Example: a 200 s lesson at 190000 ms
            // has 10000 ms left, so it is "completed" with "100". At 50000 ms it is
            // "partiallycompleted" with (50000 / 200000) * 100 = "25".
            if (songTotalDuration - currentProgressMilli <= 15000) {
                status = "completed";
                completedPercent = "100";
            } else {
                status = "partiallycompleted";
                double completVideoTime = currentProgressMilli;
                int completedPercentage = (int) ((completVideoTime / songTotalDuration) * 100);
                completedPercent = Integer.toString(completedPercentage);

            }
            ApiClient.getApiInterface().updateLessonCompletion(SharedPreferenceHelper.getAuthToken(this), Integer.toString(lessonInfo.lessonId),
                    status, completedPercent).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // The loader shown at the start of this method is hidden only on a response; a
                    // failure leaves it as it is.
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                }
            });
        }
    }

    /**
     * The downloaded timeline file is deleted and polling stopped before the subscription popup
     * check and the framework teardown.
     */
    @Override
    protected void onDestroy() {
        if (mJsonFile != null) {
            mJsonFile.delete();
        }
        handler.removeCallbacks(runnable);

        if (SubscriptionPopupTriggerUtils.promptShouldBeShow(this)) {
            SubscriptionPopupTriggerUtils.triggerSubscriptionPopup(this);
        }

        super.onDestroy();
    }

    /**
     * Parses the downloaded JSON, an object whose keys are cue times and whose values are arrays
     * of objects holding a "data" int array, into a TreeMap. That sorts cues by time whatever
     * their order in the file.
     */
    private void prepareMessageList(File mjsonFile) {

        try {
            JSONObject jsonObject = new JSONObject(loadJSONFromAsset(mjsonFile));
            Iterator<String> keys = jsonObject.keys();
            TreeMap<Double, ArrayList<SysExModel>> videoMessages = new TreeMap<>();
            while (keys.hasNext()) {
                String time = keys.next();
                // Keys are parsed as doubles; a key that is not a number throws and falls to the
                // catch below.
                Double videoTime = Double.parseDouble(time);
                JSONArray jsonArray = jsonObject.getJSONArray(time);
                ArrayList<SysExModel> messages = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SysExModel model = new SysExModel();
                    JSONArray dataArray = jsonArray.getJSONObject(i).optJSONArray("data");
                    // Entries without a "data" array are skipped, so a cue's list may be empty or
                    // shorter than its JSON array.
                    if (dataArray != null) {
                        int[] data = new int[dataArray.length()];
                        for (int j = 0; j < dataArray.length() && j <= dataArray.length() - 1; j++) {
                            data[j] = dataArray.optInt(j);
                        }
                        model.data = data;
                        messages.add(model);
                    }
                }
                videoMessages.put(videoTime, messages);
            }

            // The parsed map is stored only when the whole file parsed; playVideo picks it up from
            // lessonsJsonMap once the stream starts.
            lessonsJsonMap.videoMessages = videoMessages;
            streamAndPlayYoutubeVideo();
        } catch (Exception e) {
            // Any parse failure still plays the video, and the downloaded file is deleted.
            streamAndPlayYoutubeVideo();
            if (mjsonFile != null)
                mjsonFile.delete();
            e.printStackTrace();
        }

    }

    /**
     * Resolves the lesson's video link to a stream URL through YouTubeExtractor and hands the
     * first format found to playVideo.
     */
    @SuppressLint("StaticFieldLeak")
    private void streamAndPlayYoutubeVideo() {

        try {
            new YouTubeExtractor(this) {
                @Override
                public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {

                    if (ytFiles != null) {
                        // Formats are tried in the fixed order 18, then 136, then 95; if none is
                        // present, the invalid-URL message is shown.
                        if (ytFiles.get(18) != null) {
                            String mMediaUrl = ytFiles.get(18).getUrl();
                            playVideo(mMediaUrl);
                            Log.e("Youtube", mMediaUrl);
                            Log.e("Youtube H", "" + ytFiles.get(18).toString());
                        } else if (ytFiles.get(136) != null) {
                            String mMediaUrl = ytFiles.get(136).getUrl();
                            playVideo(mMediaUrl);
                            Log.e("Youtube", mMediaUrl);
                            Log.e("Youtube H", "" + ytFiles.get(136).toString());
                        } else if (ytFiles.get(95) != null) {
                            String mMediaUrl = ytFiles.get(95).getUrl();
                            playVideo(mMediaUrl);
                            Log.e("Youtube", mMediaUrl);
                            Log.e("Youtube H", "" + ytFiles.get(95).toString());
                        } else {
                            showInValidUrlMessage();
                        }
                    }

                }
            }.extract(mYoutubeLink, true, false);
            Log.e("Youtubelink", mYoutubeLink);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            showInValidUrlMessage();
        }

    }

    private void showInValidUrlMessage() {
        Toast.makeText(this, getString(R.string.invalid_youtube_video_url_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the stream on the video view, seeks to the saved point for part-watched lessons, starts
     * playback and begins polling the cue timeline.
     */
    private void playVideo(String mMediaUrl) {
        Log.e("<<<<<<mYoutubeLink1", mMediaUrl);
        try {
            if (mMediaUrl != null && !TextUtils.isEmpty(mMediaUrl)) {
                mVideoView.setVideoURI(Uri.parse(mMediaUrl));
                if (lessonInfo.status.equals("partiallycompleted")) {
                    double songTotalDuration = lessonInfo.videoDuration;
                    // percentCompleted is parsed as an int; a non-numeric value throws and reaches
                    // the outer catch, which shows the invalid-URL message.
                    int playbackPercentComplete = Integer.valueOf(lessonInfo.percentCompleted);
                    // Example: a 200 s lesson saved at "30" gives 60.0 s, which the next call
                    // turns into a seek to 60 * 1000 = 60000 ms.
                    double percentTotal = songTotalDuration * playbackPercentComplete / 100.0f;
                    try {
                        mVideoView.seekTo((int) (long) percentTotal * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showInValidUrlMessage();
                        return;
                    }
                }
                try {
                    mVideoView.start();
                    try {
                        mBLE.onResume();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The timeline is copied only now, so the seek listener and onResume see no
                    // cues until playback has started.
                    videoMessageList = lessonsJsonMap.videoMessages;
                    if (videoMessageList.size() > 0) {
                        // Polling starts only when there is at least one cue; timeTracker begins
                        // at the earliest cue time.
                        timeTracker = videoMessageList.firstKey();
                        handler.postDelayed(runnable, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showInValidUrlMessage();
                }
            } else {
                mProgressBar.setVisibility(View.GONE);
                showInValidUrlMessage();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showInValidUrlMessage();
        }
    }

    /**
     * Key of the cue most recently lit, or null when none has been lit since the last seek.
     */
    private Double lastCueKey;
    /**
     * Polling loop on the main handler. Each pass finds the latest cue at or before the video
     * position and, when it differs from lastCueKey, clears the LEDs and sends that cue's
     * messages.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The latest cue at or before the current position in milliseconds is lit, once per
            // cue.
            final Double videoTime = videoMessageList.floorKey((double) mVideoView.getCurrentPosition());
            // A position before the first cue gives a null floor key and sends nothing. Staying
            // within one cue's span matches lastCueKey, so the LEDs are not rewritten on every
            // pass.
            if (videoTime != null && !videoTime.equals(lastCueKey)) {
                lastCueKey = videoTime;
                final ArrayList videoArrayList = videoMessageList.get(videoTime);
                // The handler is already on the main looper, so runOnUiThread runs this block at
                // once, inside the current pass.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoTime > videoMessageList.lastKey()) {
                            mBLE.sendBufferClear();
                            mBLE.clear();
                        } else {
                            mBLE.sendBufferClear();
                            mBLE.clear();
                            mBLE.onResume();
                            if (videoArrayList != null) {
                                Log.d("count", String.valueOf(count) + " time: " + String.valueOf(videoTime));
                                final int[] locationCounter = {0};
                                for (int i = 0; i < videoArrayList.size(); i++) {
                                    timeTracker = videoTime;
                                    Log.d("lessons_lights", "fret :" + ((SysExModel) videoArrayList.get(i)).data[2] + "String: " + ((SysExModel) videoArrayList.get(i)).data[1]);
                                    // The message layout is the same as in onNextPrevClick, 0x08
                                    // to set_across and the rest to set, with the same left-handed
                                    // reversal of data[1].
                                    if (((SysExModel) videoArrayList.get(i)).data[0] == 0x08) {
                                        int x = (((SysExModel) videoArrayList.get(i)).data[1]);
                                        if (isLeftHanded) {
                                            if (isFourStringed) {
                                                x = (5 - x) + 2;
                                            } else {
                                                x = 5 - x;
                                            }
                                        }

                                        mBLE.set_across((byte) x, (byte) ((SysExModel) videoArrayList.get(i)).data[3], (byte) ((SysExModel) videoArrayList.get(i)).data[4], (byte) ((SysExModel) videoArrayList.get(i)).data[5], (byte) 9, (byte) 0);

                                    } else {
                                        int x = (((SysExModel) videoArrayList.get(i)).data[1]);
                                        if (isLeftHanded) {
                                            if (isFourStringed) {
                                                x = (5 - x) + 2;
                                            } else {
                                                x = 5 - x;
                                            }
                                        }
                                        // Unlike the seek path, which passes 0, this passes
                                        // data[0] as the last argument to set.
                                        mBLE.set((byte) ((SysExModel) videoArrayList.get(i)).data[2], (byte) x, (byte) ((SysExModel) videoArrayList.get(i)).data[3], (byte) ((SysExModel) videoArrayList.get(i)).data[4], (byte) ((SysExModel) videoArrayList.get(i)).data[5], (byte) 9, (byte) ((SysExModel) videoArrayList.get(i)).data[0]);

                                    }
                                    locationCounter[0] = locationCounter[0] + 1;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (locationCounter[0] == 5) {
                                                locationCounter[0] = 0;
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

        // Reposting with no delay keeps polling on the main thread until removeCallbacks is called
        // in onPause, onDestroy or onNextPrevClick.
        handler.postDelayed(this, 0);
    }
}

    ;

    /**
     * Returns the key of the latest cue at or before endPosition, or 0 when every key is larger.
     * Example: keys 1000.0 and 2500.0 with endPosition 1800 give 1000.0.
     */
    private double getClosestPreviousValue(double endPosition) {
        Map.Entry<Double, ArrayList<SysExModel>> entry = videoMessageList.floorEntry(endPosition);
        Log.d("NoteOnMapSize", String.valueOf(entry));
        return entry != null ? entry.getKey() : 0;
    }

    /**
     * Reads the whole downloaded file as UTF-8 into a buffer sized by available(), and deletes the
     * file after reading or on failure. An empty file returns null without deleting it.
     */
    public String loadJSONFromAsset(File downloadedFile) {
        String json = null;
        try {
            FileInputStream fis = new FileInputStream(downloadedFile);
            int bufferSize = fis.available();
            byte[] buffer = new byte[bufferSize];
            if (bufferSize == 0) {
                return null;
            }
            while (fis.read(buffer) != -1) {
            }
            fis.close();
            Log.d("bufferSize", String.valueOf(bufferSize));
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            // A read failure shows a toast and returns null; prepareMessageList then fails to
            // build its JSONObject, and its catch still starts the video.
            Toast.makeText(this, "Unable to extract file", Toast.LENGTH_SHORT).show();
            if (downloadedFile != null)
                downloadedFile.delete();
            ex.printStackTrace();
            return null;
        }

        downloadedFile.delete();
        return json;
    }

    /**
     * Runs on the background thread of DownloadFileFromURL and sends all UI work through
     * runOnUiThread. It streams the URL into a fixed file under the app's files directory and
     * returns that file, or null on any failure.
     */
    private File writeResponseBodyToDisk(String jsonURL) {
        try {
            final ProgressDialog[] downloadDialog = {null};
            URL url = null;
            try {
                url = new URL(jsonURL);
                URLConnection connection = url.openConnection();
                connection.connect();
                // The target path is the same for every lesson, so each download replaces the last
                // one.
                File parentDirectory = new File(getFilesDir(), ".fzf");
                if (!parentDirectory.exists()) {
                    parentDirectory.mkdirs();
                }
                File mJsonFile = new File(parentDirectory, "youtube_json.json");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialog[0] = getDownloadProgressDialogLessons(100);
                    }
                });

                InputStream inputStream = null;
                OutputStream outputStream = null;

                // Any earlier file is deleted first; if a fresh empty file cannot be created, the
                // method returns null and the caller streams the video without a timeline.
                mJsonFile.delete();
                if (!mJsonFile.createNewFile()) {
                    return null;
                }
                try {
                    byte[] fileReader = new byte[1024 * 4];

                    long fileSize = 0;
                    long fileSizeDownloaded = 0;

                    // The stream is read in 4 KB chunks through an 8 KB buffer, and each chunk is
                    // written straight to the file.
                    inputStream = new BufferedInputStream(url.openStream(), 8192);
                    outputStream = new FileOutputStream(mJsonFile);

                    while (true) {

                        int read = inputStream.read(fileReader);

                        if (read == -1) {
                            break;
                        }
                        outputStream.write(fileReader, 0, read);

                        fileSizeDownloaded += read;
                        final long finalFileSizeDownloaded = fileSizeDownloaded;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                downloadDialog[0].setProgress((int) Math.floor(100 / (double) fileSize * (double) finalFileSizeDownloaded));
                            }
                        });

                        double percentage = (100 / (double) fileSize * (double) fileSizeDownloaded);
                        Log.e("FILE_DOWNLOAD_PERCENT", "file download: " + (int) Math.floor(percentage) + " of " + 100);
                    }

                    // Both streams are closed in the finally block whether the copy ended normally
                    // or threw.
                    outputStream.flush();

                    return mJsonFile;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Background task that downloads the lesson JSON and then, on the main thread, either parses
     * it or plays the video without lights.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, File> {
        final ProgressDialog[] downloadDialog = {null};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected File doInBackground(String... f_url) {
            // Only the first URL argument is used.
            return writeResponseBodyToDisk(f_url[0]);
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(File file_url) {
            /*
             * parse json file or stream video
             * */
            if (file_url != null) {
                // The file is kept in mJsonFile so onDestroy can delete it.
                Log.d("fileName", file_url.getName());
                mJsonFile = file_url;
                prepareMessageList(mJsonFile);
            } else {
                // Without a downloaded file the video still plays; lessonsJsonMap keeps no parsed
                // timeline.
                streamAndPlayYoutubeVideo();
            }
            hideDownloadProgressbar();
        }


    }
}
