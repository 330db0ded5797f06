/*
 * Covers the tuning database from seeding through to lookups by the tuner. A helper replays the
 * launch-time gate: the general tunings are inserted only when the database reports no records,
 * and the ukulele tunings only when a preference says they are not loaded yet. The first test runs
 * that gate twice to prove the seeding is idempotent, then reads rows back by instrument, by note
 * list and by name, and turns a formula into a pitch. The second test plants a version-1 database
 * and checks that opening it with the helper empties it, so seeding runs again.
 */
package com.nortaza.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nortaza.models.TuningDataTable;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.TunerLibrary.Tuning;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tuning dictionary: seeded on the first launch, read back by the tuner. */
@RunWith(RobolectricTestRunner.class)
public class TuningDbHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** What SplashActivity.onCreate does with the tuning database on each launch. */
    private void launch() throws Exception {
        // Both checks are read fresh on each call, so running this twice must insert nothing the
        // second time.
        TuningDbHelper dbHelper = new TuningDbHelper(context);
        if (!dbHelper.isRecordAllReadyInserted()) {
            // execute().get() blocks until the background insert finishes, so later reads see
            // every row.
            new TuningAllInsertTask(dbHelper, context).execute().get();
        }
        if (!SharedPreferenceHelper.areUkeTuningsLoaded(context)) {
            new TuningUkuleleInsertTask(dbHelper, context).execute().get();
        }
    }

    @Test
    public void theFirstLaunchSeedsTheTuningsOnceAndTheTunerReadsThem() throws Exception {
        launch();
        // If the second launch inserted again, the row counts below would come out doubled.
        launch();
        TuningDbHelper dbHelper = new TuningDbHelper(context);
        TunnerHelper tunnerHelper = new TunnerHelper(context);
        List<TuningDataTable> guitar = dbHelper.getTuningDataByInstrument("guitar");
        // The guitar row count must equal the number of names the tuner knows, with no extras and
        // no duplicates.
        assertEquals(tunnerHelper.getTuningNames().size(), guitar.size());
        assertEquals(tunnerHelper.getTuningNamesUkulele().size(), dbHelper.getTuningDataByInstrument("ukulele").size());
        // Popular tunings come first.
        assertEquals(Integer.valueOf(1), tunnerHelper.getPopularity().get(guitar.get(0).getName()));

        ArrayList<String> dropD = new ArrayList<>(Arrays.asList("D", "A", "D", "G", "B", "E"));
        assertEquals("Drop D", dbHelper.getTuningNameByTuningData(dropD, "guitar").getName());
        // The formula gives per-string semitone offsets, low string first, so Drop D lowers only
        // string one by two.
        assertEquals(Arrays.asList(-2, 0, 0, 0, 0, 0), dbHelper.getTuningFormula("Drop D", "guitar"));
        // The tuner aims the low string two semitones down: D2 instead of E2.
        Tuning tuning = Tuning.getTuning(context, "Drop D", dropD);
        // E2 is about 82.41 Hz, and two semitones down gives 82.41 × 2^(-2/12) ≈ 73.42 Hz, which
        // is D2.
        assertEquals(73.42f, tuning.pitches[0].frequency, 0.01f);
    }

    @Test
    public void aDatabaseFromVersionOneIsEmptiedAndSeededAgain() throws Exception {
        // The file name has to match the one the helper opens, spelled exactly as written, so the
        // helper finds this planted database.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("tuning_databse.db"), null);
        old.execSQL("CREATE TABLE tuningdatatable (name VARCHAR, instrument VARCHAR, notes BLOB, formulas BLOB, popularity INTEGER)");
        old.execSQL("INSERT INTO tuningdatatable (name, instrument) VALUES ('Old', 'guitar')");
        // Marking it version 1 makes the helper take its upgrade path when it next opens the file.
        old.setVersion(1);
        old.close();

        TuningDbHelper dbHelper = new TuningDbHelper(context);
        // The upgrade has dropped the old row, so the gate sees an empty table and will seed
        // again.
        assertFalse(dbHelper.isRecordAllReadyInserted());
        new TuningAllInsertTask(dbHelper, context).execute().get();
        assertTrue(dbHelper.isRecordAllReadyInserted());
        // The planted "Old" row did not survive the upgrade and reseed, so looking up its formula
        // gives null.
        assertEquals(null, dbHelper.getTuningFormula("Old", "guitar"));
    }
}
