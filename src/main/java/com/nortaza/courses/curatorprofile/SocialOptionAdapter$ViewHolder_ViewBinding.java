/*
 * Connects SocialOptionAdapter.ViewHolder to its row layout. The constructor looks up the required
 * imgSocial view in the source view and stores it on the holder. unbind clears that field and the
 * stored holder, so a second unbind throws IllegalStateException.
 */
package com.nortaza.courses.curatorprofile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class SocialOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SocialOptionAdapter.ViewHolder target;

  @UiThread
  public SocialOptionAdapter$ViewHolder_ViewBinding(SocialOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgSocial = Utils.findRequiredViewAsType(source, R.id.imgSocial, "field 'imgSocial'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialOptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSocial = null;
  }
}
