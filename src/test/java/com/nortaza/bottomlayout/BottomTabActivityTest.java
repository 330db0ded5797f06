/*
 * Opens the bottom-tab home screen under Robolectric and checks which fragment fills its container
 * after launch extras and bottom-bar taps. Board tests first reset the LED library's shared
 * instance and switch Bluetooth and location on, then open the home with a device address extra
 * and read the library's connection, recorded commands and the badge. Settings tests click through
 * segments and rows, leave by back arrow or back key, and check which fragment is shown again.
 * After each click the main looper is idled so posted fragment transactions finish before the
 * container is read.
 */
package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.LED.blelib.LEDBLELib;

import com.google.firebase.provider.FirebaseInitProvider;
import com.nortaza.R;
import com.nortaza.activities.DFUActivity;
import com.nortaza.app.NortaZaApp;
import com.nortaza.utils.SharedPreferenceHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home shell: the launch extra picks the first tab, and the bottom bar swaps the tab screens. */
@RunWith(RobolectricTestRunner.class)
public class BottomTabActivityTest {

    @Test
    public void launchTabAndBottomBarChooseTheScreen() {
        // On a device the platform starts this provider with the process; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.nortaza.firebaseinitprovider");
        // A stored token, as held by a logged-in user.
        SharedPreferenceHelper.setAuthToken("token-1", RuntimeEnvironment.getApplication());
        // Launched with the tuneractivity extra set to 1, which the first assertion expects to
        // open on the search tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BottomTabActivity.class).putExtra("tuneractivity", 1);
        BottomTabActivity activity = Robolectric.buildActivity(BottomTabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SearchSongFragment);

        activity.findViewById(R.id.navigation_mymusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SubMenuFragment);
        // The tapped tab's position is also stored in the preferences.
        assertEquals(2, SharedPreferenceHelper.getMenuItemPosition(activity));
    }

    /** Opened on a scanned board (Bluetooth and location on), the tabs connect to it, read it and show the badge while connected. */
    @Test
    public void connectsToTheScannedBoardReadsItAndShowsTheBadge() throws Exception {
        LEDBLELib lib = freshBoardAndRadios();
        // Opening on the board's address makes the home connect to the board found by the scan.
        BottomTabActivity activity = openOn(LEDBLELib.BOARD_ADDRESS);

        assertTrue(lib.isConnected());
        assertEquals(View.VISIBLE, BottomTabActivity.notificationBadge.getVisibility());
        // Model, serial number and hardware version read from the board are stored in the
        // preferences.
        assertEquals("FB-6-LED", SharedPreferenceHelper.getDeviceModelNumber(activity));
        assertEquals("FB6A0001742", SharedPreferenceHelper.getDeviceSerialNumber(activity));
        assertEquals("3.1", SharedPreferenceHelper.getDeviceHardwareVersion(activity));
        assertTrue(lib.getCommands().contains("sendBLEStart"));

        // The board gone out of reach: the badge goes with the connection.
        lib.disconnect();
        // Lets the disconnect reach the main thread before the badge is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, BottomTabActivity.notificationBadge.getVisibility());
    }

