/*
 * Finds the list, swipe container and empty-state text in the fragment's inflated view and assigns
 * them to its fields, then clears them on unbind.
 */
package com.nortaza.courses.mylibrary;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class MyLibraryCoursesFragment_ViewBinding implements Unbinder {
    private MyLibraryCoursesFragment target;

    public MyLibraryCoursesFragment_ViewBinding(MyLibraryCoursesFragment target, View source) {
        this.target = target;

        // Required lookups throw at bind time if an id is missing or of the wrong type, so the
        // fragment never runs with these fields null before unbind.
        target.rvMyLibrary = Utils.findRequiredViewAsType(source, R.id.rv_my_library, "field 'rvMyLibrary'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        MyLibraryCoursesFragment target = this.target;
        // Calling unbind twice throws, because the first call has already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMyLibrary = null;
        target.swipeRefreshLayout = null;
        target.tvNoData = null;
    }
}
