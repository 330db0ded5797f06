/*
 * Wires the course-details screen's layout to a CourseDetailsActivity. The constructor looks up
 * each required view in the source hierarchy, stores it in the activity's fields, and attaches
 * debounced click listeners that all forward to the activity's single onClick(View). Views that
 * carry a listener are also kept in this object's own fields so unbind() can detach those
 * listeners later. The constructor must run after the layout exists and before the activity reads
 * its view fields. unbind() reverses both steps and can succeed only once per binding.
 */
package com.nortaza.courses.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.CirclePageIndicator;

/**
 * Implements Unbinder so the owner can release every bound view and listener through one unbind()
 * call.
 */
public class CourseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind() runs; a null value marks the binding as already cleared.
   */
  private CourseDetailsActivity target;

  /**
   * Each listener-bearing view is kept here, apart from the activity's field, so unbind() can
   * still reach it after the activity's fields are nulled.
   */
  private View btnBuyNowView;

  private View imageViewBookmarkView;

  private View tvSeeAllReviewsView;

  private View tvMoreView;

  private View imgDownloadView;

  private View btnSubscribeView;

  /**
   * clickTargetA through clickTargetD have no matching activity field, so these are the only
   * references left for detaching their listeners.
   */
  private View clickTargetA;

  private View clickTargetB;

  private View clickTargetC;

  private View clickTargetD;

  /**
   * source is the root searched for every id. Each lookup is required, so a missing id or a view
   * of the wrong class makes the Butter Knife helpers throw, and the quoted string names the field
   * or method in that error.
   */
  public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each listener-bearing lookup before it is cast, stored and
    // given a listener.
    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'pagerIndicator'", CirclePageIndicator.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    // Found as a plain View first and cast afterwards, so one reference can serve the typed field,
    // the saved copy for unbind(), and the listener.
    view = Utils.findRequiredView(source, R.id.btnBuyNow, "field 'btnBuyNow' and method 'onClick'");
    target.btnBuyNow = Utils.castView(view, R.id.btnBuyNow, "field 'btnBuyNow'", TextView.class);
    btnBuyNowView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same target.onClick, so telling the views
        // apart has to happen inside onClick by looking at v.
        target.onClick(v);
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvWatched = Utils.findRequiredViewAsType(source, R.id.tvWatched, "field 'tvWatched'", TextView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tvLikes, "field 'tvLikes'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.imgAuthour = Utils.findRequiredViewAsType(source, R.id.imgAuthour, "field 'imgAuthour'", ImageView.class);
    // toolbarTitle is bound to R.id.title, not to an id matching its name. Renaming either side
    // must keep this pairing intact.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    target.rvChapters = Utils.findRequiredViewAsType(source, R.id.rvChapters, "field 'rvChapters'", RecyclerView.class);
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rvReviews, "field 'rvReviews'", RecyclerView.class);
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layoutBtn, "field 'layoutBtn'", LinearLayout.class);
    target.tvAccessAllLabel = Utils.findRequiredViewAsType(source, R.id.tvAccessAllLabel, "field 'tvAccessAllLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBookmark, "field 'imageViewBookmark' and method 'onClick'");
    target.imageViewBookmark = Utils.castView(view, R.id.imageViewBookmark, "field 'imageViewBookmark'", ImageView.class);
    imageViewBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSeeAllReviews, "field 'tvSeeAllReviews' and method 'onClick'");
    target.tvSeeAllReviews = Utils.castView(view, R.id.tvSeeAllReviews, "field 'tvSeeAllReviews'", TextView.class);
    tvSeeAllReviewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutCourseReview = Utils.findRequiredViewAsType(source, R.id.layoutCourseReview, "field 'layoutCourseReview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgDownload, "field 'imgDownload' and method 'onClick'");
    target.imgDownload = Utils.castView(view, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    imgDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", TextView.class);
    target.tvCourseTags = Utils.findRequiredViewAsType(source, R.id.tvCourseTags, "field 'tvCourseTags'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubscribe, "field 'btnSubscribe' and method 'onClick'");
    // Unlike the other clickable text views, this one is cast to Button. The view at this id must
    // be a Button, or castView throws.
    target.btnSubscribe = Utils.castView(view, R.id.btnSubscribe, "field 'btnSubscribe'", Button.class);
    btnSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id and the next three get a listener but no activity field, so their lookup string
    // names only the method.
    view = Utils.findRequiredView(source, R.id.btnActive2Weeks, "method 'onClick'");
    clickTargetA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWatch2weekTrial, "method 'onClick'");
    clickTargetB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onClick'");
    clickTargetC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_liked, "method 'onClick'");
    clickTargetD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the rest of the method can keep using the activity after the field is
    // cleared.
    CourseDetailsActivity target = this.target;
    // A second call throws here because the first call set target to null. The guard runs before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views. After this, those fields are null and
    // must not be read.
    target.pager = null;
    target.pagerIndicator = null;
    target.tvCost = null;
    target.btnBuyNow = null;
    target.tvDuration = null;
    target.tvWatched = null;
    target.tvLikes = null;
    target.tvTitle = null;
    target.tvAuthorName = null;
    target.tvDesc = null;
    target.imgAuthour = null;
    target.toolbarTitle = null;
    target.rvChapters = null;
    target.rvReviews = null;
    target.layoutBtn = null;
    target.tvAccessAllLabel = null;
    target.imageViewBookmark = null;
    target.tvSeeAllReviews = null;
    target.tvMore = null;
    target.layoutCourseReview = null;
    target.imgDownload = null;
    target.nestedScrollView = null;
    target.tvNotificationCount = null;
    target.tvCourseTags = null;
    target.btnSubscribe = null;

    // Listeners are removed through this object's saved references because the matching activity
    // fields were just nulled. Clearing them also drops each anonymous listener's hold on target.
    btnBuyNowView.setOnClickListener(null);
    btnBuyNowView = null;
    imageViewBookmarkView.setOnClickListener(null);
    imageViewBookmarkView = null;
    tvSeeAllReviewsView.setOnClickListener(null);
    tvSeeAllReviewsView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    imgDownloadView.setOnClickListener(null);
    imgDownloadView = null;
    btnSubscribeView.setOnClickListener(null);
    btnSubscribeView = null;
    clickTargetA.setOnClickListener(null);
    clickTargetA = null;
    clickTargetB.setOnClickListener(null);
    clickTargetB = null;
    clickTargetC.setOnClickListener(null);
    clickTargetC = null;
    clickTargetD.setOnClickListener(null);
    clickTargetD = null;
  }
}
