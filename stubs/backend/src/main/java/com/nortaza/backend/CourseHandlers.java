/*
 * Stand-in for the app's backend: the course marketplace - courses, tags, bookmarks, library,
 * lessons with progress and time logs, reviews, curators and course notifications.
 */
package com.nortaza.backend;

import static com.nortaza.backend.BackendServer.ok;
import static com.nortaza.backend.Store.array;
import static com.nortaza.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.nortaza.backend.BackendServer.HttpError;
import com.nortaza.backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Binds marketplace and legacy lesson routes to the server, each handler finding the caller
 * through the token or the path's user id and then reading or changing JSON objects held in the
 * shared Store lists. Per-user state lives inside the user object itself: bookmarks, purchases,
 * favourites, time logs, and a lessonProgress map from lesson id to the highest percent saved,
 * whose mean over a course's lessons gives course progress. Output rows are deep copies reshaped
 * with counts and the caller's own marks, then sliced into 1-based pages that carry a nextPage
 * flag.
 */
class CourseHandlers {

    static void register(BackendServer server) {
        Store store = server.store;

        server.route("GET", "marketplace/courses", req -> {
            JsonObject user = req.user();
            List<JsonObject> found = new ArrayList<>();
            String search = req.get("searchText", "").trim().toLowerCase();
            List<String> tagIds = List.of(req.get("contentTags", "").split(","));
            List<String> curatorIds = new ArrayList<>();
            if (req.get("curatorIds") != null) {
                JsonParser.parseString(req.get("curatorIds")).getAsJsonArray().forEach(e -> curatorIds.add(e.getAsString()));
            }
            String instrument = req.get("instrument");
            for (JsonObject course : store.courses) {
                boolean matches = (search.isEmpty() || str(course, "courseName").toLowerCase().contains(search)
                        || str(course, "courseDescription").toLowerCase().contains(search))
                        && (req.get("contentTags") == null || tagIds.stream().anyMatch(t -> Store.contains(array(course, "tagIds"), t.trim())))
                        && (curatorIds.isEmpty() || curatorIds.contains(str(course, "curatorId")))
                        && (instrument == null || instrument.equalsIgnoreCase(str(course, "instrument")));
                if (matches) {
                    found.add(course);
                }
            }
            // "For you": the courses of the user's level, when there are any.
            if (Boolean.TRUE.equals(req.getBool("getForYouCourses"))) {
                List<JsonObject> forLevel = new ArrayList<>(found);
                forLevel.removeIf(c -> !Store.contains(array(user, "experience_level"), str(c, "level")));
                if (!forLevel.isEmpty()) {
                    found = forLevel;
                }
            }
            sortCourses(found, req.get("sortBy"));
            return ok("Courses", coursePage(store, user, found, req.getInt("pageNo", 1), req.getInt("limit", 10)));
        });

        server.route("GET", "marketplace/courses/monarch", req -> {
            JsonObject user = req.user();
            List<String> ids = req.query.getOrDefault("courseIds", List.of());
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject course : store.courses) {
                if (ids.contains(str(course, "courseId"))) {
                    found.add(course);
                }
            }
            return ok("Courses", coursePage(store, user, found, 1, Math.max(1, found.size())));
        });

        server.route("GET", "marketplace/courses/courseLessonCount", req -> {
            req.user();
            int lessons = 0;
            JsonArray images = new JsonArray();
            for (JsonObject course : store.courses) {
                lessons += lessons(course).size();
                images.add(course.get("imageUrl"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("lessonCount", lessons);
            data.add("bgImageUrls", images);
            data.add("resizedBgImageUrls", images);
            return ok("Lesson count", data);
        });

        server.route("GET", "marketplace/courses/{courseId}/reviews", req -> {
            JsonObject user = req.user();
            JsonObject course = course(store, req.param(0));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject review : store.reviews) {
                if (str(course, "courseId").equals(str(review, "courseId"))) {
                    found.add(review);
                }
            }
            String sortBy = req.get("sortBy", "{\"date\":\"true\"}");
            if (sortBy.contains("mostHelpful")) {
                found.sort(Comparator.comparingInt((JsonObject r) -> flagCount(r, "isHelpfull")).reversed());
            } else {
                found.sort(Comparator.comparing((JsonObject r) -> str(r, "reviewDate")).reversed());
            }
            int page = req.getInt("pageNo", 1), limit = req.getInt("limit", 10);
            int from = Math.max(0, page - 1) * limit;
            JsonArray reviews = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + limit); i++) {
                reviews.add(reviewOut(store, found.get(i), user));
            }
            JsonObject data = new JsonObject();
            data.add("reviews", reviews);
            data.addProperty("nextPage", from + limit < found.size());
            return ok("Reviews", data);
        });

