/*
 * Connects CuratorProfileFragment to its inflated layout for ButterKnife; ButterKnife.bind in the
 * fragment reaches this class by its name. The constructor looks up each view by id, stores it in
 * the matching fragment field, and attaches click listeners that forward to the fragment's
 * onClick. unbind reverses this by clearing the fields and listeners, and it may run only once.
 * The required-view lookups fail when an id is missing from the layout or a view has a different
 * type, so the layout and the field types must stay in step.
 */
package com.nortaza.bottomlayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class CuratorProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings have already been
   * released.
   */
  private CuratorProfileFragment target;

  /**
   * The four click targets are kept so unbind can remove their listeners: this field holds
   * tv_desc_more, and the next three hold img_new_course, img_settings and img_notification.
   */
  private View view2131363096;

  private View view2131361926;

  private View view2131362860;

  private View view2131362359;

  public CuratorProfileFragment_ViewBinding(final CuratorProfileFragment target, View source) {
    this.target = target;

    // A reused local for each view that needs a listener as well as, or instead of, a field.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tv_notificationCount, "field 'tvNotificationCount'", TextView.class);
    target.rvCourses = Utils.findRequiredViewAsType(source, R.id.rvCourses, "field 'rvCourses'", RecyclerView.class);
    target.rvSocial = Utils.findRequiredViewAsType(source, R.id.rvSocial, "field 'rvSocial'", RecyclerView.class);
    target.imgCurator = Utils.findRequiredViewAsType(source, R.id.img_curator, "field 'imgCurator'", ImageView.class);
    target.tvCuratorName = Utils.findRequiredViewAsType(source, R.id.tv_curator_name, "field 'tvCuratorName'", TextView.class);
    target.tvGuitar = Utils.findRequiredViewAsType(source, R.id.tv_guitar, "field 'tvGuitar'", TextView.class);
    target.tvBass = Utils.findRequiredViewAsType(source, R.id.tv_bass, "field 'tvBass'", TextView.class);
    target.tvUkulele = Utils.findRequiredViewAsType(source, R.id.tv_ukulele, "field 'tvUkulele'", TextView.class);
    target.tvLessonCount = Utils.findRequiredViewAsType(source, R.id.tv_lesson_count, "field 'tvLessonCount'", TextView.class);
    target.tvWatched = Utils.findRequiredViewAsType(source, R.id.tv_watched, "field 'tvWatched'", TextView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.tvAboutDesc = Utils.findRequiredViewAsType(source, R.id.tv_about_desc, "field 'tvAboutDesc'", TextView.class);
    // tv_desc_more is both a field and a click target, so it is found once as a plain View, cast
    // for the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_desc_more, "field 'tvDescMore' and method 'onClick'");
    target.tvDescMore = Utils.castView(view, R.id.tv_desc_more, "field 'tvDescMore'", TextView.class);
    view2131363096 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.tvSocialLabel = Utils.findRequiredViewAsType(source, R.id.tv_socialLabel, "field 'tvSocialLabel'", TextView.class);
    target.tvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'tvVideoCount'", TextView.class);
    target.imgPremiumSong = Utils.findRequiredViewAsType(source, R.id.img_premium_song, "field 'imgPremiumSong'", ImageView.class);
    target.layoutPremiumVideo = Utils.findRequiredViewAsType(source, R.id.layout_premium_video, "field 'layoutPremiumVideo'", LinearLayout.class);
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tvSongTitle'", TextView.class);
    target.rlcourse = Utils.findRequiredViewAsType(source, R.id.rl_course, "field 'rlcourse'", RelativeLayout.class);
    target.tvTitleCourse = Utils.findRequiredViewAsType(source, R.id.tvTitle_course, "field 'tvTitleCourse'", TextView.class);
    target.tvTitleAbout = Utils.findRequiredViewAsType(source, R.id.tv_title_about, "field 'tvTitleAbout'", TextView.class);
    // This view and the next two have no field; they are looked up only to attach a listener, and
    // all of them call the same onClick, which checks the id.
    view = Utils.findRequiredView(source, R.id.img_new_course, "method 'onClick'");
    view2131361926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_settings, "method 'onClick'");
    view2131362860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_notification, "method 'onClick'");
    view2131362359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CuratorProfileFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree; any use of a bound
    // field after this point meets null.
    target.tvTitle = null;
    target.tvNotificationCount = null;
    target.rvCourses = null;
    target.rvSocial = null;
    target.imgCurator = null;
    target.tvCuratorName = null;
    target.tvGuitar = null;
    target.tvBass = null;
    target.tvUkulele = null;
    target.tvLessonCount = null;
    target.tvWatched = null;
    target.tvLikes = null;
    target.tvAboutDesc = null;
    target.tvDescMore = null;
    target.tvNoData = null;
    target.tvSocialLabel = null;
    target.tvVideoCount = null;
    target.imgPremiumSong = null;
    target.layoutPremiumVideo = null;
    target.tvSongTitle = null;
    target.rlcourse = null;
    target.tvTitleCourse = null;
    target.tvTitleAbout = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    view2131363096.setOnClickListener(null);
    view2131363096 = null;
    view2131361926.setOnClickListener(null);
    view2131361926 = null;
    view2131362860.setOnClickListener(null);
    view2131362860 = null;
    view2131362359.setOnClickListener(null);
    view2131362359 = null;
  }
}
