/*
 * Loads a curator's profile and courses with Retrofit and hands each outcome to the view. Both
 * calls first check the network through the view's Context and stop with a no-network message when
 * offline. The profile call shows the loader but hides it only on error paths; on success the view
 * goes on to request courses, whose callback hides it. A 401 reports a session timeout and other
 * failures report an unknown error, except that a JSON parse failure on the profile is shown as
 * profile not found.
 */
package com.nortaza.courses.curatorprofile;

import com.nortaza.bottomlayout.CuratorProfileFragment;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.courses.CoursesResponse;
import com.nortaza.network.responseModels.courses.CuratorProfileResponse;
import com.nortaza.utils.CommonUtilities;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment or activity serves as both the context source for network checks and the view that gets
 * results.
 */
public class CuratorProfilePresenter implements CuratorProfileContract$Presenter {
    /**
     * view and activity hold the same object; activity is used only for getContext.
     */
    private final CuratorProfileContract$View view;
    private final CuratorProfileContract$View activity;

    public CuratorProfilePresenter(CuratorProfileContract$View activity){
        this.activity = activity;
        this.view = activity;
    }
    @Override
    public void getCuratorProfile(String curatorId) {
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }
        view.showLoader();
        ApiClient.getMarketPlaceApiServce().getCuratorProfile(curatorId).enqueue(new Callback<CuratorProfileResponse>() {
            @Override
            public void onResponse(Call<CuratorProfileResponse> call, Response<CuratorProfileResponse> response) {
                // A 2xx response with no body is neither success nor 401, so it lands in the
                // unknown-error branch.
                if (response.isSuccessful()&&response.body()!=null){
                    view.showCuratorProfile(response.body().getCuratorProfile());
                } else if(response.code() == 401){
                    view.hideLoader();
                    view.onSessionTimeout();
                }else {
                    view.hideLoader();
                    view.showUnknownError();
                }
            }

            @Override
            public void onFailure(Call<CuratorProfileResponse> call, Throwable t) {
                // A malformed body means the profile does not exist
                if (t instanceof JsonSyntaxException){
                    view.showProfileNotFound();
                }else {
                    view.showUnknownError();
                }
                // Runs after either message, so every profile failure clears the loader.
                view.hideLoader();
            }
        });
    }

    @Override
    public void getCuratorCourses(String curatorId) {
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }
        ApiClient.getMarketPlaceApiServce().getCuratorCourses(curatorId).enqueue(new Callback<CoursesResponse>() {
            @Override
            public void onResponse(Call<CoursesResponse> call, Response<CoursesResponse> response) {
                // Hidden before branching, so every outcome of the courses call, including
                // success, clears the loader left up by the profile request.
                view.hideLoader();
                if (response.isSuccessful()&&response.body()!=null){
                    view.showCourses(response.body().getCourseModel());
                }else if(response.code() == 401){
                    view.onSessionTimeout();
                }else {
                    view.showUnknownError();
                }
            }

            @Override
            public void onFailure(Call<CoursesResponse> call, Throwable t) {
                view.hideLoader();
                view.showUnknownError();
                t.printStackTrace();
            }
        });
    }
}
