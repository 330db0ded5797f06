/*
 * Connects MetronomeFragment to its inflated layout for ButterKnife. The constructor, reached
 * through ButterKnife.bind in onCreateView, looks up each view by id, casts it into the fragment's
 * fields and installs click listeners that call the fragment's handlers. unbind reverses this by
 * nulling the fields and removing the listeners, and may run only once.
 */
package com.nortaza.bottomlayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;
import com.shawnlin.numberpicker.NumberPicker;

public class MetronomeFragment_ViewBinding implements Unbinder {
    private MetronomeFragment target;

    /**
     * These fields keep each view that received a click listener so unbind can detach it;
     * settingButton is kept only here, with no fragment field.
     */
    private View view2131363038;

    private View view2131361926;

    private View view2131362923;

    private View view2131362860;

    @UiThread
    public MetronomeFragment_ViewBinding(final MetronomeFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw IllegalStateException, carrying the quoted description,
        // when the id is absent from source or the view is of another type, so layout ids and
        // field types must change together.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onBackArrowClick'");
        target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", GothamTextViewBook.class);
        view2131363038 = view;
        // DebouncingOnClickListener drops a click that arrives before the re-enable posted on the
        // previous click has run, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackArrowClick();
            }
        });
        target.imageViewNeedle = Utils.findRequiredViewAsType(source, R.id.imageViewNeedle, "field 'imageViewNeedle'", ImageView.class);
        // The back arrow and the title share onBackArrowClick.
        view = Utils.findRequiredView(source, R.id.backArrow, "field 'backArrow' and method 'onBackArrowClick'");
        target.backArrow = Utils.castView(view, R.id.backArrow, "field 'backArrow'", ImageView.class);
        view2131361926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackArrowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonStart, "field 'buttonStart' and method 'onStartButtonClick'");
        target.buttonStart = Utils.castView(view, R.id.buttonStart, "field 'buttonStart'", TextView.class);
        view2131362923 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartButtonClick();
            }
        });
        target.radioGroupBar = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioGroupBar'", RadioGroup.class);
        target.pickerBeats = Utils.findRequiredViewAsType(source, R.id.pickerBeats, "field 'pickerBeats'", NumberPicker.class);
        view = Utils.findRequiredView(source, R.id.settingButton, "method 'onSettingClick'");
        view2131362860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MetronomeFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views of a layout that has been torn
        // down.
        target.mToolbar = null;
        target.mTitle = null;
        target.imageViewNeedle = null;
        target.backArrow = null;
        target.buttonStart = null;
        target.radioGroupBar = null;
        target.pickerBeats = null;

        view2131363038.setOnClickListener(null);
        view2131363038 = null;
        view2131361926.setOnClickListener(null);
        view2131361926 = null;
        view2131362923.setOnClickListener(null);
        view2131362923 = null;
        view2131362860.setOnClickListener(null);
        view2131362860 = null;
    }
}
