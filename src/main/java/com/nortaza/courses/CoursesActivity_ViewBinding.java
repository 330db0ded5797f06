/*
 * Connects CoursesActivity's annotated fields and click method to the views in its layout. The
 * constructor looks up each required view, assigns the four fields and attaches a click forwarder
 * to the four clickable views, with the title serving as both a field and a click target. It keeps
 * those four views so unbind can detach their listeners and clear every reference, and unbind may
 * run only once.
 */
package com.nortaza.courses;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.google.android.material.tabs.TabLayout;

public class CoursesActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private CoursesActivity target;

    /**
     * Each of these holds a clickable view so that unbind can remove its listener.
     */
    private View view7f0a04de;

    private View view7f0a0086;

    private View view7f0a042c;

    private View view7f0a0237;

    @UiThread
    public CoursesActivity_ViewBinding(final CoursesActivity target, View source) {
        this.target = target;

        View view;
        // The required lookup fails with the quoted description when the layout lacks the view.
        view = Utils.findRequiredView(source, R.id.title, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = Utils.castView(view, R.id.title, "field 'tvTitle'", TextView.class);
        view7f0a04de = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onClick,
        // which then switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onClick'");
        view7f0a0086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onClick'");
        view7f0a042c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_notification, "method 'onClick'");
        view7f0a0237 = view;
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
        CoursesActivity target = this.target;
        // A second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tabLayout = null;
        target.pager = null;
        target.tvNotificationCount = null;

        // Listeners are removed before the references are dropped, so the views no longer reach
        // the activity.
        view7f0a04de.setOnClickListener(null);
        view7f0a04de = null;
        view7f0a0086.setOnClickListener(null);
        view7f0a0086 = null;
        view7f0a042c.setOnClickListener(null);
        view7f0a042c = null;
        view7f0a0237.setOnClickListener(null);
        view7f0a0237 = null;
    }
}
