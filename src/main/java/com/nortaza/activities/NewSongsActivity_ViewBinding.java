/*
 * Binds NewSongsActivity's view fields to the views under a given root, wires three click
 * handlers, and undoes it all on request. The constructor looks up each view by id through
 * ButterKnife's Utils, which throws an exception naming the field if a view is missing or has the
 * wrong type, and writes it straight into the activity's fields. Three views also get debounced
 * click listeners that call back into the activity. Those views are kept in this object so unbind
 * can detach their listeners. unbind nulls each field the constructor set and can run only once,
 * since it clears target and throws on a second call.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.GothamTextViewMedium;
import com.nortaza.views.RangeSeekBar;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Each instance serves one activity and one root view: the constructor does the binding, and
 * unbind, the sole Unbinder method, reverses it.
 */
public class NewSongsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is set in the constructor and nulled in unbind, where
     * null marks the bindings as already cleared.
     */
    private NewSongsActivity target;
    /**
     * These three fields hold the views that get click listeners, apart from the activity's own
     * fields, so that unbind can remove each listener later.
     */
    private View view7f0a005c;
    private View view7f0a0348;
    private View view7f0a0596;

    /**
     * Every lookup searches under the view passed in, and each result goes straight into a field
     * of the activity, so the field names and types here must match the activity's declarations.
     * The quoted descriptions appear only in the exception message when a view is absent or has
     * another type.
     */
    public NewSongsActivity_ViewBinding(final NewSongsActivity newSongsActivity, View view) {
        this.target = newSongsActivity;
        // Found with findRequiredView and no type, so mOneString, like mCentreRect below, is held
        // as a plain View and needs no cast check.
        newSongsActivity.mOneString = Utils.findRequiredView(view, R.id.one_string, "field 'mOneString'");
        newSongsActivity.mStringsLayout = Utils.findRequiredViewAsType(view, R.id.strings_layout, "field 'mStringsLayout'", LinearLayout.class);
        newSongsActivity.mCentreRect = Utils.findRequiredView(view, R.id.centreRect, "field 'mCentreRect'");
        newSongsActivity.mStringOneLayout = Utils.findRequiredViewAsType(view, R.id.string_one_layout, "field 'mStringOneLayout'", RelativeLayout.class);
        newSongsActivity.mTest = Utils.findRequiredViewAsType(view, R.id.test, "field 'mTest'", TextView.class);
        newSongsActivity.mPreviousSong = Utils.findRequiredViewAsType(view, R.id.previous_song, "field 'mPreviousSong'", ImageView.class);
        newSongsActivity.mNotesRecycler = Utils.findRequiredViewAsType(view, R.id.notes_recycler, "field 'mNotesRecycler'", RecyclerView.class);
        newSongsActivity.mPinchSeekBar = Utils.findRequiredViewAsType(view, R.id.pinch_seek_bar, "field 'mPinchSeekBar'", RangeSeekBar.class);
        newSongsActivity.mLineChart = Utils.findRequiredViewAsType(view, R.id.line_chart, "field 'mLineChart'", LineChart.class);
        newSongsActivity.mNextSong = Utils.findRequiredViewAsType(view, R.id.next_song, "field 'mNextSong'", ImageView.class);
        newSongsActivity.mSongTitle = Utils.findRequiredViewAsType(view, R.id.song_title, "field 'mSongTitle'", TextView.class);
        newSongsActivity.mSongArtist = Utils.findRequiredViewAsType(view, R.id.song_artist, "field 'mSongArtist'", GothamTextViewBook.class);
        newSongsActivity.trackSpinner = Utils.findRequiredViewAsType(view, R.id.track_spinner, "field 'trackSpinner'", Spinner.class);
        newSongsActivity.mCurrentTime = Utils.findRequiredViewAsType(view, R.id.current_time, "field 'mCurrentTime'", GothamTextViewBook.class);
        newSongsActivity.mMinimumTimeText = Utils.findRequiredViewAsType(view, R.id.min_time, "field 'mMinimumTimeText'", GothamTextViewBook.class);
        newSongsActivity.mMaximumtimeText = Utils.findRequiredViewAsType(view, R.id.max_time, "field 'mMaximumtimeText'", GothamTextViewBook.class);
        // mOneStar is bound as a RadioButton, while the other star views and mFavourite are
        // CheckBoxes. Changing the layout type of any of them makes the type check here throw.
        newSongsActivity.mOneStar = Utils.findRequiredViewAsType(view, R.id.one_star, "field 'mOneStar'", RadioButton.class);
        newSongsActivity.mTwoStar = Utils.findRequiredViewAsType(view, R.id.two_star, "field 'mTwoStar'", CheckBox.class);
        newSongsActivity.mThreeStar = Utils.findRequiredViewAsType(view, R.id.three_star, "field 'mThreeStar'", CheckBox.class);
        newSongsActivity.mFourStar = Utils.findRequiredViewAsType(view, R.id.four_star, "field 'mFourStar'", CheckBox.class);
        newSongsActivity.mFiveStar = Utils.findRequiredViewAsType(view, R.id.five_star, "field 'mFiveStar'", CheckBox.class);
        newSongsActivity.mFavourite = Utils.findRequiredViewAsType(view, R.id.favourite, "field 'mFavourite'", CheckBox.class);
        // mProgressBar is a RelativeLayout looked up from progress_bar. It is distinct from
        // progressBar further down, which is a ProgressBar from progress_bar_next.
        newSongsActivity.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mProgressBar'", RelativeLayout.class);
        newSongsActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.song_toolbar, "field 'mToolbar'", Toolbar.class);
        newSongsActivity.mSongSpeedSpinner = Utils.findRequiredViewAsType(view, R.id.song_speed, "field 'mSongSpeedSpinner'", Spinner.class);
        newSongsActivity.playCheckBox = Utils.findRequiredViewAsType(view, R.id.play_checkbox, "field 'playCheckBox'", CheckBox.class);
        newSongsActivity.loopCheckbox = Utils.findRequiredViewAsType(view, R.id.loop_checkbox, "field 'loopCheckbox'", CheckBox.class);
        newSongsActivity.backArrow = Utils.findRequiredViewAsType(view, R.id.imageViewBack, "field 'backArrow'", ImageView.class);
        newSongsActivity.trackDropdownIcon = Utils.findRequiredViewAsType(view, R.id.track_dropdown_icon, "field 'trackDropdownIcon'", ImageView.class);
        newSongsActivity.instrumentLayout = Utils.findRequiredViewAsType(view, R.id.instrument_layout, "field 'instrumentLayout'", RelativeLayout.class);
        newSongsActivity.textv = Utils.findRequiredViewAsType(view, R.id.texting, "field 'textv'", TextView.class);
        newSongsActivity.mStringLeftPrefrence = Utils.findRequiredViewAsType(view, R.id.string_left_preference, "field 'mStringLeftPrefrence'", LinearLayout.class);
        newSongsActivity.mStringLeftPrefrencrForBass = Utils.findRequiredViewAsType(view, R.id.string_left_preference_for_bass, "field 'mStringLeftPrefrencrForBass'", LinearLayout.class);
        newSongsActivity.mStringRightPrefrenceForBass = Utils.findRequiredViewAsType(view, R.id.string_right_preference_for_bass, "field 'mStringRightPrefrenceForBass'", LinearLayout.class);
        // A view that is both a field and a click target is found once, untyped, so the same
        // reference can be cast into the field and kept for the listener. The description names
        // both the field and the method, so a failure message points at both.
        View findRequiredView = Utils.findRequiredView(view, R.id.activite_aimode, "field 'mAiMode' and method 'onAIModeClick'");
        newSongsActivity.mAiMode = Utils.castView(findRequiredView, R.id.activite_aimode, "field 'mAiMode'", RelativeLayout.class);
        // Kept so that unbind can detach this listener; otherwise the view would keep a listener
        // that refers to the activity.
        this.view7f0a005c = findRequiredView;
        // DebouncingOnClickListener forwards a click to doClick but drops repeat clicks that
        // arrive in quick succession, so one burst of taps runs onAIModeClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                newSongsActivity.onAIModeClick();
            }
        });
        // Follows the same pattern as mAiMode: one lookup feeds both mNormalMode and the stored
        // view whose listener calls onNormalModeClick.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.normal_mode, "field 'mNormalMode' and method 'onNormalModeClick'");
        newSongsActivity.mNormalMode = Utils.castView(findRequiredView2, R.id.normal_mode, "field 'mNormalMode'", RelativeLayout.class);
        this.view7f0a0348 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                newSongsActivity.onNormalModeClick();
            }
        });
        newSongsActivity.mListeningText = Utils.findRequiredViewAsType(view, R.id.listening_text, "field 'mListeningText'", GothamTextViewMedium.class);
        // The version layout follows the same pattern, with its listener calling
        // onClickVersionLayout.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.version_layout, "field 'mVersionLayout' and method 'onClickVersionLayout'");
        newSongsActivity.mVersionLayout = Utils.castView(findRequiredView3, R.id.version_layout, "field 'mVersionLayout'", RelativeLayout.class);
        this.view7f0a0596 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                newSongsActivity.onClickVersionLayout();
            }
        });
        newSongsActivity.mVersionName = Utils.findRequiredViewAsType(view, R.id.version_name, "field 'mVersionName'", GothamTextViewMedium.class);
        newSongsActivity.mVersionRating = Utils.findRequiredViewAsType(view, R.id.version_rating, "field 'mVersionRating'", GothamTextViewMedium.class);
        newSongsActivity.mDownArrow = Utils.findRequiredViewAsType(view, R.id.down_arrow, "field 'mDownArrow'", ImageView.class);
        // progressBar is found from progress_bar_next as a ProgressBar, unlike the RelativeLayout
        // mProgressBar bound above.
        newSongsActivity.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar_next, "field 'progressBar'", ProgressBar.class);
        newSongsActivity.guitarTablatureLayout = Utils.findRequiredViewAsType(view, R.id.guitar_tablature_layout, "field 'guitarTablatureLayout'", RelativeLayout.class);
        newSongsActivity.bassTablatureLayout = Utils.findRequiredViewAsType(view, R.id.bass_tablature_layout, "field 'bassTablatureLayout'", RelativeLayout.class);
        newSongsActivity.tv_bpm = Utils.findRequiredViewAsType(view, R.id.tv_bpm, "field 'tv_bpm'", TextView.class);
        newSongsActivity.ll_bpm = Utils.findRequiredViewAsType(view, R.id.ll_bpm, "field 'll_bpm'", LinearLayout.class);
        newSongsActivity.rl_countDown = Utils.findRequiredViewAsType(view, R.id.rl_countDown, "field 'rl_countDown'", RelativeLayout.class);
        newSongsActivity.rl_parent = Utils.findRequiredViewAsType(view, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
        newSongsActivity.tv_countdown = Utils.findRequiredViewAsType(view, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
        // Both tuning-bar fields are bound as LinearLayout, not RecyclerView, so the activity's
        // declared types must accept a LinearLayout or this check throws.
        newSongsActivity.recyclerViewTuningBarGuitar = Utils.findRequiredViewAsType(view, R.id.recycler_view_tuning_bar_guitar, "field 'recyclerViewTuningBarGuitar'", LinearLayout.class);
        newSongsActivity.recyclerViewTuningBarBass = Utils.findRequiredViewAsType(view, R.id.recycler_view_tuning_bar_bass, "field 'recyclerViewTuningBarBass'", LinearLayout.class);
    }

    /**
     * Clears the activity's view fields and detaches the three click listeners; it can be called
     * only once per binding.
     */
    @Override
    public void unbind() {
        NewSongsActivity newSongsActivity = this.target;
        // A null target means unbind has already run, and the call falls through to the exception
        // below.
        if (newSongsActivity != null) {
            // target is nulled first, so any later call sees the cleared state.
            this.target = null;
            newSongsActivity.mOneString = null;
            newSongsActivity.mStringsLayout = null;
            newSongsActivity.mCentreRect = null;
            newSongsActivity.mStringOneLayout = null;
            newSongsActivity.mTest = null;
            newSongsActivity.mPreviousSong = null;
            newSongsActivity.mNotesRecycler = null;
            newSongsActivity.mPinchSeekBar = null;
            newSongsActivity.mLineChart = null;
            newSongsActivity.mNextSong = null;
            newSongsActivity.mSongTitle = null;
            newSongsActivity.mSongArtist = null;
            newSongsActivity.trackSpinner = null;
            newSongsActivity.mCurrentTime = null;
            newSongsActivity.mMinimumTimeText = null;
            newSongsActivity.mMaximumtimeText = null;
            newSongsActivity.mOneStar = null;
            newSongsActivity.mTwoStar = null;
            newSongsActivity.mThreeStar = null;
            newSongsActivity.mFourStar = null;
            newSongsActivity.mFiveStar = null;
            newSongsActivity.mFavourite = null;
            newSongsActivity.mProgressBar = null;
            newSongsActivity.mToolbar = null;
            newSongsActivity.mSongSpeedSpinner = null;
            newSongsActivity.playCheckBox = null;
            newSongsActivity.loopCheckbox = null;
            newSongsActivity.backArrow = null;
            newSongsActivity.trackDropdownIcon = null;
            newSongsActivity.instrumentLayout = null;
            newSongsActivity.textv = null;
            newSongsActivity.mStringLeftPrefrence = null;
            newSongsActivity.mStringLeftPrefrencrForBass = null;
            newSongsActivity.mStringRightPrefrenceForBass = null;
            newSongsActivity.mAiMode = null;
            newSongsActivity.mNormalMode = null;
            newSongsActivity.mListeningText = null;
            newSongsActivity.mVersionLayout = null;
            newSongsActivity.mVersionName = null;
            newSongsActivity.mVersionRating = null;
            newSongsActivity.mDownArrow = null;
            newSongsActivity.progressBar = null;
            newSongsActivity.guitarTablatureLayout = null;
            newSongsActivity.bassTablatureLayout = null;
            newSongsActivity.tv_bpm = null;
            newSongsActivity.ll_bpm = null;
            newSongsActivity.rl_countDown = null;
            newSongsActivity.rl_parent = null;
            newSongsActivity.tv_countdown = null;
            newSongsActivity.recyclerViewTuningBarGuitar = null;
            newSongsActivity.recyclerViewTuningBarBass = null;
            // Setting a null listener removes the debounced one, so the view no longer reaches
            // back to the activity through it.
            this.view7f0a005c.setOnClickListener((View.OnClickListener) null);
            this.view7f0a005c = null;
            this.view7f0a0348.setOnClickListener((View.OnClickListener) null);
            this.view7f0a0348 = null;
            this.view7f0a0596.setOnClickListener((View.OnClickListener) null);
            this.view7f0a0596 = null;
            return;
        }
        // Reached only on a repeated call: a second unbind is treated as an illegal state, not
        // ignored.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
