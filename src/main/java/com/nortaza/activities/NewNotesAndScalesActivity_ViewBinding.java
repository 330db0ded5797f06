/*
 * Wires NewNotesAndScalesActivity's fields and click handlers to its layout. The constructor looks
 * up each view by id, casts it to the field's type and, for clickable views, attaches a debouncing
 * listener that calls the matching activity method. Every lookup is required, so a missing id or a
 * wrong view type throws during binding. Views that carry listeners are also kept in this object's
 * own fields, so unbind can detach them later. unbind may run only once: it nulls the activity's
 * fields, then removes each stored listener.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewMedium;
import com.shawnlin.numberpicker.NumberPicker;

public class NewNotesAndScalesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; while it is non-null, the bindings are live.
   */
  private NewNotesAndScalesActivity target;

  /**
   * Views holding click listeners, stored only so that unbind can remove those listeners.
   */
  private View metronomeNotesScaleView;

  private View titleView;

  private View secondOctaveView;

  private View thirdOctaveView;

  private View fourthOctaveView;

  private View fifthOctaveView;

  private View backArrowView;

  private View settingView;

  private View resetColorPrefView;

  public NewNotesAndScalesActivity_ViewBinding(final NewNotesAndScalesActivity target,
      View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click handler: it is found once, cast into
    // the field, stored, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.metronome_notes_scale, "field 'metronome_notes_scale' and method 'onMetronomeClick'");
    target.metronome_notes_scale = Utils.castView(view, R.id.metronome_notes_scale, "field 'metronome_notes_scale'", ImageView.class);
    metronomeNotesScaleView = view;
    // ButterKnife's debouncing listener ignores clicks repeated in quick succession; each handler
    // reaches the activity through the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMetronomeClick();
      }
    });
    // Plain field bindings without listeners: findRequiredViewAsType both finds and casts the
    // view, throwing if the id is missing or the type differs.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    // These pickers use the library NumberPicker, while mVerticalFretPicker below uses the app's
    // own utils NumberPicker class.
    target.mNoteName = Utils.findRequiredViewAsType(source, R.id.note_name, "field 'mNoteName'", NumberPicker.class);
    target.mRootPicker = Utils.findRequiredViewAsType(source, R.id.fret_number, "field 'mRootPicker'", NumberPicker.class);
    target.mScaleTypePicker = Utils.findRequiredViewAsType(source, R.id.scaleType, "field 'mScaleTypePicker'", NumberPicker.class);
    target.mModeGroup = Utils.findRequiredViewAsType(source, R.id.choiceGroup, "field 'mModeGroup'", RadioGroup.class);
    target.mNotesScalesLayout = Utils.findRequiredViewAsType(source, R.id.notes_scales_layout, "field 'mNotesScalesLayout'", RelativeLayout.class);
    target.stringSix = Utils.findRequiredViewAsType(source, R.id.six_string, "field 'stringSix'", CheckBox.class);
    target.stringFive = Utils.findRequiredViewAsType(source, R.id.five_string, "field 'stringFive'", CheckBox.class);
    target.stringFour = Utils.findRequiredViewAsType(source, R.id.four_string, "field 'stringFour'", CheckBox.class);
    target.stringThree = Utils.findRequiredViewAsType(source, R.id.three_string, "field 'stringThree'", CheckBox.class);
    target.stringTwo = Utils.findRequiredViewAsType(source, R.id.two_string, "field 'stringTwo'", CheckBox.class);
    target.stringOne = Utils.findRequiredViewAsType(source, R.id.one_string, "field 'stringOne'", CheckBox.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", RelativeLayout.class);
    target.startingFretLayout = Utils.findRequiredViewAsType(source, R.id.starting_fret_layout, "field 'startingFretLayout'", RelativeLayout.class);
    target.stringSelectorLayout = Utils.findRequiredViewAsType(source, R.id.string_selector_layout, "field 'stringSelectorLayout'", LinearLayout.class);
    // For the bass checkboxes, the fields pair with ids as follows: four_string_for_bass to
    // stringSixForBass, down through b_string_for_bass to stringTwoForBass and e_string_for_bass
    // to stringOneForBass.
    target.stringSixForBass = Utils.findRequiredViewAsType(source, R.id.four_string_for_bass, "field 'stringSixForBass'", CheckBox.class);
    target.stringFiveForBass = Utils.findRequiredViewAsType(source, R.id.three_string_for_bass, "field 'stringFiveForBass'", CheckBox.class);
    target.stringFourForBass = Utils.findRequiredViewAsType(source, R.id.two_string_for_bass, "field 'stringFourForBass'", CheckBox.class);
    target.stringThreeForBass = Utils.findRequiredViewAsType(source, R.id.one_string_for_bass, "field 'stringThreeForBass'", CheckBox.class);
    target.stringTwoForBass = Utils.findRequiredViewAsType(source, R.id.b_string_for_bass, "field 'stringTwoForBass'", CheckBox.class);
    target.stringOneForBass = Utils.findRequiredViewAsType(source, R.id.e_string_for_bass, "field 'stringOneForBass'", CheckBox.class);
    target.stringSelectorLayOutForBass = Utils.findRequiredViewAsType(source, R.id.string_selector_layout_for_bass, "field 'stringSelectorLayOutForBass'", LinearLayout.class);
    target.mVerticalFretPicker = Utils.findRequiredViewAsType(source, R.id.vertical_fret_picker, "field 'mVerticalFretPicker'", com.nortaza.utils.NumberPicker.class);
    // The title view gets both a field and the back-arrow handler, so tapping the title calls the
    // same onBackArrowClick as the back arrow below.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onBackArrowClick'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", GothamTextViewMedium.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    target.mEverything = Utils.findRequiredViewAsType(source, R.id.everything, "field 'mEverything'", RadioButton.class);
    target.mHorizontal = Utils.findRequiredViewAsType(source, R.id.horizontal, "field 'mHorizontal'", RadioButton.class);
    target.mVertical = Utils.findRequiredViewAsType(source, R.id.vertical, "field 'mVertical'", RadioButton.class);
    target.recyclerViewColorSelector = Utils.findRequiredViewAsType(source, R.id.recycler_color_selector, "field 'recyclerViewColorSelector'", RecyclerView.class);
    // All four octave images call the same onOctaveClick and pass in the clicked view, so one
    // method handles every octave.
    view = Utils.findRequiredView(source, R.id.second_octave, "field 'secondOctaveImage' and method 'onOctaveClick'");
    target.secondOctaveImage = Utils.castView(view, R.id.second_octave, "field 'secondOctaveImage'", ImageView.class);
    secondOctaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOctaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_octave, "field 'thirdOctaveImage' and method 'onOctaveClick'");
    target.thirdOctaveImage = Utils.castView(view, R.id.third_octave, "field 'thirdOctaveImage'", ImageView.class);
    thirdOctaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOctaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fourth_octave, "field 'fourthOctaveImage' and method 'onOctaveClick'");
    target.fourthOctaveImage = Utils.castView(view, R.id.fourth_octave, "field 'fourthOctaveImage'", ImageView.class);
    fourthOctaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOctaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fifth_octave, "field 'fifthOctaveImage' and method 'onOctaveClick'");
    target.fifthOctaveImage = Utils.castView(view, R.id.fifth_octave, "field 'fifthOctaveImage'", ImageView.class);
    fifthOctaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOctaveClick(p0);
      }
    });
    // These three views bind no activity field; only the stored view and its listener are kept.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'onBackArrowClick'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onSettingClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_color_preference, "method 'onResetColorPref'");
    resetColorPrefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetColorPref();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewNotesAndScalesActivity target = this.target;
    // target is read and cleared first, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the activity no longer refers to those views.
    target.metronome_notes_scale = null;
    target.mToolBar = null;
    target.mNoteName = null;
    target.mRootPicker = null;
    target.mScaleTypePicker = null;
    target.mModeGroup = null;
    target.mNotesScalesLayout = null;
    target.stringSix = null;
    target.stringFive = null;
    target.stringFour = null;
    target.stringThree = null;
    target.stringTwo = null;
    target.stringOne = null;
    target.mProgressBar = null;
    target.startingFretLayout = null;
    target.stringSelectorLayout = null;
    target.stringSixForBass = null;
    target.stringFiveForBass = null;
    target.stringFourForBass = null;
    target.stringThreeForBass = null;
    target.stringTwoForBass = null;
    target.stringOneForBass = null;
    target.stringSelectorLayOutForBass = null;
    target.mVerticalFretPicker = null;
    target.mTitle = null;
    target.mEverything = null;
    target.mHorizontal = null;
    target.mVertical = null;
    target.recyclerViewColorSelector = null;
    target.secondOctaveImage = null;
    target.thirdOctaveImage = null;
    target.fourthOctaveImage = null;
    target.fifthOctaveImage = null;

    // Removing each listener drops the anonymous handlers, which hold the activity through target;
    // the stored views are then released too.
    metronomeNotesScaleView.setOnClickListener(null);
    metronomeNotesScaleView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    secondOctaveView.setOnClickListener(null);
    secondOctaveView = null;
    thirdOctaveView.setOnClickListener(null);
    thirdOctaveView = null;
    fourthOctaveView.setOnClickListener(null);
    fourthOctaveView = null;
    fifthOctaveView.setOnClickListener(null);
    fifthOctaveView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    resetColorPrefView.setOnClickListener(null);
    resetColorPrefView = null;
  }
}
