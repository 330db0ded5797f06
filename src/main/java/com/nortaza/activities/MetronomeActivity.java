/*
 * Runs a metronome: a needle image swings back and forth at the tempo set on a number picker. Each
 * swing plays a short sound, and the first beat of every bar plays a different one. The BPM and
 * the index of the checked beats-per-bar radio button are saved through `SharedPreferenceHelper`
 * and restored in `onCreate`. The start button toggles `isRotating`. Starting runs a single swing
 * from 0 to -45 degrees, and its end launches an endless swing between -45 and 45. Each repeat of
 * that swing plays a sound through the `ExoPlayer` built in `setUpExoplayer`, and `onDestroy`
 * stops the needle and releases the player.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.shawnlin.numberpicker.NumberPicker;

public class MetronomeActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Counts swings since start. It is reset to 0 on stop, so the first beat after every start is
     * the accented one.
     */
    int beatCount = 0;
    @BindView(R.id.imageView_needle)
    ImageView imageViewNeedle;
    @BindView(R.id.title)
    GothamTextViewBook mTitle;
    @BindView(R.id.button_start)
    TextView buttonStart;
    @BindView(R.id.radioGroup_bar)
    RadioGroup radioGroupBar;
    @BindView(R.id.picker_beats)
    NumberPicker pickerBeats;
    /**
     * True while the needle is running. The picker listener reads it to retime a running
     * animation.
     */
    boolean isRotating;
    /**
     * Set to true when a sound's data transfer starts and to false when it ends, through
     * `transferListener`.
     */
    private boolean isSoundPlaying;
    private BandwidthMeter mBandwidthMeter;
    private DataSource.Factory mDataSourceFactory;
    private SimpleExoPlayer mExoPlayer;
    private TrackSelection.Factory mTrackSelectionFactory;
    private TrackSelector mTrackSelector;
    private LoadControl mLoadControl;
    private ExtractorsFactory mExtractorsFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metronome);
        ButterKnife.bind(this);
        mTitle.setText(getString(R.string.metronome));
        // Listeners are attached before the saved bar choice is restored, so the `check` inside
        // `setRadiogroupView` fires the radio listener and writes the same index back.
        attachListner();
        setRadiogroupView();
        setPickerView();
        setUpExoplayer();
        SharedPreferenceHelper.setSettingPreviousScreen("Metronome",this);
    }

    @OnClick
    void onSettingClick() {
        startActivity(new Intent(MetronomeActivity.this,SettingsNewActivity.class));
        SharedPreferenceHelper.setSettingPreviousScreen("Metronome",this);
    }

    private void setUpExoplayer() {

        mBandwidthMeter = new DefaultBandwidthMeter();
        // Passing `transferListener` here makes every read of a sound file report its start and
        // end to this activity.
        mDataSourceFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, getResources().getString(R.string.app_name)), transferListener);
        mTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        mTrackSelector = new DefaultTrackSelector(this);
        mLoadControl = new DefaultLoadControl();
        mExtractorsFactory = new DefaultExtractorsFactory();
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(this, mTrackSelector, mLoadControl);


    }

    @Override
    protected void onDestroy() {
        imageViewNeedle.clearAnimation();
        // After release the player cannot be used again, so no beat may play past this point.
        mExoPlayer.release();
        super.onDestroy();
    }

    TransferListener transferListener = new TransferListener() {
        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {

        }

        @Override
        public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            isSoundPlaying = true;

        }

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {

        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            isSoundPlaying = false;


        }
    };

    private void attachListner() {
        pickerBeats.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                SharedPreferenceHelper.setMetronomeBpm(picker.getValue(), MetronomeActivity.this);
                if (isRotating) {
                    Animation ani = imageViewNeedle.getAnimation();
                    if (ani != null) {
                        // One swing lasts 60000 / BPM milliseconds; for example, 120 BPM gives 500
                        // ms. Changing the running animation's duration applies the new tempo
                        // without restarting the needle.
                        double ms = 60d / pickerBeats.getValue() * 1000d;
                        ani.setDuration((long) ms);
                    }

                }
            }
        });
        // Checked before the listener is set, so this default does not overwrite the saved index.
        radioGroupBar.check(R.id.radio_1);
        radioGroupBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checkedView = radioGroupBar.findViewById(checkedId);
                int index = radioGroupBar.indexOfChild(checkedView);

                // Stores the child position, not the label: 0 for the first button.
                // `setRadiogroupView` maps 1 to 4 back to `radio_2` to `radio_5`.
                SharedPreferenceHelper.setMetronomeBpb(index,MetronomeActivity.this);

                Log.e("index", index + "");
            }

        });
    }

    @OnClick
    void onBackArrowClick() {
        onBackPressed();
    }

    @OnClick
    public void onStartButtonClick() {
        // The BPM is saved on both start and stop presses, whatever the picker shows at that
        // moment.
        SharedPreferenceHelper.setMetronomeBpm(pickerBeats.getValue(),this);
        if (isRotating) {
            isRotating = false;
            stopRotation();
        } else {
            isRotating = true;
            startRotation();
        }
    }

    private void stopRotation() {
        buttonStart.setText(getString(R.string.start));
        imageViewNeedle.clearAnimation();
        // Resetting here makes the next start open with the accented beat.
        beatCount = 0;
    }

    private void startRotation() {
        buttonStart.setText(getString(R.string.stop));
        // The pivot is the needle's horizontal centre at its bottom edge, so it swings from its
        // base like a pendulum.
        RotateAnimation anim = new RotateAnimation(
                0.0f,
                -45.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);

        imageViewNeedle.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The endless swing takes over from -45 degrees, where this lead-in stops.
                rotateNeedle();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void play(String url) {
        // A new media source is built and prepared for every beat, so each call restarts the
        // player on that one file.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url), mDataSourceFactory, mExtractorsFactory, null, null);
        mExoPlayer.prepare(mediaSource);
        mExoPlayer.setPlayWhenReady(true);
    }

    private void rotateNeedle() {
        RotateAnimation anim = new RotateAnimation(
                -45.0f,
                45.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        // The same 60000 / BPM formula as in the picker listener. With `REVERSE` and `INFINITE`
        // repeat, each one-way pass is one beat and fires `onAnimationRepeat`.
        double ms = 60d / pickerBeats.getValue() * 1000d;
        Log.v("ms", "" + ms);
        anim.setDuration((long) ms);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        // Clears the finished lead-in before the endless swing starts.
        imageViewNeedle.clearAnimation();
        imageViewNeedle.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The first beat of each bar plays the accented sound
                if (beatCount % getDevidend() > 0) {
                    // With 4 beats per bar, `beatCount` values 1, 2 and 3 leave a remainder and
                    // play tick, while 0, 4 and 8 play tock.
                    play("asset:///metronome_sounds/tick.wav");
                } else {
                    play("asset:///metronome_sounds/tock.wav");
                }
                // Incremented after the sound is chosen, so the first repeat uses count 0.
                beatCount++;


            }
        });
    }

    /**
     * Returns the checked radio button's label parsed as the bar length, so every label must be an
     * integer above zero. It also saves the checked index again on each beat.
     */
    private int getDevidend() {

        int selectedId = radioGroupBar.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) findViewById(selectedId);
        String selectedDevidend = radioButton.getText().toString();
        View selectedView = radioGroupBar.findViewById(selectedId);
        int index = radioGroupBar.indexOfChild(selectedView);
        SharedPreferenceHelper.setMetronomeBpb(index,MetronomeActivity.this);
        return Integer.parseInt(selectedDevidend);
    }
    public void setPickerView()
    {
        // A value of 0 or below means nothing is saved yet, and the picker keeps its layout value.
        int metronomeBpm = SharedPreferenceHelper.getMetronomeBpm(this);
        if (metronomeBpm>0)
            pickerBeats.setValue(metronomeBpm);
    }
    public void setRadiogroupView()
    {
        // A saved index of 0 maps to `radio_1`, and 1 to 4 map to `radio_2` to `radio_5`. Any
        // other value skips the switch and keeps the `radio_1` check made in `attachListner`.
        int metronomeBpB = SharedPreferenceHelper.getMetronomeBpB(this);
        if (metronomeBpB!=0)
        {
            switch (metronomeBpB)
            {
                case 1:
                    radioGroupBar.check(R.id.radio_2);
                    break;
                case 2:
                    radioGroupBar.check(R.id.radio_3);
                    break;
                case 3:
                    radioGroupBar.check(R.id.radio_4);
                    break;
                case 4:
                    radioGroupBar.check(R.id.radio_5);
                    break;
            }
        }
        else {
            radioGroupBar.check(R.id.radio_1);
        }


    }
}
