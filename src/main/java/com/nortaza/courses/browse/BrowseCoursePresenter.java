/*
 * Presenter for the course browsing screen. Each method checks connectivity, shows the loader,
 * sends one asynchronous Retrofit request and routes the result back to the fragment through the
 * View contract. Email checks and magic-link requests go through the main API using the stored
 * auth token, while course feeds, tags and bookmarks go through the marketplace service. Every
 * callback hides the loader first, then reports success, a session timeout on HTTP 401, or an
 * unknown error for any other failure.
 */
package com.nortaza.courses.browse;

import androidx.fragment.app.Fragment;

import com.nortaza.courses.CookiesUtils;
import com.nortaza.models.premiumsongs.EmailRegisterOrNotResponse;
import com.nortaza.models.premiumsongs.TwoWeekTrailLoggedInUserResponse;
import com.nortaza.network.ApiClient;
import com.nortaza.network.MarketPlaceApiService;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.courses.CourseTagsResponse;
import com.nortaza.network.responseModels.courses.CoursesResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrowseCoursePresenter implements BrowseCourseContract.Presenter {
    private final Fragment fragment;
    private final BrowseCourseContract.View view;
    /**
     * Reloaded from shared preferences at the start of each email and magic-link call, so a token
     * stored later is used on the next request.
     */
    private String authToken;

    public BrowseCoursePresenter(BrowseCoursesFragment fragment) {
        this.fragment = fragment;
        // The fragment must implement BrowseCourseContract.View, or this cast throws
        // ClassCastException when the presenter is built.
        this.view = (BrowseCourseContract.View) fragment;
    }

    @Override
    public void getIsEmailRegisterOrNot(String emailId) {
        authToken = SharedPreferenceHelper.getAuthToken(fragment.getActivity());
        // Without a connection the method returns before the loader is shown, so there is nothing
        // to hide.
        if (!CommonUtilities.isNetworkAvailable(fragment.getActivity())) {
            view.showNoNetworkMessage();
            return;
        }

        view.showLoader();

        ApiClient.getApiInterface().getEmailRegisterOrNot(authToken, emailId).enqueue(new Callback<EmailRegisterOrNotResponse>() {
            @Override
            public void onResponse(Call<EmailRegisterOrNotResponse> call, Response<EmailRegisterOrNotResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // The email is passed back with the result so the view knows which address the
                    // answer belongs to.
                    view.showResponseEmailRegistredOrNot(emailId, response.body().getData());
                } else {
                    if (response.code() == 401) {
                        //send back to login
                        view.onSessionTimeout();
                    } else {
                        view.showUnknownError();
                    }
                }
            }

            // Transport failures with no HTTP response at all also end as an unknown error after
            // the loader is hidden.
            @Override
            public void onFailure(Call<EmailRegisterOrNotResponse> call, Throwable t) {
                view.hideLoader();
                view.showUnknownError();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void generateMagicLink(String email, String emailVerfied) {
        authToken = SharedPreferenceHelper.getAuthToken(fragment.getActivity());
        if (!CommonUtilities.isNetworkAvailable(fragment.getActivity())) {
            view.showNoNetworkMessage();
            return;
        }

        view.showLoader();
        Map<String, Object> map = new HashMap<>();

        // A value of "no", in any letter case, sends only email and platform. Any other value,
        // such as "yes", also adds activateTrial set to true.
        if (emailVerfied.equalsIgnoreCase("no")) {
            map.put("email", email);
            map.put("platform", "android");
        } else {
            map.put("email", email);
            map.put("activateTrial", true);
            map.put("platform", "android");
        }

        ApiClient.getApiInterface().generateMagicLink(authToken, map).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // An HTTP success can still carry success 0 in the body. In that case the
                    // server's message is shown as a toast instead of the result.
                    if (response.body().success != 0) {
                        // emailVerfied is passed back so the view can tell which of the two
                        // request shapes produced this result.
                        view.responseGenerateMagicLinkGuestUser(email, response.body().message, emailVerfied);
                    } else {
                        view.responseToast(response.body().message);
                    }
                } else {
                    if (response.code() == 401) {
                        //send back to login
                        view.onSessionTimeout();
                    } else {
                        view.showUnknownError();
                    }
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
        authToken = SharedPreferenceHelper.getAuthToken(fragment.getActivity());
        if (!CommonUtilities.isNetworkAvailable(fragment.getActivity())) {
            view.showNoNetworkMessage();
            return;
        }

        view.showLoader();
        Map<String, Object> map = new HashMap<>();

        // This is the only body field. The user is identified through the auth token argument
        // rather than an email.
        map.put("routeFor", "subscription");

        ApiClient.getApiInterface().generateMagicLinkForLoggedInUser(authToken, map).enqueue(new Callback<TwoWeekTrailLoggedInUserResponse>() {
            @Override
            public void onResponse(Call<TwoWeekTrailLoggedInUserResponse> call, Response<TwoWeekTrailLoggedInUserResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // Same body check as generateMagicLink: a nonzero success delivers the data,
                    // and zero shows only the message.
                    if (response.body().getSuccess() != 0) {
                        view.responseGenerateMagicLink(response.body().getData());
                    } else {
                        view.responseToast(response.body().getMessage());
                    }
                } else {
                    if (response.code() == 401) {
                        //send back to login
                        view.onSessionTimeout();
                    } else {
                        view.showUnknownError();
                    }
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
    public void getCourseContentFeeds(boolean isInstrumentFilter, int pageNo, int limit, String searchText, List<String> tagIds, List<String> curatorIds, List<String> ageIds, boolean showLoader, String sortBy) {
        if (!CommonUtilities.isNetworkAvailable(fragment.getActivity())) {
            view.showNoNetworkMessage();
            return;
        }

        // When showLoader is false no loader is shown, but the callbacks still call hideLoader.
        if (showLoader) {
            view.showLoader();
        }

        // The stored instrument type is wrapped in a one-element list, which is later joined into
        // the instrument value.
        String insType = SharedPreferenceHelper.getInstrumentType(fragment.getActivity());
        List<String> instrumentIds = new ArrayList<>();
        instrumentIds.add(insType);

        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("limit", limit);
        map.put("sortBy", sortBy);

        // A null searchText leaves the key out, while an empty string is still sent.
        if (searchText != null) {
            map.put("searchText", searchText);
        }

        if (curatorIds != null && !curatorIds.isEmpty()) {
            // Curator IDs are sent as a JSON-style array string; for IDs c1 and c2 the value is
            // ["c1","c2"].
            map.put("curatorIds", "[\"" + StringUtils.join(curatorIds, "\",\"") + "\"]");
        }


        // With the instrument filter on, tags are sent only when the stored instrument is
        // "guitar". For any other instrument the tags are dropped and only the instrument is sent.
        if (isInstrumentFilter) {
            if (insType.equals("guitar")) {
                if (tagIds != null && !tagIds.isEmpty()) {
                    // Tags are joined with commas and no quotes, so t1 and t2 become t1,t2.
                    map.put("contentTags", "" + StringUtils.join(tagIds, ","));
                }
            }

            // Joining a one-element list adds no separator, so this value is just the instrument
            // type itself, for example guitar.
            map.put("instrument", StringUtils.join(instrumentIds, "\",\""));
        } else {
            if (tagIds != null && !tagIds.isEmpty()) {
                map.put("contentTags", "" + StringUtils.join(tagIds, ","));
            }
        }

        marketPlaceApiService.getCourses(map).enqueue(new Callback<CoursesResponse>() {
            @Override
            public void onResponse(Call<CoursesResponse> call, Response<CoursesResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // Cookies pulled from the response headers are handed to the view as the
                    // second argument of showCourseContentFeed.
                    String cookies = CookiesUtils.getCloudFrontCookies(response.headers());
                    view.showCourseContentFeed(response.body().getCourseModel(), cookies);
                } else {
                    if (response.code() == 401) {
                        //send back to login
                        view.onSessionTimeout();
                    } else {
                        view.showUnknownError();
                    }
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

    @Override
    public void addCourseToBookMark(String courseId) {
        if (!CommonUtilities.isNetworkAvailable(fragment.getActivity())) {
            view.showNoNetworkMessage();
            return;
        }
        view.showLoader();

        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);

        // Bookmark calls identify the user by the stored user ID, not by the auth token, and they
        // send only the course ID in the body.
        marketPlaceApiService.addToBookmark(SharedPreferenceHelper.getUserId(fragment.getActivity()), map).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // The course ID is passed back so the view can update just that item.
                    view.onBookmarkedSuccess(courseId);
                } else {
                    if (response.code() == 401) {
                        view.onSessionTimeout();
                    } else {
                        view.showUnknownError();
                    }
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
    public void getCourseTags() {
        if (!CommonUtilities.isNetworkAvailable(fragment.getActivity())) {
            view.showNoNetworkMessage();
            return;
        }
        view.showLoader();
        // This map is typed String to String, so the three flags are sent as the strings "true"
        // and "false" rather than as booleans.
        Map<String, String> map = new HashMap<>();
        map.put("isFilterCourse", "true");
        map.put("isFilterSong", "false");
        map.put("isFeatured", "false");
        ApiClient.getMarketPlaceApiServce().getTags(map).enqueue(new Callback<CourseTagsResponse>() {
            @Override
            public void onResponse(Call<CourseTagsResponse> call, Response<CourseTagsResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    // The tag list goes to the view as returned, with no filtering or sorting
                    // here.
                    view.showCourseTags(response.body().getCourseTags());
                } else {
                    if (response.code() == 401) {
                        view.onSessionTimeout();
                    } else {
                        view.showUnknownError();
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseTagsResponse> call, Throwable t) {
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
        MarketPlaceApiService marketPlaceApiService = ApiClient.getMarketPlaceApiServce();
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        // Same request shape as addCourseToBookMark, but sent through removeFromBookmarkList. On
        // success it reports the removed course ID.
        marketPlaceApiService.removeFromBookmarkList(SharedPreferenceHelper.getUserId(fragment.getActivity()), map).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                view.hideLoader();
                if (response.isSuccessful()) {
                    view.onBookmarkRemovedSuccess(courseId);
                } else {
                    if (response.code() == 401) {
                        view.onSessionTimeout();
                    } else {
                        view.showUnknownError();
                    }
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
