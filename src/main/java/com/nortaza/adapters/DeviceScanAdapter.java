/*
 * Lists Bluetooth devices found by a scan, reading from a BTdeviceInfo list the caller owns and
 * keeps filling. Binding a row shows the device's name and address, but only devices whose name
 * contains "Fret" stay visible; all others are collapsed with GONE. Tapping a visible row passes
 * the name and address to the hosting DeviceScanActivity, so the context must be that activity.
 * removeDuplicate can dedupe that same list in place.
 */
package com.nortaza.adapters;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.DeviceScanActivity;
import com.nortaza.models.BTdeviceInfo;
import com.nortaza.views.GothamTextViewLight;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DeviceScanAdapter extends RecyclerView.Adapter<DeviceScanAdapter.DeviceViewHolder> {

    private ArrayList<BTdeviceInfo> mDeviceList;
    private Context mContext;

    public DeviceScanAdapter(ArrayList<BTdeviceInfo> bluetoothDevices, Context context) {
        this.mDeviceList = bluetoothDevices;
        this.mContext = context;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scan_items, viewGroup, false);
        return new DeviceViewHolder(view);
    }

    /**
     * Works in place: it clears the caller's list and refills it from a HashSet, so the result
     * keeps the set's iteration order rather than the scan order. Duplicates are judged by
     * BTdeviceInfo's equals and hashCode. The adapter must be notified afterward, because it holds
     * this same list.
     */
    public @NonNull
    ArrayList<BTdeviceInfo> removeDuplicate(ArrayList<BTdeviceInfo> list) {
        Set<BTdeviceInfo> set = new HashSet<BTdeviceInfo>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder deviceViewHolder, int position) {
        // Positions refer to the list as it stands; it is not reordered during bind.
        final BluetoothDevice device = mDeviceList.get(position).btDevices;
        if (device.getName() != null) {
            deviceViewHolder.deviceName.setText(device.getName());
            // The match is case-sensitive, so "fret" in lower case does not count; named devices
            // that fail it keep their text but take no space.
            if (device.getName().contains("Fret")) {
                deviceViewHolder.view.setVisibility(View.VISIBLE);
                deviceViewHolder.fzLogo.setVisibility(View.VISIBLE);
            } else {
                deviceViewHolder.fzLogo.setVisibility(View.INVISIBLE);
                deviceViewHolder.view.setVisibility(View.GONE);
            }
        }
        else {
            // Devices without a name are also collapsed, even though their placeholder text is
            // still set.
            deviceViewHolder.view.setVisibility(View.GONE);
            deviceViewHolder.deviceName.setText("Unknown Device");
            deviceViewHolder.fzLogo.setVisibility(View.INVISIBLE);
        }
        if (device.getAddress() != null) {
            deviceViewHolder.deviceAddress.setText(device.getAddress());
        } else {
            deviceViewHolder.deviceAddress.setText("Address not found");
        }
        // The listener is set again on every bind so a recycled row captures the device at its
        // current position.
        deviceViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectDevice(device);
            }
        });
    }

    private void connectDevice(BluetoothDevice device) {
        // A tap does nothing unless both the name and the address are present.
        if (device.getName() != null && device.getAddress() != null) {
            ((DeviceScanActivity) mContext).openNextScreen(device.getName(), device.getAddress());
        }
    }

    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row and reused as rows are recycled.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        View view;
        GothamTextViewLight deviceName, deviceAddress;
        ImageView fzLogo;

        public DeviceViewHolder(View view) {
            super(view);
            this.view = view;
            deviceName = view.findViewById(R.id.device_name);
            deviceAddress = view.findViewById(R.id.device_address);
            fzLogo = view.findViewById(R.id.fz_logo);
        }

    }

}
