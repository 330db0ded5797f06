/*
 * Connects a ReviewSortingDialog to its content view. The required sorting RadioGroup is stored in
 * the dialog's radioGroup field, and close-button clicks call onCloseClick through a debouncing
 * listener. unbind clears the field and the listener, and a second unbind throws
 * IllegalStateException.
 */
package com.nortaza.courses.coursesreviews;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class ReviewSortingDialog_ViewBinding implements Unbinder {
  private ReviewSortingDialog target;

  /**
   * Kept only so unbind can take the close button's click listener off.
   */
  private View closeView;

  public ReviewSortingDialog_ViewBinding(final ReviewSortingDialog target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.sorting_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReviewSortingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
