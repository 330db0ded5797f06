/*
 * Fetches lesson details and posts playback progress for the lesson player through the shared
 * market place API service. The activity is both the Android context, used for the network check
 * and the stored user id, and the contract view that receives results. Every request is queued
 * with Retrofit enqueue, so view callbacks arrive later, after the calling method has returned.
 * The progress and time updates report nothing back to the view.
 */
package com.nortaza.courses.lessonplayer;

import com.nortaza.courses.CookiesUtils;
import com.nortaza.network.ApiClient;
import com.nortaza.network.MarketPlaceApiService;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.courses.LessonDetailsResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LessonPlayerPresenter implements LessonPlayerContract.Presenter {

    private final LessonPlayerActivity activity;
    private final LessonPlayerContract.View view;

    /**
     * The same activity fills both fields, so it must implement LessonPlayerContract.View for this
     * assignment to compile.
     */
    LessonPlayerPresenter(LessonPlayerActivity activity){
        this.activity = activity;
        this.view = activity;
    }

    @Override
    public void getLessonDetails(final String courseId, final String lessonId) {
        // With no network available, no request is made and the view is told at once.
        if (CommonUtilities.isNetworkAvailable(activity)) {
            Call<LessonDetailsResponse> call = ApiClient.getMarketPlaceApiServce().getLessonDetails(courseId, lessonId );
            call.enqueue(new Callback<LessonDetailsResponse>() {
                @Override
                public void onResponse(Call<LessonDetailsResponse> call,
                                       Response<LessonDetailsResponse> response) {
                    if (response.isSuccessful()) {
                        // The CloudFront cookies are read from the success response headers and
                        // handed to the view together with the lesson details.
                        String cookies = CookiesUtils.getCloudFrontCookies(response.headers());
                        view.showLessonDetails(response.body().getLessonDetails(), cookies);
                    } else if (response.code() == 401) {
                        view.onSessionTimeout();
                    } else if (response.code() == 403){
                        // If the 403 body can't be read, isn't JSON, or has no message string, the
                        // resulting exception falls back to the generic unknown error.
                        try {
                            String errResponse = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errResponse);
                            view.onNotAuthorised(jsonObject.getString("message"));
                        } catch (IOException | JSONException exc) {
                            view.showUnknownError();
                        }
                    } else {
                        view.showUnknownError();
                    }
                }

                @Override
                public void onFailure(Call<LessonDetailsResponse> call, Throwable t) {
                    // A transport failure with no HTTP response at all also shows the unknown
                    // error.
                    view.showUnknownError();
                    t.printStackTrace();
                }
            });
        } else {
            view.showNoNetworkMessage();
        }
    }

    @Override
    public void updateLessonPlayPercentage(String courseId, String lessonId, int playPercent) {
        MarketPlaceApiService service = ApiClient.getMarketPlaceApiServce();
        // Request body, e.g. {courseId: "c1", percentCompleted: 75}; the user id and lesson id are
        // passed to the endpoint as separate arguments.
        final Map<String, Object> message = new HashMap<>();
        message.put("courseId", courseId);
        message.put("percentCompleted", playPercent);

        service.updateLessonPercentProgress(
                SharedPreferenceHelper.getUserId(activity), lessonId, message)
                .enqueue(new Callback<BaseResponse>() {
            // The outcome is never passed to the view, so a failed progress update goes unnoticed.
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // not required
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // not required
            }
        });
    }

    @Override
    public void updateActualPlaybackTime(String courseId, String lessonId, int timeSpent) {
        MarketPlaceApiService service = ApiClient.getMarketPlaceApiServce();
        final Map<String, Object> message = new HashMap<>();
        message.put("courseId", courseId);
        message.put("timeSpent", timeSpent);
        // Same pattern as updateLessonPlayPercentage, but with timeSpent and a fixed platform
        // value of android.
        message.put("platform", "android");

        service.updatePlaybackTime(SharedPreferenceHelper.getUserId(activity), lessonId, message)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // not required
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // not required
                    }
                });
    }
}
