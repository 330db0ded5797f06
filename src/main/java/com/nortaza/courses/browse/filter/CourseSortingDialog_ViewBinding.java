/*
 * Connects a CourseSortingDialog to its views. The constructor stores the required sorting
 * RadioGroup in the dialog's radioGroup field and sends close-button clicks to onCloseClick.
 * unbind undoes both, and a second unbind throws IllegalStateException because target is already
 * null.
 */
package com.nortaza.courses.browse.filter;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class CourseSortingDialog_ViewBinding implements Unbinder {
  private CourseSortingDialog target;

  /**
   * Kept only so unbind can take the click listener off the close button.
   */
  private View view2131362343;

  public CourseSortingDialog_ViewBinding(final CourseSortingDialog target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.sorting_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onCloseClick'");
    view2131362343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    CourseSortingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;

    view2131362343.setOnClickListener(null);
    view2131362343 = null;
  }
}
