/*
 * Combines every Set-Cookie value from an OkHttp response into one semicolon-joined string for
 * later requests.
 */
package com.nortaza.courses;

import android.text.TextUtils;

import java.util.List;

import okhttp3.Headers;

public class CookiesUtils {

    public static String getCloudFrontCookies(Headers headers) {
        List<String> cookies = headers.toMultimap().get("Set-Cookie");
        // A response without Set-Cookie yields an empty string instead of null.
        if (cookies == null || cookies.isEmpty()) {
            return "";
        }
        return TextUtils.join(";", cookies);
    }
}
