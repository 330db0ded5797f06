/*
 * Checks that a course bookmarked on the server is listed by SavedCoursesFragment and that its
 * bookmark icon removes it. The bookmark is created through backend.call on the user's bookmarks
 * path. The fragment is hosted and triggered with onVisibile, its list is laid out, and the icon
 * is clicked. Removal is checked both in the adapter and in a fresh server read.
 */
package com.nortaza.courses.saved;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.app.TestBackend;
import com.nortaza.utils.SharedPreferenceHelper;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The saved page lists the user's bookmarked courses; its bookmark icon removes one on the server and from the list. */
@RunWith(RobolectricTestRunner.class)
public class SavedCoursesFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void bookmarkedCoursesAreListedAndCanBeRemoved() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        backend.logIn("alex@example.com", "guitar123");
        // The path uses the user id stored by the login, so the seeded bookmark belongs to the
        // same user the fragment asks for.
        String bookmarks = "marketplace/users/" + SharedPreferenceHelper.getUserId(host) + "/bookmarks";
        backend.call("POST", bookmarks, "{\"courseId\":\"61d100000000000000000003\"}");
        SavedCoursesFragment saved = new SavedCoursesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, saved).commitNow();
        // The fragment loads its list in this call, not when it is added.
        saved.onVisibile();
        RecyclerView list = host.findViewById(R.id.rv_saved_courses);
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100), () -> list.getAdapter().getItemCount() == 1));
        // An exact measure and layout creates the row's view holder, so position 0 can be read and
        // its bookmark icon clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Fingerstyle Folk", ((TextView) row.findViewById(R.id.tv_lesson_name)).getText().toString());

        // Only the bookmark icon is clicked, not the whole row.
        row.findViewById(R.id.img_bookmark).performClick();
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100), () -> list.getAdapter().getItemCount() == 0));
        // The server must also report an empty course list, so removal is not only a local list
        // change.
        assertTrue(backend.call("GET", bookmarks, null).contains("\"courses\":[]"));
    }
}
