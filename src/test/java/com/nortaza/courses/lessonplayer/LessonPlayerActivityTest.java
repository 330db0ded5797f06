package com.nortaza.courses.lessonplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.LED.blelib.LEDBLELib;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortaza.R;
import com.nortaza.backend.BackendServer;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.courses.Lesson;
import com.nortaza.utils.SharedPreferenceHelper;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J19: a course lesson plays with the lights, its progress reaches the server, and a part-watched lesson offers to resume. */
@RunWith(RobolectricTestRunner.class)
public class LessonPlayerActivityTest {

    private static final String FOLK = "61d100000000000000000003";
    private static final String LESSON = "6b1000000000000000000006";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        Field cached = ApiClient.class.getDeclaredField("apiInterface");
        cached.setAccessible(true);
        cached.set(null, null);
        String token = ApiClient.getApiInterface().login("application/json",
                RequestBody.createLoginRequest("alex@example.com", "guitar123")).execute().headers().get("authorization");
        SharedPreferenceHelper.setAuthToken(token, RuntimeEnvironment.getApplication());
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

    /** The intent CourseDetailsFragment starts the player with, for the course's one lesson. */
    private static Intent lessonIntent(int playPercentage) {
        List<Lesson> lessons = new Gson().fromJson("[{\"lessonId\":\"" + LESSON + "\",\"title\":\"Alternating bass\",\"duration\":900,"
                + "\"isPreview\":true,\"playPercentage\":" + playPercentage + "}]", new TypeToken<List<Lesson>>() { }.getType());
        return new Intent(RuntimeEnvironment.getApplication(), LessonPlayerActivity.class)
                .putExtra("course_id", FOLK).putExtra("lesson_index", 0).putExtra("name", "Fingerstyle Folk")
                .putExtra("chapter_name", "Travis picking").putExtra("lesson_list", Parcels.wrap(lessons));
    }

    private String courseDetails() throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(server.baseUrl() + "marketplace/courses/" + FOLK).openConnection();
        get.setRequestProperty("authorization", SharedPreferenceHelper.getAuthToken(RuntimeEnvironment.getApplication()));
        return new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void playingLightsTheBoardAndSavesProgressThenResumeIsOffered() throws Exception {
        LEDBLELib board = LEDBLELib.getInstance();
        board.connect(LEDBLELib.BOARD_ADDRESS);
        LessonPlayerActivity screen = Robolectric.buildActivity(LessonPlayerActivity.class, lessonIntent(0)).setup().get();
        PlayerView video = screen.findViewById(R.id.player_view);
        waitFor(() -> video.getPlayer() != null && video.getPlayer().getPlaybackState() == Player.STATE_READY);
        int before = board.getCommands().size();
        video.getPlayer().setPlayWhenReady(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertTrue(board.getCommands().size() > before);

        screen.onBackPressed();
        // 300 s of the 900 s lesson: a third, as the next visit of the course reads it.
        waitFor(() -> {
            try {
                return courseDetails().contains("\"playPercentage\":33");
            } catch (Exception e) {
                return false;
            }
        });

        ShadowDialog.reset();
        Robolectric.buildActivity(LessonPlayerActivity.class, lessonIntent(33)).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ResumeLessonAertDialog);
    }
}
