/*
 * Lists scanned Bluetooth devices for the existing-user flow, reading from a BTdeviceInfo list the
 * caller owns. Binding keeps a row visible only when the device name contains "Fret" or
 * "zeppelin"; every other row, including unnamed devices, is collapsed with GONE. Tapping a
 * visible row sends its name and address to DeviceScanActivity_existinguser, so the context must
 * be that activity.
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
import com.nortaza.activities.DeviceScanActivity_existinguser;
import com.nortaza.models.BTdeviceInfo;
import com.nortaza.views.GothamTextViewLight;

import java.util.ArrayList;

public class DeviceScanAdapter_existinguser extends RecyclerView.Adapter<DeviceScanAdapter_existinguser.DeviceViewHolder> {

    private ArrayList<BTdeviceInfo> mDeviceList;
    private Context mContext;

    public DeviceScanAdapter_existinguser(ArrayList<BTdeviceInfo> bluetoothDevices, Context context) {
        this.mDeviceList = bluetoothDevices;
        this.mContext = context;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scan_items, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        final BluetoothDevice device = mDeviceList.get(position).btDevices;
        if (device.getName() != null) {
            holder.deviceName.setText(device.getName());
            // Both accepted names get the same visible row and logo, and both checks are
            // case-sensitive.
            if (device.getName().contains("Fret")) {
                holder.view.setVisibility(View.VISIBLE);
                holder.fzLogo.setVisibility(View.VISIBLE);
            } else if (device.getName().contains("zeppelin")) {
                holder.view.setVisibility(View.VISIBLE);
                holder.fzLogo.setVisibility(View.VISIBLE);
            } else {
                holder.fzLogo.setVisibility(View.INVISIBLE);
                holder.view.setVisibility(View.GONE);
            }
        }
        else {
            // An unnamed device is collapsed, so its "Unknown Device" text is set but not shown.
            holder.view.setVisibility(View.GONE);
            holder.deviceName.setText("Unknown Device");
            holder.fzLogo.setVisibility(View.INVISIBLE);
        }
        if (device.getAddress() != null) {
            holder.deviceAddress.setText(device.getAddress());
        } else {
            holder.deviceAddress.setText("Address not found");
        }
        // The listener is replaced on every bind so recycled rows act on their current device.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectDevice(device);
            }
        });
    }

    private void connectDevice(BluetoothDevice device) {
        // Both the name and the address must be present, or the tap is ignored.
        if (device.getName() != null && device.getAddress() != null) {
            ((DeviceScanActivity_existinguser) mContext).openNextScreen(device.getName(), device.getAddress());
        }
    }

    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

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
