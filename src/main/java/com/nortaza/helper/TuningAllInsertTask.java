/*
 * Builds one TuningDataTable row for each guitar tuning and each bass tuning known to
 * TunnerHelper, then stores them all through TuningDbHelper.insertAllData in a single call. The
 * work runs in doInBackground, so it happens off the main thread once the task is executed;
 * nothing is returned or reported back.
 */
package com.nortaza.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.nortaza.models.TuningDataTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inserts the guitar and bass tunings into the tuning database.
 */
public class TuningAllInsertTask extends AsyncTask<Void, Void, Void> {
    private final TuningDbHelper dbHelper;
    private final Context context;

    public TuningAllInsertTask(TuningDbHelper dbHelper, Context context) {
        this.dbHelper = dbHelper;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        TunnerHelper tunerHelper = new TunnerHelper(context);
        final ArrayList<String> tuningNames = tunerHelper.getTuningNames();
        final List<TuningDataTable> tuningDatas = new ArrayList<>();

        // Guitar rows come first: notes, interval formula and popularity are each looked up by
        // tuning name in TunnerHelper's guitar maps.
        for (String tuningName : tuningNames) {
            TuningDataTable empTuning = new TuningDataTable();
            empTuning.setName(tuningName);
            empTuning.setInstrument("guitar");

            // The notes array is copied into a new ArrayList because Arrays.asList is only a
            // fixed-size view of it.
            final List<String> strings = Arrays.asList(tunerHelper.getNotesForTuning().get(tuningName));
            empTuning.setNotes(new ArrayList<String>(strings));
            final int[] formulas = tunerHelper.getTuningFormulaLocal(tuningName);
            final ArrayList<Integer> formulasList = new ArrayList<>();
            // Boxes the int[] formula one element at a time, as the row stores an
            // ArrayList<Integer>.
            for (int formula : formulas) {
                formulasList.add(formula);
            }

            empTuning.setFormulas(formulasList);
            final Integer popularity = tunerHelper.getPopularity().get(tuningName);
            empTuning.setPopularity(popularity);
            tuningDatas.add(empTuning);
        }

        // Bass rows are built the same way from the bass maps and appended after the guitar rows
        // in the same list.
        for (String tuningName : tunerHelper.getTuningNamesBass()) {
            TuningDataTable empTuning = new TuningDataTable();
            empTuning.setName(tuningName);
            empTuning.setInstrument("bass");

            final List<String> strings = Arrays.asList(tunerHelper.getNotesForTuningBass().get(tuningName));
            empTuning.setNotes(new ArrayList<String>(strings));
            final int[] formulas = tunerHelper.getTuningFormulaBassLocal(tuningName);
            final ArrayList<Integer> formulasList = new ArrayList<>();
            for (int formula : formulas) {
                formulasList.add(formula);
            }

            empTuning.setFormulas(formulasList);
            final Integer popularity = tunerHelper.getPopularityBass().get(tuningName);
            empTuning.setPopularity(popularity);
            tuningDatas.add(empTuning);
        }

        // All rows go in through one create call; ukulele tunings are added separately by
        // TuningUkuleleInsertTask.
        dbHelper.insertAllData(tuningDatas);
        return null;
    }
}
