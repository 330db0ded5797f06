/*
 * Exercises NewCourseFragment, the home's course rows, against the TestBackend rule after logging
 * in. The first test loads the home once, marks courses as loaded, opens a new instance that must
 * show its loading dialog again, then covers it with a blank fragment on the back stack and pops
 * back, checking that the rows return and that the private apiCallCount counter reaches four. The
 * second test opens the course list from the search icon twice, going back in between, and checks
 * the list fills each time. Replies are waited for with TestBackend.waitFor rather than a single
 * looper drain.
 */
package com.nortaza.bottomlayout;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.utils.SharedPreferenceHelper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home's course rows; opened again after a change (a bookmark), it shows the saved rows and refreshes the first. */
@RunWith(RobolectricTestRunner.class)
public class NewCourseFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** Opened again, the home refreshes its first row; back from a page opened over it, it shows its course rows again. */
    @Test
    public void theHomeOpenedAgainRefreshesItsFirstRowAndShowsItsRowsBackFromAPageOverIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.logIn("alex@example.com", "guitar123");
        SharedPreferenceHelper.setExperienceLevel("Beginner", app);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new NewCourseFragment()).commitNow();
        // The first open shows a loading dialog; its closing marks the first load as finished.
        assertTrue(TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));

        // With the loaded flag set, the next home instance counts as opened again, which refreshes
        // the first row.
        SharedPreferenceHelper.setisCourseLoaded(true, app);
        NewCourseFragment home = new NewCourseFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, home).commitNow();
        // Checked at once after commitNow: the refresh shows its loader before any reply arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));

        // commit is used instead of commitNow because a transaction added to the back stack cannot
        // be committed now; the looper drain then applies it.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        host.getSupportFragmentManager().popBackStackImmediate();
        // After the pop, the categories list must hold its rows again rather than an empty
        // adapter.
        assertTrue(((RecyclerView) host.findViewById(R.id.rvCategories)).getAdapter().getItemCount() > 0);
        // The rows' courses asked for again have all come back (four rows; the first row's refresh,
        // which brings its own loader, is not counted).
        Field answers = NewCourseFragment.class.getDeclaredField("apiCallCount");
        answers.setAccessible(true);
        assertTrue(TestBackend.waitFor(() -> {
            try {
                // Exactly four: a count that passes four before being seen would never match, so
                // extra row requests fail the test.
                return answers.getInt(home) == 4;
            } catch (IllegalAccessException e) {
                // The checked reflective exception is rethrown as an AssertionError because the
                // supplier cannot throw it.
                throw new AssertionError(e);
            }
        }));
    }

    /** The course list opened from the home's search icon shows its courses each time (its pages are its own). */
    @Test
    public void theCourseListShowsItsCoursesEachTimeItOpens() throws Exception {
        backend.logIn("alex@example.com", "guitar123");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The content view is a FrameLayout with the R.id.container id, so fragments placed into
        // that id have somewhere to go.
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.container);
        host.setContentView(container);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, new NewCourseFragment()).commitNow();
        // Two visits: the second shows the list filled again after the first was left through the
        // back arrow.
        for (int visit = 0; visit < 2; visit++) {
            host.findViewById(R.id.ivSearch).performClick();
            assertTrue(TestBackend.waitFor(Duration.ofMillis(100), () -> {
                RecyclerView courses = host.findViewById(R.id.rv_course_browse);
                // isShown requires the list to be visible on screen, not just present in the view
                // tree.
                return courses != null && courses.isShown() && courses.getAdapter() != null && courses.getAdapter().getItemCount() > 0;
            }));
            host.findViewById(R.id.back_arrow).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
