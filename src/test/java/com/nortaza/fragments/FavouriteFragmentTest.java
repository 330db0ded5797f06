/*
 * Covers the favourites page in three situations. A favourite stored in preferences is listed
 * while offline, and tapping its heart once the network is back removes it on the server, which
 * backend.call reads back. An unfavourite broadcast arriving over an empty page keeps the no-data
 * view. A row tapped and then left before it opens starts no activity.
 */
package com.nortaza.fragments;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.app.TestBackend;
import com.nortaza.models.SingleSongModel;
import com.nortaza.utils.SharedPreferenceHelper;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The favourites page of the songs tab. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {

    /**
     * Song id stored locally and then looked for in the server's favourites list.
     */
    private static final String SONG = "5f1000000000000000000002";
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aStoredFavouriteOpenedOfflineIsUnfavouritedOnceBackOnline() throws Exception {
        backend.logIn("alex@example.com", "guitar123");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SingleSongModel song = new SingleSongModel();
        song.songId = SONG;
        song.songName = "Campfire";
        song.artistName = "Maya Lind";
        ArrayList<SingleSongModel> stored = new ArrayList<>();
        stored.add(song);
        // Favourites saved in preferences are what the page lists while offline.
        SharedPreferenceHelper.setFavoriteSongs(stored, host);
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once the page has been created
        // offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FavouriteFragment()).commitNow();

        // The network is restored before the tap, so the unfavourite goes to the server.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        RecyclerView list = host.findViewById(R.id.recycler_songs);
        // An exact measure and layout make the list create the holder for row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fav_image_view).performClick();
        // Polls the server's favourites until the song id is gone; a failing call counts as not
        // yet.
        assertTrue(TestBackend.waitFor(() -> {
            try {
                return !backend.call("GET", "users/getFavourites", null).contains(SONG);
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void anUnfavouriteFromThePlayerOverAnEmptyListKeepsThePage() throws Exception {
        // This account ends on the page's no-data view, which the wait below checks.
        backend.logIn("jordan@example.com", "strum2024");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FavouriteFragment()).commitNow();
        assertTrue(TestBackend.waitFor(() -> host.findViewById(R.id.no_data).getVisibility() == View.VISIBLE));
        // The isFavourite action with the flag false unfavourites a song that the empty page does
        // not hold.
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("isFavourite").putExtra("isFavourite", false).putExtra("song_id", SONG));
        shadowOf(Looper.getMainLooper()).idle();
        // isShown also needs the view attached with visible ancestors, so the page itself stayed.
        assertTrue(host.findViewById(R.id.no_data).isShown());
    }

    @Test
    public void aSongLeftBeforeItOpensOpensNothing() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SingleSongModel song = new SingleSongModel();
        song.songId = SONG;
        song.songName = "Campfire";
        ArrayList<SingleSongModel> stored = new ArrayList<>();
        stored.add(song);
        SharedPreferenceHelper.setFavoriteSongs(stored, host);
        // Offline, so the page lists the stored favourite.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FavouriteFragment page = new FavouriteFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_songs);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click schedules the opening; removing the page at once leaves that opening
        // without its page.
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Three simulated seconds let any pending opening run before the check that nothing
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
