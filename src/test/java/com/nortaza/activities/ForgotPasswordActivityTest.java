/*
 * Robolectric tests of ForgotPasswordActivity's submit button against a TestBackend whose handler
 * logs each request as its path plus URL-decoded body and replies with the JSON held in answer.
 * Requests reach the handler on the server's thread, so awaitAnswers polls the log and then idles
 * the main looper to run the reply's callbacks.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nortaza.R;
import com.nortaza.app.TestBackend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reset request goes out only for a valid address; the screen closes once the server has sent the mail. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    /**
     * Filled by the backend handler; the tests read it for count and content.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Can be reassigned mid-test to change the reply given to later requests.
     */
    private String answer = "{\"success\":1,\"message\":\"Reset link sent\"}";
    @Rule
    public final TestBackend backend = new TestBackend(exchange -> {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestURI().getPath() + " " + URLDecoder.decode(body, "UTF-8"));
        TestBackend.reply(exchange, 200, answer);
    }).withLatestVersion();

    /** Runs the main thread until the server has had the given number of requests and their answers are handled. */
    private void awaitAnswers(int count) throws InterruptedException {
        // Waits up to 100 × 50 ms, about 5 s, for the count. The fixed 200 ms afterwards gives the
        // reply time to be posted before the looper is idled.
        for (int i = 0; i < 100 && requests.size() < count; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void validAddressSendsTheResetAndCloses() throws Exception {
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        screen.mEmail.setText("ana@example.com");
        screen.findViewById(R.id.submitButton).performClick();
        awaitAnswers(1);

        // The form-encoded body, once decoded, reads email=… after the path.
        assertEquals("/v5/user/sendResetPasswordToken email=ana@example.com", requests.get(0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void invalidAddressOrRefusalKeepsTheScreen() throws Exception {
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        screen.mEmail.setText("ana@");
        screen.findViewById(R.id.submitButton).performClick();
        // A malformed address sets an error on the field and sends no request.
        assertNotNull(screen.mEmail.getError());
        assertTrue(requests.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        // Switches the reply to a refusal, so the next valid address gets exactly one request and
        // the screen stays open.
        answer = "{\"success\":0,\"message\":\"No such user\"}";
        screen.mEmail.setText("bob@example.com");
        screen.findViewById(R.id.submitButton).performClick();
        awaitAnswers(1);
        assertEquals(1, requests.size());
        assertFalse(screen.isFinishing());
    }
}
