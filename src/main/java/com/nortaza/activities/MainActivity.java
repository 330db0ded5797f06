/*
 * Hosts the home screen fragment and drives the connection to an LED BLE device through the shared
 * LEDBLELib instance. onCreate starts the library service with the device address from the
 * launching intent and with mLibCallback. Connect, disconnect and service-discovery events then
 * arrive in that callback, which updates analytics, shared preferences and session timing.
 * Connection changes reach the home fragment as local broadcasts that mReceiver picks up.
 * fzConnectedTime is shared by connect, disconnect and destroy, and is nonzero only while a
 * session is being timed. On start the activity also validates subscriptions from billing data,
 * registers the push token and loads the unread notification count.
 */
package com.nortaza.activities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.LED.blelib.LEDBLELib;
import com.LED.blelib.LEDBLELibCallback;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.nortaza.R;
import com.nortaza.fragments.HomeFragment;
import com.nortaza.manager.IBillingManager;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.courses.NotificationCountResponse;
import com.nortaza.service.ArtistUpdateService;
import com.nortaza.service.ConnectionCheckerService;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.SingletonUitl;
import com.nortaza.utils.ratingutility.RatingTriggerUtils;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen hosting the home fragment and the LED BLE device connection.
 */
public class MainActivity extends BaseActivity {

