/*
 * Runs a metronome screen where a number picker sets beats per minute and a radio group sets how
 * many beats make a bar, both saved through SharedPreferenceHelper and restored when the view is
 * created. The start button toggles a needle animation: startRotation snaps the needle to -45
 * degrees, and when that ends, rotateNeedle starts an endless back-and-forth swing in which each
 * sweep lasts one beat. Each sweep end fires onAnimationRepeat, which plays a tock on the first
 * beat of a bar and a tick otherwise, through the ExoPlayer built in setUpExoplayer. isRotating
 * and beatCount are the state shared by the start button, the picker listener and the beat
 * callback, and onDestroyView resets both and releases the player.
 */
package com.nortaza.bottomlayout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.activities.SettingsNewActivity;
import com.nortaza.fragments.BaseFragment;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.shawnlin.numberpicker.NumberPicker;

public class MetronomeFragment extends BaseFragment {
    @BindView(R.id.backArrow)
    ImageView backArrow;
    @BindView(R.id.buttonStart)
    TextView buttonStart;
    @BindView(R.id.pickerBeats)
    NumberPicker pickerBeats;
    @BindView(R.id.radio)
    RadioGroup radioGroupBar;
    @BindView(R.id.imageViewNeedle)
    ImageView imageViewNeedle;
    /**
     * True from a start click until the next stop click or view teardown; the picker listener
     * reads it to decide whether to retime the running swing.
     */
    boolean isRotating;
    /**
     * Counts sweeps since the last start and is taken modulo beats-per-bar to choose tick or tock;
     * it is reset to 0 on stop so every run opens its bar with a tock.
     */
    int beatCount = 0;
    /**
     * Kept so getDevidend can look up the checked radio button after onCreateView has returned.
     */
    View rootview;
    @BindView(R.id.title)
    GothamTextViewBook mTitle;
    @BindView(R.id.toolBar)
    Toolbar mToolbar;

