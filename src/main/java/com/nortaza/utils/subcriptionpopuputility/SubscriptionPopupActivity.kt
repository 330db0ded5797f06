/*
 * Shows a subscription prompt that first renders values cached in shared preferences and then
 * refreshes them from a lesson count request, which also overwrites the cache. Both the cached
 * path and the network path fill bgImages and lessonCount and then call setImageAndCount, which
 * writes the heading, the stored monthly price and one background image. The stored image index
 * toggles between 0 and 1 each time the screen renders, so the next opening can show a different
 * image. One click handler closes the screen, starts subscribing (or prompts guests instead) or
 * opens the terms and privacy pages, and analytics events mark opening, closing and subscribing.
 */
package com.nortaza.utils.subcriptionpopuputility

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.nortaza.R
import com.nortaza.activities.BaseActivity
import com.nortaza.activities.SubscriptionSelectionActivity
import com.nortaza.network.ApiClient
import com.nortaza.network.responseModels.courses.CourseLessonCountData
import com.nortaza.network.responseModels.courses.CourseLessonCountResponse
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.GlideUtils
import com.nortaza.utils.SharedPreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionPopupActivity : BaseActivity(), View.OnClickListener {

    /**
     * Background URLs, null until loaded from preferences or the response; only positions 0 and 1
     * are ever picked.
     */
    private var bgImages: List<String>? = null
    private var lessonCount = 0
    /**
     * Read once in fetchLocalBgImgAndCount and never changed in memory, so a cached render and a
     * network render in one launch use the same image position.
     */
    private var bgImageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_popup)

        // Cached content is drawn before the request so the screen is filled when offline or while
        // waiting; a successful response draws it again.
        fetchLocalBgImgAndCount()

        initClickListener()
        setLetterSpacing()

        // Skipped entirely without a network connection, leaving only the cached values on screen.
        getCourseLessonCount()

        mFirebaseAnalytics.logEvent("subscriptionPopUp_invoked", null)
    }

    private fun fetchLocalBgImgAndCount() {
        bgImageIndex = SharedPreferenceHelper.getBgImageIndex(this)
        bgImages = SharedPreferenceHelper.getSubscriptionPopupBgImg(this)
        lessonCount = SharedPreferenceHelper.getLessonCount(this)
        setImageAndCount()
    }

    private fun getCourseLessonCount() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            showLoader()
            val apiService = ApiClient.getMarketPlaceApiServce()
            apiService.getCourseLessonCount().enqueue(object : Callback<CourseLessonCountResponse> {
                override fun onResponse(
                    call: Call<CourseLessonCountResponse>,
                    response: Response<CourseLessonCountResponse>
                ) {
                    hideLoader()
                    // An unsuccessful response or an empty body leaves the cached content and
                    // cache untouched.
                    if (response.isSuccessful && response.body() != null) {
                        val data = response.body()!!.courseLessonCountData!!
                        saveBannersAndLessoncount(data)
                    }
                }

                override fun onFailure(call: Call<CourseLessonCountResponse>, t: Throwable) {
                    hideLoader()
                }

            })
        }
    }

    /**
     * Updates memory first so the re-render below uses the fresh values, and stores them for the
     * next opening.
     */
    private fun saveBannersAndLessoncount(data: CourseLessonCountData) {
        bgImages = data.bgImageUrls
        lessonCount = data.lessonCount
        SharedPreferenceHelper.saveSubscriptionPopupBgImg(this, data.bgImageUrls)
        SharedPreferenceHelper.saveLessonCount(this, data.lessonCount)

        setImageAndCount()
    }

    /**
     * Example: with three URLs and stored index 1 the second URL is shown; with one URL the index
     * is ignored; a null or empty list leaves the background as is. The saved index becomes 1
     * after 0 and 0 after anything else.
     */
    private fun setImageAndCount() {
        setPriceAndCountNew(getMonthlySubscriptionPriceNew(), lessonCount)
        if (bgImages != null && bgImages!!.isNotEmpty()) {
            if (bgImages!!.size > 1) {
                setImage(bgImages!![bgImageIndex])
            } else {
                setImage(bgImages!![0])
            }
        }

        //Swapping index for next time
        SharedPreferenceHelper.saveBgImageIndex(this, if (bgImageIndex == 0) 1 else 0)
    }

    private fun setImage(url: String) {
        GlideUtils.loadImageResize(this, url, findViewById<ImageView>(R.id.imgBackground))
    }

    /**
     * Returns the price of the first stored plan whose interval is "Monthly" in any letter case,
     * else "0.0"; an exception on one entry is swallowed so the scan moves to the next.
     */
    private fun getMonthlySubscriptionPriceNew(): String {
        val list = SharedPreferenceHelper.getSubscriptionList(this)
        if (list == null || list.isEmpty()) return "0.0"
        for (item in list) {
            try {
                if (item.interval.equals("Monthly", true)) {
                    return item.skuDetails.price
                }
            } catch (e: Exception) {
            }
        }
        return "0.0"
    }

    private fun setPriceAndCountNew(subscriptionPrice: String?, lessonCount: Int) {
        findViewById<TextView>(R.id.tvUnlimittedAccess).text =
            getString(R.string.subscription_popup_heading, String.format("%,d", lessonCount))
        findViewById<TextView>(R.id.tvBilled).text = "$subscriptionPrice / Monthly"
        Log.e("SUBSCRIPTION_PRICE", subscriptionPrice.toString())
    }

    private fun setLetterSpacing() {
        // TextView letterSpacing is only available from API 21, so older devices keep default
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<TextView>(R.id.tvUnlimittedAccess).letterSpacing = 0.025f
        }
    }

    private fun initClickListener() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener(this)
        findViewById<Button>(R.id.btnSubscribeNow).setOnClickListener(this)
        findViewById<TextView>(R.id.tvTermsAndCondition).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgClose -> {
                mFirebaseAnalytics.logEvent("subscriptionPopUp_CancelTapped", null)
                onBackPressed()
            }
            R.id.btnSubscribeNow -> openSubscriptionScreen()
            R.id.tvTermsAndCondition -> CommonUtilities.openWebsite("https://www.app-site.example/terms-and-conditions/", this)
            R.id.tvPrivacyPolicy -> CommonUtilities.openWebsite("https://www.app-site.example/privacy-policy/", this)
        }
    }

    private fun openSubscriptionScreen() {
        mFirebaseAnalytics.logEvent("subscriptionPopUp_SubscribeTapped", null)
        // Guests get a popup rather than the plan selection screen.
        if (!SharedPreferenceHelper.isGuestUser(this)) {
            SubscriptionSelectionActivity.startActivity(this)
        } else {
            showGuestUserPopup()
        }
    }
}
