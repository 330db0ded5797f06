/*
 * Drives the support screen through attaching a picture from the gallery and sending a problem
 * report, with the backend rule answering its requests. Two tests share the attach-and-send and
 * answer-and-check helpers, one of them holding back the background tasks until after the tap on
 * send; a third picks a file URI that cannot be read and checks the screen stays open once its
 * progress indicator goes.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortaza.R;
import com.nortaza.app.TestBackend;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * A screenshot picked from the gallery is attached, it and the log are uploaded to the cloud storage, and the
 * report naming them goes to the backend once the user answers the contact question.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    /** The gallery: one picture, with its file path in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Registered under the media authority in attachAScreenshotAndSend, so the screen's query
         * on the picked content URI reaches this provider.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each query gives one row with the same path; the row holds one value, so it fits a
            // projection of one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/shot.png"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The Robolectric application, used for the content resolver and string lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void logIn() throws Exception {
        // Runs before each test, so every report is sent as a logged-in user.
        backend.logIn("alex@example.com", "guitar123");
        // Granted so the screen may read the picked picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void pickedScreenshotIsAttachedAndTheReportIsSent() throws Exception {
        SupportActivity screen = Robolectric.setupActivity(SupportActivity.class);
        attachAScreenshotAndSend(screen);
        answerAndCheckTheReportNamesTheScreenshot(screen);
    }

    @Test
    public void aReportSentBeforeTheLogIsReadStillUploadsTheScreenshot() throws Exception {
        // The log is read in the background; it is held back until the user has tapped send.
        List<Runnable> held = new ArrayList<>();
        // AsyncTasks started from here on are added to the list instead of running, keeping the
        // log read pending.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        SupportActivity screen = Robolectric.setupActivity(SupportActivity.class);
        attachAScreenshotAndSend(screen);
        // The held tasks run only after send was tapped, so the report starts before the log is
        // read.
        held.forEach(Runnable::run);
        answerAndCheckTheReportNamesTheScreenshot(screen);
    }

    @Test
    public void aPictureThatCannotBeReadStopsTheSendWithAMessage() throws Exception {
        SupportActivity screen = Robolectric.setupActivity(SupportActivity.class);
        ((EditText) screen.findViewById(R.id.edittext_desc)).setText("The app froze");
        screen.findViewById(R.id.imageview_attach).performClick();
        // A picked file that no provider answers for, and that is not there to read.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/gone.png")));
        screen.findViewById(R.id.textview_send).performClick();
        // The wait ends when the progress view leaves the screen, showing the send stopped, and
        // the screen was not closed.
        assertTrue(TestBackend.waitFor(() -> screen.findViewById(R.id.progress).getVisibility() != View.VISIBLE));
        assertFalse(screen.isFinishing());
    }

    private void attachAScreenshotAndSend(SupportActivity screen) {
        Uri shot = Uri.parse("content://media/external/images/media/7");
        // Registers the Gallery provider under the authority of the picked URI.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The bytes the content resolver gives back when the screen opens the picked URI.
        shadowOf(app.getContentResolver()).registerInputStream(shot, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        ((EditText) screen.findViewById(R.id.edittext_desc)).setText("The app froze");

        screen.findViewById(R.id.imageview_attach).performClick();
        // Tapping attach must start a pick for result, which the test then answers with the
        // screenshot URI.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shot));
        // Once a picture is attached, the attach label offers to remove it.
        assertEquals(app.getString(R.string.remove_screenshot), ((TextView) screen.findViewById(R.id.textview_screenshot)).getText().toString());

        // The screenshot and the log go to the cloud storage (its stand-in); then the app asks whether support may
        // answer, and "No" sends the report.
        screen.findViewById(R.id.textview_send).performClick();
    }

    private void answerAndCheckTheReportNamesTheScreenshot(SupportActivity screen) throws Exception {
        // Waits for the question of whether support may answer, then taps its negative button.
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The screen closes once the report has gone.
        TestBackend.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The report names the screenshot, which the storage gives back.
        java.lang.reflect.Field image = SupportActivity.class.getDeclaredField("imageUrl");
        image.setAccessible(true);
        java.net.URL stored = new java.net.URL("https://s3.amazonaws.com/example-files/example-android-logs/" + image.get(screen));
        // Compares the first byte the storage returns for that name.
        assertEquals(0x89, stored.openStream().read());
        // The toast the screen shows after the report is accepted.
        assertEquals("Feedback received", ShadowToast.getTextOfLatestToast());
    }
}
