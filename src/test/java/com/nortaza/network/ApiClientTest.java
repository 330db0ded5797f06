/*
 * Runs the marketplace Retrofit client against a loopback TestBackend whose handler records each
 * request's headers and replies with a status the test can change. The test checks that calls
 * carry the saved auth token plus the app version and OS headers. It then checks that a token
 * saved later is picked up without rebuilding the client, and that a 427 reply sends a local
 * broadcast with the latest version taken from a response header.
 */
package com.nortaza.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortaza.app.TestBackend;
import com.nortaza.utils.SharedPreferenceHelper;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The marketplace client against a loopback server: the headers every call carries, and the forced upgrade. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final List<Headers> requests = new ArrayList<>();
    /**
     * The handler reads this field on each request, so changing it between calls changes the next
     * reply.
     */
    private int status = 200;
    @Rule
    public final TestBackend backend = new TestBackend(exchange -> {
        requests.add(exchange.getRequestHeaders());
        // Every reply carries this header; the force-upgrade broadcast should forward its value.
        exchange.getResponseHeaders().add("app-latest-stable-version", "2.0");
        TestBackend.reply(exchange, status, "{\"success\":1,\"data\":[]}");
    });

    @Test
    public void callsCarryTheSavedTokenAndA427AsksForAnUpgrade() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceHelper.setAuthToken("token-1", app);
        // execute() is synchronous, so the request has been recorded before the next line reads
        // it.
        ApiClient.getMarketPlaceApiServce().getCourseTagList().execute();
        Headers sent = requests.get(0);
        assertEquals("token-1", sent.getFirst("Authorization"));
        // The app version header is checked as the exact string the client sends.
        assertEquals("1.95", sent.getFirst("appversion"));
        assertEquals("android", sent.getFirst("ostype"));

        // A token saved later is sent without building the client again.
        SharedPreferenceHelper.setAuthToken("token-2", app);
        List<String> versions = new ArrayList<>();
        // The client reports the upgrade by local broadcast, so a receiver on that action collects
        // the "latest_version" extras.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                versions.add(intent.getStringExtra("latest_version"));
            }
        }, new IntentFilter("action_force_upgrade"));
        status = 427;
        assertEquals(427, ApiClient.getMarketPlaceApiServce().getCourseTagList().execute().code());
        // The broadcast is delivered through the main looper, so it reaches the receiver only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token-2", requests.get(1).getFirst("Authorization"));
        // Exactly one broadcast, carrying the header value from the 427 reply.
        assertEquals(List.of("2.0"), versions);
    }
}
