/*
 * Opens a SQLite database file of the given name at schema version 1 and, when the file has no
 * schema yet, creates artistTable with four VARCHAR columns: artistId, artistName, createdAt and
 * isdeleted.
 */
package com.nortaza.helper;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Used for constructing the artist sqlite database
 */
public class ArtistSqliteHelper extends SQLiteOpenHelper {
    private Context mContext;

    public ArtistSqliteHelper(Context context, String name) {
        super(context, name, null, 1);
        try {
            // Opening here runs onCreate or onUpgrade during construction; a file that can't be
            // opened is only logged, so the helper is still built.
            getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
        }
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + "artistTable" + " ( " + "artistId" +
                " VARCHAR, " + "artistName" + " VARCHAR, " + "createdAt" + " VARCHAR, " + "isdeleted"
                + " VARCHAR);");
        Log.e(">>create table", "sucessfully created " + "artistTable");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored artist row and rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + "artistTable");
        onCreate(db);
    }
}
