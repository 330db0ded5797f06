/*
 * Keeps app state in one private SharedPreferences file named "shared_preferences", with one
 * static read or write method for each key. Every method except clearPrefrences reaches the file
 * through getSharedPreferences, which caches the first instance in a static field, so a Context is
 * only consulted on that first call. Simple values are stored as they are. Lists and models are
 * turned into JSON with Gson, and favourite and private songs each get their own key, made from a
 * prefix text plus the song id, that is found again by scanning all keys. The recent-song and
 * single-song readers turn an old string-valued songTrackType into an array before binding.
 * getSubscriptionList joins the stored subscription catalogue with live purchases from the billing
 * manager and the stored validation result.
 */
package com.nortaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.nortaza.manager.IBillingManager;
import com.nortaza.models.FavChords;
import com.nortaza.models.SingleSongModel;
import com.nortaza.models.premiumsongs.PremiumSong;
import com.nortaza.models.subscription.SubscriptionItem;
import com.nortaza.models.subsvalidatation.SubscriptionValidItem;
import com.nortaza.network.responseModels.courses.CourseTags;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declares only static members and no constructor, so callers use it without an instance; each
 * method is an independent read or write against the shared preferences file.
 */
public class SharedPreferenceHelper {

    /**
     * Cached handle that getSharedPreferences fills lazily; it stays null until the first call.
     * Being public, it can be read or replaced from outside this class.
     */
    public static SharedPreferences sSharedPreferences;
    /**
     * The key text reads like a first-time flag, but what is stored under it is the int count
     * written by setChordsScreenStatus.
     */
    private static final String CHORDS_ARTICLE_COUNT = "is_first_time_chords_open";

    /**
     * Checks the cache before opening the file, so only the first caller's Context is used; later
     * calls ignore their argument and get the cached object. MODE_PRIVATE limits the file to this
     * app.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        if (null == sSharedPreferences)
            sSharedPreferences = context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE);
        return sSharedPreferences;
    }

    /**
     * commit() blocks until the write reaches disk and returns true on success. Boolean setters in
     * this class pass that result through, while the void setters that use apply() write in the
     * background and report nothing.
     */
    public static boolean setOnBoardingStatus(boolean done, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("is_onboarding_complete", done).commit();
    }

    /**
     * Defaults to false, so a fresh install or a cleared store counts as not onboarded.
     */
    public static boolean isOnBoardingComplete(Context context) {
        return getSharedPreferences(context)
                .getBoolean("is_onboarding_complete", false);
    }

    //Lesson code

    public static boolean setLessonStatus(boolean done, Context context) {
        // Counterpart of isFirstTimeLessonOpen. Since an absent key reads as true, writing false
        // here is what ends the first-visit state.
        return getSharedPreferences(context).edit()
                .putBoolean("is_first_time_lesson", done).commit();
    }

    public static boolean isFirstTimeLessonOpen(Context context) {
        // Defaults to true, the reverse of most flags here: with nothing stored, the lesson counts
        // as opened for the first time.
        return getSharedPreferences(context)
                .getBoolean("is_first_time_lesson", true);
    }

    //Lesson code end
//save count of screen
    public static boolean setChordsScreenStatus(int chordsscreen, Context context) {
        // Replaces the stored count rather than adding to it, so a caller that wants to increment
        // must read getCountOfChordsScreen first and write the sum, e.g. 2 read, 3 written.
        return getSharedPreferences(context).edit()
                .putInt(CHORDS_ARTICLE_COUNT, chordsscreen).commit();
    }
//get count of screen
    public static int getCountOfChordsScreen(Context context) {
        // Returns 0 until a count has been stored.
        return getSharedPreferences(context)
                .getInt(CHORDS_ARTICLE_COUNT, 0);
    }


    public static boolean setChordsDataUpdating(boolean done, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("is_databse_updating", done).commit();
    }

