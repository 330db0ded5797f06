/*
 * Finds a nearby Bluetooth LE board for a signed-in user and, once one is found or already
 * connected, hands off to BottomTabActivity with its name and address. onCreate checks device
 * support, starts the background favourites download and song-mapping service, and begins the
 * permission chain. That chain runs in order: checkLocationPermission, then PermissionGranted or
 * onRequestPermissionsResult, then switchOnGPS (possibly through the location-settings dialog),
 * then switchOnBLE, then onActivityResult with code 155, then doScanning. The scan callback and
 * doScanning both end in openNextScreen, and a counter there lets only the first call launch the
 * next screen. A self-reposting runnable animates dots and reveals the no-device views after about
 * ten seconds.
 */
package com.nortaza.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.adapters.DeviceScanAdapter_existinguser;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.databinding.ActivityDeviceScanBinding;
import com.nortaza.models.BTdeviceInfo;
import com.nortaza.models.FavoriteModel;
import com.nortaza.models.FavoriteResponse;
import com.nortaza.models.LoginData;
import com.nortaza.models.SingleSongModel;
import com.nortaza.network.ApiClient;
import com.nortaza.service.SongsMappingService;
import com.nortaza.service.UpdateService;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.permission.PermissionResultCallBack;
import com.nortaza.utils.permission.PermissionUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceScanActivity_existinguser extends BaseActivity implements PermissionResultCallBack, View.OnClickListener {

    /**
     * Body of the last successful favourites response, kept so the callback can walk its song
     * list.
     */
    private FavoriteResponse favoriteResponse;
    private boolean fromCoursePlayer;
    //permissions required for scanning bluetooth devices
    public ArrayList<String> alForPermission = null;
    /**
     * Raw devices found by the scan, kept alongside mBtDeviceInfoList; the scan callback clears
     * both and adds to both, so they hold at most one matching board each.
     */
    private ArrayList<BluetoothDevice> mLeDevices;
    /**
     * Device plus RSSI entries backing the recycler adapter; isItemAlreadyAdded and doScanning
     * read this list.
     */
    private ArrayList<BTdeviceInfo> mBtDeviceInfoList;
    private LEDBLELib mLib;
    Handler animationhandler = new Handler();
    Runnable animationrunnable;
    boolean isFireTablet;
    private ArrayList<SingleSongModel> mFavouriteSongsList;
    LoginData loginData;
    ActivityDeviceScanBinding binding;

    PermissionUtils permissionUtils;
    int currentBottomNavPosition;

    Boolean isExistingUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_scan);

        permissionUtils = new PermissionUtils(DeviceScanActivity_existinguser.this);

        fromCoursePlayer = (Boolean) getIntent().getBooleanExtra("from_lesson_player", false);

        // The favourites download is enqueued only when the stored flag says they were not loaded
        // yet; the response callback sets that flag, so later launches skip the request.
        if (!SharedPreferenceHelper.areFavouritesLoaded(DeviceScanActivity_existinguser.this)) {
            getUserFavourites();
        }


        if (!SharedPreferenceHelper.areRecentsMapped(DeviceScanActivity_existinguser.this)) {
            Intent songsMappingService = new Intent(this, SongsMappingService.class);
            startService(songsMappingService);
        }

        Intent tuneractivity = new Intent(DeviceScanActivity_existinguser.this, BottomTabActivity.class);

        //to run app without ble support
        if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            mFirebaseAnalytics.logEvent("BLE_toast_invoked", new Bundle());
            Toast.makeText(DeviceScanActivity_existinguser.this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            startActivity(tuneractivity);
            finish();
            return;
        }

        mLib = LEDBLELib.getInstance(getApplicationContext());
        // A library instance that reports no support closes the screen without opening any other.
        if (null != mLib && !mLib.isSupported()) {
            Toast.makeText(DeviceScanActivity_existinguser.this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Callers can pass allow_bluetooth=false to show this screen without starting the
        // permission and enable-Bluetooth chain; the default is true.
        boolean isRequestForBLePermissions = getIntent().getBooleanExtra("allow_bluetooth", true);
        initValues();
        if (isRequestForBLePermissions) {
            checkLocationPermission();
        }
        SharedPreferenceHelper.setSettingPreviousScreen("Device Scan Activity", DeviceScanActivity_existinguser.this);
        if (getIntent() != null) {
            String data = (getIntent().getStringExtra("loginData"));
            isExistingUser = getIntent().getBooleanExtra("isExistingUser", false);
            // Existing users land on bottom-nav position 0 and others on position 4; the value is
            // also stored and later sent to BottomTabActivity by openNextScreen.
            if (isExistingUser) {
                currentBottomNavPosition = 0;
                SharedPreferenceHelper.setMenuItemPosition(getApplicationContext(), currentBottomNavPosition);
            } else {
                currentBottomNavPosition = 4;
                SharedPreferenceHelper.setMenuItemPosition(getApplicationContext(), currentBottomNavPosition);
            }
            // When the loginData extra is absent, Gson returns null, so the static
            // LoginActivity.loginData is used instead.
            loginData = new Gson().fromJson(data, LoginData.class);
            if (loginData == null) {
                loginData = LoginActivity.loginData;
            }
        } else {
            loginData = LoginActivity.loginData;
        }
        animationStart();
        binding.ivBack.setOnClickListener(this);
        binding.btnSkip.setOnClickListener(this);
    }


    /**
     * Builds a runnable that reposts itself every 1000 ms until stopTextAnimationHandler is given
     * this handler and runnable; animationhandler is replaced, so only the newest runnable is
     * reachable for stopping.
     */
    public void animationStart() {

        animationhandler = new Handler();
        animationrunnable = new Runnable() {
            int count = 0;
            int Timecount = 0;

            public void run() {
                count++;
                Timecount++;
                // count cycles 1 to 4, showing "", ".", "..", "..." and then resetting to 0, so
                // the dots repeat every four seconds.
                if (count == 1) {
                    binding.tvAnimation.setText("");
                } else if (count == 2) {
                    binding.tvAnimation.setText(".");
                } else if (count == 3) {
                    binding.tvAnimation.setText("..");
                } else if (count == 4) {
                    binding.tvAnimation.setText("...");
                }
                if (count == 4)
                    count = 0;

                // On the tenth tick (about ten seconds) the no-device views replace the animation;
                // decrementing to 9 makes the next tick hit 10 again, so the views are reapplied
                // every second after that.
                if (Timecount == 10) {
                    binding.noDevice.setVisibility(View.VISIBLE);
                    binding.powerOnMessage.setVisibility(View.VISIBLE);
                    binding.llanimation.setVisibility(View.GONE);
                    Timecount--;
                }
                animationhandler.postDelayed(this, 1000);
            }
        };
        animationhandler.postDelayed(animationrunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Guards openNextScreen so that a connected-device runnable and a scan hit arriving close
     * together start BottomTabActivity only once.
     */
    int CallNextScreenCount = 0;

    /**
     * The connected broadcast and the stored BL-connected flag are sent on every call, before the
     * guard; only the first call launches the tab screen, stores the address, drops pending
     * scanHandler posts and finishes.
     */
    public void openNextScreen(String BTname, String address) {
        SharedPreferenceHelper.setIsBLConnected(true, DeviceScanActivity_existinguser.this);
        stopTextAnimationHandler(animationhandler, animationrunnable);
        Intent i = new Intent();
        i.putExtra("device_address", address);
        i.setAction("device_connected");
        LocalBroadcastManager.getInstance(DeviceScanActivity_existinguser.this).sendBroadcast(i);
        Log.v("Devices", "from Open next");
        if (CallNextScreenCount == 0) {
            try {
                Intent intent = new Intent(DeviceScanActivity_existinguser.this, BottomTabActivity.class);
                intent.putExtra("device_name", BTname);
                intent.putExtra("tuneractivity", currentBottomNavPosition);
                intent.putExtra("device_address", address);
                intent.putExtra("from_lesson_player", fromCoursePlayer);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                CallNextScreenCount++;
                UpdateService.count++;
                SharedPreferenceHelper.setDeviceAddress(address, DeviceScanActivity_existinguser.this);
                scanHandler.removeCallbacksAndMessages(null);
                finish();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

    }

    /**
     * Lists are created once and kept across calls; the adapter and layout manager are attached
     * only when the BLE library instance exists.
     */
    private void initValues() {
        if (mLeDevices == null) {
            mLeDevices = new ArrayList<>();
            mBtDeviceInfoList = new ArrayList<>();
        }
        if (mLib != null) {
            mLib.isEnabled();
            deviceAdapter = new DeviceScanAdapter_existinguser(mBtDeviceInfoList, DeviceScanActivity_existinguser.this);
            binding.deviceRecyclerView.setAdapter(deviceAdapter);
            binding.deviceRecyclerView.setLayoutManager(new LinearLayoutManager(DeviceScanActivity_existinguser.this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTextAnimationHandler(animationhandler, animationrunnable);
    }

    @Override
    protected void onPause() {
        // Scanning stops while the activity is not visible and mLeDevices is emptied, so the same
        // board is accepted again when onResume restarts the scan.
        super.onPause();
        try {
            mLib.stopScan();
            mLeDevices.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            // Resets the skip-button tint that onClick applies, then resumes scanning with the
            // shared callback; any exception is printed and ignored so the lifecycle call still
            // completes.
            binding.btnSkip.getBackground().setColorFilter(0xFFFFFF, PorterDuff.Mode.SRC_ATOP);
            mLib.startScan(mLeScanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }


    /**
     * Receives the return from the location-settings screen opened by the no-GPS dialog; both
     * branches request Bluetooth enabling, so the chain continues whether or not location was
     * turned on.
     */
    final ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        switchOnBLE(true);
                    } else {
                        switchOnBLE(true);
                    }
                }
            });


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, stops the chain here; a grant
        // or a denial both move on to the location check.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switchOnGPS();
            } else {
                switchOnGPS();
            }
        }
    }

    private void switchOnGPS() {
        // When the stored flag marks a Fire tablet, the location-service check is skipped and
        // Bluetooth enabling is requested directly.
        isFireTablet = SharedPreferenceHelper.isFireTabletDevice(getApplicationContext());
        if (isFireTablet) {
            switchOnBLE(true);
        } else {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else {
                switchOnBLE(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //no scanning if the user declined the bluetooth enable request
        if (requestCode != 155 || resultCode != 0) {
            SharedPreferenceHelper.setAllPermissionAccepted(true, DeviceScanActivity_existinguser.this);
            doScanning();
        }
    }

    @SuppressLint("MissingPermission")
    private boolean switchOnBLE(boolean isEnable) {
        try {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 155);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void checkLocationPermission() {
        alForPermission = new ArrayList<String>();
        // API 31 and above need the runtime BLUETOOTH_CONNECT and BLUETOOTH_SCAN permissions plus
        // both location ones; older versions use fine location and BLUETOOTH; the check uses
        // request code 200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alForPermission.add(Manifest.permission.BLUETOOTH_CONNECT);
            alForPermission.add(Manifest.permission.BLUETOOTH_SCAN);
            alForPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            alForPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            alForPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            alForPermission.add(Manifest.permission.BLUETOOTH);
        }
        permissionUtils.check_permission(alForPermission, getString(R.string.bluetooth_permission_need), 200);
    }

    private void buildAlertMessageNoGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Shown only from switchOnGPS when the GPS provider is off; Yes opens location settings
        // through the launcher, No just closes the dialog and the chain stops.
        builder.setMessage("Android OS requires location services to be enabled in order to connect to Fret Zealot, do you want to enable this?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                someActivityResultLauncher.launch(intent);
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();

                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Separate from animationhandler so openNextScreen can clear pending scan-result posts without
     * stopping the text animation.
     */
    private Handler scanHandler = new Handler();

    private void doScanning() {

        mFirebaseAnalytics.logEvent("BLE_scan_invoked", new Bundle());
        SharedPreferenceHelper.setAllPermissionAccepted(true, DeviceScanActivity_existinguser.this);
        // Runs only while no board has been accepted; a progress dialog covers the wait.
        if (mLeDevices.size() == 0) {
            showProgressDialog("Loading...", true);
            // If the library already holds a connection, no scan is needed: after 500 ms the tab
            // screen is opened with the library's stored address.
            if (mLib.isConnected()) {
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        openNextScreen("Fret Zealot", mLib.getDeviceAddress());
                        Toast.makeText(DeviceScanActivity_existinguser.this, "Device connected", Toast.LENGTH_SHORT).show();
                    }
                };
                handler.postDelayed(r, 500);
            } else {
                mLib.startScan(mLeScanCallback);
            }
            // 100 ms later, if the callback has already filled the list, the views switch to the
            // device list and the progress dialog is hidden; otherwise the dialog stays up.
            scanHandler.postDelayed(() -> {
                if (mBtDeviceInfoList != null && mBtDeviceInfoList.size() > 0) {
                    BluetoothDevice bluetoothDevice = mBtDeviceInfoList.get(0).btDevices;
                    manageVisiblityOfNoDevice();
                    hideProgressDialog();
                }
            }, 100);
        }
    }

    /**
     * Toggles between the no-device layout and the device list based only on whether mLeDevices is
     * empty.
     */
    private void manageVisiblityOfNoDevice() {
        if (mLeDevices.size() == 0) {
            binding.noDevice.setVisibility(View.VISIBLE);
            binding.llanimation.setVisibility(View.VISIBLE);
            binding.powerOnMessage.setVisibility(View.VISIBLE);
            binding.deviceRecyclerView.setVisibility(View.GONE);
            binding.rlParentNodata.setVisibility(View.VISIBLE);
        } else {
            binding.llanimation.setVisibility(View.GONE);
            binding.deviceRecyclerView.setVisibility(View.VISIBLE);
            binding.noDevice.setVisibility(View.GONE);
            binding.powerOnMessage.setVisibility(View.GONE);
            binding.rlParentNodata.setVisibility(View.GONE);
        }
    }

    private DeviceScanAdapter_existinguser deviceAdapter;

    /**
     * Scan results may arrive off the main thread, so all list and view changes are posted to the
     * UI thread.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice btDevice, int rssi, byte[] scanRecord) {
            runOnUiThread(() -> {
                if (!mLeDevices.contains(btDevice)) {
                    // Accepts only devices whose name, lower-cased, contains the board's name, so
                    // null-named and other devices are ignored.
                    if (btDevice.getName() != null && btDevice.getName().toLowerCase().contains("fret zealot")) {
                        Log.v("ScanResult", "Fret address: " + btDevice.getAddress() + " Name : " + btDevice.getName());
                        if (!isItemAlreadyAdded(btDevice.getName())) {
                            // Both lists are cleared before adding, keeping a single entry;
                            // openNextScreen runs before the adapter refresh, so the view updates
                            // apply to a finishing activity.
                            mLeDevices.clear();
                            mBtDeviceInfoList.clear();
                            mLeDevices.add(btDevice);
                            mBtDeviceInfoList.add(new BTdeviceInfo(btDevice, rssi));
                            openNextScreen(btDevice.getName(), btDevice.getAddress());
                            deviceAdapter.notifyDataSetChanged();
                            binding.deviceRecyclerView.setVisibility(View.VISIBLE);
                            binding.noDevice.setVisibility(View.GONE);
                            binding.powerOnMessage.setVisibility(View.GONE);
                            binding.rlParentNodata.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    };

    //only the first listed device is compared
    private boolean isItemAlreadyAdded(String name) {
        for (BTdeviceInfo device : mBtDeviceInfoList) {
            // Returns false on an empty list or when BLUETOOTH_CONNECT is not granted, so the
            // caller treats the device as new in both cases.
            if (ContextCompat.checkSelfPermission(DeviceScanActivity_existinguser.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return device.btDevices.getName().equals(name);
        }
        return false;
    }

    private void getUserFavourites() {
        mFavouriteSongsList = new ArrayList<>();
        // Stored favourites are cleared before the request is sent, so until the response arrives
        // no favourites are stored.
        SharedPreferenceHelper.clearFavorites(DeviceScanActivity_existinguser.this);
        hideProgressDialog();
        Call<FavoriteResponse> call = ApiClient.getApiInterface().getFavorites(SharedPreferenceHelper.getAuthToken(DeviceScanActivity_existinguser.this), "8.3");
        call.enqueue(mResponseCallback);
    }

    //favorite callback
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            hideProgressDialog();
            if (response.isSuccessful()) {
                // The body is parsed only when the request URL contains users/getFavourites; each
                // song is flagged as favourite before the list is stored and the loaded flag set.
                if (call.request().url().toString().contains("users/getFavourites")) {
                    favoriteResponse = (FavoriteResponse) response.body();
                    for (FavoriteModel favoriteModel : favoriteResponse.favoriteSongs) {
                        favoriteModel.song.isFavorite = true;
                        mFavouriteSongsList.add(favoriteModel.song);
                    }
                    SharedPreferenceHelper.setFavoriteSongs(mFavouriteSongsList, DeviceScanActivity_existinguser.this);
                    SharedPreferenceHelper.setFavoritesLoaded(true, DeviceScanActivity_existinguser.this);
                } else {
                    if (response.code() == 401) {
                        performLogout(true);
                    }
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            // On a network failure the chords-updating flag is reset and the favourites-loaded
            // flag stays unset, so the next onCreate requests favourites again.
            SharedPreferenceHelper.setChordsDataUpdating(false, DeviceScanActivity_existinguser.this);
        }
    };


    @Override
    public void PermissionGranted(int request_code) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            switchOnBLE(true);
        } else {
            switchOnGPS();
        }
    }


    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            callBackAnimation(binding.ivBack);
            stopTextAnimationHandler(animationhandler, animationrunnable);
            finish();
        } else if (id == R.id.btnSkip) {
            // Tints the skip button before starting the tab screen at position 0, whatever
            // currentBottomNavPosition holds; this activity is not finished here.
            binding.btnSkip.getBackground().setColorFilter(0xcc7245e6, PorterDuff.Mode.SRC_ATOP);
            stopTextAnimationHandler(animationhandler, animationrunnable);
            Intent intent = new Intent(DeviceScanActivity_existinguser.this, BottomTabActivity.class);
            intent.putExtra("tuneractivity", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
