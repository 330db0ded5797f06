/*
 * Wires SubItemAdapter.ViewHolder to its row. The constructor looks up the icon and title views by
 * id and stores them in the holder, failing with a message that names the field if a view is
 * missing or of the wrong type. unbind clears both fields.
 */
package com.nortaza.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class SubItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubItemAdapter.ViewHolder target;

  public SubItemAdapter$ViewHolder_ViewBinding(SubItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgSubmenu = Utils.findRequiredViewAsType(source, R.id.imgSubmenu, "field 'imgSubmenu'", ImageView.class);
    target.tvSubmenu = Utils.findRequiredViewAsType(source, R.id.tvSubmenu, "field 'tvSubmenu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubItemAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSubmenu = null;
    target.tvSubmenu = null;
  }
}
