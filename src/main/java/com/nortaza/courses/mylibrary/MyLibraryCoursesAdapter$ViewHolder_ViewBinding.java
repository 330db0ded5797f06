/*
 * Looks up the four text views of a course row and stores them in the holder, then nulls them on
 * unbind so the holder keeps no view references.
 */
package com.nortaza.courses.mylibrary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class MyLibraryCoursesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyLibraryCoursesAdapter.ViewHolder target;

    public MyLibraryCoursesAdapter$ViewHolder_ViewBinding(MyLibraryCoursesAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type throws right here,
        // during holder construction, not later at bind time.
        target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvDuration'", TextView.class);
        target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
        target.tvNumLessons = Utils.findRequiredViewAsType(source, R.id.tv_num_lessons, "field 'tvNumLessons'", TextView.class);
    }

    @Override
    public void unbind() {
        MyLibraryCoursesAdapter.ViewHolder target = this.target;
        // The target is cleared before the fields are, so any repeat unbind hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLessonName = null;
        target.tvDuration = null;
        target.tvPercentage = null;
        target.tvNumLessons = null;
    }
}
