/*
 * Looks up the five views of an IntroductionVideoAdapter video row by id, stores them in the
 * holder's fields, and nulls them all again on unbind.
 */
package com.nortaza.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;

public class IntroductionVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IntroductionVideoAdapter.ViewHolder target;

    public IntroductionVideoAdapter$ViewHolder_ViewBinding(IntroductionVideoAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup is required. A missing id or a view of another type fails here, with the
        // quoted field name in the message, rather than leaving a null field.
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", GothamTextViewBook.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", GothamTextViewBook.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", GothamTextViewBook.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    }

    public void unbind() {
        IntroductionVideoAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first call has already cleared the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvDesc = null;
        target.tvTime = null;
        target.tvDuration = null;
        target.ivPlay = null;
        target.ivThumbnail = null;
    }
}
