/*
 * Robolectric tests of DFUActivity with LEDBLELib. Before each test the library's static instance
 * field is cleared through reflection and getInstance is called again, so the command log and
 * connection state are not carried over through that field. One test follows SupportFragment's
 * update button into DFUActivity through the intent it started; the other opens DFUActivity
 * directly on a board never put into update mode.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.fragments.SupportFragment;
import com.nortaza.utils.SharedPreferenceHelper;
import com.segment.analytics.Analytics;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update runs against a board in update mode and closes when the board is done; without update mode nothing is touched. */
@RunWith(RobolectricTestRunner.class)
public class DFUActivityTest {

    private LEDBLELib lib;

    @Before
    public void freshBoard() throws Exception {
        // The field is private and static, so it is reached by reflection and set to null on no
        // instance.
        Field instance = LEDBLELib.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        lib = LEDBLELib.getInstance();
    }

    private DFUActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DFUActivity.class)
                .putExtra("bluetooth_address", LEDBLELib.BOARD_ADDRESS);
        return Robolectric.buildActivity(DFUActivity.class, intent).setup().get();
    }

    /** Update firmware in Support puts the connected board into update mode and hands it to the update, which updates it. */
    @Test
    public void updateFirmwareFromSupportUpdatesTheConnectedBoard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        lib.connect(LEDBLELib.BOARD_ADDRESS);
        SharedPreferenceHelper.setDeviceAddress(LEDBLELib.BOARD_ADDRESS, app);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SupportFragment()).commitNow();

        host.findViewById(R.id.llUpdateFirm).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LEDBLELib.BOARD_ADDRESS, next.getStringExtra("bluetooth_address"));
        // Built from the exact intent SupportFragment started, so any extras it set reach the
        // activity.
        DFUActivity screen = Robolectric.buildActivity(DFUActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.dfu_progress)).getProgress());
        assertTrue(screen.isFinishing());
        // Exact order: the update-mode command first, then the firmware update, and nothing else.
        assertEquals(List.of("sendDFUMode", "firmwareUpdate"), lib.getCommands());
        assertFalse(lib.isDFU() || lib.isConnected());
        // Segment's client is process-wide: let it finish starting here, or later tests get a half-made one.
        Field integrations = Analytics.class.getDeclaredField("integrations");
        integrations.setAccessible(true);
        // Polls up to 250 × 20 ms, about 5 s, for Analytics' private integrations field to be set,
        // idling the main looper between tries so its main-thread work can run; it stops early
        // once the field is non-null.
        for (int i = 0; i < 250 && integrations.get(Analytics.with(app)) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void boardNotInUpdateModeIsLeftAlone() {
        DFUActivity screen = open();
        shadowOf(Looper.getMainLooper()).idle();

        // Without update mode the screen finishes and no connection is left open.
        assertTrue(screen.isFinishing());
        assertFalse(lib.isConnected());
    }
}
