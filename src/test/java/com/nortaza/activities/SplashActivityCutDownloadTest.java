/*
 * Checks that when the chords download served to the launcher is a zip cut to half its length, the
 * chords database already stored on the device keeps its contents. The test backend answers with
 * the truncated archive, the splash screen downloads and unpacks it, and the test waits for the
 * unpack to finish before reading the old file.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.nortaza.app.TestBackend;
import com.nortaza.utils.SharedPreferenceHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's chords download, when the server's zip is cut short. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityCutDownloadTest {

    @Rule
    public final TestBackend backend = new TestBackend(exchange -> {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("chords_database_new.sqlite"));
            for (int i = 0; i < 2000; i++) {
                out.write(("new chord " + i + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        // Closing the ZipOutputStream wrote the archive's closing records at its end, so the cut
        // keeps part of the entry's data and none of those records.
        byte[] cut = Arrays.copyOf(zip.toByteArray(), zip.size() / 2);
        exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=chords.zip");
        // The declared length matches the bytes sent, so the download itself completes; only the
        // archive is broken.
        exchange.sendResponseHeaders(200, cut.length);
        exchange.getResponseBody().write(cut);
        exchange.close();
    });

    @Test
    public void aZipCutShortKeepsTheStoredChordsDatabase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Granted before launch so the splash screen can write its files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharedPreferenceHelper.setAuthToken("token", app);
        File chords = new File(app.getFilesDir(), "databases/chords_database.sqlite");
        chords.getParentFile().mkdirs();
        // The stored database the download must not overwrite.
        Files.write(chords.toPath(), "stored chords".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(SplashActivity.class).setup();

        // The unzip leaves its partial file, and the zip goes once the unzip is over.
        TestBackend.waitFor(() -> new File(app.getFilesDir(), "databases/chords_database_new.sqlite").exists()
                && !new File(app.getFilesDir(), "databases/chords.zip").exists());
        // The stored file still holds exactly what the test wrote before the launch.
        assertEquals("stored chords", new String(Files.readAllBytes(chords.toPath()), StandardCharsets.UTF_8));
    }
}
