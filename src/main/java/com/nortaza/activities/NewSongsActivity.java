/*
 * Plays a song on the LED fretboard. onCreate reads "song_id" and runs loadSong, whose response
 * fills the header and the track spinner and then calls loadTrack. loadTrack downloads the FZ file
 * with OkHttp, and prepareFrames turns it into the sorted times list and the frames map before
 * building the tablature and the range bar. One Handler drives playback: startCountDown, then
 * playFrame, which lights a frame and posts nextFrame; nextFrame advances position through seekTo
 * and loops or stops at the range end. pause, reached from the play box, loadTrack, onPause and
 * onDestroy, clears every posted step and the microphone.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.LED.blelib.LEDBLELib;
import com.github.mikephil.charting.charts.LineChart;
import com.nortaza.R;
import com.nortaza.adapters.CustomArrayAdapter;
import com.nortaza.adapters.SongsNotesAdapter;
import com.nortaza.models.AvailableVersionModel;
import com.nortaza.models.BassTrackModel;
import com.nortaza.models.GuitarTrackModel;
import com.nortaza.models.SingleSongModel;
import com.nortaza.models.SysExModel;
import com.nortaza.models.TrackType;
import com.nortaza.models.UkuleleTrackModel;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.RatingResponse;
import com.nortaza.network.responseModels.SongDetailResponse;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.ratingutility.RatingTriggerUtils;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.GothamTextViewMedium;
import com.nortaza.views.RangeSeekBar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchProcessor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The song player. It loads a song's details ("song_id" extra), downloads the FZ file of the chosen
 * track (a JSON object of time in ms to frames of {"data": [...]}, as the lesson files are), shows the
 * frames as tablature and, while playing, lights each frame on the LED fretboard at its time. The
 * loop range, speed, AI mode (wait until the note is heard), rating and favourite act on this song.
 */
public class NewSongsActivity extends BaseActivity {

    /** Speeds offered by the speed spinner; SharedPreferenceHelper keeps the index as LoginActivity stores it (0: 0.5x, 1: 1x, 2: any other). */
    private static final float[] SPEEDS = {0.5f, 1.0f, 1.5f};

    View mOneString;
    LinearLayout mStringsLayout;
    public View mCentreRect;
    RelativeLayout mStringOneLayout;
    TextView mTest;
    ImageView mPreviousSong;
    RecyclerView mNotesRecycler;
    RangeSeekBar mPinchSeekBar;
    LineChart mLineChart;
    ImageView mNextSong;
    TextView mSongTitle;
    GothamTextViewBook mSongArtist;
    Spinner trackSpinner;
    GothamTextViewBook mCurrentTime;
    GothamTextViewBook mMinimumTimeText;
    GothamTextViewBook mMaximumtimeText;
    RadioButton mOneStar;
    CheckBox mTwoStar;
    CheckBox mThreeStar;
    CheckBox mFourStar;
    CheckBox mFiveStar;
    CheckBox mFavourite;
    RelativeLayout mProgressBar;
    Toolbar mToolbar;
    Spinner mSongSpeedSpinner;
    CheckBox playCheckBox;
    CheckBox loopCheckbox;
    ImageView backArrow;
    ImageView trackDropdownIcon;
    RelativeLayout instrumentLayout;
    TextView textv;
    LinearLayout mStringLeftPrefrence;
    LinearLayout mStringLeftPrefrencrForBass;
    LinearLayout mStringRightPrefrenceForBass;
    RelativeLayout mAiMode;
    RelativeLayout mNormalMode;
    GothamTextViewMedium mListeningText;
    RelativeLayout mVersionLayout;
    GothamTextViewMedium mVersionName;
    GothamTextViewMedium mVersionRating;
    ImageView mDownArrow;
    ProgressBar progressBar;
    RelativeLayout guitarTablatureLayout;
    RelativeLayout bassTablatureLayout;
    TextView tv_bpm;
    LinearLayout ll_bpm;
    RelativeLayout rl_countDown;
    RelativeLayout rl_parent;
    TextView tv_countdown;
    LinearLayout recyclerViewTuningBarGuitar;
    LinearLayout recyclerViewTuningBarBass;

