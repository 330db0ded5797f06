/*
 * Puts the help screen's recycler view and toolbar into the activity's fields, and makes a tap on
 * the title view call onBackClick. unbind clears those fields and removes the listener.
 */
package com.nortaza.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    private View view2131363046;

    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        this.target = target;

        View view;
        target.mHelpRecyclerView = Utils.findRequiredViewAsType(source, R.id.helpRecyclerView, "field 'mHelpRecyclerView'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The title view is looked up only for its click, and no activity field holds it, so it is
        // kept here for unbind.
        view = Utils.findRequiredView(source, R.id.tvTitle, "method 'onBackClick'");
        view2131363046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        // Stops a second unbind, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHelpRecyclerView = null;
        target.mToolbar = null;

        view2131363046.setOnClickListener(null);
        view2131363046 = null;
    }
}
