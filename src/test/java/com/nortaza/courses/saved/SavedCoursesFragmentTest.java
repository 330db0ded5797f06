package com.nortaza.courses.saved;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.backend.BackendServer;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.utils.SharedPreferenceHelper;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J17: the saved page lists the user's bookmarked courses; its bookmark icon removes one on the server and from the list. */
@RunWith(RobolectricTestRunner.class)
public class SavedCoursesFragmentTest {

    private BackendServer server;
    private BaseActivity host;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        Field cached = ApiClient.class.getDeclaredField("apiInterface");
        cached.setAccessible(true);
        cached.set(null, null);
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        String token = ApiClient.getApiInterface().login("application/json",
                RequestBody.createLoginRequest("alex@example.com", "guitar123")).execute().headers().get("authorization");
        SharedPreferenceHelper.setAuthToken(token, host);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("backend.url");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private String bookmarks(String method) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "marketplace/users/"
                + SharedPreferenceHelper.getUserId(host) + "/bookmarks").openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("authorization", SharedPreferenceHelper.getAuthToken(host));
        if (method.equals("POST")) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write("{\"courseId\":\"61d100000000000000000003\"}".getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void bookmarkedCoursesAreListedAndCanBeRemoved() throws Exception {
        bookmarks("POST");
        SavedCoursesFragment saved = new SavedCoursesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, saved).commitNow();
        saved.onVisibile();
        RecyclerView list = host.findViewById(R.id.rv_saved_courses);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Fingerstyle Folk", ((TextView) row.findViewById(R.id.tv_lesson_name)).getText().toString());

        row.findViewById(R.id.img_bookmark).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(bookmarks("GET").contains("\"courses\":[]"));
    }
}
