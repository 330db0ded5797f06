package com.nortaza.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortaza.utils.SharedPreferenceHelper;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The marketplace client against a loopback server: the headers every call carries, and the forced upgrade. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;
    private final List<Headers> requests = new ArrayList<>();
    private int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestHeaders());
            byte[] body = "{\"success\":1,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("app-latest-stable-version", "2.0");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v5/");
        freshClient();
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        System.clearProperty("backend.url");
        freshClient();
    }

    /** The client is built once a process; each test starts from none, as a new process would. */
    private static void freshClient() throws Exception {
        Field cached = ApiClient.class.getDeclaredField("marketPlaceApiService");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Test
    public void callsCarryTheSavedTokenAndA427AsksForAnUpgrade() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceHelper.setAuthToken("token-1", app);
        ApiClient.getMarketPlaceApiServce().getCourseTagList().execute();
        Headers sent = requests.get(0);
        assertEquals("token-1", sent.getFirst("Authorization"));
        assertEquals("1.0", sent.getFirst("appversion"));
        assertEquals("android", sent.getFirst("ostype"));

        // A token saved later is sent without building the client again.
        SharedPreferenceHelper.setAuthToken("token-2", app);
        List<String> versions = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                versions.add(intent.getStringExtra("latest_version"));
            }
        }, new IntentFilter("action_force_upgrade"));
        status = 427;
        assertEquals(427, ApiClient.getMarketPlaceApiServce().getCourseTagList().execute().code());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token-2", requests.get(1).getFirst("Authorization"));
        assertEquals(List.of("2.0"), versions);
    }
}
