/*
 * Callbacks the saved-courses screen receives: a loaded bookmark page with its cookies, or the id
 * of a removed course.
 */
package com.nortaza.courses.saved;

import com.nortaza.courses.BaseView;
import com.nortaza.network.responseModels.courses.CourseModel;

public interface SavedCourseContract$View extends BaseView {
    void showBookmarkList(CourseModel courseDataList,String cloudFrontCookies);
    void onRemovedSuccess(String courseId);
}
