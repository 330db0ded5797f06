/*
 * Defines the two sides of the course browsing screen: the Presenter starts network requests, and
 * the View receives each result through its own method. The View also inherits the shared loader,
 * error and session methods from BaseView. Each Presenter method pairs with one or two View
 * methods, for example addCourseToBookMark with onBookmarkedSuccess.
 */
package com.nortaza.courses.browse;

import com.nortaza.courses.BaseView;
import com.nortaza.models.premiumsongs.Data;
import com.nortaza.models.premiumsongs.DataResponse;
import com.nortaza.network.responseModels.courses.CourseModel;
import com.nortaza.network.responseModels.courses.CourseTags;

import java.util.List;

public interface BrowseCourseContract {

    interface Presenter {
        void getIsEmailRegisterOrNot(String emailId);

        void generateMagicLink(String email, String emailVerfied);

        void generateMagicLinkForLoggedInUser();

        void getCourseContentFeeds(boolean isInstrumentFilter, int pageNo, int limit, String searchText, List<String> tagIds, List<String> curatorId, List<String> ageIds, boolean showLoader, String sortBy);

        void addCourseToBookMark(String courseId);

        void getCourseTags();

        void removeFromBookmarkList(String courseId);
    }

    interface View extends BaseView {
        void showResponseEmailRegistredOrNot(String emailId, Data data);

        void responseGenerateMagicLinkGuestUser(String email, String message, String emailVerfied);

        void responseToast(String message);

        void responseGenerateMagicLink(DataResponse data);

        /**
         * In BrowseCoursePresenter the second argument carries a cookie string read from the
         * response headers.
         */
        void showCourseContentFeed(CourseModel courseModel, String apkPolicy);

        void onBookmarkedSuccess(String courseId);

        void showCourseTags(List<CourseTags> courseTagsList);

        void onBookmarkRemovedSuccess(String courseId);
    }
}
