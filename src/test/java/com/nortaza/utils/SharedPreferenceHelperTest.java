/*
 * Tests SharedPreferenceHelper's login state against Robolectric's application: the token is built
 * here in JWT shape, so getUserId is checked by reading the userId claim back out of the stored
 * token. JWTHelper is also checked directly on tokens it cannot read.
 */
package com.nortaza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login state the app keeps: the auth token, the user id read from it, and guest mode. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceHelperTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clears the helper's static SharedPreferences field so an instance from one test is not
        // carried into the next.
        SharedPreferenceHelper.sSharedPreferences = null;
    }

    /**
     * Builds header, payload and a fixed third segment joined by dots; only the payload's claims
     * matter to the assertions.
     */
    private static String token(String payloadJson) {
        // URL-safe characters, no '=' padding and no line breaks, as JWT segments are encoded.
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        return Base64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(payloadJson.getBytes(StandardCharsets.UTF_8), flags) + ".c2ln";
    }

    @Test
    public void aLoggedInUserHasTheIdOfItsTokenAndIsNoGuest() {
        SharedPreferenceHelper.setAuthToken(token("{\"userId\":\"u42\",\"iat\":1}"), context);
        SharedPreferenceHelper.setLoggedInStatus(true, context);
        SharedPreferenceHelper.setloginTypeGuestOrNot(false, context);

        assertTrue(SharedPreferenceHelper.isLoggedIn(context));
        assertFalse(SharedPreferenceHelper.isGuestUser(context));
        assertEquals("u42", SharedPreferenceHelper.getUserId(context));

        // Logging out clears the state, so the next account's token gives its own id.
        SharedPreferenceHelper.clearPrefrences(context);
        assertFalse(SharedPreferenceHelper.isLoggedIn(context));
        SharedPreferenceHelper.setAuthToken(token("{\"userId\":\"u7\"}"), context);
        assertEquals("u7", SharedPreferenceHelper.getUserId(context));
    }

    @Test
    public void aGuestIsFlaggedAndHasNoUserId() {
        SharedPreferenceHelper.setloginTypeGuestOrNot(true, context);

        assertTrue(SharedPreferenceHelper.isGuestUser(context));
        assertFalse(SharedPreferenceHelper.isLoggedIn(context));
        // No token was stored for the guest, so there is no id to read.
        assertNull(SharedPreferenceHelper.getUserId(context));
    }

    @Test
    public void aTokenThatCannotBeReadGivesNoUserId() {
        // A string without dots, a payload that is not base64 and a payload with its id under
        // "sub" instead of "userId" all give null.
        assertNull(JWTHelper.getUserIdFromToken("not-a-token"));
        assertNull(JWTHelper.getUserIdFromToken("a.%%%.b"));
        assertNull(JWTHelper.getUserIdFromToken(token("{\"sub\":\"u42\"}")));
    }
}
