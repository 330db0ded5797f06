/*
 * Connects SubMenuFragment's seven annotated view fields to views in an inflated layout and clears
 * them again on unbind. The constructor runs when ButterKnife.bind is called in onCreateView. Each
 * lookup names the field so a failed lookup can report it. unbind nulls the same seven fields.
 */
package com.nortaza.bottomlayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class SubMenuFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private SubMenuFragment target;

  public SubMenuFragment_ViewBinding(SubMenuFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imageViewMainMenu = Utils.findRequiredViewAsType(source, R.id.imageViewMainMenu, "field 'imageViewMainMenu'", ImageView.class);
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubMenuFragment target = this.target;
    // A second unbind call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of a destroyed layout.
    target.mToolbar = null;
    target.recyclerView = null;
    target.imageViewMainMenu = null;
    target.tvNotificationCount = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.mTitle = null;
  }
}
