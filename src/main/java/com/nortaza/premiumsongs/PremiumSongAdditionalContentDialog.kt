/*
 * Shows a non-cancelable dialog that lists a song's extra resources and collects an email, then
 * sends that email to the server for the song. showDialog inflates the layout, fills the title and
 * email, hands the content list to a RecyclerView adapter and wires Close and Submit. A Submit
 * with non-blank text calls submitAdditionDataOnServer and dismisses the dialog right away,
 * without waiting for the result. The auth token read in showDialog is kept in a field and reused
 * by the request, so showDialog must run first on the same instance. The request runs
 * asynchronously through Retrofit, and its outcome is reported through the host activity's loader,
 * snackbar and error methods.
 */
package com.nortaza.premiumsongs

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.R
import com.nortaza.activities.BaseActivity
import com.nortaza.models.premiumsongs.PremiumSongAdditionalData
import com.nortaza.network.ApiClient
import com.nortaza.network.responseModels.BaseResponse
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.SharedPreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PremiumSongAdditionalContentDialog {
    private var adapter: PremiumSongAdditionalResourcesAdapter? = null
    private var authToken: String? = null

    fun showDialog(
        activity: Activity?,
        songId: String?,
        song_title: String,
        email: String,
        premiumSongAdditionalContent: List<PremiumSongAdditionalData>
    ) {
        // Kept in a field so the later request in submitAdditionDataOnServer sends this same
        // token.
        authToken = SharedPreferenceHelper.getAuthToken(activity)
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses do not close the dialog, so only Close or a non-blank Submit dismisses it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_premium_song_additional_resources)
        val tvSongTitle = dialog.findViewById<View>(R.id.tvSongTitle) as TextView
        val rvContent = dialog.findViewById<View>(R.id.rvContent) as RecyclerView
        val etEmail = dialog.findViewById<View>(R.id.etEmail) as TextView
        val btnClose = dialog.findViewById<View>(R.id.btnClose) as Button
        val btnSubmit = dialog.findViewById<View>(R.id.btnSubmit) as Button
        etEmail.text = email
        tvSongTitle.text = song_title
        adapter = PremiumSongAdditionalResourcesAdapter(premiumSongAdditionalContent)
        rvContent.layoutManager = LinearLayoutManager(activity)
        rvContent.adapter = adapter
        btnClose.setOnClickListener { dialog.dismiss() }
        btnSubmit.setOnClickListener {
            // Only blankness is checked here, not the email format: "a" is sent, while "   " trims
            // to empty and shows the invalid-address toast.
            if (etEmail.text.toString().trim().isNotEmpty()) {
                submitAdditionDataOnServer(activity, etEmail.text.toString().trim(), songId)
                // The dialog closes as soon as the call is enqueued, so the result appears on the
                // activity rather than in the dialog.
                dialog.dismiss()
            } else {
                Toast.makeText(activity, activity.getString(R.string.inValidEmailAddress), Toast.LENGTH_SHORT).show()
            }
        }
        // The current window attributes are copied and only the size is changed: full width, with
        // height fitted to the content.
        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog.window?.attributes)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.show()
        // The attributes are applied after show(), so they replace those of the displayed window.
        dialog.window?.attributes = params
    }

    /**
     * The activity must be a BaseActivity, because every branch casts to it.
     */
    fun submitAdditionDataOnServer(
        activity: Activity,
        email: String,
        songId: String?
    ) {
        // With no network the method returns before showLoader, so there is no loader to hide.
        if (!CommonUtilities.isNetworkAvailable(activity)) {
            (activity as BaseActivity).showNoNetworkMessage()
            return
        }
        (activity as BaseActivity).showLoader()
        // The body holds one "email" entry, while the token and song id go as separate arguments.
        val map: MutableMap<String, Any> = HashMap()
        map["email"] = email
        val sendAdditionalDataCall = ApiClient.getApiInterface().sendAdditionalData(
            authToken,
            songId,
            map
        )
        // enqueue returns at once, so hideLoader is called in both onResponse and onFailure to
        // balance the showLoader above.
        sendAdditionalDataCall.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {
                (activity as BaseActivity).hideLoader()
                // isSuccessful means a 2xx code, and the server's message is passed with 1000 as
                // the duration argument.
                if (response.isSuccessful) {
                    activity.showSnackbar(response.body()!!.message, 1000)
                } else {
                    // A 401 is routed to onSessionTimeout, and every other non-2xx code gets the
                    // generic error.
                    if (response.code() == 401) {
                        (activity as BaseActivity).onSessionTimeout()
                    } else {
                        (activity as BaseActivity).showUnknownError()
                    }
                }
            }

            // A failure here has no HTTP code, so only the generic error is shown.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                (activity as BaseActivity).hideLoader()
                (activity as BaseActivity).showUnknownError()
                t.printStackTrace()
            }
        })
    }
}
