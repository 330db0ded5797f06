/*
 * Declares both sides of the lesson player screen: the presenter fetches lesson details and
 * reports play percentage and playback time, and the view receives the details with their
 * CloudFront cookies or an authorisation error message.
 */
package com.nortaza.courses.lessonplayer;

import com.nortaza.courses.BaseView;
import com.nortaza.network.responseModels.courses.LessonDetails;

public interface LessonPlayerContract {
    interface Presenter{
        void getLessonDetails(String courseId, String lessonId);
        void updateLessonPlayPercentage(String id, String lessonId, int playPercent);
        void updateActualPlaybackTime(String id, String lessonId, int timeSpent);
    }

    interface View extends BaseView{
        void showLessonDetails(LessonDetails details, String cloudFrontCookies);
        void onNotAuthorised(String errMessage);
    }
}
