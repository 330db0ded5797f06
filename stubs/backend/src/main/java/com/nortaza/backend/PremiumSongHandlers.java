/*
 * Stand-in for the app's backend: premium (curator) song videos with likes, comments, helpful
 * marks, extra content, time logs and video requests.
 */
package com.nortaza.backend;

import static com.nortaza.backend.BackendServer.ok;
import static com.nortaza.backend.Store.array;
import static com.nortaza.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.nortaza.backend.BackendServer.HttpError;
import com.nortaza.backend.BackendServer.Req;
import com.nortaza.backend.BackendServer.Resp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class PremiumSongHandlers {

    static void register(BackendServer server) {
        Store store = server.store;

        server.route("GET", "premiumSong/curator/{curatorId}",
                req -> list(store, req, v -> req.param(0).equals(str(v, "curatorId"))));
        server.route("GET", "premiumSong/monarch/{monarchId}",
                req -> list(store, req, v -> req.param(0).equals(str(v, "id")) || req.param(0).equals(str(v, "monarchId"))));

        // Likes and comments share one call: "comment" adds a comment, otherwise isLike sets the like.
        server.route("POST", "premiumSong/premiumSongFeedback", req -> {
            JsonObject user = req.user();
            JsonObject video = Store.findOr404(store.premiumSongs, "id", req.require("premiumSongId"), "Premium song");
            String text = req.get("comment");
            if (text != null) {
                if (text.trim().isEmpty()) {
                    throw new HttpError(400, "comment is empty");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("id", store.newId());
                comment.add("premiumSongId", video.get("id"));
                comment.add("userId", user.get("userId"));
                comment.addProperty("comment", text.trim());
                comment.addProperty("date", Store.now());
                store.comments.add(comment);
                return ok("Comment added", commentOut(store, comment, user));
            }
            JsonArray likes = array(video, "likes");
            Store.removeValue(likes, str(user, "userId"));
            if (Boolean.TRUE.equals(req.getBool("isLike"))) {
                likes.add(str(user, "userId"));
            }
            return ok("Feedback saved", null);
        });

        server.route("GET", "premiumSong/getAllComments/{premiumSongId}", req -> {
            JsonObject user = req.user();
            Store.findOr404(store.premiumSongs, "id", req.param(0), "Premium song");
            List<JsonObject> found = commentsOf(store, req.param(0));
            int page = req.getInt("pageNo", 1);
            int from = Math.max(0, page - 1) * SongHandlers.PAGE_SIZE;
            JsonArray comments = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + SongHandlers.PAGE_SIZE); i++) {
                comments.add(commentOut(store, found.get(i), user));
            }
            JsonObject data = new JsonObject();
            data.addProperty("nextPage", from + SongHandlers.PAGE_SIZE < found.size());
            data.add("comments", comments);
            return ok("Comments", data);
        });

        server.route("PUT", "premiumSong/markHelpfull/{commentId}", req -> {
            JsonObject user = req.user();
            JsonObject comment = Store.findOr404(store.comments, "id", req.param(0), "Comment");
            Store.object(comment, "helpful").addProperty(str(user, "userId"), Boolean.TRUE.equals(req.getBool("isHelpfull")));
            return ok("Comment updated", null);
        });

        server.route("GET", "premiumSong/requestPremiumSong/{songId}", req -> {
            JsonObject user = req.user();
            JsonObject song = SongHandlers.visibleSong(store, req.param(0), user);
            JsonArray requests = array(user, "premiumSongRequests");
            if (!Store.contains(requests, str(song, "songId"))) {
                requests.add(str(song, "songId"));
            }
            return ok("Your request for a video of " + str(song, "songName") + " was sent", null);
        });

        // Subscribers get the whole video; others the preview window only.
        server.route("GET", "premiumSong/premiumSongDetail/{premiumSongId}", req -> {
            JsonObject user = req.user();
            JsonObject video = Store.findOr404(store.premiumSongs, "id", req.param(0), "Premium song");
            JsonObject song = Store.find(store.songs, "songId", str(video, "songId"));
            JsonObject data = new JsonObject();
            data.add("thumbnailUrl", video.get("thumbnailUrl"));
            data.add("song_version", song == null ? null : song.get("songVersion"));
            data.add("name", video.get("title"));
            for (String key : new String[]{"videoUrl", "jsonUrl", "curatorId", "songId", "description", "licenseText", "previewStart",
                    "previewEnd", "sequence", "duration"}) {
                data.add(key, video.get(key));
            }
            data.addProperty("previewClip", !Store.isSubscriber(user));
            return ok("Premium song details", data);
        });

        server.route("GET", "premiumSong/sendAdditionalData/{premiumSongId}", req -> {
            JsonObject user = req.user();
            JsonObject video = Store.findOr404(store.premiumSongs, "id", req.param(0), "Premium song");
            String email = req.get("email", str(user, "email"));
            JsonObject mail = new JsonObject();
            mail.addProperty("email", email);
            mail.add("premiumSongId", video.get("id"));
            mail.add("content", video.get("premiumSongAdditionalContent"));
            mail.addProperty("sent_at", Store.now());
            store.outbox.add(mail);
            return ok("The additional content was sent to " + email, null);
        });

        server.route("POST", "premiumSong/recordPremiumSongTimeLog/{premiumSongId}", req -> {
            JsonObject user = req.user();
            Store.findOr404(store.premiumSongs, "id", req.param(0), "Premium song");
            JsonObject log = new JsonObject();
            log.addProperty("premiumSongId", req.param(0));
            log.addProperty("timeSpent", req.getInt("timeSpent", 0));
            log.addProperty("platform", req.get("platform"));
            log.addProperty("date", Store.now());
            array(user, "premiumSongTimeLogs").add(log);
            return ok("Time logged", null);
        });

        // A video (premium song, lesson, intro segment) is an HLS playlist of 10-second segments as long as its
        // duration; the segments are not served (the app's player decodes nothing).
        server.route("GET", "files/video/{name}", req -> {
            Integer seconds = null;
            for (JsonObject item : concat(store.premiumSongs, store.courses, store.segmentVideos)) {
                seconds = seconds != null ? seconds : videoDuration(item, "files/video/" + req.param(0));
            }
            if (seconds == null) {
                throw new HttpError(404, "File not found");
            }
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (int at = 0; at < seconds; at += 10) {
                playlist.append("#EXTINF:").append(Math.min(10, seconds - at)).append(".0,\nsegment").append(at / 10).append(".ts\n");
            }
            playlist.append("#EXT-X-ENDLIST\n");
            return new Resp(200, playlist.toString().getBytes(StandardCharsets.UTF_8), "application/vnd.apple.mpegurl");
        });

        // The general list ("premiumSong/" with no song) and the videos of one song; registered
        // after the literal premiumSong/... paths.
        server.route("GET", "premiumSong/", req -> list(store, req, v -> true));
        server.route("GET", "premiumSong/{songId}", req -> list(store, req, v -> req.param(0).equals(str(v, "songId"))));
    }

    private static JsonObject list(Store store, Req req, Predicate<JsonObject> filter) {
        JsonObject user = req.user();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : store.premiumSongs) {
            if (filter.test(video)) {
                found.add(video);
            }
        }
        int page = req.getInt("pageNo", 1);
        int from = Math.max(0, page - 1) * SongHandlers.PAGE_SIZE;
        JsonArray videos = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + SongHandlers.PAGE_SIZE); i++) {
            videos.add(videoOut(store, found.get(i), user));
        }
        JsonObject data = new JsonObject();
        data.add("premiumSongs", videos);
        data.addProperty("nextPage", from + SongHandlers.PAGE_SIZE < found.size());
        data.addProperty("totalPremiumSongCount", found.size());
        data.addProperty("subscribed", Store.isSubscriber(user));
        return ok("Premium songs", data);
    }

    /** PremiumSong: the video with its counts, the caller's like and the latest comments. */
    private static JsonObject videoOut(Store store, JsonObject video, JsonObject user) {
        JsonObject out = video.deepCopy();
        out.remove("likes");
        out.addProperty("recommendations", array(video, "likes").size());
        out.addProperty("isLike", Store.contains(array(video, "likes"), str(user, "userId")));
        List<JsonObject> comments = commentsOf(store, str(video, "id"));
        out.addProperty("commentCount", comments.size());
        JsonArray latest = new JsonArray();
        for (int i = 0; i < Math.min(2, comments.size()); i++) {
            latest.add(commentOut(store, comments.get(i), user));
        }
        out.add("comments", latest);
        JsonObject curator = Store.find(store.curators, "curatorId", str(video, "curatorId"));
        if (curator != null) {
            JsonObject details = new JsonObject();
            details.add("id", curator.get("curatorId"));
            details.addProperty("name", str(curator, "firstName") + " " + str(curator, "lastName"));
            details.add("profileImage", curator.get("profileImage"));
            out.add("curatorDetails", details);
        }
        JsonObject song = Store.find(store.songs, "songId", str(video, "songId"));
        if (song != null) {
            out.add("songName", song.get("songName"));
            out.add("artistName", song.get("artistName"));
        }
        out.addProperty("previewClip", !Store.isSubscriber(user));
        return out;
    }

    /** PremiumSongModel: the first of the matching videos and their count; null for none. */
    static JsonObject summary(Store store, Predicate<JsonObject> filter) {
        JsonObject summary = null;
        for (JsonObject video : store.premiumSongs) {
            if (filter.test(video)) {
                if (summary == null) {
                    summary = new JsonObject();
                    summary.add("id", video.get("id"));
                    summary.add("thumbnailUrl", video.get("thumbnailUrl"));
                    summary.add("title", video.get("title"));
                    summary.addProperty("songCount", 0);
                }
                summary.addProperty("songCount", summary.get("songCount").getAsInt() + 1);
            }
        }
        return summary;
    }

    @SafeVarargs
    private static List<JsonObject> concat(List<JsonObject>... lists) {
        List<JsonObject> all = new ArrayList<>();
        Arrays.stream(lists).forEach(all::addAll);
        return all;
    }

    /** The duration in seconds of the video kept at this path, in this item or the items it holds; null if none. */
    private static Integer videoDuration(JsonElement json, String path) {
        Integer found = null;
        if (json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) {
                found = found != null ? found : videoDuration(item, path);
            }
        } else if (json.isJsonObject()) {
            JsonObject item = json.getAsJsonObject();
            JsonElement url = item.get("videoUrl");
            if (url != null && url.isJsonPrimitive() && path.equals(url.getAsString()) && item.has("duration")) {
                return item.get("duration").getAsInt();
            }
            for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
                found = found != null ? found : videoDuration(entry.getValue(), path);
            }
        }
        return found;
    }

    /** The comments of one video, newest first. */
    private static List<JsonObject> commentsOf(Store store, String premiumSongId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : store.comments) {
            if (premiumSongId.equals(str(comment, "premiumSongId"))) {
                found.add(0, comment);
            }
        }
        return found;
    }

    private static JsonObject commentOut(Store store, JsonObject comment, JsonObject user) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "comment", "date", "userId"}) {
            out.add(key, comment.get(key));
        }
        JsonObject author = Store.find(store.users, "userId", str(comment, "userId"));
        out.addProperty("userName", author == null ? "Former user" : str(author, "username"));
        out.add("profile", author == null ? null : author.get("profileImageUrl"));
        // The caller's own vote; none yet (null) is when the app offers the helpful mark.
        out.add("isHelpFull", Store.object(comment, "helpful").get(str(user, "userId")));
        return out;
    }
}
