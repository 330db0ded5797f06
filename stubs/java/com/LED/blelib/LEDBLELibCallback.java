// Stand-in for the LED fretboard BLE library's callback (com.LED.blelib.LEDBLELibCallback, not served): what the
// library reports back about the connected board. LEDBLELib calls it on the main thread.
package com.LED.blelib;

import android.bluetooth.BluetoothGattService;

import java.util.List;

public interface LEDBLELibCallback {
    void onConnected();

    void onDisconnected();

    void onServiceDiscovered(List<BluetoothGattService> gattServices);

    void onDataReceived(byte[] data);

    void onManufactureNameString(String manufacture);

    void onModelNumberString(String model);

    void onSerialNumberString(String serial);

    void onHardwareRevisionString(String revision);

    void onBatteryString(String battery);
}
