package com.nortaza.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.nortaza.adapters.ArtistSqliteAdapter;
import com.nortaza.models.ArtistJsonInfo;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helper class that handles the artist details
 */
public class ArtistDbCreator {

    private ArtistSqliteAdapter mSqlAdapter;
    private JSONArray mArtistJson;


    /**
     * Copies both the artist database and the artist json to device
     *
     * @return - always true
     */
    public boolean copyArtistJsonFromAssets(Context context, AssetManager assets) {
        //Get the local device path
        String path = context.getFilesDir().toString() + "/";
        // Both File objects point at the copies written into the app's files directory by the
        // copyAsset calls.
        File dbIfDump = new File(path + "artists_database.sqlite");

        //Copy the artists_database.sqlite to device
        CommonUtilities.copyAsset(context, "artists_database.sqlite", assets, path);

        File artistJsonFile = new File(path + "artist_json.json");

        //Copy the artist_json.json to device
        CommonUtilities.copyAsset(context, "artist_json.json", assets, path);

        return true;
    }


    /**
     * Fills the Artist database
     *
     * @param context the activity context
     */
    public void fillEntryInArtistDB(Context context) {
        String path = context.getFilesDir().toString() + "/";
        // Every public method builds a fresh adapter over the copied database and replaces
        // mSqlAdapter, so closeConnection only closes the adapter from the most recent call.
        mSqlAdapter = new ArtistSqliteAdapter(context, path + "artists_database.sqlite");
        CommonUtilities.freeMemory();
        //store local json in the database
        String jsonString = getJsonFromFile(context);
        // Stays 0 when the JSON cannot be parsed or the "data" array is absent, because the
        // preference is read only after parsing succeeds.
        long timeStamp = 0;
        try {
            JSONObject json = new JSONObject(jsonString);

            mArtistJson = json.getJSONArray("data");
            timeStamp = SharedPreferenceHelper.getArtistLastModifiedDate(context);

        } catch (Exception e) {
            // On any failure here, mArtistJson keeps its previous value (null on a fresh
            // instance), and that value still goes to insertValue below.
            Log.e("My App", "Could not parse malformed JSON: \"" + jsonString + "\"");
        }
        try {
            // Kept in its own try so an insert failure is logged apart from a parse failure.
            mSqlAdapter.insertValue(mArtistJson, timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends new artists to the DB.
     *
     * @param artistList artists to be added
     * @param timeStamp last modified date to store
     */
    public void appendArtists(Context context, ArrayList<ArtistJsonInfo> artistList, long timeStamp) {
        try {
            String path = context.getFilesDir().toString() + "/";
            mSqlAdapter = new ArtistSqliteAdapter(context, path + "artists_database.sqlite");
            // The preference is written before the rows, so it already holds the new timestamp if
            // appendValues or updateLastTime throws.
            SharedPreferenceHelper.setArtistLastModifiedDate(timeStamp, context);

            mSqlAdapter.appendValues(artistList);
            mSqlAdapter.updateLastTime(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Removes artists from the DB
     *
     * @param artistList list of artist to be removed
     *
     */

    public void deleteArtistListfromDB(Context context, ArrayList<ArtistJsonInfo> artistList) {
        try {
            String path = context.getFilesDir().toString() + "/";
            mSqlAdapter = new ArtistSqliteAdapter(context, path + "artists_database.sqlite");
            mSqlAdapter.deleteArtist(artistList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the artist json from the assets folder
     * @return the json text, or null if it could not be read
     */
    public String getJsonFromFile(Context context) {
        String jsonString = null;
        try {
            // Returns null when the asset cannot be opened or read, and the caller then fails to
            // parse it.
            jsonString = IOUtils.toString(context.getAssets().open("artist_json.json"), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Gets the artist list from the DB
     * @return arraylist of Artist Info
     */
    public ArrayList<ArtistJsonInfo> getArtistList(Context context) {
        String path = context.getFilesDir().toString() + "/";
        mSqlAdapter = new ArtistSqliteAdapter(context, path + "artists_database.sqlite");
        ArrayList<ArtistJsonInfo> artistList = new ArrayList<>();

        // Copies the adapter's results into a new ArrayList owned by the caller.
        artistList.addAll(mSqlAdapter.getArtistList());
        return artistList;
    }

    /**
     * Close the sql adapter
     */
    public void closeConnection() {
        // Throws a NullPointerException unless another method on this instance has created the
        // adapter first.
        mSqlAdapter.close();
    }

    /**
     * Adds the has_premium_song flag column
     * @param context activity context
     */
    public void addHasPremiumSongColumn(Context context) {
        String path = context.getFilesDir().toString() + "/";
        mSqlAdapter = new ArtistSqliteAdapter(context, path + "artists_database.sqlite");
        mSqlAdapter.appendColumn("has_premium_song");
    }
}
