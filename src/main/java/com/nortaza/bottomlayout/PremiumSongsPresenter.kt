/*
 * Presenter for the premium songs screen. Each contract method checks connectivity, builds a
 * request map, enqueues a Retrofit call with the stored auth token and reports the outcome to the
 * fragment through PremiumSongsContract.View. Every method returns early with showNoNetworkMessage
 * and sends nothing when the network is down. Responses are split three ways: success, HTTP 401
 * mapped to onSessionTimeout, and anything else mapped to an error callback. Only the list,
 * comment and helpful-comment requests show and hide the loader. Callbacks arrive asynchronously,
 * so if requests overlap the view may get their results in any order.
 */
package com.nortaza.bottomlayout

import com.nortaza.courses.CookiesUtils
import com.nortaza.models.premiumsongs.AddCommentOrLikeResponse
import com.nortaza.models.premiumsongs.EmailRegisterOrNotResponse
import com.nortaza.models.premiumsongs.PremiumSongsResponse
import com.nortaza.models.premiumsongs.TwoWeekTrailLoggedInUserResponse
import com.nortaza.network.ApiClient
import com.nortaza.network.responseModels.BaseResponse
import com.nortaza.premiumsongs.PremiumSongsContract
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.SharedPreferenceHelper

import java.io.IOException

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is both the view and the source of the Activity used for connectivity checks and
 * preferences.
 */
class PremiumSongsPresenter(private val premiumSongsActivity: PremiumSongsFragment): PremiumSongsContract.Presenter {
    private val view: PremiumSongsContract.View
    /**
     * Read once at construction, so a token changed later in preferences is not seen by this
     * instance.
     */
    private val authToken: String
    private val LIMIT = 10

    init {
        view= premiumSongsActivity
        // The fragment should be attached when the presenter is built, since getActivity() returns
        // null otherwise.
        authToken = SharedPreferenceHelper.getAuthToken(premiumSongsActivity.getActivity())
    }