    /**
     * Removes every key in the file, including login state, auth token, cached user id,
     * favourites, private songs and subscription data, so each getter falls back to its default
     * afterwards. Opens the file by name directly instead of through the cache, using the same
     * file name.
     */
    public static void clearPrefrences(Context context) {
        try {
            SharedPreferences pref;
            pref = context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE);
            // apply() changes the in-memory values at once and writes to disk in the background,
            // so this returns before the clear is persisted and gives no success flag.
            pref.edit().clear().apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean setLoggedInStatus(boolean loggedIn, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("is_logged_in", loggedIn).commit();
    }

    /**
     * The token stored here is read back by getAuthToken and by getUserId, which derives the user
     * id from it when no id is cached.
     */
    public static boolean setAuthToken(String token, Context context) {
        return getSharedPreferences(context).edit()
                .putString("auth_token", token).commit();
    }

    public static boolean setTuning(String tuning, Context context) {
        return getSharedPreferences(context).edit()
                .putString("tuning", tuning).commit();
    }

    public static boolean setUserName(String UserName, Context context) {
        return getSharedPreferences(context).edit()
                .putString("username_form_login", UserName).commit();
    }

    public static boolean setUserEmail(String email, Context context) {
        return getSharedPreferences(context).edit()
                .putString("user_email", email).commit();
    }

    public static boolean setUserIdSignup(String uid, Context context) {
        return getSharedPreferences(context).edit()
                .putString("user_id_from_login", uid).commit();
    }

    public static boolean setLanguage(String language, Context context) {
        return getSharedPreferences(context).edit()
                .putString("selected_language", language).commit();
    }

    /**
     * Defaults to "en-US" when no language has been stored.
     */
    public static String getLanguage(Context context) {
        return getSharedPreferences(context).getString("selected_language", "en-US");
    }
    /**
     * Stores the given string under chord_db_modified_date; getChordModifiedLastDate returns it
     * unchanged, or an empty string when unset, so comparisons must handle the empty case.
     */
    public static boolean setChordModifiedLastDate(String languagecode, Context context) {
        return getSharedPreferences(context).edit()
                .putString("chord_db_modified_date", languagecode).commit();
    }

    public static String getChordModifiedLastDate(Context context) {
        return getSharedPreferences(context).getString("chord_db_modified_date", "");
    }
    public static boolean setUserLastName(String lastName, Context context) {
        return getSharedPreferences(context).edit()
                .putString("lastname", lastName).commit();
    }

    public static boolean setDateOfBirth(String dob, Context context) {
        return getSharedPreferences(context).edit()
                .putString("date_of_birth", dob).commit();
    }

    public static String getUserLastName(Context context) {
        return getSharedPreferences(context).getString("lastname", "");
    }

    public static String getDateOfBirth(Context context) {
        return getSharedPreferences(context).getString("date_of_birth", "");
    }

    /**
     * Reads the key written by setUserName; both methods use the same key text, so they must
     * change together if it is renamed.
     */
    public static String getUSerName(Context context) {
        String UserName = "";
        UserName = getSharedPreferences(context).getString("username_form_login", "");
        return UserName;
    }

    public static String getUserEmail(Context context) {
        return getSharedPreferences(context).getString("user_email", "");
    }

    public static String getTuning(Context context) {
        // Defaults to "Standard" when no tuning has been stored.
        return getSharedPreferences(context).getString("tuning", "Standard");
    }

    public static String getAuthToken(Context context) {
        return getSharedPreferences(context).getString("auth_token", "");
    }

    /**
     * Gets the user id lazily: a non-empty cached "user_id" entry wins; otherwise the id is taken
     * from the stored auth token through JWTHelper and cached for the next call. This key is not
     * the "user_id_from_login" key that setUserIdSignup writes, so that setter does not feed this
     * getter.
     */
    public static String getUserId(Context context) {
        String uid = getSharedPreferences(context).getString("user_id", null);
        // Null and empty are treated alike, so an entry stored as an empty string is derived from
        // the token again on the next call.
        if (uid == null || "".equals(uid)) {
            uid = JWTHelper.getUserIdFromToken(getAuthToken(context));
            // Caches whatever the token yields, so later calls return it without parsing again. If
            // the result is null, putString removes the key, and the derivation is repeated on
            // every call. A changed auth token is not picked up while a non-empty id is cached.
            getSharedPreferences(context).edit().
                    putString("user_id", uid).commit();
        }
        return uid;
    }

    public static boolean isLoggedIn(Context context) {
        return getSharedPreferences(context).
                getBoolean("is_logged_in", false);
    }

    /**
     * apply() makes the token visible to getGCMToken in memory at once while the disk write
     * happens later.
     */
    public static void setGCMToken(Context context, String token) {
        getSharedPreferences(context).
                edit().
                putString("fcm_id", token).
                apply();
    }

    public static String getGCMToken(Context context) {

        return getSharedPreferences(context).
                getString("fcm_id", "");
    }

    /**
     * Kept under its own key, so a previous token can be held beside the current one.
     */
    public static void setGCMOldToken(Context context, String token) {
        getSharedPreferences(context).
                edit().
                putString("old_fcm_id", token).
                apply();
    }

    public static String getGCMOldToken(Context context) {

        return getSharedPreferences(context).
                getString("old_fcm_id", "");
    }

    public static boolean isLeftHanded(Context context) {
        return getSharedPreferences(context).
                getBoolean("pref_left_handed", false);
    }

    /**
     * Each handedness setter writes its own key, and isLeftHanded reads only pref_left_handed.
     */
    public static boolean setLeftHanded(boolean setLeftHand, Context context) {
        return getSharedPreferences(context).
                edit().
                putBoolean("pref_left_handed", setLeftHand).
                commit();

    }

    public static boolean setRightHanded(boolean setLeftHand, Context context) {
        return getSharedPreferences(context).
                edit().
                putBoolean("pref_right_handed", setLeftHand).
                commit();

    }

    public static boolean setStandardTuning(boolean setStandardHand, Context context) {
        return getSharedPreferences(context).
                edit().
                putBoolean("pref_standard_tuning", setStandardHand).
                commit();

    }

    /**
     * Reads the flag that setloginTypeGuestOrNot writes; false when unset.
     */
    public static boolean isGuestUser(Context context) {
        return getSharedPreferences(context).
                getBoolean("guest_login", false);
    }

    /**
     * Stores its argument under guest_login, so passing true makes isGuestUser report a guest
     * session.
     */
    public static boolean setloginTypeGuestOrNot(boolean isSignIn, Context context) {
        return getSharedPreferences(context).
                edit().
                putBoolean("guest_login", isSignIn).
                commit();

    }

    public static boolean setcustomTuning(boolean standardTuning, Context context) {
        return getSharedPreferences(context).
                edit().
                putBoolean("pref_custom_tuning", standardTuning).
                commit();

    }

    /**
     * Returns 2 when no speed has been stored.
     */
    public static int getSongSpeed(Context context) {
        return getSharedPreferences(context).
                getInt("pref_song_speed", 2);

    }

    public static boolean setSongSpeed(int speed, Context context) {
        return getSharedPreferences(context).
                edit().
                putInt("pref_song_speed", speed).
                commit();
    }

    public static int getCapo(Context context) {
        return getSharedPreferences(context).
                getInt("pref_capo", 0);
    }

    /**
     * Stores its int argument under pref_capo; getCapo returns 0 until this is called.
     */
    public static boolean setCapo(int speed, Context context) {
        return getSharedPreferences(context).
                edit().
                putInt("pref_capo", speed).
                commit();
    }

    public static int getChordSelection(Context context) {
        return getSharedPreferences(context).getInt("chord_selection", 0);
    }

    public static boolean setChordSelection(int chordSelection, Context context) {
        return getSharedPreferences(context).edit().putInt("chord_selection", chordSelection).commit();
    }

    /**
     * The paired getter defaults to null rather than an empty string, so callers must null-check
     * what they read back.
     */
    public static boolean setChordFromLessons(String lessons, Context context) {
        return getSharedPreferences(context).edit().putString("chord_from_lessons", lessons).commit();
    }

    public static String getChordFromLessons(Context context) {
        return getSharedPreferences(context).getString("chord_from_lessons", null);
    }

    /**
     * Uses the lowercase "device_address" key. Preference keys are case-sensitive, so this value
     * is separate from the one under "DEVICE_ADDRESS" used by the video-player accessors.
     */
    public static String getDeviceAddress(Context context) {
        return getSharedPreferences(context).getString("device_address", "");
    }

    public static boolean setDeviceAddress(String address, Context context) {
        return getSharedPreferences(context).edit().putString("device_address", address).commit();
    }

    /**
     * Writes the whole list as one JSON string, replacing any stored list. A null list is written
     * as the JSON text null, which getFavChords parses back to null.
     */
    public static boolean setFavChords(ArrayList<FavChords> favChordsList, Context context) {

        Gson gson = new Gson();
        String json = gson.toJson(favChordsList);

        return getSharedPreferences(context).edit().putString("fav_chords_list", json).commit();
    }

    /**
     * Gson returns null for a null input, so this returns null when nothing is stored and callers
     * must check before iterating. The anonymous TypeToken subclass keeps the ArrayList<FavChords>
     * element type, which a plain class literal would lose to erasure.
     */
    public static ArrayList<FavChords> getFavChords(Context context) {

        Gson gson = new Gson();
        String json = getSharedPreferences(context).getString("fav_chords_list", null);
        Type type = new TypeToken<ArrayList<FavChords>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Same JSON list storage as setFavChords but under its own key, so the three favourite-chord
     * lists stay separate.
     */
    public static boolean setBassFavChords(ArrayList<FavChords> favChordsList, Context context) {

        Gson gson = new Gson();
        String json = gson.toJson(favChordsList);

        return getSharedPreferences(context).edit().putString("bass_favorite_chords_list", json).commit();
    }


    /**
     * Separate key again, so writing this list leaves the other two favourite lists untouched.
     */
    public static boolean setUkeFavChords(ArrayList<FavChords> favChordsList, Context context) {

        Gson gson = new Gson();
        String json = gson.toJson(favChordsList);

        return getSharedPreferences(context).edit().putString("uke_fav_chords", json).commit();
    }

    /**
     * Returns null when unset, like getFavChords.
     */
    public static ArrayList<FavChords> getBassFavChords(Context context) {

        Gson gson = new Gson();
        String json = getSharedPreferences(context).getString("bass_favorite_chords_list", null);
        Type type = new TypeToken<ArrayList<FavChords>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Returns null when unset, like the other favourite-chord getters.
     */
    public static ArrayList<FavChords> getUkeFavChords(Context context) {

        Gson gson = new Gson();
        String json = getSharedPreferences(context).getString("uke_fav_chords", null);
        Type type = new TypeToken<ArrayList<FavChords>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Replaces the whole recent list with one JSON array; getRecentSongs reads it back and calls
     * this again after upgrading old entries.
     */
    public static boolean setRecentSongs(ArrayList<SingleSongModel> song, Context context) {

        Gson gson = new Gson();
        String json = gson.toJson(song);

        return getSharedPreferences(context).edit().putString("recent_songs", json).commit();
    }

    /**
     * Removes the key, so getRecentSongs returns null afterwards, not an empty list.
     */
    public static boolean clearRecentSongs(Context context) {

        return getSharedPreferences(context).edit().remove("recent_songs").commit();
    }

    /**
     * Scans every stored key and removes each one whose name contains "favourite_song_" anywhere,
     * committing each removal on its own. Returns true whatever the commit results are.
     */
    public static boolean clearFavorites(Context context) {
        Map<String, ?> favoriteMap = getSharedPreferences(context).getAll();
        for (Map.Entry<String, ?> entry : favoriteMap.entrySet()) {

            if (entry.getKey().contains("favourite_song_")) {
                getSharedPreferences(context).edit().remove(entry.getKey()).commit();
            }
        }
        return true;
    }

    /**
     * Stores each song as its own favourite entry.
     */
    public static boolean setFavoriteSongs(ArrayList<SingleSongModel> songsList, Context context) {

        // Adds or overwrites one entry per song under "favourite_song_" plus its songId, without
        // removing favourites that are not in the list; a repeated songId overwrites the earlier
        // entry. Each song is committed separately, so an exception partway through returns false
        // with the earlier songs already saved. A null songId gives the key "favourite_song_null".
        try {

            Gson gson = new Gson();

            for (SingleSongModel ssm : songsList) {
                String json = gson.toJson(ssm);

                String songId = ssm.songId;
                String prefKey = "favourite_song_" + songId;

                getSharedPreferences(context).edit().putString(prefKey, json).commit();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Collects all stored favourite songs.
     */
    public static ArrayList<SingleSongModel> getFavoriteSongs(Context context) {
        // Rebuilds the list by scanning all keys for the favourite prefix text, so the order
        // follows getAll's map iteration, not the order songs were added. An entry that fails to
        // parse is printed and skipped; any other failure returns an empty list, so the result is
        // never null.
        try {
            ArrayList<SingleSongModel> favoritesSongsList = new ArrayList<>();
            Map<String, ?> favoriteMap = getSharedPreferences(context).getAll();
            Gson gson = new Gson();
            for (Map.Entry<String, ?> entry : favoriteMap.entrySet()) {
                if (entry.getKey().contains("favourite_song_")) {
                    try {
                        // Values are stored as strings, so toString() gives back the JSON saved by
                        // setFavoriteSongs or addSongToFavourite.
                        favoritesSongsList.add(gson.fromJson(entry.getValue().toString(), SingleSongModel.class));
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            return favoritesSongsList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * A removed favourite has no entry, so getString returns the default "" and the song reads as
     * not favourite. Any non-empty stored value counts as favourite without being parsed.
     */
    public static boolean songIsFavourite(Context context, String songId) {
        String prefKey = "favourite_song_" + songId;
        return getSharedPreferences(context).getString(prefKey, "").equals("") ? false : true;
    }

    /**
     * Passing null to putString removes the key, per the SharedPreferences editor contract, which
     * is what lets songIsFavourite report false afterwards.
     */
    public static void removeSongFromFavourite(Context context, String songId) {
        String prefKey = "favourite_song_" + songId;
        getSharedPreferences(context).edit().putString(prefKey, null).commit();
    }

    /**
     * Uses the same "favourite_song_" prefix as setFavoriteSongs, so the entry shows up in
     * getFavoriteSongs and songIsFavourite and is removed by clearFavorites.
     */
    public static void addSongToFavourite(Context context, SingleSongModel songModel) {

        Gson gson = new Gson();
        String json = gson.toJson(songModel);

        String prefKey = "favourite_song_" + songModel.songId;
        getSharedPreferences(context).edit().putString(prefKey, json).commit();

    }

    /**
     * Returns null when nothing is stored, when the text is empty, or on any parse failure, so
     * callers must treat null apart from an empty list; stored text "[]" gives an empty list.
     */
    public static ArrayList<SingleSongModel> getRecentSongs(Context context) {
        try {
            Gson gson = new Gson();
            String json = getSharedPreferences(context).getString("recent_songs", null);
            if (json != null && !json.isEmpty()) {
                // Parsed with org.json first so that single elements can be inspected and
                // rewritten before Gson binds the whole list.
                JSONArray jsonArray = new JSONArray(json);
                boolean isUpdate = false;
                // older entries stored songTrackType as a plain string; wrap it in an array
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The cast expects every element to be a JSON object; any other element throws
                    // here, the catch below prints it, and the method returns null.
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    // opt() gives null when an element has no songTrackType at all, so that
                    // element is left as it is. A bare string is
                    // wrapped so Gson can bind the list-typed field, e.g. "songTrackType":"x"
                    // becomes "songTrackType":["x"].
                    if (jsonObject.opt("songTrackType") instanceof String) {
                        JSONArray arr = new JSONArray();
                        arr.put(jsonObject.get("songTrackType"));
                        jsonObject.put("songTrackType", arr);
                        jsonArray.put(i, jsonObject);
                        isUpdate = true;
                    }
                }
                // Serializes again only when something changed, so unchanged data reaches Gson as
                // the original string.
                if (isUpdate) {
                    json = jsonArray.toString();
                }
                ArrayList<SingleSongModel> recentSongs = gson.fromJson(json, new TypeToken<ArrayList<SingleSongModel>>() {
                }.getType());
                // Writes the upgraded list back so the next read finds arrays and skips the
                // rewrite. Example: of two entries, one with a string songTrackType, that field
                // comes back as a one-item list and is saved in that form.
                if (isUpdate) {
                    setRecentSongs(recentSongs, context);
                }
                return recentSongs;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the key is absent or empty, or after a caught exception.
        return null;
    }

    public static boolean isAIMode(Context context) {
        return getSharedPreferences(context).getBoolean("is_ai_mode", false);
    }

    /**
     * Stores its argument under is_ai_mode; isAIMode returns false until true is written.
     */
    public static boolean setMode(boolean setAIMode, Context context) {
        return getSharedPreferences(context).
                edit().
                putBoolean("is_ai_mode", setAIMode).
                commit();
    }

    /**
     * Returns 0 as a long when no date has been stored; setArtistLastModifiedDate stores whatever
     * long the caller passes.
     */
    public static long getArtistLastModifiedDate(Context context) {
        return getSharedPreferences(context).getLong("database_last_modified_date", 0);
    }

    public static boolean setArtistLastModifiedDate(long date, Context context) {
        return getSharedPreferences(context)
                .edit().putLong("database_last_modified_date", date)
                .commit();
    }

    /**
     * The device model, serial and hardware setters use apply(), so they return nothing and
     * persist in the background; their getters default to an empty string.
     */
    public static void setDeviceModelNumber(Context context, String model) {
        getSharedPreferences(context).edit().putString("model_number", model).apply();
    }

    public static String getDeviceModelNumber(Context context) {
        return getSharedPreferences(context).getString("model_number", "");
    }

    public static void setDeviceSerialNumber(Context context, String serialNumber) {
        getSharedPreferences(context).edit().putString("serial_number", serialNumber).apply();
    }

    public static String getDeviceSerialNumber(Context context) {
        return getSharedPreferences(context).getString("serial_number", "");
    }

    public static void setDeviceHardwareVersion(Context context, String version) {
        getSharedPreferences(context).edit().putString("hardware_number", version).apply();
    }

    public static String getDeviceHardwareVersion(Context context) {
        return getSharedPreferences(context).getString("hardware_number", "");
    }

    /**
     * Returns the stored instrument type string itself, with the same key and "guitar" default as
     * getInstrumentType, not a boolean test.
     */
    public static String isInstrumentTypeBass(Context context) {
        return getSharedPreferences(context)
                .getString("pref_instrument_type", "guitar");
    }

    public static String getInstrumentType(Context context) {
        return getSharedPreferences(context)
                .getString("pref_instrument_type", "guitar");
    }

    /**
     * Written with commit(), but the result is discarded.
     */
    public static void setInstrumentType(String value, Context context) {
        getSharedPreferences(context).edit().putString("pref_instrument_type", value).commit();
    }

    public static boolean getHardwareUser(Context context) {
        return getSharedPreferences(context).getBoolean("hardware_user", false);
    }

    public static void setHardwareUser(boolean value, Context context) {
        getSharedPreferences(context).edit().putBoolean("hardware_user", value).commit();
    }

    /**
     * The paired getter returns null, not an empty string, when no version has been stored.
     */
    public static void setLatestAppVersion(Context context, String version) {
        getSharedPreferences(context).edit().putString("latest_version", version).commit();
    }

    public static String getLatestAvailableVersion(Context context) {
        return getSharedPreferences(context).getString("latest_version", null);
    }

    /**
     * Keys the entry by the raw songId with no prefix, so getSong finds it, but the favourite and
     * private scans do not unless the id itself contains one of their prefix texts.
     */
    public static void saveSong(Context context, SingleSongModel songModel) {
        Gson gson = new Gson();
        String json = gson.toJson(songModel);
        getSharedPreferences(context).edit().putString(songModel.songId, json).commit();
    }

    /**
     * Reads the entry saved by saveSong and turns a string songTrackType into a one-item array in
     * the parsed copy only; unlike getRecentSongs, the upgraded form is not written back. A
     * missing entry or bad JSON lands in the catch, so null is returned.
     */
    public static SingleSongModel getSong(Context context, String songId) {
        SingleSongModel songModel = null;
        try {
            Gson gson = new Gson();
            String json = getSharedPreferences(context).getString(songId, null);
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.opt("songTrackType") instanceof String) {
                JSONArray arr = new JSONArray();
                arr.put(jsonObject.get("songTrackType"));
                jsonObject.put("songTrackType", arr);
            }

            songModel = gson.fromJson(jsonObject.toString(), SingleSongModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songModel;
    }

    /**
     * The whole map is stored as one JSON object string, which getNotesColor parses back.
     */
    public static void setNotesColor(Context context, HashMap<String, List<String>> colorMap) {
        getSharedPreferences(context).edit()
                .putString("color_notes", new Gson().toJson(colorMap)).commit();
    }

    /**
     * Returns null when unset. The raw HashMap class is handed to Gson, so value types come from
     * the JSON itself, with arrays read as lists, rather than from the declared generic types.
     */
    public static HashMap<String, List<String>> getNotesColor(Context context) {
        HashMap<String, List<String>> colorMap = null;
        String data = getSharedPreferences(context).getString("color_notes", null);
        if (data != null) {
            colorMap = new Gson().fromJson(data, HashMap.class);
        }
        return colorMap;
    }

    /**
     * Stores the string list as a JSON array under SEGMENT_NAME; getIntroVideoSegment returns null
     * until this has been called.
     */
    public static void setIntroVideoSegment(Context context, ArrayList<String> colorMap) {
        getSharedPreferences(context).edit()
                .putString("SEGMENT_NAME", new Gson().toJson(colorMap)).commit();
    }

    public static ArrayList<String> getIntroVideoSegment(Context context) {
        ArrayList<String> colorMap = null;
        String data = getSharedPreferences(context).getString("SEGMENT_NAME", null);
        if (data != null) {
            // Parsed against the raw ArrayList class, so element types come from the JSON values
            // themselves.
            colorMap = new Gson().fromJson(data, ArrayList.class);
        }
        return colorMap;
    }

    /**
     * Same JSON map storage as setNotesColor, but with string values, under color_octave.
     */
    public static void setOctaveColors(Context context, HashMap<String, String> colorMap) {
        getSharedPreferences(context).edit()
                .putString("color_octave", new Gson().toJson(colorMap)).commit();
    }

    public static HashMap<String, String> getOctaveColors(Context context) {
        HashMap<String, String> colorMap = null;
        String data = getSharedPreferences(context).getString("color_octave", null);
        if (data != null) {
            colorMap = new Gson().fromJson(data, HashMap.class);
        }
        return colorMap;
    }

    /**
     * Defaults to 4 when no interval has been stored.
     */
    public static int getChordsTimeInterval(Context context) {
        return getSharedPreferences(context).getInt("chords_time_interval", 4);
    }

    public static void setChordsTimeInterval(Context context, int value) {
        getSharedPreferences(context).edit().putInt("chords_time_interval", value).commit();
    }

    //private song
    public static void savePrivateSong(Context context, SingleSongModel songModel) {
        // Stores under "private_song_" plus the songId, so saving a song with the same id replaces
        // the earlier private copy.
        Gson gosn = new Gson();
        String songId = "private_song_" + songModel.songId;
        String json = gosn.toJson(songModel);
        getSharedPreferences(context).edit().putString(songId, json).commit();
    }

    /**
     * Collects every entry whose key contains "private_song_"; with none stored, an empty list is
     * returned. Unlike getFavoriteSongs there is no catch, so a value that fails to parse throws
     * to the caller.
     */
    public static ArrayList<SingleSongModel> getPrivateSongs(Context context) {
        Map<String, ?> all_entry = getSharedPreferences(context).getAll();

        ArrayList<SingleSongModel> privateSongsList = new ArrayList<>();
        Gson gson = new Gson();
        for (Map.Entry<String, ?> single_entry : all_entry.entrySet()) {
            if (single_entry.getKey().contains("private_song_")) {
                privateSongsList.add(gson.fromJson(single_entry.getValue().toString(), SingleSongModel.class));
            }
        }
        return privateSongsList;
    }

    public static boolean setSongId(String song_id, Context context) {
        return getSharedPreferences(context).edit().putString("songid", song_id).commit();
    }

    /*get songid from shared prefrences*/
    public static String getSongId(Context context) {
        // Returns an empty string when no song id has been stored.
        return getSharedPreferences(context).getString("songid", "");
    }

    /*get metronome bpm from shared prefrences*/
    public static int getMetronomeBpm(Context context) {
        // Returns 0 until setMetronomeBpm stores a value; getMetronomeBpB likewise returns 0 until
        // its setter runs.
        return getSharedPreferences(context).getInt("pref_bpm", 0);
    }

    /*set metronome bpm to shared prefrences*/
    public static boolean setMetronomeBpm(int bpm, Context context) {
        return getSharedPreferences(context).edit().putInt("pref_bpm", bpm).commit();
    }

    /*get metronome bpβ from shared prefrences*/
    public static int getMetronomeBpB(Context context) {
        return getSharedPreferences(context).getInt("pref_bpb", 0);
    }

    /*set metronome bpβ to shared prefrences*/
    public static boolean setMetronomeBpb(int bpb, Context context) {
        return getSharedPreferences(context).edit().putInt("pref_bpb", bpb).commit();
    }

    /*get prepare-db flag from shared prefrences*/
    public static boolean getIsPrepareDb(Context context) {
        // Defaults to true, so a fresh install or a cleared store reads true until false is
        // stored.
        return getSharedPreferences(context).getBoolean("ispreparedb", true);
    }


    /*set prepare-db flag to shared prefrences*/
    public static boolean setIsPrepareDb(Boolean prepareDb, Context context) {
        // The boxed Boolean is unboxed for putBoolean, so passing null throws a
        // NullPointerException.
        return getSharedPreferences(context).edit().putBoolean("ispreparedb", prepareDb).commit();
    }

    /*get spinner index from prefrences*/
    public static String getSpinnerIndex(Context context) {
        // The index is kept as a string with default "0", so callers convert it themselves.
        return getSharedPreferences(context).getString("spinnerindex", "0");
    }

    /*set spinner index to prefrence*/
    public static boolean setSpinnerIndex(String spinnerIndex, Context context) {
        return getSharedPreferences(context).edit().putString("spinnerindex", spinnerIndex).commit();
    }

    /*set artist id to prefrence*/
    public static boolean setLastArtistId(String s, Context context) {
        // Stores the given id under last_artist_id with commit() and returns the write result.
        return getSharedPreferences(context).edit().putString("last_artist_id", s).commit();
    }

    public static boolean setArtistDataCleared(boolean b, Context context) {
        return getSharedPreferences(context).edit().putBoolean("artist_data_cleared", b).commit();
    }

    public static boolean isArtistDataCleared(Context context) {
        return getSharedPreferences(context).getBoolean("artist_data_cleared", false);
    }

    public static boolean areRecentsMapped(Context context) {
        return getSharedPreferences(context).getBoolean("recents_mapped", false);
    }

    public static boolean setRecentsMapped(boolean b, Context context) {
        return getSharedPreferences(context).edit().putBoolean("recents_mapped", b).commit();
    }

    /**
     * Writes "favorites_mapped", the same key that areFavouritesLoaded reads.
     */
    public static boolean setFavoritesLoaded(boolean b, Context context) {
        return getSharedPreferences(context).edit().putBoolean("favorites_mapped", b).commit();
    }

    /**
     * Reads UKE_TUNINGS_LOADED, which is false until setUkeTuningsLoaded stores true.
     */
    public static boolean areUkeTuningsLoaded(Context context) {
        return getSharedPreferences(context).getBoolean("UKE_TUNINGS_LOADED", false);
    }

    public static boolean setUkeTuningsLoaded(boolean b, Context context) {
        return getSharedPreferences(context).edit().putBoolean("UKE_TUNINGS_LOADED", b).commit();
    }

    public static boolean areFavouritesLoaded(Context context) {
        return getSharedPreferences(context).getBoolean("favorites_mapped", false);
    }

    /**
     * Joins three sources: the stored subscription catalogue, the purchases held by
     * IBillingManager, and the stored validation result. A purchase and validation result are
     * attached only when the billing manager reports at least one purchase; otherwise the items
     * come back as parsed. When nothing is stored, an empty list is returned rather than null.
     */
    public static ArrayList<SubscriptionItem> getSubscriptionList(Context context) {
        Gson gson = new Gson();
        String json = getSharedPreferences(context).getString("subscription_list", null);
        ArrayList<SubscriptionItem> subscriptionList = gson.fromJson(json, new TypeToken<ArrayList<SubscriptionItem>>() {
        }.getType());
        // Gson gives null for an absent key, so it is swapped for an empty list that the loops and
        // callers can iterate.
        if (subscriptionList == null) {
            subscriptionList = new ArrayList<>();
        }

        List<Purchase> purchaseList = IBillingManager.getInstance(context).getPurchaseList();
        SubscriptionValidItem validSubscriptionItem = SharedPreferenceHelper.getValidSubscription(context);
        if (purchaseList != null && purchaseList.size() > 0) {
            for (SubscriptionItem subsItem : subscriptionList) {
                // Attaches the validation result to the item whose product id matches its
                // subscription id, ignoring case, unless the result carries error code 409 or has
                // no subscription id.
                if (validSubscriptionItem != null && validSubscriptionItem.getErrorCode() != 409
                        && validSubscriptionItem.getSubscriptionId() != null && validSubscriptionItem.getSubscriptionId().equalsIgnoreCase(subsItem.getProductId())) {
                    subsItem.setSubscriptionValidItem(validSubscriptionItem);
                }
                // Each purchase's SKU list is compared case-sensitively, and break leaves only the
                // SKU loop, so later purchases are still checked and the last match is kept.
                // Example: if purchases P1 and P2 both list the item's product id, P2 ends up
                // attached.
                for (Purchase purchase : purchaseList) {
                    for (int i = 0; i < purchase.getSkus().size(); i++) {
                        if (purchase.getSkus().get(i).equals(subsItem.getProductId())) {
                            subsItem.setPurchase(purchase);
                            break;
                        }
                    }
                }
            }
        }
        return subscriptionList;
    }

    /**
     * Keeps only items whose platform equals "android" ignoring case, then stores them as one JSON
     * array that replaces the old list. Example: items with platforms "Android" and "ios" store
     * only the first; an item with a null platform is dropped. A null list argument throws in the
     * loop.
     */
    public static boolean saveSubscriptionList(ArrayList<SubscriptionItem> subscriptionList, Context context) {
        ArrayList<SubscriptionItem> tempSubscriptionList = new ArrayList<>();
        for (SubscriptionItem subscriptionItem : subscriptionList) {
            if ("android".equalsIgnoreCase(subscriptionItem.getPlatform())) {
                tempSubscriptionList.add(subscriptionItem);
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(tempSubscriptionList);

        return getSharedPreferences(context).edit().putString("subscription_list", json).commit();
    }

    /**
     * Sets the Firebase Analytics user property Subscriber_active to "true" only when the status
     * is exactly "active", case included; a null or any other status sets "false". The item is
     * then stored as JSON for getValidSubscription and getSubscriptionList. The argument is used
     * without a check, so it must not be null.
     */
    public static void saveValidSubscription(Context context, SubscriptionValidItem subsValidItem) {
        if (subsValidItem.getStatus() != null && subsValidItem.getStatus().equals("active")) {
            FirebaseAnalytics.getInstance(context)
                    .setUserProperty("Subscriber_active", "true");
        } else {
            FirebaseAnalytics.getInstance(context).setUserProperty("Subscriber_active", "false");
        }

        Gson gson = new Gson();
        String json = gson.toJson(subsValidItem);
        getSharedPreferences(context).edit()
                .putString("valid_subscription", json).commit();
    }

    /**
     * Returns null when no result has been stored, which getSubscriptionList checks before
     * attaching it.
     */
    public static SubscriptionValidItem getValidSubscription(Context context) {
        Gson gson = new Gson();
        String json = getSharedPreferences(context).getString("valid_subscription", null);
        SubscriptionValidItem subsValidItem = gson.fromJson(json, new TypeToken<SubscriptionValidItem>() {
        }.getType());
        return subsValidItem;
    }

    public static boolean setAllowBluetoothAccess(boolean allow, Context context) {
        return getSharedPreferences(context).edit().putBoolean("allow_bluetooth", allow).commit();
    }

    /**
     * Defaults to true, so Bluetooth access counts as allowed until false is stored.
     */
    public static boolean isBluetoothAccessAllowed(Context context) {
        return getSharedPreferences(context).getBoolean("allow_bluetooth", true);
    }

    public static boolean slackKeyFormulaUpdated(Context context) {
        return getSharedPreferences(context).getBoolean("slack_formula_updated", false);
    }

    /**
     * Always writes true; nothing in this class writes false, so only clearPrefrences returns the
     * flag to its false default.
     */
    public static boolean setSlackKeyFormalUpdated(Context context) {
        return getSharedPreferences(context)
                .edit().putBoolean("slack_formula_updated", true).commit();
    }

    /**
     * Stores the URL list as a JSON array with apply().
     */
    public static void saveSubscriptionPopupBgImg(Context context, List<String> downloadUrl) {
        Gson gson = new Gson();
        String json = gson.toJson(downloadUrl);
        getSharedPreferences(context).edit().putString("subscription_popup_img", json).apply();
    }

    public static void saveLessonCount(Context context, int lessonCount) {
        getSharedPreferences(context).edit().putInt("total_lesson_count", lessonCount).apply();
    }

    /**
     * Returns null when unset or empty; otherwise the parsed list, so stored text "[]" gives an
     * empty list.
     */
    public static List<String> getSubscriptionPopupBgImg(Context context) {
        String images = getSharedPreferences(context).getString("subscription_popup_img", null);
        if (images != null && !images.isEmpty()) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            List<String> imagesList = gson.fromJson(images, listType);
            return imagesList;
        }
        return null;
    }

    public static int getLessonCount(Context context) {
        return getSharedPreferences(context).getInt("total_lesson_count", 0);
    }


    /**
     * Returns 0 until saveBgImageIndex stores a value.
     */
    public static int getBgImageIndex(Context context) {
        return getSharedPreferences(context).getInt("bg_image_index", 0);
    }

    public static void saveBgImageIndex(Context context, int bgImageIndex) {
        getSharedPreferences(context).edit().putInt("bg_image_index", bgImageIndex).apply();
    }

    /**
     * Like setIsBLConnected, setIsCourseViewed, setIsFZDeviceBl, setIsMarkedViewd and
     * setFZConnection, this takes a boxed Boolean, so a null argument throws when it is unboxed.
     */
    public static boolean setIsCrashed(Boolean isCrashed, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("crashed", isCrashed).commit();
    }

    public static boolean getIsCrashed(Context context) {
        return getSharedPreferences(context)
                .getBoolean("crashed", false);
    }

    public static boolean setIsBLConnected(Boolean isCrashed, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("BLConnected", isCrashed).commit();
    }

    public static boolean getIsBLConnected(Context context) {
        return getSharedPreferences(context)
                .getBoolean("BLConnected", false);
    }

    public static boolean setIsCourseViewed(Boolean isCourseViewed, Context context) {
        return getSharedPreferences(context)
                .edit().putBoolean("IsCourseViewed", isCourseViewed).commit();
    }

    //IsCourseViewed
    public static boolean getIsCourseViewed(Context context) {
        return getSharedPreferences(context)
                .getBoolean("IsCourseViewed", false);
    }

    public static boolean setIsFZDeviceBl(Boolean value, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("IsFZDeviceBl", value).commit();
    }

    public static boolean getIsFZDeviceBl(Context context) {
        return getSharedPreferences(context)
                .getBoolean("IsFZDeviceBl", false);
    }

    public static boolean setIsMarkedViewd(Boolean value, Context context) {
        return getSharedPreferences(context)
                .edit().putBoolean("IsMarkedViewed", value).commit();
    }

    public static boolean getIsMarkedViewd(Context context) {
        return getSharedPreferences(context)
                .getBoolean("IsMarkedViewed", false);
    }

    // IsUserType
    public static void setIsUserType(Context context, String type) {
        // Stored with commit(), but the result is discarded; getIsUserType returns an empty string
        // when unset.
        getSharedPreferences(context).edit()
                .putString("IsUserType", type)
                .commit();
    }

    public static String getIsUserType(Context context) {
        return getSharedPreferences(context)
                .getString("IsUserType", "");

    }

    /*save index for song trim*/
    public static void saveSongIndexForTrim(Context context, int value) {
        // Stored under the generic key "index" with apply(); getSongIndexForTrim returns 0 when
        // unset.
        getSharedPreferences(context)
                .edit().putInt("index", value).apply();

    }

    /*get particular song index*/
    public static int getSongIndexForTrim(Context context) {
        return getSharedPreferences(context)
                .getInt("index", 0);
    }

    /*set particular song fav status*/
    public static boolean setFavouriteStatus(String songId, Context context) {
        // Stores the given song id under "fav". This single value is apart from the per-song
        // favourite entries, and its getter defaults to "0".
        return getSharedPreferences(context).edit().putString("fav", songId).commit();
    }

    public static String getFavouriteStatus(Context context) {
        return getSharedPreferences(context).getString("fav", "0");
    }

    /*set previous fragment name*/
    public static boolean setSettingPreviousScreen(String fragment_name, Context context) {
        // Stores the given screen name under "previous"; the getter returns an empty string when
        // unset.
        return getSharedPreferences(context).edit().putString("previous", fragment_name).commit();
    }

    /*get previous fragment name*/
    public static String getSettingPreviousScreen(Context context) {
        return getSharedPreferences(context).getString("previous", "");
    }

    //FZ device connection status
    public static boolean setFZConnection(Boolean value, Context context) {
        return getSharedPreferences(context).edit().putBoolean("STATUS", value).commit();
    }

    /**
     * Returns a boxed Boolean that is false when no status has been stored.
     */
    public static Boolean getFZConnection(Context context) {
        return getSharedPreferences(context).getBoolean("STATUS", false);
    }

    public static boolean setAnalysticsSongName(String value, Context context) {
        // The song-name and instructor-name analytics values are single strings that each call
        // overwrites; both default to an empty string.
        return getSharedPreferences(context).edit().putString("name", value).commit();
    }

    public static String getAnalysticsSongName(Context context) {
        return getSharedPreferences(context).getString("name", "");
    }

    public static boolean setAnalysticsInstructureName(String value, Context context) {
        return getSharedPreferences(context).edit().putString("instructur", value).commit();
    }

    public static String getAnalysticsInstructureName(Context context) {
        return getSharedPreferences(context).getString("instructur", "");
    }

    public static boolean setIsNewSubscriber(boolean value, Context context) {
        return getSharedPreferences(context).edit().putBoolean("is_new_subscriber", value).commit();
    }

    /**
     * Defaults to true, as do getIsSubscribe, getTrailRedeemed, getEmailVerified and
     * getTrailExpire, so each reads true until false is written.
     */
    public static boolean getIsNewSubscriber(Context context) {
        return getSharedPreferences(context).getBoolean("is_new_subscriber", true);
    }

     public static boolean setIsSubscribe(boolean value, Context context) {
        return getSharedPreferences(context).edit().putBoolean("is_subscriber", value).commit();
    }

    public static boolean getIsSubscribe(Context context) {
        return getSharedPreferences(context).getBoolean("is_subscriber", true);
    }

    public static boolean setTrailRedeemed(boolean value, Context context) {
        return getSharedPreferences(context).edit().putBoolean("trial_redeemed", value).commit();
    }

    public static boolean getTrailRedeemed(Context context) {
        return getSharedPreferences(context).getBoolean("trial_redeemed", true);
    }
    public static boolean setEmailVerified(boolean value, Context context) {
        return getSharedPreferences(context).edit().putBoolean("EMAILVERIFIED", value).commit();
    }

    public static boolean getEmailVerified(Context context) {
        return getSharedPreferences(context).getBoolean("EMAILVERIFIED", true);
    }

    public static boolean setTrailExpire(boolean value, Context context) {
        return getSharedPreferences(context).edit().putBoolean("TrailExpire", value).commit();
    }

    public static boolean getTrailExpire(Context context) {
        return getSharedPreferences(context).getBoolean("TrailExpire", true);
    }

    /**
     * Stores the model as JSON; getPremiumSong returns that raw JSON string, or an empty string
     * when unset, and leaves parsing to the caller.
     */
    public static boolean setPremiumSong(PremiumSong value, Context context) {
        return getSharedPreferences(context).edit()
                .putString("premiumsong", new Gson().toJson(value)).commit();
    }

    public static String getPremiumSong(Context context) {
        return getSharedPreferences(context).getString("premiumsong", "");
    }

    public static boolean setAllPermissionAccepted(boolean value, Context context) {
        return getSharedPreferences(context).edit().putBoolean("ALLPERMISSION", value).commit();
    }

    public static boolean getAllPermissionAccepted(Context context) {
        return getSharedPreferences(context).getBoolean("ALLPERMISSION", false);
    }


    /**
     * Reads "is_subscriber_active", the same key as getUserActiveSubcriber and the one
     * setUserActiveSubcriber writes, so the two getters always agree.
     */
    public static boolean getUserSub(Context context) {
        return getSharedPreferences(context).getBoolean("is_subscriber_active", false);
    }

    /*get menu item position*/
    public static int getMenuItemPosition(Context context) {
        // Returns 0 until setMenuItemPosition stores a position.
        return getSharedPreferences(context).getInt("menu_item_position", 0);
    }

    /*set menu item position*/
    public static void setMenuItemPosition(Context context, int value) {
        getSharedPreferences(context).edit().putInt("menu_item_position", value).commit();
    }
    public static boolean setNeedTuningTutorial(boolean value, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("NeedsTuningTutorial", value).commit();
    }
    public static boolean getNeedTuningTutorial(Context context) {
        // The tutorial flags default to true, so each tutorial reads as needed until its setter
        // stores false.
        return getSharedPreferences(context).getBoolean("NeedsTuningTutorial", true);
    }
    public static boolean setNeedHoldingTutorial(boolean value, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("NeedsHoldingTutorial", value).commit();
    }
    public static boolean getNeedHoldingTutorial(Context context) {
        return getSharedPreferences(context).getBoolean("NeedsHoldingTutorial", true);
    }
    public static boolean setNeedNoteTutorial(boolean value, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("NeedsNoteTutorial", value).commit();
    }
    public static boolean getNeedNoteTutorial(Context context) {
        return getSharedPreferences(context).getBoolean("NeedsNoteTutorial", true);
    }
    public static boolean setNeedChordTutorial(boolean value, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("NeedsChordTutorial", value).commit();
    }
    public static boolean getNeedChordTutorial(Context context) {
        return getSharedPreferences(context).getBoolean("NeedsChordTutorial", true);
    }

    public static boolean setNotificationEnable(boolean value, Context context) {
        return getSharedPreferences(context).edit().putBoolean("NOTIFICATION_ENABLE", value).commit();
    }

    public static boolean getNotificationEnable(Context context) {
        // Defaults to false, unlike the tutorial flags above.
        return getSharedPreferences(context).getBoolean("NOTIFICATION_ENABLE", false);
    }

     public static boolean setAllFZPermission(boolean value, Context context) {
        return getSharedPreferences(context).edit().putBoolean("ALLfzPERMISSION", value).commit();
    }

    public static boolean getAllFZPermission(Context context) {
        // Reads a separate key from getAllPermissionAccepted; both default to false.
        return getSharedPreferences(context).getBoolean("ALLfzPERMISSION", false);
    }
    public static String getScreenname(Context context) {

        return getSharedPreferences(context).getString("screenName", "");
    }

    public static void setScreenname(String value, Context context) {
        // apply() makes the new screen name readable at once, but its disk write is not awaited.
        getSharedPreferences(context).edit().putString("screenName", value).apply();

    }
/*bluetooth device address in video player fragment*/
    public static String getDeviceAddress_videoplayer(Context context) {
        // Apart from getDeviceAddress: the uppercase key names a different entry, so the two
        // stored addresses can differ.
        return getSharedPreferences(context).getString("DEVICE_ADDRESS", "");
    }
    public static void setDeviceAddress_videoplayer(String value, Context context) {
        getSharedPreferences(context).edit().putString("DEVICE_ADDRESS", value).commit();
    }
/*get experience level*/
    public static String getExperienceLevel(Context context) {
        // Defaults to "Basics" when no level is stored.
        return getSharedPreferences(context).getString("experience_level", "Basics");
    }
/*set experience level*/
    public static void setExperienceLevel(String experienceLevel, Context context) {
        getSharedPreferences(context).edit().putString("experience_level", experienceLevel).commit();
    }

    public static void setOctaveColors_notesScale(Context context, HashMap<String, String> colorMap) {
        getSharedPreferences(context).edit()
                .putString("color_octave_notesscale", new Gson().toJson(colorMap)).commit();
    }
/*get octave from notescale screen*/
    public static HashMap<String, String> getOctaveColors_notesScale(Context context) {
        // Same handling as getOctaveColors, but under its own key, so the two octave color maps
        // are stored independently; null when unset.
        HashMap<String, String> colorMap = null;
        String data = getSharedPreferences(context).getString("color_octave_notesscale", null);
        if (data != null) {
            colorMap = new Gson().fromJson(data, HashMap.class);
        }
        return colorMap;
    }


    /**
     * Written with apply(); getDeviceId returns an empty string until it is set.
     */
    public static void setDeviceId(Context context, String value) {
        getSharedPreferences(context).edit().putString("device_id", value).apply();
    }

    public static String getDeviceId(Context context) {
        return getSharedPreferences(context).getString("device_id", "");
    }


   /**
    * Reads the flag stored by setisFireTabletDevice; false when unset.
    */
   public static boolean isFireTabletDevice(Context context) {
        return getSharedPreferences(context)
                .getBoolean("isFireTabletDevice", false);
    }

    public static boolean setisFireTabletDevice(boolean value, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("isFireTabletDevice", value).commit();
    }

    /**
     * "CourseLoaded" and "AllCourseLoaded" are separate keys, so setting one does not change the
     * other.
     */
    public static boolean getisCourseLoaded(Context context) {
        return getSharedPreferences(context)
                .getBoolean("CourseLoaded", false);
    }

    public static boolean setisCourseLoaded(boolean value, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("CourseLoaded", value).commit();
    }

    /**
     * Writes the tags as a JSON array with apply(), replacing the previous list.
     */
    public static void setAllTagList(Context context, List<CourseTags> courseTags) {
        Gson gson = new Gson();
        String json = gson.toJson(courseTags);
        getSharedPreferences(context).edit().putString("courseTagList", json).apply();
    }

    /**
     * Returns null when nothing or an empty string is stored; otherwise the list parsed with the
     * List<CourseTags> type token.
     */
    public static List<CourseTags> getAllTagList(Context context) {
        String images = getSharedPreferences(context).getString("courseTagList", null);
        if (images != null && !images.isEmpty()) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<CourseTags>>() {
            }.getType();
            List<CourseTags> imagesList = gson.fromJson(images, listType);
            return imagesList;
        }
        return null;
    }

    public static boolean getAllCourseLoaded(Context context) {
        return getSharedPreferences(context)
                .getBoolean("AllCourseLoaded", false);
    }

    public static boolean setAllCourseLoaded(boolean value, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("AllCourseLoaded", value).commit();
    }

    /**
     * Same key as getUserSub; both return false until setUserActiveSubcriber stores true.
     */
    public static boolean getUserActiveSubcriber(Context context) {
        return getSharedPreferences(context)
                .getBoolean("is_subscriber_active", false);
    }

    public static boolean setUserActiveSubcriber(boolean value, Context context) {
        return getSharedPreferences(context).edit()
                .putBoolean("is_subscriber_active", value).commit();
    }
}
