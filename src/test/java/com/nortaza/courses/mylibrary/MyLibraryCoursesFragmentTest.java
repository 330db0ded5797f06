package com.nortaza.courses.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.backend.BackendServer;
import com.nortaza.bottomlayout.CourseDetailsFragment;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.utils.SharedPreferenceHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** #13: the library page lists the course the user bought, and its row opens the course. */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryCoursesFragmentTest {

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

    @Test
    public void boughtCourseIsListedAndItsRowOpensTheCourse() throws Exception {
        // The test's own call records the purchase, as the app does after the store's answer.
        assertEquals(200, ApiClient.getApiInterface().updateTransactionToServer(SharedPreferenceHelper.getAuthToken(host),
                "{\"courseId\":\"61d100000000000000000003\"}").execute().code());
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.container);
        host.setContentView(container);
        MyLibraryCoursesFragment library = new MyLibraryCoursesFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, library).commitNow();
        library.onVisibile();
        RecyclerView list = host.findViewById(R.id.rv_my_library);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Fingerstyle Folk", ((TextView) row.findViewById(R.id.tv_lesson_name)).getText().toString());

        row.performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CourseDetailsFragment);
    }
}
