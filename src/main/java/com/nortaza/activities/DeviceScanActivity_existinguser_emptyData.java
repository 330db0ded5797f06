/*
 * Finds a nearby LED Bluetooth LE device for a signed-in user and then routes them on to the next
 * screen. onCreate starts a chain that runs in a set order: checkLocationPermission, then
 * switchOnGPS or PermissionGranted, then switchOnBLE, then onActivityResult, and finally
 * doScanning. The scan callback feeds mLeDevices and mBtDeviceInfoList. The first device whose
 * name matches goes to openNextScreen, which stores its address and calls onMainActivityCall to
 * choose between the onboarding screens and BottomTabActivity. Alongside this, onCreate fetches
 * the user's favourites, may start SongsMappingService and stores the messaging token, and a
 * repeating dot animation shows the no-device message after ten seconds.
 */
package com.nortaza.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.adapters.DeviceScanAdapter_existinguser;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.databinding.ActivityDeviceScanBinding;
import com.nortaza.models.BTdeviceInfo;
import com.nortaza.models.FavoriteModel;
import com.nortaza.models.FavoriteResponse;
import com.nortaza.models.LoginData;
import com.nortaza.models.SingleSongModel;
import com.nortaza.network.ApiClient;
import com.nortaza.service.SongsMappingService;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.permission.PermissionResultCallBack;
import com.nortaza.utils.permission.PermissionUtils;
import com.nortaza.views.GothamTextViewBook;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PermissionResultCallBack so that PermissionUtils can report grants through
 * PermissionGranted. Clicks on the back and skip views are handled in onClick.
 */
public class DeviceScanActivity_existinguser_emptyData extends BaseActivity implements View.OnClickListener,PermissionResultCallBack {

    @BindView(R.id.device_recycler_view)
    RecyclerView deviceRecyclerView;
    @BindView(R.id.tune_device_BTN)
    ImageView scanButton;
    @BindView(R.id.no_device)
    GothamTextViewBook mNoDeviceView;
    @BindView(R.id.power_on_message)
    GothamTextViewBook mPowerOnMessage;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Data binding and the ButterKnife fields point at views in the same layout. The scan callback
     * and the animation use the binding, while the other methods use the fields.
     */
    ActivityDeviceScanBinding binding;

    private DeviceScanAdapter_existinguser deviceAdapter;
    /**
     * Stays false until doScanning runs. The scan callback hides the progress dialog only once
     * this is true.
     */
    private boolean btEnabled;
    private LEDBLELib mLib;

