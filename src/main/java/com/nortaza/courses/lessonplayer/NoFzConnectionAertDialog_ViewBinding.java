/*
 * Attaches click handlers to the connection dialog's OK and connect buttons, sends both to its
 * onClick, and removes the handlers on unbind.
 */
package com.nortaza.courses.lessonplayer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class NoFzConnectionAertDialog_ViewBinding implements Unbinder {
  private NoFzConnectionAertDialog target;

  /**
   * The button is kept so that unbind can detach the listener from the same view.
   */
  private View view2131361998;

  private View view2131361997;

  public NoFzConnectionAertDialog_ViewBinding(final NoFzConnectionAertDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onClick'");
    view2131361998 = view;
    // DebouncingOnClickListener filters out quick repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_connect, "method 'onClick'");
    view2131361997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // This dialog has no bound fields to clear, so unbind only removes the listeners; a second
    // call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131361998.setOnClickListener(null);
    view2131361998 = null;
    view2131361997.setOnClickListener(null);
    view2131361997 = null;
  }
}