    /** Scroll distance from each note item to the next, filled by SongsNotesAdapter. */
    public ArrayList<Integer> pixelsToScroll = new ArrayList<>();

    private LEDBLELib mBLE;
    private SingleSongModel song;
    private String songId;
    private ArrayList<TrackType> tracks = new ArrayList<>();
    /**
     * Instrument of the loaded file; compared with the spinner choice to decide on a reload, and
     * read by lightFrame, expectedNote and setUpNotes.
     */
    private String instrument = "guitar";
    private boolean isLeftHanded;
    /** Frame times in ms, in order, and the frames at those times. */
    private ArrayList<Double> times = new ArrayList<>();
    /**
     * Keys are parsed numbers, so the TreeMap keeps them in numeric order; times is built from its
     * key set, so index i in times and on the seek bar is the i-th frame.
     */
    private TreeMap<Double, ArrayList<SysExModel>> frames = new TreeMap<>();
    /**
     * Index into times of the current frame; every move goes through seekTo, so the scroll and the
     * time label follow it.
     */
    private int position;
    /**
     * Created on the main thread, so countdown and frame steps run there; pause clears all of them
     * at once.
     */
    private final Handler handler = new Handler();
    /**
     * Microphone dispatcher of the current AI-mode listen, or null when there is none; its
     * identity tells a current match from a stale one.
     */
    private AudioDispatcher dispatcher;
    private CheckBox[] stars;
    /**
     * Wall-clock start of the current play, 0 when not playing; pause turns it into saved playback
     * time.
     */
    private long playStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_songs);
        ButterKnife.bind(this);
        // May be null here; every LED call below checks for that.
        mBLE = LEDBLELib.getInstance();
        if (mBLE != null) {
            mBLE.onResume();
        }
        isLeftHanded = SharedPreferenceHelper.isLeftHanded(this);
        songId = getIntent().getStringExtra("song_id");
        setSupportActionBar(mToolbar);
        backArrow.setOnClickListener(v -> finish());
        initControls();
        loadSong();
    }

    private void initControls() {
        ArrayList<String> speedNames = new ArrayList<>();
        // Labels follow SPEEDS, so the spinner index equals the SPEEDS index; 0.5f shows as
        // "0.5x".
        for (float speed : SPEEDS) {
            speedNames.add(speed + "x");
        }
        mSongSpeedSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, speedNames));
        mSongSpeedSpinner.setSelection(SharedPreferenceHelper.getSongSpeed(this));
        mSongSpeedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                // Only the stored index changes; playFrame reads it for each frame, so a new speed
                // applies from the next gap.
                SharedPreferenceHelper.setSongSpeed(index, NewSongsActivity.this);
                showBpm();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        playCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking the box, whether by the user or by code such as nextFrame or onPause,
            // goes through this listener and so pauses.
            if (isChecked) startCountDown();
            else pause();
        });
        mPinchSeekBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            showRangeTimes();
            // When the current frame falls outside the new range, play jumps to the range start;
            // for example, range 10 to 20 with position 25 seeks to 10.
            if (position < minValue || position > maxValue) seekTo(minValue);
        });
        mPreviousSong.setOnClickListener(v -> seekTo(Math.max(position - 1, 0)));
        // Stays on the last frame; with no frames the target is 0 and seekTo returns early.
        mNextSong.setOnClickListener(v -> seekTo(Math.min(position + 1, Math.max(times.size() - 1, 0))));
        trackDropdownIcon.setOnClickListener(v -> trackSpinner.performClick());
        // Slot 0 is empty because the one-star button is the separate mOneStar; stars[i] is the
        // box for rating i + 1.
        stars = new CheckBox[]{null, mTwoStar, mThreeStar, mFourStar, mFiveStar};
        mOneStar.setOnClickListener(v -> rateSong(1));
        for (int i = 1; i < stars.length; i++) {
            final int rating = i + 1;
            stars[i].setOnClickListener(v -> rateSong(rating));
        }
        mFavourite.setOnClickListener(v -> setFavourite(mFavourite.isChecked()));
        showMode(SharedPreferenceHelper.isAIMode(this));
        mLineChart.setVisibility(View.GONE);
        rl_countDown.setVisibility(View.GONE);
    }

    //region song details and FZ data
    private void loadSong() {
        showLoading(true);
        ApiClient.getApiInterface().getSongDetails(SharedPreferenceHelper.getAuthToken(this), songId).enqueue(new Callback<SongDetailResponse>() {
            @Override
            public void onResponse(Call<SongDetailResponse> call, Response<SongDetailResponse> response) {
                // A body without a song is handled like a failed request.
                if (response.isSuccessful() && response.body() != null && response.body().song != null) {
                    song = response.body().song;
                    showSong();
                } else {
                    showLoading(false);
                    // 401 logs the user out; any other failure only shows a toast and keeps the
                    // screen open without a song.
                    if (response.code() == 401) {
                        performLogout(true);
                    } else {
                        Toast.makeText(NewSongsActivity.this, "Song not available", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SongDetailResponse> call, Throwable t) {
                showLoading(false);
                Toast.makeText(NewSongsActivity.this, "connection Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showSong() {
        mSongTitle.setText(song.songName);
        mSongArtist.setText(song.artistName);
        mVersionName.setText("Version " + song.songVersion);
        mVersionRating.setText(String.format(Locale.US, "%.1f", song.songRating));
        // The versions arrow shows only for two or more versions, the same limit
        // onClickVersionLayout checks.
        mDownArrow.setVisibility(song.availableVersions != null && song.availableVersions.size() > 1 ? View.VISIBLE : View.GONE);
        mFavourite.setChecked(song.isFavorite);
        // The user's rating is rounded to whole stars, so 3.6 shows four.
        showStars((int) Math.round(song.userRating));
        showBpm();
        addToRecentSongs();

        tracks.clear();
        if (song.guitarTrackNames != null) {
            for (GuitarTrackModel track : song.guitarTrackNames) tracks.add(trackType(track.changedGuitarTrackName, "guitar"));
        }
        if (song.bassTrackNames != null) {
            for (BassTrackModel track : song.bassTrackNames) tracks.add(trackType(track.mChangedBassTrackName, "bass"));
        }
        if (song.ukuleleTrackNames != null) {
            for (UkuleleTrackModel track : song.ukuleleTrackNames) tracks.add(trackType(track.mChangedUkuleleTrackName, "ukulele"));
        }
        // A song with no named tracks still gets one guitar track under its own name, so tracks is
        // never empty below.
        if (tracks.isEmpty()) tracks.add(trackType(song.songName, "guitar"));
        trackSpinner.setAdapter(new CustomArrayAdapter(this, tracks));
        int selected = 0;
        // The stored instrument name picks the first track of that instrument; if none matches,
        // index 0 is kept.
        String preferred = SharedPreferenceHelper.isInstrumentTypeBass(this);
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).trackInstrument.equalsIgnoreCase(preferred)) {
                selected = i;
                break;
            }
        }
        trackSpinner.setSelection(selected);
        trackSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                // Tracks of one instrument share its file, so only a change of instrument reloads.
                if (!tracks.get(index).trackInstrument.equals(instrument)) loadTrack(tracks.get(index).trackInstrument);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The first load is made directly; since loadTrack sets instrument, a later selection
        // report for the same instrument does not load it again.
        loadTrack(tracks.get(selected).trackInstrument);
    }

    private TrackType trackType(String name, String instrument) {
        TrackType trackType = new TrackType();
        trackType.trackName = name;
        trackType.trackInstrument = instrument;
        return trackType;
    }

    /** The bass and ukulele tracks have files of their own when the song gives them. */
    private void loadTrack(String trackInstrument) {
        // Playback stops before the file changes, because frames and times are about to be
        // replaced.
        pause();
        instrument = trackInstrument;
        // Bass and ukulele share the four-string layouts; left-handed users get the matching
        // left-side string labels.
        boolean fourStrings = !instrument.equalsIgnoreCase("guitar");
        guitarTablatureLayout.setVisibility(fourStrings ? View.GONE : View.VISIBLE);
        bassTablatureLayout.setVisibility(fourStrings ? View.VISIBLE : View.GONE);
        recyclerViewTuningBarGuitar.setVisibility(fourStrings ? View.GONE : View.VISIBLE);
        recyclerViewTuningBarBass.setVisibility(fourStrings ? View.VISIBLE : View.GONE);
        mStringLeftPrefrence.setVisibility(!fourStrings && isLeftHanded ? View.VISIBLE : View.GONE);
        mStringLeftPrefrencrForBass.setVisibility(fourStrings && isLeftHanded ? View.VISIBLE : View.GONE);
        mStringRightPrefrenceForBass.setVisibility(fourStrings && !isLeftHanded ? View.VISIBLE : View.GONE);
        // The main FZ URL is the default; bass and ukulele use their own URL only when the song
        // has one.
        String url = song.fzfJsonUrl;
        if (instrument.equalsIgnoreCase("bass") && song.bassTrackUrl != null) url = song.bassTrackUrl;
        if (instrument.equalsIgnoreCase("ukulele") && song.ukuleleTrackUrl != null) url = song.ukuleleTrackUrl;
        if (url == null) {
            showLoading(false);
            Toast.makeText(this, "No tab available for this song", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading(true);
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                runOnUiThread(() -> {
                    showLoading(false);
                    Toast.makeText(NewSongsActivity.this, "connection Failed", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // The body is read on OkHttp's thread and only then handed to the UI thread; a
                // non-2xx answer gives null and the same message as a file with no frames.
                String body = response.isSuccessful() ? response.body().string() : null;
                runOnUiThread(() -> {
                    showLoading(false);
                    if (body == null || !prepareFrames(body)) {
                        Toast.makeText(NewSongsActivity.this, "No tab available for this song", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /** Reads the FZ JSON into frames and builds the tablature; false when the file holds no frames. */
    boolean prepareFrames(String json) {
        // Parsing fills a fresh map, so a bad file leaves the frames already loaded untouched.
        TreeMap<Double, ArrayList<SysExModel>> parsed = new TreeMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String time = keys.next();
                JSONArray jsonArray = jsonObject.getJSONArray(time);
                ArrayList<SysExModel> messages = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries without a "data" array are skipped; a time whose entries all lack
                    // one still gets an empty frame.
                    JSONArray dataArray = jsonArray.getJSONObject(i).optJSONArray("data");
                    if (dataArray != null) {
                        SysExModel model = new SysExModel();
                        model.data = new int[dataArray.length()];
                        for (int j = 0; j < dataArray.length(); j++) model.data[j] = dataArray.optInt(j);
                        messages.add(model);
                    }
                }
                // A key that is not a number throws, and the whole file is rejected.
                parsed.put(Double.parseDouble(time), messages);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (parsed.isEmpty()) return false;
        frames = parsed;
        times = new ArrayList<>(parsed.keySet());
        position = 0;
        // The seek bar works in frame indexes, not milliseconds: 120 frames give the range 0 to
        // 119, all of it selected.
        mPinchSeekBar.setRangeValues(0, times.size() - 1);
        mPinchSeekBar.setSelectedMinValue(0);
        mPinchSeekBar.setSelectedMaxValue(times.size() - 1);
        showRangeTimes();
        setUpNotes();
        mCurrentTime.setText(formatTime(0));
        return true;
    }

    /**
     * The adapter takes one single-key map a frame, plus a closing entry, the gap (ms) after each
     * frame, and the shortest gap in hundredths of a second, which sets the spacing.
     */
    private void setUpNotes() {
        ArrayList<HashMap<Double, ArrayList<SysExModel>>> sysList = new ArrayList<>();
        ArrayList<Double> differences = new ArrayList<>();
        double minimumDifference = Double.MAX_VALUE;
        for (int i = 0; i < times.size(); i++) {
            HashMap<Double, ArrayList<SysExModel>> entry = new HashMap<>();
            entry.put(times.get(i), frames.get(times.get(i)));
            sysList.add(entry);
            // Gap to the next frame; the last frame's gap is 0 and is left out of the minimum. For
            // example, times 0, 500 and 1250 give gaps 500, 750 and 0 and a minimum of 500, passed
            // on as 50.
            double difference = i + 1 < times.size() ? times.get(i + 1) - times.get(i) : 0;
            differences.add(difference);
            if (difference > 0) minimumDifference = Math.min(minimumDifference, difference);
        }
        // The closing entry repeats the last time with no messages, so the adapter gets one row
        // more than there are frames; the gap list is padded with two zeros.
        HashMap<Double, ArrayList<SysExModel>> end = new HashMap<>();
        end.put(times.get(times.size() - 1), new ArrayList<>());
        sysList.add(end);
        differences.add(0.0);
        differences.add(0.0);
        // A single frame has no positive gap, so 1000 ms is used, which is passed on as 100.
        if (minimumDifference == Double.MAX_VALUE) minimumDifference = 1000;
        pixelsToScroll.clear();
        SongsNotesAdapter adapter = new SongsNotesAdapter(sysList, minimumDifference * 0.1, differences, this);
        adapter.isBass = instrument;
        mNotesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mNotesRecycler.setAdapter(adapter);
    }
    //endregion

    //region playback
    private void startCountDown() {
        if (times.isEmpty()) {
            playCheckBox.setChecked(false);
            return;
        }
        // An array, so the Runnable can change the count; it shows 3, 2 and 1 a second apart, and
        // play starts one second after 1, three seconds after the tap.
        final int[] count = {3};
        rl_countDown.setVisibility(View.VISIBLE);
        tv_countdown.setText(String.valueOf(count[0]));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                count[0]--;
                if (count[0] > 0) {
                    tv_countdown.setText(String.valueOf(count[0]));
                    handler.postDelayed(this, 1000);
                } else {
                    rl_countDown.setVisibility(View.GONE);
                    // The box may have been unchecked during the countdown; pause also removes
                    // these posts, so this is a second guard.
                    if (playCheckBox.isChecked()) {
                        playStartTime = System.currentTimeMillis();
                        playFrame();
                    }
                }
            }
        }, 1000);
    }

    private final Runnable nextFrame = () -> {
        // At or past the selected end, play loops back to the range start or unchecks the box,
        // which pauses through its listener.
        if (position >= mPinchSeekBar.getSelectedMaxValue()) {
            if (loopCheckbox.isChecked()) {
                seekTo(mPinchSeekBar.getSelectedMinValue());
                playFrame();
            } else {
                playCheckBox.setChecked(false);
            }
        } else {
            seekTo(position + 1);
            playFrame();
        }
    };

    /** Lights the current frame; the next one follows after the gap at this speed, or, in AI mode, when heard. */
    private void playFrame() {
        lightFrame(frames.get(times.get(position)));
        // Adds one to the note count kept by RatingTriggerUtils.
        RatingTriggerUtils.saveNotePlayedCount(1, this);
        if (SharedPreferenceHelper.isAIMode(this)) {
            listenFor(expectedNote(frames.get(times.get(position))));
        } else if (position + 1 < times.size()) {
            // A stored index beyond SPEEDS is clamped to the last entry. The wait is the gap
            // divided by the speed: frames 500 ms apart wait 1000 ms at 0.5x and 333 ms at 1.5x.
            float speed = SPEEDS[Math.min(SharedPreferenceHelper.getSongSpeed(this), SPEEDS.length - 1)];
            handler.postDelayed(nextFrame, (long) ((times.get(position + 1) - times.get(position)) / speed));
        } else {
            // After the last frame, nextFrame runs a second later and then stops or loops.
            handler.postDelayed(nextFrame, 1000);
        }
    }

    private void pause() {
        // null removes every pending Runnable on this handler: countdown steps, nextFrame and
        // AI-mode posts.
        handler.removeCallbacksAndMessages(null);
        stopListening();
        if (playStartTime > 0) {
            // Only the time since the countdown ended is saved; the start is then reset, so a
            // second pause saves nothing.
            RatingTriggerUtils.saveSongPlaybackTime(System.currentTimeMillis() - playStartTime, this);
            playStartTime = 0;
        }
        if (rl_countDown != null) rl_countDown.setVisibility(View.GONE);
    }

    private void seekTo(int index) {
        if (times.isEmpty()) return;
        int scroll = 0;
        // Sums the per-item scroll widths between the two positions; moving from 2 to 5 adds
        // entries 2, 3 and 4, and moving back scrolls the same sum the other way. Entries not yet
        // measured are left out.
        for (int i = Math.min(position, index); i < Math.max(position, index) && i < pixelsToScroll.size(); i++) {
            scroll += pixelsToScroll.get(i);
        }
        mNotesRecycler.scrollBy(index >= position ? scroll : -scroll, 0);
        position = index;
        mCurrentTime.setText(formatTime(times.get(index)));
        // While playing, playFrame does the lighting, so only a manual seek lights the frame here.
        if (!playCheckBox.isChecked()) lightFrame(frames.get(times.get(index)));
    }

    /** Same frame format as the lessons: [type, string, fret, red, green, blue]; type 8 lights a whole string. */
    private void lightFrame(ArrayList<SysExModel> frame) {
        if (mBLE == null || frame == null) return;
        // The board is cleared before each frame's LEDs are set.
        mBLE.sendBufferClear();
        mBLE.clear();
        boolean fourStrings = !instrument.equalsIgnoreCase("guitar");
        for (SysExModel model : frame) {
            if (model.data.length < 6) continue;
            int x = model.data[1];
            // Left-handed play mirrors the string index: on guitar 0 becomes 5 and 5 becomes 0; on
            // four strings 3 becomes 4 and 0 becomes 7.
            if (isLeftHanded) x = fourStrings ? (5 - x) + 2 : 5 - x;
            if (model.data[0] == 0x08) {
                // Type 8 sends only the string and the colour, with 9 and 0 as the last two bytes;
                // other types send fret, string, colour, 9 and the type itself.
                mBLE.set_across((byte) x, (byte) model.data[3], (byte) model.data[4], (byte) model.data[5], (byte) 9, (byte) 0);
            } else {
                mBLE.set((byte) model.data[2], (byte) x, (byte) model.data[3], (byte) model.data[4], (byte) model.data[5], (byte) 9, (byte) model.data[0]);
            }
        }
    }
    //endregion

    //region AI mode
    public void onAIModeClick() {
        // Only the stored mode changes; playFrame reads it for each frame, so a running song
        // switches on its next frame.
        SharedPreferenceHelper.setMode(true, this);
        showMode(true);
    }

    public void onNormalModeClick() {
        SharedPreferenceHelper.setMode(false, this);
        // Stops any open microphone listen before the listening label is hidden.
        stopListening();
        showMode(false);
    }

    private void showMode(boolean aiMode) {
        mAiMode.setSelected(aiMode);
        mNormalMode.setSelected(!aiMode);
        mListeningText.setVisibility(aiMode ? View.VISIBLE : View.GONE);
    }

    /** MIDI note of the frame's first fretted note, string 0 being the highest; -1 when it has none. */
    int expectedNote(ArrayList<SysExModel> frame) {
        // Open-string MIDI numbers, string 0 first: guitar 64 down to 40, bass 43 to 28, and
        // ukulele 69, 64, 60, 67.
        int[] openStrings = instrument.equalsIgnoreCase("bass") ? new int[]{43, 38, 33, 28}
                : instrument.equalsIgnoreCase("ukulele") ? new int[]{69, 64, 60, 67}
                : new int[]{64, 59, 55, 50, 45, 40};
        for (SysExModel model : frame) {
            // Types 8 and 9 and string indexes outside the instrument are skipped; guitar string
            // 0, fret 3, capo 0 gives 64 + 3 = 67.
            if (model.data.length >= 3 && model.data[0] != 8 && model.data[0] != 9 && model.data[1] >= 0 && model.data[1] < openStrings.length) {
                return openStrings[model.data[1]] + model.data[2] + SharedPreferenceHelper.getCapo(this);
            }
        }
        return -1;
    }

    /** Moves on once the microphone hears the note (any octave); a frame with no note moves on at once. */
    private void listenFor(int midiNote) {
        if (midiNote < 0) {
            // Posted rather than run directly, so the step runs after playFrame returns.
            handler.post(nextFrame);
            return;
        }
        // Any earlier listen is stopped first, so only one microphone dispatcher runs.
        stopListening();
        mListeningText.setText("Listening...");
        // TarsosDSP reads the default microphone at 22050 Hz in blocks of 1024 samples with no
        // overlap; the pitch detector uses the same rate and block size.
        dispatcher = AudioDispatcherFactory.fromDefaultMicrophone(22050, 1024, 0);
        final AudioDispatcher listening = dispatcher;
        dispatcher.addAudioProcessor(new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, 22050, 1024, (result, event) -> {
            float pitch = result.getPitch();
            if (pitch <= 0) return;
            // Converts frequency to a MIDI number with 440 Hz as 69: 440 Hz gives 69 and 220 Hz
            // gives 57.
            int heard = (int) Math.round(69 + 12 * Math.log(pitch / 440.0) / Math.log(2));
            // Only the pitch class has to match: when 69 is expected, a heard 57 gives
            // floorMod(-12, 12) = 0 and passes, while 70 does not.
            if (Math.floorMod(heard - midiNote, 12) == 0) {
                // The dispatcher stops at the first match, so one heard note moves play on by one
                // frame.
                listening.stop();
                runOnUiThread(() -> {
                    // The pitch handler runs on the audio thread, so the step goes to the UI
                    // thread; it is dropped when a newer listen has replaced this one or play was
                    // stopped.
                    if (listening == dispatcher && playCheckBox.isChecked()) handler.post(nextFrame);
                });
            }
        }));
        // The dispatcher blocks while reading, so it runs on a thread of its own.
        new Thread(dispatcher, "Audio Thread").start();
    }

    private void stopListening() {
        if (dispatcher != null && !dispatcher.isStopped()) dispatcher.stop();
        // Cleared so a late match from the stopped dispatcher fails the identity check.
        dispatcher = null;
    }
    //endregion

    //region rating, favourite, versions
    private void rateSong(int rating) {
        if (song == null) return;
        // Guests see the stars reset to their saved rating and get a prompt instead of a request.
        if (SharedPreferenceHelper.isGuestUser(this)) {
            showStars((int) Math.round(song.userRating));
            showGuestUserPopup();
            return;
        }
        // The stars change at once; a refused or failed request puts back the rounded saved
        // rating.
        showStars(rating);
        ApiClient.getApiInterface().setRating(SharedPreferenceHelper.getAuthToken(this), song.songId, rating).enqueue(new Callback<RatingResponse>() {
            @Override
            public void onResponse(Call<RatingResponse> call, Response<RatingResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    song.userRating = rating;
                    if (rating == 5) RatingTriggerUtils.saveSongMaxRatingCount(NewSongsActivity.this);
                    if (rating == 1) RatingTriggerUtils.saveSongMinRatingCount(NewSongsActivity.this);
                    // The server's new average, when sent, replaces the shown rating; the
                    // broadcast then carries both ratings and the song id.
                    if (response.body().data != null) {
                        song.songRating = response.body().data.rating;
                        mVersionRating.setText(String.format(Locale.US, "%.1f", song.songRating));
                    }
                    LocalBroadcastManager.getInstance(NewSongsActivity.this).sendBroadcast(new Intent("new_rating")
                            .putExtra("song_rating", song.songRating).putExtra("user_rating", song.userRating).putExtra("song_id", song.songId));
                } else {
                    showStars((int) Math.round(song.userRating));
                }
            }

            @Override
            public void onFailure(Call<RatingResponse> call, Throwable t) {
                showStars((int) Math.round(song.userRating));
                Toast.makeText(NewSongsActivity.this, "connection Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showStars(int rating) {
        mOneStar.setChecked(rating >= 1);
        // Rating 3 checks mOneStar and stars[1] and stars[2] (two and three stars) and clears the
        // rest; 0 clears all.
        for (int i = 1; i < stars.length; i++) stars[i].setChecked(rating >= i + 1);
    }

    private void setFavourite(boolean favourite) {
        if (song == null) return;
        if (SharedPreferenceHelper.isGuestUser(this)) {
            // The checkbox has already toggled by the time of the click, so guests and failed
            // requests flip it back to its earlier state.
            mFavourite.setChecked(!favourite);
            showGuestUserPopup();
            return;
        }
        ApiClient.getApiInterface().setFavorite(SharedPreferenceHelper.getAuthToken(this), song.songId, favourite).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    song.isFavorite = favourite;
                    // The local favourites list changes only after the server accepts, so it
                    // follows the server state.
                    if (favourite) SharedPreferenceHelper.addSongToFavourite(NewSongsActivity.this, song);
                    else SharedPreferenceHelper.removeSongFromFavourite(NewSongsActivity.this, song.songId);
                    LocalBroadcastManager.getInstance(NewSongsActivity.this).sendBroadcast(new Intent("isFavourite")
                            .putExtra("isFavourite", favourite).putExtra("song_id", song.songId));
                } else {
                    mFavourite.setChecked(!favourite);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                mFavourite.setChecked(!favourite);
                Toast.makeText(NewSongsActivity.this, "connection Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onClickVersionLayout() {
        if (song == null || song.availableVersions == null || song.availableVersions.size() < 2) return;
        PopupMenu popup = new PopupMenu(this, mVersionLayout);
        for (int i = 0; i < song.availableVersions.size(); i++) {
            AvailableVersionModel version = song.availableVersions.get(i);
            // The item id is the index into availableVersions, which the click handler reads back.
            popup.getMenu().add(0, i, i, "Version " + version.songVersion + "  " + String.format(Locale.US, "%.1f", version.songAvgRating));
        }
        popup.setOnMenuItemClickListener(item -> {
            String versionSongId = song.availableVersions.get(item.getItemId()).verSongId;
            // Choosing the current version does nothing; another version stops play and reloads
            // the whole screen for its song id.
            if (!versionSongId.equals(song.songId)) {
                songId = versionSongId;
                pause();
                playCheckBox.setChecked(false);
                loadSong();
            }
            return true;
        });
        popup.show();
    }
    //endregion

    private void addToRecentSongs() {
        ArrayList<SingleSongModel> recent = SharedPreferenceHelper.getRecentSongs(this);
        if (recent == null) recent = new ArrayList<>();
        // Walks backwards so removals do not shift entries still to be checked; every older copy
        // of this song goes, and the song is added at the end with a fresh time, so the newest is
        // last.
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (song.songId.equals(recent.get(i).songId)) recent.remove(i);
        }
        song.mLatestTime = System.currentTimeMillis();
        recent.add(song);
        SharedPreferenceHelper.setRecentSongs(recent, this);
    }

    private void showBpm() {
        if (song == null) return;
        float speed = SPEEDS[Math.min(SharedPreferenceHelper.getSongSpeed(this), SPEEDS.length - 1)];
        // The shown bpm is the song bpm times the speed: 120 at 0.5x shows 60.
        tv_bpm.setText(String.valueOf(Math.round(song.bpm * speed)));
    }

    private void showRangeTimes() {
        if (times.isEmpty()) return;
        // The seek bar values are frame indexes, looked up in times to show the range as clock
        // times.
        mMinimumTimeText.setText(formatTime(times.get(mPinchSeekBar.getSelectedMinValue())));
        mMaximumtimeText.setText(formatTime(times.get(mPinchSeekBar.getSelectedMaxValue())));
    }

    private void showLoading(boolean loading) {
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private static String formatTime(double millis) {
        long seconds = (long) (millis / 1000);
        // Whole minutes and zero-padded seconds, with fractions dropped: 125400 ms gives "2:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** True when the device has no hardware navigation keys, so the navigation bar takes screen width. */
    public boolean hasSoftKeys(android.content.Context context) {
        return !android.view.ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // setChecked(false) calls the listener only when the box was checked, so pause is also
        // called directly.
        playCheckBox.setChecked(false);
        pause();
    }

    @Override
    protected void onDestroy() {
        pause();
        if (mBLE != null) {
            // The board is cleared once playback has been paused, as the player is destroyed.
            mBLE.sendBufferClear();
            mBLE.clear();
        }
        super.onDestroy();
    }
}
