/*
 * Connects a TunerActivityNew instance to its view tree. The constructor searches the given source
 * view for each resource id, casts the match to the field's declared type and stores it on the
 * activity. It then attaches click listeners that send taps on the back arrow and settings views
 * to the activity's handler methods. The binding keeps the activity and those two views so that
 * unbind can later null every field it set and detach both listeners. The activity must not read
 * these fields before the constructor has finished, and unbind works only once.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.PlotView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

/**
 * Looks up the TunerActivityNew views named by its @BindView fields and wires its @OnClick methods.
 */
public class TunerActivityNew_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null is also how a
   * second unbind call is detected.
   */
  private TunerActivityNew target;

  /**
   * The back arrow view has no field on the activity. It is kept here only so that unbind can
   * remove the click listener attached to it.
   */
  private View viewBackArrow;
  /**
   * Kept for the same reason as viewBackArrow, so the settings view's listener can be removed in
   * unbind.
   */
  private View viewSettings;

  /**
   * Every lookup below is required: if an id is missing under source, or the view found is not of
   * the requested class, Butterknife's Utils throws IllegalStateException with a message that
   * includes the quoted description, such as "field 'mTitle'". A layout that drops or retypes one
   * of these views therefore fails here when binding, not later as a null field. Lookups run in
   * order, so a throw partway leaves earlier fields set, later ones untouched and no click
   * listener attached.
   */
  public TunerActivityNew_ViewBinding(final TunerActivityNew target, View source) {
    this.target = target;

    // Temporary reused for the two click targets. They are looked up without a type because only
    // setOnClickListener is called on them.
    View view;
    // The title must be the project's GothamTextViewBook class in the layout; a plain TextView
    // with this id would fail the typed lookup.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mTitle'", GothamTextViewBook.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTunerSpinner = Utils.findRequiredViewAsType(source, R.id.tuner_spinner, "field 'mTunerSpinner'", Spinner.class);
    target.mTunerSpinnerArrow = Utils.findRequiredViewAsType(source, R.id.tuner_spinner_arrow, "field 'mTunerSpinnerArrow'", ImageView.class);
    // The acoustic, auto, manual and electric toggles are looked up as plain Buttons, whereas
    // mTypeGuitar and mTypeTuning below are RadioGroups. The layout has to match each of these
    // types exactly.
    target.mAcousticToggle = Utils.findRequiredViewAsType(source, R.id.acoustic_button, "field 'mAcousticToggle'", Button.class);
    target.mAutoToggle = Utils.findRequiredViewAsType(source, R.id.auto_button, "field 'mAutoToggle'", Button.class);
    target.mManualToggle = Utils.findRequiredViewAsType(source, R.id.manual_button, "field 'mManualToggle'", Button.class);
    target.mTune = Utils.findRequiredViewAsType(source, R.id.tune_text_view, "field 'mTune'", TextView.class);
    target.mElectricToggle = Utils.findRequiredViewAsType(source, R.id.electric_button, "field 'mElectricToggle'", Button.class);
    target.mTypeGuitar = Utils.findRequiredViewAsType(source, R.id.guitar_type_toggle, "field 'mTypeGuitar'", RadioGroup.class);
    target.mTypeTuning = Utils.findRequiredViewAsType(source, R.id.tuning_type_toggle, "field 'mTypeTuning'", RadioGroup.class);
    // Acoustic guitar block: one FrameLayout container, one ImageView, six TextViews and six
    // RelativeLayouts whose ids are numbered one to six with an "_ac" suffix. The electric block
    // below mirrors it with "_ec" ids. The numbers appear out of order, but each lookup is
    // independent, so the order does not matter.
    target.mAcousticGuitarLayout = Utils.findRequiredViewAsType(source, R.id.acoustic_guitar_layout, "field 'mAcousticGuitarLayout'", FrameLayout.class);
    target.mAcousticImage = Utils.findRequiredViewAsType(source, R.id.acoustic_guitar_holder, "field 'mAcousticImage'", ImageView.class);
    target.mFiveAc = Utils.findRequiredViewAsType(source, R.id.five_layout_ac, "field 'mFiveAc'", TextView.class);
    target.mSixAc = Utils.findRequiredViewAsType(source, R.id.six_layout_ac, "field 'mSixAc'", TextView.class);
    target.mFourAc = Utils.findRequiredViewAsType(source, R.id.four_layout_ac, "field 'mFourAc'", TextView.class);
    target.mThreeAc = Utils.findRequiredViewAsType(source, R.id.three_layout_ac, "field 'mThreeAc'", TextView.class);
    target.mTwoAc = Utils.findRequiredViewAsType(source, R.id.two_layout_ac, "field 'mTwoAc'", TextView.class);
    target.mOneAc = Utils.findRequiredViewAsType(source, R.id.one_layout_ac, "field 'mOneAc'", TextView.class);
    // The "tuned" RelativeLayouts pair with the TextViews above by number. For example,
    // mSixTunedAc comes from six_tuned_layout_ac, next to mSixAc from six_layout_ac.
    target.mSixTunedAc = Utils.findRequiredViewAsType(source, R.id.six_tuned_layout_ac, "field 'mSixTunedAc'", RelativeLayout.class);
    target.mFiveTunedAc = Utils.findRequiredViewAsType(source, R.id.five_tuned_layout_ac, "field 'mFiveTunedAc'", RelativeLayout.class);
    target.mFourTunedAc = Utils.findRequiredViewAsType(source, R.id.four_tuned_layout_ac, "field 'mFourTunedAc'", RelativeLayout.class);
    target.mThreeTunedAc = Utils.findRequiredViewAsType(source, R.id.three_tuned_layout_ac, "field 'mThreeTunedAc'", RelativeLayout.class);
    target.mTwoTunedAc = Utils.findRequiredViewAsType(source, R.id.two_tuned_layout_ac, "field 'mTwoTunedAc'", RelativeLayout.class);
    target.mOneTunedAc = Utils.findRequiredViewAsType(source, R.id.one_tuned_layout_ac, "field 'mOneTunedAc'", RelativeLayout.class);
    // Electric guitar block: same shape as the acoustic one, with ids ending in "_ec".
    target.mElectricGuitarLayout = Utils.findRequiredViewAsType(source, R.id.electric_guitar_layout, "field 'mElectricGuitarLayout'", FrameLayout.class);
    target.mElectricGuitarImage = Utils.findRequiredViewAsType(source, R.id.electric_guitar_holder, "field 'mElectricGuitarImage'", ImageView.class);
    target.mFiveEc = Utils.findRequiredViewAsType(source, R.id.five_layout_ec, "field 'mFiveEc'", TextView.class);
    target.mSixEc = Utils.findRequiredViewAsType(source, R.id.six_layout_ec, "field 'mSixEc'", TextView.class);
    target.mFourEc = Utils.findRequiredViewAsType(source, R.id.four_layout_ec, "field 'mFourEc'", TextView.class);
    target.mThreeEc = Utils.findRequiredViewAsType(source, R.id.three_layout_ec, "field 'mThreeEc'", TextView.class);
    target.mTwoEc = Utils.findRequiredViewAsType(source, R.id.two_layout_ec, "field 'mTwoEc'", TextView.class);
    target.mOneEc = Utils.findRequiredViewAsType(source, R.id.one_layout_ec, "field 'mOneEc'", TextView.class);
    target.mSixTunedEc = Utils.findRequiredViewAsType(source, R.id.six_tuned_layout_ec, "field 'mSixTunedEc'", RelativeLayout.class);
    target.mFiveTunedEc = Utils.findRequiredViewAsType(source, R.id.five_tuned_layout_ec, "field 'mFiveTunedEc'", RelativeLayout.class);
    target.mFourTunedEc = Utils.findRequiredViewAsType(source, R.id.four_tuned_layout_ec, "field 'mFourTunedEc'", RelativeLayout.class);
    target.mThreeTunedEc = Utils.findRequiredViewAsType(source, R.id.three_tuned_layout_ec, "field 'mThreeTunedEc'", RelativeLayout.class);
    target.mTwoTunedEc = Utils.findRequiredViewAsType(source, R.id.two_tuned_layout_ec, "field 'mTwoTunedEc'", RelativeLayout.class);
    target.mOneTunedEc = Utils.findRequiredViewAsType(source, R.id.one_tuned_layout_ec, "field 'mOneTunedEc'", RelativeLayout.class);
    // Views for the popup, the right-note image, label and container, the two swipe labels and the
    // graph image and its container are each bound by a single typed lookup.
    target.mPopup = Utils.findRequiredViewAsType(source, R.id.popup_image, "field 'mPopup'", ImageView.class);
    target.mRightNoteGif = Utils.findRequiredViewAsType(source, R.id.right_note_image, "field 'mRightNoteGif'", ImageView.class);
    target.mRightNote = Utils.findRequiredViewAsType(source, R.id.right_note, "field 'mRightNote'", TextView.class);
    target.mRightNoteLayout = Utils.findRequiredViewAsType(source, R.id.right_note_layout, "field 'mRightNoteLayout'", RelativeLayout.class);
    target.mSwipeLeft = Utils.findRequiredViewAsType(source, R.id.swipe_left, "field 'mSwipeLeft'", TextView.class);
    target.mSwipeRight = Utils.findRequiredViewAsType(source, R.id.swipe_right, "field 'mSwipeRight'", TextView.class);
    target.mGraphImage = Utils.findRequiredViewAsType(source, R.id.graph_image, "field 'mGraphImage'", ImageView.class);
    target.mGraphLayout = Utils.findRequiredViewAsType(source, R.id.graph_layout, "field 'mGraphLayout'", RelativeLayout.class);
    // The six note selectors are named as layouts but are typed RadioButton, and they sit under
    // the RadioGroup mNotesRadioGroup. Their ids run one_button to six_button.
    target.mNotesRadioGroup = Utils.findRequiredViewAsType(source, R.id.note_radio_group, "field 'mNotesRadioGroup'", RadioGroup.class);
    target.mOneLayout = Utils.findRequiredViewAsType(source, R.id.one_button, "field 'mOneLayout'", RadioButton.class);
    target.mTwoLayout = Utils.findRequiredViewAsType(source, R.id.two_button, "field 'mTwoLayout'", RadioButton.class);
    target.mThreeLayout = Utils.findRequiredViewAsType(source, R.id.three_button, "field 'mThreeLayout'", RadioButton.class);
    target.mFourLayout = Utils.findRequiredViewAsType(source, R.id.four_button, "field 'mFourLayout'", RadioButton.class);
    target.mFiveLayout = Utils.findRequiredViewAsType(source, R.id.five_button, "field 'mFiveLayout'", RadioButton.class);
    target.mSixLayout = Utils.findRequiredViewAsType(source, R.id.six_button, "field 'mSixLayout'", RadioButton.class);
    target.tunedText = Utils.findRequiredViewAsType(source, R.id.tuned_text, "field 'tunedText'", TextView.class);
    // Bass blocks reuse the guitar ids with a "_bass" suffix. Strings one to four of the acoustic
    // and electric bass are bound here, and strings five and six follow after the bass radio
    // group. Each block still ends up with six labels and six tuned layouts.
    target.mAcousticBassLayout = Utils.findRequiredViewAsType(source, R.id.acoustic_guitar_layout_bass, "field 'mAcousticBassLayout'", FrameLayout.class);
    target.mAcousticBassImage = Utils.findRequiredViewAsType(source, R.id.acoustic_guitar_holder_bass, "field 'mAcousticBassImage'", ImageView.class);
    target.mOneAcBass = Utils.findRequiredViewAsType(source, R.id.one_layout_ac_bass, "field 'mOneAcBass'", TextView.class);
    target.mTwoAcBass = Utils.findRequiredViewAsType(source, R.id.two_layout_ac_bass, "field 'mTwoAcBass'", TextView.class);
    target.mThreeAcBass = Utils.findRequiredViewAsType(source, R.id.three_layout_ac_bass, "field 'mThreeAcBass'", TextView.class);
    target.mFourAcBass = Utils.findRequiredViewAsType(source, R.id.four_layout_ac_bass, "field 'mFourAcBass'", TextView.class);
    target.mOneTunedAcBass = Utils.findRequiredViewAsType(source, R.id.one_tuned_layout_ac_bass, "field 'mOneTunedAcBass'", RelativeLayout.class);
    target.mTwoTunedAcBass = Utils.findRequiredViewAsType(source, R.id.two_tuned_layout_ac_bass, "field 'mTwoTunedAcBass'", RelativeLayout.class);
    target.mThreeTunedAcBass = Utils.findRequiredViewAsType(source, R.id.three_tuned_layout_ac_bass, "field 'mThreeTunedAcBass'", RelativeLayout.class);
    target.mFourTunedAcBass = Utils.findRequiredViewAsType(source, R.id.four_tuned_layout_ac_bass, "field 'mFourTunedAcBass'", RelativeLayout.class);
    target.mElectricBassLayout = Utils.findRequiredViewAsType(source, R.id.electric_guitar_layout_bass, "field 'mElectricBassLayout'", FrameLayout.class);
    target.mElectricBassImage = Utils.findRequiredViewAsType(source, R.id.electric_guitar_holder_bass, "field 'mElectricBassImage'", ImageView.class);
    target.mOneEcBass = Utils.findRequiredViewAsType(source, R.id.one_layout_ec_bass, "field 'mOneEcBass'", TextView.class);
    target.mTwoEcBass = Utils.findRequiredViewAsType(source, R.id.two_layout_ec_bass, "field 'mTwoEcBass'", TextView.class);
    target.mThreeEcBass = Utils.findRequiredViewAsType(source, R.id.three_layout_ec_bass, "field 'mThreeEcBass'", TextView.class);
    target.mFourEcBass = Utils.findRequiredViewAsType(source, R.id.four_layout_ec_bass, "field 'mFourEcBass'", TextView.class);
    target.mOneTunedEcBass = Utils.findRequiredViewAsType(source, R.id.one_tuned_layout_ec_bass, "field 'mOneTunedEcBass'", RelativeLayout.class);
    target.mTwoTunedEcBass = Utils.findRequiredViewAsType(source, R.id.two_tuned_layout_ec_bass, "field 'mTwoTunedEcBass'", RelativeLayout.class);
    target.mThreeTunedEcBass = Utils.findRequiredViewAsType(source, R.id.three_tuned_layout_ec_bass, "field 'mThreeTunedEcBass'", RelativeLayout.class);
    target.mFourTunedEcBass = Utils.findRequiredViewAsType(source, R.id.four_tuned_layout_ec_bass, "field 'mFourTunedEcBass'", RelativeLayout.class);
    // Bass note selectors mirror the guitar ones: one RadioGroup and six RadioButtons with ids
    // ending in "_button_bass".
    target.mNotesRadioGroupBass = Utils.findRequiredViewAsType(source, R.id.note_radio_group_bass, "field 'mNotesRadioGroupBass'", RadioGroup.class);
    target.mOneLayoutBass = Utils.findRequiredViewAsType(source, R.id.one_button_bass, "field 'mOneLayoutBass'", RadioButton.class);
    target.mTwoLayoutBass = Utils.findRequiredViewAsType(source, R.id.two_button_bass, "field 'mTwoLayoutBass'", RadioButton.class);
    target.mThreeLayoutBass = Utils.findRequiredViewAsType(source, R.id.three_button_bass, "field 'mThreeLayoutBass'", RadioButton.class);
    target.mFourLayoutBass = Utils.findRequiredViewAsType(source, R.id.four_button_bass, "field 'mFourLayoutBass'", RadioButton.class);
    target.mFiveLayoutBass = Utils.findRequiredViewAsType(source, R.id.five_button_bass, "field 'mFiveLayoutBass'", RadioButton.class);
    target.mSixLayoutBass = Utils.findRequiredViewAsType(source, R.id.six_button_bass, "field 'mSixLayoutBass'", RadioButton.class);
    // Strings five and six of both bass blocks are bound late in the list. They are still
    // required, so the layout must contain all six bass string views for binding to succeed.
    target.mFiveAcBass = Utils.findRequiredViewAsType(source, R.id.five_layout_ac_bass, "field 'mFiveAcBass'", TextView.class);
    target.mSixAcBass = Utils.findRequiredViewAsType(source, R.id.six_layout_ac_bass, "field 'mSixAcBass'", TextView.class);
    target.mSixTunedAcBass = Utils.findRequiredViewAsType(source, R.id.six_tuned_layout_ac_bass, "field 'mSixTunedAcBass'", RelativeLayout.class);
    target.mFiveTunedAcBass = Utils.findRequiredViewAsType(source, R.id.five_tuned_layout_ac_bass, "field 'mFiveTunedAcBass'", RelativeLayout.class);
    target.mFiveEcBass = Utils.findRequiredViewAsType(source, R.id.five_layout_ec_bass, "field 'mFiveEcBass'", TextView.class);
    target.mSixEcBass = Utils.findRequiredViewAsType(source, R.id.six_layout_ec_bass, "field 'mSixEcBass'", TextView.class);
    target.mSixTunedEcBass = Utils.findRequiredViewAsType(source, R.id.six_tuned_layout_ec_bass, "field 'mSixTunedEcBass'", RelativeLayout.class);
    target.mFiveTunedEcBass = Utils.findRequiredViewAsType(source, R.id.five_tuned_layout_ec_bass, "field 'mFiveTunedEcBass'", RelativeLayout.class);
    // The pin views, the project's PlotView and its NestedScrollView are all looked up from the
    // same source as the rest. The plot view and its scroll view are stored as separate fields.
    target.pin = Utils.findRequiredViewAsType(source, R.id.pin, "field 'pin'", ImageView.class);
    target.pinLayout = Utils.findRequiredViewAsType(source, R.id.pinLayout, "field 'pinLayout'", RelativeLayout.class);
    target.plotScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'plotScrollView'", NestedScrollView.class);
    target.plotView = Utils.findRequiredViewAsType(source, R.id.plotter, "field 'plotView'", PlotView.class);
    target.pinText = Utils.findRequiredViewAsType(source, R.id.pinText, "field 'pinText'", TextView.class);
    // guitarLayout and bassLayout are typed LinearLayout, and bottomNavigation is the Material
    // BottomNavigationView.
    target.guitarLayout = Utils.findRequiredViewAsType(source, R.id.guitar_layout, "field 'guitarLayout'", LinearLayout.class);
    target.bassLayout = Utils.findRequiredViewAsType(source, R.id.bass_layout, "field 'bassLayout'", LinearLayout.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    // The description starts with "method" rather than "field", so a missing back arrow is
    // reported under the handler name onBackArrowClick.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'onBackArrowClick'");
    viewBackArrow = view;
    // DebouncingOnClickListener passes clicks to doClick but drops any that arrive before it
    // re-enables itself, so a fast double tap calls the handler once. The anonymous class captures
    // the constructor's final target parameter, not this.target. It therefore keeps the activity
    // reachable from the view until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is ignored because onBackArrowClick takes no arguments.
        target.onBackArrowClick();
      }
    });
    // Same pattern as the back arrow: an untyped required lookup whose error names the
    // onSettingClick handler.
    view = Utils.findRequiredView(source, R.id.settings, "method 'onSettingClick'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to onSettingClick with no arguments; the clicked view is not passed on.
        target.onSettingClick();
      }
    });
  }

  /**
   * Reverses the constructor: it clears every activity field the constructor set and detaches the
   * two listeners. It must be called at most once.
   */
  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the lines below can still reach the
    // activity.
    TunerActivityNew target = this.target;
    // A null target means unbind has already run, so a second call fails at once with
    // IllegalStateException instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any view field is touched, so even if a later line threw, a retry would be
    // refused rather than run on a half-cleared activity.
    this.target = null;

    // Each assignment made in the constructor is undone here one for one. This drops the
    // activity's references to the views; a field added to the constructor must also be nulled in
    // this list.
    target.mTitle = null;
    target.mToolbar = null;
    target.mTunerSpinner = null;
    target.mTunerSpinnerArrow = null;
    target.mAcousticToggle = null;
    target.mAutoToggle = null;
    target.mManualToggle = null;
    target.mTune = null;
    target.mElectricToggle = null;
    target.mTypeGuitar = null;
    target.mTypeTuning = null;
    target.mAcousticGuitarLayout = null;
    target.mAcousticImage = null;
    target.mFiveAc = null;
    target.mSixAc = null;
    target.mFourAc = null;
    target.mThreeAc = null;
    target.mTwoAc = null;
    target.mOneAc = null;
    target.mSixTunedAc = null;
    target.mFiveTunedAc = null;
    target.mFourTunedAc = null;
    target.mThreeTunedAc = null;
    target.mTwoTunedAc = null;
    target.mOneTunedAc = null;
    target.mElectricGuitarLayout = null;
    target.mElectricGuitarImage = null;
    target.mFiveEc = null;
    target.mSixEc = null;
    target.mFourEc = null;
    target.mThreeEc = null;
    target.mTwoEc = null;
    target.mOneEc = null;
    target.mSixTunedEc = null;
    target.mFiveTunedEc = null;
    target.mFourTunedEc = null;
    target.mThreeTunedEc = null;
    target.mTwoTunedEc = null;
    target.mOneTunedEc = null;
    target.mPopup = null;
    target.mRightNoteGif = null;
    target.mRightNote = null;
    target.mRightNoteLayout = null;
    target.mSwipeLeft = null;
    target.mSwipeRight = null;
    target.mGraphImage = null;
    target.mGraphLayout = null;
    target.mNotesRadioGroup = null;
    target.mOneLayout = null;
    target.mTwoLayout = null;
    target.mThreeLayout = null;
    target.mFourLayout = null;
    target.mFiveLayout = null;
    target.mSixLayout = null;
    target.tunedText = null;
    target.mAcousticBassLayout = null;
    target.mAcousticBassImage = null;
    target.mOneAcBass = null;
    target.mTwoAcBass = null;
    target.mThreeAcBass = null;
    target.mFourAcBass = null;
    target.mOneTunedAcBass = null;
    target.mTwoTunedAcBass = null;
    target.mThreeTunedAcBass = null;
    target.mFourTunedAcBass = null;
    target.mElectricBassLayout = null;
    target.mElectricBassImage = null;
    target.mOneEcBass = null;
    target.mTwoEcBass = null;
    target.mThreeEcBass = null;
    target.mFourEcBass = null;
    target.mOneTunedEcBass = null;
    target.mTwoTunedEcBass = null;
    target.mThreeTunedEcBass = null;
    target.mFourTunedEcBass = null;
    target.mNotesRadioGroupBass = null;
    target.mOneLayoutBass = null;
    target.mTwoLayoutBass = null;
    target.mThreeLayoutBass = null;
    target.mFourLayoutBass = null;
    target.mFiveLayoutBass = null;
    target.mSixLayoutBass = null;
    target.mFiveAcBass = null;
    target.mSixAcBass = null;
    target.mSixTunedAcBass = null;
    target.mFiveTunedAcBass = null;
    target.mFiveEcBass = null;
    target.mSixEcBass = null;
    target.mSixTunedEcBass = null;
    target.mFiveTunedEcBass = null;
    target.pin = null;
    target.pinLayout = null;
    target.plotScrollView = null;
    target.plotView = null;
    target.pinText = null;
    target.guitarLayout = null;
    target.bassLayout = null;
    target.bottomNavigation = null;

    // Setting the listeners to null removes the anonymous listener objects, which hold the
    // activity. Only then are the stored views dropped, so neither view keeps a path back to the
    // activity.
    viewBackArrow.setOnClickListener(null);
    viewBackArrow = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
  }
}
