/*
 * Maps one tuning row for ORMLite: name, instrument and popularity are plain columns, while the
 * note and formula lists are stored as Java-serialized blobs, so they can be read back only as
 * whole lists. The class is also Serializable, so a row can go into a Bundle or an Intent extra.
 */
package com.nortaza.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One tuning of one instrument in the tuning database. A name such as "Standard" is shared by
 * guitar, bass and ukulele, so rows are told apart by name and instrument together.
 */
@DatabaseTable
public class TuningDataTable implements Serializable {

    @DatabaseField
    private String name;
    @DatabaseField
    private String instrument;
    /**
     * Note names of the strings, e.g. E, A, D, G, B, E.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> notes;
    /**
     * Semitone offset of each string from the standard tuning.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<Integer> formulas;
    @DatabaseField
    private Integer popularity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public ArrayList<String> getNotes() {
        return notes;
    }

    /**
     * The list is stored as given; notes and formulas are kept apart, so keeping one entry per
     * string in both is up to the caller.
     */
    public void setNotes(ArrayList<String> notes) {
        this.notes = notes;
    }

    public ArrayList<Integer> getFormulas() {
        return formulas;
    }

    public void setFormulas(ArrayList<Integer> formulas) {
        this.formulas = formulas;
    }

    public void setPopularity(Integer popularity) {
        this.popularity = popularity;
    }
}
