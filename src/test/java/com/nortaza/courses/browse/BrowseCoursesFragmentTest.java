package com.nortaza.courses.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.nortaza.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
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
import org.robolectric.shadows.ShadowDialog;

/** The browse page lists courses newest first; picking another order in the sort dialog asks again from page 1. */
@RunWith(RobolectricTestRunner.class)
public class BrowseCoursesFragmentTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v5/marketplace/courses", exchange -> {
            requests.add(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            byte[] out = "{\"success\":1,\"data\":{\"courses\":[],\"nextPage\":false}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v5/");
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        System.clearProperty("backend.url");
    }

    private void await(int answers) throws InterruptedException {
        for (int i = 0; i < 100 && requests.size() < answers; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sortingByPriceAsksForTheFirstPageAgain() throws Exception {
        BrowseCoursesFragment page = new BrowseCoursesFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.onVisibile(null, false);
        await(1);
        assertEquals(requests.toString(), 1, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("sortBy={\"date\":\"true\"}"));

        page.getView().findViewById(R.id.imgSort).performClick();
        Dialog sorting = ShadowDialog.getLatestDialog();
        sorting.findViewById(R.id.radio_price_high).performClick();
        await(2);

        assertFalse(sorting.isShowing());
        assertEquals(requests.toString(), 2, requests.size());
        assertTrue(requests.get(1), requests.get(1).contains("sortBy={\"price\":\"desc\"}"));
        assertTrue(requests.get(1), requests.get(1).contains("pageNo=1"));
    }
}
