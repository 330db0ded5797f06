/*
 * Stores the required tvName TextView found under the row view in the holder's field, and unbind
 * clears it again. Unbinding twice throws IllegalStateException because the first call nulls
 * target.
 */
package com.nortaza.courses.browse.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class FilterOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterOptionAdapter.ViewHolder target;

  public FilterOptionAdapter$ViewHolder_ViewBinding(FilterOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterOptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
