// Stand-in for the LED fretboard BLE library (com.LED.blelib.LEDBLELib, proprietary, not served): a simulated
// fretboard. A scan finds one board (not while it is connected: a connected board no longer advertises), connecting
// to it reports the connection and the discovered services, the device-information reads answer with the board's
// strings, and every command the app sends while connected
// (what to light: set, set_across, set_all, set_display, clear, ...) is kept in a list that getCommands reads back.
// sendDFUMode puts the board into its firmware-update (DFU) mode, as isDFU then reports; it stays so through plain
// connections until a connection to it ends with stopService (the update), which gives it the firmware. setInRange(false)
// takes the board out of range (a scan and a connect find nothing, a live connection drops); setInRange(true) brings it
// back. Callbacks and scan results are delivered on the main thread.
package com.LED.blelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LEDBLELib {

    private static final String TAG = "LEDBLELib";
    /** The simulated board: its address and the name it advertises (the name the app's scan filter matches). */
    public static final String BOARD_ADDRESS = "C4:7F:51:0A:3B:21";
    public static final String BOARD_NAME = "Fret Zealot LED";
    private static final int BOARD_RSSI = -58;
    private static final String MANUFACTURER = "LED Fretboard Co.";
    private static final String MODEL_NUMBER = "FB-6-LED";
    private static final String SERIAL_NUMBER = "FB6A0001742";
    private static final String HARDWARE_REVISION = "3.1";
    private static final String BATTERY = "100";

    private static LEDBLELib instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> commands = new ArrayList<>();
    private LEDBLELibCallback callback;
    private BluetoothAdapter.LeScanCallback scanCallback;
    private String deviceAddress;
    private boolean connected;
    private boolean dfu;
    private boolean inRange = true;

    public static synchronized LEDBLELib getInstance() {
        if (instance == null) {
            instance = new LEDBLELib();
        }
        return instance;
    }

    public static LEDBLELib getInstance(Context context) {
        return getInstance();
    }

    public boolean isSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Reports the board, once per scan, to the scan callback; out of range or connected (a connected board no longer
     * advertises), the scan finds nothing. */
    public void startScan(BluetoothAdapter.LeScanCallback leScanCallback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || leScanCallback == null) {
            return;
        }
        scanCallback = leScanCallback;
        if (!inRange || connected) {
            return;
        }
        BluetoothDevice board = adapter.getRemoteDevice(BOARD_ADDRESS);
        advertiseName(board);
        mainHandler.post(() -> {
            if (scanCallback == leScanCallback) {
                // The scan record is empty here, so anything that parses advertisement bytes finds
                // no fields, unlike a real scan.
                leScanCallback.onLeScan(board, BOARD_RSSI, new byte[0]);
            }
        });
    }

    public void stopScan() {
        scanCallback = null;
    }

    public void startService(String address, LEDBLELibCallback libCallback) {
        callback = libCallback;
        connect(address);
    }

    /** A board in update mode takes the firmware when the update's connection ends, and restarts in its normal mode. */
    public void stopService() {
        if (connected && dfu) {
            record("firmwareUpdate");
            dfu = false;
        }
        disconnect();
        callback = null;
    }

    /** Connects when the address is the board's; any other address finds no board and nothing is reported. */
    public void connect(String address) {
        if (connected || !inRange || address == null || !address.equalsIgnoreCase(BOARD_ADDRESS)) {
            return;
        }
        connected = true;
        deviceAddress = address;
        final LEDBLELibCallback cb = callback;
        if (cb != null) {
            mainHandler.post(() -> {
                cb.onConnected();
                cb.onServiceDiscovered(new ArrayList<BluetoothGattService>());
            });
        }
    }

    public void disconnect() {
        if (!connected) {
            return;
        }
        connected = false;
        final LEDBLELibCallback cb = callback;
        if (cb != null) {
            mainHandler.post(cb::onDisconnected);
        }
    }

    /** The board comes within range (true) or goes out of it (false), which drops a live connection as a phone reports it. */
    public void setInRange(boolean near) {
        inRange = near;
        if (!near) {
            disconnect();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public boolean isLED() {
        return true;
    }

    public boolean isDFU() {
        return dfu;
    }

    /** The board restarts into its firmware-update mode, which drops the connection. */
    public void sendDFUMode() {
        if (connected) {
            record("sendDFUMode");
            dfu = true;
            disconnect();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void readManufacturerName() {
        answer(() -> callback.onManufactureNameString(MANUFACTURER));
    }

    public void readModelNumberString() {
        answer(() -> callback.onModelNumberString(MODEL_NUMBER));
    }

    public void readSerialNumber() {
        answer(() -> callback.onSerialNumberString(SERIAL_NUMBER));
    }

    public void readHardwareRevision() {
        answer(() -> callback.onHardwareRevisionString(HARDWARE_REVISION));
    }

    public void readBattery() {
        answer(() -> callback.onBatteryString(BATTERY));
    }

    public void sendBLEStart() {
        record("sendBLEStart");
    }

    public void sendBLEStop() {
        record("sendBLEStop");
    }

    public void sendBufferClear() {
        record("sendBufferClear");
    }

    public void clear() {
        record("clear");
    }

    public void set(byte fret, byte string, byte red, byte green, byte blue, byte b6, byte b7) {
        record("set", fret, string, red, green, blue, b6, b7);
    }

    public void set_across(byte string, byte red, byte green, byte blue, byte b5, byte b6) {
        record("set_across", string, red, green, blue, b5, b6);
    }

    public void set_all(byte red, byte green, byte blue, byte b4, byte b5) {
        record("set_all", red, green, blue, b4, b5);
    }

    public void set_display(byte b1, byte b2, byte b3) {
        record("set_display", b1, b2, b3);
    }

    /** The commands the board received, oldest first, e.g. "set 3 2 0 255 0 9 0" (bytes unsigned). */
    public synchronized List<String> getCommands() {
        return new ArrayList<>(commands);
    }

    private synchronized void record(String command, byte... values) {
        if (!connected) {
            return;
        }
        StringBuilder line = new StringBuilder(command);
        for (byte value : values) {
            line.append(' ').append(value & 0xff);
        }
        commands.add(line.toString());
        Log.d(TAG, line.toString());
    }

    private void answer(Runnable read) {
        if (connected && callback != null) {
            final LEDBLELibCallback cb = callback;
            mainHandler.post(() -> {
                if (callback == cb) {
                    read.run();
                }
            });
        }
    }

    /**
     * A phone learns the board's name from its advertisement. Under Robolectric the BluetoothDevice is a shadow
     * that holds the name, so it is set there; on a phone (no Robolectric) there is nothing to do.
     */
    private static void advertiseName(BluetoothDevice board) {
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, board);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, BOARD_NAME);
        } catch (ReflectiveOperationException e) {
            Log.d(TAG, "board name from its advertisement");
        }
    }
}
