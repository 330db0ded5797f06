/*
 * Requests the presenter serves: a curator's profile and courses, by id.
 */
package com.nortaza.courses.curatorprofile;

public interface CuratorProfileContract$Presenter {
    void getCuratorProfile(String curatorId);
    void getCuratorCourses(String curatorId);
}
