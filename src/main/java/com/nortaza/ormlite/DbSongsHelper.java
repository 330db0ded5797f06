/*
 * Opens the SQLite database that stores SingleSongModel rows through ORMLite, creating the table
 * on first run and migrating older schemas one step at a time. onUpgrade runs each "oldVersion <
 * n" block in ascending order, so an old database passes through every later step, adding columns
 * and wiping stored songs along the way. deleteSongs empties the table and the recent-songs
 * preference together. getSingleSongDao lazily builds one RuntimeExceptionDao that the migrations
 * and outside callers share.
 */
package com.nortaza.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.SMobiLogger.SLog;
import com.nortaza.R;
import com.nortaza.app.NortaZaApp;
import com.nortaza.models.SingleSongModel;
import com.nortaza.utils.SharedPreferenceHelper;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;

public class DbSongsHelper extends OrmLiteSqliteOpenHelper {

    private Dao<SingleSongModel, String> singleSongDao = null;

    private RuntimeExceptionDao<SingleSongModel, String> songRuntimeDao;
    private Context mContext;

    public DbSongsHelper(Context context) {
        // Version 5 is compared with the stored version, and onUpgrade receives the stored one as
        // oldVersion. Raising it needs a matching "oldVersion < n" block. R.raw.ormlite_config
        // supplies prebuilt table configuration to ORMLite.
        super(context, "nortazaSongs.db", null, 5, R.raw.ormlite_config);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // A failure here is only printed, so the helper keeps running even if the table was
            // not created.
            TableUtils.createTableIfNotExists(connectionSource, SingleSongModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        // These are separate ifs, not else-if: an upgrade from version 1 to 5 runs all four blocks
        // in order, so each block can rely on columns added by earlier ones.
        if (oldVersion < 2) {
            singleSongDao = getSingleSongDao();
            // Columns are added with raw ALTER statements; existing rows get songVersion 1 from
            // the DEFAULT.
            getSingleSongDao().executeRaw("ALTER TABLE `" + singleSongDao.getTableName()
                    + "` ADD COLUMN songVersion INTEGER DEFAULT 1;"); //Add new column for version
            getSingleSongDao().executeRaw("ALTER TABLE `" + singleSongDao.getTableName() + "` " +
                    "ADD COLUMN jsonFilePath;");
        }

        if (oldVersion < 3) {
            singleSongDao = getSingleSongDao();
            try {
                // Rows are wiped before the bass and track-type columns are added, so no stored
                // song lacks them. The recent-songs list is reset below to match the empty table.
                TableUtils.clearTable(getConnectionSource(), SingleSongModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            getSingleSongDao().executeRaw("ALTER TABLE `" + singleSongDao.getTableName()
                    + "` ADD COLUMN bassTrackNames;");
            getSingleSongDao().executeRaw("ALTER TABLE `" + singleSongDao.getTableName()
                    + "` ADD COLUMN bassJsonFilePath;");
            getSingleSongDao().executeRaw("ALTER TABLE `" + singleSongDao.getTableName()
                    + "` ADD COLUMN bassTrackUrl;");
            getSingleSongDao().executeRaw("ALTER TABLE `" + singleSongDao.getTableName()
                    + "` ADD COLUMN songTrackType;");

            SharedPreferenceHelper.setRecentSongs(new ArrayList<>(), mContext);
        }
        if (oldVersion < 4){
            // deleteSongs clears the table and also resets the recent-songs preference.
            deleteSongs();
        }
        if (oldVersion < 5){
            singleSongDao = getSingleSongDao();
            deleteSongs();
            SharedPreferenceHelper.setRecentSongs(new ArrayList<>(), mContext);
            getSingleSongDao().executeRaw("ALTER TABLE `" + singleSongDao.getTableName()
                    + "` ADD COLUMN availableVersions SERIALIZABLE;");
        }
    }

    public void deleteSongs() {
        try {
            // If clearTable throws, the preference reset below is skipped and the error is only
            // logged through SLog.
            TableUtils.clearTable(connectionSource, SingleSongModel.class);
            SharedPreferenceHelper.setRecentSongs(new ArrayList<>(), mContext);
        } catch (Exception e) {
            SLog.e(NortaZaApp.getInstance(), "DbHelper", e.toString());
        }
    }



    public RuntimeExceptionDao<SingleSongModel, String> getSingleSongDao() {
        // The DAO is created on first use and cached, so every later call returns the same
        // instance.
        if (songRuntimeDao == null) {
            songRuntimeDao = getRuntimeExceptionDao(SingleSongModel.class);
        }
        return songRuntimeDao;
    }

}
