/*
 * Binds the light-show screen's toolbar, title and grid into the activity, and connects the back
 * arrow and settings views to onBackArrowClick and onSettingClick. Every lookup is required, so a
 * layout missing any of these ids makes construction throw. unbind undoes both the field
 * assignments and the listeners.
 */
package com.nortaza.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;

public class LightShowActivity_ViewBinding implements Unbinder {
    private LightShowActivity target;

    /**
     * The two clickable views are kept here because the activity has no field for them, and unbind
     * needs them to remove the listeners.
     */
    private View view2131361926;
    private View view2131362860;

    public LightShowActivity_ViewBinding(final LightShowActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", GothamTextViewBook.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lightShowRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.arrow_back, "method 'onBackArrowClick'");
        view2131361926 = view;
        // The debouncing listener ignores a click that follows another too closely, so a quick
        // double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackArrowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings, "method 'onSettingClick'");
        view2131362860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingClick();
            }
        });
    }

    @Override
    public void unbind() {
        LightShowActivity target = this.target;
        // Calling unbind again throws, since target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTitle = null;
        target.mRecyclerView = null;

        view2131361926.setOnClickListener(null);
        view2131361926 = null;
        view2131362860.setOnClickListener(null);
        view2131362860 = null;
    }
}
