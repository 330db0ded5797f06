/*
 * Runs NewSongsActivity against a TestBackend whose handler serves song s1, its FZ frame file, and
 * the rate and favourite calls, recording every request as its path followed by its decoded body.
 * Before each test it sets a fixed token and speed 1 and connects the LED board, then disconnects
 * afterwards. awaitRequest joins the server thread and the main looper: it polls the request log,
 * then idles the looper so the response callbacks have run. The tests check the timed board
 * commands, the rating and favourite round trips and their broadcasts, the rating prompt after
 * five top ratings, and the undo of a refused favourite.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.LED.blelib.LEDBLELib;
import com.nortaza.app.TestBackend;
import com.nortaza.dialogs.RatingDialog;
import com.nortaza.models.SingleSongModel;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.ratingutility.RatingTriggerUtils;
import com.nortaza.utils.ratingutility.RatingsTriggerPreferencesHelper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The song player loads a song's FZ frames, lights them on the board in time at the saved speed, and sends rating and favourite; it is the last played, and feeds the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class NewSongsActivityTest {

    /**
     * Written on the server thread and read on the test thread, hence a thread-safe list; entries
     * look like "/v5/songs/rateSong songId=s1&rating=3".
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * The status the favSong route answers with; volatile because the handler reads it on the
     * server thread after the test thread sets it.
     */
    private volatile int favouriteStatus = 200;
    @Rule
    public final TestBackend backend = new TestBackend(exchange -> {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // The body is URL-decoded so form fields can be compared as plain text.
        requests.add(path + " " + URLDecoder.decode(body, "UTF-8"));
        int status = 200;
        String out;
        if (path.endsWith("/songs/s1")) {
            // fzfJsonUrl is built by swapping "/v5/" in baseUrl for the frame file path; the
            // replacement also carries the closing quote and comma, so the JSON is well formed
            // only when baseUrl contains "/v5/".
            out = "{\"success\":1,\"data\":{\"songId\":\"s1\",\"songName\":\"Greensleeves\",\"artistName\":\"Folk\",\"songVersion\":1,"
                    + "\"avgRating\":4.0,\"bpm\":100,\"songTrackType\":[\"guitar\"],\"fzfJsonUrl\":\"" + this.backend.baseUrl().replace("/v5/", "/files/fz/s1.json\",")
                    + "\"guitarTrackNames\":[{\"originalGuitarTrackName\":\"G\",\"changedGuitarTrackName\":\"Lead\"}]}}";
        } else if (path.endsWith("/files/fz/s1.json")) {
            // Three frames keyed by start time in milliseconds, 750 ms apart; the commands checked
            // in the first test come from them.
            out = "{\"0\":[{\"data\":[1,3,0,0,0,255]}],\"750\":[{\"data\":[1,2,3,0,255,0]}],\"1500\":[{\"data\":[8,1,0,255,0,0]}]}";
        } else if (path.endsWith("/songs/rateSong")) {
            out = "{\"success\":1,\"data\":{\"rating\":3.5}}";
        } else {
            // favSong answers with favouriteStatus so a test can make the server refuse it; any
            // other path gets 404.
            status = path.endsWith("/songs/favSong") ? favouriteStatus : 404;
            out = "{\"success\":1}";
        }
        TestBackend.reply(exchange, status, out);
    });

    @Before
    public void logInAndConnect() {
        // A fixed token is enough: this handler never looks at it.
        SharedPreferenceHelper.setAuthToken("token-1", RuntimeEnvironment.getApplication());
        // As LoginActivity stores the account's playback_speed 1.
        SharedPreferenceHelper.setSongSpeed(1, RuntimeEnvironment.getApplication());
        // The idle runs whatever the connect queued on the main looper before any test begins.
        LEDBLELib.getInstance().connect(LEDBLELib.BOARD_ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void disconnect() {
        // Runs even when a test fails, so the board is free for the next one.
        LEDBLELib.getInstance().disconnect();
    }

    /** Waits for the request to the given path and returns it ("path body"). */
    private String awaitRequest(String path) throws InterruptedException {
        TestBackend.waitFor(() -> requests.stream().anyMatch(request -> request.startsWith(path + " ")));
        // The request is logged on arrival, before the reply is sent and handled; the short sleep
        // and the idle give the app time to process the response on the main thread.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first match, or null; the trailing space stops one path from matching a
        // longer path that starts with it.
        return requests.stream().filter(request -> request.startsWith(path + " ")).findFirst().orElse(null);
    }

    private NewSongsActivity openSong() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSongsActivity.class).putExtra("song_id", "s1");
        NewSongsActivity screen = Robolectric.buildActivity(NewSongsActivity.class, intent).setup().get();
        // The frame URL comes from the song details, so once the frame file is requested the
        // details have already been answered.
        awaitRequest("/files/fz/s1.json");
        return screen;
    }

    /**
     * The most recent board command; throws an index error if none has been sent.
     */
    private static String lastCommand() {
        List<String> commands = LEDBLELib.getInstance().getCommands();
        return commands.get(commands.size() - 1);
    }

    @Test
    public void playsTheFramesOnTheBoardAndSendsRatingAndFavourite() throws Exception {
        SingleSongModel played = new SingleSongModel();
        played.songId = "s0";
        played.songTrackType = new ArrayList<>();
        // Seeds one earlier song, so opening s1 must add it after s0, at index 1.
        SharedPreferenceHelper.setRecentSongs(new ArrayList<>(List.of(played)), RuntimeEnvironment.getApplication());
        List<Intent> broadcasts = new ArrayList<>();
        IntentFilter filter = new IntentFilter("new_rating");
        filter.addAction("isFavourite");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        NewSongsActivity screen = openSong();
        assertEquals("Greensleeves", screen.mSongTitle.getText().toString());
        assertEquals("s1", SharedPreferenceHelper.getRecentSongs(screen).get(1).songId);
        // The adapter holds two items beyond the frames, so 3 frames give a count of 5.
        assertEquals(3, screen.mNotesRecycler.getAdapter().getItemCount() - 2);

        screen.playCheckBox.setChecked(true);
        // Playback runs on the main looper's clock. The first command is checked after 3050 ms,
        // and each later 750 ms step matches the gap between frame keys 0, 750 and 1500, so each
        // check sees the frame just sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3050));
        assertEquals("set 0 3 0 0 255 9 1", lastCommand());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        assertEquals("set 3 2 0 255 0 9 1", lastCommand());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        assertEquals("set_across 1 255 0 0 9 0", lastCommand());
        // 1100 ms after the last frame, the play box has unchecked itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(screen.playCheckBox.isChecked());

        screen.mThreeStar.performClick();
        // Three stars send rating=3; the screen then shows the server's 3.5, not the star chosen.
        assertEquals("/v5/songs/rateSong songId=s1&rating=3", awaitRequest("/v5/songs/rateSong"));
        assertEquals("3.5", screen.mVersionRating.getText().toString());
        // The stars up to the chosen one are checked, and those above it are not.
        assertTrue(screen.mOneStar.isChecked() && screen.mThreeStar.isChecked() && !screen.mFourStar.isChecked());
        // Broadcast 0 is the rating and broadcast 1 the favourite, so the order of the two taps
        // matters.
        assertEquals(3.5, broadcasts.get(0).getDoubleExtra("song_rating", 0), 0);

        screen.mFavourite.performClick();
        assertEquals("/v5/songs/favSong songId=s1&favourite=true", awaitRequest("/v5/songs/favSong"));
        // The favourite is stored locally as well as sent.
        assertTrue(SharedPreferenceHelper.songIsFavourite(screen, "s1"));
        assertTrue(broadcasts.get(1).getBooleanExtra("isFavourite", false));
        assertEquals("s1", broadcasts.get(1).getStringExtra("song_id"));
    }

    @Test
    public void fiveTopRatingsBringTheRatingPromptOnTheNextScreen() throws Exception {
        // Moves the recorded app start ten seconds back before the screen opens; the rating
        // trigger reads this time.
        RatingsTriggerPreferencesHelper.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("app_start_time", System.currentTimeMillis() - 10_000).commit();
        NewSongsActivity screen = openSong();
        for (int i = 0; i < 5; i++) {
            screen.mFiveStar.performClick();
        }
        // Rating requests are asynchronous, so the count is polled rather than read once.
        assertTrue(TestBackend.waitFor(() -> RatingTriggerUtils.isSongMaxRatingCountCompleted(screen)));
        // The prompt is checked on the next screen opened, not on the song screen.
        Robolectric.buildActivity(HelpActivity.class).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof RatingDialog && prompt.isShowing());
    }

    @Test
    public void aRefusedFavouriteIsUndone() throws Exception {
        // Set before the screen opens; the handler reads it when the favourite request arrives.
        favouriteStatus = 500;
        NewSongsActivity screen = openSong();
        screen.mFavourite.performClick();
        awaitRequest("/v5/songs/favSong");
        // After the 500, the checkbox is unchecked again and nothing is stored.
        assertFalse(screen.mFavourite.isChecked());
        assertFalse(SharedPreferenceHelper.songIsFavourite(screen, "s1"));
    }
}
