/*
 * Connects NewNotesAndScalesFragment to its inflated layout for ButterKnife. The constructor looks
 * up each required view by id, casts it into the fragment's fields and attaches debouncing click
 * listeners that forward to the fragment's handlers. The bound views include guitar and bass
 * string check boxes, several number pickers, a mode radio group, three radio buttons, a colour
 * selector list, four octave images and the toolbar controls. unbind reverses the work by nulling
 * the fields and detaching every listener, and may run only once per binder.
 */
package com.nortaza.bottomlayout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;
import com.shawnlin.numberpicker.NumberPicker;

public class NewNotesAndScalesFragment_ViewBinding implements Unbinder {
    private NewNotesAndScalesFragment target;

    /**
     * Each of these fields keeps a view that got a click listener so unbind can remove it; the
     * settingButton, reset_color_pref and backArrow views are kept only here, with no fragment
     * field.
     */
    private View view2131362569;

    private View view2131363038;

    private View view2131362840;

    private View view2131363017;

    private View view2131362256;

    private View view2131362204;

    private View view2131362860;

    private View view2131362757;

    private View view2131361926;

    /**
     * Every lookup is required. A missing id or a view of another class throws
     * IllegalStateException, whose message contains the quoted field or method description, so the
     * layout ids and the fragment's field types must change together.
     */
    @UiThread
    public NewNotesAndScalesFragment_ViewBinding(final NewNotesAndScalesFragment target, View source) {
        this.target = target;

        View view;
        // The metronome_notes_scale image is both a fragment field and the click target for
        // onMetronomeClick.
        view = Utils.findRequiredView(source, R.id.metronome_notes_scale, "field 'metronome_notes_scale' and method 'onMetronomeClick'");
        target.metronome_notes_scale = Utils.castView(view, R.id.metronome_notes_scale, "field 'metronome_notes_scale'", ImageView.class);
        view2131362569 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMetronomeClick();
            }
        });
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", Toolbar.class);
        // mNoteName, mRootPicker and mScaleTypePicker are the shawnlin NumberPicker.
        // mVerticalFretPicker is com.nortaza.utils.NumberPicker, a separate class. Changing the
        // layout's view type for any of them fails the cast at bind time.
        target.mNoteName = Utils.findRequiredViewAsType(source, R.id.note_name, "field 'mNoteName'", NumberPicker.class);
        target.mRootPicker = Utils.findRequiredViewAsType(source, R.id.root_picker, "field 'mRootPicker'", NumberPicker.class);
        target.mScaleTypePicker = Utils.findRequiredViewAsType(source, R.id.scale_type_picker, "field 'mScaleTypePicker'", NumberPicker.class);
        // mModeGroup and the layouts below are plain field bindings; this binder attaches no
        // change or click listener to them.
        target.mModeGroup = Utils.findRequiredViewAsType(source, R.id.mode_group, "field 'mModeGroup'", RadioGroup.class);
        target.mNotesScalesLayout = Utils.findRequiredViewAsType(source, R.id.notes_scales, "field 'mNotesScalesLayout'", RelativeLayout.class);
        // The six guitar string check boxes and the six bass ones further down use separate ids,
        // and since all are required, every one of them must be present in the same layout.
        target.stringSix = Utils.findRequiredViewAsType(source, R.id.sixth_string, "field 'stringSix'", CheckBox.class);
        target.stringFive = Utils.findRequiredViewAsType(source, R.id.fifth_string, "field 'stringFive'", CheckBox.class);
        target.stringFour = Utils.findRequiredViewAsType(source, R.id.fourth_string, "field 'stringFour'", CheckBox.class);
        target.stringThree = Utils.findRequiredViewAsType(source, R.id.third_string, "field 'stringThree'", CheckBox.class);
        target.stringTwo = Utils.findRequiredViewAsType(source, R.id.second_string, "field 'stringTwo'", CheckBox.class);
        target.stringOne = Utils.findRequiredViewAsType(source, R.id.first_string, "field 'stringOne'", CheckBox.class);
        // Bound as a RelativeLayout, not a ProgressBar, so the element under progress_bar must be
        // a RelativeLayout or a subclass for the cast to pass.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", RelativeLayout.class);
        target.startingFretLayout = Utils.findRequiredViewAsType(source, R.id.starting_fret_layout, "field 'startingFretLayout'", RelativeLayout.class);
        target.stringSelectorLayout = Utils.findRequiredViewAsType(source, R.id.string_selector_layout, "field 'stringSelectorLayout'", LinearLayout.class);
        target.stringSixForBass = Utils.findRequiredViewAsType(source, R.id.sixth_string_for_bass, "field 'stringSixForBass'", CheckBox.class);
        target.stringFiveForBass = Utils.findRequiredViewAsType(source, R.id.fifth_string_for_bass, "field 'stringFiveForBass'", CheckBox.class);
        target.stringFourForBass = Utils.findRequiredViewAsType(source, R.id.fourth_string_for_bass, "field 'stringFourForBass'", CheckBox.class);
        target.stringThreeForBass = Utils.findRequiredViewAsType(source, R.id.third_string_for_bass, "field 'stringThreeForBass'", CheckBox.class);
        target.stringTwoForBass = Utils.findRequiredViewAsType(source, R.id.second_string_for_bass, "field 'stringTwoForBass'", CheckBox.class);
        target.stringOneForBass = Utils.findRequiredViewAsType(source, R.id.first_string_for_bass, "field 'stringOneForBass'", CheckBox.class);
        target.stringSelectorLayOutForBass = Utils.findRequiredViewAsType(source, R.id.string_selector_layout_for_bass, "field 'stringSelectorLayOutForBass'", LinearLayout.class);
        target.mVerticalFretPicker = Utils.findRequiredViewAsType(source, R.id.vertical_fret_picker, "field 'mVerticalFretPicker'", com.nortaza.utils.NumberPicker.class);
        // The title is both a field and a click target; it and the back arrow bound at the end
        // both call onBackArrowClick.
        view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onBackArrowClick'");
        target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", GothamTextViewBook.class);
        view2131363038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackArrowClick();
            }
        });
        // These three radio buttons are bound as fields only; this binder attaches no listener to
        // them.
        target.mEverything = Utils.findRequiredViewAsType(source, R.id.everything, "field 'mEverything'", RadioButton.class);
        target.mHorizontal = Utils.findRequiredViewAsType(source, R.id.horizontal, "field 'mHorizontal'", RadioButton.class);
        target.mVertical = Utils.findRequiredViewAsType(source, R.id.vertical, "field 'mVertical'", RadioButton.class);
        target.recyclerViewColorSelector = Utils.findRequiredViewAsType(source, R.id.recyclerViewColorSelector, "field 'recyclerViewColorSelector'", RecyclerView.class);
        // All four octave images pass the clicked view to the single onOctaveClick(View), so that
        // one handler receives whichever image was tapped.
        view = Utils.findRequiredView(source, R.id.sec_octave, "field 'secondOctaveImage' and method 'onOctaveClick'");
        target.secondOctaveImage = Utils.castView(view, R.id.sec_octave, "field 'secondOctaveImage'", ImageView.class);
        view2131362840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOctaveClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.third_octave, "field 'thirdOctaveImage' and method 'onOctaveClick'");
        target.thirdOctaveImage = Utils.castView(view, R.id.third_octave, "field 'thirdOctaveImage'", ImageView.class);
        view2131363017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOctaveClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fourth_octave, "field 'fourthOctaveImage' and method 'onOctaveClick'");
        target.fourthOctaveImage = Utils.castView(view, R.id.fourth_octave, "field 'fourthOctaveImage'", ImageView.class);
        view2131362256 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOctaveClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fifth_octave, "field 'fifthOctaveImage' and method 'onOctaveClick'");
        target.fifthOctaveImage = Utils.castView(view, R.id.fifth_octave, "field 'fifthOctaveImage'", ImageView.class);
        view2131362204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOctaveClick(p0);
            }
        });
        // settingButton is bound only for its click handler and has no field on the fragment.
        view = Utils.findRequiredView(source, R.id.settingButton, "method 'onSettingClick'");
        view2131362860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingClick();
            }
        });
        // reset_color_pref is likewise bound only for its click, calling onResetColorPref.
        view = Utils.findRequiredView(source, R.id.reset_color_pref, "method 'onResetColorPref'");
        view2131362757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetColorPref();
            }
        });
        // Unlike the metronome binder, which also stores the back arrow in a field, this one only
        // wires its click.
        view = Utils.findRequiredView(source, R.id.backArrow, "method 'onBackArrowClick'");
        view2131361926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackArrowClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewNotesAndScalesFragment target = this.target;
        // Clearing target before anything else makes a second unbind call throw rather than act on
        // a fragment already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled, so the fragment keeps no reference to views
        // of the torn-down layout.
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

        // Listeners are removed from the nine clickable views before their references are dropped.
        view2131362569.setOnClickListener(null);
        view2131362569 = null;
        view2131363038.setOnClickListener(null);
        view2131363038 = null;
        view2131362840.setOnClickListener(null);
        view2131362840 = null;
        view2131363017.setOnClickListener(null);
        view2131363017 = null;
        view2131362256.setOnClickListener(null);
        view2131362256 = null;
        view2131362204.setOnClickListener(null);
        view2131362204 = null;
        view2131362860.setOnClickListener(null);
        view2131362860 = null;
        view2131362757.setOnClickListener(null);
        view2131362757 = null;
        view2131361926.setOnClickListener(null);
        view2131361926 = null;
    }
}
