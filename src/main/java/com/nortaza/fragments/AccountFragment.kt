/*
 * Builds the account settings screen. It inflates a data-bound layout and, for the guest account,
 * hides the subscription and delete rows. It wires the login, signup, delete-account and
 * subscription buttons, and fills a language spinner from the stored language tag. Picking a
 * different spinner position maps it to a tag, stores it, applies it to the resources'
 * configuration, sends a local "language_change" broadcast and may recreate the host activity.
 * Deleting the account goes through a confirmation dialog and then a Retrofit call, whose callback
 * shows the server message and logs out. Several handlers cast the host to SettingsNewActivity or
 * BaseActivity, and everything relies on onCreateView assigning binding before onViewCreated runs.
 */
package com.nortaza.fragments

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
import android.widget.ArrayAdapter
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.nortaza.R
import com.nortaza.activities.BaseActivity
import com.nortaza.activities.SettingsActivity
import com.nortaza.activities.SettingsNewActivity
import com.nortaza.activities.SubscriptionSelectionActivity
import com.nortaza.app.NortaZaApp
import com.nortaza.databinding.FragmentAccountBinding
import com.nortaza.manager.IBillingManager
import com.nortaza.models.ProfileUpdateModel
import com.nortaza.network.ApiClient
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.JsonToStringConverter
import com.nortaza.utils.LogHelper
import com.nortaza.utils.SharedPreferenceHelper
import com.segment.analytics.Analytics
import com.segment.analytics.Properties

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All view state lives in binding and mSelectedLanguage; logout, login, signup and magic-link work
 * is handed to the host activity.
 */
class AccountFragment : Fragment() {

    /**
     * Assigned in onCreateView; being lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAccountBinding

    /**
     * Spinner position of the applied language, 0 to 6; the selection listener compares against it
     * to tell a user change from the spinner's own callbacks, and the dropdown highlights this
     * row.
     */
    var mSelectedLanguage = 0

    companion object {
        @JvmStatic
        fun newInstance(): AccountFragment {
            return AccountFragment()
        }
    }

    /**
     * Reads the spinner position rather than a parameter, so it must run after the selection has
     * moved; position 1 gives "zh-CN", which is stored as is and split into Locale("zh", "CN").
     */
    fun changeLang() {
        val languageToLoad = when (binding.sLanguage.selectedItemPosition) {
            0 -> {
                "en-US"
            }
            1 -> {
                "zh-CN"
            }
            2 -> {
                "fr"
            }
            3 -> {
                "ko"
            }
            4 -> {
                "ja"
            }
            5 -> {
                "es-ES"
            }
            6 -> {
                "de"
            }
            else -> {
                ""
            }
        }

        // Stored so that setupLanguage selects the same position the next time the view is
        // created.
        SharedPreferenceHelper.setLanguage(languageToLoad, requireContext())

        val locale = Locale(languageToLoad)
        // Tags such as "en-US" carry a region after the dash
        val splitQuery = languageToLoad.split("-".toRegex()).toTypedArray()
        // Worked cases: "es-ES" splits into ["es", "ES"] and yields Locale("es", "ES"); "fr" has
        // no dash and keeps Locale("fr").
        val globalLocale: Locale = if (splitQuery.size > 1) {
            Locale(splitQuery[0], splitQuery[1])
        } else {
            locale
        }

        // Only the locale is set on this new Configuration before it is applied to this fragment's
        // resources.
        val config = Configuration()
        config.locale = globalLocale
        resources.updateConfiguration(config, null)
        // Other components registered with LocalBroadcastManager for this action can react; the
        // broadcast goes out before the analytics event.
        val i = Intent("language_change")
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(i)
        postLanguageChangeEvent(languageToLoad)
    }

