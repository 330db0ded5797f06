package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.backend.BackendServer;
import com.nortaza.courses.CourseRatingDialog;
import com.nortaza.courses.details.AdditionalResourcesDialog;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.courses.CourseData;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18: a course's details after a fifth of it is watched ask for a rating that reaches the reviews; buying through billing stays unpaid; a subscriber has its resources mailed. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsFragmentTest {

    private static final String FOLK = "61d100000000000000000003";
    private BackendServer server;
    private BaseActivity host;

    @Before
    public void startServer() throws Exception {
        System.setProperty("backend.testCalls", "true");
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
        System.clearProperty("backend.testCalls");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private String call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(new URL(server.baseUrl()), path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("authorization", SharedPreferenceHelper.getAuthToken(host));
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void ratingAfterProgressIsSavedAndBuyingStaysUnpaid() throws Exception {
        call("POST", "marketplace/users/" + SharedPreferenceHelper.getUserId(host) + "/lessons/6b1000000000000000000006",
                "{\"courseId\":\"" + FOLK + "\",\"percentCompleted\":25}");
        // The course as the browse list hands it over.
        CourseData course = ApiClient.getApiInterface().getCourses(SharedPreferenceHelper.getAuthToken(host),
                java.util.Collections.singletonMap("searchText", "Folk")).execute().body().getData().getCourses().get(0);
        CourseDetailsFragment details = new CourseDetailsFragment(course, "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commitNow();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CourseRatingDialog);
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.iv_star_green).performClick();
        ((EditText) rating.findViewById(R.id.etFeedBack)).setText("Clear and friendly");
        rating.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> {
            try {
                return call("GET", "marketplace/courses/" + FOLK + "/reviews", null).contains("\"rating\":5");
            } catch (Exception e) {
                return false;
            }
        });

        ShadowToast.reset();
        details.getView().findViewById(R.id.btnBuyNow).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(call("GET", "marketplace/courses/" + FOLK, null).contains("\"purchased\":false"));
    }

    @Test
    public void aSubscriberHasTheCourseResourcesMailed() throws Exception {
        call("POST", "../test/subscription", "{\"email\":\"alex@example.com\",\"active\":true}");
        SharedPreferenceHelper.setEmailVerified(true, host);
        CourseData course = ApiClient.getApiInterface().getCourses(SharedPreferenceHelper.getAuthToken(host),
                java.util.Collections.singletonMap("searchText", "Zero")).execute().body().getData().getCourses().get(0);
        CourseDetailsFragment details = new CourseDetailsFragment(course, "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commitNow();
        waitFor(() -> details.rvChapters.getAdapter() != null && details.rvChapters.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, details.imgDownload.getVisibility());
        details.imgDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog resources = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdditionalResourcesDialog).findFirst().get();
        ((EditText) resources.findViewById(R.id.etEmail)).setText("alex@example.com");
        resources.findViewById(R.id.btnSend).performClick();
        // It closes once the server has mailed the resources.
        waitFor(() -> !resources.isShowing());
    }
}
