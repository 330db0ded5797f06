/*
 * Drives the premium-videos list and its player through a host screen, against a backend rule with
 * its test calls switched on. Each test logs in with logIn, which for a subscriber also posts to
 * the server's test subscription path. It then opens a list with openVideos, which waits until two
 * rows are bound. The row and firstComment helpers lay lists out at fixed sizes so their view
 * holders exist for clicks to reach. openHost runs before each test and fills the screen and host
 * fields that every test shares, along with the SDK set-up and the stored popup background the
 * dialogs read.
 */
package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LED.blelib.LEDBLELib;
import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.app.TestBackend;
import com.nortaza.premiumsongs.player.PremiumSongPlayerActivity;
import com.nortaza.utils.SharedPreferenceHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A song's premium videos against the backend stand-in: a subscriber likes, comments and plays with the lights; a guest meets the guest dialog. */
@RunWith(RobolectricTestRunner.class)
public class PremiumSongsFragmentTest {

    /**
     * Song id whose premium videos most tests open; openVideos expects two of them.
     */
    private static final String CAMPFIRE = "5f1000000000000000000004";
    /**
     * Opened with the curator flag set, so the list holds that curator's videos instead of a
     * song's.
     */
    private static final String MAYA = "5c1000000000000000000001";
    /**
     * logIn's subscription post targets a test path on this same server, which the test calls
     * switched on here serve.
     */
    @Rule
    public final TestBackend backend = new TestBackend().withTestCalls();
    /**
     * Kept beside host so a test can drive the screen's lifecycle, as
     * aPreviewLeftBeforeItOpensOpensNothing destroys it.
     */
    private ActivityController<BaseActivity> screen;
    private BaseActivity host;

    @Before
    public void openHost() {
        // A fresh host for each test; the SDK and the popup background below must be in place
        // before any fragment that shows a paywall dialog opens.
        screen = Robolectric.buildActivity(BaseActivity.class).setup();
        host = screen.get();
        // As its content provider does when the app starts.
        FacebookSdk.sdkInitialize(host.getApplicationContext());
        // The paywall dialogs' background, as the tab screen stores it when the app starts.
        SharedPreferenceHelper.saveSubscriptionPopupBgImg(host, List.of("android.resource://com.nortaza/" + R.drawable.bg_popup));
    }

    /**
     * When subscriber is false this is a plain login; when true the account is also marked active
     * on the server, and the test fails unless that call answers 200.
     */
    private void logIn(String email, String password, boolean subscriber) throws Exception {
        backend.logIn(email, password);
        if (subscriber) {
            // The test path sits beside the versioned API: the v5/ part of the base URL is
            // replaced, so a base ending in /v5/ becomes one ending in /test/subscription.
            HttpURLConnection set = (HttpURLConnection) new URL(backend.baseUrl().replace("v5/", "test/subscription")).openConnection();
            set.setRequestMethod("POST");
            set.setDoOutput(true);
            set.setRequestProperty("Content-Type", "application/json");
            // The email is fixed, so subscriber mode only takes effect for the account logged in
            // with that same address.
            set.getOutputStream().write("{\"email\":\"alex@example.com\",\"active\":true}".getBytes(StandardCharsets.UTF_8));
            assertEquals(200, set.getResponseCode());
        }
    }

