/*
 * Finds the pager and the video view by id in the given root view and assigns them to the
 * activity's fields. unbind clears them, and a second unbind throws IllegalStateException.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.CustomViewPager;

public class OnBoardingActivity_ViewBinding implements Unbinder {
  private OnBoardingActivity target;

  public OnBoardingActivity_ViewBinding(OnBoardingActivity target, View source) {
    this.target = target;

    target.mBOardingViewPager = Utils.findRequiredViewAsType(source, R.id.mBOardingViewPager, "field 'mBOardingViewPager'", CustomViewPager.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    OnBoardingActivity target = this.target;
    // target is set to null right after this check, so any repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBOardingViewPager = null;
    target.videoView = null;
  }
}
