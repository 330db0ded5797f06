/*
 * Splits the token on dots, base64url-decodes the second part and parses it as JSON to read the
 * userId claim; any decoding or parsing failure is logged and turned into null.
 */
package com.nortaza.utils;

import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reads the auth token, a JWT (header.payload.signature, each part base64url), without checking
 * its signature: the server does that.
 */
public class JWTHelper {

    /**
     * The "userId" claim of the token's payload, or null when the token is missing, malformed or
     * carries no user id.
     */
    public static String getUserIdFromToken(String token) {
        if (token == null) {
            return null;
        }
        // split takes a regex, so the dot is escaped; "a.b.c" gives three parts, of which only the
        // payload at index 1 is read.
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            return claims.has("userId") ? claims.getString("userId") : null;
        } catch (Exception e) {
            Log.e("JWTHelper", e.toString());
            return null;
        }
    }
}
