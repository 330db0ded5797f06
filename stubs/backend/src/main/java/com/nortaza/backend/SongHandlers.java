/*
 * Stand-in for the app's backend: songs, search, artists, favourites, ratings, mappings, FZ data files and
 * the chords zip.
 */
package com.nortaza.backend;

import static com.nortaza.backend.BackendServer.ok;
import static com.nortaza.backend.Store.array;
import static com.nortaza.backend.Store.bool;
import static com.nortaza.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.nortaza.backend.BackendServer.HttpError;
import com.nortaza.backend.BackendServer.Resp;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class SongHandlers {
    static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        Store store = server.store;

        server.route("GET", "songs/getAllSongs", req -> {
            JsonObject user = req.user();
            int page = req.getInt("pageNo", 1);
            Predicate<JsonObject> forDevice = forDevice(req.get("fzDeviceType"));
            if (Boolean.TRUE.equals(req.getBool("mySongs"))) {
                // The library is the user's own uploads.
                return ok("Songs", page(store, user, s -> str(user, "userId").equals(str(s, "uploadedBy")) && forDevice.test(s), page));
            }
            String search = req.get("searchString", "").trim().toLowerCase();
            JsonObject data = page(store, user, s -> visible(s, user) && forDevice.test(s) && matches(s, search), page);
            // Artists whose name matches come with the first page.
            JsonArray artists = new JsonArray();
            if (page <= 1 && !search.isEmpty()) {
                for (JsonObject artist : store.artists) {
                    if (str(artist, "artist_name").toLowerCase().contains(search)) {
                        artists.add(artistInfo(store, artist, user));
                    }
                }
            }
            data.add("artists", artists);
            return ok("Songs", data);
        });

        server.route("GET", "songs/autoSuggestion", req -> {
            JsonObject user = req.user();
            String search = req.get("searchString", "").trim().toLowerCase();
            Predicate<JsonObject> forDevice = forDevice(req.get("fzDeviceType"));
            JsonObject data = page(store, user, s -> !search.isEmpty() && visible(s, user) && forDevice.test(s) && matches(s, search), 1);
            JsonArray artists = new JsonArray();
            for (JsonObject artist : store.artists) {
                if (!search.isEmpty() && str(artist, "artist_name").toLowerCase().startsWith(search)) {
                    artists.add(str(artist, "artist_name"));
                }
            }
            data.add("artists", artists);
            return ok("Suggestions", data);
        });

        server.route("GET", "songs/getSongsByArtist", req -> {
            JsonObject user = req.user();
            String artistId = req.get("artistId");
            String artistName = req.get("artistName");
            if (artistId == null && artistName == null) {
                throw new HttpError(400, "artistId or artistName is required");
            }
            Predicate<JsonObject> forDevice = forDevice(req.get("fzDeviceType"));
            return ok("Songs", page(store, user, s -> visible(s, user) && forDevice.test(s)
                    && (artistId != null ? artistId.equals(str(s, "artistId")) : artistName.equalsIgnoreCase(str(s, "artistName"))),
                    req.getInt("pageNo", 1)));
        });

        // Artists changed after the client's latest time, with the new latest time.
        server.route("POST", "songs/getAllArtists", req -> {
            JsonObject user = req.user();
            long since = Long.parseLong(req.get("clientLatestDate", "0"));
            JsonObject body = ok("Artists", null);
            JsonArray list = new JsonArray();
            long latest = since;
            for (JsonObject artist : store.artists) {
                long updated = artist.get("updatedAt").getAsLong();
                if (updated > since) {
                    list.add(artistJson(store, artist));
                    latest = Math.max(latest, updated);
                }
            }
            body.add("data", list);
            body.addProperty("latestTime", latest);
            body.add("currentTranscoderVersion", store.app.get("transcoderVersion"));
            body.addProperty("lastId", list.size() == 0 ? null : str(list.get(list.size() - 1).getAsJsonObject(), "_id"));
            return body;
        });

        server.route("GET", "songs/mapping", req -> {
            req.user();
            JsonArray mappings = new JsonArray();
            List<String> oldIds = new ArrayList<>();
            for (String value : req.query.getOrDefault("oldSongIds", List.of())) {
                oldIds.addAll(List.of(value.split(",")));
            }
            for (JsonObject song : store.songs) {
                for (JsonElement oldId : array(song, "oldSongIds")) {
                    if (oldIds.contains(oldId.getAsString())) {
                        JsonObject mapping = new JsonObject();
                        mapping.add("_id", song.get("songId"));
                        mapping.add("oldSongId", oldId);
                        mapping.add("transcoder_version", song.get("transcoderVersion"));
                        mappings.add(mapping);
                    }
                }
            }
            JsonObject body = ok("Mappings", null);
            body.add("data", mappings);
            return body;
        });

        server.route("POST", "songs/favSong", req -> {
            JsonObject user = req.user();
            JsonObject song = visibleSong(store, req.require("songId"), user);
            JsonArray favourites = array(user, "favourites");
            boolean favourite = Boolean.TRUE.equals(req.getBool("favourite"));
            Store.removeValue(favourites, str(song, "songId"));
            if (favourite) {
                favourites.add(str(song, "songId"));
            }
            return ok(favourite ? "Song added to favourites" : "Song removed from favourites", null);
        });

        // Each user's rating is kept on the song; the average is theirs together. The answer's data.rating is the new average.
        server.route("POST", "songs/rateSong", req -> {
            JsonObject user = req.user();
            JsonObject song = visibleSong(store, req.require("songId"), user);
            JsonObject ratings = Store.object(song, "ratings");
            ratings.addProperty(str(user, "userId"), req.getInt("rating", 0));
            double sum = 0;
            for (Map.Entry<String, JsonElement> rating : ratings.entrySet()) {
                sum += rating.getValue().getAsInt();
            }
            song.addProperty("avgRating", sum / ratings.size());
            JsonObject data = new JsonObject();
            data.add("rating", song.get("avgRating"));
            return ok("Song rated", data);
        });

        server.route("GET", "users/getFavourites", req -> {
            JsonObject user = req.user();
            JsonArray list = new JsonArray();
            for (JsonElement songId : array(user, "favourites")) {
                JsonObject song = Store.find(store.songs, "songId", songId.getAsString());
                if (song != null && visible(song, user)) {
                    JsonObject favourite = new JsonObject();
                    favourite.addProperty("_id", str(user, "userId") + "-" + songId.getAsString());
                    favourite.addProperty("favourite", true);
                    favourite.add("song", songOut(store, song, user));
                    list.add(favourite);
                }
            }
            return ok("Favourites", list);
        });

        server.route("GET", "files/fz/{name}", req -> {
            JsonElement frames = store.fzData.get(req.param(0).replaceAll("\\.json$", ""));
            if (frames == null) {
                throw new HttpError(404, "File not found");
            }
            return frames;
        });

        // Pictures (covers, thumbnails, curators) are plain squares, one colour per name.
        server.route("GET", "files/img/{name}", req -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((req.param(0).hashCode() & 0xff) / 255f, 0.45f, 0.75f));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Resp(200, png.toByteArray(), "image/png");
        });

        // The app names the saved file after the first header ("...=chords.zip"); the JDK server
        // writes Content-disposition first.
        server.route("POST", "chords/getChordsZip", req -> {
            req.user();
            return new Resp(200, chordsZip(store), "application/zip")
                    .header("Content-Disposition", "attachment; filename=chords.zip");
        });

        // Registered last: the literal songs/... paths above win over this pattern.
        server.route("GET", "songs/{songId}", req -> {
            JsonObject user = req.user();
            return ok("Song details", songOut(store, visibleSong(store, req.param(0), user), user));
        });
    }

    static boolean visible(JsonObject song, JsonObject user) {
        return !bool(song, "isPrivate") || str(user, "userId").equals(str(song, "uploadedBy"));
    }

    private static boolean matches(JsonObject song, String search) {
        for (String key : new String[]{"songName", "artistName", "albumName"}) {
            if (str(song, key) != null && str(song, key).toLowerCase().contains(search)) {
                return true;
            }
        }
        return false;
    }

    /** Songs that have a track for the device's instrument; any song when none is named. */
    private static Predicate<JsonObject> forDevice(String fzDeviceType) {
        String type = fzDeviceType == null ? "" : fzDeviceType.toLowerCase();
        return song -> type.isEmpty() || Store.contains(array(song, "songTrackType"), type);
    }

    static JsonObject visibleSong(Store store, String songId, JsonObject user) {
        JsonObject song = Store.findOr404(store.songs, "songId", songId, "Song");
        if (!visible(song, user)) {
            throw new HttpError(404, "Song not found");
        }
        return song;
    }

    /** One page of the matching songs: {songs, nextPage}. */
    private static JsonObject page(Store store, JsonObject user, Predicate<JsonObject> filter, int page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject song : store.songs) {
            if (filter.test(song)) {
                found.add(song);
            }
        }
        int from = Math.max(0, page - 1) * PAGE_SIZE;
        JsonArray songs = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
            songs.add(songOut(store, found.get(i), user));
        }
        JsonObject data = new JsonObject();
        data.add("songs", songs);
        data.addProperty("nextPage", from + PAGE_SIZE < found.size());
        return data;
    }

    /** A song as SingleSongModel reads it, with the caller's favourite and request marks. */
    static JsonObject songOut(Store store, JsonObject song, JsonObject user) {
        JsonObject out = song.deepCopy();
        out.remove("oldSongIds");
        out.remove("ratings");
        String songId = str(song, "songId");
        JsonElement userRating = song.has("ratings") ? song.getAsJsonObject("ratings").get(str(user, "userId")) : null;
        out.addProperty("userRating", userRating == null ? 0 : userRating.getAsInt());
        out.addProperty("isFavourate", Store.contains(array(user, "favourites"), songId));
        out.addProperty("isSongRequested", Store.contains(array(user, "premiumSongRequests"), songId));
        String fzName = str(song, "fzfJsonUrl") == null ? "" : str(song, "fzfJsonUrl").replaceAll(".*/|\\.json$", "");
        out.addProperty("isFzFileExist", store.fzData.has(fzName));
        // Other versions are the songs of the same name by the same artist.
        JsonArray versions = new JsonArray();
        for (JsonObject other : store.songs) {
            if (str(other, "songName").equalsIgnoreCase(str(song, "songName"))
                    && str(other, "artistName").equalsIgnoreCase(str(song, "artistName")) && visible(other, user)) {
                JsonObject version = new JsonObject();
                version.add("song_version", other.get("songVersion"));
                version.add("song_avg_rating", other.get("avgRating"));
                version.add("_id", other.get("songId"));
                versions.add(version);
            }
        }
        out.add("availableVersions", versions);
        out.add("premiumSongDetails", PremiumSongHandlers.summary(store, v -> songId.equals(str(v, "songId"))));
        return out;
    }

    private static JsonObject artistInfo(Store store, JsonObject artist, JsonObject user) {
        int count = 0;
        for (JsonObject song : store.songs) {
            if (str(artist, "_id").equals(str(song, "artistId")) && visible(song, user)) {
                count++;
            }
        }
        JsonObject info = new JsonObject();
        info.add("artistName", artist.get("artist_name"));
        info.addProperty("songsCount", count);
        info.addProperty("has_premium_song", hasPremiumSong(store, artist));
        return info;
    }

    /** ArtistJsonInfo for the artists database. */
    private static JsonObject artistJson(Store store, JsonObject artist) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"_id", "artist_name", "createdAt", "is_deleted"}) {
            out.add(key, artist.get(key));
        }
        out.addProperty("has_premium_song", hasPremiumSong(store, artist));
        return out;
    }

    private static boolean hasPremiumSong(Store store, JsonObject artist) {
        for (JsonObject video : store.premiumSongs) {
            JsonObject song = Store.find(store.songs, "songId", str(video, "songId"));
            if (song != null && str(artist, "_id").equals(str(song, "artistId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A zip holding chords_database_new.sqlite, built from the chords in the state: one table per
     * instrument (Standard, Ukulele) with the columns the chord screens read.
     */
    private static byte[] chordsZip(Store store) throws Exception {
        Path db = Files.createTempFile("chords", ".sqlite");
        try {
            Files.delete(db);
            try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db)) {
                Map<String, PreparedStatement> inserts = new LinkedHashMap<>();
                for (JsonObject chord : store.chords) {
                    String table = "ukulele".equals(str(chord, "instrument")) ? "Ukulele" : "Standard";
                    if (!inserts.containsKey(table)) {
                        try (Statement s = c.createStatement()) {
                            s.execute("CREATE TABLE " + table + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, Tuning VARCHAR,"
                                    + " Short_Name VARCHAR, Voicing VARCHAR, Fret_Locations VARCHAR, Root_Note VARCHAR, Chord_Type VARCHAR)");
                        }
                        inserts.put(table, c.prepareStatement("INSERT INTO " + table
                                + " (Tuning, Short_Name, Voicing, Fret_Locations, Root_Note, Chord_Type) VALUES (?, ?, ?, ?, ?, ?)"));
                    }
                    PreparedStatement insert = inserts.get(table);
                    insert.setString(1, str(chord, "tuning"));
                    insert.setString(2, str(chord, "shortName"));
                    insert.setString(3, str(chord, "voicing"));
                    insert.setString(4, chord.get("fretLocations").toString());
                    insert.setString(5, str(chord, "rootNote"));
                    insert.setString(6, str(chord, "chordType"));
                    insert.executeUpdate();
                }
                for (PreparedStatement insert : inserts.values()) {
                    insert.close();
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("chords_database_new.sqlite"));
                zip.write(Files.readAllBytes(db));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } finally {
            Files.deleteIfExists(db);
        }
    }
}
