/*
 * Pairs a Bluetooth device with the RSSI value given to the constructor.
 */
package com.nortaza.models;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class BTdeviceInfo implements Serializable {
    public BluetoothDevice btDevices;
    public int rssi;

    public BTdeviceInfo(BluetoothDevice btDevices, int rssi) {
        this.btDevices = btDevices;
        this.rssi = rssi;
    }
}
