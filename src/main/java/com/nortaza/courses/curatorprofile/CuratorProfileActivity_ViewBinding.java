/*
 * Wires CuratorProfileActivity's fields to views in its layout and routes four click targets to
 * its onClick. The constructor looks up each id in source and throws if one is missing or has the
 * wrong type. The four clickable views are also kept in fields so that unbind can strip their
 * listeners. unbind nulls every field and may run only once.
 */
package com.nortaza.courses.curatorprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class CuratorProfileActivity_ViewBinding implements Unbinder {
  private CuratorProfileActivity target;

  /**
   * Holds the tvDescMore view so unbind can remove its listener; the next three fields do the same
   * for the back, settings and notification views.
   */
  private View view2131363096;

  private View view2131361926;

  private View view2131362860;

  private View view2131362359;

  @UiThread
  public CuratorProfileActivity_ViewBinding(final CuratorProfileActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", TextView.class);
    target.rvCourses = Utils.findRequiredViewAsType(source, R.id.rvCourses, "field 'rvCourses'", RecyclerView.class);
    target.rvSocial = Utils.findRequiredViewAsType(source, R.id.rvSocial, "field 'rvSocial'", RecyclerView.class);
    target.imgCurator = Utils.findRequiredViewAsType(source, R.id.imgCurator, "field 'imgCurator'", ImageView.class);
    target.tvCuratorName = Utils.findRequiredViewAsType(source, R.id.tvCuratorName, "field 'tvCuratorName'", TextView.class);
    target.tvGuitar = Utils.findRequiredViewAsType(source, R.id.tvGuitar, "field 'tvGuitar'", TextView.class);
    target.tvBass = Utils.findRequiredViewAsType(source, R.id.tvBass, "field 'tvBass'", TextView.class);
    target.tvUkulele = Utils.findRequiredViewAsType(source, R.id.tvUkulele, "field 'tvUkulele'", TextView.class);
    target.tvLessonCount = Utils.findRequiredViewAsType(source, R.id.tvLessonCount, "field 'tvLessonCount'", TextView.class);
    target.tvWatched = Utils.findRequiredViewAsType(source, R.id.tvWatched, "field 'tvWatched'", TextView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tvLikes, "field 'tvLikes'", TextView.class);
    target.tvAboutDesc = Utils.findRequiredViewAsType(source, R.id.tvAboutDesc, "field 'tvAboutDesc'", TextView.class);
    // tvDescMore is both a bound field and a click target. It is found once as a plain View, then
    // cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tvDescMore, "field 'tvDescMore' and method 'onClick'");
    target.tvDescMore = Utils.castView(view, R.id.tvDescMore, "field 'tvDescMore'", TextView.class);
    view2131363096 = view;
    // DebouncingOnClickListener ignores taps that arrive before the main thread has run again
    // after the previous one. doClick hands the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.tvSocialLabel = Utils.findRequiredViewAsType(source, R.id.tvSocialLabel, "field 'tvSocialLabel'", TextView.class);
    target.tvVideoCount = Utils.findRequiredViewAsType(source, R.id.tvVideoCount, "field 'tvVideoCount'", TextView.class);
    target.imgPremiumSong = Utils.findRequiredViewAsType(source, R.id.imgPremiumSong, "field 'imgPremiumSong'", ImageView.class);
    target.layoutPremiumVideo = Utils.findRequiredViewAsType(source, R.id.layoutPremiumVideo, "field 'layoutPremiumVideo'", LinearLayout.class);
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tvSongTitle, "field 'tvSongTitle'", TextView.class);
    target.rlcourse = Utils.findRequiredViewAsType(source, R.id.rlcourse, "field 'rlcourse'", RelativeLayout.class);
    target.tvTitleCourse = Utils.findRequiredViewAsType(source, R.id.tvTitleCourse, "field 'tvTitleCourse'", TextView.class);
    target.tvTitleAbout = Utils.findRequiredViewAsType(source, R.id.tvTitleAbout, "field 'tvTitleAbout'", TextView.class);
    // Back, settings and notification have no field; they are looked up only to attach the same
    // onClick forwarding.
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onClick'");
    view2131361926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewSettings, "method 'onClick'");
    view2131362860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgNotification, "method 'onClick'");
    view2131362359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CuratorProfileActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Detaching the listeners means these views no longer reference the activity through their
    // click handlers.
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
