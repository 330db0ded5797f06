/*
 * Attaches the review row's view fields: the constructor finds each required view by id in the
 * inflated row and casts it to the declared widget type, and unbind clears them. The holder may
 * use its fields only after this binding, and each binding can be unbound once.
 */
package com.nortaza.courses.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class ReviewFeedbackAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in; unbind sets this to null so that a repeated call is detected.
   */
  private ReviewFeedbackAdapter.ViewHolder target;

  @UiThread
  public ReviewFeedbackAdapter$ViewHolder_ViewBinding(ReviewFeedbackAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view's class does not
    // match, naming the quoted field in the message.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvReviewDesc = Utils.findRequiredViewAsType(source, R.id.tvReviewDesc, "field 'tvReviewDesc'", TextView.class);
    target.tvReviewDate = Utils.findRequiredViewAsType(source, R.id.tvReviewDate, "field 'tvReviewDate'", TextView.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tvYes, "field 'tvYes'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TextView.class);
    target.layoutUpdateHelpful = Utils.findRequiredViewAsType(source, R.id.layoutUpdateHelpful, "field 'layoutUpdateHelpful'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewFeedbackAdapter.ViewHolder target = this.target;
    // Fails on a second call rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the row's views.
    target.tvUserName = null;
    target.tvReviewDesc = null;
    target.tvReviewDate = null;
    target.imgMenu = null;
    target.imgUser = null;
    target.tvYes = null;
    target.tvNo = null;
    target.layoutUpdateHelpful = null;
  }
}
