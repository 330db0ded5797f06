/*
 * Fills the lesson screen's toolbar and pager fields from the layout and clears them in unbind; no
 * click handlers are attached.
 */
package com.nortaza.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.CustomViewPager;

public class LessonsActivity_ViewBinding implements Unbinder {
    private LessonsActivity target;

    public LessonsActivity_ViewBinding(LessonsActivity target, View source) {
        this.target = target;

        // An optional lookup leaves the field null instead of throwing when the layout has no view
        // with that id, so code using mToolbar or mViewPager must allow for null.
        target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewPager = Utils.findOptionalViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        LessonsActivity target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mViewPager = null;
    }
}
