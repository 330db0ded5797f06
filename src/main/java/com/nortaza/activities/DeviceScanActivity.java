/*
 * Finds a board for a new user and hands it on. onCreate checks BLE support and then calls
 * checkPermissions. Once every permission is granted, PermissionGranted either starts scanning or
 * asks for Bluetooth to be switched on, and onActivityResult resumes the scan from there.
 * startScanning sets isScanAllowed, after which onResume and onPause restart and stop the scan.
 * mLeScanCallback fills the two lists behind DeviceScanAdapter. openNextScreen, reached from the
 * adapter or from an already connected board, saves the address, broadcasts "device_connected" and
 * leaves through openBottomTab.
 */
package com.nortaza.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.adapters.DeviceScanAdapter;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.databinding.ActivityDeviceScanBinding;
import com.nortaza.models.BTdeviceInfo;
import com.nortaza.onboarding.OptimizingLearingExpActivity;
import com.nortaza.service.UpdateService;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.permission.PermissionResultCallBack;
import com.nortaza.utils.permission.PermissionUtils;

import java.util.ArrayList;

/**
 * Device scan for new users (onboarding, first connect from a lesson). Found boards are listed by
 * DeviceScanAdapter; tapping one opens the app on it. The existing-user flow has its own twin,
 * DeviceScanActivity_existinguser.
 */
public class DeviceScanActivity extends BaseActivity implements PermissionResultCallBack, View.OnClickListener {

