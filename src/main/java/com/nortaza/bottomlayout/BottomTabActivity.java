/*
 * Hosts the app's main screen: a bottom navigation bar whose tabs swap fragments into one
 * container, and a header with notification, settings, back and user controls. On creation it
 * starts several background requests (profile, subscription list and validation, device token,
 * unread notification count), most of which share mResponseCallback. That callback picks a branch
 * by request URL path and caches the results in SharedPreferenceHelper. Each onResume runs
 * doScanning, which re-checks Bluetooth and GPS, starts UpdateService and, when a device address
 * was passed in, opens the LEDBLELib connection with mLibCallback. That callback announces connect
 * and disconnect through local broadcasts, which mReceiver turns into showing or hiding the badge
 * on the fifth tab.
 */
package com.nortaza.bottomlayout;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LED.blelib.LEDBLELib;
import com.LED.blelib.LEDBLELibCallback;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.activities.DFUActivity;
import com.nortaza.activities.SettingsNewActivity;
import com.nortaza.activities.UserProfileNewActivity;
import com.nortaza.courses.notification.CourseNotificationAcitivity;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.manager.IBillingManager;
import com.nortaza.models.FavoriteModel;
import com.nortaza.models.FavoriteResponse;
import com.nortaza.models.ProfileUpdateModel;
import com.nortaza.models.SingleSongModel;
import com.nortaza.models.UserDetails;
import com.nortaza.models.UserProfileModel;
import com.nortaza.models.subsvalidatation.SubsValidationResponse;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.courses.NotificationCountResponse;
import com.nortaza.service.ArtistUpdateService;
import com.nortaza.service.ConnectionCheckerService;
import com.nortaza.service.SongsMappingService;
import com.nortaza.service.UpdateService;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.SingletonUitl;
import com.nortaza.utils.ratingutility.RatingTriggerUtils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * Home screen of the app.
 * From here we navigite user to the main menus.
 */
