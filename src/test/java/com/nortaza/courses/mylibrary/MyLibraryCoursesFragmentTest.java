/*
 * Logs in, records a course purchase through the API client, and shows the library fragment inside
 * a container whose id the row's navigation targets. openTheLibrary does all of this, waits for
 * the single bought course, and fills the host and library fields the tests use. One test opens
 * the course from its row. The other forces a refused pull-to-refresh and checks that its spinner
 * stops.
 */
package com.nortaza.courses.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.app.TestBackend;
import com.nortaza.bottomlayout.CourseDetailsFragment;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.SharedPreferenceHelper;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library page lists the course the user bought, and its row opens the course. */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryCoursesFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private BaseActivity host;
    private MyLibraryCoursesFragment library;

    @Test
    public void boughtCourseIsListedAndItsRowOpensTheCourse() throws Exception {
        RecyclerView list = openTheLibrary();
        // An exact measure and layout make the RecyclerView create its first holder before it is
        // looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Fingerstyle Folk", ((TextView) row.findViewById(R.id.tv_lesson_name)).getText().toString());

        row.performClick();
        // The row click swaps the container's fragment asynchronously, so the test waits for
        // CourseDetailsFragment to appear there.
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100),
                () -> host.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CourseDetailsFragment));
    }

    @Test
    public void aRefreshThatIsRefusedStopsItsSpinner() throws Exception {
        openTheLibrary();
        // The session has ended on the server, so the refresh is refused.
        SharedPreferenceHelper.setAuthToken("expired", host);
        SwipeRefreshLayout pull = library.swipeRefreshLayout;
        // What pulling the list down calls.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The spinner must be on at once, so its later return to false shows the refused reply
        // switched it off.
        assertTrue(pull.isRefreshing());
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100), () -> !pull.isRefreshing()));
    }

    private RecyclerView openTheLibrary() throws Exception {
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        backend.logIn("alex@example.com", "guitar123");
        // The test's own call records the purchase, as the app does after the store's answer.
        assertEquals(200, ApiClient.getApiInterface().updateTransactionToServer(SharedPreferenceHelper.getAuthToken(host),
                "{\"courseId\":\"61d100000000000000000003\"}").execute().code());
        // A bare FrameLayout with the container id replaces the content view, since the row opens
        // the course into that id.
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.container);
        host.setContentView(container);
        library = new MyLibraryCoursesFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, library).commitNow();
        // Called by hand as the page's visibility hook before its list is awaited.
        library.onVisibile();
        RecyclerView list = host.findViewById(R.id.rv_my_library);
        // One row: the single purchased course.
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100), () -> list.getAdapter().getItemCount() == 1));
        return list;
    }
}
