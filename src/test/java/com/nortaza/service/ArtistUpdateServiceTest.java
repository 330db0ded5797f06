/*
 * Starts ArtistUpdateService under Robolectric and lets it fetch artist changes from the
 * TestBackend, which answers every request with the current artists text. The test then waits
 * until the service stops itself. The first test reads back the stored artist list and the saved
 * last-modified time. The second swaps in a reply with no changes and checks only that the service
 * still stops.
 */
package com.nortaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.nortaza.app.TestBackend;
import com.nortaza.helper.ArtistDbCreator;
import com.nortaza.models.ArtistJsonInfo;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The artist list: seeded from the bundled artists file, then brought up to date from the server. */
@RunWith(RobolectricTestRunner.class)
public class ArtistUpdateServiceTest {

    // Since the bundled file: one artist now has premium songs, one is new, one was deleted.
    private static final String ARTISTS = "{\"success\":1,\"latestTime\":1718000000000,\"lastId\":\"5e1000000000000000000004\","
            + "\"currentTranscoderVersion\":\"v8.3\",\"data\":["
            + "{\"_id\":\"5e1000000000000000000002\",\"artist_name\":\"The Open Strings\",\"has_premium_song\":true},"
            + "{\"_id\":\"5e1000000000000000000004\",\"artist_name\":\"Harbour Lights\"},"
            + "{\"_id\":\"5e1000000000000000000003\",\"artist_name\":\"Maple Road\",\"is_deleted\":true}]}";
    /**
     * Not final, so a test can replace the reply before starting the service; the handler reads
     * the field at request time.
     */
    private String artists = ARTISTS;
    // The service asks only for the artists.
    @Rule
    public final TestBackend backend = new TestBackend(exchange -> TestBackend.reply(exchange, 200, artists));

    @Test
    public void theFirstRunLoadsTheArtistsFileAndAppliesTheServersChanges() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) delivers one start with no flags and start id 1.
        ArtistUpdateService service = Robolectric.buildService(ArtistUpdateService.class).create().startCommand(0, 1).get();
        // The work runs off the test thread, so completion is observed through the service
        // stopping itself.
        assertTrue(TestBackend.waitFor(() -> shadowOf(service).isStoppedBySelf()));

        List<String> names = new ArrayList<>();
        for (ArtistJsonInfo artist : new ArtistDbCreator().getArtistList(context)) {
            names.add(artist.artistName + (artist.hasPremiumSong ? " (premium)" : ""));
        }
        // The first name comes from the bundled file. The second is the existing artist now marked
        // premium, and the third is the new one. The artist marked is_deleted is gone, so changes
        // are applied by id on top of the seeded rows.
        assertEquals(List.of("Folk Traditional", "The Open Strings (premium)", "Harbour Lights"), names);
        // The reply's latestTime is stored as the artist last-modified date.
        assertEquals(1718000000000L, SharedPreferenceHelper.getArtistLastModifiedDate(context));
    }

    /** A later start, when no artist changed since the last, still ends the service and its notification. */
    @Test
    public void aStartWithNoChangedArtistsStopsTheService() throws Exception {
        // An empty data array with the same latestTime, so there is nothing to apply.
        artists = "{\"success\":1,\"latestTime\":1718000000000,\"currentTranscoderVersion\":\"v8.3\",\"data\":[]}";
        ArtistUpdateService service = Robolectric.buildService(ArtistUpdateService.class).create().startCommand(0, 1).get();
        assertTrue(TestBackend.waitFor(() -> shadowOf(service).isStoppedBySelf()));
    }
}
