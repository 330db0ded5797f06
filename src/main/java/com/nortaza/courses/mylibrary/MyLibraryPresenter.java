/*
 * Fetches one page of the user's library courses over the network and reports the outcome to the
 * view. It checks connectivity first, optionally shows a loader, and then sends the request
 * asynchronously with pageNo and limit as query parameters. The callback hides the loader and
 * routes success, 401 and other failures to different view methods.
 */
package com.nortaza.courses.mylibrary;

import com.nortaza.courses.CookiesUtils;
import com.nortaza.network.ApiClient;
import com.nortaza.network.MarketPlaceApiService;
import com.nortaza.network.responseModels.courses.CoursesResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLibraryPresenter implements MyLibraryContract$Presenter {
    private final MyLibraryContract$View view;
    /**
     * The same object as view, kept with its concrete type to reach getActivity for the
     * connectivity check and the stored user id.
     */
    private final MyLibraryCoursesFragment fragment;

    MyLibraryPresenter(MyLibraryCoursesFragment fragment) {
        this.fragment = fragment;
        this.view = fragment;
    }

    /**
     * @param pageNo     page Number
     * @param limit      Page Limit
     * @param isShowLoad whether to show the loader while fetching
     */
    @Override
    public void getCourseContentFeeds(int pageNo, int limit, boolean isShowLoad) {
        // With no connection no request is made and no loader is shown; the view only gets the
        // no-network callback.
        if (!CommonUtilities.isNetworkAvailable(fragment.getActivity())) {
            view.showNoNetworkMessage();
        } else {
            if (isShowLoad)
                view.showLoader();

            MarketPlaceApiService marketPlaceApiServce = ApiClient.getMarketPlaceApiServce();
            Map<String, Object> queryParams = new HashMap<>();
            queryParams.put("pageNo", pageNo);
            queryParams.put("limit", limit);
            // The user id from shared preferences is the path value; the page settings go in the
            // query map.
            Call<CoursesResponse> call = marketPlaceApiServce.getMyLibraryCourses(SharedPreferenceHelper.getUserId((fragment.getActivity())), queryParams);
            // enqueue returns at once; Retrofit on Android runs these callbacks on the main
            // thread, so they can touch views directly.
            call.enqueue(new Callback<CoursesResponse>() {
                @Override
                public void onResponse(Call<CoursesResponse> call, Response<CoursesResponse> response) {
                    view.hideLoader();
                    if (response.isSuccessful()) {
                        // The cookies are read from the response headers and passed along with the
                        // course model.
                        String cloudFrontCookies = CookiesUtils.getCloudFrontCookies(response.headers());
                        view.showCourseContentFeed(response.body().getCourseModel(), cloudFrontCookies);
                    } else if (response.code() == 401) {
                        view.onSessionTimeout();
                    } else
                        view.showUnknownError();

                }

                @Override
                public void onFailure(Call<CoursesResponse> call, Throwable t) {
                    // Transport failures such as timeouts hide the loader just as responses do, so
                    // a shown loader is always dismissed.
                    view.hideLoader();
                    view.showUnknownError();
                    t.printStackTrace();
                }
            });

        }
    }
}
