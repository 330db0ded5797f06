/*
 * Walks a returning user through the steps needed before a device scan. Those steps are Bluetooth,
 * location services and runtime permissions. A click on the enable button either shows a
 * permission dialog or starts a chain of steps. The chain checks BLE support, requests
 * permissions, prompts for location services and asks the system to turn Bluetooth on. The login
 * data, decoded in onCreate, is shared by every exit path. If the user accepts Bluetooth, the scan
 * screen opens. If they decline, onMainActivityCall sends them to the first profile screen whose
 * field is still empty.
 */
package com.nortaza.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.databinding.ActivityConnectyourfzwithbtScreenBinding;
import com.nortaza.dialogs.BLEPermissionDialog;
import com.nortaza.dialogs.ItemClickListener;
import com.nortaza.models.LoginData;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.permission.PermissionResultCallBack;
import com.nortaza.utils.permission.PermissionUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ConnectYourFzWithBtActivity_existinguser extends BaseActivity  implements View.OnClickListener, ItemClickListener, PermissionResultCallBack {
    ActivityConnectyourfzwithbtScreenBinding binding;
    private LEDBLELib mLib;
    LoginData loginData;
    private final int REQUEST_ENABLE_BT = 1;
    private static String BLE_DIALOG = "BLE_DIALOG";
    PermissionUtils permissionUtils;
    public ArrayList<String> alForPermission;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device-type flag is stored before checkPermissionStatus runs, because that method
        // and switchOnGPS read it back from preferences.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_connectyourfzwithbt_screen);
        SharedPreferenceHelper.setisFireTabletDevice(isKindle(), getApplicationContext());
        binding.ivBack.setVisibility(View.INVISIBLE);
        binding.ivBack.setOnClickListener(this);

        binding.btnEnableBt.setOnClickListener(this);
        permissionUtils = new PermissionUtils(this);
        // Gson returns null for a missing extra, so the static login data from LoginActivity is
        // the fallback. The rest of the class assumes loginData ends up non-null.
        if(getIntent() != null) {
            String previous_data = getIntent().getStringExtra("loginData");
            Gson gson = new Gson();
            loginData = gson.fromJson(previous_data,  LoginData.class);
            if(loginData == null){
                loginData = LoginActivity.loginData;
            }
        }else{
            loginData = LoginActivity.loginData;
        }

        checkPermissionStatus();

    }

    /**
     * Writes preference flags from the current Bluetooth and location state, then returns the
     * stored FZ flag. Only the disabled-adapter branch writes that flag, always to false. So a
     * disabled adapter makes this return false, while other states return whatever was stored
     * before. With no adapter at all, nothing is written.
     */
    private boolean checkPermissionStatus() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                SharedPreferenceHelper.setAllFZPermission(false, this);
            }else {
                // On a tablet flagged by isKindle, location services are not required, so the
                // accepted flag is set to true without checking GPS.
                Boolean isKindle = SharedPreferenceHelper.isFireTabletDevice(getApplicationContext());
                if (isKindle) {
                    SharedPreferenceHelper.setAllPermissionAccepted(true, this);
                }else {
                    final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        SharedPreferenceHelper.setAllPermissionAccepted(false, this);
                    } else {
                        SharedPreferenceHelper.setAllPermissionAccepted(true, this);
                    }
                }
            }
        }
        return SharedPreferenceHelper.getAllFZPermission(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnEnableBt:

                // True leads straight into the support checks. False shows the permission dialog,
                // whose choice comes back through onClick(int, String).
                if(checkPermissionStatus()) {
                    onCheckPermission();
                }else {
                    BLEPermissionDialog dialog = new BLEPermissionDialog(this);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(dialog, BLE_DIALOG).addToBackStack(null).commit();
                }
                break;
        }
    }

    public void onCheckPermission() {
        // When BLE is missing, or the allow_bluetooth extra is false, a fresh instance of this
        // same screen is started and the current one finishes.
        Intent startPrintActivity = new Intent(this, ConnectYourFzWithBtActivity_existinguser.class);
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            mFirebaseAnalytics.logEvent("BLE_toast_invoked", new Bundle());
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();

            startActivity(startPrintActivity);
            finish();
            return;
        }
        mLib = LEDBLELib.getInstance(getApplicationContext());
        // A null library instance skips this check and goes on to permissions.
        if (mLib != null && !mLib.isSupported()) {
            Toast.makeText(this, R.string.ble_isnt_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The extra defaults to true, so an intent without it still takes the permission path.
        if (getIntent().getBooleanExtra("allow_bluetooth", true)) {
        	checkLocationPermission();
        } else {
            startActivity(startPrintActivity);
            finish();
        }

    }

    public void checkLocationPermission() {
    	 // The list is rebuilt on each call. API 31 and above need the split connect and scan
    	 // permissions plus both location grants, while older releases use the legacy BLUETOOTH
    	 // permission with fine location. Request code 200 identifies this request to
    	 // PermissionUtils.
    	 alForPermission = new ArrayList<>();
         if (Build.VERSION.SDK_INT >= 31) {
                 alForPermission.add(Manifest.permission.BLUETOOTH_CONNECT);
                 alForPermission.add(Manifest.permission.BLUETOOTH_SCAN);
                 alForPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
                 alForPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
         } else {
             alForPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
             alForPermission.add(Manifest.permission.BLUETOOTH);
         }
         permissionUtils.check_permission(alForPermission, getString(R.string.str_permission_denied_message), 200);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, and both outcomes continue to switchOnGPS, so a denial
        // does not stop the flow. An empty result array, as on a cancelled request, does nothing.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //permission granted
                switchOnGPS();
            }
            else {
                //permission denied
                switchOnGPS();
            }
        }
    }
    /**
     * Tablets detected as isKindle go straight to the Bluetooth request. Other devices need GPS on
     * first, or they see the location prompt.
     */
    private void switchOnGPS(){
        boolean isKindle = SharedPreferenceHelper.isFireTabletDevice(getApplicationContext());
        if (isKindle){
            switchOnBLE(true);
        }else {
            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else {
                switchOnBLE(true);
            }
        }
    }
    public boolean isKindle() {
        // Because && binds tighter than ||, any model starting with "KF" counts regardless of
        // manufacturer. For example, manufacturer "X" with model "KFTT" returns true, and the
        // exact model string only matters when the prefix fails.
        return Build.MANUFACTURER.equals("Amazon") &&
                Build.MODEL.equals("Kindle Fire")
                || Build.MODEL.startsWith("KF");
    }
    /**
     * Passes the login data on as JSON and marks all permissions accepted. This activity is not
     * finished, so back navigation returns here.
     */
    private void doScanning(){
        Intent startPrintActivity =  new Intent(this, DeviceScanActivity_existinguser_emptyData.class);
        startPrintActivity.putExtra("isExistingUser", true);
        Gson gson = new Gson();
        String temp_loginData = gson.toJson(loginData);
        startPrintActivity.putExtra("loginData", temp_loginData);
        startActivity(startPrintActivity);
        SharedPreferenceHelper.setAllPermissionAccepted(true, this);
        mFirebaseAnalytics.logEvent("BLE_scan_invoked", new Bundle());

    }

    @SuppressLint("MissingPermission")
    private boolean switchOnBLE(boolean isOn) {
        try {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            BLEsomeActivityResultLauncher.launch(enableBtIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must pick Yes or No.
        builder.setMessage("Android OS requires location services to be enabled in order to connect to Fret Zealot, do you want to enable this?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The result comes back through someActivityResultLauncher, which asks for
                        // Bluetooth either way.
                        someActivityResultLauncher.launch(intent);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        // Declining location skips scanning entirely and goes to the profile
                        // routing.
                        onMainActivityCall();

                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Called through PermissionResultCallBack once the requested permissions are granted. GPS is
     * checked again here so an already-enabled provider goes straight to Bluetooth.
     */
    @Override
    public void PermissionGranted(int request_code) {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            switchOnBLE(true);
        }else {
            switchOnGPS();
        }
    }



    @Override
    public void onClick(int pos, String code) {
        // Position 0 restarts the support and permission chain, and any other position skips to
        // the profile routing.
        if(pos == 0){
            onCheckPermission();
        }else{
            onMainActivityCall();
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. A cancelled Bluetooth request routes to the profile screens, and any
     * other result code starts scanning.
     */
    ActivityResultLauncher<Intent> BLEsomeActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (result.getResultCode() == Activity.RESULT_CANCELED) {
                    onMainActivityCall();
                }else{
                    doScanning();
                }
            }
        });

    /**
     * Runs on return from location settings. Both branches request Bluetooth, so the user moves on
     * whether or not they enabled GPS.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        /**
                         * Location provider not enabled
                         */
                    	switchOnBLE(true);
                    }else{
                        switchOnBLE(true);
                    }
                }
            });
    
    /**
     * Needs a non-null loginData, since it is read without a check. Profile fields come from the
     * nested user object when present, and from the top-level fields otherwise.
     */
    public void onMainActivityCall(){
  	  
      	 ArrayList<String> experience_level = null;
           String hand_preference = null;
           String preferred_instrument = null;
           
           if(loginData.user != null) {
          	  	experience_level = loginData.user.experience_level;
               	hand_preference = loginData.user.hand_preference;
               	preferred_instrument = loginData.user.preferred_instrument;
           }else {
          	 experience_level = loginData.experience_level;
           	 hand_preference = loginData.hand_preference;
           	 preferred_instrument = loginData.preferred_instrument;
           }

      	Intent intent;
          Gson gson = new Gson();
          // The first empty field wins, in the order instrument, hand, then experience. For
          // example, instrument "guitar" with an empty hand preference opens the hand screen. Only
          // the instrument screen receives the login JSON, and only the final branch finishes this
          // activity.
          if(TextUtils.isEmpty(preferred_instrument)){
              intent = new Intent(this, WhatsYourInstrumentActivity_existinguser.class);
              String temp_loginData = gson.toJson(loginData);
              intent.putExtra("loginData", temp_loginData);
              startActivity(intent);
          }else if(TextUtils.isEmpty(hand_preference)){
              //hand preference
              intent = new Intent(this, WhichHandDoYouStrumActivity_existinguser.class);
              startActivity(intent);
          }else if(experience_level == null || experience_level.isEmpty()){
              //experience
              intent = new Intent(this, WhatsLevelYouAreActivity_ExistingUser.class);
              startActivity(intent);
          }else{
              intent = new Intent(this, BottomTabActivity.class);
              intent.putExtra("tuneractivity",0);
              intent.putExtra("from_existing_user", "no");
              // The stored device address is forwarded to the tab screen along with tab index 0.
              intent.putExtra("device_address", SharedPreferenceHelper.getDeviceAddress(getApplicationContext()));
              startActivity(intent);
              finish();
          }
      }
}
