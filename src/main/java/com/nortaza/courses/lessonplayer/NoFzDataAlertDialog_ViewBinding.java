/*
 * Wires the data dialog's OK button to its onClick through a debouncing listener and detaches it
 * on unbind.
 */
package com.nortaza.courses.lessonplayer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class NoFzDataAlertDialog_ViewBinding implements Unbinder {
  private NoFzDataAlertDialog target;

  private View view2131361998;

  public NoFzDataAlertDialog_ViewBinding(final NoFzDataAlertDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onClick'");
    view2131361998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws because target is cleared first; the stored button reference lets the
    // same listener be removed.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131361998.setOnClickListener(null);
    view2131361998 = null;
  }
}
