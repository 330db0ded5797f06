/*
 * Binds the lesson player screen's player view and progress bar from a root view into the
 * activity's fields, and sets both fields back to null on unbind.
 */
package com.nortaza.courses.lessonplayer;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class LessonPlayerActivity_ViewBinding implements Unbinder {
  private LessonPlayerActivity target;

  public LessonPlayerActivity_ViewBinding(LessonPlayerActivity target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LessonPlayerActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.progressBar = null;
  }
}
