package com.nortaza.premiumsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.models.premiumsongs.PremiumSongAdditionalData;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.SharedPreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J10 extras: the download dialog sends the song's extras to the typed address from any screen that hosts it. */
@RunWith(RobolectricTestRunner.class)
public class PremiumSongAdditionalContentDialogTest {

    private HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().contains("premiumSong")) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            }
            byte[] body = "{\"success\":1,\"message\":\"Sent to your email\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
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

    private static void freshClient() throws Exception {
        Field cached = ApiClient.class.getDeclaredField("apiInterface");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Test
    public void submitFromAScreenOtherThanPremiumSongsSendsTheTypedEmail() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SharedPreferenceHelper.setAuthToken("token-1", host);
        new PremiumSongAdditionalContentDialog().showDialog(host, "s1", "Song One", "old@example.com",
                Collections.singletonList(new PremiumSongAdditionalData("https://files.example/tab.pdf", "a1", "Tab", "", "pdf")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etEmail)).setText(" me@example.com ");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertFalse(dialog.isShowing());

        for (int i = 0; i < 250 && requests.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("GET /v5/premiumSong/sendAdditionalData/s1?email=me@example.com"), requests);
    }
}
