/*
 * Checks that a password change whose reply arrives after its dialog has closed leaves the host
 * screen standing. The dialog is shown with the current password as an argument, filled in,
 * confirmed and closed at once. Logging in with the new password is retried until the server has
 * applied the change; the reply is then let through the main looper, and no fragment may remain.
 */
package com.nortaza.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.app.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The change-password dialog of the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordDialogTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aPasswordChangedAfterTheDialogWasClosedLeavesTheScreenStanding() throws Exception {
        backend.logIn("alex@example.com", "guitar123");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ChangePasswordDialog dialog = new ChangePasswordDialog();
        // The old_password argument carries the current password the dialog is given.
        Bundle arguments = new Bundle();
        arguments.putString("old_password", "guitar123");
        dialog.setArguments(arguments);
        dialog.showNow(host.getSupportFragmentManager(), "password");
        ((EditText) dialog.getView().findViewById(R.id.old_password_et)).setText("guitar123");
        ((EditText) dialog.getView().findViewById(R.id.new_password_et)).setText("banjo4567");
        ((EditText) dialog.getView().findViewById(R.id.confirm_password_et)).setText("banjo4567");
        dialog.getView().findViewById(R.id.confirm).performClick();
        // The user closes the dialog before the server answers.
        dialog.getView().findViewById(R.id.close).performClick();
        // A login with the new password succeeds only once the server has applied the change;
        // until then its exception counts as not yet.
        assertTrue(TestBackend.waitFor(() -> {
            try {
                backend.logIn("alex@example.com", "banjo4567");
                return true;
            } catch (Exception notYet) {
                return false;
            }
        }));
        // The reply reaches the closed dialog.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Zero fragments: the closed dialog is gone and the late reply added none.
        assertEquals(0, host.getSupportFragmentManager().getFragments().size());
    }
}
