/*
 * Callback contract that course adapters call when the user taps a course, its curator, its
 * bookmark, or a tag's see-all control.
 */
package com.nortaza.adapters;

import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.network.responseModels.courses.CourseTags;

public interface CourseItemClickListener {
    void seeAll(CourseTags courseTags, int adapterPosition);
    void onCourseClick(CourseData course);
    void onCuratorClick(CourseData courseData);
    void onBookmark(CourseData course);
}
