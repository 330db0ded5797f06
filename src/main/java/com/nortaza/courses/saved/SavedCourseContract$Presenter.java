/*
 * Operations a saved-courses presenter offers: paged bookmark fetch and bookmark removal.
 */
package com.nortaza.courses.saved;

public interface SavedCourseContract$Presenter {
    void getBookmarkList(int pageNo, int limit, boolean showLoader);
    void removeFromBookmarkList(String courseId);
}
