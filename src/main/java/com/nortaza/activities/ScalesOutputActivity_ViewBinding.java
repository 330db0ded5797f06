/*
 * Binds the single scaleOutput text view into ScalesOutputActivity, failing if the layout lacks it
 * or it is not a TextView, and clears the field on unbind.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.nortaza.R;

public class ScalesOutputActivity_ViewBinding implements Unbinder {
  private ScalesOutputActivity target;

  public ScalesOutputActivity_ViewBinding(ScalesOutputActivity target, View source) {
    this.target = target;

    target.scaleOutput = Utils.findRequiredViewAsType(source, R.id.scale_output, "field 'scaleOutput'", TextView.class);
  }

  @Override
  public void unbind() {
    ScalesOutputActivity target = this.target;
    // A second unbind throws, because the target reference was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scaleOutput = null;
  }
}
