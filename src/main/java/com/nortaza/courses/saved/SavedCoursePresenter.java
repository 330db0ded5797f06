/*
 * Turns bookmark listing and removal requests into asynchronous Retrofit calls for the current
 * user and routes each outcome back to the view. Both methods check connectivity first and return
 * early with a no-network message, so offline no loader is shown and no call is made. Every
 * callback hides the loader before branching: a 2xx goes to the success method, a 401 to session
 * timeout, and any other status or transport failure to a generic error. The user id is read from
 * shared preferences through the fragment's activity on each call.
 */
package com.nortaza.courses.saved;

import com.nortaza.courses.CookiesUtils;
import com.nortaza.network.ApiClient;
import com.nortaza.network.MarketPlaceApiService;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.courses.CoursesResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavedCoursePresenter implements SavedCourseContract$Presenter {
    private final SavedCoursesFragment fragment;
    private final SavedCourseContract$View view;

    /**
     * The fragment also serves as the view, so both fields refer to one object; the fragment
     * reference is kept for getActivity() lookups.
     */
    SavedCoursePresenter(SavedCoursesFragment fragment) {
        this.fragment=fragment;
        view=fragment;
    }

    @Override
    public void getBookmarkList(int pageNo,int limit,boolean showLoader) {
        if (!CommonUtilities.isNetworkAvailable(fragment.getActivity())) {
            view.showNoNetworkMessage();
            return;
        }

        // The fragment passes true only on its first load; pull-to-refresh and load-more pass
        // false because they show their own spinners.
        if (showLoader) {
            view.showLoader();
        }

        MarketPlaceApiService apiService=ApiClient.getMarketPlaceApiServce();
        Map<String,Object> map=new HashMap<>();
        // Paging goes in a map next to the user id; page 2 with limit 100 puts pageNo=2 and
        // limit=100.
        map.put("pageNo",pageNo);
        map.put("limit",limit);
        Call<CoursesResponse> coursesResponseCall=apiService.getBookmarkedList(SharedPreferenceHelper.getUserId(fragment.getActivity()),map);
        coursesResponseCall.enqueue(new Callback<CoursesResponse>() {
            @Override
            public void onResponse(Call<CoursesResponse> call, Response<CoursesResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // Cookies are taken from this response's headers and handed to the view
                    // together with the course page.
                    String cloudFrontCookies=CookiesUtils.getCloudFrontCookies(response.headers());
                    view.showBookmarkList(response.body().getCourseModel(),cloudFrontCookies);
                } else if (response.code() == 401) {
                    view.onSessionTimeout();
                } else
                    view.showUnknownError();

            }

            @Override
            public void onFailure(Call<CoursesResponse> call, Throwable t) {
                view.hideLoader();
                view.showUnknownError();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void removeFromBookmarkList(String courseId) {
        if (!CommonUtilities.isNetworkAvailable(fragment.getActivity())) {
            view.showNoNetworkMessage();
            return;
        }
        view.showLoader();
        MarketPlaceApiService apiService=ApiClient.getMarketPlaceApiServce();
        Map<String,Object> map=new HashMap<>();
        map.put("courseId",courseId);
        Call<BaseResponse> baseResponseCall=apiService.removeFromBookmarkList(SharedPreferenceHelper.getUserId(fragment.getActivity()),map);
        baseResponseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // Reports the id captured from the request, not anything from the reply body,
                    // so the view can find the row by id.
                    view.onRemovedSuccess(courseId);
                } else if (response.code() == 401) {
                    view.onSessionTimeout();
                } else
                    view.showUnknownError();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                view.hideLoader();
                view.showUnknownError();
                t.printStackTrace();
            }
        });
    }
}