    /**
     * Registered in onCreate and unregistered in onDestroy. It routes log text to the log view and
     * connection changes to the home fragment, so fragment must already be assigned when a
     * broadcast arrives.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "ACTION_LOG":
                    mLogTextView.setText(intent.getStringExtra("LOG_DATA"));
                    break;


                // Sent by onConnected below through the local broadcast manager.
                case "action_connect":
                    fragment.changeBLEStatusEnable();
                    break;

                case "action_disconnect":
                    fragment.changeBLEStatusDisable();
                    break;
            }

        }

    };
    /**
     * Static and public, so it is shared across instances. It is null when the launching intent
     * has no device_address extra.
     */
    public static String mDeviceAddress;
    private LEDBLELib mLib;
    private TextView mLogTextView;
    private Toolbar mToolBar;
    private boolean fromLessonPlayer;
    private HomeFragment fragment;
    private int countBufferClrear = 0;
    /**
     * Wall-clock start of the current device session in milliseconds, or 0 when no session is
     * being timed. onDisconnected and onDestroy turn it into a duration.
     */
    private long fzConnectedTime = 0;
    /**
     * Handed to mLib.startService in onCreate; its methods are the entry points for the library's
     * device events.
     */
    protected LEDBLELibCallback mLibCallback = new LEDBLELibCallback() {
        @Override
        public void onConnected() {
            mFirebaseAnalytics.setUserProperty("hardware_user","true");
            mFirebaseAnalytics.logEvent("fz_connected", new Bundle());
            mFirebaseAnalytics.setUserProperty("Hardware_user","True");
            invalidateOptionsMenu();
            // Starts the session timer. For example, connecting at 1,000,000 ms and disconnecting
            // at 1,450,000 ms saves a 450,000 ms session.
            fzConnectedTime = System.currentTimeMillis();
            RatingTriggerUtils.incrementFzSessionCount(MainActivity.this);
            Intent intent = new Intent();
            intent.setAction("action_connect");
            // mReceiver picks this up and switches the fragment's BLE status to enabled.
            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
            Toast.makeText(MainActivity.this, "Device connected", Toast.LENGTH_SHORT).show();
            // Stored before updateAdditionalData, so the last argument it reads back from
            // preferences is true.
            SharedPreferenceHelper.setIsFZDeviceBl(true, MainActivity.this);
            updateAdditionalData(SharedPreferenceHelper.getIsBLConnected(MainActivity.this),
                    SharedPreferenceHelper.getLanguage(MainActivity.this),
                    SharedPreferenceHelper.getIsCrashed(MainActivity.this),
                    SharedPreferenceHelper.getIsCourseViewed(MainActivity.this), false, false,
                    SharedPreferenceHelper.getIsFZDeviceBl(MainActivity.this));

            Analytics.with(MainActivity.this).track("fz_connected", new Properties().putValue("action", new Bundle()));
            SharedPreferenceHelper.setFZConnection(true, MainActivity.this);
        }

        @Override
        public void onDisconnected() {
            try {
                // Exceptions from disconnect are swallowed, so the timing, analytics and
                // preference updates below still run.
                mLib.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            invalidateOptionsMenu();
            // Saves the elapsed time, then resets the timer to 0 so onDestroy does not record the
            // same session again.
            RatingTriggerUtils.saveFzSessionTime(System.currentTimeMillis() - fzConnectedTime, MainActivity.this);
            fzConnectedTime = 0;
            mLib.sendBLEStop();
            mFirebaseAnalytics.setUserProperty("FZ_connected","false");
            mFirebaseAnalytics.logEvent("fz_disconnected", new Bundle());
            Toast.makeText(MainActivity.this, "Device disconnected", Toast.LENGTH_SHORT).show();
            Analytics.with(MainActivity.this).track("fz_disconnected", new Properties().putValue("fz_disconnected", new Bundle()));
            SharedPreferenceHelper.setFZConnection(false, MainActivity.this);
        }

        // Received data, battery strings and manufacturer names are not acted on in this screen.
        @Override
        public void onDataReceived(byte[] rxBytes) {

        }

        @Override
        public void onModelNumberString(String modelNumber) {
            // The model, serial and hardware revision strings are persisted to shared preferences
            // as they arrive.
            SharedPreferenceHelper.setDeviceModelNumber(MainActivity.this, modelNumber);
        }

        @Override
        public void onBatteryString(String batteryString) {

        }

        @Override
        public void onSerialNumberString(String serialNumber) {
            SharedPreferenceHelper.setDeviceSerialNumber(MainActivity.this, serialNumber);
        }

        @Override
        public void onHardwareRevisionString(String hardwareRevisionNumber) {
            SharedPreferenceHelper.setDeviceHardwareVersion(MainActivity.this, hardwareRevisionNumber);
        }

        @Override
        public void onManufactureNameString(String manufacturerName) {

        }

        @Override
        public void onServiceDiscovered(List<BluetoothGattService> serviceList) {

            // A device in DFU mode is not used here. Its saved address goes to DFUActivity and
            // this screen finishes, so sendBLEStart in the other branch is never reached for it.
            if (mLib.isDFU()) {
                Log.e("TAG", "DFU Mode");
                String mac = SharedPreferenceHelper.getDeviceAddress(MainActivity.this);
                mLib.disconnect();
                SystemClock.sleep(100);
                Intent intent = new Intent(MainActivity.this, DFUActivity.class);
                intent.putExtra("bluetooth_address", mac);
                startActivity(intent);
                finish();
            } else {

                try {
                    // A device that reports itself as not LED stays connected; the user only sees
                    // a toast.
                    if (!mLib.isLED()) {
                        Toast.makeText(MainActivity.this, "Connected (Not LED)", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Device-information reads are issued one by one with 50 to 100 ms pauses on the
                // calling thread. An exception at any step skips the remaining reads, but
                // sendBLEStart still runs after the catch.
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

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RatingTriggerUtils.saveAppStartTime(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mLogTextView = findViewById(R.id.logTV);
        mToolBar = findViewById(R.id.toolbar);

        FragmentManager manager = getSupportFragmentManager();

        // The fragment is created and assigned before the receiver is registered, because
        // mReceiver calls methods on it.
        fragment = new HomeFragment();
        manager.beginTransaction().replace(R.id.homeFragment, fragment).commit();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LOG");
        filter.addAction("action_connect");
        filter.addAction("action_disconnect");
        // Registered before the library service starts, so it is already listening when
        // onConnected sends its broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

        // Shared instance of the LED BLE library
        mLib = LEDBLELib.getInstance();
        mDeviceAddress = getIntent().getStringExtra("device_address");
        // When true, onResume closes this screen as soon as it resumes.
        fromLessonPlayer = getIntent().getBooleanExtra("from_lesson_player", false);
        try {
            if (mLib != null) {
                // ConnectionCheckerService starts only when the library instance exists and
                // startService did not throw.
                mLib.startService(mDeviceAddress, mLibCallback);
                startService(new Intent(this, ConnectionCheckerService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Start-up network work. The subscription validation, token and subscription-list requests
        // report to mResponseCallback; the unread count uses its own callback.
        checkSubscriptionAndValidate();
        saveDeviceToken();
        getNotifcationUnreadCount();
        callGetSubscriptionAPI();
        startArtistUpdateService();
        logLanguageProperty();
    }

    private void logLanguageProperty() {
        // Stores the display name of the device's default locale language, such as English, as a
        // user property.
        mFirebaseAnalytics.setUserProperty("Language", Locale.getDefault().getDisplayLanguage());
    }


    private void startArtistUpdateService() {
        Intent intent = new Intent(this, ArtistUpdateService.class);
        // ContextCompat calls startForegroundService on newer API levels and plain startService on
        // older ones.
        ContextCompat.startForegroundService(this, intent);
    }

    /**
     * Validation is tried in order: active purchases first, then purchase history. When both are
     * empty, a request with an empty SKU and an empty token is sent.
     */
    private void checkSubscriptionAndValidate() {
        showProgressDialog(getString(R.string.loading_msg), false);

        IBillingManager billingManager = IBillingManager.getInstance(MainActivity.this);
        List<com.android.billingclient.api.Purchase> purchaseList = billingManager.getPurchaseList();

        // Only the first purchase is used when several are present.
        if (purchaseList != null && purchaseList.size() > 0) {

            com.android.billingclient.api.Purchase purchase = purchaseList.get(0);
            mFirebaseAnalytics.setUserProperty("Subscriber","true");
            for (int i = 0; i < purchase.getSkus().size(); i++) {
                callValidateSubscriptionAPI(purchase.getSkus().get(0), purchase.getPurchaseToken());
            }
        } else {
            com.nortaza.manager.IBillingManager billingManager1 = IBillingManager.getInstance(MainActivity.this);
            // In this branch, validation runs from the purchase-history listener instead of
            // inline.
            billingManager1.getPurchaseHistory(purchaseHistoryRecords -> {


                if (purchaseHistoryRecords != null && !purchaseHistoryRecords.isEmpty()) {
                    PurchaseHistoryRecord purchase = purchaseHistoryRecords.get(0);
                    mFirebaseAnalytics.setUserProperty("Subscriber","true");
                    for (int i = 0; i < purchase.getSkus().size(); i++) {
                        callValidateSubscriptionAPI(purchase.getSkus().get(0), purchase.getPurchaseToken());
                    }
                } else {
                    // With no purchase and no history, the server still receives a validation
                    // request, carrying empty strings.
                    callValidateSubscriptionAPI("", "");
                }
            });
        }
    }

    private void saveDeviceToken() {
        Map<String, String> map = new HashMap<>();
        // The current push token is always sent; old_Token is added only when a non-empty previous
        // token is stored.
        map.put("device_Token", SharedPreferenceHelper.getGCMToken(this));
        String oldToken = SharedPreferenceHelper.getGCMOldToken(this);
        if (oldToken != null && !oldToken.isEmpty()) {
            map.put("old_Token", oldToken);
        }

        ApiClient.getApiInterface().saveDeviceToken(SharedPreferenceHelper.getAuthToken(this), map).enqueue(mResponseCallback);
    }

    @Override
    protected void onPause() {
        // Forwards the lifecycle change to the library; failures are only logged.
        try {
            if (mLib != null)
                mLib.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Opens the device scanner unless a device is already connected. With Bluetooth absent or off,
     * the library connection and service are shut down first, with errors ignored, and the scanner
     * opens anyway. With Bluetooth on but mLib null, nothing happens.
     */
    public void redirectToDeviceScanner() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) { // Bluetooth Enabled

            if (mLib != null) {

                if (!mLib.isConnected()) {
                    Intent requestIntent = new Intent(this, DeviceScanActivity.class);
                    startActivity(requestIntent);
                } else {
                    Toast.makeText(this, getString(R.string.device_already_connected), Toast
                            .LENGTH_SHORT).show();
                }
            }
        } else { // Bluetooth is Not Enabled
            try {
                mLib.disconnect();
                mLib.stopService();
            } catch (Exception e) {

            }
            Intent intent = new Intent(this, DeviceScanActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mLib != null) {
                mLib.onResume();
            }
            // Returning from the lesson player closes this screen; the flag is cleared after
            // finish is requested.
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
        // Disconnects, sends the stop command and stops the library service before leaving; errors
        // are only logged.
        try {
            if (mLib != null) {
                mLib.disconnect();
                mLib.sendBLEStop();
                mLib.stopService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The real back navigation runs 100 ms later on this thread's looper, after the shutdown
        // calls above.
        new Handler().postDelayed(super::onBackPressed, 100);
    }

    @Override
    protected void onDestroy() {
        // Save the session time if the screen is closed while a device is still connected
        if (fzConnectedTime > 0) {
            RatingTriggerUtils.saveFzSessionTime(System.currentTimeMillis() - fzConnectedTime, this);
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    public void logout() {
        performLogout(false);
    }

    /**
     * Picks n from 0 to 9 and maps 0 to 1, so set_display receives a value from 1 to 9. For
     * example, a roll of 0 and a roll of 1 both send 1.
     */
    public void onRandomClick() {

        Log.d("TAG", "OnAllButtonListner");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("fun_random_invoked", params);
        Random rand = new Random();
        int n = rand.nextInt(10);
        Log.e("Num", "" + n);
        try {
            // The buffer and display are cleared before the new value is sent; any exception is
            // only logged.
            mLib.sendBufferClear();
            mLib.clear();
            if (n == 0)
                n = 1;
            mLib.set_display((byte) 4, (byte) 10, (byte) (n));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the unread count in the shared singleton only on a successful response with a body. A
     * failure leaves the stored value as it was.
     */
    private void getNotifcationUnreadCount() {

        String userId = SharedPreferenceHelper.getUserId(this);
        ApiClient.getMarketPlaceApiServce().
                unReadNotificationCount(userId).enqueue(new Callback<NotificationCountResponse>() {
            @Override
            public void onResponse(Call<NotificationCountResponse> call, Response<NotificationCountResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    int notificationCount = response.body().getUnreadNotifcationCount().getCount();
                    SingletonUitl.getInstance().setNotificationCount(notificationCount);
                }
            }

            @Override
            public void onFailure(Call<NotificationCountResponse> call, Throwable t) {

            }
        });
    }

    public void callGetSubscriptionAPI() {
        // Shows a progress dialog with no message; the subscription-list result goes to
        // mResponseCallback.
        showProgressDialog("", false);
        ApiClient.getApiInterface().getSubscriptionList("subscription").enqueue(mResponseCallback);
    }

    public void callValidateSubscriptionAPI(String sku, String purchaseToken) {
        // RequestBody serializes the SKU and purchase token into the request string sent with the
        // auth token.
        String request = RequestBody.createSubscriptionValidationRequest(sku, purchaseToken);
        ApiClient.getApiInterface().validateSubscription(SharedPreferenceHelper.getAuthToken(this), request).enqueue(mResponseCallback);
        Log.e("RECEIPT_sku", sku);
    }
}
