/*
 * Connects ChordsActivityNew's view fields and click handlers to views under a given root. The
 * constructor looks up each id, checks the view against the field's declared type and stores it on
 * the activity. Views with handlers also get a debounced click listener that forwards to the
 * activity method, and the clock icon gets a long-click listener as well. Each view with a
 * listener is also kept in a private field. unbind may run once: it nulls the activity fields,
 * then detaches every listener through those private fields and clears them.
 */
package com.nortaza.activities;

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
import com.nortaza.views.GothamTextViewMedium;
import com.shawnlin.numberpicker.NumberPicker;

public class ChordsActivityNew_ViewBinding implements Unbinder {
  private ChordsActivityNew target;

  /**
   * There is one private field per view that has a listener, so unbind can detach it even where
   * the activity has no field for that view, as with back, palm_icon and settings.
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

  public ChordsActivityNew_ViewBinding(final ChordsActivityNew target, View source) {
    this.target = target;

    View view;
    target.mChordGraphImage = Utils.findRequiredViewAsType(source, R.id.chord_graph_image, "field 'mChordGraphImage'", ImageView.class);
    // When a view is both a field and a click target, findRequiredView fetches the raw view and
    // castView then checks its type, so the same instance is stored and given the listener.
    view = Utils.findRequiredView(source, R.id.metronome_icon, "field 'mMetronome_icon' and method 'onMetronomeIconClick'");
    target.mMetronome_icon = Utils.castView(view, R.id.metronome_icon, "field 'mMetronome_icon'", ImageView.class);
    view7f0a0308 = view;
    // The anonymous listener captures target, so the activity stays reachable from the view until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMetronomeIconClick();
      }
    });
    // The chord labels and the views after them are plain lookups; they get no listener here.
    target.mOneChord = Utils.findRequiredViewAsType(source, R.id.one_chord, "field 'mOneChord'", GothamTextViewBook.class);
    target.mTwoChord = Utils.findRequiredViewAsType(source, R.id.two_chord, "field 'mTwoChord'", GothamTextViewBook.class);
    target.mThreeChord = Utils.findRequiredViewAsType(source, R.id.three_chord, "field 'mThreeChord'", GothamTextViewBook.class);
    target.mFourChord = Utils.findRequiredViewAsType(source, R.id.four_chord, "field 'mFourChord'", GothamTextViewBook.class);
    target.mFiveChord = Utils.findRequiredViewAsType(source, R.id.five_chord, "field 'mFiveChord'", GothamTextViewBook.class);
    target.mChordsLayout = Utils.findRequiredViewAsType(source, R.id.chords_layout, "field 'mChordsLayout'", RelativeLayout.class);
    // These are bound as plain View with no type check, so any view class in the layout satisfies
    // them.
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
    target.mXForReference = Utils.findRequiredViewAsType(source, R.id.x_for_reference, "field 'mXForReference'", GothamTextViewBook.class);
    // The three wheels use the shawnlin NumberPicker, not the platform widget, and the layout must
    // declare that class or the type check throws.
    target.mChordNameWheel = Utils.findRequiredViewAsType(source, R.id.chord_name_wheel, "field 'mChordNameWheel'", NumberPicker.class);
    target.mChordTypeWheel = Utils.findRequiredViewAsType(source, R.id.chord_type_wheel, "field 'mChordTypeWheel'", NumberPicker.class);
    target.mVoicingPicker = Utils.findRequiredViewAsType(source, R.id.voicingPicker, "field 'mVoicingPicker'", NumberPicker.class);
    // Tapping the chord name row or type row calls openNameSpinner or openTypeSpinner; the wheels
    // themselves get no listener here.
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
    // Because mProgressBar is typed RelativeLayout, the progress_bar id must be a RelativeLayout
    // or a subclass of it.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", RelativeLayout.class);
    target.mZeroFretBackground = Utils.findRequiredView(source, R.id.zeroFetBackground, "field 'mZeroFretBackground'");
    target.mTextForAPIStatus = Utils.findRequiredViewAsType(source, R.id.textForAPIStatus, "field 'mTextForAPIStatus'", TextView.class);
    target.mSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinnerLayout, "field 'mSpinnerLayout'", LinearLayout.class);
    // Because this is a CheckBox, its own click toggles the checked state before the click
    // listener runs, so onFavroiteClick sees the new state.
    view = Utils.findRequiredView(source, R.id.favroite, "field 'mFavroite' and method 'onFavroiteClick'");
    target.mFavroite = Utils.castView(view, R.id.favroite, "field 'mFavroite'", CheckBox.class);
    view7f0a0198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavroiteClick();
      }
    });
    // The recycler view, the arpeggio label and the no-favourites text are stored only; they get
    // no listener here.
    target.mFavroiteChordsRecyclerView = Utils.findRequiredViewAsType(source, R.id.favroite_chords_recyclerView, "field 'mFavroiteChordsRecyclerView'", RecyclerView.class);
    target.mArpeggioButton = Utils.findRequiredViewAsType(source, R.id.arpeggioButton, "field 'mArpeggioButton'", GothamTextViewBook.class);
    view = Utils.findRequiredView(source, R.id.show_chords, "field 'mShowChordsButton' and method 'onShowChordsButtonClick'");
    target.mShowChordsButton = Utils.castView(view, R.id.show_chords, "field 'mShowChordsButton'", GothamTextViewBook.class);
    view7f0a042f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowChordsButtonClick();
      }
    });
    // Both the title text and the back view bound further down call onBackArrowClick, so tapping
    // either goes through the same path.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onBackArrowClick'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", GothamTextViewMedium.class);
    view7f0a04de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackArrowClick();
      }
    });
    // layoutTimer gets no listener; only textViewTime below reacts to taps.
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
    // The clock icon takes two listeners: a debounced click forwarding to onTimeShuffleClick and a
    // long click forwarding to onClockLongClick.
    view = Utils.findRequiredView(source, R.id.imageViewClock, "field 'imageViewClock', method 'onTimeShuffleClick', and method 'onClockLongClick'");
    target.imageViewClock = Utils.castView(view, R.id.imageViewClock, "field 'imageViewClock'", ImageView.class);
    view7f0a021e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because the shuffle icon below shares this handler, so the
        // method can tell the two apart by the view it receives.
        target.onTimeShuffleClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // Android uses the boolean from onClockLongClick to decide whether the long press was
        // consumed; when it is true, no click fires on release.
        return target.onClockLongClick();
      }
    });
    // Shares onTimeShuffleClick with the clock icon but has no long-click listener.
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
    target.favotireChordLeftFadedBar = Utils.findRequiredView(source, R.id.favotireChordLeftFadedBar, "field 'favotireChordLeftFadedBar'");
    target.favotireChordRightFadedBar = Utils.findRequiredView(source, R.id.favotireChordRightFadedBar, "field 'favotireChordRightFadedBar'");
    // back, palm_icon and settings have no activity field, so only the private view fields
    // reference them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackArrowClick'");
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

  @Override
  public void unbind() {
    // The activity is kept in a local before the field is cleared, so the rest of the method can
    // still reach it while any later unbind sees null and throws.
    ChordsActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets views from the old layout be collected, and any use of a field
    // after unbind hits null instead of a stale view.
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

    // The order of the detach steps does not follow the binding order, and it need not: each view
    // is handled on its own.
    view7f0a00f3.setOnClickListener(null);
    view7f0a00f3 = null;
    view7f0a00f4.setOnClickListener(null);
    view7f0a00f4 = null;
    view7f0a0198.setOnClickListener(null);
    view7f0a0198 = null;
    view7f0a0308.setOnClickListener(null);
    view7f0a0308 = null;
    view7f0a042f.setOnClickListener(null);
    view7f0a042f = null;
    view7f0a04de.setOnClickListener(null);
    view7f0a04de = null;
    view7f0a04bd.setOnClickListener(null);
    view7f0a04bd = null;
    // The clock view is the only one with a long-click listener, so it is the only one cleared of
    // two listeners.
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
