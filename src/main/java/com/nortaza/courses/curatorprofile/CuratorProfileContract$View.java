/*
 * Callbacks the presenter uses to deliver a profile, courses or a not-found result, plus the
 * Context it needs for network checks.
 */
package com.nortaza.courses.curatorprofile;

import com.nortaza.courses.BaseView;
import com.nortaza.network.responseModels.courses.CourseModel;
import com.nortaza.network.responseModels.courses.CuratorProfile;

public interface CuratorProfileContract$View extends BaseView {
    void showCuratorProfile(CuratorProfile curatorProfile);
    void showCourses(CourseModel courseData);
    void showProfileNotFound();
    android.content.Context getContext();
}
