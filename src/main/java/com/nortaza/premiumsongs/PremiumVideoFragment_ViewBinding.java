/*
 * Connects PremiumVideoFragment's annotated fields to the views of its layout and routes clicks on
 * five views to the fragment's onClick. The constructor looks up each view by id, and the library
 * fails it when a required view is missing or of the wrong type. The clickable views are kept in
 * fields so their listeners can be detached later. unbind reverses all of this and can run only
 * once per instance.
 */
package com.nortaza.premiumsongs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class PremiumVideoFragment_ViewBinding implements Unbinder {
  private PremiumVideoFragment target;

  /**
   * These five fields hold the views that got click listeners, kept only so that unbind can remove
   * those listeners.
   */
  private View view2131362354;

  private View view2131362347;

  private View view2131363091;

  private View view2131362345;

  private View view2131362360;

  @UiThread
  public PremiumVideoFragment_ViewBinding(final PremiumVideoFragment target, View source) {
    this.target = target;

    View view;
    target.imageViewThumbnail = Utils.findRequiredViewAsType(source, R.id.imageViewThumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.layoutThumbnail = Utils.findRequiredViewAsType(source, R.id.layout_thumbnail, "field 'layoutThumbnail'", RelativeLayout.class);
    // Looked up once as a plain View for the listener, then cast for the typed field.
    view = Utils.findRequiredView(source, R.id.imgLike, "field 'imgLike' and method 'onClick'");
    target.imgLike = Utils.castView(view, R.id.imgLike, "field 'imgLike'", ImageView.class);
    view2131362354 = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDislike, "field 'imgDislike' and method 'onClick'");
    target.imgDislike = Utils.castView(view, R.id.imgDislike, "field 'imgDislike'", ImageView.class);
    view2131362347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_curator_name, "field 'tvCuratorName' and method 'onClick'");
    target.tvCuratorName = Utils.castView(view, R.id.tv_curator_name, "field 'tvCuratorName'", TextView.class);
    view2131363091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRecommendations = Utils.findRequiredViewAsType(source, R.id.tv_recommendations, "field 'tvRecommendations'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgInsturment = Utils.findRequiredViewAsType(source, R.id.imgInsturment, "field 'imgInsturment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgCurator, "field 'imgCurator' and method 'onClick'");
    target.imgCurator = Utils.castView(view, R.id.imgCurator, "field 'imgCurator'", ImageView.class);
    view2131362345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // playButton has no field in the fragment; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.playButton, "method 'onClick'");
    view2131362360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumVideoFragment target = this.target;
    // target is cleared right after this check, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from referring to the views.
    target.imageViewThumbnail = null;
    target.layoutThumbnail = null;
    target.imgLike = null;
    target.imgDislike = null;
    target.tvCuratorName = null;
    target.tvRecommendations = null;
    target.tvTag = null;
    target.tvTitle = null;
    target.imgInsturment = null;
    target.imgCurator = null;

    // Each listener captures target, so removing it stops the views from referring to the
    // fragment.
    view2131362354.setOnClickListener(null);
    view2131362354 = null;
    view2131362347.setOnClickListener(null);
    view2131362347 = null;
    view2131363091.setOnClickListener(null);
    view2131363091 = null;
    view2131362345.setOnClickListener(null);
    view2131362345 = null;
    view2131362360.setOnClickListener(null);
    view2131362360 = null;
  }
}