        // A user has one review a course: posting again edits it.
        server.route("POST", "marketplace/courses/{courseId}/reviews", req -> {
            JsonObject user = req.user();
            JsonObject course = course(store, req.param(0));
            int rating = req.getInt("rating", 0);
            if (rating < 1 || rating > 5) {
                throw new HttpError(400, "rating must be 1 to 5");
            }
            JsonObject review = null;
            for (JsonObject r : store.reviews) {
                if (str(course, "courseId").equals(str(r, "courseId")) && str(user, "userId").equals(str(r, "userId"))) {
                    review = r;
                }
            }
            boolean edit = review != null;
            if (!edit) {
                review = new JsonObject();
                review.addProperty("reviewId", store.newId());
                review.add("courseId", course.get("courseId"));
                review.add("userId", user.get("userId"));
                store.reviews.add(review);
            }
            review.addProperty("rating", rating);
            review.addProperty("reviewDescription", req.get("review", ""));
            review.addProperty("reviewDate", Store.now());
            return ok(edit ? "Your review was updated" : "Thanks for your review", null);
        });

        server.route("PUT", "marketplace/users/{userId}/reviews/{reviewId}", req -> {
            JsonObject user = req.pathUser(0);
            JsonObject review = Store.findOr404(store.reviews, "reviewId", req.param(1), "Review");
            JsonObject flags = Store.object(Store.object(review, "flags"), str(user, "userId"));
            for (String flag : new String[]{"isHelpfull", "isInappropriate", "isSpam"}) {
                if (req.getBool(flag) != null) {
                    flags.addProperty(flag, req.getBool(flag));
                }
            }
            return ok("Review updated", null);
        });

        server.route("GET", "marketplace/users/{userId}/bookmarks", req -> {
            JsonObject user = req.pathUser(0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement id : array(user, "bookmarks")) {
                JsonObject course = Store.find(store.courses, "courseId", id.getAsString());
                if (course != null) {
                    found.add(course);
                }
            }
            return ok("Bookmarks", coursePage(store, user, found, req.getInt("pageNo", 1), req.getInt("limit", 10)));
        });

        server.route("POST", "marketplace/users/{userId}/bookmarks", req -> {
            JsonObject user = req.pathUser(0);
            JsonObject course = course(store, req.require("courseId"));
            JsonArray bookmarks = array(user, "bookmarks");
            if (!Store.contains(bookmarks, str(course, "courseId"))) {
                bookmarks.add(str(course, "courseId"));
            }
            return ok("Course bookmarked", null);
        });

        server.route("DELETE", "marketplace/users/{userId}/bookmarks", req -> {
            JsonObject user = req.pathUser(0);
            Store.removeValue(array(user, "bookmarks"), req.require("courseId"));
            return ok("Bookmark removed", null);
        });

        // The library: courses bought or started.
        server.route("GET", "marketplace/users/{userId}/courses", req -> {
            JsonObject user = req.pathUser(0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject course : store.courses) {
                if (Store.contains(array(user, "purchases"), str(course, "courseId")) || progress(course, user) != null) {
                    found.add(course);
                }
            }
            return ok("My courses", coursePage(store, user, found, req.getInt("pageNo", 1), req.getInt("limit", 10)));
        });

        server.route("GET", "marketplace/courses/{courseId}/lessons/{lessonId}", req -> {
            JsonObject user = req.user();
            JsonObject course = course(store, req.param(0));
            JsonObject lesson = lesson(course, req.param(1));
            if (!lesson.get("isPreview").getAsBoolean() && !hasAccess(course, user)) {
                throw new HttpError(403, "Buy this course or subscribe to watch this lesson");
            }
            JsonObject data = lessonOut(store, lesson, user);
            data.add("videoUrl", lesson.get("videoUrl"));
            data.add("jsonUrl", lesson.get("jsonUrl"));
            return ok("Lesson details", data);
        });

