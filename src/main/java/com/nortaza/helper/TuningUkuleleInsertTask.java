/*
 * Builds one TuningDataTable row per ukulele tuning from TunnerHelper's ukulele maps, stores them
 * all in one insertAllData call, then records in shared preferences that ukulele tunings are
 * loaded. It runs in doInBackground, off the main thread, and is separate from
 * TuningAllInsertTask, which covers only guitar and bass.
 */
package com.nortaza.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.nortaza.models.TuningDataTable;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inserts the ukulele tunings into the tuning database.
 */
public class TuningUkuleleInsertTask extends AsyncTask<Void, Void, Void> {
    private final TuningDbHelper dbHelper;
    private final Context context;

    public TuningUkuleleInsertTask(TuningDbHelper dbHelper, Context context) {
        this.dbHelper = dbHelper;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        TunnerHelper tunerHelper = new TunnerHelper(context);

        final List<TuningDataTable> tuningDatas = new ArrayList<>();

        for (String tuningName : tunerHelper.getTuningNamesUkulele()) {
            TuningDataTable empTuning = new TuningDataTable();
            empTuning.setName(tuningName);
            empTuning.setInstrument("ukulele");

            final List<String> strings = Arrays.asList(tunerHelper.getNotesForTuningUkulele().get(tuningName));
            // Copied into a growable ArrayList because Arrays.asList returns a fixed-size view of
            // the array.
            empTuning.setNotes(new ArrayList<String>(strings));
            final int[] formulas = tunerHelper.getTuningFormulaUkuleleLocal(tuningName);
            final ArrayList<Integer> formulasList = new ArrayList<>();
            for (int formula : formulas) {
                formulasList.add(formula);
            }

            empTuning.setFormulas(formulasList);
            final Integer popularity = tunerHelper.getPopularityUkulele().get(tuningName);
            empTuning.setPopularity(popularity);
            tuningDatas.add(empTuning);
        }

        dbHelper.insertAllData(tuningDatas);
        // The flag is set even when the insert failed, since insertAllData catches and only logs
        // its SQLException; the preference is written through the helper's context.
        SharedPreferenceHelper.setUkeTuningsLoaded(true, dbHelper.getContext());

        return null;
    }
}
