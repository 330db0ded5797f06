/*
 * Attaches the lesson row's view fields: the constructor looks up each required view by id in the
 * inflated row and casts it to its widget type, and unbind clears them again. Fields must be bound
 * before the holder uses them, and unbind may run only once per binding.
 */
package com.nortaza.courses.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class LessonItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; unbind sets this to null so that a repeated call can be
   * detected.
   */
  private LessonItemsAdapter.ViewHolder target;

  @UiThread
  public LessonItemsAdapter$ViewHolder_ViewBinding(LessonItemsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and puts the quoted field name in the error message.
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tvLessonName, "field 'tvLessonName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.imgheart = Utils.findRequiredViewAsType(source, R.id.imgheart, "field 'imgheart'", ImageView.class);
    target.imgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tvPercentage, "field 'tvPercentage'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonItemsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.tvLessonName = null;
    target.tvDuration = null;
    target.tvDesc = null;
    target.imgheart = null;
    target.imgDownload = null;
    target.tvPercentage = null;
    target.tvMore = null;
  }
}