        // Progress keeps the furthest point reached.
        server.route("POST", "marketplace/users/{userId}/lessons/{lessonId}", req -> {
            JsonObject user = req.pathUser(0);
            JsonObject lesson = lesson(course(store, req.require("courseId")), req.param(1));
            int percent = Math.max(0, Math.min(100, req.getInt("percentCompleted", 0)));
            JsonObject progress = Store.object(user, "lessonProgress");
            int before = progress.has(str(lesson, "lessonId")) ? progress.get(str(lesson, "lessonId")).getAsInt() : 0;
            progress.addProperty(str(lesson, "lessonId"), Math.max(before, percent));
            return ok("Progress saved", null);
        });

        server.route("POST", "marketplace/users/{userId}/lessontimelogs/{lessonId}", req -> {
            JsonObject user = req.pathUser(0);
            JsonObject lesson = lesson(course(store, req.require("courseId")), req.param(1));
            JsonObject log = new JsonObject();
            log.add("lessonId", lesson.get("lessonId"));
            log.addProperty("courseId", req.get("courseId"));
            log.addProperty("timeSpent", req.getInt("timeSpent", 0));
            log.addProperty("platform", req.get("platform"));
            log.addProperty("date", Store.now());
            array(user, "lessonTimeLogs").add(log);
            return ok("Time logged", null);
        });

        server.route("PUT", "marketplace/users/{userId}/lessons/{lessonId}/favourite", req -> {
            JsonObject user = req.pathUser(0);
            String lessonId = req.param(1);
            boolean found = false;
            for (JsonObject course : store.courses) {
                found |= lessons(course).stream().anyMatch(l -> lessonId.equals(str(l, "lessonId")));
            }
            if (!found) {
                throw new HttpError(404, "Lesson not found");
            }
            JsonArray favourites = array(user, "lessonFavourites");
            Store.removeValue(favourites, lessonId);
            if (Boolean.TRUE.equals(req.getBool("favourite"))) {
                favourites.add(lessonId);
            }
            return ok("Favourite saved", null);
        });

        // Extra resources are "e-mailed": the mail goes to the outbox.
        server.route("GET", "marketplace/courses/{courseId}/_send_data",
                req -> sendResources(store, req, course(store, req.param(0)).get("courseAdditionalContent")));
        server.route("GET", "marketplace/courses/{courseId}/chapters/{chapterId}/_send_data", req -> {
            for (JsonElement chapter : array(course(store, req.param(0)), "chapters")) {
                if (req.param(1).equals(str(chapter.getAsJsonObject(), "chapterId"))) {
                    return sendResources(store, req, chapter.getAsJsonObject().get("chapterAdditionalContent"));
                }
            }
            throw new HttpError(404, "Chapter not found");
        });
        server.route("GET", "marketplace/courses/{courseId}/lessons/{lessonId}/_send_data",
                req -> sendResources(store, req, lesson(course(store, req.param(0)), req.param(1)).get("lessonAdditionalContent")));

        server.route("GET", "marketplace/courses/{courseId}", req -> {
            JsonObject user = req.user();
            JsonObject course = course(store, req.param(0));
            JsonObject data = courseOut(store, course, user);
            Double percent = progress(course, user);
            data.addProperty("coursePercentageComplete", percent == null ? 0 : percent);
            JsonArray chapters = new JsonArray();
            for (JsonElement c : array(course, "chapters")) {
                JsonObject chapter = c.getAsJsonObject().deepCopy();
                JsonArray lessons = new JsonArray();
                for (JsonElement l : array(c.getAsJsonObject(), "lessons")) {
                    lessons.add(lessonOut(store, l.getAsJsonObject(), user));
                }
                chapter.add("lessons", lessons);
                chapters.add(chapter);
            }
            data.add("chapters", chapters);
            data.add("courseAdditionalContent", course.get("courseAdditionalContent"));
            JsonArray reviews = new JsonArray();
            int userRating = 0;
            for (JsonObject review : store.reviews) {
                if (str(course, "courseId").equals(str(review, "courseId"))) {
                    if (reviews.size() < 3) {
                        reviews.add(reviewOut(store, review, user));
                    }
                    if (str(user, "userId").equals(str(review, "userId"))) {
                        userRating = review.get("rating").getAsInt();
                    }
                }
            }
            data.add("reviews", reviews);
            data.addProperty("userRating", userRating);
            data.addProperty("purchased", Store.contains(array(user, "purchases"), str(course, "courseId")));
            data.addProperty("subscribed", Store.isSubscriber(user));
            return ok("Course details", data);
        });

