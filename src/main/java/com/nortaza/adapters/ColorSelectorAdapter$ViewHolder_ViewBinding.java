/*
 * Binds the fields of ColorSelectorAdapter.ViewHolder to the views in one row by id, and fails
 * fast when a required view is missing. Clicks on the colour view reach onColorClick through a
 * debouncing listener. unbind clears the fields and the listener. Calling unbind a second time
 * throws IllegalStateException.
 */
package com.nortaza.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class ColorSelectorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColorSelectorAdapter.ViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view28;

  public ColorSelectorAdapter$ViewHolder_ViewBinding(final ColorSelectorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.textViewNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'textViewNote'", TextView.class);
    target.textViewNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'textViewNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.color, "field 'colorView' and method 'onColorClick'");
    target.colorView = view;
    view28 = view;
    // The debouncing listener drops rapid repeat clicks before calling onColorClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorClick();
      }
    });
  }

  @Override
  public void unbind() {
    ColorSelectorAdapter.ViewHolder target = this.target;
    // target is set to null below, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewNote = null;
    target.textViewNum = null;
    target.colorView = null;

    view28.setOnClickListener(null);
    view28 = null;
  }
}
