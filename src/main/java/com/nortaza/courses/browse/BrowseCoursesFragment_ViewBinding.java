/*
 * Connects the browse screen's views to fields of BrowseCoursesFragment and routes clicks on the
 * filter, sort, clear and subscribe views to the fragment's single onClick, which tells them apart
 * by the clicked view. References to those four clickable views are kept beside the target so
 * unbind can detach their listeners as well as null the fields. The constructor must run after the
 * layout is inflated. Unbind may run only once, because a second call finds no target and throws.
 */
package com.nortaza.courses.browse;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class BrowseCoursesFragment_ViewBinding implements Unbinder {
  private BrowseCoursesFragment target;

  /**
   * Held only so unbind can remove the listener; the sort, clear and subscribe view fields below
   * serve the same purpose.
   */
  private View imgFilterView;

  private View imgSortView;

  private View imgClearView;

  private View btnSubscribeView;

  @UiThread
  public BrowseCoursesFragment_ViewBinding(final BrowseCoursesFragment target, View source) {
    this.target = target;

    target.rvCourseBrowse = Utils.findRequiredViewAsType(source, R.id.rv_course_browse, "field 'rvCourseBrowse'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    // The lookup and the cast are split so one view reference serves both the field and the
    // listener; a missing view, or one of the wrong type, fails here with a message naming the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.imgFilter, "field 'imgFilter' and method 'onClick'");
    target.imgFilter = Utils.castView(view, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
    imgFilterView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops a repeat click arriving
    // before the previous one has been handled, and then reach the fragment's onClick with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSort, "field 'imgSort' and method 'onClick'");
    target.imgSort = Utils.castView(view, R.id.imgSort, "field 'imgSort'", ImageView.class);
    imgSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvtTags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tvtTags'", TextView.class);
    target.layoutSubscribeNow = Utils.findRequiredViewAsType(source, R.id.layout_subscribe_now, "field 'layoutSubscribeNow'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgClear, "field 'imgClear' and method 'onClick'");
    target.imgClear = Utils.castView(view, R.id.imgClear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutRecycleView = Utils.findRequiredViewAsType(source, R.id.layout_recycle_view, "field 'layoutRecycleView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btnSubscribe' and method 'onClick'");
    target.btnSubscribe = Utils.castView(view, R.id.btn_subscribe, "field 'btnSubscribe'", Button.class);
    btnSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutSubscribeNow1 = Utils.findRequiredViewAsType(source, R.id.layout_subscribe_now1, "field 'layoutSubscribeNow1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseCoursesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding spent before any field is touched.
    this.target = null;

    target.rvCourseBrowse = null;
    target.etSearch = null;
    target.imgFilter = null;
    target.imgSort = null;
    target.tvtTags = null;
    target.layoutSubscribeNow = null;
    target.swipeRefreshLayout = null;
    target.tvNoData = null;
    target.imgClear = null;
    target.layoutRecycleView = null;
    target.btnSubscribe = null;
    target.layoutSubscribeNow1 = null;

    // Removing the listeners stops the held views from calling into the fragment after unbind.
    imgFilterView.setOnClickListener(null);
    imgFilterView = null;
    imgSortView.setOnClickListener(null);
    imgSortView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    btnSubscribeView.setOnClickListener(null);
    btnSubscribeView = null;
  }
}