        server.route("GET", "marketplace/getAllContentTags", req -> {
            JsonObject user = req.user();
            boolean courseTags = !"false".equals(req.get("isFilterCourse"));
            boolean songTags = "true".equals(req.get("isFilterSong"));
            boolean featured = "true".equals(req.get("isFeatured"));
            JsonArray list = new JsonArray();
            for (JsonObject tag : store.tags) {
                boolean matches = ((courseTags && Store.contains(array(tag, "types"), "course"))
                        || (songTags && Store.contains(array(tag, "types"), "song")))
                        && (!featured || Store.bool(tag, "featured"));
                if (matches) {
                    List<JsonObject> tagged = new ArrayList<>();
                    for (JsonObject course : store.courses) {
                        if (Store.contains(array(course, "tagIds"), str(tag, "id"))) {
                            tagged.add(course);
                        }
                    }
                    JsonObject out = new JsonObject();
                    out.add("id", tag.get("id"));
                    out.add("name", tag.get("name"));
                    out.addProperty("courseCount", tagged.size());
                    list.add(out);
                }
            }
            JsonObject body = ok("Tags", null);
            body.add("data", list);
            return body;
        });

        server.route("GET", "marketplace/curator/{curatorId}", req -> {
            req.user();
            JsonObject curator = Store.findOr404(store.curators, "curatorId", req.param(0), "Curator");
            JsonObject data = curator.deepCopy();
            int courseCount = 0, students = 0, ratingSum = 0;
            for (JsonObject course : store.courses) {
                if (req.param(0).equals(str(course, "curatorId"))) {
                    courseCount++;
                    students += userCount(store, course);
                    for (JsonObject review : store.reviews) {
                        if (str(course, "courseId").equals(str(review, "courseId"))) {
                            ratingSum += review.get("rating").getAsInt();
                        }
                    }
                }
            }
            data.addProperty("courseCount", courseCount);
            data.addProperty("studentsSum", students);
            data.addProperty("ratingSum", ratingSum);
            return ok("Curator", data);
        });

