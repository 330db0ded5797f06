/*
 * Runs the Bluetooth onboarding step. The enable button shows a permission dialog unless Bluetooth
 * and GPS location are both on, in which case it checks BLE support and requests runtime
 * permissions. The permission result leads to switchOnGPS, which prompts for location services if
 * needed, and then to switchOnBLE, which asks the system to turn Bluetooth on. A non-cancelled
 * Bluetooth request opens the device scan. A cancelled request, or declining the location prompt,
 * sends the user to the learning-experience screen instead. The stored all-permissions flag is
 * recomputed from adapter and GPS state in onCreate and on each button press.
 */
package com.nortaza.onboarding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.activities.DeviceScanActivity;
import com.nortaza.databinding.ActivityConnectyourfzwithbtScreenBinding;
import com.nortaza.dialogs.BLEPermissionDialog;
import com.nortaza.dialogs.ItemClickListener;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.permission.PermissionResultCallBack;
import com.nortaza.utils.permission.PermissionUtils;

import java.util.ArrayList;

public class ConnectYourFzWithBtActivity extends BaseActivity implements View.OnClickListener, ItemClickListener, PermissionResultCallBack {
    /**
     * Tag under which the permission dialog fragment is added.
     */
    private static String BLE_DIALOG = "BLE_DIALOG";

