/*
 * Gives every screen fragment a shared set of helpers: loaders, toasts, dialogs, snackbars,
 * back-key handling, fragment swapping and several Retrofit calls for logout, magic links, the
 * user profile and background images. Each logout entry point builds a request from the stored GCM
 * token, checks the network, shows the progress dialog and enqueues the call to one of two shared
 * callbacks or to an inline one. When a logout succeeds or the session is rejected, these
 * callbacks delete the app cache directory, clear the stored preferences, mark the user logged
 * out, start InitialScreenActivity and finish the task's activities. Most state lives in
 * SharedPreferenceHelper; the fragment itself holds only the progress dialog, the snackbar,
 * analytics, the inflated view and the chosen background index. onCreateView must run before
 * mFirebaseAnalytics or mBLE are read, because that is where they are assigned.
 */
package com.nortaza.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.LED.blelib.LEDBLELib;
import com.facebook.FacebookSdk;
import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.courses.BaseView;
import com.nortaza.models.UserDetails;
import com.nortaza.models.UserProfileModel;
import com.nortaza.models.premiumsongs.DataResponse;
import com.nortaza.models.premiumsongs.TwoWeekTrailLoggedInUserResponse;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.LoginResponse;
import com.nortaza.network.responseModels.courses.CourseLessonCountData;
import com.nortaza.network.responseModels.courses.CourseLessonCountResponse;
import com.nortaza.onboarding.InitialScreenActivity;
import com.nortaza.service.UpdateService;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.CustomProgressDialog;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses inherit these helpers. The BaseView methods report progress through
 * CustomProgressDialog and report network and unknown errors as short toasts on the host activity.
 */
public class BaseFragment extends Fragment implements BaseView {

    /**
     * Assigned from LEDBLELib.getInstance() in onCreateView.
     */
    private LEDBLELib mBLE;
    /**
     * Handed to CommonUtilities.showSnackbar on every showSnackbar call.
     */
    private Snackbar snackbar;

