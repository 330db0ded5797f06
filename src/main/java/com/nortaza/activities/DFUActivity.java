/*
 * Runs a firmware update through the LEDBLELib singleton, with this screen as its callback.
 * onCreate takes the board address from the extra, or else the stored one, checks isDFU and calls
 * startService. The library then drives the screen through onConnected (progress 50),
 * onServiceDiscovered (progress 100, stop and close) and onDisconnected. The progress bar doubles
 * as the state: a disconnect before 100 sets mFailed, and only mFailed lets back leave.
 */
package com.nortaza.activities;

import android.bluetooth.BluetoothGattService;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.LED.blelib.LEDBLELib;
import com.LED.blelib.LEDBLELibCallback;
import com.nortaza.R;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.List;

/**
 * Firmware update (DFU). Callers put the board into its update mode and hand over its address as
 * "bluetooth_address". The update reconnects to the board in that mode; each step the board
 * reports moves the progress bar, and the screen closes when the board is done.
 */
public class DFUActivity extends BaseActivity implements LEDBLELibCallback {

    private LEDBLELib mLib;
    private ProgressBar mProgressBar;
    private TextView mStatus;
    /**
     * Set only by a disconnect before completion, and never reset, so once set it unlocks back for
     * the rest of the screen's life.
     */
    private boolean mFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dfu);
        mProgressBar = findViewById(R.id.dfu_progress);
        mStatus = findViewById(R.id.dfu_status);
        mLib = LEDBLELib.getInstance(getApplicationContext());
        // Callers pass an empty address when the board was not connected; the stored one is used.
        String address = getIntent().getStringExtra("bluetooth_address");
        if (TextUtils.isEmpty(address)) {
            address = SharedPreferenceHelper.getDeviceAddress(this);
        }
        // Both a board in update mode and an address are needed; otherwise the screen closes
        // before startService, so no callback ever arrives.
        if (!mLib.isDFU() || TextUtils.isEmpty(address)) {
            Toast.makeText(this, "Connect your device to update its firmware", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        mStatus.setText("Connecting to the device…");
        mLib.startService(address, this);
    }

    @Override
    public void onConnected() {
        mProgressBar.setProgress(50);
        mStatus.setText("Updating firmware…");
    }

    /**
     * The board lists its services once it has taken the update, which ends the update.
     */
    @Override
    public void onServiceDiscovered(List<BluetoothGattService> gattServices) {
        mProgressBar.setProgress(100);
        mStatus.setText("Firmware updated");
        Toast.makeText(this, "Firmware updated", Toast.LENGTH_SHORT).show();
        // The service is stopped after the result is shown and before finish; back after a failure
        // follows the same order.
        mLib.stopService();
        finish();
    }

    @Override
    public void onDisconnected() {
        // Progress below 100 means onServiceDiscovered has not run, so the disconnect counts as a
        // failure; a disconnect after it changes nothing.
        if (mProgressBar.getProgress() < 100) {
            mStatus.setText("Update failed, please try again");
            mFailed = true;
        }
    }

    /**
     * The data and device-information callbacks of LEDBLELibCallback have no part in the update
     * and stay empty.
     */
    @Override
    public void onDataReceived(byte[] data) {
    }

    @Override
    public void onManufactureNameString(String manufacture) {
    }

    @Override
    public void onModelNumberString(String model) {
    }

    @Override
    public void onSerialNumberString(String serial) {
    }

    @Override
    public void onHardwareRevisionString(String revision) {
    }

    @Override
    public void onBatteryString(String battery) {
    }

    /**
     * Leaving during an update would leave the board in update mode.
     */
    @Override
    public void onBackPressed() {
        // Until a failure, back does nothing; after one, the service is stopped and then the
        // screen closes.
        if (mFailed) {
            mLib.stopService();
            super.onBackPressed();
        }
    }
}