    override fun
            onCreateView
                (inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false for attachToParent leaves adding the returned root to container to the
        // fragment manager.
        binding =
            DataBindingUtil.inflate<FragmentAccountBinding>(inflater, R.layout.fragment_account,
                container, false);

        // Guest status here comes from comparing the stored email with a fixed address, whereas
        // the subscription button asks SharedPreferenceHelper.isGuestUser.
        val isGuestUser = "guest@demo.example" == SharedPreferenceHelper.getUserEmail(context)

        // Guests see login and signup instead of the subscription and deletion rows; other users
        // keep the layout's default visibilities.
        if (isGuestUser) {
            binding.llSubs.visibility = View.GONE
            binding.llDeleteMyAccount.visibility = View.GONE
            binding.llLoginSignup.visibility = View.VISIBLE
        }


        return binding.root
    }


    /**
     * The click event is posted as soon as the dialog opens, before the user answers; only the
     * positive button reaches deleteProfile.
     */
    private fun showDeleteAlert() {
        postDeleteMyAccountEvent()

        // The Material dialog theme needs API 21; older devices get the default dialog theme.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
        } else {
            AlertDialog.Builder(context)
        }
        builder.setTitle(getString(R.string.deleteMyAccount))
                .setMessage("Are you sure you want to delete your account and all associated data?")
                .setPositiveButton("Yes, I’m sure") { _, _ ->
                    deleteProfile()
                }
                .setNegativeButton("Cancel") { dialog, _ ->
                    dialog.dismiss()
                }
                .setIcon(android.R.drawable.ic_dialog_info)
                .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.llDeleteMyAccount.setOnClickListener { showDeleteAlert() }

        // Both login and signup do nothing when the host is not a BaseActivity.
        binding.btnLogin.setOnClickListener {
            if (activity is BaseActivity) {
                (activity as BaseActivity).performLogoutAndGoLogin()
            }
        }


        binding.btnSignup.setOnClickListener {
            if (activity is BaseActivity) {
                (activity as BaseActivity).performLogoutAndGoSignup()
            }


        }

        handleSubscriptionView()

