/*
 * Polls the Bluetooth LED connection state from a background timer and reports it to the app
 * through local broadcasts. onCreate takes the LEDBLELib singleton, and each onStartCommand
 * restarts the timer. After a 10-second delay, every 100 ms tick chooses a broadcast. It sends
 * action_disconnect when the device is not connected, and action_connect when it is connected and
 * the Bluetooth adapter is on. When the adapter is off, it disconnects and stops the library
 * service first, then sends action_disconnect. Removing the app task also disconnects the library.
 */
package com.nortaza.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.LED.blelib.LEDBLELib;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectionCheckerService extends Service {
    Timer mTimer;
    LEDBLELib mBLE;

    public ConnectionCheckerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        scheduleDataCall();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        mBLE = LEDBLELib.getInstance();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (mTimer != null)
            mTimer.cancel();
        super.onDestroy();
    }

    private void scheduleDataCall() {
        // Cancelling the previous timer keeps repeated starts from running several polling loops
        // at once.
        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                if (mBLE == null)
                    mBLE = LEDBLELib.getInstance();
                // Exceptions are caught inside the tick because an uncaught exception in a
                // TimerTask ends the whole Timer and stops all further polling.
                try {
                    if (!mBLE.isConnected()) {

                        Intent intent = new Intent();
                        intent.setAction("action_disconnect");
                        LocalBroadcastManager.getInstance(ConnectionCheckerService.this).sendBroadcast(intent);
                    } else if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        Intent intent = new Intent();
                        intent.setAction("action_connect");
                        LocalBroadcastManager.getInstance(ConnectionCheckerService.this).sendBroadcast(intent);
                    } else {
                        mBLE.disconnect();
                        mBLE.stopService();
                        Intent intent = new Intent();
                        intent.setAction("action_disconnect");
                        LocalBroadcastManager.getInstance(ConnectionCheckerService.this).sendBroadcast(intent);
                    }
                } catch (Exception e) {

                }
            }
        }, 10000, 100);  // 10 Sec Delay And Run Method Every 100 mSec


    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the user removes the app's task, the BLE link is torn down; errors from the library
        // are only logged.
        try {
            if (mBLE!=null){
                mBLE.disconnect();
                mBLE.stopService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onTaskRemoved(rootIntent);
    }
}
