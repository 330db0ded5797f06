package com.nortaza.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks downloaded zip files, such as the chords databases, into the app's folders.
 */
public class ZipManager {

    /**
     * Extracts every entry of zipFile under location, keeping the folders of the archive and
     * replacing files of the same name. Returns false when the archive could not be read or a
     * file not written, so some files may be missing or partial.
     */
    public boolean unzip(String zipFile, String location) {
        byte[] buffer = new byte[8192];
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            String base = new File(location).getCanonicalPath() + File.separator;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(location, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    Log.e("ZipManager", "unzip " + zipFile + ": skipped entry " + entry.getName());
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    while ((read = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                zin.closeEntry();
            }
            return true;
        } catch (IOException e) {
            Log.e("ZipManager", "unzip " + zipFile + ": " + e);
            return false;
        }
    }
}
