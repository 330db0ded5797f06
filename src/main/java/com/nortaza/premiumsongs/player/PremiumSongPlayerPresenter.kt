/*
 * Drives the premium-song player screen: it loads song details, checks whether an email is
 * registered, requests magic links for guest and logged-in users, and reports playback time. All
 * calls are asynchronous Retrofit requests that carry the auth token read when the presenter is
 * built. Every method except the playback report checks connectivity first and returns early with
 * a no-network message. Successful responses go to the view, in most cases with CloudFront cookies
 * taken from the response headers. A 401 becomes a session timeout, and a 403 (and for some calls
 * a 400) has its "message" field parsed from the error body and passed to onNotAuthorised. This
 * presenter shows no loader.
 */
package com.nortaza.premiumsongs.player

import com.nortaza.courses.CookiesUtils
import com.nortaza.models.premiumsongs.EmailRegisterOrNotResponse
import com.nortaza.models.premiumsongs.PremiumSongDetailsResponse
import com.nortaza.models.premiumsongs.TwoWeekTrailLoggedInUserResponse
import com.nortaza.network.ApiClient
import com.nortaza.network.responseModels.BaseResponse
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.SharedPreferenceHelper

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is both the context for connectivity and preference lookups and the view that
 * receives results.
 */
class PremiumSongPlayerPresenter(private val playerActivity: PremiumSongPlayerActivity) {

    private val view: PremiumSongPlayerContract.View = playerActivity
    /**
     * The token is read only at construction, so later token changes are not seen by this
     * instance.
     */
    private val authToken: String = SharedPreferenceHelper.getAuthToken(playerActivity)

