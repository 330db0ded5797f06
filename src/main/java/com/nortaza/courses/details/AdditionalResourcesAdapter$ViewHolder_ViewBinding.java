/*
 * Connects AdditionalResourcesAdapter.ViewHolder to its row layout by looking up four required
 * views in the source view and storing them on the holder. unbind nulls those fields and the
 * stored holder, so a second call throws IllegalStateException.
 */
package com.nortaza.courses.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class AdditionalResourcesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdditionalResourcesAdapter.ViewHolder target;

  @UiThread
  public AdditionalResourcesAdapter$ViewHolder_ViewBinding(AdditionalResourcesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view is not of the given class, so the layout and the holder fields must change
    // together.
    target.cardViewFileType = Utils.findRequiredViewAsType(source, R.id.cardViewFileType, "field 'cardViewFileType'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgResourceType = Utils.findRequiredViewAsType(source, R.id.imgResourceType, "field 'imgResourceType'", ImageView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalResourcesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViewFileType = null;
    target.tvTitle = null;
    target.imgResourceType = null;
    target.tvSize = null;
  }
}
