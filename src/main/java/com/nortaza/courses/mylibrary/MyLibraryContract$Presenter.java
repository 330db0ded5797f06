/*
 * Contract for asking for one page of library courses.
 */
package com.nortaza.courses.mylibrary;

public interface MyLibraryContract$Presenter {
    void getCourseContentFeeds(int pageNo, int limit, boolean showLoader);
}
