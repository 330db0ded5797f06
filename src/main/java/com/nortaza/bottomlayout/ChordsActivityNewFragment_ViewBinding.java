/*
 * Connects the views of an inflated layout to fields of a ChordsActivityNewFragment and routes
 * taps on some of them to the fragment's handler methods, then undoes both in unbind. The
 * constructor looks up each view by id under the given source view and casts it where the field
 * has a specific type. It writes each view into the fragment and attaches click or long-click
 * listeners that call back into the fragment. Every view that gets a listener is also kept in a
 * private field here, so unbind can detach the listeners without searching the tree again. unbind
 * may run only once per instance, and a second call throws.
 */
package com.nortaza.bottomlayout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * Implementing Unbinder gives the owner one call, unbind, that clears everything the constructor
 * set up; nothing else in the class releases those references.
 */
public class ChordsActivityNewFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until unbind, and unbind treats a
     * null value here as the sign that bindings were already cleared.
     */
    private ChordsActivityNewFragment target;

    /**
     * This and the other private View fields below each hold one view that received a listener in
     * the constructor. They include back_arrow, palm_icon and settings, which have no field in the
     * fragment, so this class keeps the only reference to those three.
     */
    private View view7f0a0308;

    private View view7f0a00f3;

    private View view7f0a00f4;

    private View view7f0a0198;

    private View view7f0a042f;

    private View view7f0a04de;

    private View view7f0a04bd;

    private View view7f0a021e;

    private View view7f0a0220;

    private View view7f0a0086;

    private View view7f0a037d;

    private View view7f0a042c;

    /**
     * Every lookup is required. If source has no view with an id, or a view is not of the
     * requested class, the helper throws and construction stops, and fields assigned before that
     * point keep their values.
     */
    public ChordsActivityNewFragment_ViewBinding(final ChordsActivityNewFragment target, View source) {
        this.target = target;

        // The quoted description is used only to build the exception message when the lookup or
        // cast fails.
        target.mChordGraphImage = Utils.findRequiredViewAsType(source, R.id.chord_graph_image, "field 'mChordGraphImage'", ImageView.class);
        View view;
        // Views that need both a field and a listener are first found untyped. The plain View goes
        // to the held field and the listener, and castView then checks its class before it is
        // stored in the fragment field.
        view = Utils.findRequiredView(source, R.id.metronome_icon, "field 'mMetronome_icon' and method 'onMetronomeIconClick'");
        target.mMetronome_icon = Utils.castView(view, R.id.metronome_icon, "field 'mMetronome_icon'", ImageView.class);
        view7f0a0308 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has run the
        // re-enable task posted by the previous accepted click, so a quick double tap calls
        // onMetronomeIconClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMetronomeIconClick();
            }
        });
        // The five chord labels are cast to the app's GothamTextViewBook, so the layout must place
        // that class or a subclass of it at these ids.
        target.mOneChord = Utils.findRequiredViewAsType(source, R.id.one_chord, "field 'mOneChord'", GothamTextViewBook.class);
        target.mTwoChord = Utils.findRequiredViewAsType(source, R.id.two_chord, "field 'mTwoChord'", GothamTextViewBook.class);
        target.mThreeChord = Utils.findRequiredViewAsType(source, R.id.three_chord, "field 'mThreeChord'", GothamTextViewBook.class);
        target.mFourChord = Utils.findRequiredViewAsType(source, R.id.four_chord, "field 'mFourChord'", GothamTextViewBook.class);
        target.mFiveChord = Utils.findRequiredViewAsType(source, R.id.five_chord, "field 'mFiveChord'", GothamTextViewBook.class);
        target.mChordsLayout = Utils.findRequiredViewAsType(source, R.id.chords_layout, "field 'mChordsLayout'", RelativeLayout.class);
        // The string views and the H views are stored as plain View with no cast, so any widget
        // class in the layout is accepted for these ids.
        target.mOneString = Utils.findRequiredView(source, R.id.one_string, "field 'mOneString'");
        target.mTwoString = Utils.findRequiredView(source, R.id.two_string, "field 'mTwoString'");
        target.mThreeString = Utils.findRequiredView(source, R.id.three_string, "field 'mThreeString'");
        target.mFourString = Utils.findRequiredView(source, R.id.four_string, "field 'mFourString'");
        target.mFiveString = Utils.findRequiredView(source, R.id.five_string, "field 'mFiveString'");
        target.mSixString = Utils.findRequiredView(source, R.id.six_string, "field 'mSixString'");
        target.mOneH = Utils.findRequiredView(source, R.id.one_h, "field 'mOneH'");
        target.mTwoH = Utils.findRequiredView(source, R.id.two_h, "field 'mTwoH'");
        target.mThreeH = Utils.findRequiredView(source, R.id.three_h, "field 'mThreeH'");
        target.mFourH = Utils.findRequiredView(source, R.id.four_h, "field 'mFourH'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mXForReference = Utils.findRequiredViewAsType(source, R.id.x_ref_paint, "field 'mXForReference'", GothamTextViewBook.class);
        // The three NumberPicker wheels are only stored here; this class attaches no value-change
        // listener to them.
        target.mChordNameWheel = Utils.findRequiredViewAsType(source, R.id.chordNameWheel, "field 'mChordNameWheel'", NumberPicker.class);
        target.mChordTypeWheel = Utils.findRequiredViewAsType(source, R.id.chordTypeWheel, "field 'mChordTypeWheel'", NumberPicker.class);
        target.mVoicingPicker = Utils.findRequiredViewAsType(source, R.id.voicing_picker, "field 'mVoicingPicker'", NumberPicker.class);
        // Tapping the chord name container calls openNameSpinner, and tapping the type container
        // below calls openTypeSpinner; neither handler receives the tapped view.
        view = Utils.findRequiredView(source, R.id.chord_name_layout, "field 'mChordNameLayout' and method 'openNameSpinner'");
        target.mChordNameLayout = Utils.castView(view, R.id.chord_name_layout, "field 'mChordNameLayout'", RelativeLayout.class);
        view7f0a00f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openNameSpinner();
            }
        });
        view = Utils.findRequiredView(source, R.id.chord_type_layout, "field 'mChordTypeLayout' and method 'openTypeSpinner'");
        target.mChordTypeLayout = Utils.castView(view, R.id.chord_type_layout, "field 'mChordTypeLayout'", RelativeLayout.class);
        view7f0a00f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openTypeSpinner();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", RelativeLayout.class);
        target.mZeroFretBackground = Utils.findRequiredView(source, R.id.zero_fret_background, "field 'mZeroFretBackground'");
        target.mTextForAPIStatus = Utils.findRequiredViewAsType(source, R.id.text_no_connection, "field 'mTextForAPIStatus'", TextView.class);
        target.mSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'mSpinnerLayout'", LinearLayout.class);
        // CompoundButton toggles its checked state inside performClick before the click listener
        // runs, so onFavroiteClick reads the already-toggled value.
        view = Utils.findRequiredView(source, R.id.favroite, "field 'mFavroite' and method 'onFavroiteClick'");
        target.mFavroite = Utils.castView(view, R.id.favroite, "field 'mFavroite'", CheckBox.class);
        view7f0a0198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFavroiteClick();
            }
        });
        target.mFavroiteChordsRecyclerView = Utils.findRequiredViewAsType(source, R.id.favroite_chords_recycler_view, "field 'mFavroiteChordsRecyclerView'", RecyclerView.class);
        target.mArpeggioButton = Utils.findRequiredViewAsType(source, R.id.arpeggio_button, "field 'mArpeggioButton'", GothamTextViewBook.class);
        view = Utils.findRequiredView(source, R.id.show_chords_button, "field 'mShowChordsButton' and method 'onShowChordsButtonClick'");
        target.mShowChordsButton = Utils.castView(view, R.id.show_chords_button, "field 'mShowChordsButton'", GothamTextViewBook.class);
        view7f0a042f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowChordsButtonClick();
            }
        });
        // Tapping the title calls onBackArrowClick, the same handler bound to back_arrow further
        // down, so both views act as the back control.
        view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onBackArrowClick'");
        target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", GothamTextViewBook.class);
        view7f0a04de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackArrowClick();
            }
        });
        target.layoutTimer = Utils.findRequiredViewAsType(source, R.id.layoutTimer, "field 'layoutTimer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.textViewTime, "field 'textViewTime' and method 'onTimeTextViewClick'");
        target.textViewTime = Utils.castView(view, R.id.textViewTime, "field 'textViewTime'", TextView.class);
        view7f0a04bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeTextViewClick();
            }
        });
        // The clock icon is the only view here with two listeners. The boolean from
        // onClockLongClick goes back to Android, and when it is true the long press is consumed
        // and no click follows on release, so onTimeShuffleClick is not called for that touch.
        view = Utils.findRequiredView(source, R.id.imageViewClock, "field 'imageViewClock', method 'onTimeShuffleClick', and method 'onClockLongClick'");
        target.imageViewClock = Utils.castView(view, R.id.imageViewClock, "field 'imageViewClock'", ImageView.class);
        view7f0a021e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on because imageViewShuffle calls this same method,
                // and this argument is the only thing that tells the two sources apart.
                target.onTimeShuffleClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onClockLongClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewShuffle, "field 'imageViewShuffle' and method 'onTimeShuffleClick'");
        target.imageViewShuffle = Utils.castView(view, R.id.imageViewShuffle, "field 'imageViewShuffle'", ImageView.class);
        view7f0a0220 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeShuffleClick(v);
            }
        });
        target.textViewNoFav = Utils.findRequiredViewAsType(source, R.id.textViewNoFav, "field 'textViewNoFav'", TextView.class);
        target.favotireChordLeftFadedBar = Utils.findRequiredView(source, R.id.favroite_chords_bar_left_faded, "field 'favotireChordLeftFadedBar'");
        target.favotireChordRightFadedBar = Utils.findRequiredView(source, R.id.favroite_chords_bar_right_faded, "field 'favotireChordRightFadedBar'");
        // back_arrow, palm_icon and settings are bound only for their click methods. The fragment
        // has no field for them, so the description names only the method.
        view = Utils.findRequiredView(source, R.id.back_arrow, "method 'onBackArrowClick'");
        view7f0a0086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackArrowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.palm_icon, "method 'onPalmIconClick'");
        view7f0a037d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPalmIconClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings, "method 'onSettingsClick'");
        view7f0a042c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingsClick();
            }
        });
    }

    /**
     * Takes the target into a local and nulls the field first, so a repeated call fails at once
     * with IllegalStateException instead of touching the views again. It then nulls every fragment
     * field the constructor set and detaches each listener.
     */
    @Override
    public void unbind() {
        ChordsActivityNewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the fragment's references to the views, so a fragment that
        // outlives its view tree does not keep that tree reachable through them.
        target.mChordGraphImage = null;
        target.mMetronome_icon = null;
        target.mOneChord = null;
        target.mTwoChord = null;
        target.mThreeChord = null;
        target.mFourChord = null;
        target.mFiveChord = null;
        target.mChordsLayout = null;
        target.mOneString = null;
        target.mTwoString = null;
        target.mThreeString = null;
        target.mFourString = null;
        target.mFiveString = null;
        target.mSixString = null;
        target.mOneH = null;
        target.mTwoH = null;
        target.mThreeH = null;
        target.mFourH = null;
        target.mToolbar = null;
        target.mXForReference = null;
        target.mChordNameWheel = null;
        target.mChordTypeWheel = null;
        target.mVoicingPicker = null;
        target.mChordNameLayout = null;
        target.mChordTypeLayout = null;
        target.mProgressBar = null;
        target.mZeroFretBackground = null;
        target.mTextForAPIStatus = null;
        target.mSpinnerLayout = null;
        target.mFavroite = null;
        target.mFavroiteChordsRecyclerView = null;
        target.mArpeggioButton = null;
        target.mShowChordsButton = null;
        target.mTitle = null;
        target.layoutTimer = null;
        target.textViewTime = null;
        target.imageViewClock = null;
        target.imageViewShuffle = null;
        target.textViewNoFav = null;
        target.favotireChordLeftFadedBar = null;
        target.favotireChordRightFadedBar = null;

        // Each anonymous listener captured target, so removing it from its view breaks the path
        // from the view back to the fragment. The held field is nulled after that.
        view7f0a0308.setOnClickListener(null);
        view7f0a0308 = null;
        view7f0a00f3.setOnClickListener(null);
        view7f0a00f3 = null;
        view7f0a00f4.setOnClickListener(null);
        view7f0a00f4 = null;
        view7f0a0198.setOnClickListener(null);
        view7f0a0198 = null;
        view7f0a042f.setOnClickListener(null);
        view7f0a042f = null;
        view7f0a04de.setOnClickListener(null);
        view7f0a04de = null;
        view7f0a04bd.setOnClickListener(null);
        view7f0a04bd = null;
        // The clock icon carries two listeners, so both the click and the long-click listener are
        // cleared before its field is dropped.
        view7f0a021e.setOnClickListener(null);
        view7f0a021e.setOnLongClickListener(null);
        view7f0a021e = null;
        view7f0a0220.setOnClickListener(null);
        view7f0a0220 = null;
        view7f0a0086.setOnClickListener(null);
        view7f0a0086 = null;
        view7f0a037d.setOnClickListener(null);
        view7f0a037d = null;
        view7f0a042c.setOnClickListener(null);
        view7f0a042c = null;
    }
}