    fun getPremiumSongDetails(songId: String) {
        if (!CommonUtilities.isNetworkAvailable(playerActivity)) {
            view.showNoNetworkMessage()
            return
        }
        val call = ApiClient.getApiInterface().getPremiumSongDetails(authToken, songId)
        call.enqueue(object : Callback<PremiumSongDetailsResponse> {
            override fun onResponse(
                call: Call<PremiumSongDetailsResponse>,
                response: Response<PremiumSongDetailsResponse>
            ) {
                if (response.isSuccessful) {
                    // The cookies are derived from the response headers by CookiesUtils and handed
                    // to the view together with the song data.
                    val cloudFrontCookies=CookiesUtils.getCloudFrontCookies(response.headers())
                    view.showSongDetails(cloudFrontCookies,response.body()!!.data)
                } else if (response.code() == 401) {
                    view.onSessionTimeout()
                } else if (response.code() == 403) {
                    // The error body must be JSON with a "message" string. IOException covers
                    // reading the body, and JSONException covers malformed JSON or a missing key,
                    // because getString throws when the key is absent. Both end in
                    // showUnknownError.
                    try {
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        view.onNotAuthorised(jsonObject.getString("message"))
                    } catch (e: IOException) {
                        view.showUnknownError()
                    } catch (e: JSONException) {
                        view.showUnknownError()
                    }
                } else {
                    view.showUnknownError()
                }
            }

            override fun onFailure(call: Call<PremiumSongDetailsResponse>, t: Throwable) {

            }
        })
    }
    /**
     * Besides 403, a 400 here is also shown through onNotAuthorised with the server's message.
     */
    fun getIsEmailRegisterOrNot(emailId: String) {
        if (!CommonUtilities.isNetworkAvailable(playerActivity)) {
            view.showNoNetworkMessage()
            return
        }
        val call = ApiClient.getApiInterface().getEmailRegisterOrNot(authToken, emailId)
        call.enqueue(object : Callback<EmailRegisterOrNotResponse> {
            override fun onResponse(
                call: Call<EmailRegisterOrNotResponse>,
                response: Response<EmailRegisterOrNotResponse>
            ) {
                if (response.isSuccessful) {
                    val cloudFrontCookies=CookiesUtils.getCloudFrontCookies(response.headers())

                    // emailId is passed back unchanged so the view knows which address the result
                    // refers to.
                    view.showResponseEmailRegistredOrNot(cloudFrontCookies,emailId, response.body()!!.data)
                } else if (response.code() == 401) {
                    view.onSessionTimeout()
                } else if (response.code() == 403||response.code() == 400) {
                    try {
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        view.onNotAuthorised(jsonObject.getString("message"))
                    } catch (e: IOException) {
                        view.showUnknownError()
                    } catch (e: JSONException) {
                        view.showUnknownError()
                    }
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
     * Only the exact, case-sensitive value "no" leaves the trial flag out. "no" sends {email,
     * platform: "android"}, while any other value such as "yes" also adds activateTrial: true.
     */
    fun generateMagicLink(email: String, emailVerfied: String) {
        if (!CommonUtilities.isNetworkAvailable(playerActivity)) {
            view.showNoNetworkMessage()
            return
        }
        val map: HashMap<String, Any> = HashMap()
        if (emailVerfied == "no") {
            map["email"] = email
            map["platform"] = "android"
        } else {
            map["email"] = email
            map["activateTrial"] = true
            map["platform"] = "android"
        }

        val call = ApiClient.getApiInterface().generateMagicLink(authToken, map)
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {
                if (response.isSuccessful) {
                    try {
                        val message = response.body()!!.message
                        // The server's message is forwarded along with the caller's email and
                        // emailVerfied, unchanged.
                        view.responseGenerateMagicLinkGuestUser(email,message, emailVerfied)
                    } catch (e: IOException) {
                        view.showUnknownError()
                    } catch (e: JSONException) {
                        view.showUnknownError()
                    }
                } else if (response.code() == 401) {
                    view.onSessionTimeout()
                } else if (response.code() == 403) {
                    try {
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        view.onNotAuthorised(jsonObject.getString("message"))
                    } catch (e: IOException) {
                        view.showUnknownError()
                    } catch (e: JSONException) {
                        view.showUnknownError()
                    }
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
     * The request body is only {routeFor: "subscription"}. No email is sent, so the auth token is
     * the only user-specific input.
     */
    fun generateMagicLinkForLoggedInUser() {
        if (!CommonUtilities.isNetworkAvailable(playerActivity)) {
            view.showNoNetworkMessage()
            return
        }
        val map: HashMap<String, Any> = HashMap()
        map["routeFor"] = "subscription"
        val call = ApiClient.getApiInterface().generateMagicLinkForLoggedInUser(authToken, map)
        call.enqueue(object : Callback<TwoWeekTrailLoggedInUserResponse> {
            override fun onResponse(
                call: Call<TwoWeekTrailLoggedInUserResponse>,
                response: Response<TwoWeekTrailLoggedInUserResponse>
            ) {
                if (response.isSuccessful) {
                    val cloudFrontCookies=CookiesUtils.getCloudFrontCookies(response.headers())
                    try {
                        // Both the cookies and the returned data go to the view in one callback.
                        view.responseGenerateMagicLinkForLoggedInUser(cloudFrontCookies,response.body()!!.data)
                    } catch (e: IOException) {
                        view.showUnknownError()
                    } catch (e: JSONException) {
                        view.showUnknownError()
                    }
                } else if (response.code() == 401) {
                    view.onSessionTimeout()
                } else if (response.code() == 403||response.code() == 400) {
                    try {
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        view.onNotAuthorised(jsonObject.getString("message"))
                    } catch (e: IOException) {
                        view.showUnknownError()
                    } catch (e: JSONException) {
                        view.showUnknownError()
                    }
                } else {
                    view.showUnknownError()
                }
            }

            override fun onFailure(call: Call<TwoWeekTrailLoggedInUserResponse>, t: Throwable) {

            }
        })
    }
    /**
     * Sends the played seconds and the platform, so 95 seconds becomes {timeSpent: 95, platform:
     * "android"}. Neither callback informs the view, so the screen gets no feedback either way,
     * and connectivity is not checked before sending.
     */
    fun updateActualPlaybackTime(songId: String, numberOfSecondsPlayed: Int) {
        val map = hashMapOf<String, Any>()
        map["timeSpent"] = numberOfSecondsPlayed
        map["platform"] = "android"
        val call = ApiClient.getApiInterface().updatePremiumSongPlaybackTime(authToken, songId,map)
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {

            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {

            }
        })
    }
}
