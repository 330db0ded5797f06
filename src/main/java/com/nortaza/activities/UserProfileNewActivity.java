/*
 * Shows the signed-in user's profile screen: loads the profile from the server, fills in the name
 * and e-mail fields and the subscription state, and lets the user save name edits, sign out or
 * sign up, and reach subscription options. All three network calls (load profile, update profile,
 * request a subscription link) share one callback, which tells them apart by a substring of the
 * request URL. initialise() sets sign-up defaults first. setUserDetails() then replaces them once
 * the profile arrives, and it also sets the two subscription flags that the upgrade button reads.
 */
package com.nortaza.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.courses.notification.CourseNotificationAcitivity;
import com.nortaza.databinding.ActivityUserProfileNewBinding;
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
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileNewActivity extends BaseActivity {
    // E-mail address of the shared guest account
    private static final String GUEST_EMAIL = "guest@demo.example";

    /**
     * View binding for the layout; it is set in onCreate before any other method touches the
     * views.
     */
    private ActivityUserProfileNewBinding binding;
    /**
     * Profile as last loaded from the server, or null until it arrives. onBackPressed compares the
     * edited names against it.
     */
    private UserDetails mUserDetails;
    /**
     * Last subscription-link response, kept after the magic-link branch of the callback reads it.
     */
    TwoWeekTrailLoggedInUserResponse data;
    /**
     * Both stay false until setUserDetails runs for a non-guest profile, so an early tap on the
     * upgrade button takes the "not subscribed" path.
     */
    boolean isSubscribed, isManualSubscribed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_profile_new);
        binding.toolbar.title.setText(getString(R.string.user_profile));
        binding.toolbar.ivUser.setVisibility(View.GONE);
        binding.toolbar.ivSettings.setVisibility(View.GONE);
        binding.toolbar.layoutNotification.setVisibility(View.VISIBLE);
        // Installs sign-up defaults before the profile request is sent, so the screen is usable
        // even if the profile never loads.
        initialise();
        getUserProfileData();
        // The request is asynchronous, so this dialog is up before the response callback hides it.
        showProgressDialog("Loading", true);
        mFirebaseAnalytics.logEvent("user_profile_invoked", new Bundle());
        CommonUtilities.forceKeyboardToHide(UserProfileNewActivity.this);
        setNotifcationCount();
        SharedPreferenceHelper.setSettingPreviousScreen("User Profile",this);

        binding.toolbar.layoutNotification.setOnClickListener(view -> {
            startActivity(new Intent(this, CourseNotificationAcitivity.class));
        });
    }

    private void initialise() {
        binding.toolbar.ivBack.setOnClickListener(view -> {
            onBackPressed();
        });

        binding.btnUpgradeAccount.setOnClickListener(view -> {
            SubscriptionValidItem subscriptionValidItem = SharedPreferenceHelper.getValidSubscription(this);
            SharedPreferenceHelper.getIsSubscribe(this);

            // With neither flag set, the user is sent to the web subscription flow through a
            // server-generated link instead of the in-app plan picker.
            if (!isSubscribed && !isManualSubscribed) {

                Analytics.with(this).track("upgrade_subscription_clicked", new Properties().putValue("screen_name", "Profile"));
                generateMagicLinkLoggedInUser();
            } else {

                // Same test as isManualSubscribed: a present record with error code other than
                // 409, status "active" and platform "manual". Such subscriptions only get an
                // informational alert.
                if ((subscriptionValidItem != null && subscriptionValidItem.getErrorCode() != 409 && subscriptionValidItem.getStatus() != null && subscriptionValidItem.getStatus().equals("active")
                        && subscriptionValidItem.getPlatform().equals("manual") ? true : false)) {
                    showManualSubscriptionPopup();
                } else {
                    // Subscriptions bought elsewhere cannot be managed here. For example, platform
                    // "web" shows "our web site" and any other non-Android value shows "iOS". A
                    // null record or an "Android" platform opens the in-app selection screen.
                    if (subscriptionValidItem != null && !"Android".equalsIgnoreCase(subscriptionValidItem.getPlatform())) {
                        Toast.makeText(this, "You will be able to manage this subscription from " + ("web".equalsIgnoreCase(subscriptionValidItem.getPlatform()) ? "our web site" : "iOS"), Toast.LENGTH_SHORT).show();
                    } else {
                        SubscriptionSelectionActivity.startActivity(this);

                    }
                }
            }

        });
        binding.cardInfo.setVisibility(View.GONE);
        binding.btnLogout.setText(getString(R.string.sign_up));
        binding.btnLogout.setOnClickListener(view -> {
            performLogoutAndGoSignup();
        });
    }

    /**
     * Does nothing for guest users. Otherwise it asks the server for a link with
     * routeFor=subscription, and mResponseCallback opens the returned URL in the browser.
     */
    public void generateMagicLinkLoggedInUser() {
        boolean isGuestUser = SharedPreferenceHelper.isGuestUser(this);
        if (!isGuestUser) {

            HashMap<String, Object> jsonParams = new HashMap<>();
            jsonParams.put("routeFor","subscription");
            ApiClient.getApiInterface().generateMagicLinkForLoggedInUser(SharedPreferenceHelper.getAuthToken(this), jsonParams).enqueue(mResponseCallback);

        }

    }

    private void showManualSubscriptionPopup() {
        CommonUtilities.showAlert(this, getString(R.string.subscribe_alert), getString(R.string.lbl_ok), null, null);
    }

    /**
     * Stores the loaded profile and redraws the screen from it. It also replaces the logout
     * listener set in initialise with one that picks sign-up or logout by the profile's e-mail.
     */
    private void setUserDetails(final UserDetails userDetails) {
        mUserDetails = userDetails;
        binding.btnLogout.setOnClickListener(v -> {
            if (GUEST_EMAIL.equals(userDetails.email)) {
                performLogoutAndGoSignup();
            } else {
                performLogout(false);
            }
        });
        // The shared guest account keeps the sign-up layout with the details card hidden. Only
        // real accounts get their names, e-mail and plan shown.
        if (GUEST_EMAIL.equals(userDetails.email)) {
            binding.cardInfo.setVisibility(View.GONE);
            binding.btnLogout.setText(getString(R.string.sign_up));
        } else {
            binding.cardInfo.setVisibility(View.VISIBLE);
            binding.btnLogout.setText(getString(R.string.logout));
            binding.etFirstName.setText(userDetails.firstName);
            binding.etLastName.setText(userDetails.lastName);
            binding.tvEmail.setText(userDetails.email);
            isSubscribed = IBillingManager.getInstance(this).isUserSubscribed();
            SubscriptionValidItem subscriptionValidItem = SharedPreferenceHelper.getValidSubscription(this);
            // Example: a record with status "active", platform "manual" and error code 200 sets
            // this true. Error code 409 or status "expired" sets it false.
            isManualSubscribed = subscriptionValidItem != null && (subscriptionValidItem.getErrorCode() != 409) && subscriptionValidItem.getStatus() != null && (subscriptionValidItem.getStatus().equals("active")) && subscriptionValidItem.getPlatform().equals("manual");

            // Persists the server's subscriber and trial-redeemed flags so other screens can read
            // them from preferences.
            SharedPreferenceHelper.setIsSubscribe(userDetails.is_subscriber, this);
            SharedPreferenceHelper.setTrailRedeemed(userDetails.trial_redeemed, this);
            if (isSubscribed || isManualSubscribed) {
                // The plan label is the stored interval followed by a fixed suffix string. It
                // reads from the same subscription record used for the manual check.
                binding.tvAccountType.setText(subscriptionValidItem.getInterval() + getString(R.string.suppment_user_profile));
                binding.btnUpgradeAccount.setText(getString(R.string.manage_subscription));
            } else {
                binding.tvAccountType.setText(getString(R.string.freemium_text));
                binding.btnUpgradeAccount.setText(getString(R.string.view_subscription_options));
            }
        }
    }

    private void getUserProfileData() {
        ApiClient.getApiInterface().getUserProfile(SharedPreferenceHelper.getAuthToken(this)).enqueue(mResponseCallback);
    }

    @Override
    public void onBackPressed() {
        if (mUserDetails != null) {
            // Exact, untrimmed comparison. If the loaded first name is "Ann", typing "Anna" or
            // even "Ann " brings up the save prompt, while unchanged fields close the screen
            // directly.
            if (binding.etFirstName.getText().toString().equals(mUserDetails.firstName) && binding.etLastName.getText().toString().equals(mUserDetails.lastName)) {
                super.onBackPressed();
            } else {
                confirmationPopup();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void confirmationPopup() {
        AlertDialog.Builder builder;
        // Uses the Material alert theme where the platform provides it, and the default dialog
        // theme on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(UserProfileNewActivity.this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(UserProfileNewActivity.this);
        }
        builder.setTitle("Info")
                .setMessage("Are you sure you want to update the information")
                .setPositiveButton("Yes", (dialog, which) -> {
                    // Both choices close the screen. "Yes" sends the trimmed names first, and "No"
                    // discards the edits.
                    updateUserProfile(binding.etFirstName.getText().toString().trim(), binding.etLastName.getText().toString().trim());
                    finish();
                }).setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
            finish();
        })
                .setIcon(android.R.drawable.ic_dialog_info).show();
    }

    /**
     * Sends the update and logs both names to analytics straight away, without waiting for the
     * server's reply.
     */
    private void updateUserProfile(String firstName, String lastName) {
        showProgressDialog("Saving...", true);
        ApiClient.getApiInterface().updateProfileNew(SharedPreferenceHelper.getAuthToken(this), firstName, lastName).enqueue(mResponseCallback);
        Analytics.with(this).track("profile_first_name_changed", new Properties().putValue("first_name_changed_to", firstName));
        Analytics.with(this).track("profile_last_name_changed", new Properties().putValue("last_name_changed_to", lastName));
    }

    /**
     * Handles every request on this screen. It logs the request, then branches on the URL path to
     * parse the matching response type. A 401 signs the user out, and every response or failure
     * ends by hiding the progress dialog.
     */
    private final Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            LogHelper.logInfo(UserProfileNewActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            if (response.isSuccessful()) {
                if (call.request().url().toString().contains("user/getUserProfile")) {
                    LogHelper.logInfo(UserProfileNewActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    UserProfileModel res = (UserProfileModel) response.body();
                    UserDetails userDetails = res.userDetails;
                    // A profile response without user details leaves the sign-up defaults in
                    // place.
                    if (userDetails != null) {
                        setUserDetails(userDetails);
                    }
                } else if (call.request().url().toString().contains("user/updateProfile")) {
                    hideProgressDialog();
                    ProfileUpdateModel resp = ((ProfileUpdateModel) response.body());
                    String msg = resp.message;
                    Toast.makeText(UserProfileNewActivity.this, msg, Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                    // After a successful save, the server's message is toasted and the screen
                    // closes.
                    finish();

                } else if (call.request().url().toString().contains("login/generateMagicLinkForLogin")) {
                    // Open the returned login link in the browser
                    data = ((TwoWeekTrailLoggedInUserResponse) response.body());
                    DataResponse resp = data.getData();
                    // The browser is opened only when the response carries a link.
                    if (resp.getMagicUrl() != null) {
                        Intent goSubscribe = new Intent(Intent.ACTION_VIEW, Uri.parse(resp.getMagicUrl()));
                        startActivity(goSubscribe);
                    }
                }
            } else if (response.code() == 401) {
                // The session token was rejected, so the user is signed out.
                performLogout(true);
            }
            hideProgressDialog();
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            LogHelper.logInfo(UserProfileNewActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            hideProgressDialog();
        }
    };
    /**
     * Shows the toolbar badge only for a positive count taken from the shared singleton. Zero or a
     * negative count hides it.
     */
    private void setNotifcationCount() {
        int count = SingletonUitl.getInstance().getNotificationCount();

        if (count > 0) {

            binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.toolbar.tvNotificationCount.setText(String.valueOf(count));

        } else {

            binding.toolbar.tvNotificationCount.setVisibility(View.GONE);

        }
    }
}
