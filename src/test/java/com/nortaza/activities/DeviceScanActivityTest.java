/*
 * Robolectric tests of the device scan screens for new and existing users, plus the existing
 * user's install-and-connect steps. phoneWithBluetooth resets LEDBLELib's static instance and
 * makes the shadow phone look able to scan; tapFoundBoard lays out the result list by hand and
 * taps its single row. The asserts check which activity starts next, its device_address extra, and
 * the address kept in SharedPreferenceHelper.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.dialogs.BLEPermissionDialog;
import com.nortaza.onboarding.OptimizingLearingExpActivity;
import com.nortaza.utils.SharedPreferenceHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new user's scan lists the board; tapping it goes on with that board. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanActivityTest {

    /**
     * Clears LEDBLELib's instance field, then declares Bluetooth LE support, grants connect, scan
     * and fine-location permissions, and enables the default adapter. The scan tests rely on all
     * of these.
     */
    private static Application phoneWithBluetooth() throws Exception {
        Field instance = LEDBLELib.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return app;
    }

    /** In the sign-up chain the tapped board is kept and the chain goes on; a logged-in user's tap opens the app on it. */
    @Test
    public void tappingTheFoundBoardGoesOnInTheSignUpChainOrOpensTheAppOnIt() throws Exception {
        Application app = phoneWithBluetooth();
        // With default preferences the user is not logged in, so the tap must continue to
        // OptimizingLearingExpActivity and store the board's address.
        assertEquals(OptimizingLearingExpActivity.class.getName(), tapFoundBoard().getComponent().getClassName());
        assertEquals(LEDBLELib.BOARD_ADDRESS, SharedPreferenceHelper.getDeviceAddress(app));

        // Same tap once logged in: it must start BottomTabActivity and pass the address as
        // device_address.
        SharedPreferenceHelper.setLoggedInStatus(true, app);
        Intent next = tapFoundBoard();
        assertEquals(BottomTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LEDBLELib.BOARD_ADDRESS, next.getStringExtra("device_address"));
    }

    private static Intent tapFoundBoard() {
        DeviceScanActivity screen = Robolectric.buildActivity(DeviceScanActivity.class).setup().get();
        // Idling lets scan results posted to the main thread reach the list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.deviceRecyclerView);
        // Robolectric does not lay out the RecyclerView here, so an explicit 1000 × 1000 measure
        // and layout makes it create rows for its items; exactly one row is expected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The existing user's set-up: Install leads to Connect, whose button asks for Bluetooth access while Bluetooth is off. */
    @Test
    public void existingUserSetUpAsksForBluetoothAccess() {
        InstallYourFzSystemActivity_existinguser install = Robolectric.setupActivity(InstallYourFzSystemActivity_existinguser.class);
        install.findViewById(R.id.btnInstall).performClick();
        Intent next = shadowOf(install).getNextStartedActivity();
        // The Connect screen is built from Install's intent, so it receives whatever extras
        // Install put there.
        ConnectYourFzWithBtActivity_existinguser connect = Robolectric.buildActivity(ConnectYourFzWithBtActivity_existinguser.class, next).setup().get();

        // phoneWithBluetooth is not called in this test, and the button is expected to open the
        // permission dialog.
        connect.findViewById(R.id.btnEnableBt).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is looked up by its fragment tag "BLE_DIALOG".
        assertTrue(connect.getSupportFragmentManager().findFragmentByTag("BLE_DIALOG") instanceof BLEPermissionDialog);
    }

    /** The "connect" prompts' scan: the board found opens the app on it at once; skip opens it without a board. */
    @Test
    public void existingUserScanOpensTheAppOnTheFoundBoardAndSkipWithout() throws Exception {
        Application app = phoneWithBluetooth();
        Intent intent = new Intent(app, DeviceScanActivity_existinguser.class).putExtra("allow_bluetooth", false);
        DeviceScanActivity_existinguser screen = Robolectric.buildActivity(DeviceScanActivity_existinguser.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // No tap is needed: the found board alone must start BottomTabActivity, with the address
        // both in the extra and in preferences.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BottomTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LEDBLELib.BOARD_ADDRESS, next.getStringExtra("device_address"));
        assertEquals(LEDBLELib.BOARD_ADDRESS, SharedPreferenceHelper.getDeviceAddress(app));

        screen.findViewById(R.id.btnSkip).performClick();
        Intent skipped = shadowOf(screen).getNextStartedActivity();
        assertEquals(BottomTabActivity.class.getName(), skipped.getComponent().getClassName());
        // Skip starts the same screen with no device_address extra at all.
        assertEquals(null, skipped.getStringExtra("device_address"));
    }

    /** A phone without Bluetooth LE is told so and goes on to the app; the screen closes without a scan. */
    @Test
    public void phoneWithoutBluetoothLeGoesOnToTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        // Runs the whole lifecycle to destroyed; the start of BottomTabActivity and the toast must
        // still have happened during it.
        DeviceScanActivity_existinguser screen = Robolectric.buildActivity(DeviceScanActivity_existinguser.class).setup().pause().stop().destroy().get();
        assertEquals(BottomTabActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.ble_not_supported), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
