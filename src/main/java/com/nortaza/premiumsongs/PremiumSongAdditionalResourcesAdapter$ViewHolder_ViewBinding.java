/*
 * Assigns the four views of one additional-resource row to the ViewHolder's fields by resource id,
 * and unbind sets those fields back to null. This binding attaches no click listeners.
 */
package com.nortaza.premiumsongs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class PremiumSongAdditionalResourcesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PremiumSongAdditionalResourcesAdapter.ViewHolder target;

  public PremiumSongAdditionalResourcesAdapter$ViewHolder_ViewBinding(PremiumSongAdditionalResourcesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing any of these ids makes the holder's
    // construction fail with an error naming the field.
    target.cardViewFileType = Utils.findRequiredViewAsType(source, R.id.card_view_file_type, "field 'cardViewFileType'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgResourceType = Utils.findRequiredViewAsType(source, R.id.img_resource_type, "field 'imgResourceType'", ImageView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied locally before being cleared, so a second unbind finds null and throws
    // IllegalStateException.
    PremiumSongAdditionalResourcesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViewFileType = null;
    target.tvTitle = null;
    target.imgResourceType = null;
    target.tvSize = null;
  }
}
