/*
 * Links a PartnerAppsAdapter view holder to its row views. The constructor finds three required
 * views by id in the row and stores them in the holder's fields with the expected types. unbind
 * clears those fields and its own link to the holder. A second call to unbind throws, because the
 * link is already null.
 */
package com.nortaza.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewMedium;

public class PartnerAppsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PartnerAppsAdapter.ViewHolder target;

  public PartnerAppsAdapter$ViewHolder_ViewBinding(PartnerAppsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImage'", ImageView.class);
    target.mImageName = Utils.findRequiredViewAsType(source, R.id.img_name, "field 'mImageName'", GothamTextViewMedium.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PartnerAppsAdapter.ViewHolder target = this.target;
    // Setting target to null is what makes a repeat call fail here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mImageName = null;
    target.mLayout = null;
  }
}