public class BottomTabActivity extends BaseActivity implements LifecycleObserver, BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Read from the "device_address" extra in onCreate and static, so every instance sees the last
     * value written; doScanning starts the BLE connection only while it is non-null.
     */
    public static String mDeviceAddress;
    /**
     * Singleton taken from LEDBLELib.getInstance() in onCreate; doScanning, onResume,
     * onBackPressed and addBadgeView check it for null before use.
     */
    private LEDBLELib mLib;
    public static String isFromcolorActivity = "";
    private TextView mLogTextView;
    private final int REQUEST_READ_PHONE_STATE = 1;
    /**
     * Set to R.id.container by loadFragment each time it commits a fragment, and static so other
     * code can read the container id without this instance.
     */
    public static int containerViewId;
    /**
     * Taken from the "from_lesson_player" extra; when true, the first onResume finishes the
     * activity and clears the flag so it acts only once.
     */
    private boolean fromLessonPlayer;
    /**
     * The getFavourites branch of mResponseCallback appends each returned song here before saving
     * the whole list, so songs add to whatever the list already holds.
     */
    private ArrayList<SingleSongModel> mFavouriteSongsList;
    @BindView(R.id.iv_settings)
    ImageView ivSettings, ivUser, ivBack;
    @BindView(R.id.layout_notification)
    RelativeLayout layoutNotification;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvNotificationCount)
    TextView tvNotificationCount;
    /**
     * Index of the selected tab, 0 for courses through 4 for settings, written by
     * onNavigationItemSelected and mirrored to SharedPreferenceHelper.
     */
    public int menuItemPosition;
    /**
     * Filled from the "screenOpenFrom" extra, so it is null when the extra is absent;
     * initialiseVariables checks for null before comparing it with "newUser".
     */
    public String screenOpenFrom = "";
    /**
     * Inflated and attached by addBadgeView; static so the static changeBLEStatus methods can
     * reach it, which means they may only run after addBadgeView has assigned it.
     */
    public static View notificationBadge;
    /**
     * Holds the most recent getFavourites response body, whose favoriteSongs are copied into
     * mFavouriteSongsList.
     */
    private FavoriteResponse favoriteResponse;

    /****
     * change the connection staus as disabled
     */
    public static void changeBLEStatusDisable() {
        notificationBadge.setVisibility(View.GONE);
    }

    /****
     * change the connection staus as enable
     */
    public static void changeBLEStatusEnable() {
        notificationBadge.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the shared unread count kept by SingletonUitl; any count of zero or below hides the
     * label, while for example 3 shows the text "3".
     */
    private void setNotifcationCount() {
        int count = SingletonUitl.getInstance().getNotificationCount();

        if (count > 0) {
            tvNotificationCount.setVisibility(View.VISIBLE);
            tvNotificationCount.setText(String.valueOf(count));
        } else {
            tvNotificationCount.setVisibility(View.GONE);
        }
    }


    /****
     * Receives the BLE connection status and log broadcasts
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "action_connect":
                    changeBLEStatusEnable();
                    break;
                case "action_disconnect":
                    changeBLEStatusDisable();
                    break;
                case "ACTION_LOG":
                    if (mLogTextView != null) {
                        mLogTextView.setText(intent.getStringExtra("LOG_DATA"));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RatingTriggerUtils.saveAppStartTime(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_new);
        // ButterKnife.bind must run before initialiseVariables, because that method hides bound
        // views and reads bottomNavigation.
        ButterKnife.bind(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        mLib = LEDBLELib.getInstance();
        initialiseVariables();

        SharedPreferenceHelper.setScreenname("", BottomTabActivity.this);
        // Null when the extra is missing, which makes doScanning skip the device connection.
        mDeviceAddress = getIntent().getStringExtra("device_address");
        fromLessonPlayer = getIntent().getBooleanExtra("from_lesson_player", false);

        SharedPreferenceHelper.setSettingPreviousScreen("Main Activity", this);

        SharedPreferenceHelper.areFavouritesLoaded(this);

        // Start the songs mapping service if the recents are not mapped yet.
        boolean areRecentsMapped = SharedPreferenceHelper.areRecentsMapped(this);
        if (!areRecentsMapped) {
            Intent songMapping = new Intent(this, SongsMappingService.class);
            startService(songMapping);
        }

        //Fetch the FCM token if none is stored yet
        saveDeviceTokenIfEmpty();


        /*VALIDATE SUBSCRIPTION HERE_*/

        checkSubscriptionAndValidate();

        // Token fetching in saveDeviceTokenIfEmpty completes asynchronously, so this call sends
        // whatever GCM token is stored at this moment.
        saveDeviceToken();

        getNotifcationUnreadCount();

        //call get subscription
         callGetSubscriptionAPI();

        startArtistUpdateService();

        logLanguageProperty();
        // Reports stored connection, language, crash and course flags through the seven-argument
        // updateAdditionalData, not the five-argument method defined here.
        updateScanDeviceData();

        // Fetch user values from shared preference

        String experienceLevel = SharedPreferenceHelper.getExperienceLevel(getApplicationContext());
        boolean isTuningTutorialNeed = SharedPreferenceHelper.getNeedTuningTutorial(getApplicationContext());
        boolean isHoldingTutorialNeed = SharedPreferenceHelper.getNeedHoldingTutorial(getApplicationContext());
        boolean isNotesTutorialNeed = SharedPreferenceHelper.getNeedNoteTutorial(getApplicationContext());
        boolean isChordTutorialNeed = SharedPreferenceHelper.getNeedChordTutorial(getApplicationContext());
        SharedPreferenceHelper.getHardwareUser(getApplicationContext());


        // Update user onboarding data on server.
        if (getIntent() != null && getIntent().getStringExtra("from_existing_user") != null && getIntent().getStringExtra("from_existing_user").equals("yes")) {
            updateAdditionalData(experienceLevel,isTuningTutorialNeed, isHoldingTutorialNeed, isNotesTutorialNeed, isChordTutorialNeed);
        }
        // Set brightness as high at first in case of course comes
        SharedPreferences.Editor editor = this.getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE).edit();
        editor.putString("brightnessTag", "high");
        // commit writes synchronously, so the "high" brightness tag is stored before any later
        // screen reads it.
        editor.commit();
        getUserProfileData();

        // Stores Settings.Secure.ANDROID_ID through SharedPreferenceHelper for later use.
        getAndroidDeviceId();

        boolean isFireTabletDevice = isKindle();
        SharedPreferenceHelper.setisFireTabletDevice(isFireTabletDevice, getApplicationContext());
    }


    /**
     * True for manufacturer "Amazon" with model "Kindle Fire", or for any model string starting
     * with "KF" whatever the manufacturer; the result is stored so doScanning can skip the GPS
     * check.
     */
    public boolean isKindle() {
        return (Build.MANUFACTURER.equals("Amazon") && Build.MODEL.equals("Kindle Fire")) ||
                Build.MODEL.startsWith("KF");
    }


    private void getAndroidDeviceId() {

        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SharedPreferenceHelper.setDeviceId(getApplicationContext(), android_id);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sends the onboarding answers with the stored auth token; both callbacks are empty, so the
     * server's answer and any failure are ignored.
     */
    public void updateAdditionalData(String experienceLevel,boolean isTuningTutorialNeed, final boolean isHoldingTutorialNeed, final boolean isNotesTutorialNeed, final boolean isChordTutorialNeed
    ) {
        String mToken = SharedPreferenceHelper.getAuthToken(getApplicationContext());

        Call<BaseResponse> call = ApiClient.getApiInterface().putAdditionalData_onboarding(mToken, experienceLevel, isTuningTutorialNeed, isHoldingTutorialNeed, isNotesTutorialNeed, isChordTutorialNeed);


        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Derives the stored all-permissions flag: false when Bluetooth is off, or when GPS is off on
     * a device that is not a Fire tablet; true otherwise. With no Bluetooth adapter the flag keeps
     * its previous stored value. A true flag starts UpdateService, registers mReceiver and, given
     * an address, connects; a false flag resets UpdateService.count and stops the service. Any
     * exception is printed and swallowed.
     */
    private void doScanning() {
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            //check if BLE enabled
            if (mBluetoothAdapter != null) {
                if (!mBluetoothAdapter.isEnabled()) {
                    SharedPreferenceHelper.setAllPermissionAccepted(false, this);
                } else {
                    // Fire tablets are marked ready as soon as Bluetooth is on, without the GPS
                    // provider check the other branch requires.
                    Boolean isFireTablet = Boolean.valueOf(SharedPreferenceHelper.isFireTabletDevice(this.getApplicationContext()));
                    if (isFireTablet) {
                        SharedPreferenceHelper.setAllPermissionAccepted(true, this);
                    } else {
                        //check if GPS enabled
                        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            SharedPreferenceHelper.setAllPermissionAccepted(false, this);
                        } else {
                            SharedPreferenceHelper.setAllPermissionAccepted(true, this);
                        }
                    }
                }
            }
            // Reads the flag back from preferences, so when the adapter is null the value stored
            // by an earlier run decides.
            if (SharedPreferenceHelper.getAllPermissionAccepted(this)) {
                Intent mIntentService = new Intent(this, UpdateService.class);
                startService(mIntentService);
                IntentFilter mIntentFilter = new IntentFilter();
                mIntentFilter.addAction("ACTION_LOG");
                mIntentFilter.addAction("action_connect");
                mIntentFilter.addAction("action_disconnect");
                LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, mIntentFilter);
                try {
                    // Both the library and a device address are required; without an address only
                    // UpdateService runs and no connection or ConnectionCheckerService is started.
                    if (mLib != null && mDeviceAddress != null) {
                        //start service to scan device
                        mLib.startService(mDeviceAddress, mLibCallback);
                        //start service to stop scanning if device not found
                        Intent connectionIntentService = new Intent(this, ConnectionCheckerService.class);
                        startService(connectionIntentService);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The shared counter is zeroed before the service is stopped, so a later start
                // begins from zero.
                UpdateService.count = 0;
                Intent mIntentService = new Intent(this, UpdateService.class);
                stopService(mIntentService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first child of the BottomNavigationView as its menu view, picks the item at index
     * 4 and appends the inflated badge to it. Initial visibility follows mLib.isConnected(). Any
     * exception, such as the menu having fewer items, is printed and swallowed.
     */
    private void addBadgeView() {
        try {
            BottomNavigationMenuView bottomNavigationMenuView =
                    (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
            View v = bottomNavigationMenuView.getChildAt(4);
            BottomNavigationItemView itemView = (BottomNavigationItemView) v;
            notificationBadge =
                    LayoutInflater.from(this).inflate(R.layout.badge_layout, bottomNavigationMenuView, false);
            itemView.addView(notificationBadge);
            if (mLib != null && mLib.isConnected()) {
                notificationBadge.setVisibility(View.VISIBLE);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 155 && resultCode == 0) {
        } else {
            doScanning();
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void onResume() {
        super.onResume();
        doScanning();
        SharedPreferenceHelper.setScreenname("", BottomTabActivity.this);

        try {
            if (mLib != null) {
                mLib.onResume();
            }
            if (fromLessonPlayer) {
                finish();
                fromLessonPlayer = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try {
            if (mLib != null) {
                mLib.disconnect();
                mLib.sendBLEStop();
                mLib.stopService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UpdateService.count = 0;
        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        //if fz is still connected, save the session time.
        if (fzConnectedTime > 0) {
            RatingTriggerUtils.saveFzSessionTime(System.currentTimeMillis() - fzConnectedTime, this);
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        UpdateService.count = 0;
        super.onDestroy();
    }

    /**
     * Wall-clock time in milliseconds when the device connected; 0 means no open session, which is
     * what onDestroy checks.
     */
    private long fzConnectedTime = 0;

    /**
     * Receives LEDBLELib connection events: it records analytics and session timing, broadcasts
     * status to mReceiver, and stores device information read after services are discovered.
     */
    protected LEDBLELibCallback mLibCallback = new LEDBLELibCallback() {

        @Override
        public void onConnected() {

            mFirebaseAnalytics.setUserProperty("hardware_user", "true");
            mFirebaseAnalytics.setUserProperty("Hardware_user", "True");
            // Rebuilds the options menu so it reflects the new connection state; onDisconnected
            // does the same.
            invalidateOptionsMenu();
            fzConnectedTime = System.currentTimeMillis();
            RatingTriggerUtils.incrementFzSessionCount(BottomTabActivity.this);

            Intent intent = new Intent();
            intent.setAction("action_connect");
            // mReceiver handles this action by making the tab badge visible.
            LocalBroadcastManager.getInstance(BottomTabActivity.this).sendBroadcast(intent);
            Toast.makeText(BottomTabActivity.this, "Device connected", Toast.LENGTH_SHORT).show();

            SharedPreferenceHelper.setIsFZDeviceBl(true, BottomTabActivity.this);
            SharedPreferenceHelper.setHardwareUser(true, BottomTabActivity.this);
            // Passes the stored flags, with both video-play values false and the device flag just
            // set to true, to the seven-argument updateAdditionalData.
            updateAdditionalData(SharedPreferenceHelper.getIsBLConnected(BottomTabActivity.this), SharedPreferenceHelper.getLanguage(BottomTabActivity.this), SharedPreferenceHelper.getIsCrashed(BottomTabActivity.this), SharedPreferenceHelper.getIsCourseViewed(BottomTabActivity.this), false, false, SharedPreferenceHelper.getIsFZDeviceBl(BottomTabActivity.this));

            //saving connection status for segment tracking
            SharedPreferenceHelper.setFZConnection(true, BottomTabActivity.this);
            Traits traits = new Traits();
            traits.putValue("fz_connection", true);
            Analytics.with(BottomTabActivity.this).identify(traits);

            Analytics.with(BottomTabActivity.this).track("fz_connection", new Properties().putValue("connected", true));

        }

        @Override
        public void onDisconnected() {
            try {
                mLib.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            invalidateOptionsMenu();
            RatingTriggerUtils.saveFzSessionTime(System.currentTimeMillis() - fzConnectedTime, BottomTabActivity.this);
            fzConnectedTime = 0;
            mLib.sendBLEStop();
            mFirebaseAnalytics.setUserProperty("FZ_connected", "false");
            mFirebaseAnalytics.logEvent("fz_disconnection", new Bundle());

            UpdateService.count = 0;

            //saving connection status for segment tracking
            SharedPreferenceHelper.setFZConnection(false, BottomTabActivity.this);
            Traits traits = new Traits();
            traits.putValue("fz_connection", false);
            Analytics.with(BottomTabActivity.this).identify(traits);

            // mReceiver receives this broadcast and hides the connection badge.
            LocalBroadcastManager.getInstance(BottomTabActivity.this).sendBroadcast(new Intent("action_disconnect"));
            Toast.makeText(BottomTabActivity.this, "Device disconnected", Toast.LENGTH_SHORT).show();

            SharedPreferenceHelper.setHardwareUser(false, BottomTabActivity.this);
            /*To reset the last connected guitar hardware*/
            SharedPreferenceHelper.setDeviceAddress_videoplayer("", getApplicationContext());
            Analytics.with(BottomTabActivity.this).track("fz_connection", new Properties().putValue("connected", false));
            Analytics.with(BottomTabActivity.this).track("fz_disconnection", new Properties().putValue("fz_disconnection", true));
        }

        @Override
        public void onServiceDiscovered(List<BluetoothGattService> gattServices) {

            if (mLib.isDFU()) {
                Log.e("TAG", "DFU Mode");
                String deviceAddress = SharedPreferenceHelper.getDeviceAddress(BottomTabActivity.this);

                mLib.disconnect();
                SystemClock.sleep(100);
                Intent intent = new Intent(BottomTabActivity.this, DFUActivity.class);
                intent.putExtra("bluetooth_address", deviceAddress);
                startActivity(intent);
                finish();
                return;
            }
            try {
                if (!mLib.isLED()) {
                    Toast.makeText(BottomTabActivity.this, "Connected (Not LED)", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                Thread.sleep(100);

                mLib.readManufacturerName();

                Thread.sleep(50);

                mLib.readModelNumberString();

                Thread.sleep(50);

                mLib.readSerialNumber();

                Thread.sleep(50);

                mLib.readHardwareRevision();

                Thread.sleep(50);

                mLib.readBattery();

            } catch (Exception e) {

            }

            mLib.sendBLEStart();

        }

        @Override
        public void onDataReceived(byte[] data) {
        }

        // The manufacturer name and battery results are received but not stored; only the model,
        // serial and hardware revision are persisted.
        @Override
        public void onManufactureNameString(String manufacture) {
        }

        @Override
        public void onModelNumberString(String model) {
            SharedPreferenceHelper.setDeviceModelNumber(BottomTabActivity.this, model);
        }

        @Override
        public void onSerialNumberString(String serial) {
            SharedPreferenceHelper.setDeviceSerialNumber(BottomTabActivity.this, serial);
        }

        @Override
        public void onHardwareRevisionString(String revision) {
            SharedPreferenceHelper.setDeviceHardwareVersion(BottomTabActivity.this, revision);
        }

        @Override
        public void onBatteryString(String battery) {
        }
    };
    /**
     * Raw Callback shared by the profile, profile update, subscription validation, product list,
     * favourites and device token requests. It logs each request and picks a branch by substring
     * of the request URL. A 401 response forces logout. The progress dialog is hidden after every
     * response and every failure.
     */
    private final Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {

            LogHelper.logInfo(BottomTabActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(),
                            call.request().method(),
                            call.request().body()));
            if (response.isSuccessful()) {
                // A null userDetails leaves the stored profile untouched.
                if (call.request().url().toString().contains("user/getUserProfile")) {
                    LogHelper.logInfo(BottomTabActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    UserProfileModel model = (UserProfileModel) response.body();
                    UserDetails userDetails = model.userDetails;
                    if (userDetails != null)
                        setUserDetails(userDetails);
                } else if (call.request().url().toString().contains("user/updateProfile")) {
                    hideProgressDialog();
                    ProfileUpdateModel modelProfileUpdate = (ProfileUpdateModel) response.body();
                    String message = modelProfileUpdate.message;

                } else if (call.request().url().toString().contains("marketplace/subscriptions/_validate")) {
                    SubsValidationResponse validationResponse = (SubsValidationResponse) response.body();
                    // Stores the validation data from the body; callValidateSubscriptionAPI may
                    // produce several of these responses, one per SKU, and each overwrites the
                    // stored value.
                    SharedPreferenceHelper.saveValidSubscription(BottomTabActivity.this, validationResponse.getData());

                } else if (call.request().url().toString().contains("marketplace/products")) {
                    com.nortaza.models.subscription.Response subscriptionListRespons = (com.nortaza.models.subscription.Response) response.body();
                    SharedPreferenceHelper.saveSubscriptionList(subscriptionListRespons.getData(), BottomTabActivity.this);

                    getSubscriptions();
                } else if (call.request().url().toString().contains("users/getFavourites")) {
                    // Each favourite song is flagged as favourite before it is appended;
                    // afterwards the full list and the favourites-loaded flag are saved.
                    favoriteResponse = (FavoriteResponse) response.body();

                    for (FavoriteModel model : favoriteResponse.favoriteSongs) {
                        model.song.isFavorite = true;
                        mFavouriteSongsList.add(model.song);
                    }
                    SharedPreferenceHelper.setFavoriteSongs(mFavouriteSongsList, BottomTabActivity.this);
                    SharedPreferenceHelper.setFavoritesLoaded(true, BottomTabActivity.this);
                }

            } else {
                // Only status 401 gets special handling; other unsuccessful codes just hide the
                // dialog.
                if (response.code() == 401) {
                    performLogout(true);
                }
            }
            hideProgressDialog();
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            LogHelper.logInfo(BottomTabActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(),
                            call.request().method(),
                            call.request().body()));
            hideProgressDialog();
        }
    };

    /**
     * Requests the profile with the stored auth token; the "user/getUserProfile" branch of
     * mResponseCallback passes it to setUserDetails.
     */
    private void getUserProfileData() {
        String auth_token = SharedPreferenceHelper.getAuthToken(BottomTabActivity.this);
        Call<UserProfileModel> call = ApiClient.getApiInterface().getUserProfile(auth_token);
        call.enqueue(mResponseCallback);
    }

    /**
     * Gathers the stored Bluetooth, language, crash, course and device flags and sends them with
     * both video-play arguments false.
     */
    public void updateScanDeviceData() {

        Boolean isBLConnected = SharedPreferenceHelper.getIsBLConnected(getApplicationContext());
        String language = SharedPreferenceHelper.getLanguage(getApplicationContext());
        Boolean isCrashed = SharedPreferenceHelper.getIsCrashed(getApplicationContext());
        Boolean isCourseViewed = SharedPreferenceHelper.getIsCourseViewed(getApplicationContext());
        Boolean checkVideoPlay = false;
        /*API call to update the additional data.... */
        Boolean scanStatus = SharedPreferenceHelper.getIsFZDeviceBl(getApplicationContext());

        updateAdditionalData(isBLConnected, language, isCrashed, isCourseViewed, checkVideoPlay, checkVideoPlay, scanStatus);

    }

    private void logLanguageProperty() {
        // Records the device locale's display name, for example "English", as a Firebase user
        // property.
        mFirebaseAnalytics.setUserProperty("Language", Locale.getDefault().getDisplayLanguage());
    }

    private void startArtistUpdateService() {
        Intent intent = new Intent(this, ArtistUpdateService.class);
        // ContextCompat uses startForegroundService on Android 8.0 and above and plain
        // startService below that.
        ContextCompat.startForegroundService(this, intent);
    }

    public void callGetSubscriptionAPI() {

        showProgressDialog("", false);
        ApiClient.getApiInterface().getSubscriptionList("subscription").enqueue(mResponseCallback);
    }

    /**
     * it call to get notifcation count.
     */
    private void getNotifcationUnreadCount() {
        String userId = SharedPreferenceHelper.getUserId(BottomTabActivity.this);
        Call<NotificationCountResponse> call = ApiClient.getMarketPlaceApiServce().unReadNotificationCount(userId);
        call.enqueue(new Callback<NotificationCountResponse>() {
            @Override
            public void onResponse(Call<NotificationCountResponse> call, Response<NotificationCountResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        int size = response.body().getUnreadNotifcationCount().getCount();
                        SingletonUitl.getInstance().setNotificationCount(size);
                        setNotifcationCount();
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationCountResponse> call, Throwable t) {


            }
        });
    }

    /**
     * Always sends "device_Token", and adds "old_Token" only when a non-empty previous token is
     * stored.
     */
    private void saveDeviceToken() {
        Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put("device_Token", SharedPreferenceHelper.getGCMToken(BottomTabActivity.this));

        String mOldToken = SharedPreferenceHelper.getGCMOldToken(this);
        if (mOldToken != null && !mOldToken.isEmpty()) {
            tokenMap.put("old_Token", mOldToken);
        }
        Call<Object> call = ApiClient.getApiInterface().saveDeviceToken(SharedPreferenceHelper.getAuthToken(this), tokenMap);
        call.enqueue(mResponseCallback);
    }


    /**
     * Builds the request body from the SKU and purchase token; mResponseCallback stores the
     * validation result.
     */
    public void callValidateSubscriptionAPI(String subscriptionId, String purchaseToken) {
        String reqString = RequestBody.createSubscriptionValidationRequest(subscriptionId, purchaseToken);
        Call<SubsValidationResponse> call = ApiClient.getApiInterface().validateSubscription(SharedPreferenceHelper.getAuthToken(this), reqString);
        call.enqueue(mResponseCallback);
        Log.e("RECEIPT_sku", subscriptionId);
    }

    /**
     * Validates only the first active purchase, making one call per SKU; for example, a purchase
     * with two SKUs sends two requests with the same token. With no active purchase it falls back
     * to the first purchase-history record. With no history either, it sends empty strings, so a
     * validation request is still made.
     */
    private void checkSubscriptionAndValidate() {
        showProgressDialog(getString(R.string.saving), false);
        // Get the user subscriptions from BILLING API.
        List<Purchase> purchases = IBillingManager.getInstance(this).getPurchaseList();
        if (purchases != null && purchases.size() > 0) {
            Purchase purchase = purchases.get(0);
            mFirebaseAnalytics.setUserProperty("Subscriber", "true");
            for (int i = 0; i < purchase.getSkus().size(); i++) {
                callValidateSubscriptionAPI(purchase.getSkus().get(i), purchase.getPurchaseToken());
            }
        } else {
            // Try fetching the items from purchase history if user not subscribed anymore.
            IBillingManager.getInstance(BottomTabActivity.this).getPurchaseHistory(purchaseHistoryRecords -> {
                        if (purchaseHistoryRecords != null && !purchaseHistoryRecords.isEmpty()) {
                            PurchaseHistoryRecord purchase = purchaseHistoryRecords.get(0);
                            mFirebaseAnalytics.setUserProperty("Subscriber", "true");
                            for (int i = 0; i < purchase.getSkus().size(); i++) {
                                callValidateSubscriptionAPI(purchase.getSkus().get(i), purchase.getPurchaseToken());
                            }
                        } else {
                            // No purchase found. Sending empty strings.
                            callValidateSubscriptionAPI("", "");
                        }
                    }
            );
        }
    }

    /**
     * Asks Firebase Messaging for a token only when none is stored; only a success listener is
     * attached, so a failed fetch leaves the stored token empty.
     */
    private void saveDeviceTokenIfEmpty() {
        if (SharedPreferenceHelper.getGCMToken(this) == null || SharedPreferenceHelper.getGCMToken(this).isEmpty()) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String token) {
                            SharedPreferenceHelper.setGCMToken(BottomTabActivity.this, token);
                        }
                    });
        }
    }

    /**
     * Sends the given name as the first name, with the other profile fields as empty strings; the
     * "user/updateProfile" branch of mResponseCallback hides the dialog.
     */
    private void updateUserProfile(final String name) {
        showProgressDialog("Saving...", true);

        String auth_token = SharedPreferenceHelper.getAuthToken(BottomTabActivity.this);
        String dpUrl = "";
        String email = "";
        String firstName = name;
        String lastName = "";
        String identifier = "";
        Call<ProfileUpdateModel> call = ApiClient.getApiInterface().updateProfile(auth_token, email, firstName, dpUrl, lastName, identifier);
        call.enqueue(mResponseCallback);

    }

    /**
     * The guest email stores only the verified, guest and email fields. Other users get their
     * subscription, trial, email and notification fields stored. The experience level is
     * serialised to JSON, then quotes and brackets are stripped, so ["a","b"] becomes a,b. An
     * empty first name pushes the locally stored name back to the server; a null first name does
     * nothing.
     */
    private void setUserDetails(UserDetails userDetails) {
        if ("guest@demo.example".equals(userDetails.email)) {
            SharedPreferenceHelper.setEmailVerified(false, BottomTabActivity.this);
            SharedPreferenceHelper.setloginTypeGuestOrNot(true, BottomTabActivity.this);
            SharedPreferenceHelper.setUserEmail(userDetails.email, BottomTabActivity.this);
        } else {
            SharedPreferenceHelper.setIsSubscribe(userDetails.is_subscriber, BottomTabActivity.this);
            SharedPreferenceHelper.setTrailRedeemed(userDetails.trial_redeemed, BottomTabActivity.this);
            SharedPreferenceHelper.setEmailVerified(userDetails.email_verified, BottomTabActivity.this);
            SharedPreferenceHelper.setloginTypeGuestOrNot(false, BottomTabActivity.this);
            SharedPreferenceHelper.setTrailExpire(userDetails.trial_expired, BottomTabActivity.this);
            SharedPreferenceHelper.setUserEmail(userDetails.email, BottomTabActivity.this);
            SharedPreferenceHelper.setUserActiveSubcriber(userDetails.is_subscriber_active, BottomTabActivity.this);
            try {
                String experiencLevl = new Gson().toJson(userDetails.getExperience_level()).replaceAll("\"", "").toString();
                experiencLevl = experiencLevl.replace("[", "");
                experiencLevl = experiencLevl.replace("]", "");

                SharedPreferenceHelper.setNotificationEnable(userDetails.allow_notifications, this);
                SharedPreferenceHelper.setExperienceLevel(experiencLevl, this);

                if (userDetails.firstName != null) {
                    if (userDetails.firstName.isEmpty()) {
                        String mDefaultGuestName = SharedPreferenceHelper.getUSerName(getApplicationContext());
                        updateUserProfile(mDefaultGuestName);
                    } else {
                        SharedPreferenceHelper.setUserName(userDetails.firstName, BottomTabActivity.this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The user icon sends the guest account to logout and the login screen; every other account
     * opens the profile screen.
     */
    @OnClick({R.id.tv_notification, R.id.iv_settings, R.id.iv_back, R.id.iv_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_notification:
                Intent notificationIntent = new Intent(this, CourseNotificationAcitivity.class);
                startActivity(notificationIntent);
                break;
            case R.id.iv_settings:
                startActivity(new Intent(this, SettingsNewActivity.class));
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_user:

                if ("guest@demo.example".equals(SharedPreferenceHelper.getUserEmail(getApplicationContext()))) {
                    performLogoutAndGoLogin();
                } else {
                    startActivity(new Intent(this, UserProfileNewActivity.class));
                }
                break;
        }
    }

    /**
     * Hides the settings, notification and user controls. It selects the tab given by the
     * "tuneractivity" extra, which defaults to 0, and only then adds the badge. A "newUser" origin
     * resets UpdateService.count.
     */
    private void initialiseVariables() {
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        ivSettings.setVisibility(View.GONE);
        layoutNotification.setVisibility(View.GONE);
        ivUser.setVisibility(View.GONE);
        if (getIntent() != null) {
            int intent = getIntent().getIntExtra("tuneractivity", 0);
            screenOpenFrom = getIntent().getStringExtra("screenOpenFrom");
            setBottomNavigation(intent);
        } else {
            setBottomNavigation(0);
        }
        addBadgeView();

        if (screenOpenFrom != null) {
            if (screenOpenFrom.equals("newUser")) {
                //Reset the update service counter for a new user.
                UpdateService.count = 0;
            }
        }
    }


    /***
     * Set the selected menu as favourites ,settings, search songs or courses
     * @param intent index of the tab to select
     */
    public void setBottomNavigation(int intent) {
        switch (intent) {
            case 1:
                bottomNavigation.getMenu().getItem(1).setChecked(true);
                loadFragment(new SearchSongFragment());

                break;
            case 2:
                bottomNavigation.getMenu().getItem(2).setChecked(true);
                loadFragment(new SubMenuFragment(intent));

                break;
            case 3:
                bottomNavigation.getMenu().getItem(3).setChecked(true);
                loadFragment(new SubMenuFragment(intent));

                break;
            case 4:
                bottomNavigation.getMenu().getItem(4).setChecked(true);
                loadFragment(new SettingsNewFragment(0));

                break;
            case 0:
                SharedPreferenceHelper.setMenuItemPosition(getApplicationContext(), 0);
                SharedPreferenceHelper.setisCourseLoaded(true, getApplicationContext());
                bottomNavigation.getMenu().getItem(0).setChecked(true);
                loadFragment(new NewCourseFragment());
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Rebuilt whenever the connection callbacks call invalidateOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_ledblelib, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        BaseFragment fragment = null;
        switch (menuItem.getItemId()) {
            case R.id.navigation_courses:
                menuItemPosition = 0;
                SharedPreferenceHelper.setMenuItemPosition(getApplicationContext(), menuItemPosition);
                bottomNavigation.getMenu().getItem(0).setChecked(true);
                fragment = new NewCourseFragment();

                break;
            case R.id.navigation_search:
                menuItemPosition = 1;
                SharedPreferenceHelper.setisCourseLoaded(false, getApplicationContext());
                SharedPreferenceHelper.setMenuItemPosition(getApplicationContext(), menuItemPosition);
                bottomNavigation.getMenu().getItem(1).setChecked(true);
                fragment = new SearchSongFragment();
                break;
            case R.id.navigation_mymusic:
                SharedPreferenceHelper.setisCourseLoaded(false, getApplicationContext());
                menuItemPosition = 2;
                SharedPreferenceHelper.setMenuItemPosition(getApplicationContext(), menuItemPosition);
                bottomNavigation.getMenu().getItem(2).setChecked(true);
                fragment = new SubMenuFragment(menuItemPosition);
                break;
            case R.id.navigation_tuner:
                menuItemPosition = 3;
                SharedPreferenceHelper.setisCourseLoaded(false, getApplicationContext());
                SharedPreferenceHelper.setMenuItemPosition(getApplicationContext(), menuItemPosition);
                bottomNavigation.getMenu().getItem(3).setChecked(true);
                fragment = new SubMenuFragment(menuItemPosition);
                break;
            case R.id.navigation_settings:
                menuItemPosition = 4;
                SharedPreferenceHelper.setisCourseLoaded(false, getApplicationContext());
                SharedPreferenceHelper.setMenuItemPosition(getApplicationContext(), menuItemPosition);
                bottomNavigation.getMenu().getItem(4).setChecked(true);
                loadFragment(new SettingsNewFragment());

                break;
        }
        return loadFragment(fragment);
    }

    /**
     * A null fragment returns false without a transaction; otherwise the container's content is
     * replaced and the commit is scheduled rather than run immediately.
     */
    private boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            containerViewId = R.id.container;
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

            return true;
        }
        return false;
    }

}
