/*
 * Resolves a picked Uri to a path, either directly for file Uris or by streaming the content into
 * a cache file.
 */
package com.nortaza.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gives a file path for a picked document, such as a screenshot chosen from the gallery.
 */
public class RealPathUtil {

    /**
     * A file:// Uri gives its own path. Content the app cannot open as a file is copied into the
     * cache dir first (as "picked_" + its last path segment); null when it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Characters other than letters, digits, dot, underscore and dash become underscores, e.g.
        // "image:42" gives "picked_image_42"; a later pick with the same segment overwrites that
        // file.
        File copy = new File(context.getCacheDir(), "picked_" + uri.getLastPathSegment().replaceAll("[^A-Za-z0-9._-]", "_"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks; a null stream from the resolver throws inside the try and
            // also ends as null.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            Log.e("RealPathUtil", e.toString());
            return null;
        }
    }
}
