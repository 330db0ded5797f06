package com.nortaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nortaza.helper.ArtistDbCreator;
import com.nortaza.models.ArtistJsonInfo;
import com.nortaza.utils.SharedPreferenceHelper;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The artist list: seeded from the bundled artists file, then brought up to date from the server. */
@RunWith(RobolectricTestRunner.class)
public class ArtistUpdateServiceTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Since the bundled file: one artist now has premium songs, one is new, one was deleted.
        String artists = "{\"success\":1,\"latestTime\":1718000000000,\"lastId\":\"5e1000000000000000000004\","
                + "\"currentTranscoderVersion\":\"v8.3\",\"data\":["
                + "{\"_id\":\"5e1000000000000000000002\",\"artist_name\":\"The Open Strings\",\"has_premium_song\":true},"
                + "{\"_id\":\"5e1000000000000000000004\",\"artist_name\":\"Harbour Lights\"},"
                + "{\"_id\":\"5e1000000000000000000003\",\"artist_name\":\"Maple Road\",\"is_deleted\":true}]}";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v5/songs/getAllArtists", exchange -> {
            byte[] body = artists.getBytes(StandardCharsets.UTF_8);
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
        Field cached = com.nortaza.network.ApiClient.class.getDeclaredField("apiInterface");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Test
    public void theFirstRunLoadsTheArtistsFileAndAppliesTheServersChanges() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArtistUpdateService service = Robolectric.buildService(ArtistUpdateService.class).create().startCommand(0, 1).get();
        long deadline = System.currentTimeMillis() + 10000;
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());

        List<String> names = new ArrayList<>();
        for (ArtistJsonInfo artist : new ArtistDbCreator().getArtistList(context)) {
            names.add(artist.artistName + (artist.hasPremiumSong ? " (premium)" : ""));
        }
        assertEquals(List.of("Folk Traditional", "The Open Strings (premium)", "Harbour Lights"), names);
        assertEquals(1718000000000L, SharedPreferenceHelper.getArtistLastModifiedDate(context));
    }
}
