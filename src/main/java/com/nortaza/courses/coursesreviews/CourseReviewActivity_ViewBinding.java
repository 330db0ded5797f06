/*
 * Connects a CourseReviewActivity to its layout. The constructor finds each required view under
 * source, casts it to the field's type and stores it on the activity. It also adds click listeners
 * that call onFilterClick for the filter text and onBack for the back button. The filter view is
 * both a field and a click target, so it is found once and then cast. unbind nulls every field,
 * takes off both listeners, and throws IllegalStateException if it is called again.
 */
package com.nortaza.courses.coursesreviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class CourseReviewActivity_ViewBinding implements Unbinder {
  private CourseReviewActivity target;

  /**
   * Kept so unbind can take the filter view's click listener off.
   */
  private View tvFilterView;

  /**
   * Kept only for unbind; the back button has no field on the activity.
   */
  private View backView;

  public CourseReviewActivity_ViewBinding(final CourseReviewActivity target, View source) {
    this.target = target;

    View view;
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rvReviews, "field 'rvReviews'", RecyclerView.class);
    target.imgNotifcation = Utils.findRequiredViewAsType(source, R.id.imgNotifcation, "field 'imgNotifcation'", ImageView.class);
    target.imageViewSetting = Utils.findRequiredViewAsType(source, R.id.imageViewSetting, "field 'imageViewSetting'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFilter, "field 'tvFilter' and method 'onFilterClick'");
    target.tvFilter = Utils.castView(view, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so
    // quick double taps call onFilterClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    CourseReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReviews = null;
    target.imgNotifcation = null;
    target.imageViewSetting = null;
    target.tvTitle = null;
    target.tvFilter = null;
    target.swipeRefreshLayout = null;

    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
