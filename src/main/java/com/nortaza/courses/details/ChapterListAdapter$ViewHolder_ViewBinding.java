/*
 * Connects ChapterListAdapter.ViewHolder to its row layout by looking up its required text views,
 * images, nested lesson list and header layout in the source view, and storing each on the holder.
 * unbind nulls every field and the stored holder.
 */
package com.nortaza.courses.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class ChapterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChapterListAdapter.ViewHolder target;

  @UiThread
  public ChapterListAdapter$ViewHolder_ViewBinding(ChapterListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field in the
    // message, so the layout and the holder must change together.
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tvLessonName, "field 'tvLessonName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvNumLessons = Utils.findRequiredViewAsType(source, R.id.tvNumLessons, "field 'tvNumLessons'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.imgPlusMinus = Utils.findRequiredViewAsType(source, R.id.imgPlusMinus, "field 'imgPlusMinus'", ImageView.class);
    // rvLessonItems is the RecyclerView that the holder later gives a LinearLayoutManager and a
    // lesson adapter.
    target.rvLessonItems = Utils.findRequiredViewAsType(source, R.id.rvLessonItems, "field 'rvLessonItems'", RecyclerView.class);
    target.imgDownloadChapter = Utils.findRequiredViewAsType(source, R.id.imgDownloadChapter, "field 'imgDownloadChapter'", ImageView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layoutHead, "field 'layoutHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterListAdapter.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail at this check instead of touching a
    // holder whose views are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLessonName = null;
    target.tvDuration = null;
    target.tvNumLessons = null;
    target.tvDesc = null;
    target.imgPlusMinus = null;
    target.rvLessonItems = null;
    target.imgDownloadChapter = null;
    target.layoutHead = null;
  }
}
