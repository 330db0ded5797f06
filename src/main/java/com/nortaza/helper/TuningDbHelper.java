/*
 * Keeps the tuning dictionary in an ORMLite-managed SQLite file at schema version 3 with one
 * TuningDataTable table. The insert tasks fill it through insertAllData, and callers query rows by
 * instrument, by exact note list, or by name and instrument. An upgrade from version 1 only sets
 * an in-memory flag; the next isRecordAllReadyInserted call on the same instance empties the table
 * and reports no rows, so callers can reinsert. The constructor opens the database, so onCreate or
 * onUpgrade has run before any query.
 */
package com.nortaza.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nortaza.models.TuningDataTable;
import com.nortaza.utils.SharedPreferenceHelper;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/*
Used to help with the tuning dictionary
 */
public class TuningDbHelper extends OrmLiteSqliteOpenHelper {
    public Context context;

    private RuntimeExceptionDao<TuningDataTable, String> tuningDatDao;
    private boolean shouldReInsert;

    public TuningDbHelper(Context context) {
        super(context, "tuning_databse.db", null, 3);
        this.context = context;
        getWritableDatabase();
    }


    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, TuningDataTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int old, int newDb) {
        // Upgrading from version 1 keeps the old rows for now; they are cleared lazily in
        // isRecordAllReadyInserted.
        if (old < 2) {
            shouldReInsert = true;
        }
        if (old < 3) {
            // Upgrading from version 1 or 2 resets the artist-data-cleared preference to false.
            SharedPreferenceHelper.setArtistDataCleared(false, context);
        }
    }

    public RuntimeExceptionDao<TuningDataTable, String> getTuningDatDao() throws SQLException {
        // The DAO is created once and cached for the life of this helper.
        if (tuningDatDao == null) {
            tuningDatDao = getRuntimeExceptionDao(TuningDataTable.class);
        }
        return tuningDatDao;
    }

    public void insertAllData(List<TuningDataTable> tuningDatas) {
        try {
            getTuningDatDao().create(tuningDatas);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clearTable() {
        try {
            TableUtils.clearTable(connectionSource, TuningDataTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insertNewTuningData(TuningDataTable tuningDataTable) {
        try {
            getTuningDatDao().create(tuningDataTable);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean isRecordAllReadyInserted() {
        try {
            Log.v("REINSERT", "" + shouldReInsert);
            // Clearing happens once per flagged upgrade because the flag is reset right after; for
            // example, after an upgrade from version 1 with 40 old rows, they are removed, the
            // count is 0 and false is returned.
            if (shouldReInsert) {
                clearTable();
                shouldReInsert = false;
            }
            long count = getTuningDatDao().countOf();
            Log.v("COUNT", "" + count);
            return count > 0;
        } catch (SQLException e) {
            Log.v("COUNT", "Exception");
            e.printStackTrace();
        }
        return false;
    }

    public TuningDataTable getTuningNameByTuningData(ArrayList<String> tuningNotes, String instrument) {

        try {
            final List<TuningDataTable> query = getTuningDatDao().queryBuilder().where().eq("instrument", instrument).query();
            for (TuningDataTable table : query) {
                // Matches on list equality, so the notes must be identical in order and text; the
                // first matching row is returned, or null if none match or the query fails.
                if (table.getNotes().equals(tuningNotes)) {
                    return table;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    public List<TuningDataTable> getTuningDataByInstrument(String instrument) {
        try {
            // Rows come back most popular first; null is returned if the query throws.
            return getTuningDatDao().queryBuilder().orderBy("popularity", false).where().eq("instrument", instrument).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    public ArrayList<Integer> getTuningFormula(String name, String instrument) {
        try {
            final List<TuningDataTable> query = getTuningDatDao().queryBuilder().where().eq("instrument", instrument).and().eq("name", name).query();
            for (TuningDataTable table : query) {
                // Repeats the name check the query already applied; returns the first match's
                // formula list, or null when no row has that name and instrument.
                if (table.getName().equals(name)) {
                    return table.getFormulas();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateSlackKeyUkeFormula(ArrayList<Integer> formula) {
        try {
            final UpdateBuilder<TuningDataTable, String> tuningDataTableStringUpdateBuilder = getTuningDatDao().updateBuilder();
            // Only the ukulele row named Slack Key is changed; its stored formulas are replaced by
            // the given list.
            tuningDataTableStringUpdateBuilder.where().eq("name", "Slack Key").and().eq("instrument", "ukulele");
            tuningDataTableStringUpdateBuilder.updateColumnValue("formulas", formula);
            tuningDataTableStringUpdateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
