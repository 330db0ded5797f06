/*
 * Opens the course details fragment in a BaseActivity against the TestBackend rule, logging in
 * before each test, and checks what the screen causes on the server. Each test first puts the
 * server into a state through backend.call, fetches the course through ApiClient as the browse
 * list does, then adds the fragment with commitNow. Replies arrive asynchronously, so waitFor
 * polls a condition instead of draining the looper once. The first test rates the course and then
 * tries to buy it; the second makes the user a subscriber and sends the course's resources by
 * email.
 */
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
import com.nortaza.app.TestBackend;
import com.nortaza.courses.CourseRatingDialog;
import com.nortaza.courses.details.AdditionalResourcesDialog;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.utils.SharedPreferenceHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A course's details after a fifth of it is watched ask for a rating that reaches the reviews; buying through billing stays unpaid; a subscriber has its resources mailed. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsFragmentTest {

    /**
     * Id of the course found by searching Folk; the progress, reviews and course paths below are
     * built from it.
     */
    private static final String FOLK = "61d100000000000000000003";
    @Rule
    public final TestBackend backend = new TestBackend().withTestCalls();
    private BaseActivity host;

    @Before
    public void logIn() throws Exception {
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        backend.logIn("alex@example.com", "guitar123");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Asserts on TestBackend.waitFor's result, so a condition that never becomes true fails
        // the test instead of passing silently.
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100), done));
    }

    @Test
    public void ratingAfterProgressIsSavedAndBuyingStaysUnpaid() throws Exception {
        // Marks one lesson of the course as 25 percent done for this user; 25 is above a fifth
        // (20), which is what lets the rating dialog appear once the details open.
        backend.call("POST", "marketplace/users/" + SharedPreferenceHelper.getUserId(host) + "/lessons/6b1000000000000000000006",
                "{\"courseId\":\"" + FOLK + "\",\"percentCompleted\":25}");
        // The course as the browse list hands it over.
        CourseData course = ApiClient.getApiInterface().getCourses(SharedPreferenceHelper.getAuthToken(host),
                java.util.Collections.singletonMap("searchText", "Folk")).execute().body().getData().getCourses().get(0);
        CourseDetailsFragment details = new CourseDetailsFragment(course, "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commitNow();

        // The dialog appears only after network replies, so it is polled for instead of checked
        // right after commitNow.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CourseRatingDialog);
        Dialog rating = ShadowDialog.getLatestDialog();
        // The review check below expects "rating":5, so this star must be the one that gives five.
        rating.findViewById(R.id.iv_star_green).performClick();
        ((EditText) rating.findViewById(R.id.etFeedBack)).setText("Clear and friendly");
        rating.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> {
            try {
                // An exception from the call counts as false, so a failed request just means
                // trying again on the next poll.
                return backend.call("GET", "marketplace/courses/" + FOLK + "/reviews", null).contains("\"rating\":5");
            } catch (Exception e) {
                return false;
            }
        });

        // Toasts from the rating flow are cleared first, so the next non-null toast can only come
        // from the buy click.
        ShadowToast.reset();
        details.getView().findViewById(R.id.btnBuyNow).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Whatever the billing flow reported, the server must still list the course as not
        // purchased.
        assertTrue(backend.call("GET", "marketplace/courses/" + FOLK, null).contains("\"purchased\":false"));
    }

    @Test
    public void aSubscriberHasTheCourseResourcesMailed() throws Exception {
        // The relative path steps out of the API base to the test subscription endpoint and makes
        // this account an active subscriber.
        backend.call("POST", "../test/subscription", "{\"email\":\"alex@example.com\",\"active\":true}");
        SharedPreferenceHelper.setEmailVerified(true, host);
        CourseData course = ApiClient.getApiInterface().getCourses(SharedPreferenceHelper.getAuthToken(host),
                java.util.Collections.singletonMap("searchText", "Zero")).execute().body().getData().getCourses().get(0);
        CourseDetailsFragment details = new CourseDetailsFragment(course, "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commitNow();
        // The chapter list filling with its two chapters shows the course has loaded; only then is
        // the download icon's visibility meaningful.
        waitFor(() -> details.rvChapters.getAdapter() != null && details.rvChapters.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, details.imgDownload.getVisibility());
        details.imgDownload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Several dialogs may have been shown, so the resources dialog is picked by its type
        // instead of taking the latest one.
        Dialog resources = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdditionalResourcesDialog).findFirst().get();
        ((EditText) resources.findViewById(R.id.etEmail)).setText("alex@example.com");
        resources.findViewById(R.id.btnSend).performClick();
        // It closes once the server has mailed the resources.
        waitFor(() -> !resources.isShowing());
    }
}
