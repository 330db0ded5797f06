/*
 * Keeps artist rows (id, name, a createdAt timestamp and a premium flag) in the artistTable of a
 * SQLite database reached through ArtistSqliteHelper. Most methods call open() first to refresh
 * mDbObject from the helper, then run one write or read against it. Writes either upsert by
 * artistId or insert plainly, and reads return the first row's fields or the distinct rows.
 * getArtistList first calls appendColumn, which closes the database handle in its finally block,
 * so the open() that follows it is needed before querying. Most reads print failures and return a
 * default value instead.
 */
package com.nortaza.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.SMobiLogger.SLog;
import com.nortaza.helper.ArtistSqliteHelper;
import com.nortaza.models.ArtistJsonInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArtistSqliteAdapter {

    /**
     * The handle that every data method uses. It is null until an open() call succeeds.
     */
    private SQLiteDatabase mDbObject;
    private ArtistSqliteHelper mSqLiteHelper;
    private final Context context;
    private String databaseName = "";

    /**
     * Only builds the helper. No database is opened until a method calls open().
     */
    public ArtistSqliteAdapter(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
        mSqLiteHelper = new ArtistSqliteHelper(context, databaseName);
    }

    /**
     * Reuses the helper built at construction. If opening fails, the error is only printed and mDbObject
     * keeps its earlier value, which is null before the first success.
     */
    public ArtistSqliteAdapter open() {
        try {
            mDbObject = mSqLiteHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Closes through the helper. mDbObject still points at the closed handle until the next open()
     * call.
     */
    public void close() {
        mSqLiteHelper.close();
    }
    /**
     * Upserts each artist by artistId: it tries an update first and inserts only when no row
     * matched. For example, an already stored "a1" updates one row and skips the insert, while a
     * new "a2" updates none and is inserted. createdAt gets the current millis as a string, and
     * the flag is stored as 1 or 0.
     */
    public void appendValues(ArrayList<ArtistJsonInfo> jsonSongInfos) throws JSONException {
        open();
        for (int i=0;i<jsonSongInfos.size();i++){
            ContentValues mContentValues = new ContentValues();
            mContentValues.put("artistId",jsonSongInfos.get(i).artistId);
            mContentValues.put("artistName",jsonSongInfos.get(i).artistName);
            mContentValues.put("createdAt",String.valueOf(System.currentTimeMillis()));
            mContentValues.put("has_premium_song", jsonSongInfos.get(i).hasPremiumSong ? 1 : 0);
            // update returns the number of changed rows, so 0 means no row with this artistId
            // exists yet.
            int rowNumber = mDbObject.update("artistTable", mContentValues, "artistId=?", new String[]{jsonSongInfos.get(i).artistId});
            if (rowNumber <= 0) {
                mDbObject.insert("artistTable", null, mContentValues);
            }
        }
    }

    /**
     * Writes lastModifiedDate into the createdAt of the first row and rewrites its id and name
     * with their own values. getFirstArtistId is called twice and getFirstArtistName once; each
     * runs its own query and calls open() again.
     */
    public void updateLastTime(long lastModifiedDate){
        open();
        ContentValues updateUserRank = new ContentValues();
        updateUserRank.put("artistId", getFirstArtistId());
        updateUserRank.put("artistName", getFirstArtistName());
        updateUserRank.put("createdAt",lastModifiedDate);
        String[] where = new String[]{String.valueOf(getFirstArtistId())};
        mDbObject.update("artistTable", updateUserRank, "artistId = ?", where);
    }

    /**
     * Plain insert for each JSON object, with no update check as in appendValues. get("_id") and
     * get("artist_name") throw JSONException when a key is missing, which stops the loop after the
     * earlier rows are already inserted.
     */
    public void insertValue(JSONArray jsonArray,long lastModifiedTime) throws JSONException {
        open();
        for (int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ContentValues mContentValues = new ContentValues();
            mContentValues.put("createdAt",lastModifiedTime);
            mContentValues.put("artistId",String.valueOf(jsonObject.get("_id")));
            mContentValues.put("artistName",String.valueOf(jsonObject.get("artist_name")));
            mDbObject.insert("artistTable",null,mContentValues);
        }
    }

    /**
     * Reads createdAt from whichever row SQLite returns first, since there is no ORDER BY. SQLite
     * converts the string millis stored by appendValues to a long. Returns 0 on an empty table or
     * on any failure.
     */
    public long getLastModifiedTime(){
        long lastModifiedTime = 0;
        try {
            open();
            String sql = "SELECT createdAt FROM artistTable LIMIT 1";
            Cursor cursor = mDbObject.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                cursor.getColumnCount();
                lastModifiedTime = cursor.getLong(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastModifiedTime;
    }

    /**
     * Returns artistId of the first returned row. It returns the default on an empty table or on
     * error. The loop runs once because the query selects a single column.
     */
    public String getFirstArtistId() {
        String id = "";
        try {
            open();
            String sql = "SELECT artistId FROM artistTable LIMIT 1";
            Cursor cursor = mDbObject.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnCount = cursor.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    id = cursor.getString(i);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;

    }

    /**
     * Same pattern as getFirstArtistId, but for artistName.
     */
    public String getFirstArtistName() {

        String name = "";
        try {
            open();
            String sql = "SELECT artistName FROM artistTable LIMIT 1";
            Cursor cursor = mDbObject.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnCount = cursor.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    name = cursor.getString(i);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;

    }

    /**
     * Runs appendColumn first so that a table without has_premium_song gains it before the SELECT
     * names it. DISTINCT applies to all three columns, so one artistId stored with two different
     * names yields two entries. Returns an empty list on an empty table or on error.
     */
    public ArrayList<ArtistJsonInfo> getArtistList(){
        appendColumn("has_premium_song");
        ArrayList<ArtistJsonInfo> artistStrings = new ArrayList<>();
        try {
            // Needed again because appendColumn closed the database in its finally block.
            open();
            String selectQuery = "SELECT DISTINCT artistId,artistName,has_premium_song FROM artistTable";
            Cursor c = mDbObject.rawQuery(selectQuery, null);
            if (c != null && c.moveToFirst()) {
                do {
                    ArtistJsonInfo mSongJsonInfo = new ArtistJsonInfo();
                    mSongJsonInfo.artistId = c.getString((c.getColumnIndex("artistId")));
                    mSongJsonInfo.artistName = c.getString((c.getColumnIndex("artistName")));
                    // Any stored value other than 1 reads as false. A freshly added column holds
                    // the default 0.
                    mSongJsonInfo.hasPremiumSong = c.getInt((c.getColumnIndex("has_premium_song"))) == 1;
                    artistStrings.add(mSongJsonInfo);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return artistStrings;
    }

    /**
     * Builds one "?" per id and binds the ids as arguments. For example, three artists give
     * "artistId in (?,?,?)" with their three ids.
     */
    public void deleteArtist(ArrayList<ArtistJsonInfo> stringArtist){
        open();
        String[] stringArray = new String[stringArtist.size()];
        for (int i = 0; i < stringArtist.size();i++){
            stringArray[i] = stringArtist.get(i).artistId;
        }
        TextUtils.join(",", stringArray);
        String placeHolder = TextUtils.join(",", Collections.nCopies(stringArray.length, "?"));
        String whereClause = String.format("artistId in (%s)", placeHolder);

        mDbObject.delete("artistTable", whereClause, stringArray);
    }

    /**
     * A null where clause deletes every row. Failures are logged through SLog rather than printed.
     */
    public void clearArtistData() {
        try {
            open();
            mDbObject.delete("artistTable", null,null);
        } catch (Exception e) {
            SLog.e(context, "SQLException", e.toString());
        }
    }
    public void appendColumn(String columnName) {
        open();
        SQLiteDatabase db = this.mDbObject;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(artistTable)", null);
            boolean columnExists = false;
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (name.equals(columnName)) {
                        columnExists = true;
                    }
                } while (cursor.moveToNext());
            }
            if (!columnExists) {
                String sql = "ALTER TABLE artistTable ADD COLUMN " + columnName + " INTEGER DEFAULT 0";
                db.execSQL(sql);
            }
        } catch (Exception e) {
            Log.e("DBAdapter", "isColumnExist: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

}
