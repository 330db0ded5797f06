/*
 * Stand-in for the app's backend: accounts, sessions, settings, profile, magic links, onboarding
 * videos, subscriptions and the version check.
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

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class AccountHandlers {
    private static final String[] ADDITIONAL_FIELDS = {"hardware_user", "language", "has_ever_crashed",
            "course_page_viewed", "marketplace_lessons_viewed", "song_video_viewed", "fz_device_bluetooth_connections"};
    private static final String[] TUTORIAL_FIELDS = {"needs_tuning_tutorial", "needs_holding_tutorial",
            "needs_note_tutorial", "needs_chord_tutorial"};

    static void register(BackendServer server) {
        Store store = server.store;

        server.route("GET", "app/appVersionCheck", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("latestVersion", store.latestVersion());
            return ok("Latest version", data);
        });

        // Log-in, sign-up and social log-in answer LoginResponse with the token in "authorization".
        // A refused log-in is a 200 with success 0: the app shows its message.
        server.route("POST", "login/userLogin", req -> {
            JsonObject user = store.userByEmail(req.get("username"));
            if (user == null || !store.checkPassword(user, req.get("password"))) {
                return BackendServer.error(200, "Invalid email or password");
            }
            return loggedIn(store, user, ok("Login successful", loginData(user, false)));
        });

        server.route("POST", "signup/userSignup", req -> {
            String email = req.require("email");
            String password = req.require("password");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return BackendServer.error(200, "Please enter a valid email");
            }
            if (store.userByEmail(email) != null) {
                return BackendServer.error(200, "This email is already registered");
            }
            JsonObject user = newUser(store, email, req.get("first_name", ""));
            store.setPassword(user, password);
            return loggedIn(store, user, ok("Signup successful", loginData(user, true)));
        });

        server.route("POST", "users/saveUserSocialInfo", req -> {
            String provider = req.get("google_id") != null ? "google" : req.get("facebook_id") != null ? "facebook" : null;
            if (provider == null) {
                throw new HttpError(400, "google_id or facebook_id is required");
            }
            String socialId = req.get(provider + "_id");
            JsonObject user = Store.find(store.users, provider + "_id", socialId);
            boolean firstTime = false;
            if (user == null) {
                String email = req.get("email");
                user = store.userByEmail(email);
                if (user == null) {
                    if (email == null) {
                        return BackendServer.error(200, "No account is linked to this " + provider + " login");
                    }
                    user = newUser(store, email, "");
                    user.addProperty("email_verified", true);
                    firstTime = true;
                }
                user.addProperty(provider + "_id", socialId);
            }
            JsonObject data = loginData(user, false);
            data.addProperty(provider + "firstTimeUser", firstTime);
            return loggedIn(store, user, ok("Login successful", data));
        });

        server.route("POST", "user/logout", req -> {
            JsonObject user = req.user();
            String deviceToken = req.get("deviceToken");
            if (deviceToken != null) {
                Store.removeValue(array(user, "deviceTokens"), deviceToken);
            }
            JsonObject data = new JsonObject();
            data.addProperty("sessionDuration", store.logout(req.authorization));
            return ok("Logged out", data);
        });

        server.route("GET", "users/getUserSettings", req -> {
            JsonObject user = req.user();
            JsonObject data = new JsonObject();
            for (String key : new String[]{"hand_preference", "tuning", "capo", "playback_speed", "custom_tuning_preference"}) {
                data.add(key, user.get(key));
            }
            return ok("User settings", data);
        });

        server.route("POST", "users/saveUserSettings", req -> {
            JsonObject user = req.user();
            for (String key : new String[]{"hand_preference", "tuning", "custom_tuning_preference"}) {
                if (req.get(key) != null) {
                    user.addProperty(key, req.get(key));
                }
            }
            for (String key : new String[]{"capo", "playback_speed"}) {
                if (req.get(key) != null) {
                    user.addProperty(key, req.getInt(key, 0));
                }
            }
            if (req.get("instrument_type") != null) {
                user.addProperty("preferred_instrument", req.get("instrument_type"));
            }
            return ok("Settings saved", null);
        });

        server.route("GET", "user/getUserProfile", req -> {
            JsonObject body = ok("User profile", null);
            body.add("userDetails", userDetails(req.user()));
            return body;
        });

        server.route("PUT", "user/updateProfile", req -> {
            JsonObject user = req.user();
            String email = req.get("email");
            if (email != null && !email.isEmpty() && !email.equalsIgnoreCase(str(user, "email"))) {
                if (store.userByEmail(email) != null) {
                    return BackendServer.error(200, "This email is already registered");
                }
                user.addProperty("email", email);
                user.addProperty("email_verified", false);
            }
            String[][] fields = {{"firstName", "first_name"}, {"lastName", "last_name"},
                    {"profileImageUrl", "profileImageUrl"}, {"birthDay", "birth_day"}};
            for (String[] field : fields) {
                if (req.get(field[0]) != null) {
                    user.addProperty(field[1], req.get(field[0]));
                }
            }
            if (req.get("firstName") != null) {
                user.addProperty("username", req.get("firstName"));
            }
            return ok("Profile updated", null);
        });

        server.route("DELETE", "user/deleteAccount", req -> {
            store.deleteUser(req.user());
            return ok("Your account has been deleted", null);
        });

        server.route("POST", "user/changePassword", req -> {
            JsonObject user = req.user();
            if (!store.checkPassword(user, req.get("oldPassword"))) {
                return BackendServer.error(200, "Old password is incorrect");
            }
            String newPassword = req.require("newPassword");
            if (!newPassword.equals(req.get("confirmNewPassword"))) {
                return BackendServer.error(200, "Passwords do not match");
            }
            store.setPassword(user, newPassword);
            return ok("Password changed", null);
        });

        server.route("POST", "user/removeSocialAccount", req -> {
            JsonObject user = req.user();
            String account = req.require("account").toLowerCase();
            if (!user.has(account + "_id")) {
                return BackendServer.error(200, "No " + account + " account is linked");
            }
            if (str(user, "passwordHash") == null && !user.has(("google".equals(account) ? "facebook" : "google") + "_id")) {
                return BackendServer.error(200, "Set a password before removing your only login");
            }
            user.remove(account + "_id");
            return ok("Social account removed", null);
        });

        server.route("PUT", "user/updateAdditionalData", req -> {
            JsonObject user = req.user();
            JsonObject additional = Store.object(user, "additional_data");
            for (String key : ADDITIONAL_FIELDS) {
                if (req.get(key) != null) {
                    additional.add(key, req.body.get(key));
                }
            }
            for (String key : TUTORIAL_FIELDS) {
                if (req.getBool(key) != null) {
                    user.addProperty(key, req.getBool(key));
                }
            }
            if (req.get("experience_level") != null) {
                JsonArray levels = new JsonArray();
                for (String level : req.get("experience_level").split(",")) {
                    if (!level.trim().isEmpty()) {
                        levels.add(level.trim());
                    }
                }
                user.add("experience_level", levels);
            }
            return ok("Data updated", null);
        });

        server.route("PUT", "marketplace/users/notifications/permission", req -> {
            JsonObject user = req.user();
            if (req.getBool("allowNotification") != null) {
                user.addProperty("allow_notifications", req.getBool("allowNotification"));
            }
            return ok("Notification permission saved", null);
        });

        server.route("POST", "login/saveDeviceToken", req -> {
            JsonObject user = req.user();
            JsonArray tokens = array(user, "deviceTokens");
            if (req.get("old_Token") != null) {
                Store.removeValue(tokens, req.get("old_Token"));
            }
            String token = req.require("device_Token");
            if (!Store.contains(tokens, token)) {
                tokens.add(token);
            }
            return ok("Device token saved", null);
        });

        server.route("POST", "issues/userFeedback", req -> {
            JsonObject user = req.user();
            JsonObject issue = req.body.deepCopy();
            issue.addProperty("_id", store.newId());
            issue.addProperty("userId", str(user, "userId"));
            issue.addProperty("created_at", Store.now());
            store.feedback.add(issue);
            return ok("Thanks for your feedback", null);
        });

        server.route("GET", "check/isEmailRegistered", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("isEmailRegistered", store.userByEmail(req.require("email")) != null);
            return ok("Email checked", data);
        });

        // A magic link logs its holder in once; "sending" it puts it in the outbox.
        server.route("POST", "login/generateAndEmailMagicLink", req -> {
            String email = req.require("email");
            JsonObject user = store.userByEmail(email);
            if (user == null) {
                user = newUser(store, email, "");
            }
            JsonObject link = magicLink(store, user, req.get("routeFor"));
            link.addProperty("activateTrial", Boolean.TRUE.equals(req.getBool("activateTrial")));
            store.outbox.add(link);
            return ok("We have sent a link to " + email, null);
        });

        // A password reset mails a token (kept in the outbox); the token sets a new password once.
        server.route("POST", "user/sendResetPasswordToken", req -> {
            JsonObject user = store.userByEmail(req.require("email"));
            if (user == null) {
                return BackendServer.error(200, "No account is registered with this email");
            }
            String token = store.randomToken();
            array(user, "resetTokens").add(token);
            JsonObject mail = new JsonObject();
            mail.add("email", user.get("email"));
            mail.addProperty("resetToken", token);
            mail.addProperty("sent_at", Store.now());
            store.outbox.add(mail);
            return ok("We have sent a password reset token to " + str(user, "email"), null);
        });

        server.route("POST", "user/updateNewPassword", req -> {
            String token = req.require("resetToken");
            String newPassword = req.require("newPassword");
            for (JsonObject user : store.users) {
                if (Store.contains(array(user, "resetTokens"), token)) {
                    Store.removeValue(array(user, "resetTokens"), token);
                    store.setPassword(user, newPassword);
                    return ok("Your password has been updated, please log in", null);
                }
            }
            return BackendServer.error(200, "This token is invalid or was already used");
        });

        server.route("POST", "login/generateMagicLinkForLogin", req -> {
            JsonObject link = magicLink(store, req.user(), req.get("routeFor"));
            JsonObject data = new JsonObject();
            data.addProperty("magicUrl", str(link, "magicUrl"));
            data.addProperty("magicToken", str(link, "magicToken"));
            return ok("Magic link created", data);
        });

        server.route("GET", "login/magic/{token}", req -> {
            JsonObject user = null;
            for (JsonObject candidate : store.users) {
                if (Store.contains(array(candidate, "magicTokens"), req.param(0))) {
                    user = candidate;
                }
            }
            if (user == null) {
                throw new HttpError(404, "This link is invalid or was already used");
            }
            Store.removeValue(array(user, "magicTokens"), req.param(0));
            user.addProperty("email_verified", true);
            return loggedIn(store, user, ok("Login successful", loginData(user, false)));
        });

        // Trials stay unpaid here: the stand-in grants none.
        server.route("POST", "marketplace/subscriptions/trial/activate", req -> {
            req.user();
            return BackendServer.error(403, "No free trial is available for this account");
        });

        server.route("GET", "marketplace/products", req -> {
            String type = req.get("type");
            JsonArray list = new JsonArray();
            for (JsonObject product : store.products) {
                if (type == null || type.equals(str(product, "type"))) {
                    list.add(product);
                }
            }
            JsonObject body = ok("Products", null);
            body.add("data", list);
            return body;
        });

        // Store receipts can't be checked here: a user is subscribed only through the state (the
        // test-only call below). A receipt already held by another account answers 409.
        server.route("POST", "marketplace/subscriptions/_validate", req -> {
            JsonObject user = req.user();
            String receipt = req.get("receipt");
            JsonObject subscription = user.getAsJsonObject("subscription");
            JsonObject data = new JsonObject();
            data.addProperty("subscriptionId", req.get("subscriptionId"));
            data.addProperty("errorCode", 0);
            data.addProperty("status", "inactive");
            for (JsonObject other : store.users) {
                JsonObject held = other.getAsJsonObject("subscription");
                if (other != user && held != null && receipt != null && receipt.equals(str(held, "receipt"))) {
                    data.addProperty("errorCode", 409);
                    data.addProperty("message", "This subscription belongs to another account");
                }
            }
            if (subscription != null && Store.isSubscriber(user) && data.get("errorCode").getAsInt() == 0) {
                data = subscription.deepCopy();
                data.remove("receipt");
                data.remove("active");
                data.remove("expiresAt");
                data.addProperty("status", "active");
                data.addProperty("errorCode", 0);
            }
            return ok("Subscription checked", data);
        });

        server.route("POST", "marketplace/transactions", req -> {
            JsonObject user = req.user();
            JsonObject course = CourseHandlers.course(store, req.require("courseId"));
            JsonObject transaction = req.body.deepCopy();
            transaction.addProperty("userId", str(user, "userId"));
            transaction.addProperty("date", Store.now());
            store.transactions.add(transaction);
            if (!Store.contains(array(user, "purchases"), str(course, "courseId"))) {
                array(user, "purchases").add(str(course, "courseId"));
            }
            return ok("Purchase recorded", null);
        });

        // Test-only, and only where a test started the server with -Dbackend.testCalls=true: makes the account
        // with this email a subscriber (active true) or not. Otherwise every account stays unpaid.
        if (Boolean.getBoolean("backend.testCalls")) {
            server.route("POST", "test/subscription", req -> {
                JsonObject user = store.userByEmail(req.require("email"));
                if (user == null) {
                    throw new HttpError(404, "User not found");
                }
                JsonObject subscription = new JsonObject();
                subscription.addProperty("active", Boolean.TRUE.equals(req.getBool("active")));
                subscription.addProperty("subscriptionId", req.get("productId", "monthly_subscription"));
                subscription.addProperty("platform", req.get("platform", "android"));
                subscription.addProperty("interval", req.get("interval", "Monthly"));
                subscription.addProperty("amount", Double.parseDouble(req.get("amount", "9.99")));
                subscription.addProperty("autoRenewal", true);
                long expiresAt = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000;
                subscription.addProperty("expiresAt", expiresAt);
                subscription.addProperty("expiryDate", Instant.ofEpochMilli(expiresAt).toString());
                subscription.addProperty("receipt", req.get("receipt"));
                user.add("subscription", subscription);
                return ok("Subscription set", null);
            });
        }

        // Intro videos of a type for the instruments asked ("any,guitar"), in the order of the
        // sub-types asked, or all of them.
        server.route("GET", "onboarding/segmentVideos", req -> {
            String type = req.get("type", "onboarding");
            List<String> instruments = List.of(req.get("instrumentTypes", "any").split(","));
            String subTypes = req.get("subTypes", "");
            List<String> order = subTypes.isEmpty() ? new ArrayList<>() : List.of(subTypes.split(","));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject video : store.segmentVideos) {
                boolean forInstrument = false;
                for (JsonElement instrument : array(video, "instrumentTypes")) {
                    forInstrument |= instruments.contains(instrument.getAsString());
                }
                if (type.equals(str(video, "type")) && forInstrument && (order.isEmpty() || order.contains(str(video, "subType")))) {
                    found.add(video);
                }
            }
            found.sort(Comparator.comparingInt(v -> order.indexOf(str(v, "subType"))));
            JsonArray videos = new JsonArray();
            found.forEach(videos::add);
            JsonObject data = new JsonObject();
            data.add("segmentVideos", videos);
            return ok("Segment videos", data);
        });
    }

    private static JsonObject newUser(Store store, String email, String firstName) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", store.newId());
        user.addProperty("email", email.trim());
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", "");
        user.addProperty("username", firstName);
        user.addProperty("created_at", Store.now());
        user.addProperty("email_verified", false);
        user.addProperty("hand_preference", "right");
        user.addProperty("preferred_instrument", "guitar");
        user.addProperty("tuning", "Standard");
        user.addProperty("custom_tuning_preference", "Standard");
        user.addProperty("capo", 0);
        user.addProperty("playback_speed", 1);
        user.addProperty("allow_notifications", false);
        user.add("experience_level", new JsonArray());
        for (String key : TUTORIAL_FIELDS) {
            user.addProperty(key, true);
        }
        store.users.add(user);
        return user;
    }

    private static Resp loggedIn(Store store, JsonObject user, JsonObject body) {
        return Resp.json(body).header("authorization", store.login(user));
    }

    /** LoginData: the account at the top level and again under "user". */
    private static JsonObject loginData(JsonObject user, boolean firstTime) {
        JsonObject inner = new JsonObject();
        inner.add("userId", user.get("userId"));
        inner.add("email_verified", user.get("email_verified"));
        inner.add("username", user.get("username"));
        inner.add("email", user.get("email"));
        inner.addProperty("isSubscriberActive", Store.isSubscriber(user));
        inner.add("hand_preference", user.get("hand_preference"));
        inner.add("preferred_instrument", user.get("preferred_instrument"));
        inner.add("experience_level", user.get("experience_level"));
        JsonObject data = inner.deepCopy();
        data.remove("email_verified");
        data.addProperty("sessionDuration", 0);
        data.add("created_at", user.get("created_at"));
        data.addProperty("googleIDAdded", user.has("google_id"));
        data.addProperty("facebookIDAdded", user.has("facebook_id"));
        data.addProperty("googlefirstTimeUser", firstTime);
        data.addProperty("facebookfirstTimeUser", firstTime);
        for (String key : TUTORIAL_FIELDS) {
            data.add(key, user.get(key));
        }
        data.add("allow_notifications", user.get("allow_notifications"));
        data.add("user", inner);
        return data;
    }

    /** UserDetails as the profile screens read it. */
    private static JsonObject userDetails(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("_id", user.get("userId"));
        for (String key : new String[]{"username", "email", "email_verified", "birth_day", "hand_preference",
                "allow_notifications", "tuning", "created_at", "first_name", "last_name", "mobile_number",
                "custom_tuning_preference", "experience_level", "playback_speed", "capo"}) {
            if (user.has(key)) {
                out.add(key, user.get(key));
            }
        }
        out.addProperty("is_subscriber_active", Store.isSubscriber(user));
        out.addProperty("is_subscriber", user.has("subscription") || user.has("trialEndsAt"));
        out.addProperty("is_new_subscriber", false);
        out.addProperty("trial_redeemed", bool(user, "trial_redeemed"));
        out.addProperty("trial_expired", user.has("trialEndsAt") && user.get("trialEndsAt").getAsLong() < System.currentTimeMillis());
        out.add("scope", new JsonArray());
        for (String provider : new String[]{"google", "facebook"}) {
            JsonArray linked = new JsonArray();
            if (user.has(provider + "_id")) {
                JsonObject account = new JsonObject();
                account.add("_id", user.get(provider + "_id"));
                linked.add(account);
            }
            out.add(provider, linked);
        }
        return out;
    }

    private static JsonObject magicLink(Store store, JsonObject user, String routeFor) {
        String token = store.randomToken();
        array(user, "magicTokens").add(token);
        JsonObject link = new JsonObject();
        link.add("email", user.get("email"));
        link.addProperty("magicToken", token);
        link.addProperty("magicUrl", store.url("login/magic/" + token + (routeFor == null ? "" : "?routeFor=" + routeFor)));
        link.addProperty("sent_at", Store.now());
        return link;
    }
}