    /**
     * Shown by showProgressDialog when a logout request starts, and dismissed by
     * hideProgressDialog when the shared callbacks finish.
     */
    private ProgressDialog progressDialog;
    /**
     * Set to true by getPlayBackAcknowledgement.
     */
    public boolean isPlayingStatus = false;
    /**
     * Assigned in onCreateView, so it can only be used once the view has been created.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Shows the loader from CustomProgressDialog.getInstance() on the host activity. Any exception
     * is printed and swallowed, so a loader problem never reaches the caller.
     */
    @Override
    public void showLoader() {
        try {
            CustomProgressDialog.getInstance().show(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the loader on the same getInstance() object that showLoader used, so the two calls
     * are meant to be paired.
     */
    @Override
    public void hideLoader() {
        try {
            CustomProgressDialog.getInstance().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing here, so a subclass that must react to a session timeout has to override it.
     */
    @Override
    public void onSessionTimeout() {

    }

    /**
     * Fragment.getString throws IllegalStateException when the fragment is not attached to a
     * context, and the try/catch turns that into a printed stack trace instead of a crash.
     */
    @Override
    public void showNoNetworkMessage() {
        try {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showNoNetworkMessage, this call has no try/catch, so calling it while the fragment is
     * detached throws to the caller.
     */
    @Override
    public void showUnknownError() {
        Toast.makeText(getActivity(), getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches the icon to the round_button_animation drawable, then posts a task with a 200 ms
     * delay on a Handler bound to the current thread's looper. The Handler constructor throws when
     * the current thread has no looper, and that exception is caught and printed.
     */
    public void callBackAnimation(ImageView icon) {
        icon.setImageResource(R.drawable.round_button_animation);
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A raw-typed callback shared by performLogout(boolean), performLogoutApiCall and both
     * generateMagicLinkLoggedInUser overloads. Because one object serves several endpoints, it
     * picks how to read the body by matching a substring of the request URL. A 400 or 401 status
     * from any of these calls forces a local logout.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            // The dialog is dismissed first, so it goes away whichever branch follows.
            hideProgressDialog();

            try {
                // The request URL, method and body are logged inside a try, so a logging failure
                // does not stop the response from being handled.
                LogHelper.logInfo(getActivity(), "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response.isSuccessful()) {
                // The body is cast to LoginResponse only on this branch, because only the logout
                // endpoint returns that type. A successful response from a URL that matches
                // neither branch is ignored.
                if (call.request().url().toString().contains("user/logout")) {
                    LogHelper.logInfo(getActivity(), "Response: ", JsonToStringConverter.convertToJson(response.body()));

                    // A success value of 1 is taken as the server confirming the logout. Any other
                    // value keeps the user signed in and shows an error snackbar.
                    int success = ((LoginResponse) response.body()).success;
                    int totalSeconds = ((LoginResponse) response.body()).data.sessionDuration;

                    long hours = TimeUnit.MILLISECONDS.toSeconds(totalSeconds);

                    String gcmToken = SharedPreferenceHelper.getGCMToken(getActivity());
                    if (success == 1) {
                        // The cache and preferences are wiped before InitialScreenActivity starts,
                        // so the new screen already sees a logged-out state. finishAffinity then
                        // finishes this activity and the ones below it with the same affinity, so
                        // Back cannot return to signed-in screens.
                        deleteCache(getContext());
                        SharedPreferenceHelper.clearPrefrences(getContext());
                        SharedPreferenceHelper.setLoggedInStatus(false, getContext());
                        Intent intent = new Intent(getActivity(), InitialScreenActivity.class);
                        startActivity(intent);
                        getActivity().finishAffinity();
                    } else {
                        Log.e("Response: ", JsonToStringConverter.convertToJson(response.body()));
                        // The duration value 0 is passed through unchanged to
                        // CommonUtilities.showSnackbar.
                        showSnackbar("Error logging out", 0);
                    }
                } else if (call.request().url().toString().contains("login/generateMagicLinkForLogin")) {
                    // On the magic-link branch the body is cast to
                    // TwoWeekTrailLoggedInUserResponse. Its data's magic URL is opened with
                    // ACTION_VIEW under request code 111, so the result comes back to this
                    // fragment's onActivityResult.
                    DataResponse twoWeekTrailLoggedInUserResponse = ((TwoWeekTrailLoggedInUserResponse) response.body()).getData();
                    // When no magic URL is returned, nothing is opened and nothing is shown to the
                    // user.
                    if (twoWeekTrailLoggedInUserResponse.getMagicUrl() != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twoWeekTrailLoggedInUserResponse.getMagicUrl()));
                        startActivityForResult(intent, 111);
                    }
                }
            } else {
                try {
                    // A 400 or 401 is treated as an invalid session and gets the same wipe and
                    // navigation as a confirmed logout. Other error codes are ignored. If the
                    // fragment is detached, getActivity() returns null; the resulting exception is
                    // caught and printed, and the navigation is skipped.
                    if (response.code() == 401 || response.code() == 400) {
                        deleteCache(getContext());
                        SharedPreferenceHelper.clearPrefrences(getContext());
                        SharedPreferenceHelper.setLoggedInStatus(false, getContext());
                        Intent intent1 = new Intent();
                        intent1.setAction("action_logout");
                        Intent intent = new Intent(getActivity(), InitialScreenActivity.class);
                        startActivity(intent);
                        // The action_logout broadcast goes through LocalBroadcastManager, so only
                        // receivers registered in this process get it.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent1);
                        getActivity().finishAffinity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // On a transport failure there is no server verdict, so the callback only dismisses
            // the dialog and logs. Preferences are left as they were and the user stays signed in.
            hideProgressDialog();
            LogHelper.logInfo(getActivity(), "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));

            Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            // The verbose VALIDATIONERR entry pairs the request URL with the throwable's message.
            Log.v("VALIDATIONERR", call.request().url().toString() + ":" + t.getMessage());
        }
    };

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View view;

    /**
     * Inflates the blank layout and sets up analytics and the LED library object. A subclass that
     * overrides this without calling super leaves mFirebaseAnalytics and mBLE unset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_blank, container, false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mBLE = LEDBLELib.getInstance();
        return view;
    }

    /**
     * The view must be focusable in touch mode and hold focus, or its key listener never receives
     * the Back key. Only the key release is consumed; the matching ACTION_DOWN returns false and
     * goes on to other handlers.
     */
    public void fragmentBackPress(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, not
                    // just the top one. For example, three fragments added through loadFragment
                    // are all removed in one press.
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * The dialog is built on the screen's activity, with the Material
     * alert theme on API 21 and above. It cannot be cancelled, so only "Okay" closes it.
     */
    public void showAlertDialogWithOkDoActive(String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton("Okay", listener)
                .setCancelable(false)
                .show();

    }

    /**
     * Requests a login magic link with routeFor set to subscription. Guest users are skipped
     * without any feedback. The stored auth token is sent as it is, and the reply is handled by
     * mResponseCallback, which opens the returned URL in a viewer.
     */
    public void generateMagicLinkLoggedInUser() {
        if (!SharedPreferenceHelper.isGuestUser(getActivity())) {
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("routeFor", "subscription");

            Call<TwoWeekTrailLoggedInUserResponse> call = ApiClient.getApiInterface().generateMagicLinkForLoggedInUser(SharedPreferenceHelper.getAuthToken(getActivity()), parameters);
            call.enqueue(mResponseCallback);
        }
    }

    /**
     * The overload sends routeFor=manageSubscription only when from is 1. Any other value, such as
     * 0, sends an empty parameter map to the same endpoint. Guests are skipped in the same way.
     */
    public void generateMagicLinkLoggedInUser(int from) {
        if (!SharedPreferenceHelper.isGuestUser(getActivity())) {
            HashMap<String, Object> parameters = new HashMap<>();
            if (from == 1) {
                parameters.put("routeFor", "manageSubscription");
            }

            Call<TwoWeekTrailLoggedInUserResponse> call = ApiClient.getApiInterface().generateMagicLinkForLoggedInUser(SharedPreferenceHelper.getAuthToken(getActivity()), parameters);
            call.enqueue(mResponseCallback);
        }
    }

    /**
     * The listener gets true only when the body carries userDetails. A response without a body or
     * details calls it with false. A network failure calls it with false.
     */
    public void getUserProfileData(final UserDetailApiCallListener userDetailApiCall) {
        // The token is read through the application context from FacebookSdk, so the lookup does
        // not depend on this fragment being attached.
        Call<UserProfileModel> call = ApiClient.getApiInterface().getUserProfile(SharedPreferenceHelper.getAuthToken(FacebookSdk.getApplicationContext()));
        call.enqueue(new Callback<UserProfileModel>() {
            @Override
            public void onResponse(Call<UserProfileModel> call, Response<UserProfileModel> response) {
                // Retrofit gives a null body for non-2xx responses, so error statuses take the
                // false path here just as a body without userDetails does.
                UserDetails mUserDetails = response.body() != null ? response.body().userDetails : null;
                if (mUserDetails != null) {
                    // Preferences are written before the listener runs, so the listener reads the
                    // new profile values.
                    setUserDetails(mUserDetails);
                    userDetailApiCall.onApiCallStatus(true);
                } else {
                    userDetailApiCall.onApiCallStatus(false);
                }
            }

            @Override
            public void onFailure(Call<UserProfileModel> call, Throwable t) {
                userDetailApiCall.onApiCallStatus(false);
            }
        });
    }

    /**
     * A fixed guest email marks the guest account. For that account only the verified flag
     * (false), the guest flag (true) and the email are stored. Every other account also gets its
     * subscription, trial, active-subscriber, notification and experience-level values stored.
     */
    private void setUserDetails(UserDetails userDetails) {
        if ("guest@demo.example".equals(userDetails.email)) {
            SharedPreferenceHelper.setEmailVerified(false, getActivity());
            SharedPreferenceHelper.setloginTypeGuestOrNot(true, getActivity());
            SharedPreferenceHelper.setUserEmail(userDetails.email, getActivity());

        } else {
            SharedPreferenceHelper.setIsSubscribe(userDetails.is_subscriber, getActivity());
            SharedPreferenceHelper.setTrailRedeemed(userDetails.trial_redeemed, getActivity());
            SharedPreferenceHelper.setEmailVerified(userDetails.email_verified, getActivity());
            SharedPreferenceHelper.setTrailExpire(userDetails.trial_expired, getActivity());
            SharedPreferenceHelper.setloginTypeGuestOrNot(false, getActivity());
            SharedPreferenceHelper.setUserActiveSubcriber(userDetails.is_subscriber_active, getActivity());
            SharedPreferenceHelper.setUserEmail(userDetails.email, getActivity());
            try {
                Gson gson = new Gson();
                String json = gson.toJson(userDetails.getExperience_level());
                // Serialises the experience level with Gson, then strips quotes and square
                // brackets. A JSON array like ["a","b"] becomes a,b, and a plain string "a"
                // becomes a.
                String expLevelStr = json.replaceAll("\"", "").toString().replace("[", "").replace("]", "");
                // These two writes share the try with the Gson step, so a serialisation failure
                // skips both the notification flag and the experience level. The preferences
                // written above are kept.
                SharedPreferenceHelper.setNotificationEnable(userDetails.allow_notifications, getActivity());
                SharedPreferenceHelper.setExperienceLevel(expLevelStr, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Sets the flag and returns it, so the result is always true.
     */
    public Boolean getPlayBackAcknowledgement() {
        isPlayingStatus = true;
        return isPlayingStatus;
    }

    /**
     * Replaces whatever is in R.id.container in the host activity's support fragment manager and
     * adds the change to the back stack with no name, so Back undoes it. commit() schedules the
     * transaction rather than running it at once. A null fragment returns false and leaves the
     * manager untouched.
     */
    public boolean loadFragment(Fragment fragment, String fragmentTag) {
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
            return true;
        }
        return false;
    }

    /**
     * Online, it shows a cancellable "Logging out ..." dialog and sends the logout request, built
     * from the GCM token, with the stored auth token as it is; the reply goes to
     * mResponseCallback. Offline, it only shows the no-network toast and the user stays signed in.
     */
    public void performLogout(boolean isToast) {
        String request = RequestBody.createLogoutRequest(SharedPreferenceHelper.getGCMToken(getActivity()));

        if (CommonUtilities.isNetworkAvailable(getActivity())) {
            showProgressDialog("Logging out ...", true);

            Call<LoginResponse> logoutResponseCall = ApiClient.getApiInterface().logout(SharedPreferenceHelper.getAuthToken(getActivity()), request);
            logoutResponseCall.enqueue(mResponseCallback);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method to perform logout and clear crediantial.
     */
    public void performLogoutApiCall(boolean isToast) {
        //stop the update service
        Intent stopIntent = new Intent(FacebookSdk.getApplicationContext(), UpdateService.class);
        // UpdateService is stopped through the application context before the network check, so it
        // stops even when the device is offline and the logout request is never sent.
        FacebookSdk.getApplicationContext().stopService(stopIntent);

        // The success toast is shown before the request is sent, so it appears whatever the server
        // later answers.
        if (isToast)
            Toast.makeText(getActivity(), getString(R.string.logged_out_sucessfully), Toast.LENGTH_LONG).show();

        String request = RequestBody.createLogoutRequest(SharedPreferenceHelper.getGCMToken(getActivity()));

        if (CommonUtilities.isNetworkAvailable(getActivity())) {
            showProgressDialog("Logging out ...", true);

            // Of the logout calls here, this is the only one that adds a Bearer prefix to the auth
            // token.
            Call<LoginResponse> logoutResponseCall = ApiClient.getApiInterface().logout("Bearer " + SharedPreferenceHelper.getAuthToken(getActivity()), request);
            logoutResponseCall.enqueue(mResponseCallback);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the same steps as performLogoutApiCall but does not stop UpdateService, sends the
     * token without a prefix and routes the reply to mSignUpResponseCallback.
     */
    public void performLogoutApiCall_Signup(boolean isToast) {
        if (isToast)
            Toast.makeText(getActivity(), getString(R.string.logged_out_sucessfully), Toast.LENGTH_LONG).show();

        String request = RequestBody.createLogoutRequest(SharedPreferenceHelper.getGCMToken(getActivity()));

        if (CommonUtilities.isNetworkAvailable(getActivity())) {
            showProgressDialog("Logging out ...", true);

            Call<LoginResponse> logoutResponseCall = ApiClient.getApiInterface().logout(SharedPreferenceHelper.getAuthToken(getActivity()), request);
            logoutResponseCall.enqueue(mSignUpResponseCallback);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles only the logout URL. It clears preferences through
     * BaseActivity.clearPreferencesKeepingCarriedValues instead of clearPrefrences. It forces a
     * local logout on 401 only, so a 400 leaves the user signed in. Its request logging is not
     * wrapped in a try.
     */
    Callback mSignUpResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            hideProgressDialog();
            LogHelper.logInfo(getActivity(), "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));

            if (response.isSuccessful()) {
                if (call.request().url().toString().contains("user/logout")) {
                    LogHelper.logInfo(getActivity(), "Response: ", JsonToStringConverter.convertToJson(response.body()));

                    int success = ((LoginResponse) response.body()).success;
                    int totalSeconds = ((LoginResponse) response.body()).data.sessionDuration;

                    long hours = TimeUnit.MILLISECONDS.toSeconds(totalSeconds);

                    String gcmToken = SharedPreferenceHelper.getGCMToken(getActivity());
                    if (success == 1) {

                        deleteCache(getContext());
                        // The BaseActivity helper replaces the full preference clear used by
                        // mResponseCallback; the logged-in flag is then set to false and the app
                        // navigates as before.
                        BaseActivity.clearPreferencesKeepingCarriedValues(getContext());
                        SharedPreferenceHelper.setLoggedInStatus(false, getContext());
                        Intent intent = new Intent(getActivity(), InitialScreenActivity.class);
                        startActivity(intent);
                        getActivity().finishAffinity();
                    } else {
                        Log.e("Response: ", JsonToStringConverter.convertToJson(response.body()));
                        showSnackbar("Error logging out", 0);
                    }
                }
            } else {
                // Only 401 triggers the wipe, the broadcast and the return to
                // InitialScreenActivity; every other error status does nothing.
                if (response.code() == 401) {
                    deleteCache(getContext());
                    BaseActivity.clearPreferencesKeepingCarriedValues(getContext());
                    SharedPreferenceHelper.setLoggedInStatus(false, getContext());
                    Intent intent1 = new Intent();
                    intent1.setAction("action_logout");
                    Intent intent = new Intent(getActivity(), InitialScreenActivity.class);
                    startActivity(intent);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent1);
                    getActivity().finishAffinity();
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            LogHelper.logInfo(getActivity(), "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            // Failures leave local state untouched, as in mResponseCallback.
            Log.v("VALIDATIONERR", call.request().url().toString() + ":" + t.getMessage());
        }
    };

    /**
     * Removes the whole cache directory tree, including the directory itself, through deleteDir.
     * Exceptions are printed rather than thrown.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first and stops at the first entry that cannot be deleted, returning false and
     * leaving the rest in place. For cache/a/b.txt it deletes b.txt, then a, then cache. A null
     * path, or one that is neither a file nor a directory, returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // The directory is deleted only after its children, because File.delete fails on a
            // directory that still has entries.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Logs out locally without contacting the server. InitialScreenActivity is started with a
     * guestName extra first; then the cache is deleted through the application context,
     * preferences are cleared and the task's activities are finished.
     */
    public void performLogout(boolean isToast, String guestName) {
        startActivity(new Intent(getActivity(), InitialScreenActivity.class).putExtra("guestName", guestName));
        deleteCache(FacebookSdk.getApplicationContext());
        SharedPreferenceHelper.clearPrefrences(getContext());
        SharedPreferenceHelper.setLoggedInStatus(false, getContext());
        getActivity().finishAffinity();
    }

    /**
     * Method to logout and remove the data from preferences
     */
    public void performLogoutAndGoLogin(String guestName) {

        // Sends a server logout, and a confirmed success hands off to the local performLogout with
        // guestName. Offline, it only shows a toast. In onResponse the dialog is left showing;
        // performLogout finishes the activities instead.
        String request = RequestBody.createLogoutRequest(SharedPreferenceHelper.getGCMToken(getActivity()));
        if (CommonUtilities.isNetworkAvailable(getActivity())) {
            showProgressDialog("Logging out ...", true);
            Call<LoginResponse> logoutResponseCall = ApiClient.getApiInterface().logout(SharedPreferenceHelper.getAuthToken(getActivity()), request);
            logoutResponseCall.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    try {
                        Gson gson = new Gson();
                        String jsonResponse = gson.toJson(response.body());

                        if (jsonResponse != null) {
                            LogHelper.logInfo(getActivity(), "Response: ", JsonToStringConverter.convertToJson(response.body()));
                            //the request was successfull, now let's check the response
                            int success = response.body().success;
                            int totalSeconds = response.body().data.sessionDuration;

                            long hours = TimeUnit.MILLISECONDS.toSeconds(totalSeconds);

                            String gcmToken = SharedPreferenceHelper.getGCMToken(getActivity());
                            if (success == 1) {
                                LogHelper.logInfo(getActivity(), "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                                Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));

                                // The request is logged at info and error level just before the
                                // local logout.
                                performLogout(false, guestName);
                            } else {
                                Log.e("Response: ", JsonToStringConverter.convertToJson(response.body()));
                                showSnackbar("Error logging out", 0);
                            }
                        } else {
                            // This branch navigates without clearing preferences or the cache.
                            startActivity(new Intent(getActivity(), InitialScreenActivity.class).putExtra("guestName", guestName));
                            getActivity().finishAffinity();
                        }

                        // A 400 status also ends in the local logout, after the body handling
                        // above.
                        if (response.code() == 400) {
                            performLogout(false, guestName);
                        }
                    } catch (Exception e) {
                        // Any exception while reading the response, for example a missing data
                        // field, also ends in the local logout, so the user is never left half
                        // signed out.
                        performLogout(false, guestName);
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    hideProgressDialog();
                    LogHelper.logInfo(getActivity(), "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                    Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                    // A transport failure also logs out locally, even though the server never
                    // confirmed the logout.
                    performLogout(false, guestName);

                    Log.v("VALIDATIONERR", call.request().url().toString() + ":" + t.getMessage());
                }
            });
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A confirmed success calls performLogoutApiCall(false), which stops UpdateService and sends a
     * second logout request with the Bearer prefix; the final cleanup happens when
     * mResponseCallback handles that reply. A null body wipes local state directly. Offline, only
     * a toast is shown.
     */
    public void performLogoutAndGoLogin() {

        String request = RequestBody.createLogoutRequest(SharedPreferenceHelper.getGCMToken(getActivity()));
        if (CommonUtilities.isNetworkAvailable(getActivity())) {
            showProgressDialog("Logging out ...", true);
            Call<LoginResponse> logoutResponseCall = ApiClient.getApiInterface().logout(SharedPreferenceHelper.getAuthToken(getActivity()), request);
            logoutResponseCall.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    try {
                        if (response.body() != null) {
                            try {
                                // Exceptions in this inner block are printed only. The user stays
                                // signed in, and the outer catch is not reached.
                                LogHelper.logInfo(getActivity(), "Response: ", JsonToStringConverter.convertToJson(response.body()));

                                int success = response.body().success;
                                int totalSeconds = response.body().data.sessionDuration;

                                long hours = TimeUnit.MILLISECONDS.toSeconds(totalSeconds);

                                String gcmToken = SharedPreferenceHelper.getGCMToken(getActivity());
                                if (success == 1) {
                                    LogHelper.logInfo(getActivity(), "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                                    Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                                    performLogoutApiCall(false);
                                } else {
                                    Log.e("Response: ", JsonToStringConverter.convertToJson(response.body()));
                                    showSnackbar("Error logging out", 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Retrofit gives a null body for error statuses, so any non-2xx reply
                            // takes this direct local logout. The cache is deleted through the
                            // application context here.
                            deleteCache(FacebookSdk.getApplicationContext());
                            SharedPreferenceHelper.clearPrefrences(getContext());
                            SharedPreferenceHelper.setLoggedInStatus(false, getContext());
                            startActivity(new Intent(getActivity(), InitialScreenActivity.class));
                            getActivity().finishAffinity();
                        }
                    } catch (Exception e) {
                        // The fallback wipe is wrapped in its own try because getContext() and
                        // getActivity() return null when the fragment is detached, and that would
                        // throw again.
                        try {
                            deleteCache(getContext());
                            SharedPreferenceHelper.setLoggedInStatus(false, getContext());
                            SharedPreferenceHelper.clearPrefrences(getContext());
                            startActivity(new Intent(getActivity(), InitialScreenActivity.class));
                            getActivity().finishAffinity();
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    try {
                        hideProgressDialog();
                        LogHelper.logInfo(getActivity(), "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                        Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                        // A transport failure falls back to performLogoutApiCall(false), which
                        // retries the logout with the Bearer prefix and stops UpdateService.
                        performLogoutApiCall(false);
                        Log.v("VALIDATIONERR", call.request().url().toString() + ":" + t.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors performLogoutAndGoLogin but uses the signup path: a confirmed success calls
     * performLogoutApiCall_Signup, and every direct wipe uses
     * BaseActivity.clearPreferencesKeepingCarriedValues. Unlike the other logout methods, it also
     * logs out locally when the device is offline.
     */
    public void performLogoutAndGoSignup() {

        String request = RequestBody.createLogoutRequest(SharedPreferenceHelper.getGCMToken(getActivity()));
        if (CommonUtilities.isNetworkAvailable(getActivity())) {
            showProgressDialog("Logging out ...", true);
            Call<LoginResponse> logoutResponseCall = ApiClient.getApiInterface().logout(SharedPreferenceHelper.getAuthToken(getActivity()), request);
            logoutResponseCall.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    try {

                        if (response.body() != null) {
                            LogHelper.logInfo(getActivity(), "Response: ", JsonToStringConverter.convertToJson(response.body()));

                            int success = response.body().success;
                            int totalSeconds = response.body().data.sessionDuration;

                            long hours = TimeUnit.MILLISECONDS.toSeconds(totalSeconds);

                            String gcmToken = SharedPreferenceHelper.getGCMToken(getActivity());
                            if (success == 1) {
                                LogHelper.logInfo(getActivity(), "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                                Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                                performLogoutApiCall_Signup(false);
                            } else {
                                Log.e("Response: ", JsonToStringConverter.convertToJson(response.body()));
                                showSnackbar("Error logging out", 0);
                            }
                        } else {
                            // A null body, as for any error status, deletes the cache, clears
                            // preferences through the BaseActivity helper and returns to
                            // InitialScreenActivity.
                            deleteCache(getContext());
                            BaseActivity.clearPreferencesKeepingCarriedValues(getContext());
                            SharedPreferenceHelper.setLoggedInStatus(false, getContext());
                            startActivity(new Intent(getActivity(), InitialScreenActivity.class));
                            getActivity().finishAffinity();
                        }
                    } catch (Exception e) {
                        // The exception path clears preferences and navigates but does not call
                        // deleteCache.
                        BaseActivity.clearPreferencesKeepingCarriedValues(getContext());
                        SharedPreferenceHelper.setLoggedInStatus(false, getContext());
                        startActivity(new Intent(getActivity(), InitialScreenActivity.class));
                        getActivity().finishAffinity();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    hideProgressDialog();
                    LogHelper.logInfo(getActivity(), "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                    Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                    // A transport failure retries through performLogoutApiCall_Signup, which sends
                    // the reply to mSignUpResponseCallback.
                    performLogoutApiCall_Signup(false);
                    Log.v("VALIDATIONERR", call.request().url().toString() + ":" + t.getMessage());
                }
            });
        } else {
            // Offline, the local logout happens at once and the no-network toast is shown after
            // navigation starts.
            BaseActivity.clearPreferencesKeepingCarriedValues(getContext());
            SharedPreferenceHelper.setLoggedInStatus(false, getContext());
            startActivity(new Intent(getActivity(), InitialScreenActivity.class));
            getActivity().finishAffinity();
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows an indeterminate dialog with the given message. Every caller here passes true, so the
     * user can dismiss it with Back while a request runs. Exceptions are printed and swallowed.
     */
    public void showProgressDialog(String message, boolean isCancellable) {
        try {
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(isCancellable);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the snackbar field and the host activity to CommonUtilities.showSnackbar.
     */
    public void showSnackbar(String message, int duration) {
        CommonUtilities.showSnackbar(snackbar, getActivity(), message, duration);
    }

    /**
     * The null and isShowing checks let every callback call this whether or not a dialog was
     * shown.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Cancel just dismisses the dialog. Okay runs performLogoutApiCall(false), which stops
     * UpdateService and sends a logout request. The dialog is built by CommonUtilities with the
     * application context from FacebookSdk.
     */
    public void showGuestUserPopup() {
        DialogInterface.OnClickListener onCancel = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        };

        DialogInterface.OnClickListener onOkay = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                performLogoutApiCall(false);

            }
        };
        CommonUtilities.showAlertDialog(FacebookSdk.getApplicationContext(), getResources().getString(R.string.guest_user_popup_message), android.R.drawable.ic_dialog_info, onCancel, onOkay);
    }

    /*******************************
     * ----------Dynamic Background
     *********************************/
    int bgImageIndex = 0;

    public String getURLForResource(int resourceId) {
        return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + resourceId).toString();
    }

    /**
     * Fetches the lesson count and background image URLs from the marketplace API, then stores the
     * lesson count, one list of URLs and a chosen index in preferences. The resized URL list is
     * preferred, then the original list, then a single local drawable. A failed request changes
     * nothing.
     */
    public void getDynamicBackground() {
        Call<CourseLessonCountResponse> courseLessonCountResponseCall = ApiClient.getMarketPlaceApiServce().getCourseLessonCount();
        courseLessonCountResponseCall.enqueue(new Callback<CourseLessonCountResponse>() {
                                                  @Override
                                                  public void onResponse(Call<CourseLessonCountResponse> call, Response<CourseLessonCountResponse> response) {
                                                      // A null body, which Retrofit gives for error
                                                      // statuses, leaves every stored value as it was.
                                                      if (response.body() != null) {
                                                          try {
                                                              if (response.isSuccessful()) {
                                                                  try {
                                                                      CourseLessonCountData courseLessonCountData = response.body().courseLessonCountData;
                                                                      SharedPreferenceHelper.saveLessonCount(getContext(), courseLessonCountData.getLessonCount());
                                                                      if (courseLessonCountData.getResizedBgImageUrls() != null) {
                                                                          SharedPreferenceHelper.saveSubscriptionPopupBgImg(getContext(), courseLessonCountData.getResizedBgImageUrls());

                                                                          // With more than one URL, nextInt(size) picks an
                                                                          // index from 0 to size-1, for example 0, 1 or 2 for
                                                                          // three URLs. A list of one or zero URLs gets index
                                                                          // 0.
                                                                          if (courseLessonCountData.getResizedBgImageUrls().size() > 1) {
                                                                              Random run = new Random();
                                                                              bgImageIndex = run.nextInt(courseLessonCountData.getResizedBgImageUrls().size());
                                                                          } else {
                                                                              bgImageIndex = 0;
                                                                          }
                                                                      } else if (courseLessonCountData.getBgImageUrls() != null) {
                                                                          SharedPreferenceHelper.saveSubscriptionPopupBgImg(getContext(), courseLessonCountData.getBgImageUrls());
                                                                          if (courseLessonCountData.getBgImageUrls().size() > 1) {
                                                                              Random run = new Random();
                                                                              bgImageIndex = run.nextInt(courseLessonCountData.getBgImageUrls().size());
                                                                          } else {
                                                                              bgImageIndex = 0;
                                                                          }
                                                                      } else {
                                                                          // With no URL lists from the server, a one-entry
                                                                          // list points to the bundled bg_popup drawable, so
                                                                          // in this branch the saved list has exactly one
                                                                          // entry and index 0 is valid.
                                                                          List<String> defaultBg = new ArrayList<>();
                                                                          defaultBg.add(getURLForResource(R.drawable.bg_popup));
                                                                          SharedPreferenceHelper.saveSubscriptionPopupBgImg(getContext(), defaultBg);

                                                                          bgImageIndex = 0;
                                                                      }
                                                                      // The index is saved after the list and refers to
                                                                      // whichever list was stored in the branch above.
                                                                      SharedPreferenceHelper.saveBgImageIndex(getContext(), bgImageIndex);

                                                                  } catch (Exception e) {
                                                                      e.printStackTrace();
                                                                  }

                                                              }
                                                          } catch (Exception e) {
                                                              e.printStackTrace();
                                                          }
                                                      }


                                                  }

                                                  // A failed request is ignored, so the lesson count,
                                                  // background list and index from the last successful
                                                  // call stay in place.
                                                  @Override
                                                  public void onFailure(Call<CourseLessonCountResponse> call, Throwable t) {

                                                  }
                                              }

        );


    }


}
