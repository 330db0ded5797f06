/*
 * Binds the spinner view of a loading row to its holder, and clears that binding on unbind.
 */
package com.nortaza.courses.mylibrary;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class MyLibraryCoursesAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
    private MyLibraryCoursesAdapter.ProgressViewHolder target;

    public MyLibraryCoursesAdapter$ProgressViewHolder_ViewBinding(MyLibraryCoursesAdapter.ProgressViewHolder target, View source) {
        this.target = target;

        // Throws at bind time if the inflated layout lacks a ProgressBar with this id.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        MyLibraryCoursesAdapter.ProgressViewHolder target = this.target;
        // A second unbind call fails loudly instead of silently doing nothing, because the target
        // reference is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