        setupLanguage()

    }



    private fun setupLanguage() {

        // Any stored value, including null or an unknown tag, starts at position 0. The block
        // below overrides this only for the seven known tags.
        binding.sLanguage.setSelection(0)
        mSelectedLanguage = 0


        val language = SharedPreferenceHelper.getLanguage(requireContext())
        if(language!=null) {
            // This tag-to-position mapping has to mirror changeLang and the order of
            // R.array.languages; for example, a stored "ko" selects position 3, which changeLang
            // maps back to "ko".
            when (language) {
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
        }

        val array: Array<String> = resources.getStringArray(R.array.languages)
        val languageList: List<String> = array.toList()

        val context = this.requireContext()
        // The closed view and, through the super call, each dropdown row use
        // language_spinner_item.
        val arrayAdapter: ArrayAdapter<String> = object : ArrayAdapter<String>(context!!, R.layout.language_spinner_item, languageList) {
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                // convertView is ignored, so each row is inflated anew and its background set
                // again; with mSelectedLanguage 2, only the third row gets subscribe_color and the
                // rest are white.
                val v = super.getDropDownView(position, null, parent)

                v.setBackgroundColor(
                    if (position == mSelectedLanguage)
                        ContextCompat.getColor(context, R.color.subscribe_color)
                    else ContextCompat.getColor(context, R.color.white)
                );

                return v
            }
        }

        binding.sLanguage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, newSelectedPosition: Int, id: Long) {

                // Only a position that differs from mSelectedLanguage counts as a change, so the
                // callback for the saved position after the adapter is set does nothing; a real
                // change sets the app-wide flag, applies the language and recreates the host if it
                // is a SettingsNewActivity.
                if (mSelectedLanguage != newSelectedPosition) {
                    NortaZaApp.isLanguageChanged = true
                    changeLang()
                    (activity as? SettingsNewActivity)?.recreate()
                }

                // Updated after changeLang, which reads the spinner directly rather than this
                // field.
                mSelectedLanguage = newSelectedPosition;

                // Child 0 is the closed-state view and is cast to TextView; its size is set from
                // sp_16 in pixels on every selection.
                if (parent.getChildAt(0) != null) {
                    var childAt: View? = null
                    childAt = parent.getChildAt(0)
                    (childAt as TextView).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.sp_16)
                    )
                }

            }

            // With no selection, mSelectedLanguage and the applied language stay as they are.
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
        // The adapter is set after the listener, so the initial selection callback reaches the
        // guard above; the saved language is selected once the adapter is set.
        binding.sLanguage.adapter = arrayAdapter
        binding.sLanguage.setSelection(mSelectedLanguage)
    }


    /**
     * The confirm event goes out before the request; the stored auth token is sent and the reply
     * reaches mResponseCallback.
     */
    private fun deleteProfile() {
        postDeleteMyAccountConfirmEvent()

        ApiClient.getApiInterface()
                .deleteProfile(SharedPreferenceHelper.getAuthToken(context))
                .enqueue(mResponseCallback)

    }


    /**
     * Billing and stored subscription state are read once, when the view is created; the click
     * listener captures these values, so later changes show only after the view is rebuilt.
     */
    private fun handleSubscriptionView() {
        binding.subscriptionBtn.setOnClickListener {

            // Non-guests get a magic link from the host, which must be a SettingsNewActivity for
            // the cast to succeed; guests get the guest popup.
            if(!SharedPreferenceHelper.isGuestUser(context)) {
                (context as SettingsNewActivity).generateMagicLinkLoggedInUser()
            }else{
                showGuestUserPopup()
            }
        }


        val userSubscribed = IBillingManager.getInstance(context).isUserSubscribed
        val validSubscription = SharedPreferenceHelper.getValidSubscription(context)
        // A manual subscription needs a stored record whose errorCode is not 409, with status
        // "active" and platform "manual"; both string checks are case-sensitive.
        val isManualSubscription =
                validSubscription != null
                        && validSubscription.errorCode != 409
                        && validSubscription.status != null
                        && validSubscription.status.equals("active")
                        && validSubscription.platform.equals("manual")


        // Branch order matters: neither billed nor manual leads to the upgrade flow; manual shows
        // a notice; a billed record from a platform other than Android names the web site or, for
        // any other platform, iOS; otherwise the selection screen opens. For example,
        // userSubscribed true with platform "web" shows the web-site toast. The manage event is
        // posted after every branch.
        binding.subscribedItem.btnSubscribe.setOnClickListener {
            if (!userSubscribed && !isManualSubscription) {
                Analytics.with(requireContext())
                    .track("upgrade_subscription_clicked", Properties().putValue("screen_name", "Settings"))

                (context as SettingsNewActivity).generateMagicLinkLoggedInUser()
            } else if (isManualSubscription) {
                showManualSubscriptionPopup()
            } else if (validSubscription != null && !"Android".equals(validSubscription.platform, ignoreCase = true)) {
                val platform = validSubscription.platform
                val s = "You will be able to manage this subscription from " + if ("web".equals(platform, ignoreCase = true)) "our web site" else "iOS"
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
            } else {
                SubscriptionSelectionActivity.startActivity(context)
            }

            postManageSubscriptionEvent()
        }

        // The active card shows only when billing reports a subscription and the stored status is
        // "active"; otherwise the upgrade controls show.
        if (userSubscribed && validSubscription != null && validSubscription.status.equals("active")) {
            binding.subscriptionBtn.visibility = View.GONE
            binding.getAccess.visibility = View.GONE
            binding.subscribedItem.root.visibility = View.VISIBLE
            binding.tvSubscribeActive.visibility = View.VISIBLE
            val userPurchases = IBillingManager.getInstance(context).purchaseList
            binding.subscribedItem.planName.setText(validSubscription.interval + getString(R.string.monthlyPlan))
            binding.subscribedItem.planRate.setText("" + validSubscription.amount)
            // A renewal date appears when the first purchase auto-renews, an expiry date from the
            // host's parser appears for manual subscriptions, and an end date appears otherwise;
            // the ISO UTC expiry is reformatted to MM/dd/yyyy.
            if (userPurchases != null && !userPurchases.isEmpty() && userPurchases[0].isAutoRenewing) {
                binding.subscribedItem.renewDate.setText(getString(R.string.renewalDate) + CommonUtilities.getformattedDateFromString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy", validSubscription.expiryDate, true, "utc"))
            } else if (isManualSubscription) {
                val date = (context as SettingsNewActivity).parseDateToddMMyyyy(validSubscription.expiryDate)
                print("----------$date")
                binding.subscribedItem.renewDate.setText(getString(R.string.expire) + " " + date)
            } else {
                binding.subscribedItem.renewDate.setText(getString(R.string.endDate) + CommonUtilities.getformattedDateFromString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy", validSubscription.expiryDate, true, "utc"))
            }
        } else {
            binding.tvSubscribeActive.visibility = View.GONE
            binding.subscriptionBtn.visibility = View.VISIBLE
            binding.getAccess.visibility = View.VISIBLE
            binding.subscribedItem.root.visibility = View.GONE
        }
    }


    /**
     * A plain alert with no button listeners.
     */
    private fun showManualSubscriptionPopup() {
        CommonUtilities.showAlert(context, getString(R.string.alert), getString(R.string.premiumMsg), null, null)
    }

    /**
     * The positive listener only dismisses the dialog; the negative one logs out through the host,
     * passing false.
     */
    fun showGuestUserPopup() {
        val positiveButtonListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }
        val negativeButtonListener = DialogInterface.OnClickListener { _, _ ->
            (activity as? BaseActivity)?.performLogout(false)

        }
        CommonUtilities.showAlertDialog(context, resources.getString(R.string.msgGuest),
            android.R.drawable.ic_dialog_info, positiveButtonListener, negativeButtonListener)
    }


    /**
     * Used by deleteProfile; the URL check makes only a deleteAccount reply act on the body.
     */
    private val mResponseCallback: Callback<ProfileUpdateModel> = object : Callback<ProfileUpdateModel> {
        override fun onResponse(call: Call<ProfileUpdateModel>, response: Response<ProfileUpdateModel>) {
            if (response.isSuccessful) {
                if (call.request().url().toString().contains("user/deleteAccount")) {
                    val model = response.body()!!
                    val message = model.message
                    // The fragment may be detached when the reply arrives; then neither the toast
                    // nor the logout happens.
                    if (context == null) return
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    (activity as? BaseActivity)?.performLogout(false)


                }
            } else {
                // A 401 logs out passing true, unlike the false used after a successful deletion;
                // other error codes are ignored.
                if (response.code() == 401) {

                    (activity as? BaseActivity)?.performLogout(true)

                }
            }
        }

        // Failures only log the request's URL, method and body; the user is shown nothing.
        override fun onFailure(call: Call<ProfileUpdateModel>, t: Throwable) {

            LogHelper.logInfo(context, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()))
        }
    }

    // Segment Events
    private fun postLanguageChangeEvent(language: String) {
        // Sends the stored tag, such as "zh-CN", as the language property.
        Analytics.with(context)
            .track("settings_language_changed", Properties().putValue("language", language))
    }

    private fun postDeleteMyAccountEvent() {
        Analytics.with(context).track("settings_delete_account_clicked", Properties())
    }

    private fun postDeleteMyAccountConfirmEvent() {
        Analytics.with(context).track("settings_delete_account_confirmed", Properties())
    }

    private fun postManageSubscriptionEvent() {
        Analytics.with(context).track("settings_manage_subscription_clicked", Properties())
    }

    /**
     * Adds nothing beyond the superclass; binding still refers to the old views until onCreateView
     * assigns a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }




}
