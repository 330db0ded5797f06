/*
 * Builds the account settings screen: it hides the account-only rows for the guest user, shows the
 * skill level, the notification switch, a language spinner and a subscription card, and handles
 * account deletion. The spinner's position maps to a language code, which changeLang saves,
 * applies to the resources and announces with a local broadcast. handleSubscriptionView combines
 * the billing manager's state with the stored subscription record to choose between the upgrade
 * prompt and the active plan card, and what its button does. Deleting the account and the 401
 * response both end in performLogoutAndGoLogin, and the tracking calls at the bottom record the
 * user's taps.
 */
package com.nortaza.bottomlayout

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.nortaza.R
import com.nortaza.activities.SubscriptionSelectionActivity
import com.nortaza.app.NortaZaApp
import com.nortaza.databinding.FragmentAccountBinding
import com.nortaza.fragments.BaseFragment
import com.nortaza.manager.IBillingManager
import com.nortaza.models.ProfileUpdateModel
import com.nortaza.network.responseModels.BaseResponse
import com.nortaza.network.ApiClient
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.JsonToStringConverter
import com.nortaza.utils.LogHelper
import com.nortaza.utils.SharedPreferenceHelper
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccountFragment : BaseFragment() {
    companion object

    private lateinit var binding: FragmentAccountBinding
    /**
     * Spinner position most recently applied, 0 to 6 in the order of the when in changeLang; the
     * spinner listener compares against it so that only a real change triggers a language switch.
     */
    var mSelectedLanguage = 0
    /**
     * Raw stored value; "Basics" and an empty value both display as no experience in
     * onViewCreated.
     */
    private var experienceLevel: String? = ""

    /**
     * Reads the spinner's current position, so it must run after the spinner holds the user's
     * choice, as it does inside onItemSelected.
     */
    fun changeLang() {
        val languageCode: String =
            when (binding.sLanguage.selectedItemPosition) {
                0 -> { // EN
                    "en-US"
                }
                1 -> { // CH
                    "zh-CN"
                }
                2 -> { // FR
                    "fr"
                }
                3 -> { // KR
                    "ko"
                }
                4 -> { // JA
                    "ja"
                }
                5 -> { // ES
                    "es-ES"
                }
                6 -> { // DE
                    "de"
                }
                else -> ""
            }
        // The code is saved before the configuration changes, so anything that rebuilds from
        // preferences after the broadcast sees the new language.
        SharedPreferenceHelper.setLanguage(languageCode, requireContext())
        val locale = Locale(languageCode)
        // A code with a region is split into language and country: "zh-CN" gives Locale("zh",
        // "CN"), while "fr" has one part and keeps Locale("fr").
        val splitLocale = languageCode.split("-".toRegex()).toTypedArray()
        val locale1 = if (splitLocale.size > 1) Locale(splitLocale[0], splitLocale[1]) else locale

        val config = Configuration()
        config.locale = locale1
        // Only this fragment's Resources get the new locale here; other screens rely on the
        // "language_change" broadcast sent next.
        resources.updateConfiguration(config, null)
        val intent = Intent("language_change")
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        postLanguageChangeEvent(languageCode)

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Non-guest users keep the layout's default visibility; only the guest path below changes
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account, container, false)
        // The guest is recognised by comparing the stored email with one fixed guest address; a
        // match hides subscription, deletion, notification and skill-level rows and shows login
        // and signup instead.
        val isGuestUser = "guest@demo.example" == SharedPreferenceHelper.getUserEmail(context)
        if (isGuestUser) {
            binding.llSubs.visibility = View.GONE
            binding.llDeleteMyAccount.visibility = View.GONE
            binding.llnotification.visibility = View.GONE
            binding.llChangeSkillLevel.visibility = View.GONE
            binding.llLoginSignup.visibility = View.VISIBLE
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * Replaces R.id.container and pushes onto the back stack under backStackName, so
     * Back restores this screen. Returns false and does nothing for a null fragment.
     */
    override fun loadFragment(fragment: Fragment?, backStackName : String?): Boolean {
        //switching fragment
        if (fragment != null) {
            // Uses the activity's fragment manager, so the new fragment replaces the activity's
            // container and not a view inside this fragment.
            requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(backStackName)
                .commit()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.llDeleteMyAccount.setOnClickListener { showDeleteAlert() }
        binding.llChangeSkillLevel.setOnClickListener {
            // The flag is set before leaving for the level screen, so it is stored before that
            // fragment starts.
            SharedPreferenceHelper.setisCourseLoaded(true,context)
           loadFragment(WhatsLevelYouAreFragment(),"WhatsLevelYouAreFragment")
        }
        experienceLevel = SharedPreferenceHelper.getExperienceLevel(context)
        if (experienceLevel == "Basics" || experienceLevel == "" ) {
            binding.tvLevel.text = "No experience"
        } else {
            binding.tvLevel.text = experienceLevel
        }

        binding.btnLogin.setOnClickListener { performLogoutAndGoLogin()}
        binding.btnSignup.setOnClickListener{ performLogoutAndGoSignup()}

        handleSubscriptionView()
        setupLanguage()

        // The switch is set before its listener is attached, so restoring the saved state does not
        // send a notification_permission request.
        if (SharedPreferenceHelper.getNotificationEnable(requireContext())){
            binding.notiifcationToggle.isChecked = true
        }else{
            binding.notiifcationToggle.isChecked = false
        }
        // The saved flag changes even if the server call fails, because the callback in
        // callNotificationPermission ignores both outcomes.
        binding.notiifcationToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
               // call api notification_permission
                callNotificationPermission(true)
                SharedPreferenceHelper.setNotificationEnable(true,context)
            }else{
                callNotificationPermission(false)
                SharedPreferenceHelper.setNotificationEnable(false,context)
            }
        }
    }



    /**
     * Sends the token and the chosen state asynchronously; nothing retries or reverts the switch
     * after a response or a failure.
     */
    fun callNotificationPermission(isNotification:Boolean) {
        val uploadCall = ApiClient.getApiInterface().notification_permission(
            SharedPreferenceHelper.getAuthToken(context),isNotification)
        uploadCall.enqueue(object : Callback<BaseResponse?> {
            override fun onResponse(call: Call<BaseResponse?>, response: Response<BaseResponse?>) {
            }

            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
            }
        })
    }
    /**
     * The "clicked" event is tracked on opening the dialog; the "confirmed" event is tracked only
     * when Yes reaches deleteProfile.
     */
    private fun showDeleteAlert() {
        postDeleteMyAccountEvent()
        // The Material alert theme is only available from API 21, so older devices use the default
        // dialog theme.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
        } else {
            AlertDialog.Builder(context)
        }
        builder.setTitle(getString(R.string.settings_lbl_delete_account))
            .setMessage("Are you sure you want to delete your account and all associated data?")
            .setPositiveButton("Yes, I\u2019m sure") { _: DialogInterface?, _: Int -> deleteProfile() }
            .setNegativeButton("Cancel") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .setIcon(android.R.drawable.ic_dialog_info)
            .show()
    }

    private fun deleteProfile() {
        postDeleteMyAccountConfirmEvent()
        ApiClient.getApiInterface().deleteProfile(SharedPreferenceHelper
            .getAuthToken(context)).enqueue(mResponseCallback)
    }

    /**
     * Used only by deleteProfile; the URL check keeps the logout limited to the delete-account
     * endpoint.
     */
    private val mResponseCallback: Callback<ProfileUpdateModel?> = object : Callback<ProfileUpdateModel?> {
        override fun onResponse(call: Call<ProfileUpdateModel?>, response: Response<ProfileUpdateModel?>) {
            if (response.isSuccessful) {
                val isSuccessfulCall = (call.request().url().toString()
                    .contains("user/deleteAccount"))
                if (isSuccessfulCall) {
                    // The body is not null-checked; a successful response without a body would
                    // throw here.
                    val successMsg = response.body()!!.message
                    // The response can arrive after the fragment has been detached, so the toast
                    // and logout are skipped when no context remains.
                    if (context == null) return
                    val toast = Toast.makeText(context, successMsg, Toast.LENGTH_SHORT)
                    toast.show()
                    performLogoutAndGoLogin()
                }
            } else {
                // A 401 means the token was refused, so the user is logged out; other error codes
                // are ignored.
                if (response.code() == 401) performLogoutAndGoLogin()
            }
        }

        override fun onFailure(call: Call<ProfileUpdateModel?>, t: Throwable) {
            // A failed call only logs the request URL, method and body; the user sees nothing.
            LogHelper.logInfo(
                context, "Request: ", JsonToStringConverter.mergeAndConvert(call.request()
                    .url().toString(), call.request().method(), call.request().body())
            )
        }
    }

   /**
    * The stored code decides the starting position: position 0, which the when overrides for
    * every known code. mSelectedLanguage then holds that position, so the listener calls
    * changeLang only when the user picks a different one.
    */
   private fun setupLanguage() {
        binding.sLanguage.setSelection(0)
        mSelectedLanguage = 0
        when(SharedPreferenceHelper.getLanguage(requireContext())){
            "en-US" -> {
                binding.sLanguage.setSelection(0)
                mSelectedLanguage = 0
            }
            "zh-CN" -> {
                binding.sLanguage.setSelection(1)
                mSelectedLanguage = 1
            }
            "fr" -> {
                binding.sLanguage.setSelection(2)
                mSelectedLanguage = 2
            }
            "ko" -> {
                binding.sLanguage.setSelection(3)
                mSelectedLanguage = 3
            }
            "ja" -> {
                binding.sLanguage.setSelection(4)
                mSelectedLanguage = 4
            }
            "es-ES" -> {
                binding.sLanguage.setSelection(5)
                mSelectedLanguage = 5
            }
            "de" -> {
                binding.sLanguage.setSelection(6)
                mSelectedLanguage = 6
            }
        }
        // The adapter is attached only after the listener below is set, so the first selection
        // event already sees mSelectedLanguage.
        val languageArray = this.resources.getStringArray(R.array.languages)
        val adapter = object : ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_spinner_item,
            languageArray.toList()
        ) {}
        binding.sLanguage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // When the spinner reports the restored position after layout, it equals
                // mSelectedLanguage and changeLang is skipped; only a different pick sets the
                // app-wide flag and switches language.
                if (mSelectedLanguage != position) {
                    NortaZaApp.isLanguageChanged = true
                    changeLang()
                }
                mSelectedLanguage = position
                // Child 0 is the view showing the selected item; its text size is set in pixels
                // from the _11ssp dimension each time a selection is made.
                if (parent.getChildAt(0) != null) {
                    val view1 = parent.getChildAt(0) as TextView
                    view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (resources.getDimension(R.dimen._11ssp)))
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        binding.sLanguage.adapter = adapter
        // The selection is set again now that the adapter exists, because the calls above ran when
        // the spinner had no items.
        binding.sLanguage.setSelection(mSelectedLanguage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleSubscriptionView() {
        binding.subscriptionBtn.setOnClickListener {

            // The subscription button sends signed-in users to a magic link and shows guests the
            // sign-in popup.
            if (!SharedPreferenceHelper.isGuestUser(context))
            generateMagicLinkLoggedInUser() else showGuestUserPopup()
        }
        val isSubscriptionActive = IBillingManager.getInstance(context).isUserSubscribed
        val validSubscription = SharedPreferenceHelper.getValidSubscription(context)
        // A subscription is manual only if a stored record exists, its errorCode is not 409, its
        // status is exactly "active" and its platform is exactly "manual".
        val isManualSubscription = validSubscription != null && validSubscription.errorCode != 409
                && validSubscription.status != null && validSubscription.status == "active"
                &&validSubscription.platform=="manual"

        // Both flags are captured once when the view is created; the click handler does not
        // re-read billing state or preferences.
        binding.subscribedItem.btnSubscribe.setOnClickListener {
            if (!isSubscriptionActive && !isManualSubscription) {
                Analytics.with(requireContext()).track("upgrade_subscription_clicked", Properties().putValue("screen_name", "Settings"))
                generateMagicLinkLoggedInUser()
            } else {
                if (isManualSubscription) {
                    showManualSubscriptionPopup()
                } else if (validSubscription != null && !"Android".equals(
                        validSubscription.platform,
                        true
                    )
                ) {
                    if ("web".equals(validSubscription.platform, true)) {
                        //navigate to web
                        generateMagicLinkLoggedInUser(1)

                    } else {
                        val subscriptionRedirectionText = "iOS"
                        val alertMessage = "You will be able to manage this subscription from " + subscriptionRedirectionText
                        Toast.makeText(context, alertMessage, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    SubscriptionSelectionActivity.startActivity(context)
                }
            }
            // Tracked after whichever branch ran, including the upgrade branch that also tracks
            // its own event.
            postManageSubscriptionEvent()
        }

        // The plan card appears only when the billing manager reports a subscription and the
        // stored record says "active"; otherwise the upgrade views are shown.
        if (isSubscriptionActive && validSubscription != null && validSubscription.status == "active") {
            binding.subscriptionBtn.visibility = View.GONE
            binding.getAccess.visibility = View.GONE
            binding.subscribedItem.root.visibility = View.VISIBLE
            binding.tvSubscribeActive.visibility= View.VISIBLE

            //SET PLAN NAME, PRICE and RENEW DATE
            val purchaseList = IBillingManager.getInstance(context).purchaseList
            binding.subscribedItem.planName.text = validSubscription.interval + getString(R.string.plan_suffix)
            binding.subscribedItem.planRate.text = ""+validSubscription.amount

            // Only the first purchase's auto-renew flag is checked; when set, the expiry is shown
            // as a renewal date in MM/dd/yyyy, read as UTC.
            if (purchaseList != null && purchaseList.isNotEmpty() && purchaseList[0].isAutoRenewing) {
                binding.subscribedItem.renewDate.text = getString(R.string.renews_on) + CommonUtilities.getformattedDateFromString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy",
                    validSubscription.expiryDate, true, "utc")
            }else if (isManualSubscription) {
                  // Manual subscriptions show the expiry in dd-MMM-yyyy through
                  // parseDateToddMMyyyy; when parsing fails the text ends in "null".
                  val updatealdate = validSubscription.expiryDate.let { parseDateToddMMyyyy(it) }
                  print("----------"+updatealdate)
                binding.subscribedItem.renewDate.text = getString(R.string.valid_upto) + " " + updatealdate
            }else {
                // Billing active, not auto-renewing and not manual: the same MM/dd/yyyy expiry is
                // shown as the end of access.
                binding.subscribedItem.renewDate.text = getString(R.string.active_until) + CommonUtilities.getformattedDateFromString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy",
                    validSubscription.expiryDate, true, "utc")

            }

        } else {
            //Subscription inactive case

            binding.tvSubscribeActive.visibility= View.GONE;
            binding.subscriptionBtn.visibility = View.VISIBLE
            binding.getAccess.visibility = View.VISIBLE
            binding.subscribedItem.root.visibility = View.GONE
        }
    }
    //DATE CONVERSION
    fun parseDateToddMMyyyy(time: String?):String?{
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        val outputPattern = "dd-MMM-yyyy"
        // The trailing Z is matched as a literal, so the time is read in the device's default time
        // zone, and month names come from the default locale.
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(outputPattern)
        var date: Date? = null
        var str: String? = null
        try {
            date = inputFormat.parse(time)
            str = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return str
    }

    private fun showManualSubscriptionPopup() {
        CommonUtilities.showAlert(
            context,
            getString(R.string.manual_sub),
            getString(R.string.manual_sub_msg),
            null,
            null)
    }

    /**
     * OK only closes the dialog; the sign-in button logs the guest out and opens login.
     */
    override fun showGuestUserPopup() {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
        } else {
            AlertDialog.Builder(context)
        }
        builder.setIcon(android.R.drawable.ic_dialog_info)
            .setMessage(resources.getString(R.string.guest_user_text))
            .setPositiveButton(android.R.string.ok) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .setNegativeButton(R.string.sign_in) { dialog: DialogInterface?, which: Int ->
                performLogoutAndGoLogin()
            }
            .show()
    }
    private fun postManageSubscriptionEvent() {
        Analytics.with(context).track("settings_manage_subscription_clicked", Properties())
    }
    /**
     * Records the code that changeLang just saved, sent as the "language" property.
     */
    private fun postLanguageChangeEvent(language: String?) {
        Analytics.with(context).track("settings_language_changed", Properties().putValue("language", language))
    }
    private fun postDeleteMyAccountEvent() {
        Analytics.with(context).track("settings_delete_account_clicked", Properties())
    }
    private fun postDeleteMyAccountConfirmEvent() {
        Analytics.with(context).track("settings_delete_account_confirmed", Properties())
    }

}
