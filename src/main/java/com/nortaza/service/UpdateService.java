/*
 * Runs a repeating Bluetooth LE scan that collects nearby devices whose names contain a fixed
 * phrase, ranks them by signal strength and acts on the strongest one. onStartCommand schedules a
 * runnable on handler that runs at once and then every 20 seconds. Each run resets the device
 * lists and calls doScanning, which starts the scan and posts a one-second check on scanHandler.
 * Meanwhile the scan callback filters devices, adds them and re-sorts the list. If count is still
 * zero when the check runs, it saves the top device's address and hands off to sameScreen or
 * openNextScreen, which broadcast a local "device_connected" event.
 */
package com.nortaza.service;

import android.Manifest;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.LED.blelib.LEDBLELib;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.models.BTdeviceInfo;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;

public class UpdateService extends Service {
    /**
     * Drives the 20-second rescan loop; onDestroy clears its pending runnables, which ends the
     * loop.
     */
    Handler handler = new Handler();
    /**
     * Static, so its value is shared by every instance in the process. The delayed check acts only
     * while it is zero, and the two hand-off methods raise it once they act.
     */
    public static int count = 0;
    private LEDBLELib mLib;
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
            // The contains check uses BluetoothDevice equality, which compares hardware addresses.
            if (!mLeDevices.contains(bluetoothDevice)) {
                try {
                    if (bluetoothDevice.getName() != null) {
                        if (bluetoothDevice.getName().toLowerCase().contains("fret zealot")) {
                            Log.v("ScanResult", "Fret address: " + bluetoothDevice.getAddress() + " Name : " + bluetoothDevice.getName());
                            // A second duplicate check by name: if two devices share a name, only
                            // the first one seen is kept.
                            if (!isItemAlreadyAdded(bluetoothDevice.getName())) {
                                mLeDevices.add(bluetoothDevice);
                                // The scan callback's int argument is the RSSI, which is stored so
                                // that doSorting can rank by it.
                                BTdeviceInfo btInfo = new BTdeviceInfo(bluetoothDevice, i);
                                mBtDeviceInfoList.add(btInfo);
                                doSorting();
                                // After an add the device list is no longer empty, so this call
                                // only refreshes screenName and does not start another scan.
                                doScanning();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    };
    /**
     * Used for identity checks, while mBtDeviceInfoList holds the same devices paired with RSSI
     * for ranking. Both lists are recreated on every 20-second cycle.
     */
    private ArrayList<BluetoothDevice> mLeDevices;
    private ArrayList<BTdeviceInfo> mBtDeviceInfoList;
    private Handler scanHandler;
    public String screenName = "";
    public int position;
    @Override
    public void onCreate() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Because the lists are recreated here, devices found in earlier cycles are forgotten and
        // must be discovered again.
        handler.postDelayed(new Runnable() {
            public void run() {
                mLib = LEDBLELib.getInstance(getApplicationContext());
                scanHandler = new Handler();
                mLeDevices = new ArrayList<>();
                mBtDeviceInfoList = new ArrayList<>();
                doScanning();
                handler.postDelayed(this, 20000);
            }
        }, 0);

        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and restarts the loop.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * The broadcast is sent whatever the permission or login state. The activity launch, the count
     * increment and the saved address need both stored flags to be true.
     */
    public void openNextScreen(String deviceName, String deviceAdd) {

        Intent intent2 = new Intent();
        intent2.putExtra("device_address", deviceAdd);
        intent2.setAction("device_connected");
        LocalBroadcastManager.getInstance(UpdateService.this).sendBroadcast(intent2);
        Log.v("Devices", "from Open next");
        position = SharedPreferenceHelper.getMenuItemPosition(getApplicationContext());

        boolean allPermissionGranted = SharedPreferenceHelper.getAllPermissionAccepted(getApplicationContext());
        boolean isLoginGranted = SharedPreferenceHelper.isLoggedIn(getApplicationContext());
        if (allPermissionGranted && isLoginGranted) {
            Intent intent = new Intent(UpdateService.this, BottomTabActivity.class);
            intent.putExtra("device_name", deviceName);
            intent.putExtra("tuneractivity", position);
            intent.putExtra("device_address", deviceAdd);
            intent.putExtra("from_lesson_player", false);
            intent.putExtra("kill", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            count = count + 1;
            SharedPreferenceHelper.setDeviceAddress(deviceAdd, UpdateService.this);
            // Clears anything still queued on scanHandler for this cycle.
            scanHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Like openNextScreen, but it launches no activity and checks only the permission flag, not
     * the login flag.
     */
    public void sameScreen(String deviceName, String deviceAdd) {
        Intent intent2 = new Intent();
        intent2.putExtra("device_address", deviceAdd);
        intent2.setAction("device_connected");
        LocalBroadcastManager.getInstance(UpdateService.this).sendBroadcast(intent2);
        Log.v("Devices", "from Open next");
        position = SharedPreferenceHelper.getMenuItemPosition(getApplicationContext());

        boolean allPermissionGranted = SharedPreferenceHelper.getAllPermissionAccepted(getApplicationContext());
        if (allPermissionGranted) {
            count = count + 1;
            SharedPreferenceHelper.setDeviceAddress(deviceAdd, UpdateService.this);
            scanHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The comparator puts t1 before t, so RSSI -40 sorts ahead of -70 and index 0 holds the
     * strongest device.
     */
    public void doSorting() {

        // Strongest signal first
        Collections.sort(mBtDeviceInfoList, (t, t1) -> Integer.valueOf(t1.rssi).compareTo(t.rssi));

    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void doScanning() {
        screenName = SharedPreferenceHelper.getScreenname(getApplicationContext());
        // A scan starts only when this cycle has found nothing yet.
        if (mLeDevices.size() == 0) {
            try {
                mLib.startScan(mLeScanCallback);
                // The one-second delay gives the callback time to collect and sort devices before
                // index 0 is read.
                scanHandler.postDelayed(() -> {
                    if (mBtDeviceInfoList != null && mBtDeviceInfoList.size() > 0) {
                        BluetoothDevice btDevices = mBtDeviceInfoList.get(0).btDevices;
                        if (count == 0) {
                            boolean allPermissionGranted = SharedPreferenceHelper.getAllPermissionAccepted(getApplicationContext());
                            screenName = SharedPreferenceHelper.getScreenname(getApplicationContext());
                            // The address is saved before the screen decision, so it is stored
                            // even if neither branch below acts.
                            SharedPreferenceHelper.setDeviceAddress_videoplayer(btDevices.getAddress(), getApplicationContext());

                            if (screenName.equalsIgnoreCase("premiumSongs")) {
                                sameScreen(btDevices.getName(), btDevices.getAddress());
                                SharedPreferenceHelper.setIsBLConnected(true, getApplicationContext());
                            } else {
                                if(allPermissionGranted) {
                                    openNextScreen(btDevices.getName(), btDevices.getAddress());
                                    SharedPreferenceHelper.setIsBLConnected(true, getApplicationContext());
                                }
                            }

                        }
                    }
                }, 1000);
                Log.e("UpdateService", "02 Bluetooth connected");

            } catch (Exception e) {
            }

        }

    }

    /**
     * Compares by display name only and returns at the first matching entry.
     */
    private boolean isItemAlreadyAdded(String btntText) {
        for (BTdeviceInfo btDeviceInfo : mBtDeviceInfoList) {
            if (ContextCompat.checkSelfPermission(UpdateService.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (btDeviceInfo.btDevices.getName().equals(btntText)) {
                return true;
            }
        }
        return false;
    }


}
