package com.nortaza.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.nortaza.app.TestBackend;
import com.nortaza.models.UserProfileModel;
import com.nortaza.network.responseModels.LoginResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The app's ApiClient against the backend stand-in: sign-up, log-in and profile as the app's screens call them. */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void signUpThenLogInReadsTheProfile() throws Exception {
        // As WhatYourFirstNameActivity.performSignup(name, password, email) builds it.
        Response<LoginResponse> signUp = ApiClient.getApiInterface().signUp("application/json",
                RequestBody.createSignupRequest("Ana", "secret1", null, "ana@example.com")).execute();
        assertEquals(1, signUp.body().success);
        // Sign-up alone already yields a token, without a separate login.
        assertNotNull(signUp.headers().get("authorization"));

        // As LoginActivity.performLogin(email, password) builds it; the token is read from "authorization".
        Response<LoginResponse> login = ApiClient.getApiInterface().login("application/json",
                RequestBody.createLoginRequest("ana@example.com", "secret1")).execute();
        assertEquals(1, login.body().success);
        String token = login.headers().get("authorization");
        assertNotNull(token);

        // The header value is passed to getUserProfile unchanged, with no prefix added.
        UserProfileModel profile = ApiClient.getApiInterface().getUserProfile(token).execute().body();
        assertEquals("ana@example.com", profile.userDetails.email);
        assertEquals("Ana", profile.userDetails.firstName);
    }

    @Test
    public void wrongPasswordIsRefusedWithoutToken() throws Exception {
        // The account has to exist first, so that the refusal below comes from the wrong password.
        ApiClient.getApiInterface().signUp("application/json",
                RequestBody.createSignupRequest("Ana", "secret1", null, "ana@example.com")).execute();

        Response<LoginResponse> login = ApiClient.getApiInterface().login("application/json",
                RequestBody.createLoginRequest("ana@example.com", "wrong")).execute();
        // The HTTP status stays 200; only success 0 and the missing token mark the failure.
        assertEquals(200, login.code());
        assertEquals(0, login.body().success);
        assertNull(login.headers().get("authorization"));
    }
}
