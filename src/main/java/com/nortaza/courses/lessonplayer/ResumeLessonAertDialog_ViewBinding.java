/*
 * Binds the resume dialog's resume button into its buttonResume field, wires both the resume and
 * restart clicks to its onClick, and undoes both on unbind.
 */
package com.nortaza.courses.lessonplayer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class ResumeLessonAertDialog_ViewBinding implements Unbinder {
  private ResumeLessonAertDialog target;

  private View view2131362000;

  private View view2131361999;

  public ResumeLessonAertDialog_ViewBinding(final ResumeLessonAertDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_resume, "field 'buttonResume' and method 'onClick'");
    // The view is looked up once and serves as both the field and the click target; a view with
    // this id that isn't a TextView makes the cast fail here.
    target.buttonResume = Utils.castView(view, R.id.button_resume, "field 'buttonResume'", TextView.class);
    view2131362000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_restart, "method 'onClick'");
    view2131361999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy of target lets its field be cleared after this.target is nulled; a repeated
    // call throws on the next line.
    ResumeLessonAertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonResume = null;

    view2131362000.setOnClickListener(null);
    view2131362000 = null;
    view2131361999.setOnClickListener(null);
    view2131361999 = null;
  }
}
