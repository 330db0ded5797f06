/*
 * Sends the network requests for the reviews screen and reports each outcome back to it. Both
 * methods stop with a no-network message when CommonUtilities.isNetworkAvailable returns false.
 * Otherwise they enqueue a call through ApiClient, and the callback hides the loader and then
 * passes on the data, a session timeout for HTTP 401, or a generic error. The activity is held
 * twice: once as the context for the network and preference helpers, and once as the contract
 * view.
 */
package com.nortaza.courses.coursesreviews;

import com.nortaza.network.ApiClient;
import com.nortaza.network.MarketPlaceApiService;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.courses.CourseReviewResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseReviewPresenter implements CourseReviewContract$Presenter {
    private final CourseReviewActivity activity;
    private final CourseReviewContract$View view;

    CourseReviewPresenter(CourseReviewActivity activity) {
        this.activity = activity;
        this.view = activity;
    }

    @Override
    public void getCourseReviews(String courseId, int pageNo, int limit, boolean value,String sortBy) {
        if (!CommonUtilities.isNetworkAvailable(activity)) {
            view.showNoNetworkMessage();
            return;
        }

        if (value) {
            view.showLoader();
        }
        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        // Query options for one page, for example pageNo 2, limit 10 and the sort JSON.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("limit", limit);
        map.put("sortBy", sortBy);
        marketPlaceApiService.getCourseReviews(courseId, map).enqueue(new Callback<CourseReviewResponse>() {
            @Override
            public void onResponse(Call<CourseReviewResponse> call, Response<CourseReviewResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // Any 2xx response is passed on. A null model inside it leaves the activity's
                    // list unchanged.
                    view.showCourseReviews(response.body().getCourseReviewModel());
                } else if (response.code() == 401) {
                    view.onSessionTimeout();
                } else {
                    view.showUnknownError();
                }
            }

            @Override
            public void onFailure(Call<CourseReviewResponse> call, Throwable t) {
                view.hideLoader();
                view.showUnknownError();
                t.printStackTrace();
            }
        });

    }

    @Override
    public void updateReviewFlags(String flagName, boolean value, String reviewId) {
        if (!CommonUtilities.isNetworkAvailable(activity)) {
            view.showNoNetworkMessage();
            return;
        }

        view.showLoader();
        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        Map<String, Object> map = new HashMap<>();
        // The body holds a single flag, for example isSpam true or isHelpfull false.
        map.put(flagName, value);
        marketPlaceApiService.updateReviewFalgs(SharedPreferenceHelper.getUserId(activity), reviewId, map).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                // Success needs both a 2xx status and success == 1 in the body. A 2xx response
                // with any other success value is not a 401, so it ends in the unknown-error
                // branch.
                if (response.isSuccessful() && response.body().success == 1) {
                    view.onUpdatedSuccress();
                } else if (response.code() == 401) {
                    view.onSessionTimeout();
                } else {
                    view.showUnknownError();
                }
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
