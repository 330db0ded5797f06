/*
 * Logs in through TestBackend before each test, opens NewLessonActivity and reads its lesson list
 * once the RecyclerView has laid out at least three rows. The first test checks the rows, then
 * checks that tapping row 0 starts VideoViewActivityNew with lesson 101 and its JSON URL. It also
 * checks that the video screen, built from that intent, sends an LED command to the connected
 * board. The second test records 50 percent completion for lesson 101 through the API first, so
 * tapping the same row shows the resume dialog, whose resume button then leads to the video
 * screen.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.models.LessonInfo;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.SharedPreferenceHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legacy lessons list from the backend stand-in, a lesson row opening its video screen, and the resume offer. */
@RunWith(RobolectricTestRunner.class)
public class NewLessonActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend().withLatestVersion();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        // Runs before each test, so both screens start logged in as this account.
        backend.logIn("alex@example.com", "guitar123");
    }

    /**
     * Returns the lesson list once it shows at least three rows. The adapter arrives
     * asynchronously, so each poll measures and lays the list out in a 1000 by 2000 frame; without
     * the layout the RecyclerView creates no child rows and getChildCount stays 0.
     */
    private static RecyclerView lessons(NewLessonActivity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.parent_recycler);
        TestBackend.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getAdapter() != null && list.getChildCount() >= 3;
        });
        return list;
    }

    @Test
    public void listsTheGuitarLessonsAndARowOpensItsVideo() throws Exception {
        SharedPreferenceHelper.setAllowBluetoothAccess(false, app);
        NewLessonActivity screen = Robolectric.buildActivity(NewLessonActivity.class).setup().get();
        RecyclerView list = lessons(screen);
        // Exactly three lessons are listed; row 1's title is checked, and row 0 is the one tapped.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("First chords", ((TextView) list.getChildAt(1).findViewById(R.id.lesson_title)).getText().toString());

        list.getChildAt(0).findViewById(R.id.lesson_layout).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoViewActivityNew.class.getName(), video.getComponent().getClassName());
        // The lesson travels as a serializable extra; 101 is row 0's lesson, the same id the
        // resume test updates.
        assertEquals(101, ((LessonInfo) video.getSerializableExtra("lesson")).lessonId);
        assertEquals(backend.baseUrl() + "files/fz/lesson-holding.json", video.getStringExtra("youtube_json_url"));

        // It plays with its LED data (4 s: fret 1 of string 0 in green).
        LEDBLELib.getInstance().connect(LEDBLELib.BOARD_ADDRESS);
        // Built from the very intent the tap produced, so the video screen sees the same extras;
        // the board was connected just before, so it has a board to send to.
        Robolectric.buildActivity(VideoViewActivityNew.class, video).create().start().resume();
        assertTrue(VideoViewActivityTest.boardGets("set 1 0 0 255 0 9 1"));
        // Leaves no board connected for the next test.
        LEDBLELib.getInstance().disconnect();
    }

    @Test
    public void aHalfWatchedLessonOffersToResumeWhereItStopped() throws Exception {
        // The progress the video screen saves on leaving: half of the 185 s lesson.
        ApiClient.getApiInterface().updateLessonCompletion(SharedPreferenceHelper.getAuthToken(app), "101", "partiallycompleted", "50").execute();
        // The progress is stored before the screen opens, so the list it loads already carries it;
        // 50 percent of 185 s is 92.5 s, shown below as 01:32, which is 92 s.
        SharedPreferenceHelper.setAllowBluetoothAccess(false, app);
        NewLessonActivity screen = Robolectric.buildActivity(NewLessonActivity.class).setup().get();
        lessons(screen).getChildAt(0).findViewById(R.id.lesson_layout).performClick();
        // Runs the dialog fragment's pending work so its view exists before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        TextView resume = screen.getSupportFragmentManager().findFragmentByTag("resume-lesson-dialog").getView().findViewById(R.id.dialog_resume_resume);
        assertEquals(app.getString(R.string.dialogue_resume) + " 01:32", resume.getText().toString());

        // Choosing resume still leads to the video screen.
        resume.performClick();
        assertEquals(VideoViewActivityNew.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
