/*
 * Sends the premium-songs screen's network requests and reports each outcome to the activity
 * through the contract's view methods. The activity passed in is both the view and the context for
 * connectivity checks, and the auth token read once at construction is sent with every request.
 * Each public method follows the same path: stop with a no-network message, optionally show a
 * loader, build a parameter map, enqueue a Retrofit call, then map success, HTTP 401 and other
 * outcomes to view methods. Calls run asynchronously and nothing here orders or cancels them, so
 * several can be in flight at once.
 */
package com.nortaza.premiumsongs

import com.nortaza.courses.CookiesUtils
import com.nortaza.models.premiumsongs.AddCommentOrLikeResponse
import com.nortaza.models.premiumsongs.EmailRegisterOrNotResponse
import com.nortaza.models.premiumsongs.PremiumSongsResponse
import com.nortaza.models.premiumsongs.TwoWeekTrailLoggedInUserResponse
import com.nortaza.network.ApiClient
import com.nortaza.network.responseModels.BaseResponse
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.SharedPreferenceHelper
import java.io.IOException
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PremiumSongsPresenter(private val premiumSongsActivity: PremiumSongsActivity) : PremiumSongsContract.Presenter {

    private val view: PremiumSongsContract.View
    /**
     * Read once in init and never refreshed, so a token saved after this presenter is built is not
     * used by any request below.
     */
    private val authToken: String
    private val LIMIT = 10

    init {
        view = premiumSongsActivity
        authToken = SharedPreferenceHelper.getAuthToken(premiumSongsActivity)
    }

    /**
     * The curator flag is checked before the monarch flag, so when both are true the curator
     * endpoint is called and the monarch flag has no effect. pageNo travels in the params map, and
     * categoryName, which may be null, is passed through unchanged.
     */
    override fun getPremiumSongs(
        categoryName: String?,
        showLoader: Boolean,
        pageNo: Int,
        isComingFromCurator: Boolean,
        isComingFromMonarchClass: Boolean
    ) {
        // Returns before any loader is shown, so this path never needs to hide one.
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity)) {
            view.showNoNetworkMessage()
            return
        }

        // With showLoader false, both callbacks still call hideLoader, so the view must accept
        // hiding a loader that was never shown.
        if (showLoader) view.showLoader()

        val call: Call<PremiumSongsResponse>?
        val params = HashMap<String, Any>()
        params["pageNo"] = pageNo

        if (isComingFromCurator) {
            call = ApiClient.getApiInterface().getCuratorPremiumSongs(authToken, categoryName, params)
        }
        else if (isComingFromMonarchClass) {
            call = ApiClient.getApiInterface().getMonarchPremiumSongs(authToken, categoryName, params)
        }
        else {
            call = ApiClient.getApiInterface().getPremiumSongs(authToken, categoryName, params)
        }

        // The call is typed nullable, so if the chosen endpoint returns null nothing is enqueued
        // and neither callback runs.
        call?.enqueue(object : Callback<PremiumSongsResponse> {

            override fun onResponse(call: Call<PremiumSongsResponse>, response: Response<PremiumSongsResponse>) {
                view.hideLoader()
                // A successful code with a null body falls through to the 401 check and then to
                // showUnknownError.
                if (response.isSuccessful && response.body() != null) {

                    // isNullOrEmpty treats a missing data object, a missing list and an empty list
                    // alike, all reported as noPremiumSongs; only a non-empty list reaches
                    // showPremiumSongs, so data is non-null there.
                    if (response.body()!!.data?.premiumSongs.isNullOrEmpty()) {
                        view.noPremiumSongs()
                    } else {
                        view.showPremiumSongs(response.body()!!.data!!)
                    }

                } else if (response.code() == 401) {
                    view.onSessionTimeout()
                } else {
                    view.showUnknownError()
                }
            }

            // A transport failure, where no HTTP response arrived, gets the same generic error as
            // a non-401 HTTP error.
            override fun onFailure(call: Call<PremiumSongsResponse>, t: Throwable) {
                view.hideLoader()
                view.showUnknownError()
            }
        })
    }

    /**
     * Uses the same likeOrComment endpoint as addComment; the requests differ only in sending
     * isLike here and comment there. No loader is shown, and success does not require a body.
     */
    override fun likeDislikeSong(songId: String, isLike: Boolean) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity)) {
            view.showNoNetworkMessage()
            return
        }

        val params = HashMap<String, Any>()
        params["premiumSongId"] = songId
        params["isLike"] = isLike

        ApiClient.getApiInterface().likeOrComment(authToken, params).enqueue(object : Callback<AddCommentOrLikeResponse> {

            override fun onResponse(call: Call<AddCommentOrLikeResponse>, response: Response<AddCommentOrLikeResponse>) {
                if (response.isSuccessful) {
                    view.onLikeDislikeUpdated()
                } else if (response.code() == 401) {
                    view.onSessionTimeout()
                } else {
                    view.onLikeDislikeFailed()
                }
            }

            override fun onFailure(call: Call<AddCommentOrLikeResponse>, t: Throwable) {
                view.onLikeDislikeFailed()
            }
        })
    }

    /**
     * Shows the loader unconditionally after the network check; every callback path, including
     * 401, hides it before reporting. Success needs a non-null body, whose data is handed to
     * onCommentAdded.
     */
    override fun addComment(songId: String, comment: String) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity)) {
            view.showNoNetworkMessage()
            return
        }

        view.showLoader()

        val params = HashMap<String, Any>()
        params["premiumSongId"] = songId
        params["comment"] = comment

        ApiClient.getApiInterface().likeOrComment(authToken, params).enqueue(object : Callback<AddCommentOrLikeResponse> {

            override fun onResponse(call: Call<AddCommentOrLikeResponse>, response: Response<AddCommentOrLikeResponse>) {
                view.hideLoader()
                if (response.isSuccessful && response.body() != null) {
                    view.onCommentAdded(response.body()!!.data)
                } else if (response.code() == 401) {
                    view.onSessionTimeout()
                } else {
                    view.onCommentFailed()
                }
            }

            override fun onFailure(call: Call<AddCommentOrLikeResponse>, t: Throwable) {
                view.hideLoader()
                view.onCommentFailed()
            }
        })
    }

    /**
     * Sends only the platform name; on success the body's message string is forwarded unchanged to
     * responseDoActive2Weektrail.
     */
    override fun doActive2Weektrail() {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity)) {
            view.showNoNetworkMessage()
            return
        }

        val params = HashMap<String, Any>()
        params["platform"] = "android"

        ApiClient.getApiInterface().DoActive2Weektrail(authToken, params).enqueue(object : Callback<BaseResponse> {

            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    try {
                        val url = response.body()!!.message
                        view.responseDoActive2Weektrail(url)
                    } catch (e: IOException) {
                        view.showUnknownError()
                    } catch (e: JSONException) {
                        view.showUnknownError()
                    }
                } else if (response.code() == 401) {
                    view.onSessionTimeout()
                } else {
                    view.showUnknownError()
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
            }
        })
    }

    /**
     * Asks for a link with routeFor set to subscription; on success both the body's message and
     * its data are forwarded, message first.
     */
    override fun generateMagicLink() {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity)) {
            view.showNoNetworkMessage()
            return
        }

        val params = HashMap<String, Any>()
        params["routeFor"] = "subscription"

        ApiClient.getApiInterface().generateMagicLinkForLoggedInUser(authToken, params).enqueue(object : Callback<TwoWeekTrailLoggedInUserResponse> {
            override fun onResponse(call: Call<TwoWeekTrailLoggedInUserResponse>, response: Response<TwoWeekTrailLoggedInUserResponse>) {
                if (response.isSuccessful) {
                    try {
                        val url = response.body()!!.message
                        val magicLink = response.body()!!.data
                        view.responseGenerateMagicLink(url,magicLink)
                    } catch (e: IOException) {
                        view.showUnknownError()
                    } catch (e: JSONException) {
                        view.showUnknownError()
                    }
                } else if (response.code() == 401) {
                    view.onSessionTimeout()
                } else {
                    view.showUnknownError()
                }
            }

            override fun onFailure(call: Call<TwoWeekTrailLoggedInUserResponse>, t: Throwable) {
            }
        })
    }

    /**
     * The email is passed as its own argument rather than in a params map.
     */
    override fun getIsEmailRegisterOrNot(emailId: String) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity)) {
            view.showNoNetworkMessage()
            return
        }

        ApiClient.getApiInterface().getEmailRegisterOrNot(authToken, emailId).enqueue(object : Callback<EmailRegisterOrNotResponse> {

            override fun onResponse(call: Call<EmailRegisterOrNotResponse>, response: Response<EmailRegisterOrNotResponse>) {
                if (response.isSuccessful) {
                    // CloudFront cookies are taken from the response headers, not the body, and
                    // passed to the view along with the original email and the body's data.
                    val cloudFrontCookies = CookiesUtils.getCloudFrontCookies(response.headers())
                    view.showResponseEmailRegistredOrNot(cloudFrontCookies, emailId, response.body()!!.data)
                } else if (response.code() == 401) {
                    view.onSessionTimeout()
                } else {
                    view.showUnknownError()
                }
            }

            override fun onFailure(call: Call<EmailRegisterOrNotResponse>, t: Throwable) {
                view.showUnknownError()
            }
        })
    }

    /**
     * Builds one of two parameter sets depending on emailVerfied, then echoes the same email and
     * emailVerfied back to responseGenerateMagicLinkGuestUser together with the body's message.
     */
    override fun generateMagicLinkGuestUser(email: String, emailVerfied: String) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity)) {
            view.showNoNetworkMessage()
            return
        }

        val params = HashMap<String, Any>()
        // The comparison is exact and case-sensitive: "no" sends only email and platform, while
        // any other value, such as "No" or "yes", also sends activateTrial=true.
        if(emailVerfied.equals("no")) {
            params["email"] = email
            params["platform"] = "android"
        }
        else {
            params["email"] = email
            params["activateTrial"] = true
            params["platform"] = "android"
        }

        ApiClient.getApiInterface().generateMagicLink(authToken, params).enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    try {
                        val url = response.body()!!.message
                        view.responseGenerateMagicLinkGuestUser(email, url, emailVerfied)
                    } catch (e: IOException) {
                        view.showUnknownError()
                    } catch (e: JSONException) {
                        view.showUnknownError()
                    }
                } else if (response.code() == 401) {
                    view.onSessionTimeout()
                } else {
                    view.showUnknownError()
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                view.showUnknownError()
            }
        })
    }

    /**
     * Shows a loader and sends the flag under the key isHelpfull, passing commentId as a separate
     * argument to the endpoint.
     */
    override fun helpfulComment(songId: String, commentId: String, isHelpful: Boolean) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity)) {
            view.showNoNetworkMessage()
            return
        }
        view.showLoader()

        val params = HashMap<String, Any>()
        params["isHelpfull"] = isHelpful
        ApiClient.getApiInterface().helpfulComment(authToken, commentId, params).enqueue(object : Callback<BaseResponse> {

            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                view.hideLoader()
                if (response.isSuccessful && response.body() != null) {
                    view.onCommentHelpfulUpdated()
                } else if (response.code() == 401) {
                    view.onSessionTimeout()
                } else {
                    // Failures reuse onCommentFailed, the same view method addComment reports to,
                    // so the view cannot tell from the callback alone which action failed.
                    view.onCommentFailed()
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                view.hideLoader()
                view.onCommentFailed()
            }
        })
    }
}