    ActivityConnectyourfzwithbtScreenBinding binding;
    private LEDBLELib mLib;
    private final int REQUEST_ENABLE_BT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_connectyourfzwithbt_screen);
        binding.ivBack.setOnClickListener(this);
        binding.btnEnableBt.setOnClickListener(this);
        // Must exist before checkLocationPermission runs, which can happen from either click path.
        permissionUtils = new PermissionUtils(this);

        // Stored so that switchOnGPS can later skip the location-services prompt on these devices.
        SharedPreferenceHelper.setisFireTabletDevice(isKindle(), getApplicationContext());
        checkPermissionStatus();

    }
    
    @Override
    protected void onResume() {
        super.onResume();
        removeWhiteButtonColor(binding.btnEnableBt);
    }

    public boolean isKindle() {
        // True when both manufacturer and model match exactly, or when the model starts with "KF"
        // whatever the manufacturer is.
        return (Build.MANUFACTURER.equals("Amazon") && Build.MODEL.equals("Kindle Fire")) ||
                Build.MODEL.startsWith("KF");
    }


    /**
     * Writes the flag as false when Bluetooth is off or the GPS provider is disabled, and true
     * when both are on, then returns the stored flag. With no Bluetooth adapter the flag is not
     * written, so the result is whatever was stored earlier.
     */
    private boolean checkPermissionStatus() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                SharedPreferenceHelper.setAllFZPermission(false, ConnectYourFzWithBtActivity.this);

            } else if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                SharedPreferenceHelper.setAllFZPermission(false, ConnectYourFzWithBtActivity.this);
            } else {
                SharedPreferenceHelper.setAllFZPermission(true, ConnectYourFzWithBtActivity.this);
            }

        }
        return SharedPreferenceHelper.getAllFZPermission(ConnectYourFzWithBtActivity.this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnEnableBt:
                addWhiteButtonColor(binding.btnEnableBt);
                // Only when Bluetooth and GPS are both already on does it go straight to the
                // support and permission checks. Otherwise the dialog is shown, and its choice
                // comes back through onClick(int, String).
                if(checkPermissionStatus()) {
                    onCheckPermission();
                }else{
                    BLEPermissionDialog bleDEermissionDialog = new BLEPermissionDialog(this);
                    // Added to the back stack so that Back removes the dialog before it leaves the
                    // screen.
                    getSupportFragmentManager().beginTransaction().add(bleDEermissionDialog, BLE_DIALOG).addToBackStack(null).commit();

                }
                break;
            case R.id.ivBack:
                callBackAnimation(binding.ivBack);
                break;
            default:
                break;
        }
    }
    public void onCheckPermission() {
        // Relaunches this same screen. It is used when the device lacks BLE or the allow_bluetooth
        // extra is false, and this instance then finishes.
        Intent i = new Intent(ConnectYourFzWithBtActivity.this, ConnectYourFzWithBtActivity.class);
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            mFirebaseAnalytics.logEvent("BLE_toast_invoked",new Bundle());
            Toast.makeText(ConnectYourFzWithBtActivity.this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            startActivity(i);
            finish();
            return;
        }
        mLib = LEDBLELib.getInstance(getApplicationContext());
        // A null library instance skips the support check and carries on.
        if (mLib != null) {
            if (!mLib.isSupported()) {
                Toast.makeText(ConnectYourFzWithBtActivity.this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        // Defaults to true, so an intent without the extra goes on to the permission request.
        if (getIntent().getBooleanExtra("allow_bluetooth", true)) {
            checkLocationPermission();
        } else {
            startActivity(i);
            finish();
        }
    }

    public ArrayList<String> alForPermission;
    PermissionUtils permissionUtils;


    public void checkLocationPermission() {
        alForPermission = new ArrayList<>();
        // On S and later, Bluetooth scan and connect are runtime permissions requested alongside
        // location. Earlier versions request fine location and the legacy BLUETOOTH permission.
        // All are requested under request code 200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alForPermission.add(Manifest.permission.BLUETOOTH_CONNECT);
            alForPermission.add(Manifest.permission.BLUETOOTH_SCAN);
            alForPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            alForPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }else{
            alForPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            alForPermission.add(Manifest.permission.BLUETOOTH);
        }
        permissionUtils.check_permission(alForPermission, getString(R.string.ble_access), 200);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whether the first permission was granted or denied, the flow continues to switchOnGPS.
        // An empty result array, as when the request is interrupted, stops the flow here.
        if (grantResults.length > 0) {
            if (grantResults[0] == 0) {
                switchOnGPS();
            } else {
                switchOnGPS();
            }
        }
    }
    private void switchOnGPS() {
        // Uses the flag stored in onCreate from isKindle; on those devices the GPS check is
        // skipped.
        if (SharedPreferenceHelper.isFireTabletDevice(getApplicationContext())) {
            switchOnBLE(true);
        } else {
            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else {
                switchOnBLE(true);
            }
        }
    }
    private void doScanning() {
        Intent i = new Intent(ConnectYourFzWithBtActivity.this, DeviceScanActivity.class);
        startActivity(i);
        // Set once the scan screen is started, marking that the user got through the whole
        // permission flow.
        SharedPreferenceHelper.setAllPermissionAccepted(true, ConnectYourFzWithBtActivity.this);
        mFirebaseAnalytics.logEvent("BLE_scan_invoked",new Bundle());



    }
    @SuppressLint("MissingPermission")
    private boolean switchOnBLE(boolean permission) {
        try {
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            BLEsomeActivityResultLauncher.launch(enableBTIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. RESULT_CANCELED means the user refused to enable Bluetooth and leads to the
     * learning-experience screen; any other result opens the scan.
     */
    ActivityResultLauncher<Intent> BLEsomeActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (result.getResultCode() == RESULT_CANCELED) {
                        Intent i = new Intent(ConnectYourFzWithBtActivity.this, OptimizingLearingExpActivity.class);
                        startActivity(i);
                    } else {
                        doScanning();
                    }
                }
            });

    /**
     * The dialog is not cancelable, so the user must choose. Yes opens location settings, with the
     * return handled by someActivityResultLauncher; No goes to the learning-experience screen.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Android OS requires location services to be enabled in order to connect to Fret Zealot, do you want to enable this?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                someActivityResultLauncher.launch(myIntent);
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                dialog.cancel();
                Intent i = new Intent(ConnectYourFzWithBtActivity.this, OptimizingLearingExpActivity.class);
                startActivity(i);
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs when the user returns from location settings. Whether or not GPS was turned on, it
     * continues to the Bluetooth enable request.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        switchOnBLE(true);
                    } else {
                        switchOnBLE(true);
                    }
                }
            });

    @Override
    public void PermissionGranted(int request_code) {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            switchOnBLE(true);
        } else {
            switchOnGPS();
        }
    }

    @Override
    public void onClick(int pos, String item) {
        if(pos==0){
            onCheckPermission();
        }else{
            startActivity(new Intent(this, OptimizingLearingExpActivity.class));
        }
    }
}
