/*
 * Opens a chord database file at schema version 1 whose one table is named after the tuning
 * currently stored in shared preferences, with an autoincrement ID plus Tuning, Short_Name,
 * Voicing, Fret_Locations, Root_Note and Chord_Type text columns.
 */
package com.nortaza.helper;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nortaza.utils.SharedPreferenceHelper;

/*
Used on helping with chord dictionary
 */
public class ChordsSQLiteHelper extends SQLiteOpenHelper {
    private Context mContext;

    public ChordsSQLiteHelper(Context context, String name) {
        super(context, name, null, 1);
        // Set before the open below, whose onCreate reads the tuning through it.
        mContext = context;
        try {
            getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tuning string goes straight into the SQL as the table name, so it must be a valid
        // SQLite identifier; since onCreate runs once per file, a later tuning change adds no new
        // table here.
        db.execSQL("create table " + SharedPreferenceHelper.getTuning(mContext) + " ( ID INTEGER PRIMARY KEY " +
                "AUTOINCREMENT, " + "Tuning" +
                " VARCHAR, " + "Short_Name" + " VARCHAR, " + "Voicing" + " VARCHAR, " + "Fret_Locations"
                + " VARCHAR, "+ "Root_Note" + " VARCHAR, "+ "Chord_Type" + " VARCHAR);");

        Log.d("create table", "sucessfully created " + SharedPreferenceHelper.getTuning(mContext));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops only the table named by the tuning current at upgrade time, then recreates it
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + SharedPreferenceHelper.getTuning(mContext));
        onCreate(db);
    }


}