        server.route("GET", "marketplace/curator/{curatorId}/courses", req -> {
            JsonObject user = req.user();
            Store.findOr404(store.curators, "curatorId", req.param(0), "Curator");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject course : store.courses) {
                if (req.param(0).equals(str(course, "curatorId"))) {
                    found.add(course);
                }
            }
            JsonObject model = coursePage(store, user, found, 1, Math.max(1, found.size()));
            model.add("premiumSongDetail", PremiumSongHandlers.summary(store, v -> req.param(0).equals(str(v, "curatorId"))));
            return ok("Curator courses", model);
        });

        server.route("GET", "marketplace/users/{userId}/notifications", req -> {
            JsonObject user = req.pathUser(0);
            List<JsonObject> found = notificationsOf(store, user);
            int page = req.getInt("pageNo", 1), limit = req.getInt("limit", 10);
            int from = Math.max(0, page - 1) * limit;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + limit); i++) {
                JsonObject out = found.get(i).deepCopy();
                out.remove("readBy");
                out.remove("userId");
                out.addProperty("isRead", Store.contains(array(found.get(i), "readBy"), str(user, "userId")));
                list.add(out);
            }
            JsonObject data = new JsonObject();
            data.add("notifications", list);
            data.addProperty("nextPage", from + limit < found.size());
            return ok("Notifications", data);
        });

        server.route("GET", "marketplace/users/{userId}/notifications/unread", req -> {
            JsonObject user = req.pathUser(0);
            int unread = 0;
            for (JsonObject notification : notificationsOf(store, user)) {
                if (!Store.contains(array(notification, "readBy"), str(user, "userId"))) {
                    unread++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", unread);
            return ok("Unread notifications", data);
        });

        server.route("PUT", "marketplace/users/{userId}/notifications/{notificationId}/_read", req -> {
            JsonObject user = req.pathUser(0);
            JsonObject notification = Store.findOr404(notificationsOf(store, user), "notificationId", req.param(1), "Notification");
            if (!Store.contains(array(notification, "readBy"), str(user, "userId"))) {
                array(notification, "readBy").add(str(user, "userId"));
            }
            return ok("Marked as read", null);
        });

        // The legacy lessons (ApiInterface): the top ones of an instrument, or the children of a
        // "menu" lesson, each with the caller's own status and percent.
        server.route("GET", "lessons/getAllLessons", req -> legacyLessons(store, req.user(), l -> !l.has("parentId")
                && req.get("instrumentType", "guitar").equalsIgnoreCase(str(l, "instrumentType"))));
        server.route("GET", "lessons/getChildLessons/{lessonId}", req -> legacyLessons(store, req.user(),
                l -> req.param(0).equals(str(l, "parentId"))));
        server.route("PUT", "lessons/{lessonId}", req -> {
            JsonObject user = req.user();
            Store.findOr404(store.legacyLessons, "lesson_id", req.param(0), "Lesson");
            JsonObject progress = new JsonObject();
            progress.addProperty("status", req.require("status"));
            progress.addProperty("percentCompleted", req.require("percentCompleted"));
            Store.object(user, "legacyLessonProgress").add(req.param(0), progress);
            return ok("Lesson updated", null);
        });
    }

    /** LessonDataModel: counts as text, rows without the server's own fields. */
    private static JsonObject legacyLessons(Store store, JsonObject user, Predicate<JsonObject> filter) {
        JsonArray data = new JsonArray();
        for (JsonObject lesson : store.legacyLessons) {
            if (filter.test(lesson)) {
                JsonObject row = lesson.deepCopy();
                row.remove("parentId");
                row.remove("instrumentType");
                JsonObject progress = Store.object(user, "legacyLessonProgress").getAsJsonObject(str(lesson, "lesson_id"));
                row.addProperty("status", progress == null ? "notstarted" : str(progress, "status"));
                row.addProperty("percentCompleted", progress == null ? "0" : str(progress, "percentCompleted"));
                data.add(row);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("recordsTotal", String.valueOf(data.size()));
        page.addProperty("recordsFiltered", String.valueOf(data.size()));
        page.add("data", data);
        return page;
    }

    static JsonObject course(Store store, String courseId) {
        return Store.findOr404(store.courses, "courseId", courseId, "Course");
    }

    static List<JsonObject> lessons(JsonObject course) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement chapter : array(course, "chapters")) {
            array(chapter.getAsJsonObject(), "lessons").forEach(l -> lessons.add(l.getAsJsonObject()));
        }
        return lessons;
    }

    private static JsonObject lesson(JsonObject course, String lessonId) {
        for (JsonObject lesson : lessons(course)) {
            if (lessonId.equals(str(lesson, "lessonId"))) {
                return lesson;
            }
        }
        throw new HttpError(404, "Lesson not found");
    }

    /** A free course, a bought one, or any course for a subscriber. */
    static boolean hasAccess(JsonObject course, JsonObject user) {
        return course.get("price").getAsDouble() == 0 || Store.isSubscriber(user)
                || Store.contains(array(user, "purchases"), str(course, "courseId"));
    }

    /** The mean progress over the course's lessons; null when the user started none. */
    private static Double progress(JsonObject course, JsonObject user) {
        JsonObject progress = Store.object(user, "lessonProgress");
        List<JsonObject> lessons = lessons(course);
        double sum = 0;
        boolean started = false;
        for (JsonObject lesson : lessons) {
            if (progress.has(str(lesson, "lessonId"))) {
                started = true;
                sum += progress.get(str(lesson, "lessonId")).getAsInt();
            }
        }
        return started ? sum / lessons.size() : null;
    }

    private static int userCount(Store store, JsonObject course) {
        int count = 0;
        for (JsonObject user : store.users) {
            if (progress(course, user) != null || Store.contains(array(user, "purchases"), str(course, "courseId"))) {
                count++;
            }
        }
        return count;
    }

    /** sortBy is a JSON object: {"date":"true"} newest first, {"price":"asc"|"desc"}. */
    private static void sortCourses(List<JsonObject> courses, String sortBy) {
        JsonObject sort = sortBy == null ? new JsonObject() : JsonParser.parseString(sortBy).getAsJsonObject();
        if (sort.has("price")) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(c -> c.get("price").getAsDouble());
            courses.sort("desc".equals(str(sort, "price")) ? byPrice.reversed() : byPrice);
        } else {
            courses.sort(Comparator.comparing((JsonObject c) -> str(c, "createdAt")).reversed());
        }
    }

    private static JsonObject coursePage(Store store, JsonObject user, List<JsonObject> found, int page, int limit) {
        int from = Math.max(0, page - 1) * limit;
        JsonArray courses = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + limit); i++) {
            courses.add(courseOut(store, found.get(i), user));
        }
        JsonObject model = new JsonObject();
        model.add("courses", courses);
        model.addProperty("nextPage", from + limit < found.size());
        return model;
    }

    /** CourseData: the course without its chapters, with counts and the caller's marks. */
    private static JsonObject courseOut(Store store, JsonObject course, JsonObject user) {
        JsonObject out = course.deepCopy();
        out.remove("chapters");
        out.remove("courseAdditionalContent");
        out.remove("tagIds");
        JsonArray tagNames = new JsonArray();
        for (JsonElement id : array(course, "tagIds")) {
            JsonObject tag = Store.find(store.tags, "id", id.getAsString());
            if (tag != null) {
                tagNames.add(tag.get("name"));
            }
        }
        out.add("tags", tagNames);
        JsonObject curator = Store.find(store.curators, "curatorId", str(course, "curatorId"));
        if (curator != null) {
            out.addProperty("curatorName", str(curator, "firstName") + " " + str(curator, "lastName"));
            out.add("curatorImage", curator.get("profileImage"));
        }
        out.addProperty("lessonCount", lessons(course).size());
        out.addProperty("userCount", userCount(store, course));
        int likes = 0;
        for (JsonObject other : store.users) {
            if (Store.contains(array(other, "bookmarks"), str(course, "courseId"))) {
                likes++;
            }
        }
        out.addProperty("likeCount", likes);
        Double percent = progress(course, user);
        out.addProperty("playPercentage", percent == null ? 0 : (int) Math.round(percent));
        out.addProperty("isBookmarked", Store.contains(array(user, "bookmarks"), str(course, "courseId")));
        return out;
    }

    private static JsonObject lessonOut(Store store, JsonObject lesson, JsonObject user) {
        JsonObject out = lesson.deepCopy();
        // Where the video lives is told only by the lesson details call, which checks access.
        out.remove("videoUrl");
        out.remove("jsonUrl");
        JsonObject progress = Store.object(user, "lessonProgress");
        out.addProperty("playPercentage", progress.has(str(lesson, "lessonId")) ? progress.get(str(lesson, "lessonId")).getAsInt() : 0);
        out.addProperty("isFavorite", Store.contains(array(user, "lessonFavourites"), str(lesson, "lessonId")));
        return out;
    }

    private static int flagCount(JsonObject review, String flag) {
        int count = 0;
        for (var e : Store.object(review, "flags").entrySet()) {
            if (Store.bool(e.getValue().getAsJsonObject(), flag)) {
                count++;
            }
        }
        return count;
    }

    /** CourseReview with the author and the caller's own flags on it. */
    private static JsonObject reviewOut(Store store, JsonObject review, JsonObject user) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"reviewId", "rating", "reviewDescription", "reviewDate"}) {
            out.add(key, review.get(key));
        }
        JsonObject author = Store.find(store.users, "userId", str(review, "userId"));
        out.addProperty("userName", author == null ? "Former user" : str(author, "username"));
        out.add("userImage", author == null ? null : author.get("profileImageUrl"));
        out.addProperty("helpfulCount", flagCount(review, "isHelpfull"));
        JsonObject mine = Store.object(review, "flags").getAsJsonObject(str(user, "userId"));
        JsonObject details = new JsonObject();
        details.add("userId", user.get("userId"));
        details.add("reviewId", review.get("reviewId"));
        for (String flag : new String[]{"isInappropriate", "isHelpfull", "isSpam"}) {
            details.addProperty(flag, mine != null && Store.bool(mine, flag));
        }
        out.add("userReviewDetails", details);
        return out;
    }

    private static JsonObject sendResources(Store store, Req req, JsonElement resources) {
        JsonObject user = req.user();
        String email = req.get("email", str(user, "email"));
        JsonObject mail = new JsonObject();
        mail.addProperty("email", email);
        mail.add("resources", resources);
        mail.addProperty("sent_at", Store.now());
        store.outbox.add(mail);
        return ok("The resources were sent to " + email, null);
    }

    /** Notifications for everyone and for this user, newest first. */
    private static List<JsonObject> notificationsOf(Store store, JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        Predicate<JsonObject> mine = n -> !n.has("userId") || str(user, "userId").equals(str(n, "userId"));
        for (JsonObject notification : store.notifications) {
            if (mine.test(notification)) {
                found.add(notification);
            }
        }
        found.sort(Comparator.comparing((JsonObject n) -> str(n, "dateTime")).reversed());
        return found;
    }
}
