package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nortaza.R;
import com.nortaza.backend.BackendServer;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.utils.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J23 and J21: the profile shows the account, unpaid; a changed name confirmed on leaving is saved on the server; "upgrade" opens the web checkout. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileNewActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private String token;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        token = ApiClient.getApiInterface().login("application/json",
                RequestBody.createLoginRequest("alex@example.com", "guitar123")).execute().headers().get("authorization");
        SharedPreferenceHelper.setAuthToken(token, app);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("backend.url");
    }

    private void await(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !text.equals(view.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aChangedNameIsSavedOnLeaving() throws Exception {
        UserProfileNewActivity screen = Robolectric.setupActivity(UserProfileNewActivity.class);
        EditText firstName = screen.findViewById(R.id.etFirstName);
        await(firstName, "Alex");
        assertEquals("Alex", firstName.getText().toString());
        assertEquals(app.getString(R.string.freemium_text), ((TextView) screen.findViewById(R.id.tvAccountType)).getText().toString());

        firstName.setText("Alexa");
        screen.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String saved = null;
        for (int i = 0; i < 100 && !"Alexa".equals(saved); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            saved = ApiClient.getApiInterface().getUserProfile(token).execute().body().userDetails.firstName;
        }
        assertEquals("Alexa", saved);
    }

    @Test
    public void anUnpaidUpgradeOpensTheWebCheckoutLink() throws Exception {
        UserProfileNewActivity screen = Robolectric.setupActivity(UserProfileNewActivity.class);
        await(screen.findViewById(R.id.etFirstName), "Alex");

        screen.findViewById(R.id.btnUpgradeAccount).performClick();
        Intent checkout = null;
        for (int i = 0; i < 100 && checkout == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            checkout = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, checkout.getAction());
        assertTrue(checkout.getDataString().startsWith(server.baseUrl() + "login/magic/"));
    }
}