    /** A home opened with the board already connected shows the badge at once, and Settings shows the board connected. */
    @Test
    public void homeOpenedWithTheBoardConnectedShowsTheBadge() throws Exception {
        // The board is connected before the home opens, and no address is passed.
        freshBoardAndRadios().connect(LEDBLELib.BOARD_ADDRESS);
        BottomTabActivity activity = openOn(null);
        assertEquals(View.VISIBLE, BottomTabActivity.notificationBadge.getVisibility());

        activity.findViewById(R.id.navigation_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Settings tab reports the existing connection as its status text.
        assertEquals("Connected", ((TextView) activity.findViewById(R.id.tvConnectNow)).getText().toString());
    }

    /** A board that reports its update mode on connecting is handed to the firmware update, which updates it. */
    @Test
    public void boardInUpdateModeIsHandedToTheFirmwareUpdate() throws Exception {
        LEDBLELib lib = freshBoardAndRadios();
        lib.connect(LEDBLELib.BOARD_ADDRESS);
        // The board reports update mode, and its address is stored as the known device.
        lib.sendDFUMode();
        SharedPreferenceHelper.setDeviceAddress(LEDBLELib.BOARD_ADDRESS, RuntimeEnvironment.getApplication());
        BottomTabActivity activity = openOn(LEDBLELib.BOARD_ADDRESS);

        // The home starts the firmware update screen and finishes itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DFUActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The update screen is built from the same intent, so it gets the extras the home put in.
        Robolectric.buildActivity(DFUActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lib.getCommands().contains("firmwareUpdate"));
        // After the update the library no longer reports update mode.
        assertFalse(lib.isDFU());
    }

    /** The skill-level and intro-video screens opened from the Settings tab leave by their back arrows. */
    @Test
    public void settingsScreensLeaveByTheirBackArrows() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.nortaza.firebaseinitprovider");
        SharedPreferenceHelper.setAuthToken("token-1", RuntimeEnvironment.getApplication());
        BottomTabActivity activity = Robolectric.buildActivity(BottomTabActivity.class).setup().get();
        // Each pair is a Settings segment and the row in it that opens the screen under test; both
        // are visited in turn.
        for (int[] open : new int[][]{{R.id.segAccount, R.id.llChangeSkillLevel}, {R.id.segSupport, R.id.llintrovideo}}) {
            for (int id : new int[]{R.id.navigation_settings, open[0], open[1]}) {
                activity.findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            Fragment screen = shown(activity);
            screen.getView().findViewById(R.id.ivBack).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The back arrow removes that screen and shows the Settings fragment again.
            assertFalse(screen.isAdded());
            assertTrue(shown(activity) instanceof SettingsNewFragment);
        }
    }

    /** Back from the profile opened in Settings, the Settings pager holds its three pages once. */
    @Test
    public void settingsKeepThreePagesAfterTheProfile() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.nortaza.firebaseinitprovider");
        SharedPreferenceHelper.setAuthToken("token-1", RuntimeEnvironment.getApplication());
        BottomTabActivity activity = Robolectric.buildActivity(BottomTabActivity.class).setup().get();
        for (int id : new int[]{R.id.navigation_settings, R.id.ivUser}) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown(activity) instanceof UserProfileNewFragment);
        // A back key release is dispatched to the profile fragment's view, not to the activity.
        shown(activity).getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SettingsNewFragment);
        // The Settings pager holds three pages, not more.
        assertEquals(3, ((ViewPager2) activity.findViewById(R.id.viewPager)).getAdapter().getItemCount());
    }

    /** After a language change, the Settings tab opens again on its Account page, which shows the language. */
    @Test
    public void settingsOpenOnTheAccountPageAfterALanguageChange() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.nortaza.firebaseinitprovider");
        SharedPreferenceHelper.setAuthToken("token-1", RuntimeEnvironment.getApplication());
        BottomTabActivity activity = Robolectric.buildActivity(BottomTabActivity.class).setup().get();
        // A static flag set before the tab is opened, read when the Settings tab is shown.
        NortaZaApp.isLanguageChanged = true;
        activity.findViewById(R.id.navigation_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The language control is on screen, as it is on the Account page.
        assertTrue(activity.findViewById(R.id.sLanguage).getGlobalVisibleRect(new Rect()));
    }

    private static LEDBLELib freshBoardAndRadios() throws Exception {
        // Clears the library's static instance by reflection, so getInstance makes a new one with
        // no connection or recorded commands left by earlier tests.
        Field instance = LEDBLELib.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        // Turns on Bluetooth and GPS location through their shadows, as the home needs both to
        // connect to a board.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return LEDBLELib.getInstance();
    }

    private static BottomTabActivity openOn(String address) {
        // Shared launch steps for the board tests; a null address is put as an extra of null
        // value.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.nortaza.firebaseinitprovider");
        SharedPreferenceHelper.setAuthToken("token-1", RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BottomTabActivity.class).putExtra("device_address", address);
        BottomTabActivity activity = Robolectric.buildActivity(BottomTabActivity.class, intent).setup().get();
        // Runs the posted work so connection callbacks and fragment transactions finish before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(BottomTabActivity activity) {
        // The fragment now in the home's container, which holds the visible tab screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
