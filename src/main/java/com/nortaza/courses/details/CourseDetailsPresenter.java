/*
 * Drives a course details screen by turning its requests into asynchronous Retrofit calls and
 * sending each result back through the CourseDetailsContract$View callbacks. Each public method
 * checks connectivity with the view's Context and, if offline, shows a no-network message and
 * stops. Otherwise it builds a request map, enqueues the call, and on completion picks one outcome
 * callback: success, session timeout on 401, or unknown error. Trial and magic-link requests go
 * through ApiClient.getApiInterface() with the stored auth token. Course, bookmark, review,
 * resource and progress requests go through the marketplace service, some keyed by the stored user
 * id. The only shared state is the view reference and an auth token field refreshed at the start
 * of each request that uses it, so calls need no fixed order.
 */
package com.nortaza.courses.details;

import com.nortaza.bottomlayout.CourseDetailsFragment;
import com.nortaza.models.premiumsongs.EmailRegisterOrNotResponse;
import com.nortaza.models.premiumsongs.TwoWeekTrailLoggedInUserResponse;
import com.nortaza.network.ApiClient;
import com.nortaza.network.MarketPlaceApiService;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.courses.CourseDetailsResponse;
import com.nortaza.network.responseModels.courses.CourseReviewResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseDetailsPresenter implements CourseDetailsContract$Presenter {
    /**
     * Holds the same object as view and is used only to get the Context for preference lookups and
     * the connectivity check.
     */
    private CourseDetailsContract$View activity;
    /**
     * Receives every loader, error and result callback. The callbacks arrive after the method that
     * started the request has already returned.
     */
    private CourseDetailsContract$View view;
    /**
     * Overwritten from preferences at the start of each of the four auth-token requests, so a
     * token changed between calls is used on the next call. The marketplace requests never read
     * it.
     */
    private String authToken;

    /**
     * The screen (the fragment or the activity) gives its Context and takes the UI callbacks.
     */
    public CourseDetailsPresenter(CourseDetailsContract$View activity) {
        // Both fields get the same reference and neither is reassigned, so the presenter stays
        // bound to this one screen for its whole lifetime.
        this.activity = activity;
        this.view = activity;
    }

    @Override
    public void doActive2Weektrail() {
        // The token is read before the connectivity check, so the field is refreshed even when the
        // attempt then stops for lack of network.
        authToken = SharedPreferenceHelper.getAuthToken(activity.getContext());
        // When offline, only the no-network message appears: no loader is shown and no request is
        // queued, so there is nothing to hide later.
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        view.showLoader();
        Map<String, Object> mapData = new HashMap<String, Object>();
        // The body carries only the platform marker; the user is identified by the token passed
        // alongside it.
        mapData.put("platform", "android");

        // enqueue runs the request off the calling path, so this method returns at once and the
        // result comes later through one of the two callback methods below.
        ApiClient.getApiInterface().DoActive2Weektrail(authToken, mapData).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // The loader is hidden before branching, so success, 401 and every other status
                // all leave the screen unblocked.
                view.hideLoader();
                if (response.isSuccessful()) {
                    // Only the server's message text is forwarded to the view; the rest of the
                    // body is not read.
                    String message = response.body().message;
                    view.responseDoActive2Weektrail(message);
                } else if (response.code() == 401) {
                    // A 401 is treated as an expired session, while any other non-2xx code, such
                    // as 404 or 500, falls through to the generic error.
                    view.onSessionTimeout();
                } else {
                    view.showUnknownError();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // onFailure covers the cases with no usable HTTP response, such as a dropped
                // connection or a body that cannot be converted. The UI is updated before the
                // stack trace is printed.
                view.hideLoader();
                view.showUnknownError();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void getIsEmailRegisterOrNot(final String emailId) {
        authToken = SharedPreferenceHelper.getAuthToken(activity.getContext());
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        view.showLoader();
        ApiClient.getApiInterface().getEmailRegisterOrNot(authToken, emailId).enqueue(new Callback<EmailRegisterOrNotResponse>() {
            @Override
            public void onResponse(Call<EmailRegisterOrNotResponse> call, Response<EmailRegisterOrNotResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // The address that was checked is passed back along with the data object from
                    // the body, unchanged.
                    view.showResponseEmailRegistredOrNot(emailId, response.body().getData());
                } else if (response.code() == 401) {
                    view.onSessionTimeout();
                } else {
                    view.showUnknownError();
                }
            }

            @Override
            public void onFailure(Call<EmailRegisterOrNotResponse> call, Throwable t) {
                view.hideLoader();
                view.showUnknownError();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void generateMagicLink(final String email, String emailverify) {
        authToken = SharedPreferenceHelper.getAuthToken(activity.getContext());
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        view.showLoader();
        Map<String, Object> mapData = new HashMap<String, Object>();
        // Only the value "no", in any letter case such as "NO", leaves out activateTrial; any
        // other value, for example "yes", adds activateTrial=true. emailverify must not be null,
        // because equalsIgnoreCase is called on it before any request is made.
        if (emailverify.equalsIgnoreCase("no")) {
            mapData.put("email", email);
            mapData.put("platform", "android");
        } else {
            mapData.put("email", email);
            // Both branches put email and platform, so this flag is the only difference between
            // the two request bodies.
            mapData.put("activateTrial", true);
            mapData.put("platform", "android");

        }
        ApiClient.getApiInterface().generateMagicLink(authToken, mapData).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    String message = response.body().message;
                    // Returning emailverify with the message lets the view tell a plain link
                    // request apart from one that also asked to activate the trial.
                    view.responseGenerateMagicLinkGuestUser(email, message, emailverify);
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

    @Override
    public void generateMagicLinkForLoggedInUser() {
        authToken = SharedPreferenceHelper.getAuthToken(activity.getContext());
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }
        view.showLoader();
        Map<String, Object> mapData = new HashMap<String, Object>();
        // routeFor is the only body field here; the logged-in user is identified by the auth token
        // instead of an email.
        mapData.put("routeFor", "subscription");
        ApiClient.getApiInterface().generateMagicLinkForLoggedInUser(authToken, mapData).enqueue(new Callback<TwoWeekTrailLoggedInUserResponse>() {
            @Override
            public void onResponse(Call<TwoWeekTrailLoggedInUserResponse> call, Response<TwoWeekTrailLoggedInUserResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // A 2xx response can still report failure in its body. A success of 0 shows
                    // the server's message as a toast, while any non-zero value, not only 1,
                    // counts as success and hands over the data.
                    if (response.body().getSuccess() != 0) {
                        view.responseGenerateMagicLink(response.body().getData());
                    } else {
                        view.responseToast(response.body().getMessage());
                    }
                } else if (response.code() == 401) {
                    view.onSessionTimeout();
                } else {
                    view.showUnknownError();
                }
            }

            @Override
            public void onFailure(Call<TwoWeekTrailLoggedInUserResponse> call, Throwable t) {
                view.hideLoader();
                view.showUnknownError();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void getCourseDetails(String courseId) {
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }
        view.showLoader();
        ApiClient.getMarketPlaceApiServce().getCourseDetails(courseId).enqueue(new Callback<CourseDetailsResponse>() {
            @Override
            public void onResponse(Call<CourseDetailsResponse> call, Response<CourseDetailsResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // Only the course details object inside the response wrapper reaches the view.
                    view.showCourseDetails(response.body().getCourseDetails());
                } else if (response.code() == 401) {
                    view.onSessionTimeout();
                } else {
                    view.showUnknownError();
                }
            }

            @Override
            public void onFailure(Call<CourseDetailsResponse> call, Throwable t) {
                view.hideLoader();
                view.showUnknownError();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void addCourseToBookMark(String courseId) {
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        view.showLoader();
        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("courseId", courseId);
        marketPlaceApiService.addToBookmark(SharedPreferenceHelper.getUserId(activity.getContext()), mapData).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // No body field is checked here: any 2xx response counts as a successful
                    // bookmark.
                    view.onBookmarkedSuccess();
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

    @Override
    public void getCourseReviews(String courseId, int pageNo, int limit) {
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        Map<String, Object> mapData = new HashMap<>();
        // Paging values go into the map as Integers. For example, pageNo 2 and limit 10 give
        // {pageNo=2, limit=10}. No range check is done here, so zero or negative values reach the
        // server as given.
        mapData.put("pageNo", pageNo);
        mapData.put("limit", limit);
        marketPlaceApiService.getCourseReviews(courseId, mapData).enqueue(new Callback<CourseReviewResponse>() {
            @Override
            public void onResponse(Call<CourseReviewResponse> call, Response<CourseReviewResponse> response) {
                if (response.isSuccessful()) {
                    // The review model from the body is passed straight to the view; the view
                    // handles any merging of pages.
                    view.showCourseReviews(response.body().getCourseReviewModel());
                } else if (response.code() == 401) {
                    view.onSessionTimeout();
                } else {
                    view.showUnknownError();
                }
            }

            @Override
            public void onFailure(Call<CourseReviewResponse> call, Throwable t) {
                view.showUnknownError();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void sendExtraCourseResources(String courseId, String email) {
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        view.showLoader();
        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("email", email);
        marketPlaceApiService.sendExtraCourseResources(courseId, mapData).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // The server's message text is what the view shows as confirmation.
                    view.onCourseResourceSent(response.body().message);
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

    @Override
    public void removeFromBookmarkList(String courseId) {
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        view.showLoader();
        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("courseId", courseId);
        marketPlaceApiService.removeFromBookmarkList(SharedPreferenceHelper.getUserId(activity.getContext()), mapData).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // As with adding, any 2xx counts as removed without looking at the body's
                    // success field.
                    view.onBookmarkRemovedSuccess();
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

    @Override
    public void sendExtraChapterResources(String courseId, String chapterId, String email) {
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        view.showLoader();

        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("email", email);
        marketPlaceApiService.sendExtraChapterResources(courseId, chapterId, mapData).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    view.onCourseResourceSent(response.body().message);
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

    @Override
    public void sendExtraLessonResources(String courseId, String lessonId, String email) {
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        view.showLoader();

        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("email", email);
        marketPlaceApiService.sendExtraLessonResources(courseId, lessonId, mapData).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    view.onCourseResourceSent(response.body().message);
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

    @Override
    public void submitCourseReview(String courseId, int rating, String review) {
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }
        view.showLoader();
        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("rating", rating);
        mapData.put("review", review);
        marketPlaceApiService.submitCourseRating(courseId, mapData).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // The server's message is passed on so the view can show it after the review
                    // is accepted.
                    view.onReviewSubmitSuccess(response.body().message);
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

    @Override
    public void markFavorite(String lessonId, boolean favorite) {
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }

        view.showLoader();
        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("favourite", favorite);
        marketPlaceApiService.lessonFavorite(SharedPreferenceHelper.getUserId(activity.getContext()), lessonId, mapData).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                // Success needs both a 2xx code and a body success of exactly 1. A 200 whose body
                // has success 0 fails the first test and, since 200 is not 401, ends in
                // showUnknownError.
                if (response.isSuccessful() && response.body().success == 1) {
                    view.favoriteSuccess();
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

    @Override
    public void updateLessonPlayPercentage(String courseId, String lessonId, int percentCompleted) {
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }
        // The loader is shown for each progress update as well, so the screen blocks briefly every
        // time this is called.
        view.showLoader();
        MarketPlaceApiService apiService = ApiClient.getMarketPlaceApiServce();

        Map<String, Object> postData = new HashMap<>();
        postData.put("courseId", courseId);
        postData.put("percentCompleted", percentCompleted);

        apiService.updateLessonPercentProgress(SharedPreferenceHelper.getUserId(activity.getContext()), lessonId, postData).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                // The same two-part test as markFavorite applies: a 2xx reply whose body success
                // is not 1 is reported as an unknown error.
                if (response.isSuccessful() && response.body().success == 1) {
                    view.onLessonProgressUpdateSuccess();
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

    @Override
    public void updateReviewFlags(String flagName, boolean flagValue, String reviewId) {
        if (!CommonUtilities.isNetworkAvailable(activity.getContext())) {
            view.showNoNetworkMessage();
            return;
        }
        view.showLoader();
        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        Map<String, Object> mapData = new HashMap<>();
        // A single entry is put, so each call changes exactly one flag; changing two flags takes
        // two requests.
        mapData.put(flagName, flagValue);

        marketPlaceApiService.updateReviewFalgs(SharedPreferenceHelper.getUserId(activity.getContext()),
                reviewId, mapData).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                // The same two-part success test as markFavorite and the progress update; only
                // onUpdatedSuccress is reported on success.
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
