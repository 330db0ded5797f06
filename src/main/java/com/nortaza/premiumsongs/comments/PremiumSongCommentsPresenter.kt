/*
 * Runs the comment actions of the premium-song comments screen: loading a page of comments,
 * posting a comment and marking a comment helpful. Each method first checks connectivity and stops
 * with a no-network message if it is offline. Otherwise it shows the loader, sends an asynchronous
 * Retrofit call with the stored auth token and routes the result to the view. Every callback hides
 * the loader. A non-null success body goes to a success callback, a 401 becomes a session timeout,
 * and any other outcome goes to an error callback.
 */
package com.nortaza.premiumsongs.comments

import com.nortaza.models.premiumsongs.AddCommentOrLikeResponse
import com.nortaza.models.premiumsongs.PremiumSongCommentsResponse
import com.nortaza.network.ApiClient
import com.nortaza.network.responseModels.BaseResponse
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.SharedPreferenceHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is both the context for connectivity and preference lookups and the view that
 * receives every callback.
 */
class PremiumSongCommentsPresenter(private val premiumSongCommentsActivity: PremiumSongCommentsActivity) : PremiumSongCommentsContract.Presenter {
    private val view: PremiumSongCommentsContract.View = premiumSongCommentsActivity
    /**
     * The token is read once, when the presenter is built, so a token saved later is not seen by
     * this instance.
     */
    private val authToken: String = SharedPreferenceHelper.getAuthToken(premiumSongCommentsActivity)
    private val LIMIT = 10

    /**
     * The page index is sent under the key "pageNo", so pageNumber 2 becomes {pageNo: 2}. With
     * showLoader false, no loader is shown, but hideLoader is still called when the response
     * arrives.
     */
    override fun getAllComments(songId: String, showLoader: Boolean, pageNumber: Int) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongCommentsActivity)) {
            view.showNoNetworkMessage()
            return
        } else {
            if (showLoader) {
                view.showLoader()
            }
            val map = mutableMapOf<String, Any>()
            map["pageNo"] = pageNumber
            val call = ApiClient.getApiInterface().getPremiumSongComments(authToken, songId,map)
            call.enqueue(object : Callback<PremiumSongCommentsResponse> {
                override fun onResponse(
                    call: Call<PremiumSongCommentsResponse>,
                    response: Response<PremiumSongCommentsResponse>
                ) {
                    view.hideLoader()
                    // A successful status with an empty body is not treated as success here and
                    // falls through to showUnknownError.
                    if (response.isSuccessful && response.body() != null) {
                        view.showAllComments(response.body()!!.data)
                    } else if (response.code() == 401) {
                        view.onSessionTimeout()
                    } else {
                        view.showUnknownError()
                    }

                }
                override fun onFailure(call: Call<PremiumSongCommentsResponse>, t: Throwable) {
                    view.hideLoader()
                    view.showUnknownError()
                }
            })
        }
    }

    /**
     * Unlike loading comments, posting always shows the loader. The song id and text go to the
     * likeOrComment endpoint under "premiumSongId" and "comment".
     */
    override fun addComment(songId: String, comment: String) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongCommentsActivity)) {
            view.showNoNetworkMessage()
        } else {
            view.showLoader()
            val map: HashMap<String, Any> = HashMap()
            map["premiumSongId"] = songId
            map["comment"] = comment
            val call = ApiClient.getApiInterface().likeOrComment(authToken, map)
            call.enqueue(object : Callback<AddCommentOrLikeResponse> {
                override fun onResponse(
                    call: Call<AddCommentOrLikeResponse>,
                    response: Response<AddCommentOrLikeResponse>
                ) {
                    view.hideLoader()
                    if (response.isSuccessful && response.body() != null) {
                        val data = response.body()!!.data

                        // The view gets the returned data so it can show the new comment without
                        // reloading the page.
                        view.onCommentAdded(data)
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
    }

    /**
     * Only commentId and the "isHelpfull" flag are sent; songId is not part of the request. Errors
     * here use onCommentFailed, the same callback as a failed post.
     */
    override fun helpfulComment(songId: String, commentId: String?, isHelpfull: Boolean) {
        if (!CommonUtilities.isNetworkAvailable(premiumSongCommentsActivity)) {
            view.showNoNetworkMessage()
        } else {
            view.showLoader()
            val map: HashMap<String, Any> = HashMap()
            map["isHelpfull"] = isHelpfull
            val call = ApiClient.getApiInterface().helpfulComment(authToken, commentId, map)
            call.enqueue(object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    view.hideLoader()
                    if (response.isSuccessful && response.body() != null) {
                        view.onCommentHelpfulUpdated()
                    } else if (response.code() == 401) {
                        view.onSessionTimeout()
                    } else {
                        view.onCommentFailed()
                    }

                }
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    // Here the error callback runs before the loader is hidden, the reverse of the
                    // other failure handlers.
                    view.onCommentFailed()
                    view.hideLoader()
                }
            })
        }
    }
}
