/*
 * Walks from a curator's profile to a course's details screen. The profile is opened with a
 * curator id, waits for its course list to reach two rows, and its first row is clicked. The
 * intent the profile starts is then replayed into CourseDetailsActivity, which must fill its
 * chapter list from the server.
 */
package com.nortaza.courses.curatorprofile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.courses.details.CourseDetailsActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A curator's profile screen, opened with the curator's id, lists the courses; a course opens its details screen, filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class CuratorProfileActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aCourseOfTheProfileOpensItsDetails() throws Exception {
        // Logging in before the activity is built means the profile's first request already
        // carries the session.
        backend.logIn("alex@example.com", "guitar123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CuratorProfileActivity.class)
                .putExtra("curator_id", "5c1000000000000000000001");
        CuratorProfileActivity profile = Robolectric.buildActivity(CuratorProfileActivity.class, open).setup().get();
        RecyclerView courses = profile.findViewById(R.id.rvCourses);
        // The row count is only checked through waitFor, because the list is filled when the
        // network reply arrives.
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100), () -> courses.getAdapter().getItemCount() == 2));
        // An exact 1080 by 400 measure and layout creates the view holders, so
        // findViewHolderForAdapterPosition(0) returns a row and not null.
        courses.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        courses.layout(0, 0, 1080, 400);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();

        // "Guitar from Zero": its two chapters come with the details from the server.
        Intent next = shadowOf(profile).getNextStartedActivity();
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, next).setup().get();
        RecyclerView chapters = details.findViewById(R.id.rvChapters);
        // Two chapters must arrive for the clicked course.
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100), () -> chapters.getAdapter().getItemCount() == 2));
    }
}
