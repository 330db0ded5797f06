/*
 * Exercises the artist song list and the player against the backend rule, with the user logged in
 * before every test. The first test hosts SongsListFragment, lets it load, then taps the first
 * row's favourite twice and reads the server's favourites through ApiClient after each tap. It
 * then broadcasts a player-side favourite and rebinds rows to see which one changes. The second
 * test starts from the favourites page, opens the player for another song, rates it and
 * unfavourites it, and checks the rating on screen, the rating on the server and the favourites
 * count. Each step that waits on a reply is followed by settle().
 */
package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.NewSongsActivity;
import com.nortaza.app.TestBackend;
import com.nortaza.fragments.FavouriteFragment;
import com.nortaza.models.FavoriteModel;
import com.nortaza.network.ApiClient;
import com.nortaza.ormlite.DbSongsHelper;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An artist's songs from the backend stand-in: listed, kept in the songs database, and favourited and unfavourited; rated and unfavourited in the player. */
@RunWith(RobolectricTestRunner.class)
public class SongsListFragmentTest {

    /**
     * Id of the song expected in the first row; the test checks it in the local database, on the
     * server and in SharedPreferenceHelper.
     */
    private static final String RISING_SUN = "5f1000000000000000000001";
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Session token from the login in logIn(), reused by serverFavourites() and the rating check
     * so that those direct API calls act as the same user.
     */
    private String token;

    @Before
    public void logIn() throws Exception {
        token = backend.logIn("alex@example.com", "guitar123");
    }

    /**
     * Collects the song ids of the user's server-side favourites by making a blocking execute()
     * call, so it reads the server state directly and not what the screen shows.
     */
    private List<String> serverFavourites() throws Exception {
        List<String> ids = new ArrayList<>();
        // The call runs on the test thread. A null body fails the test with a NullPointerException
        // rather than returning an empty list.
        for (FavoriteModel favourite : ApiClient.getApiInterface().getFavorites(token, "8.3").execute().body().favoriteSongs) {
            ids.add(favourite.song.songId);
        }
        return ids;
    }

    /**
     * Sleeps 50 ms and then drains the main looper, 40 times in all, so that replies posted from
     * network threads for up to about two seconds are processed before the next assertion.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheArtistsSongsAndTogglesAFavourite() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SongsListFragment("Folk Traditional", "5e1000000000000000000001")).commitNow();
        // Without this pause the adapter would still be empty when the row count is checked.
        settle();

        RecyclerView rows = host.findViewById(R.id.songs_recycler);
        // Three songs, the two versions of Greensleeves shown as one row; each song is kept in nortazaSongs.db.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertNotNull(new DbSongsHelper(host).getSingleSongDao().queryForId(RISING_SUN));

        // Row 0 is the row for RISING_SUN, which is why the later checks look up that id.
        View favourite = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_songs_tab_iv_favourite);
        // The first tap must add the song both on the server and in the local favourite flag, and
        // both are checked.
        favourite.performClick();
        settle();
        assertTrue(serverFavourites().contains(RISING_SUN));
        assertTrue(SharedPreferenceHelper.songIsFavourite(host, RISING_SUN));

        // The same view is tapped again, so the control toggles: the second tap must remove the
        // song from both places.
        favourite.performClick();
        settle();
        assertFalse(serverFavourites().contains(RISING_SUN));
        assertFalse(SharedPreferenceHelper.songIsFavourite(host, RISING_SUN));

        // A favourite given in the player marks that song's row, not the row tapped last.
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("isFavourite")
                .putExtra("isFavourite", true).putExtra("song_id", "5f1000000000000000000002"));
        // The broadcast goes through LocalBroadcastManager with the "isFavourite" action and
        // extras, so the fragment's receiver is what updates the list.
        settle();
        assertFalse(favouriteShown(rows, 0));
        assertTrue(favouriteShown(rows, 1));
    }

    /** Whether the row at position shows its song as a favourite, the row bound as the list binds it. */
    private static boolean favouriteShown(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        // The favourite control is cast to CompoundButton, so its checked state is what stands for
        // "favourite".
        return ((CompoundButton) row.itemView.findViewById(R.id.item_songs_tab_iv_favourite)).isChecked();
    }

    @Test
    public void thePlayersRatingIsKeptAndItsFavouriteLeavesTheFavouritesPage() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FavouriteFragment()).commitNow();
        settle();
        RecyclerView favourites = host.findViewById(R.id.recycler_songs);
        // The favourites page starts with exactly one song from the backend's data. The final
        // check expects the player's unfavourite to take it to zero.
        assertEquals(1, favourites.getAdapter().getItemCount());

        String greensleeves = "5f1000000000000000000002";
        // The player is opened with only a "song_id" extra, the same key the broadcast in the
        // first test uses.
        NewSongsActivity player = Robolectric.buildActivity(NewSongsActivity.class,
                new Intent(host, NewSongsActivity.class).putExtra("song_id", greensleeves)).setup().get();
        settle();
        player.findViewById(R.id.four_star).performClick();
        settle();
        // The rating is shown with one decimal place, so four stars display as "4.0".
        assertEquals("4.0", ((TextView) player.findViewById(R.id.version_rating)).getText().toString());
        // The third argument is a zero tolerance, which makes this an exact floating-point
        // comparison of the server's stored user rating.
        assertEquals(4, ApiClient.getApiInterface().getSongDetails(token, greensleeves).execute().body().song.userRating, 0);

        // The favourites page in the first activity must drop the song without being reloaded by
        // the test, so the change has to reach it from the player.
        player.findViewById(R.id.favourite).performClick();
        settle();
        assertEquals(0, favourites.getAdapter().getItemCount());
    }
}
