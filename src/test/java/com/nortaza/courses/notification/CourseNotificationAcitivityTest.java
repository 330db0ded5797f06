/*
 * Tests CourseNotificationAcitivity against a backend handler that records marketplace requests as
 * "METHOD URI". It answers a PUT with a marked-as-read reply and any other request with a page of
 * two notifications, the first unread and the second read. The test sets the user id and the badge
 * count, opens the screen, checks the list request and the bold unread row, then clicks each row.
 * It checks which rows produce a PUT and how the badge count changes.
 */
package com.nortaza.courses.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.SingletonUitl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The inbox lists the user's notifications; opening an unread one marks it read on the server and lowers the badge. */
@RunWith(RobolectricTestRunner.class)
public class CourseNotificationAcitivityTest {

    /**
     * Filled on the backend's thread and read by the test after await(). Index order is arrival
     * order.
     */
    private final List<String> requests = new ArrayList<>();
    @Rule
    public final TestBackend backend = new TestBackend(exchange -> {
        // Only marketplace paths are recorded, so other traffic does not shift the indexes the
        // assertions use.
        if (exchange.getRequestURI().getPath().contains("/marketplace/")) {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        }
        // The answer is chosen only by HTTP method: any PUT is acknowledged and every other
        // request gets the same two-notification page with nextPage false.
        TestBackend.reply(exchange, 200, exchange.getRequestMethod().equals("PUT") ? "{\"success\":1,\"message\":\"Marked as read\"}"
                : "{\"success\":1,\"data\":{\"nextPage\":false,\"notifications\":["
                + "{\"notificationId\":\"n1\",\"title\":\"New course\",\"description\":\"Folk is out.\",\"dateTime\":\"2024-05-20T09:00:00.000Z\",\"isRead\":false},"
                + "{\"notificationId\":\"n2\",\"title\":\"Keep going\",\"description\":\"Halfway.\",\"dateTime\":\"2024-02-10T09:00:00.000Z\",\"isRead\":true}]}}");
    });

    @Before
    public void userId() {
        // commit() writes the user id synchronously, so "u1" is present before the screen builds
        // request paths from it.
        SharedPreferenceHelper.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("user_id", "u1").commit();
    }

    /**
     * Waits for the given number of recorded requests, allows 100 ms for the reply to be posted,
     * then idles the main looper. If the count is never reached, waitFor's result is ignored and
     * the wait simply ends.
     */
    private void await(int answers) throws InterruptedException {
        TestBackend.waitFor(() -> requests.size() >= answers);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingAnUnreadNotificationMarksItReadAndShowsIt() throws Exception {
        // The badge starts at 1 so that marking the single unread notification must bring it to 0.
        SingletonUitl.getInstance().setNotificationCount(1);
        CourseNotificationAcitivity screen = Robolectric.buildActivity(CourseNotificationAcitivity.class).setup().get();
        await(1);
        RecyclerView list = screen.findViewById(R.id.rv_notification);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The first request is the first page of 10 for user "u1".
        assertEquals("GET /v5/marketplace/users/u1/notifications?pageNo=1&limit=10", requests.get(0));
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        // The unread first row shows its title in bold.
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());

        // Clicking the unread row must send the read request, lower the badge and open a details
        // dialog.
        list.getChildAt(0).performClick();
        await(2);

        assertEquals("PUT /v5/marketplace/users/u1/notifications/n1/_read", requests.get(1));
        assertEquals(0, SingletonUitl.getInstance().getNotificationCount());
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals("Folk is out.", ((TextView) details.findViewById(R.id.tv_desc)).getText().toString());

        // A row already read only opens its details.
        list.getChildAt(1).performClick();
        // No fourth request is expected, so this wait runs out, and the count below confirms that
        // no PUT was sent for the read row.
        await(3);
        assertEquals(2, requests.size());
    }
}