    /** A song's or a curator's videos, opened over what is shown as the app's screens open them. */
    private RecyclerView openVideos(String id, boolean curator) throws Exception {
        // A replace added to the back stack pushes the list the way the app's screens do;
        // executePendingTransactions makes the commit take effect before the views are looked up.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PremiumSongsFragment(id, curator, false)).addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = host.findViewById(R.id.rvPremiumSongs);
        // The rows come from the network, so the list is returned only once both are bound.
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100), () -> list.getAdapter().getItemCount() == 2));
        return list;
    }

    /**
     * RecyclerView creates holders only during layout, so the list is measured and laid out at an
     * exact 1080 by 4000 first; without that, findViewHolderForAdapterPosition can return null and
     * itemView throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View firstComment(View row) {
        RecyclerView comments = row.findViewById(R.id.rvComments);
        // Raw sizes passed as measure specs carry a zero mode, UNSPECIFIED, so the nested list
        // sizes to its content; the layout that follows still creates its holders.
        comments.measure(1080, 1920);
        comments.layout(0, 0, 1080, 1920);
        return comments.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aSubscriberLikesCommentsAndPlaysWithTheLights() throws Exception {
        logIn("alex@example.com", "guitar123", true);
        RecyclerView list = openVideos(CAMPFIRE, false);
        // The row is looked up again before each action because rebinding can replace its views.
        row(list, 0).findViewById(R.id.imgLike).performClick();
        EditText comment = row(list, 0).findViewById(R.id.etComment);
        comment.setText("Nice shuffle");
        // IME_ACTION_DONE is how the field submits the comment.
        comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The posted comment is awaited as the first one shown.
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100),
                () -> "Nice shuffle".equals(((TextView) firstComment(row(list, 0)).findViewById(R.id.tvReviewDesc)).getText().toString())));
        // The helpful mark is offered until the user has voted.
        assertEquals(View.VISIBLE, firstComment(row(list, 0)).findViewById(R.id.layoutUpdateHelpful).getVisibility());
        // Answering yes marks the comment helpful; the mark then hides.
        firstComment(row(list, 0)).findViewById(R.id.tvYes).performClick();
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100), () -> firstComment(row(list, 0)).findViewById(R.id.layoutUpdateHelpful).getVisibility() == View.GONE));
        // What the server keeps: the like and the comment, as a new visit reads them.
        HttpURLConnection visit = (HttpURLConnection) new URL(backend.baseUrl() + "premiumSong/" + CAMPFIRE).openConnection();
        // The stored token makes the server answer for this user, so isLike and isHelpFull reflect
        // the actions above.
        visit.setRequestProperty("authorization", SharedPreferenceHelper.getAuthToken(host));
        String again = new String(visit.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Four is the count expected once the new comment is included; the response text is the
        // failure message.
        assertTrue(again, again.contains("\"isLike\":true") && again.contains("\"commentCount\":4") && again.contains("\"isHelpFull\":true"));

        // The BLE library's singleton is connected to its board address so the player has a board
        // to send light commands to, which getCommands records.
        LEDBLELib board = LEDBLELib.getInstance();
        board.connect(LEDBLELib.BOARD_ADDRESS);
        // The player as the list opens it for a subscriber (PremiumSongsFragment.startPlayer).
        SharedPreferenceHelper.setIsUserType(host, "Subscribed");
        // The player reads a song id and a song name from these extras.
        Intent open = new Intent(host, PremiumSongPlayerActivity.class).putExtra("song_id", "5d1000000000000000000002").putExtra("song_name", "Campfire Blues shuffle");
        PremiumSongPlayerActivity player = Robolectric.buildActivity(PremiumSongPlayerActivity.class, open).setup().get();
        PlayerView video = player.findViewById(R.id.exoplayer);
        // Play is only pressed once the player has prepared and reached STATE_READY.
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100),
                () -> video.getPlayer() != null && video.getPlayer().getPlaybackState() == Player.STATE_READY));
        // Commands sent before play are counted so that only those caused by playback are
        // measured.
        int before = board.getCommands().size();
        player.findViewById(R.id.exo_play).performClick();
        // Idling the main looper for 320 simulated seconds runs the video and every light timer on
        // the way; it must be long enough to reach STATE_ENDED, which the last assertion checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(320));
        assertTrue(board.getCommands().size() > before);
        assertEquals(Player.STATE_ENDED, video.getPlayer().getPlaybackState());
    }

    /** The free trial asked for on a video is refused (trials stay unpaid): the refusal shows and the list stays. */
    @Test
    public void aTrialAskedForIsRefused() throws Exception {
        // Not a subscriber, so the like leads to the paywall instead.
        logIn("alex@example.com", "guitar123", false);
        // As the tab screen stores them from the profile.
        SharedPreferenceHelper.setIsSubscribe(false, host);
        // With the trial not yet redeemed, the dialog offers the free-trial button that the test
        // clicks.
        SharedPreferenceHelper.setTrailRedeemed(false, host);
        RecyclerView list = openVideos(CAMPFIRE, false);
        row(list, 0).findViewById(R.id.imgLike).performClick();
        // The dialog is posted to the main looper, so the looper is idled before the latest dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_free_trial).performClick();
        // The refusal shows as the generic unknown-error toast.
        assertTrue(TestBackend.waitFor(() -> host.getString(R.string.unknown_error).equals(ShadowToast.getTextOfLatestToast())));
        // isShown requires the list and its ancestors to be visible and attached, so the page was
        // not replaced.
        assertTrue(list.isShown());
    }

    @Test
    public void aGuestGetsTheGuestDialog() throws Exception {
        logIn("guest@demo.example", "GUEST_PASSWORD", false);
        // Marking the login as a guest is what sends the like to the guest dialog instead of the
        // paywall.
        SharedPreferenceHelper.setloginTypeGuestOrNot(true, host);
        RecyclerView list = openVideos(CAMPFIRE, false);
        row(list, 0).findViewById(R.id.imgLike).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The guest dialog is a fragment added under the tag GuestUserDialog.
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("GuestUserDialog"));
    }

    @Test
    public void aSecondListShowsItsVideosAndASubscriberTheExtras() throws Exception {
        logIn("alex@example.com", "guitar123", true);
        // The profile as the home fetches it, which keeps the subscription state.
        host.getUserProfileData(status -> { });
        // The extras checked below depend on the subscription flag that this fetch stores.
        assertTrue(TestBackend.waitFor(() -> SharedPreferenceHelper.getUserSub(host)));
        // A first list is opened so the curator's list replaces it, covering one list opened over
        // another.
        openVideos(CAMPFIRE, false);
        RecyclerView list = openVideos(MAYA, true);
        // The play button appears only once the row has bound its video, which can lag behind the
        // row count.
        assertTrue(TestBackend.waitFor(() -> row(list, 0).findViewById(R.id.playButton) != null));
        View first = row(list, 0);
        first.findViewById(R.id.layotOpenComment).performClick();
        // For a subscriber, opening the comment area also shows the download option.
        assertEquals(View.VISIBLE, first.findViewById(R.id.layotOpenDownload).getVisibility());
    }

    @Test
    public void aGuestsPreviewIsWatchedOnlyWhileItsPlayerLives() throws Exception {
        logIn("guest@demo.example", "GUEST_PASSWORD", false);
        // The GUEST user type puts the player into the preview mode this test covers.
        SharedPreferenceHelper.setIsUserType(host, "GUEST");
        Intent open = new Intent(host, PremiumSongPlayerActivity.class).putExtra("song_id", "5d1000000000000000000002").putExtra("song_name", "Campfire Blues shuffle");
        ActivityController<PremiumSongPlayerActivity> player = Robolectric.buildActivity(PremiumSongPlayerActivity.class, open).setup();
        PlayerView video = player.get().findViewById(R.id.exoplayer);
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100), () -> video.getPlayer() != null));
        // Leaving the app and coming back builds the player again.
        player.pause().resume().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten idle seconds later nothing may remain queued on the main looper, so no preview timer
        // has outlived the destroyed player.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aPreviewLeftBeforeItOpensOpensNothing() throws Exception {
        // Neither a subscriber nor a guest.
        logIn("alex@example.com", "guitar123", false);
        RecyclerView list = openVideos(CAMPFIRE, false);
        assertTrue(TestBackend.waitFor(() -> row(list, 0).findViewById(R.id.playButton) != null));
        // The player opens from a timer's thread, where a crash takes the app down.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The current handler is saved and restored in finally so later tests keep it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A crash on any thread without its own handler lands in the list instead of ending the
        // run.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            row(list, 0).findViewById(R.id.playButton).performClick();
            // The screen is destroyed right after the click, and the 3 seconds of real sleep let
            // the timer fire on its own thread against the gone screen.
            screen.pause().stop().destroy();
            Thread.sleep(3000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // An empty list means the timer opened nothing and threw nothing.
        assertEquals(List.of(), crashes);
    }
}
