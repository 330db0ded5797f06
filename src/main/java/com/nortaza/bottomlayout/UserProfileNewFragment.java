/*
 * Profile screen that loads the user's profile from the server, shows their name, email and
 * account type, and offers subscription upgrade or management, log out or sign up. onViewCreated
 * sets up the toolbar, gives the buttons default handlers in initialise, shows the progress bar
 * and requests the profile. Every request from this fragment reports to the shared
 * mResponseCallback, which picks a branch by request URL. The profile branch calls setUserDetails,
 * which rewires the logout button and computes isSubscribed and isManualSubscribed. The upgrade
 * button reads those flags, so until the profile arrives both are false and it takes the
 * not-subscribed path.
 */
package com.nortaza.bottomlayout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.activities.SubscriptionSelectionActivity;
import com.nortaza.databinding.ActivityUserProfileNewBinding;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.manager.IBillingManager;
import com.nortaza.models.ProfileUpdateModel;
import com.nortaza.models.UserDetails;
import com.nortaza.models.UserProfileModel;
import com.nortaza.models.premiumsongs.DataResponse;
import com.nortaza.models.premiumsongs.TwoWeekTrailLoggedInUserResponse;
import com.nortaza.models.subsvalidatation.SubscriptionValidItem;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.SingletonUitl;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileNewFragment extends BaseFragment {

    /**
     * Set in onCreateView; every later method reaches views through it.
     */
    private ActivityUserProfileNewBinding binding;
    private UserDetails mUserDetails;
    /**
     * Holds the last magic-link response parsed by the callback.
     */
    TwoWeekTrailLoggedInUserResponse data;
    /**
     * Set from the billing manager in setUserDetails; false until the profile loads.
     */
    boolean isSubscribed;
    /**
     * True only for an active manual subscription with an error code other than 409, as computed
     * in setUserDetails.
     */
    boolean isManualSubscribed;

    public UserProfileNewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_user_profile_new, container, false);
        View view = binding.getRoot();

        fragmentBackPress(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shows the title and notification area, and hides the user and settings icons on the
        // shared toolbar.
        binding.toolbar.title.setText(getString(R.string.user_profile));
        binding.toolbar.ivUser.setVisibility(View.GONE);
        binding.toolbar.ivSettings.setVisibility(View.GONE);
        binding.toolbar.layoutNotification.setVisibility(View.VISIBLE);

        // Uses the analytics field this class inherits, since it declares none itself.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Wires the buttons before the request so they already work while the profile loads.
        initialise();
        // Shown before the request, whose offline branch hides it again.
        binding.progressBar.setVisibility(View.VISIBLE);
        getUserProfileData();
        mFirebaseAnalytics.logEvent("user_profile_invoked", new Bundle());

        CommonUtilities.forceKeyboardToHide(getActivity());

        setNotifcationCount();
        SharedPreferenceHelper.setSettingPreviousScreen("User Profile", getContext());
        // Opens the course notification list in place of this screen.
        binding.toolbar.layoutNotification.setOnClickListener(view1 -> {
            loadFragment(new CourseNotificationFragment(), "courseNotificationFragment");
        });
    }

    private void initialise() {

        // Back swaps in a new settings fragment rather than returning to a previous one.
        binding.toolbar.ivBack.setOnClickListener(v -> {
            SettingsNewFragment homeFragment = new SettingsNewFragment();
            loadFragment(homeFragment, "setting");
        });

        // An active manual subscription only shows an alert. Otherwise the platform decides:
        // Android or none opens subscription selection, web requests a manage link (1), and any
        // other platform shows a toast. A user who is not subscribed is tracked and sent a
        // subscription link (0).
        binding.btnUpgradeAccount.setOnClickListener(v -> {
            SubscriptionValidItem subscriptionValidItem = SharedPreferenceHelper.getValidSubscription(getContext());
            SharedPreferenceHelper.getIsSubscribe(getContext());
            if (isSubscribed || isManualSubscribed) {

                // Repeats the isManualSubscribed rule against the stored subscription as it is
                // now.
                if (subscriptionValidItem != null && subscriptionValidItem.getErrorCode() != 409
                        && subscriptionValidItem.getStatus() != null
                        && subscriptionValidItem.getStatus().equals("active")
                        && subscriptionValidItem.getPlatform().equals("manual")) {

                    showManualSubscriptionPopup();

                } else {
                    if (subscriptionValidItem != null) {
                        if ("Android".equalsIgnoreCase(subscriptionValidItem.getPlatform())) {
                            SubscriptionSelectionActivity.startActivity(getContext());
                        } else if ("web".equalsIgnoreCase(subscriptionValidItem.getPlatform())) {
                            generateMagicLinkLoggedInUser(1);
                        } else {
                            String message = "You will be able to manage this subscription from " + "iOS";
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        SubscriptionSelectionActivity.startActivity(getContext());
                    }
                }

            } else {
                Analytics.with(getContext()).track("upgrade_subscription_clicked", new Properties().putValue("screen_name","Profile"));
                generateMagicLinkLoggedInUser(0);
            }
        });

        {
            // Default state until a profile arrives: the info card is hidden and the button reads
            // login and runs the sign-up path. setUserDetails replaces both.
            binding.cardInfo.setVisibility(View.GONE);
            binding.btnLogout.setText(getString(R.string.login));
            binding.btnLogout.setOnClickListener(v -> {
                performLogoutApiCall_Signup(false);
            });
        }
    }

    @Override
    public void generateMagicLinkLoggedInUser(int trailPurchased) {
        // Guests send no request. The flag picks routeFor: 0 gives "subscription", any other value
        // gives "manageSubscription".
        if (!SharedPreferenceHelper.isGuestUser(getContext())) {
            HashMap<String, Object> identifyMap = new HashMap<>();

            if (trailPurchased == 0)
                identifyMap.put("routeFor", "subscription");
            else
                identifyMap.put("routeFor", "manageSubscription");

            // Sent with the stored auth token; the reply goes to the shared callback.
            Call<TwoWeekTrailLoggedInUserResponse> call2 = ApiClient.getApiInterface().generateMagicLinkForLoggedInUser(SharedPreferenceHelper.getAuthToken(getContext()), identifyMap);
            call2.enqueue(mResponseCallback);
        }

    }


    private void showManualSubscriptionPopup() {
        CommonUtilities.showAlert(getContext(), getString(R.string.subscribe_alert), getString(R.string.lbl_ok), null, null);
    }

    /**
     * Shared by all of this fragment's requests, so each branch matches on a substring of the
     * request URL and casts the raw body to the type it expects. Any exception during handling is
     * printed.
     */
    private final Callback mResponseCallback = new Callback() {


        @Override
        public void onResponse(Call call, Response response) {
            try {
                // The request is logged before the response is handled, whatever the outcome.
                LogHelper.logInfo(getContext(), "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));

                if (response.isSuccessful()) {
                    if (call.request().url().toString().contains("user/getUserProfile")) {
                        LogHelper.logInfo(getContext(), "Response: ", JsonToStringConverter.convertToJson(response.body()));
                        UserProfileModel userProfileModel = (UserProfileModel) response.body();
                        UserDetails userDetails = userProfileModel.userDetails;
                        if (userDetails != null) {
                            setUserDetails(userDetails);
                        }
                    } else if (call.request().url().toString().contains("user/updateProfile")) {
                        hideProgressDialog();
                        ProfileUpdateModel profileUpdateModel = (ProfileUpdateModel) response.body();
                        String message = profileUpdateModel.message;
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                        getActivity().finish();
                    } else if (call.request().url().toString().contains("login/generateMagicLinkForLogin")) {
                        data = (TwoWeekTrailLoggedInUserResponse) response.body();
                        DataResponse dataResponse = data.getData();
                        if (dataResponse.getMagicUrl() != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataResponse.getMagicUrl()));
                            startActivity(intent);
                        }
                    }

                } else if (response.code() == 401) {
                    performLogout(true);
                }

                // Runs for success, 401 and other codes alike, unless an exception stopped
                // handling above.
                binding.progressBar.setVisibility(View.GONE);
                hideProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // Logs the failed request, clears progress and reports that the internet is not
            // available.
            LogHelper.logInfo(getContext(), "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            hideProgressDialog();
            binding.progressBar.setVisibility(View.GONE);
            Toast.makeText(getContext(), getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    };

    public void getUserProfileData() {
        // Without a network no request is made: progress is cleared, the no-data text appears and
        // a toast explains why.
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            Call<UserProfileModel> call = ApiClient.getApiInterface().getUserProfile(SharedPreferenceHelper.getAuthToken(getContext()));
            call.enqueue(mResponseCallback);
            binding.tvnodata.setVisibility(View.GONE);
        } else {
            hideProgressDialog();
            binding.progressBar.setVisibility(View.GONE);
            binding.tvnodata.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    private void setUserDetails(UserDetails userDetails) {
        mUserDetails = userDetails;
        // Replaces the default login handler. The fixed guest email marks a guest account, which
        // tracks several analytics events and runs the sign-up path; any other account runs a
        // normal logout.
        binding.btnLogout.setOnClickListener(view -> {
            if ("guest@demo.example".equals(userDetails.email)) {

                Analytics.with(getActivity()).track("logout", new Properties().putValue("screen_name","Profile"));

                mFirebaseAnalytics.logEvent("logout", new Bundle());

                Analytics.with(getContext()).track("profile_sign_up_clicked", new Properties());

                String os_version = CommonUtilities.checkVersion(getActivity());
                Analytics.with(getActivity()).track("os_update",new Properties().putValue("os_version",os_version));
                performLogoutApiCall_Signup(false);
            } else
                performLogoutApiCall(false);
        });

        // A guest sees only a sign-up button; other accounts see the info card filled from the
        // profile.
        if ("guest@demo.example".equals(userDetails.email)) {
            binding.cardInfo.setVisibility(View.GONE);
            binding.btnLogout.setText(getString(R.string.sign_up));
        } else {
            binding.cardInfo.setVisibility(View.VISIBLE);
            binding.btnLogout.setVisibility(View.VISIBLE);
            binding.btnLogout.setText(getString(R.string.log_out));
            binding.etFirstName.setText(userDetails.firstName);
            binding.etLastName.setText(userDetails.lastName);
            binding.tvEmail.setText(userDetails.email);

            // isSubscribed comes from the billing manager. isManualSubscribed needs error code not
            // 409, status "active" and platform "manual"; for example error code 409 with an
            // active manual status gives false.
            isSubscribed = IBillingManager.getInstance(getContext()).isUserSubscribed();

            SubscriptionValidItem subscriptionValidItem = SharedPreferenceHelper.getValidSubscription(getContext());
            isManualSubscribed = subscriptionValidItem != null && subscriptionValidItem.getErrorCode() != 409
                    && subscriptionValidItem.getStatus() != null && subscriptionValidItem.getStatus().equals("active")
                    && subscriptionValidItem.getPlatform().equals("manual");

            // Stores the server's subscriber and trial flags in shared preferences for other
            // screens.
            SharedPreferenceHelper.setIsSubscribe(userDetails.is_subscriber, getContext());
            SharedPreferenceHelper.setTrailRedeemed(userDetails.trial_redeemed, getContext());

            // If either flag is true, the label becomes the stored subscription's interval
            // followed by the subscription string, and the button offers subscription details.
            if (!isSubscribed && !isManualSubscribed) {
                binding.tvAccountType.setText(getString(R.string.free_account));
                binding.btnUpgradeAccount.setText(getString(R.string.upgrade_account));
            } else {
                binding.tvAccountType.setText(subscriptionValidItem.getInterval() + getString(R.string.lbl_subscription));
                binding.btnUpgradeAccount.setText(getString(R.string.subscription_details));
            }
        }

    }

    private void setNotifcationCount() {
        // Same badge rule as the sub-menu screen: a count above 0 is shown, anything else hides
        // the badge.
        int count = SingletonUitl.getInstance().getNotificationCount();
        if (count > 0) {
            binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.toolbar.tvNotificationCount.setText(String.valueOf(count));
        } else {
            binding.toolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }
}