    /**
     * pageNo goes in paramMap, while searchText is passed as its own argument and may be null.
     */
    override fun getPremiumSongs(searchText: String?, isLoaderVisible: Boolean, pageNo: Int, isCurator: Boolean, isMonarch: Boolean) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity.getActivity())) {
            view.showNoNetworkMessage()
            return
        }
        if (isLoaderVisible) {
            view.showLoader()
        }
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["pageNo"] = pageNo

        // isCurator wins over isMonarch. (true, true) uses the curator endpoint, (false, true) the
        // monarch one, and (false, false) the general one.
        val call: Call<PremiumSongsResponse>? =
            if (isCurator) {
                ApiClient.getApiInterface()
                    .getCuratorPremiumSongs(authToken, searchText, paramMap)
            } else {
                if(isMonarch){
                    ApiClient.getApiInterface()
                        .getMonarchPremiumSongs(authToken, searchText, paramMap)
                } else{
                    ApiClient.getApiInterface()
                        .getPremiumSongs(authToken, searchText, paramMap)
                }

            }

        call?.enqueue(object : Callback<PremiumSongsResponse> {
            override fun onResponse(
                call: Call<PremiumSongsResponse>,
                response: Response<PremiumSongsResponse>
            ) {
                // Hidden before branching, so every outcome clears the loader, including a 401.
                view.hideLoader()
                // A 2xx response with no body falls to the last else, because its code is not 401.
                if (response.isSuccessful && response.body() != null) {
                    // Handle success
                    if (response.body()!!.data?.premiumSongs.isNullOrEmpty()) {
                        // Covers both a missing data object and a null or empty premiumSongs list.
                        view.noPremiumSongs()
                    } else {
                        // data is non-null here, because isNullOrEmpty returned false.
                        view.showPremiumSongs(response.body()!!.data!!)
                    }
                } else if (response.code() == 401) {
                    // Handle session timeout
                    view.onSessionTimeout()
                } else {
                    view.showUnknownError()
                }
            }

            override fun onFailure(call: Call<PremiumSongsResponse>, t: Throwable) {
                // Handle failure
                view.hideLoader()
                view.showUnknownError()
            }
        })
    }

    /**
     * Uses the same likeOrComment call as addComment; the two differ only in the map keys, isLike
     * here and comment there. No loader is shown, and success needs no body.
     */
    override fun likeDislikeSong(songId: String, isLiked: Boolean) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity.getActivity())) {
            view.showNoNetworkMessage()
            return
        }
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["premiumSongId"] = songId
        hashMap["isLike"] = isLiked
        val call: Call<AddCommentOrLikeResponse> =
            ApiClient.getApiInterface().likeOrComment(authToken, hashMap)
        call.enqueue(object : Callback<AddCommentOrLikeResponse> {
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
     * Unlike likeDislikeSong, this shows a loader, requires a body for success and passes the
     * body's data to onCommentAdded.
     */
    override fun addComment(songId: String, comment: String) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity.getActivity())) {
            view.showNoNetworkMessage()
            return
        }
        view.showLoader()
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["premiumSongId"] = songId
        hashMap["comment"] = comment

        val call: Call<AddCommentOrLikeResponse> =
            ApiClient.getApiInterface().likeOrComment(authToken, hashMap)
        call.enqueue(object : Callback<AddCommentOrLikeResponse> {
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
     * Sends only platform=android, and passes the message from the response body to
     * responseDoActive2Weektrail.
     */
    override fun doActive2Weektrail() {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity.getActivity())) {
            view.showNoNetworkMessage()
            return
        }
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["platform"] = "android"
        val call: Call<BaseResponse> =
            ApiClient.getApiInterface().DoActive2Weektrail(authToken, hashMap)
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    try {
                        view.responseDoActive2Weektrail(response.body()!!.message)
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
                //Do Nothing
            }
        })
    }

    /**
     * routeFor=subscription is the only parameter. Both the message and the data of the body go to
     * the view.
     */
    override fun generateMagicLink() {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity.getActivity())) {
            view.showNoNetworkMessage()
            return
        }
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["routeFor"] = "subscription"
        val call: Call<TwoWeekTrailLoggedInUserResponse> =
            ApiClient.getApiInterface().generateMagicLinkForLoggedInUser(authToken, hashMap)
        call.enqueue(object : Callback<TwoWeekTrailLoggedInUserResponse> {
            override fun onResponse(call: Call<TwoWeekTrailLoggedInUserResponse>, response: Response<TwoWeekTrailLoggedInUserResponse>) {
                if (response.isSuccessful) {
                    try {
                        view.responseGenerateMagicLink(response.body()!!.message, response.body()!!.data)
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
                //Do Nothing
            }
        })
    }

    /**
     * No loader is shown, and the email goes as its own argument, not in a map.
     */
    override fun getIsEmailRegisterOrNot(emailId: String) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity.getActivity())) {
            view.showNoNetworkMessage()
            return
        }
        val call: Call<EmailRegisterOrNotResponse> =
            ApiClient.getApiInterface().getEmailRegisterOrNot(authToken, emailId)
        call.enqueue(object : Callback<EmailRegisterOrNotResponse> {
            override fun onResponse(call: Call<EmailRegisterOrNotResponse>, response: Response<EmailRegisterOrNotResponse>) {
                if (response.isSuccessful) {
                    // Cookies are taken from the response headers and passed on with the original
                    // emailId and the body's data.
                    val cloudFrontCookies: String = CookiesUtils.getCloudFrontCookies(response.headers())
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
     * emailVerfied is matched against the exact, case-sensitive string "no". "no" sends email and
     * platform only; any other value, such as "yes" or "No", also sets activateTrial=true.
     */
    override fun generateMagicLinkGuestUser(email: String, emailVerfied: String) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity.getActivity())) {
            view.showNoNetworkMessage()
            return
        }
        val hashMap: HashMap<String, Any> = HashMap()
        if (emailVerfied.equals("no")) {
            hashMap["email"] = email
            hashMap["platform"] = "android"
        } else {
            hashMap["email"] = email
            hashMap["activateTrial"] = true
            hashMap["platform"] = "android"
        }

        val call: Call<BaseResponse> = ApiClient.getApiInterface().generateMagicLink(authToken, hashMap)
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    try {
                        // email and emailVerfied are passed back so the view can tell which branch
                        // was requested.
                        view.responseGenerateMagicLinkGuestUser(email, response.body()!!.message, emailVerfied)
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
     * commentId goes as its own argument, and the flag is sent under the key isHelpfull, spelled
     * as shown.
     */
    override fun helpfulComment(songId: String, commentId: String, isHelpful: Boolean) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongsActivity.getActivity())) {
            view.showNoNetworkMessage()
            return
        }
        view.showLoader()
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["isHelpfull"] = isHelpful

        val call: Call<BaseResponse> =
            ApiClient.getApiInterface().helpfulComment(authToken, commentId, hashMap)
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                view.hideLoader()
                if (response.isSuccessful && response.body() != null) {
                    view.onCommentHelpfulUpdated()
                } else if (response.code() == 401) {
                    view.onSessionTimeout()
                } else {
                    // Failures reuse onCommentFailed, the same callback addComment uses, so the
                    // view cannot tell the two apart.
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
