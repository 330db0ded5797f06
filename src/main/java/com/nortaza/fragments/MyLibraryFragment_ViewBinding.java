/*
 * Connects MyLibraryFragment to its layout. The constructor finds the recycler, progress bar and
 * no-data text by id, failing if any is missing, and stores them in the fragment's fields. It
 * routes taps on the upload button to onUploadClick through a debouncing listener. unbind reverses
 * this by nulling the fields and removing the click listener.
 */
package com.nortaza.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewMedium;

public class MyLibraryFragment_ViewBinding implements Unbinder {
  private MyLibraryFragment target;

  /**
   * Kept so unbind can detach the upload button's listener.
   */
  private View view2131361974;

  @UiThread
  public MyLibraryFragment_ViewBinding(final MyLibraryFragment target, View source) {
    this.target = target;

    View view;
    target.mSongsRecycler = Utils.findRequiredViewAsType(source, R.id.all_songs_recycler, "field 'mSongsRecycler'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", RelativeLayout.class);
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'mNoDataText'", GothamTextViewMedium.class);
    view = Utils.findRequiredView(source, R.id.upload_fab, "method 'onUploadClick'");
    view2131361974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLibraryFragment target = this.target;
    // A second unbind throws, since the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSongsRecycler = null;
    target.mProgressBar = null;
    target.mNoDataText = null;

    view2131361974.setOnClickListener(null);
    view2131361974 = null;
  }
}