    private SimpleExoPlayer mExoPlayer;
    private BandwidthMeter mBandwidthMeter;
    private DataSource.Factory mDataSourceFactory;
    private TrackSelection.Factory mTrackSelectionFactory;
    private LoadControl mLoadControl;
    private TrackSelector mTrackSelector;
    private ExtractorsFactory mExtractorsFactory;
    private boolean isSoundPlaying;
    /**
     * Given to the data source factory in setUpExoplayer, so each asset load sets isSoundPlaying
     * to true when its transfer starts and to false when it ends.
     */
    TransferListener transferListener = new TransferListener() {
        @Override
        public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            isSoundPlaying=true;
        }

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {

        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            isSoundPlaying=false;
        }

        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {

        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_metronome, container, false);
        // Fills the @BindView fields and click handlers from this inflated view; they must be in
        // place before onViewCreated touches them.
        ButterKnife.bind(this, view);
        rootview = view;
        fragmentBackPress(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFirebaseAnalytics=FirebaseAnalytics.getInstance(getActivity());
        mTitle.setText(getString(R.string.metronome));
        // Order matters here. attachListner checks noteBar1 before its listener exists, then
        // setRadiogroupView checks the saved button with the listener attached, so the saved index
        // is written back and a saved value outside 0–4 leaves noteBar1 selected.
        attachListner();
        setRadiogroupView();
        setPickerView();
        setUpExoplayer();
        SharedPreferenceHelper.setSettingPreviousScreen("Metronome", getContext());
    }
    /**
     * Builds the player once per view. play relies on mDataSourceFactory, which carries
     * transferListener, and on mExtractorsFactory to read the sound files, while the player itself
     * gets only the track selector and load control.
     */
    private void setUpExoplayer(){
        mBandwidthMeter = new DefaultBandwidthMeter();
        mDataSourceFactory= new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(),getResources().getString(R.string.app_name)),transferListener);
        mTrackSelectionFactory= new AdaptiveTrackSelection.Factory();
        mTrackSelector= new DefaultTrackSelector(getContext());
        mLoadControl=new DefaultLoadControl();
        mExtractorsFactory= new DefaultExtractorsFactory();
        mExoPlayer= ExoPlayerFactory.newSimpleInstance(getContext(), mTrackSelector, mLoadControl);

    }

    @Override
    public void onDestroyView() {
        // Ends the beat loop before the player it plays through is released.
        imageViewNeedle.clearAnimation();
        // Resetting the state as well means that a view recreated for this same fragment instance
        // starts stopped and its first beat is a tock.
        isRotating = false;
        beatCount = 0;
        if (mExoPlayer != null) {
            mExoPlayer.release();
            mExoPlayer = null;
        }
        super.onDestroyView();
    }

    private void attachListner() {
        pickerBeats.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

                // Every picker change is saved at once, not only when start is pressed.
                SharedPreferenceHelper.setMetronomeBpm(numberPicker.getValue(),getContext());
                // While running, the current animation's duration is changed in place rather than
                // restarted: 60 / bpm seconds in milliseconds, so 120 bpm gives 0.5 * 1000 = 500
                // ms per sweep.
                if (isRotating) {
                    Animation animation = imageViewNeedle.getAnimation();
                    if (animation != null)
                        animation.setDuration((long) ((60 / (double) pickerBeats.getValue()) * 1000));
                }
            }
        });
        // Checked before the listener below is attached, so this default is not saved.
        radioGroupBar.check(R.id.noteBar1);
        radioGroupBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The saved value is the button's child position in the group, not its view id;
                // setRadiogroupView maps positions 0–4 back to noteBar1–noteBar5.
                View radioButton = radioGroupBar.findViewById(checkedId);
                int index = radioGroupBar.indexOfChild(radioButton);
                SharedPreferenceHelper.setMetronomeBpb(index,getContext());
                Log.e("index", "" + index);
            }
        });


    }
    @OnClick({R.id.title, R.id.backArrow})
    void onBackArrowClick() {
        loadFragment(new SubMenuFragment(2),"MetronomeFragment");
    }

    @OnClick(R.id.settingButton)
    void onSettingClick() {
        Intent intent=new Intent(getContext(),SettingsNewActivity.class);
        startActivity(intent);
        SharedPreferenceHelper.setSettingPreviousScreen("Metronome", getContext());

    }
    @OnClick(R.id.buttonStart)
    public void onStartButtonClick() {
        // The BPM is saved on both start and stop clicks, and the flag is flipped before
        // startRotation so the picker listener treats the run as active from its first frame.
        SharedPreferenceHelper.setMetronomeBpm(pickerBeats.getValue(),getContext());
        if (isRotating) {
            isRotating = false;
            stopRotation();
        } else {
            isRotating = true;
            startRotation();
        }
    }

    private void stopRotation() {
        buttonStart.setText(getString(R.string.stats));
        imageViewNeedle.clearAnimation();
        // Resetting the count makes the next start begin its bar with a tock.
        beatCount = 0;
    }

    private void startRotation() {
        buttonStart.setText(getString(R.string.stop));
        // No duration is set, so with Animation's default of 0 ms the needle jumps straight to -45
        // degrees and the animation ends at once, handing over to rotateNeedle. The pivot is the
        // horizontal centre and bottom edge of the needle image.
        final RotateAnimation rotateAnimation = new RotateAnimation(
                0, -45, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f
        );
        // startAnimation only schedules the animation for the next frame, so the listener attached
        // just after still receives the end callback.
        imageViewNeedle.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rotateNeedle();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void play(String url){
        // A new media source is built for every beat, and prepare replaces whatever the player
        // held, so a sound still playing stops when the next beat prepares its own. This needs the
        // player from setUpExoplayer; onDestroyView clears the animation before release so no
        // later beat reaches here.
        ExtractorMediaSource mediaSource= new ExtractorMediaSource(Uri.parse(url),mDataSourceFactory,mExtractorsFactory,null,null);
        mExoPlayer.prepare(mediaSource);
        mExoPlayer.setPlayWhenReady(true);

    }
    private void rotateNeedle() {
        // Sweeps from -45 to 45 degrees about the same pivot. REVERSE with INFINITE repeats swings
        // it back and forth, and each sweep end calls onAnimationRepeat, so one sweep is one beat.
        final RotateAnimation rotateAnimation = new RotateAnimation(
                -45, 45, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f
        );
        // Example: 60 bpm gives (60 / 60) * 1000 = 1000 ms per sweep; 90 bpm gives 666.67 ms,
        // which the long cast truncates to 666.
        double ms = (60 / (double) pickerBeats.getValue()) * 1000;
        Log.v("ms", "" + ms);
        rotateAnimation.setDuration((long) ms);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // Drops the finished snap animation from startRotation so only the swing is attached to
        // the needle.
        imageViewNeedle.clearAnimation();
        imageViewNeedle.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // With 4 beats per bar, beatCount 0 gives 0 % 4 = 0, a tock; 1, 2 and 3 give
                // ticks; 4 is a tock again. A bar of 1 makes every beat a tock. The first repeat
                // comes after the first full sweep, so the tock lands on the needle's first turn.
                if ((beatCount % getDevidend()) > 0){
                    play("asset:///metronome_sounds/tick.wav");
                }
                else
                    play("asset:///metronome_sounds/tock.wav");
                beatCount++;
            }
        });
    }

    private int getDevidend() {
        // Beats per bar come from the checked button's label parsed as an integer, so each label
        // must be a plain number or Integer.parseInt throws NumberFormatException. This relies on
        // a button being checked, which attachListner sets up by checking noteBar1.
        String resultButton = ((RadioButton) rootview.findViewById(radioGroupBar.getCheckedRadioButtonId())).getText().toString();
        View radioButton = radioGroupBar.findViewById(radioGroupBar.getCheckedRadioButtonId());
        int index = radioGroupBar.indexOfChild(radioButton);
        // Runs on every beat, so the checked button's index is saved again each time.
        SharedPreferenceHelper.setMetronomeBpb(index,getContext());
        int final_result = Integer.parseInt(resultButton);
        return final_result;
    }

    public void setPickerView() {
        // Only a positive saved value is applied; zero or less leaves the picker at the value its
        // layout gives it.
        int bpm = SharedPreferenceHelper.getMetronomeBpm(getContext());
        if (bpm > 0)
            pickerBeats.setValue(bpm);
    }

    public void setRadiogroupView() {
        // Positions 0–4 map to noteBar1–noteBar5, matching the child index saved by the radio
        // listener; any other value leaves the current check, noteBar1 from attachListner, in
        // place.
        int bpb = SharedPreferenceHelper.getMetronomeBpB(getContext());
        switch (bpb) {
            case 0:{
                radioGroupBar.check(R.id.noteBar1);
                break;
            }

            case 1:{
                radioGroupBar.check(R.id.noteBar2);
                break;
            }
            case 2:{
                radioGroupBar.check(R.id.noteBar3);
                break;
            }
            case 3:{
                radioGroupBar.check(R.id.noteBar4);
                break;
            }
            case 4:{
                radioGroupBar.check(R.id.noteBar5);
                break;
            }
        }

    }

}
