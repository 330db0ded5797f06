/*
 * Builds a support screen in which each row or icon starts one action when tapped. The actions are
 * opening a web page in an outside app, swapping in the introduction video screen, opening the
 * issue report screen, or starting a firmware update. onCreateView inflates the binding, and
 * onViewCreated then uses it to attach every handler, so the two must run in that order. Most
 * handlers send an analytics event after their action. The firmware path also needs storage
 * permission and a connected LED library instance before it does anything.
 */
package com.nortaza.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.LED.blelib.LEDBLELib
import com.nortaza.R
import com.nortaza.activities.DFUActivity
import com.nortaza.activities.SupportActivity
import com.nortaza.bottomlayout.IntroductionVideoFragment
import com.nortaza.databinding.FragmentSupportBinding
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.SharedPreferenceHelper
import com.segment.analytics.Analytics
import com.segment.analytics.Properties

class SupportFragment : Fragment() {
    /**
     * Assigned in onCreateView; because it is lateinit, reading it any earlier throws.
     */
    private lateinit var binding: FragmentSupportBinding
    /**
     * Stays null until onViewCreated, and launchDFUUploadActivity does nothing while it is null.
     */
    private var mLib: LEDBLELib? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root to
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_support, container, false)
        return binding.root
    }

    //Loads the desired fragment
    fun loadFragment(fragment: Fragment?, transactionName: String?): Boolean {
        // Replaces the contents of the host activity's R.id.container and records the swap on the
        // back stack under transactionName, so Back undoes it; a null fragment leaves the screen
        // as it is and returns false.
        if (fragment != null) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).addToBackStack(transactionName).commit()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken here, before any click handler can reach launchDFUUploadActivity.
        mLib = LEDBLELib.getInstance()
        binding.llintrovideo.setOnClickListener(View.OnClickListener {
            val introductionVideoFragment = IntroductionVideoFragment()
            loadFragment(introductionVideoFragment, "IntroductionVideoFragment")
        })
        binding.llFaq.setOnClickListener(View.OnClickListener {
            // The page opens in whichever app handles ACTION_VIEW for this address; if none does,
            // startActivity throws and the event below is never sent.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/faq/?utm_source=android&utm_medium=mobile_app&utm_campaign=app_faq"))
            startActivity(intent)
            Analytics.with(context).track("settings_faq_clicked", Properties())
        })
        // The four social icons share one event name and differ only in the connected property,
        // here FZ, so analytics can tell them apart.
        binding.ivFz.setOnClickListener(View.OnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.vendor.example/faq/?utm_source=android&utm_medium=mobile_app&utm_campaign=app_web_connect")
            )
            startActivity(intent)
            Analytics.with(context).track("settings_connect_with_fz", Properties().putValue("connected", "FZ"))
        })
        binding.ivYoutube.setOnClickListener(View.OnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID")
            )
            startActivity(intent)
            Analytics.with(context).track("settings_connect_with_fz", Properties().putValue("connected", "Youtube"))
        })
        binding.ivFb.setOnClickListener(View.OnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/ExampleBrand/")
            )
            startActivity(intent)
            Analytics.with(context).track("settings_connect_with_fz", Properties().putValue("connected", "Facebook"))
        })
        binding.ivInsta.setOnClickListener(View.OnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.instagram.com/example_brand/?hl=en")
            )
            startActivity(intent)
            Analytics.with(context).track("settings_connect_with_fz", Properties().putValue("connected", "Instagram"))
        })
        // Unlike the other rows, this uses an explicit intent to an in-app screen instead of a web
        // address.
        binding.llReportIssue.setOnClickListener(View.OnClickListener {
            val intent = Intent(
                context,
                SupportActivity::class.java
            )
            startActivity(intent)
            Analytics.with(context).track("settings_report_issue_clicked", Properties())
        })
        binding.llPrivacy.setOnClickListener(View.OnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "https://www.vendor.example/privacy-policy/?utm_source=android&utm_medium=mobile_app&utm_campaign=app_privacy"
                )
            )
            startActivity(intent)
            Analytics.with(context).track("settings_privacy_clicked", Properties())
        })
        binding.llContactUs.setOnClickListener(View.OnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.vendor.example/contact/?utm_source=android&utm_medium=mobile_app&utm_campaign=app_contact")
            )
            startActivity(intent)
            Analytics.with(context).track("settings_contact_us", Properties())
        })
        binding.llUpdateFirm.setOnClickListener(View.OnClickListener {
            // The update starts only when the permission check passes, but the event below is sent
            // either way, even if no device is connected.
            if (CommonUtilities.checkStoragePermission(requireActivity())) {
                launchDFUUploadActivity()
            }
            Analytics.with(context).track("settings_update_firmware", Properties())
        })
        binding.tvVersion.setText("Android 1.95")
    }

    /**
     * Returns without effect unless the library exists and reports a connection. Otherwise it
     * reads the saved device address, sends the DFU mode request, then opens DFUActivity with that
     * address in the bluetooth_address extra.
     */
    private fun launchDFUUploadActivity() {
        val lib = mLib
        if (lib != null && lib.isConnected()) {
            Log.d("TAG", "btnDUFfListener")

            var deviceSerialNumber = "";

            if (lib.isConnected()) {
                deviceSerialNumber = SharedPreferenceHelper.getDeviceAddress(requireContext())
            }

            // The DFU mode request goes out before DFUActivity is started.
            lib.sendDFUMode()

            val intent = Intent(context, DFUActivity::class.java)
            intent.putExtra("bluetooth_address", deviceSerialNumber)
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SupportFragment {
            return SupportFragment()
        }
    }
}