    private Handler mHandler;
    /**
     * Holds at most one device, because the scan callback clears the list before adding. Its size
     * decides whether doScanning does anything and which views manageVisiblityOfNoDevice shows.
     */
    private ArrayList<BluetoothDevice> mLeDevices;
    /**
     * This same list instance is handed to the adapter, so a notifyDataSetChanged call after
     * changing it is enough to redraw the list.
     */
    private ArrayList<BTdeviceInfo> mBtDeviceInfoList;
    private boolean fromOnBoard;
    private boolean fromCoursePlayer;
    private final int REQUEST_ENABLE_BT = 1;
    int CallNextScreenCount = 0;
    private FavoriteResponse favoriteResponse;
    private ArrayList<SingleSongModel> mFavouriteSongsList;
    Boolean isExistingUser;
    /**
     * Set to 0 for existing users and 4 otherwise. It is saved as the menu position and passed as
     * the "tuneractivity" extra.
     */
    int currentBottomNavPosition;
    LoginData loginData;
    boolean isFireTablet;
    PermissionUtils permissionUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because bind looks up the fields'
        // views in the inflated layout.
        binding= DataBindingUtil.setContentView(this,R.layout.activity_device_scan);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setHeader(getResources().getString(R.string.connect_fret_zealot), toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The result is stored so that switchOnGPS can read it later and skip the
        // location-services check on these devices.
        SharedPreferenceHelper.setisFireTabletDevice(isKindle(),getApplicationContext());
        mHandler = new Handler();
        permissionUtils= new PermissionUtils(this);
        fromOnBoard = getIntent().getBooleanExtra("from_onboard", false);
        fromCoursePlayer = getIntent().getBooleanExtra("from_lesson_player", false);
        // The favourites request runs only until mResponseCallback sets the loaded flag, so after
        // one successful load later launches do not fetch them again.
        if(!SharedPreferenceHelper.areFavouritesLoaded(this)){
            getUserFavourites();
        }
        if(!SharedPreferenceHelper.areRecentsMapped(this)){
            Intent serviceIntent= new Intent(this, SongsMappingService.class);
            startService(serviceIntent);
        }

        // fetch and store the FCM token if none is stored locally
        saveDeviceTokenIfEmpty();
        // Fallback destination, used when BLE is missing or when the intent asks not to show the
        // Bluetooth flow.
        Intent intent = new Intent(DeviceScanActivity_existinguser_emptyData.this, BottomTabActivity.class);

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            mFirebaseAnalytics.logEvent("BLE_toast_invoked",new Bundle());
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            startActivity(intent);
            finish();
            return;
        }
        mLib = LEDBLELib.getInstance(getApplicationContext());
        // An unsupported library finishes the activity without opening any other screen, unlike
        // the missing-BLE case above.
        if (mLib != null && !mLib.isSupported()) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        boolean showBluetoothWindow = getIntent().getBooleanExtra("allow_bluetooth", true);
        // The lists and adapter have to exist before the permission chain can lead to doScanning
        // and the scan callback, since both read and write them.
        initValues();
        if (showBluetoothWindow) {
            checkLocationPermission();
        }else {
            startActivity(intent);
            finish();
        }
        SharedPreferenceHelper.setSettingPreviousScreen("Device Scan Activity",this);
        if (getIntent() != null) {
            String loginString = getIntent().getStringExtra("loginData");
            isExistingUser = getIntent().getBooleanExtra("isExistingUser", false);
            if (isExistingUser) {
                currentBottomNavPosition = 0;
                SharedPreferenceHelper.setMenuItemPosition(getApplicationContext(),currentBottomNavPosition);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else {
                currentBottomNavPosition = 4;
                SharedPreferenceHelper.setMenuItemPosition(getApplicationContext(),currentBottomNavPosition);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Gson returns null for a null JSON string, so a missing "loginData" extra falls back
            // to the static LoginActivity.loginData.
            loginData = new Gson().fromJson(loginString, LoginData.class);
            if (loginData == null) {
                loginData = LoginActivity.loginData;
            }
        } else {
            loginData = LoginActivity.loginData;
        }
// Starts the dot animation, which runs once a second until stopTextAnimationHandler or onDestroy
// removes it.
animationStart();
        binding.ivBack.setOnClickListener(this);
        binding.btnSkip.setOnClickListener(this);

    }

    /**
     * The token is fetched only when none is stored yet. Only a success listener is attached, so a
     * failed fetch stores nothing and the next onCreate tries again.
     */
    private void saveDeviceTokenIfEmpty() {
        String fcmRegId = SharedPreferenceHelper.getGCMToken(this);
        if (fcmRegId == null || fcmRegId.isEmpty()) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            SharedPreferenceHelper.setGCMToken(DeviceScanActivity_existinguser_emptyData.this, s);
                        }
                    });
        }
    }

    /**
     * Chooses the next screen from the first missing profile field, checked in the order
     * instrument, then hand preference, then experience level. The nested user object is used when
     * it is present; otherwise the fields on loginData itself are used. For example, a set
     * instrument with an empty hand preference opens WhichHandDoYouStrumActivity_existinguser.
     * Only the final branch finishes this activity, so the onboarding screens leave it on the back
     * stack.
     */
    public void onMainActivityCall() {
        LoginData.User user = loginData.user;
        ArrayList<String> levels = null;
        String handPreference;
        String instrument;
        if (user != null) {
            levels = user.experience_level;
            handPreference = user.hand_preference;
            instrument = user.preferred_instrument;
        } else {
            levels = loginData.experience_level;
            handPreference = loginData.hand_preference;
            instrument = loginData.preferred_instrument;
        }

        if (TextUtils.isEmpty(instrument)) {
            Intent intent = new Intent(DeviceScanActivity_existinguser_emptyData.this, WhatsYourInstrumentActivity_existinguser.class);
            // Of the onboarding screens, only the instrument screen receives the login data,
            // serialised back to JSON.
            intent.putExtra("loginData", new Gson().toJson(loginData));
            startActivity(intent);
        } else if (TextUtils.isEmpty(handPreference)) {
            Intent intent = new Intent(DeviceScanActivity_existinguser_emptyData.this, WhichHandDoYouStrumActivity_existinguser.class);
            startActivity(intent);
        } else if (levels == null || levels.isEmpty()) {
            Intent intent = new Intent(DeviceScanActivity_existinguser_emptyData.this, WhatsLevelYouAreActivity_ExistingUser.class);
            startActivity(intent);
        } else {
            Intent intent1 = new Intent(DeviceScanActivity_existinguser_emptyData.this, BottomTabActivity.class);
            intent1.putExtra("tuneractivity", currentBottomNavPosition);
            // deviceAddress must already be set by openNextScreen before this branch runs.
            intent1.putExtra("device_address", deviceAddress);
            startActivity(intent1);
            finish();
        }
    }

    /**
     * Stops the animation first so that it cannot show the no-device views while the next screen
     * opens. It then records the address both in the field and in shared preferences before
     * routing.
     */
    public void openNextScreen(String deviceName, String deviceAddr) {
       stopTextAnimationHandler(animationhandler,animationrunnable);
       this.deviceAddress=deviceAddr;
        SharedPreferenceHelper.setDeviceAddress(deviceAddr,this);
        this.onMainActivityCall();
    }

    private void initValues() {
        // The lists are created only once, so calling this again keeps the devices already found.
        if (mLeDevices == null){
            mLeDevices = new ArrayList<>();
            mBtDeviceInfoList = new ArrayList<>(); }
        // The adapter is built only when the library instance exists; otherwise later calls on
        // deviceAdapter throw and are caught where they are wrapped in try blocks.
        if(mLib!=null) {
            mLib.isEnabled();
            deviceAdapter = new DeviceScanAdapter_existinguser(mBtDeviceInfoList, this);
            deviceRecyclerView.setAdapter(deviceAdapter);
            deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_layout,menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            // Clearing the task together with NEW_TASK makes BottomTabActivity the only activity
            // left, opened at tab position 0.
            case R.id.nav_skip:
                Intent intent = new Intent(DeviceScanActivity_existinguser_emptyData.this, BottomTabActivity.class);
                intent.putExtra("tuneractivity", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Stops scanning and forgets found devices, so a device seen again after onResume counts as
     * new. mBtDeviceInfoList is not cleared here. The try block catches failures such as mLib
     * being null when BLE was unsupported.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            mLib.stopScan();
            mLeDevices.clear();
            Log.v("DeviceScan", "OnPauseCalled");
            deviceAdapter.notifyDataSetChanged();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Restarts scanning with the same callback each time the activity becomes visible. Failures
     * are logged and do not stop the resume.
     */
    @Override
    protected void onResume() {
        try {
            mLib.startScan(mLeScanCallback);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (animationhandler != null) {
            animationhandler.removeCallbacks(animationrunnable);
        }
        super.onDestroy();
    }

    /**
     * Clears the adapter's list, restarts the scan and runs the permission chain again, so the
     * Bluetooth enable request can be shown once more.
     */
    @OnClick
    void scan() {
            mBtDeviceInfoList.clear();
            try {
                mLib.startScan(mLeScanCallback);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            deviceAdapter.notifyDataSetChanged();
            checkLocationPermission();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("DeviceScanActivity", "onRequestpermsiision-----"+(grantResults.length > 0 ? grantResults[0] : ""));

            // Both a grant and a denial continue to switchOnGPS; only an empty result array, from
            // an interrupted request, stops the chain here.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i("DeviceScanActivity", "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                switchOnGPS();

            } else {
                // Permission denied.
                switchOnGPS();
            }
    }
    /**
     * True for the exact manufacturer and model pair checked, or for any model whose name starts
     * with the two-letter prefix, whatever the manufacturer.
     */
    public boolean isKindle() {
        return (Build.MANUFACTURER.equals( "Amazon" ) &&
                Build.MODEL.equals( "Kindle Fire" )) ||
                        Build.MODEL.startsWith( "KF" );
    }
    /**
     * Devices flagged as tablets go straight to the Bluetooth request. Other devices first need
     * the GPS provider on, and if it is off the user is asked through a dialog.
     */
    private void switchOnGPS() {
        isFireTablet = SharedPreferenceHelper.isFireTabletDevice(getApplicationContext());
        if(isFireTablet == true)
        {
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

    /**
     * Starts scanning unless the Bluetooth enable request was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Scanning starts for every result except a cancelled request with code 155. For example,
        // code 155 with RESULT_OK scans, while code 155 with RESULT_CANCELED does nothing.
        if (requestCode != 155 || resultCode != Activity.RESULT_CANCELED) {
            SharedPreferenceHelper.setAllPermissionAccepted(true,this);
            doScanning();
        }
    }

    @SuppressLint("MissingPermission")
    private boolean switchOnBLE(boolean enable) {

        try {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 155);
        }catch (Exception ex ){ex.printStackTrace();}
        return true;
    }
    public ArrayList<String> alForPermission;
    /**
     * On API 31 and above it requests the two Bluetooth runtime permissions plus both location
     * permissions; below that it requests fine location and BLUETOOTH. The request code 200 and
     * the message are handed to PermissionUtils.
     */
    public void checkLocationPermission() {
        alForPermission = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alForPermission.add(Manifest.permission.BLUETOOTH_CONNECT);
            alForPermission.add(Manifest.permission.BLUETOOTH_SCAN);
            alForPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            alForPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            alForPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            alForPermission.add(Manifest.permission.BLUETOOTH);
        }
        permissionUtils.check_permission(alForPermission, getString(R.string.permission_needed), 200);

    }


    /**
     * The dialog cannot be dismissed by tapping outside it. Yes opens location settings through
     * someActivityResultLauncher, whose callback then requests Bluetooth. No only closes the
     * dialog, which leaves the chain stopped until scan or onCreate runs it again.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Android OS requires location services to be enabled in order to connect to Fret Zealot, do you want to enable this?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                        someActivityResultLauncher.launch(intent);

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Start scanning for devices, or open the next screen if a device is already connected.
     */
    private void doScanning() {

        mFirebaseAnalytics.logEvent("BLE_scan_invoked",new Bundle());
        SharedPreferenceHelper.setAllPermissionAccepted(true,this);
        if (mLeDevices.size() == 0) {

            scanButton.setEnabled(false);
            showProgressDialog("Loading...",true);
            btEnabled = true;
            if(mLib.isConnected())
            {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openNextScreen("Fret Zealot", mLib.getDeviceAddress());
                        Toast.makeText(DeviceScanActivity_existinguser_emptyData.this, "Device connected",Toast.LENGTH_SHORT).show();
                    }
                }, 500);
            }
            else {
                mLib.startScan(mLeScanCallback);
            }
            // The button is enabled again right away, because startScan returns without waiting
            // for any results.
            scanButton.setEnabled(true);
            // After 100 ms this updates the views and hides the progress dialog only if a device
            // has already been listed. Otherwise the dialog stays up until the scan callback hides
            // it, which it can do now that btEnabled is true.
            scanHandler.postDelayed(()-> {
                        if (mBtDeviceInfoList != null && mBtDeviceInfoList.size() > 0) {
                            manageVisiblityOfNoDevice();
                            hideProgressDialog();
                        }
                 } , 100);
            Log.e("DeviceScanActivity", "02 Bluetooth which is not connected will connect");
            // Marks the device as connected, reads that value back together with the other stored
            // flags, and sends them all through updateAdditionalData with the two fixed false
            // arguments.
            SharedPreferenceHelper.setIsBLConnected(true,this);
            Boolean isBlConnected = SharedPreferenceHelper.getIsBLConnected(this);
            String language = SharedPreferenceHelper.getLanguage(this);
            Boolean isCrashes = SharedPreferenceHelper.getIsCrashed(this);
            Boolean isCourseViewed = SharedPreferenceHelper.getIsCourseViewed(this);
            updateAdditionalData(isBlConnected,language,isCrashes,isCourseViewed, false,false,SharedPreferenceHelper.getIsFZDeviceBl(this));
        }
    }

    private Handler scanHandler = new Handler();


    /**
     * Show no devices view if device list is empty.
     */
    private void manageVisiblityOfNoDevice(){

        if (mLeDevices.size() == 0) {
            mNoDeviceView.setVisibility(View.VISIBLE);
            mPowerOnMessage.setVisibility(View.VISIBLE);
            deviceRecyclerView.setVisibility(View.GONE);
            binding.llanimation.setVisibility(View.VISIBLE);
        } else {
            binding.llanimation.setVisibility(View.GONE);
            deviceRecyclerView.setVisibility(View.VISIBLE);
            mNoDeviceView.setVisibility(View.GONE);
            mPowerOnMessage.setVisibility(View.GONE);
        }
    }


    /**
     * Scan callback that picks up Fret Zealot devices found while scanning
     * and opens the next screen for the first new one.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {

            // The list and view changes are run on the UI thread, because the scan results arrive
            // through the library callback rather than on that thread.
            DeviceScanActivity_existinguser_emptyData.this.runOnUiThread(() -> {
                if (!mLeDevices.contains(device)) {
                    // A device is accepted only if it has not been seen before, its name is not
                    // null and its lowercased name contains the matched string.
                    if  (device.getName() !=null && device.getName().toLowerCase().contains("fret zealot")) {

                        Log.v("ScanResult", "Fret address: " + device.getAddress() + " Name : " + device.getName());
                        if(!isItemAlreadyAdded(device.getName())){
                            // Both lists are cleared before adding, so they only ever hold the
                            // newest match. The screen opens at once for that device, before the
                            // views below update.
                            mLeDevices.clear();
                            mBtDeviceInfoList.clear();
                            mLeDevices.add(device);
                            BTdeviceInfo btInfo = new BTdeviceInfo(device, rssi);
                            mBtDeviceInfoList.add(btInfo);
                            doSorting();
                            openNextScreen(device.getName(), device.getAddress());
                            deviceAdapter.notifyDataSetChanged();
                            binding.deviceRecyclerView.setVisibility(View.VISIBLE);
                            binding.noDevice.setVisibility(View.GONE);
                            binding.powerOnMessage.setVisibility(View.GONE);
                            binding.rlParentNodata.setVisibility(View.GONE);
                        }
                    }
                }
                // Once doScanning has set btEnabled, every scan result hides the progress dialog,
                // whether or not the device matched.
                if(btEnabled)
                hideProgressDialog();
            });
        }
    };

    /**
     * check if device is already added in list
     * @param name device name
     */
    private boolean isItemAlreadyAdded(String name) {

        for(BTdeviceInfo info: mBtDeviceInfoList){

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
               return false;
            }
            return info.btDevices.getName().equals(name);

        }
        return false;
    }
    /**
     * Registered in a field initialiser, so the registration is done before the activity starts,
     * as the Activity Result API requires. Whatever the GPS state is after the user returns from
     * settings, it goes on to the Bluetooth enable request.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if(!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                        switchOnBLE(true);
                    }else{
                        switchOnBLE(true);
                    }
                }
            });


    /**
     * Set by openNextScreen and passed to BottomTabActivity as "device_address".
     */
    String deviceAddress;

    /**
     * sort list on rssi value.
     */
    public void doSorting() {

        Collections.sort(mBtDeviceInfoList, (o1, o2) -> {

            Integer rssi1 = o2.rssi;
            Integer rssi2 = o1.rssi;
            Integer compare = rssi1.compareTo(rssi2);
            return compare;
        });
    }

    /**
     * make api calls to fetch user's favourite songs.
     */
    private void getUserFavourites() {
        mFavouriteSongsList = new ArrayList<>();
        SharedPreferenceHelper.clearFavorites(this);

        hideProgressDialog();
        Call<FavoriteResponse> call = ApiClient.getApiInterface().getFavorites(SharedPreferenceHelper.getAuthToken(this), "8.3");
        call.enqueue(mResponseCallback);
    }

    /**
     * Handles only responses whose request URL contains the favourites path. Each returned song is
     * marked as a favourite and then stored, and the loaded flag is set so that onCreate does not
     * fetch them again.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            hideProgressDialog();
            if(response.isSuccessful()){
                String url = call.request().url().toString();
                if (url.contains("users/getFavourites")){
                    favoriteResponse = (FavoriteResponse) response.body();
                    for(FavoriteModel s: favoriteResponse.favoriteSongs){
                        s.song.isFavorite = true;
                        mFavouriteSongsList.add(s.song);   //set all new songs as favorites...
                    }
                    Log.e("DeviceScanActivity","FAV_S RESPONSE" + mFavouriteSongsList.size());
                    SharedPreferenceHelper.setFavoriteSongs(mFavouriteSongsList,DeviceScanActivity_existinguser_emptyData.this);
                    SharedPreferenceHelper.setFavoritesLoaded(true,DeviceScanActivity_existinguser_emptyData.this);
                }
                else {
                    if (response.code() == 401){
                        performLogout(true);
                    }
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            SharedPreferenceHelper.setChordsDataUpdating(false,DeviceScanActivity_existinguser_emptyData.this);
        }
    };


    @Override
    public void PermissionGranted(int request_code) {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            switchOnBLE(true);
        }else{
            switchOnGPS();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        final int currentId = view.getId();


        // The back view stops the animation before finishing, so its runnable does not stay queued
        // on the handler.
        if (currentId == R.id.ivBack) {
            callBackAnimation(binding.ivBack);
            stopTextAnimationHandler(animationhandler,animationrunnable);
            finish();
        }
        else if (currentId==R.id.btnSkip){
            // Skip opens BottomTabActivity at position 0 in a cleared task, the same as the skip
            // menu item, after stopping the animation.
            stopTextAnimationHandler(animationhandler,animationrunnable);
            Intent intent = new Intent(DeviceScanActivity_existinguser_emptyData.this, BottomTabActivity.class);
            intent.putExtra("tuneractivity", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);


        }

    }

    Handler animationhandler;
    Runnable animationrunnable;
    /**
     * Each tick runs after 1000 ms and posts itself again. count cycles from 1 to 4, showing
     * empty, one, two and then three dots before it resets to 0. When Timecount reaches 10, ten
     * seconds in, the no-device views are shown and the animation hidden. It is then set back to
     * 9, so every later tick reaches 10 again and shows those views again.
     */
    public void animationStart(){
        animationhandler=new Handler();
        animationrunnable=new Runnable() {
            int count =0;
            int Timecount=0;
            @Override
            public void run() {
                count++;
                Timecount++;
                if (count ==1){

                    binding.tvAnimation.setText("");
                }
                else if (count ==2){

                    binding.tvAnimation.setText(".");
                }


                else if (count ==3){

                    binding.tvAnimation.setText("..");
                }

                else if (count ==4){
                    binding.tvAnimation.setText("...");
                }
                if (count ==4){
                    count=0;
                }
                if(Timecount==10){
                    binding.noDevice.setVisibility(View.VISIBLE);
                    binding.powerOnMessage.setVisibility(View.VISIBLE);
                    binding.llanimation.setVisibility(View.GONE);
                    Timecount--;
                }
               animationhandler.postDelayed(this,1000);
            }
        };
        animationhandler.postDelayed(animationrunnable,1000);
    }


}
