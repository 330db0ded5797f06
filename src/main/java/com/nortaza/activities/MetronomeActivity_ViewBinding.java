/*
 * Connects `MetronomeActivity`'s fields to views found under the given root and wires its click
 * handlers. The title and `btnBack` both call `onBackArrowClick`, `button_start` calls
 * `onStartButtonClick`, and `ivSetting` calls `onSettingClick`. Each lookup throws if the view is
 * missing or of the wrong type, and the message names the field or method concerned. `unbind`
 * clears the fields and detaches every listener. It can run only once.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;
import com.shawnlin.numberpicker.NumberPicker;

public class MetronomeActivity_ViewBinding implements Unbinder {
  /**
   * Held until `unbind`, which sets it to null to mark the bindings as cleared.
   */
  private MetronomeActivity target;

  /**
   * These view fields are kept only so `unbind` can detach their click listeners.
   */
  private View view7f0a04de;

  private View view7f0a0086;

  private View view7f0a042c;

  private View view7f0a046b;

  public MetronomeActivity_ViewBinding(final MetronomeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // One lookup serves both the `mTitle` field and a click handler, so tapping the title acts
    // like the back arrow.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onBackArrowClick'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", GothamTextViewBook.class);
    view7f0a04de = view;
    // Clicks go through `DebouncingOnClickListener`, which lets one click through and drops
    // further debounced clicks until the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    target.imageViewNeedle = Utils.findRequiredViewAsType(source, R.id.imageView_needle, "field 'imageViewNeedle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_start, "field 'buttonStart' and method 'onStartButtonClick'");
    target.buttonStart = Utils.castView(view, R.id.button_start, "field 'buttonStart'", TextView.class);
    view7f0a046b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartButtonClick();
      }
    });
    target.radioGroupBar = Utils.findRequiredViewAsType(source, R.id.radioGroup_bar, "field 'radioGroupBar'", RadioGroup.class);
    target.pickerBeats = Utils.findRequiredViewAsType(source, R.id.picker_beats, "field 'pickerBeats'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackArrowClick'");
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onSettingClick'");
    view7f0a042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
  }

  @Override
  public void unbind() {
    MetronomeActivity target = this.target;
    // A second call fails here, because the first call nulled `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.imageViewNeedle = null;
    target.buttonStart = null;
    target.radioGroupBar = null;
    target.pickerBeats = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    view7f0a04de.setOnClickListener(null);
    view7f0a04de = null;
    view7f0a046b.setOnClickListener(null);
    view7f0a046b = null;
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
    view7f0a042c.setOnClickListener(null);
    view7f0a042c = null;
  }
}
