/*
 * Looks up every view of a course row in the inflated row view and stores each in the matching
 * field of the row holder, and unbind nulls the same fields so the holder stops keeping the row's
 * views. The constructor must run before the adapter touches any holder field. Unbind can run only
 * once: it clears target first, so a repeat call throws. A view missing from the layout or of the
 * wrong type makes the lookup fail at construction rather than leaving a null field.
 */
package com.nortaza.courses.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.CirclePageIndicator;

public class BrowseCoursesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null value doubles as the
   * already-unbound marker.
   */
  private BrowseCoursesAdapter.ViewHolder target;

  @UiThread
  public BrowseCoursesAdapter$ViewHolder_ViewBinding(BrowseCoursesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup carries the field name in its message, so a missing or wrongly typed view in the
    // row layout is reported by that name.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'pagerIndicator'", CirclePageIndicator.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvWatched = Utils.findRequiredViewAsType(source, R.id.tv_watched, "field 'tvWatched'", TextView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvLearnMore = Utils.findRequiredViewAsType(source, R.id.tv_learn_more, "field 'tvLearnMore'", TextView.class);
    target.imgAuthour = Utils.findRequiredViewAsType(source, R.id.img_authour, "field 'imgAuthour'", ImageView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.imageViewBookmark = Utils.findRequiredViewAsType(source, R.id.imageView_bookmark, "field 'imageViewBookmark'", ImageView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.layoutCurator = Utils.findRequiredViewAsType(source, R.id.layout_curator, "field 'layoutCurator'", RelativeLayout.class);
    target.tvCourseTags = Utils.findRequiredViewAsType(source, R.id.tv_course_tags, "field 'tvCourseTags'", TextView.class);
    target.layoutBanner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layoutBanner'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseCoursesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the lookups in the constructor, so a field added there must also be nulled
    // here.
    target.pager = null;
    target.pagerIndicator = null;
    target.tvCost = null;
    target.tvDuration = null;
    target.tvWatched = null;
    target.tvLikes = null;
    target.tvTitle = null;
    target.tvAuthorName = null;
    target.tvDesc = null;
    target.tvLearnMore = null;
    target.imgAuthour = null;
    target.ivBanner = null;
    target.imageViewBookmark = null;
    target.layoutContent = null;
    target.layoutCurator = null;
    target.tvCourseTags = null;
    target.layoutBanner = null;
  }
}
