/*
 * Each call first checks the network and, with none, reports that to the view instead of calling;
 * otherwise it sends a Retrofit request for the stored user id and answers through the view's
 * callbacks. Pages carry pageNo and limit as query parameters, and read marks send an empty body.
 * A 401 reply ends the session through onSessionTimeout in both calls.
 */
package com.nortaza.courses.notification;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.courses.CourseNotificationsResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the user's notifications a page at a time and marks them read. The view is either the
 * inbox fragment ("from_frag") or the inbox activity; it also gives the context.
 */
public class CourseNotificationPresenter implements CourseNotificationContract.Presenter {
    private final CourseNotificationContract.View view;
    private final String from;

    public CourseNotificationPresenter(CourseNotificationContract.View view, String from) {
        this.view = view;
        this.from = from;
    }

    /**
     * For the inbox fragment the context is its activity, which is null while the fragment is
     * detached; any other view must itself be a Context, or the cast fails.
     */
    private Context getContext() {
        return "from_frag".equals(from) ? ((Fragment) view).getActivity() : (Context) view;
    }

    @Override
    public void getCourseNotifications(int pageNo, int limit, boolean isShowLoad) {
        if (!CommonUtilities.isNetworkAvailable(getContext())) {
            view.showNoNetworkMessage();
            return;
        }
        // When false the view's loader is not shown, though hideLoader still runs on every reply.
        if (isShowLoad)
            view.showLoader();
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("pageNo", pageNo);
        queryParams.put("limit", limit);
        ApiClient.getMarketPlaceApiServce().getCourseNotifications(SharedPreferenceHelper.getUserId(getContext()), queryParams)
                .enqueue(new Callback<CourseNotificationsResponse>() {
                    @Override
                    public void onResponse(Call<CourseNotificationsResponse> call, Response<CourseNotificationsResponse> response) {
                        // The loader is hidden before any branch, so every outcome starts with no
                        // spinner.
                        view.hideLoader();
                        if (response.isSuccessful()) {
                            view.showCourseNotifications(response.body());
                        } else if (response.code() == 401) {
                            view.onSessionTimeout();
                        } else
                            view.showUnknownError();
                    }

                    @Override
                    public void onFailure(Call<CourseNotificationsResponse> call, Throwable t) {
                        view.hideLoader();
                        // A call that fails outright, such as a timeout, is shown like a server
                        // error.
                        view.showUnknownError();
                        t.printStackTrace();
                    }
                });
    }

    /** No loader: the row is already shown read; a failure only logs. */
    @Override
    public void markReadNotification(String notificationId) {
        // Even this background call reports a missing network to the view.
        if (!CommonUtilities.isNetworkAvailable(getContext())) {
            view.showNoNetworkMessage();
            return;
        }
        ApiClient.getMarketPlaceApiServce().markReadNotification(SharedPreferenceHelper.getUserId(getContext()), notificationId, new HashMap<>())
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // Errors other than 401 are ignored.
                        if (response.isSuccessful()) {
                            view.onReadMarkSuccess();
                        } else if (response.code() == 401) {
                            view.onSessionTimeout();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }
}
