/*
 * Asks the server for a premium video of a song and reports the outcome through a caller-supplied
 * callback, using toasts for connectivity and error messages. Its companion separately marks a
 * song as video-requested in the locally stored recent and favorite lists; requestVideo does not
 * call it, so the two are independent steps.
 */
package com.nortaza.premiumsongs

import android.content.Context
import android.widget.Toast
import com.nortaza.R
import com.nortaza.models.SingleSongModel
import com.nortaza.network.ApiClient
import com.nortaza.network.responseModels.BaseResponse
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.SharedPreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestPremiumVideo(private val context: Context, private val requestCallBack: RequestCallBack) {
    /**
     * When the network is unavailable, requestVideo returns after its toast and neither method
     * fires; on every other path exactly one of them is called after the response or failure.
     */
    interface RequestCallBack {
        fun onSuccess()
        fun onFailed()
    }

    // to update in recent, favorites
    companion object {
        @JvmStatic
        fun updateInFavAndRecentSongs(context: Context, songId: String) {
            var singleSongModel: SingleSongModel? = null
            val recentSongs = SharedPreferenceHelper.getRecentSongs(context)
            if (recentSongs != null) {
                for (item in recentSongs) {
                    if (item.songId.equals(songId)) {
                        singleSongModel = item
                        break
                    }
                }
                if (singleSongModel != null) {
                    singleSongModel.isVideoRequested = true
                    // Saving the iterated list works because the flag was set on the element
                    // object held inside it.
                    SharedPreferenceHelper.setRecentSongs(recentSongs, context)
                }
            }

            var favoriteSongModel: SingleSongModel? = null
            val favoriteSongs = SharedPreferenceHelper.getFavoriteSongs(context)
            if (favoriteSongs != null) {
                for (item in favoriteSongs) {
                    if (item.songId.equals(songId)) {
                        favoriteSongModel = item
                        break
                    }
                }
                if (favoriteSongModel != null) {
                    favoriteSongModel.isVideoRequested = true
                    SharedPreferenceHelper.setFavoriteSongs(favoriteSongs, context)
                }
            }
        }
    }

    /**
     * The auth token is read from preferences on each call rather than kept in a field.
     */
    fun requestVideo(songId: String) {
        if (!CommonUtilities.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            return
        }

        ApiClient.getApiInterface().requestPremiumVideoSong(
            SharedPreferenceHelper.getAuthToken(context),
            songId
        ).enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                // A null body counts as failure even with a successful status code.
                if (response.body() != null) {
                    if (response.isSuccessful) {
                        requestCallBack.onSuccess()
                    } else {
                        Toast.makeText(context, response.body()?.message, Toast.LENGTH_LONG).show()
                        requestCallBack.onFailed()
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
                    requestCallBack.onFailed()
                }
            }

            // A transport failure shows the same generic toast and calls onFailed, just as a
            // missing body does.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
                requestCallBack.onFailed()
            }
        })
    }
}