    /**
     * Boards already listed, used only to drop repeat scan results; kept in step with
     * mBtDeviceInfoList, which backs the adapter.
     */
    private ArrayList<BluetoothDevice> mLeDevices = new ArrayList<>();
    private ArrayList<BTdeviceInfo> mBtDeviceInfoList = new ArrayList<>();
    private DeviceScanAdapter deviceAdapter;
    private LEDBLELib mLib;
    private boolean fromCoursePlayer;
    /**
     * False until startScanning has run, so onResume does not scan before permissions are granted
     * and Bluetooth is on.
     */
    private boolean isScanAllowed;
    /**
     * Counts openNextScreen calls; only the first acts, so repeat taps or the connected-board path
     * cannot open the next screen twice.
     */
    private int callNextScreenCount = 0;
    ActivityDeviceScanBinding binding;
    PermissionUtils permissionUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_scan);
        permissionUtils = new PermissionUtils(DeviceScanActivity.this);
        fromCoursePlayer = getIntent().getBooleanExtra("from_lesson_player", false);

        //to run app without ble support
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            // mLib stays null on this path, which is why onResume and onPause check it before use.
            openBottomTab(null, null);
            return;
        }
        mLib = LEDBLELib.getInstance(getApplicationContext());
        // A device with the BLE feature whose library still reports no support closes the screen
        // instead of going on without a board.
        if (!mLib.isSupported()) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        deviceAdapter = new DeviceScanAdapter(mBtDeviceInfoList, DeviceScanActivity.this);
        binding.deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.deviceRecyclerView.setAdapter(deviceAdapter);
        binding.ivBack.setOnClickListener(this);
        binding.btnSkip.setOnClickListener(this);
        SharedPreferenceHelper.setSettingPreviousScreen("Device Scan Activity", DeviceScanActivity.this);
        // Without the Bluetooth extra the screen only lists what a later scan finds.
        if (getIntent().getBooleanExtra("allow_bluetooth", true)) {
            checkPermissions();
        }
    }

    /**
     * API 31+ needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT. Older levels need location to scan.
     */
    private void checkPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
        }
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // 200 is the request code that comes back to onRequestPermissionsResult; location is asked
        // on every level, so API 31+ asks for three permissions.
        permissionUtils.check_permission(permissions, getString(R.string.bluetooth_permission_need), 200);
    }

    @Override
    public void PermissionGranted(int request_code) {
        // When Bluetooth is off, the system prompt to switch it on comes first; its answer arrives
        // in onActivityResult.
        if (mLib.isEnabled()) {
            startScanning();
        } else {
            switchOnBLE();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled.
        if (grantResults.length == 0) {
            return;
        }
        // A single denial stops here: no scan and no Bluetooth prompt until the permissions are
        // asked again.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // The request code is passed on, but PermissionGranted does not look at it.
        PermissionGranted(requestCode);
    }

    @SuppressLint("MissingPermission")
    private void switchOnBLE() {
        try {
            // 155 is the request code that onActivityResult checks for this prompt.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 155);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //no scanning if the user declined the bluetooth enable request
        if (requestCode != 155 || resultCode != RESULT_CANCELED) {
            // Any other request code, or any answer to 155 other than cancel, starts the scan; for
            // example 155 with RESULT_OK scans and 155 with RESULT_CANCELED does not.
            startScanning();
        }
    }

    private void startScanning() {
        isScanAllowed = true;
        // Reaching here means every requested permission was granted, which is what the stored
        // flag records.
        SharedPreferenceHelper.setAllPermissionAccepted(true, DeviceScanActivity.this);
        mFirebaseAnalytics.logEvent("BLE_scan_invoked", new Bundle());
        // A board that is still connected needs no scan.
        if (mLib.isConnected()) {
            openNextScreen(getString(R.string.app_name), mLib.getDeviceAddress());
        } else {
            mLib.startScan(mLeScanCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the scan that onPause stopped, but only after startScanning has run once.
        if (isScanAllowed && mLib != null) {
            mLib.startScan(mLeScanCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLib != null) {
            mLib.stopScan();
        }
    }

    /**
     * Scan results can arrive off the main thread, so lists and views change on the UI thread.
     * Only boards whose name contains "fret zealot" (any case) are listed, each once.
     */
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onLeScan(BluetoothDevice btDevice, int rssi, byte[] scanRecord) {
            runOnUiThread(() -> {
                String name = btDevice.getName();
                // Devices that advertise no name are skipped; the repeat check relies on
                // BluetoothDevice equality, which compares addresses.
                if (name != null && name.toLowerCase().contains("fret zealot") && !mLeDevices.contains(btDevice)) {
                    Log.v("ScanResult", "Fret address: " + btDevice.getAddress() + " Name : " + name);
                    mLeDevices.add(btDevice);
                    mBtDeviceInfoList.add(new BTdeviceInfo(btDevice, rssi));
                    // The first match swaps the empty-state layout for the list; later matches
                    // only refresh it.
                    deviceAdapter.notifyDataSetChanged();
                    binding.deviceRecyclerView.setVisibility(View.VISIBLE);
                    binding.rlParentNodata.setVisibility(View.GONE);
                }
            });
        }
    };

    /**
     * Called by DeviceScanAdapter when a board is tapped. Only the first call opens the next screen.
     */
    public void openNextScreen(String BTname, String address) {
        if (callNextScreenCount > 0) {
            return;
        }
        callNextScreenCount++;
        // The scan stops before anything else, so no more results reach the list while the screen
        // is leaving.
        mLib.stopScan();
        SharedPreferenceHelper.setIsBLConnected(true, DeviceScanActivity.this);
        // This stored address is the one DFUActivity falls back to when its extra is empty.
        SharedPreferenceHelper.setDeviceAddress(address, DeviceScanActivity.this);
        Intent connected = new Intent();
        connected.putExtra("device_address", address);
        connected.setAction("device_connected");
        LocalBroadcastManager.getInstance(DeviceScanActivity.this).sendBroadcast(connected);
        // A shared counter in UpdateService, raised once each time a board opens the next screen.
        UpdateService.count++;
        openBottomTab(BTname, address);
    }

    /**
     * New users start on tab 4; a null address means no board (skip or no BLE). In the sign-up
     * chain (not logged in yet) the chain goes on, as ConnectYourFzWithBtActivity does without a board.
     */
    private void openBottomTab(String BTname, String address) {
        if (!SharedPreferenceHelper.isLoggedIn(this)) {
            startActivity(new Intent(this, OptimizingLearingExpActivity.class));
            finish();
            return;
        }
        // Tab 4 is both stored as the menu position and passed as "tuneractivity".
        SharedPreferenceHelper.setMenuItemPosition(getApplicationContext(), 4);
        Intent intent = new Intent(DeviceScanActivity.this, BottomTabActivity.class);
        intent.putExtra("tuneractivity", 4);
        if (address != null) {
            intent.putExtra("device_name", BTname);
            intent.putExtra("device_address", address);
        }
        intent.putExtra("from_lesson_player", fromCoursePlayer);
        // NEW_TASK with CLEAR_TASK removes this screen and everything below it, so back from the
        // tab screen does not return to the scan.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.ivBack) {
            callBackAnimation(binding.ivBack);
        } else if (view == binding.btnSkip) {
            // Skip stops the scan first and then goes on with no board, the same path a device
            // without BLE takes.
            mLib.stopScan();
            openBottomTab(null, null);
        }
    }
}
