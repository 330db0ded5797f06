/*
 * Binds the activity's player view and progress bar by id from the given view tree, failing if
 * either is missing; unbind clears both fields and the target.
 */
package com.nortaza.courses.previewplayer;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class PreviewPlayerActivity_ViewBinding implements Unbinder {
  private PreviewPlayerActivity target;

  public PreviewPlayerActivity_ViewBinding(PreviewPlayerActivity target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PreviewPlayerActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.progressBar = null;
  }
}
