/*
 * Writes a zip with a top-level file and a file in a subfolder, unpacks it with ZipManager into a
 * folder that does not exist yet, and reads both files back.
 */
package com.nortaza.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Downloaded chords databases arrive zipped and are unpacked into the databases folder. */
@RunWith(RobolectricTestRunner.class)
public class ZipManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void unzipExtractsEveryFileWithItsFolders() throws Exception {
        File zip = folder.newFile("chords.zip");
        // Closing the stream writes the zip's central directory; without it the file is not a
        // readable archive.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("chords_database_updated.sqlite"));
            out.write("guitar chords".getBytes(StandardCharsets.UTF_8));
            // putNextEntry closes the previous entry first, so each text lands in its own file.
            out.putNextEntry(new ZipEntry("bass/chords_database_for_bass.sqlite"));
            out.write("bass chords".getBytes(StandardCharsets.UTF_8));
        }
        // The databases folder is never created here, so the test passes only if unzip creates it
        // and its bass subfolder.
        File databases = new File(folder.getRoot(), "databases");

        new ZipManager().unzip(zip.getPath(), databases + "/");

        assertEquals("guitar chords", read(new File(databases, "chords_database_updated.sqlite")));
        assertEquals("bass chords", read(new File(databases, "bass/chords_database_for_bass.sqlite")));
    }

    /**
     * Decodes as UTF-8, the charset the entries were written in.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
