/*
 * Contract for the screen that receives a loaded course page together with its cookie string.
 */
package com.nortaza.courses.mylibrary;

import com.nortaza.courses.BaseView;
import com.nortaza.network.responseModels.courses.CourseModel;

public interface MyLibraryContract$View extends BaseView {
    void showCourseContentFeed(CourseModel model, String cloudfrontCookies);
}
