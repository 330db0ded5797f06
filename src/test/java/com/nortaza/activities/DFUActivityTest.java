package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;

import java.lang.reflect.Field;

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

    @Test
    public void boardInUpdateModeIsUpdatedAndTheScreenCloses() {
        lib.connect(LEDBLELib.BOARD_ADDRESS);
        lib.sendDFUMode();

        DFUActivity screen = open();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.dfu_progress)).getProgress());
        assertTrue(screen.isFinishing());
        assertFalse(lib.isConnected());
    }

    @Test
    public void boardNotInUpdateModeIsLeftAlone() {
        DFUActivity screen = open();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertFalse(lib.isConnected());
    }
}
