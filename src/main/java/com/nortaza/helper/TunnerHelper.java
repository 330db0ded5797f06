/*
 * Supplies a tuner's reference data for guitar, bass and ukulele: tuning names, popularity flags,
 * open-string note names, per-string semitone offsets, chord type labels, scale step patterns and
 * a table of note frequencies by octave. Most getters fill an instance field and return that same
 * object, so callers share the helper's mutable state and repeated calls act on the same
 * collection. To get a tuning's string frequencies, getFrequencyForCustomTuning and its bass and
 * ukulele variants build the octave table, fetch per-string offsets from TuningDbHelper, add each
 * offset to the standard tuning's table index for that string, and read the frequency stored
 * there. The Local formula getters read offsets from the in-memory maps instead of the database.
 */
package com.nortaza.helper;

import android.content.Context;

import com.nortaza.models.CustomTunerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Holds no state beyond the maps and lists below; each one stays empty until its getter first
 * runs.
 */
public class TunnerHelper {

    /**
     * Filled by getNotesForTuning: guitar tuning name to six open-string note names, spelled with
     * sharps. Repeated calls overwrite the same keys.
     */
    public HashMap<String, String[]> tuningNotes = new HashMap<String, String[]>();
    public HashMap<String, String[]> tuningNotesBass = new HashMap<String, String[]>();
    public HashMap<String, String[]> tuningNotesUkulele = new HashMap<String, String[]>();
    /**
     * Filled by getOctaveWithFrequecy; the entry at position k carries octave k / 12, note notes[k
     * % 12] and frequencies.get(k).
     */
    public ArrayList<CustomTunerModel> notesFrequencyOctaveInfo = new ArrayList<CustomTunerModel>();

    /**
     * Filled by getPopularity; every value shown is 0 or 1.
     */
    public HashMap<String, Integer> popularity = new HashMap<String, Integer>();
    public HashMap<String, Integer> popularityBass = new HashMap<String, Integer>();
    public HashMap<String, Integer> popularityUkulele = new HashMap<String, Integer>();
    /**
     * Filled by getChordTypes with keys 0 to 28 and no gaps.
     */
    public HashMap<Integer, String> chordTypes = new HashMap<Integer, String>();
    /**
     * The twelve pitch classes from C, spelled with flats; position j names the j-th entry of each
     * octave in the frequency table. The tuning note arrays spell the same pitches with sharps, so
     * "D♭" here matches "C#" there.
     */
    String[] notes = new String[]{"C", "D♭", "D", "E♭", "E", "F", "G♭", "G", "A♭", "A", "B♭", "B"};
    /**
     * Filled by createFrequencies; shares its index with notesFrequencyOctaveInfo, so position k
     * holds the frequency of table entry k.
     */
    ArrayList<Float> frequencies = new ArrayList<Float>();
    /**
     * Name lists that the getTuningNames methods append to on every call.
     */
    ArrayList<String> tunings = new ArrayList<String>();
    ArrayList<String> tuningsBass = new ArrayList<String>();
    ArrayList<String> tuningsUkulele = new ArrayList<String>();
    /**
     * Per-string semitone offsets from standard tuning, keyed by tuning name; filled by the
     * getCustomTuning methods.
     */
    private HashMap<String, int[]> mCustomTuning = new HashMap<>();
    private HashMap<String, int[]> mCustomTuningBass = new HashMap<>();
    private HashMap<String, int[]> mCustomTuningUkulele = new HashMap<>();

    /**
     * Used only by the three getTuningFormula methods, each of which passes an instrument string
     * along with the tuning name.
     */
    private TuningDbHelper tunerDbHelper;

    /**
     * Only the database helper is built here; all table data is created lazily by the getters.
     */
    public TunnerHelper(Context pContext) {
        tunerDbHelper = new TuningDbHelper(pContext);
    }

    /**
     * Uses put, so repeated calls overwrite the same 29 keys rather than growing the map.
     */
    public HashMap<Integer, String> getChordTypes() {
        chordTypes.put(0, "Major");
        chordTypes.put(1, "Minor");
        chordTypes.put(2, "7th");
        chordTypes.put(3, "Major 7th");
        chordTypes.put(4, "Diminished");
        chordTypes.put(5, "Augmented");
        chordTypes.put(6, "5b");
        chordTypes.put(7, "Suspended 4th");
        chordTypes.put(8, "6th");
        chordTypes.put(9, "Minor 6th");
        chordTypes.put(10, "Minor 7th");
        chordTypes.put(11, "Minor Major 7th");
        chordTypes.put(12, "7/5#");
        chordTypes.put(13, "7/5b");
        chordTypes.put(14, "Minor 7th/5b");
        chordTypes.put(15, "7/6");
        chordTypes.put(16, "7/4");
        chordTypes.put(17, "9th");
        chordTypes.put(18, "9/5#");
        chordTypes.put(19, "9/5b");
        chordTypes.put(20, "Minor 9th");
        chordTypes.put(21, "9#");
        chordTypes.put(22, "7th/9b");
        chordTypes.put(23, "9#/5#");
        chordTypes.put(24, "9b/5#");
        chordTypes.put(25, "Major 9th/7");
        chordTypes.put(26, "11");
        chordTypes.put(27, "13/9");
        chordTypes.put(28, "add9");
        return chordTypes;
    }

    /**
     * Appends twelve zero slots and then 108 rising frequencies, 120 values in all, without
     * clearing the list first, so a second call leaves 240 values. Each value is about 2^(1/12)
     * times the one before it, and every twelfth value doubles: 16.35 at index 12, 32.70 at index
     * 24, 65.41 at index 36.
     */
    private void createFrequencies() {

        // The first twelve slots hold no frequency
        for (int i = 0; i < 12; i++) {
            // These zeros push the first real frequency to index 12, so the octave-0 entries built
            // by getOctaveWithFrequecy get frequency 0 and the C labelled octave 1 gets 16.35.
            frequencies.add(0.00f);
        }
        frequencies.add(16.35f);
        frequencies.add(17.32f);
        frequencies.add(18.35f);
        frequencies.add(19.45f);
        frequencies.add(20.60f);
        frequencies.add(21.83f);
        frequencies.add(23.12f);
        frequencies.add(24.50f);
        frequencies.add(25.96f);
        frequencies.add(27.50f);
        frequencies.add(29.14f);
        frequencies.add(30.87f);
        frequencies.add(32.70f);
        frequencies.add(34.65f);
        frequencies.add(36.71f);
        frequencies.add(38.89f);
        frequencies.add(41.20f);
        frequencies.add(43.65f);
        frequencies.add(46.25f);
        frequencies.add(49.00f);
        frequencies.add(51.91f);
        frequencies.add(55.00f);
        frequencies.add(58.270f);
        frequencies.add(61.74f);
        frequencies.add(65.41f);
        frequencies.add(69.30f);
        frequencies.add(73.42f);
        frequencies.add(77.78f);
        frequencies.add(82.41f);
        frequencies.add(87.31f);
        frequencies.add(92.50f);
        frequencies.add(98.00f);
        frequencies.add(103.83f);
        frequencies.add(110.00f);
        frequencies.add(116.54f);
        frequencies.add(123.47f);
        frequencies.add(130.81f);
        frequencies.add(138.59f);
        frequencies.add(146.83f);
        frequencies.add(155.56f);
        frequencies.add(164.81f);
        frequencies.add(174.61f);
        frequencies.add(185.00f);
        frequencies.add(196.00f);
        frequencies.add(207.65f);
        frequencies.add(220.00f);
        frequencies.add(233.08f);
        frequencies.add(246.94f);
        frequencies.add(261.63f);
        frequencies.add(277.18f);
        frequencies.add(293.66f);
        frequencies.add(311.13f);
        frequencies.add(329.63f);
        frequencies.add(349.23f);
        frequencies.add(369.99f);
        frequencies.add(392.00f);
        frequencies.add(415.3f);
        frequencies.add(440.00f);
        frequencies.add(466.16f);
        frequencies.add(493.88f);
        frequencies.add(523.25f);
        frequencies.add(554.37f);
        frequencies.add(587.33f);
        frequencies.add(622.25f);
        frequencies.add(659.25f);
        frequencies.add(698.46f);
        frequencies.add(739.99f);
        frequencies.add(783.99f);
        frequencies.add(830.61f);
        frequencies.add(880.00f);
        frequencies.add(932.33f);
        frequencies.add(987.77f);
        frequencies.add(1046.5f);
        frequencies.add(1108.73f);
        frequencies.add(1174.66f);
        frequencies.add(1244.51f);
        frequencies.add(1318.51f);
        frequencies.add(1396.91f);
        frequencies.add(1479.98f);
        frequencies.add(1567.98f);
        frequencies.add(1661.22f);
        frequencies.add(1760.0f);
        frequencies.add(1864.66f);
        frequencies.add(1975.53f);
        frequencies.add(2093.00f);
        frequencies.add(2217.46f);
        frequencies.add(2349.32f);
        frequencies.add(2489.02f);
        frequencies.add(2637.02f);
        frequencies.add(2793.83f);
        frequencies.add(2959.96f);
        frequencies.add(3135.96f);
        frequencies.add(3322.44f);
        frequencies.add(3520.00f);
        frequencies.add(3729.31f);
        frequencies.add(3951.07f);
        frequencies.add(4186.01f);
        frequencies.add(4434.92f);
        frequencies.add(4698.63f);
        frequencies.add(4978.03f);
        frequencies.add(5274.04f);
        frequencies.add(5587.65f);
        frequencies.add(5919.91f);
        frequencies.add(6271.93f);
        frequencies.add(6644.88f);
        frequencies.add(7040.00f);
        frequencies.add(7458.62f);
        frequencies.add(7902.13f);


    }

    /**
     * Appends to the shared list on each call without clearing it, so a second call on the same
     * instance returns every name twice. These names match the keys used by getNotesForTuning,
     * getPopularity and getCustomTuning, and they are added in the same order.
     */
    public ArrayList<String> getTuningNames() {

        tunings.add("Standard");
        tunings.add("1 and 1/2 Steps Down");
        tunings.add("A to A (Baritone)");
        tunings.add("Admiral");
        tunings.add("All Fourths");
        tunings.add("Augmented Fourths");
        tunings.add("Balalaika");
        tunings.add("Bb Tuning");
        tunings.add("Buzzard");
        tunings.add("C G D G B D");
        tunings.add("C G D G B E");
        tunings.add("C Tuning");
        tunings.add("C# Tuning");
        tunings.add("Capo 200");
        tunings.add("Cittern One");
        tunings.add("Cittern Two");
        tunings.add("D A D D D D");
        tunings.add("D A D E A D");
        tunings.add("D G D G A D");
        tunings.add("Dobro");
        tunings.add("Double Drop D");
        tunings.add("Drop A");
        tunings.add("Drop A#");
        tunings.add("Drop B");
        tunings.add("Drop C");
        tunings.add("Drop C#");
        tunings.add("Drop D");
        tunings.add("Face");
        tunings.add("Four and Twenty");
        tunings.add("Full Step Down");
        tunings.add("G6");
        tunings.add("Half Step Down");
        tunings.add("Lefty");
        tunings.add("Major Third");
        tunings.add("Mandoguitar");
        tunings.add("Mayfield");
        tunings.add("Minor Third");
        tunings.add("Modal G");
        tunings.add("Open A");
        tunings.add("Open A Minor");
        tunings.add("Open A Minor7");
        tunings.add("Open C");
        tunings.add("Open C Minor");
        tunings.add("Open C#");
        tunings.add("Open D");
        tunings.add("Open D Minor");
        tunings.add("Open Dsus2");
        tunings.add("Open E");
        tunings.add("Open E Minor7");
        tunings.add("Open E7");
        tunings.add("Open G");
        tunings.add("Open G Major7");
        tunings.add("Open G Minor");
        tunings.add("Open Gsus2");
        tunings.add("Ostrich");
        tunings.add("Overtone");
        tunings.add("Pentatonic");
        tunings.add("Rusty Cage");
        tunings.add("Slow Motion");
        tunings.add("C G D A E G");
        tunings.add("D G D D G D");
        tunings.add("D G D D A D");
        tunings.add("D A D D A D");
        tunings.add("D A D F A D");
        tunings.add("D A D F# A D");
        tunings.add("D A D G A D");
        tunings.add("D A D G B D");
        tunings.add("D A D G B E");
        tunings.add("E A D G C E");
        tunings.add("E A D G C F");
        tunings.add("Major Thirds");
        return tunings;
    }

    /**
     * Appends on every call, just as the guitar list does; these names are the keys of the bass
     * popularity, note and offset maps.
     */
    public ArrayList<String> getTuningNamesBass() {

        tuningsBass.add("Standard");
        tuningsBass.add("Eb or E flat");
        tuningsBass.add("Drop D");
        tuningsBass.add("D drop C");
        tuningsBass.add("C tuned thirds");
        tuningsBass.add("D standard");
        tuningsBass.add("Low B");
        tuningsBass.add("Drop C");
        tuningsBass.add("Drop C#");
        tuningsBass.add("Drop D/G");
        tuningsBass.add("Raised G");
        tuningsBass.add("Low A#");
        tuningsBass.add("Low C#");
        tuningsBass.add("Drop A#");
        tuningsBass.add("Drop B");

        tuningsBass.add("E A C# E");
        tuningsBass.add("E G# D F");
        tuningsBass.add("E F# B F#");
        tuningsBass.add("E E B E");
        tuningsBass.add("D# A C F#");
        tuningsBass.add("D# F E F");
        tuningsBass.add("D A D A");
        tuningsBass.add("C# A C# F#");
        tuningsBass.add("C# G# C# A");
        tuningsBass.add("C A C A");

        return tuningsBass;
    }

    /**
     * Appends on every call, just as the guitar list does; these names are the keys of the ukulele
     * popularity, note and offset maps.
     */
    public ArrayList<String> getTuningNamesUkulele() {

        tuningsUkulele.add("Standard");
        tuningsUkulele.add("Standard Low G");
        tuningsUkulele.add("Half Step Down");
        tuningsUkulele.add("Full Step Down");
        tuningsUkulele.add("Half Step Up");
        tuningsUkulele.add("Full Step Up");
        tuningsUkulele.add("Soprano");
        tuningsUkulele.add("Slack Key");
        tuningsUkulele.add("Slide");
        tuningsUkulele.add("G C E A");

        tuningsUkulele.add("Baritone");
        return tuningsUkulele;
    }

    /**
     * Each call refills the shared map with put, so repeated calls leave its size unchanged; 1
     * marks a tuning as popular and 0 marks it as not.
     */
    public HashMap<String, Integer> getPopularity() {
        popularity.put("Standard", 1);
        popularity.put("1 and 1/2 Steps Down", 0);
        popularity.put("A to A (Baritone)", 0);
        popularity.put("Admiral", 0);
        popularity.put("All Fourths", 0);
        popularity.put("Augmented Fourths", 0);
        popularity.put("Balalaika", 0);
        popularity.put("Bb Tuning", 0);
        popularity.put("Buzzard", 0);
        popularity.put("C G D G B D", 0);
        popularity.put("C G D G B E", 0);
        popularity.put("C Tuning", 0);
        popularity.put("C# Tuning", 0);
        popularity.put("Capo 200", 0);
        popularity.put("Cittern One", 0);
        popularity.put("Cittern Two", 0);
        popularity.put("D A D D D D", 0);
        popularity.put("D A D E A D", 0);
        popularity.put("D G D G A D", 0);
        popularity.put("Dobro", 0);
        popularity.put("Double Drop D", 0);
        popularity.put("Drop A", 1);
        popularity.put("Drop A#", 0);
        popularity.put("Drop B", 0);
        popularity.put("Drop C", 0);
        popularity.put("Drop C#", 0);
        popularity.put("Drop D", 1);
        popularity.put("Face", 0);
        popularity.put("Four and Twenty", 0);
        popularity.put("Full Step Down", 1);
        popularity.put("G6", 0);
        popularity.put("Half Step Down", 0);
        popularity.put("Lefty", 0);
        popularity.put("Major Third", 0);
        popularity.put("Mandoguitar", 0);
        popularity.put("Mayfield", 1);
        popularity.put("Minor Third", 0);
        popularity.put("Modal G", 0);
        popularity.put("Open A", 1);
        popularity.put("Open A Minor", 0);
        popularity.put("Open A Minor7", 0);
        popularity.put("Open C", 0);
        popularity.put("Open C Minor", 0);
        popularity.put("Open C#", 0);
        popularity.put("Open D", 1);
        popularity.put("Open D Minor", 0);
        popularity.put("Open Dsus2", 0);
        popularity.put("Open E", 1);
        popularity.put("Open E Minor7", 0);
        popularity.put("Open E7", 0);
        popularity.put("Open G", 0);
        popularity.put("Open G Major7", 0);
        popularity.put("Open G Minor", 0);
        popularity.put("Open Gsus2", 0);
        popularity.put("Ostrich", 0);
        popularity.put("Overtone", 0);
        popularity.put("Pentatonic", 0);
        popularity.put("Rusty Cage", 0);
        popularity.put("Slow Motion", 0);
        popularity.put("C G D A E G", 0);
        popularity.put("D G D D G D", 0);
        popularity.put("D G D D A D", 0);
        popularity.put("D A D D A D", 0);
        popularity.put("D A D F A D", 0);
        popularity.put("D A D F# A D", 0);
        popularity.put("D A D G A D", 0);
        popularity.put("D A D G B D", 0);
        popularity.put("D A D G B E", 0);
        popularity.put("E A D G C E", 0);
        popularity.put("E A D G C F", 0);
        popularity.put("Major Thirds", 0);
        return popularity;
    }

    /**
     * Works like getPopularity, for the bass tuning names.
     */
    public HashMap<String, Integer> getPopularityBass() {
        popularityBass.put("Standard", 1);
        popularityBass.put("Eb or E flat", 1);
        popularityBass.put("Drop D", 1);
        popularityBass.put("D drop C", 1);
        popularityBass.put("C tuned thirds", 0);
        popularityBass.put("D standard", 0);
        popularityBass.put("Low B", 0);
        popularityBass.put("Drop C", 0);
        popularityBass.put("Drop C#", 0);
        popularityBass.put("Drop D/G", 0);
        popularityBass.put("Raised G", 0);
        popularityBass.put("Low A#", 0);
        popularityBass.put("Low C#", 0);
        popularityBass.put("Drop A#", 0);
        popularityBass.put("Drop B", 0);

        popularityBass.put("E A C# E", 0);
        popularityBass.put("E G# D F", 0);
        popularityBass.put("E F# B F#", 0);
        popularityBass.put("E E B E", 0);
        popularityBass.put("D# A C F#", 0);
        popularityBass.put("D# F E F", 0);
        popularityBass.put("D A D A", 0);
        popularityBass.put("C# A C# F#", 0);
        popularityBass.put("C# G# C# A", 0);
        popularityBass.put("C A C A", 0);

        return popularityBass;
    }

    /**
     * Works like getPopularity, for the ukulele tuning names.
     */
    public HashMap<String, Integer> getPopularityUkulele() {
        popularityUkulele.put("Standard", 1);
        popularityUkulele.put("Standard Low G", 1);
        popularityUkulele.put("Half Step Down", 1);
        popularityUkulele.put("Full Step Down", 1);
        popularityUkulele.put("Half Step Up", 1);
        popularityUkulele.put("Full Step Up", 1);
        popularityUkulele.put("Soprano", 1);
        popularityUkulele.put("Slack Key", 0);
        popularityUkulele.put("Slide", 0);
        popularityUkulele.put("G C E A", 1);

        popularityUkulele.put("Baritone", 0);
        return popularityUkulele;
    }

    /**
     * Four open-string notes per bass tuning, in the same string order as
     * mStandardFrequencyIndexesBass.
     */
    public HashMap<String, String[]> getNotesForTuningBass() {

        tuningNotesBass.put("Standard", new String[]{"E", "A", "D", "G"});
        tuningNotesBass.put("Eb or E flat", new String[]{"D#", "G#", "C#", "F#"});
        tuningNotesBass.put("Drop D", new String[]{"D", "A", "D", "G"});
        tuningNotesBass.put("D drop C", new String[]{"C", "G", "C", "F"});
        tuningNotesBass.put("C tuned thirds", new String[]{"C", "G", "C", "G"});
        tuningNotesBass.put("D standard", new String[]{"D", "G", "C", "F"});
        tuningNotesBass.put("Low B", new String[]{"B", "E", "A", "D"});
        tuningNotesBass.put("Drop C", new String[]{"C", "A", "D", "G"});
        tuningNotesBass.put("Drop C#", new String[]{"C#", "A", "D", "G"});
        tuningNotesBass.put("Drop D/G", new String[]{"D", "G", "D", "G"});
        tuningNotesBass.put("Raised G", new String[]{"G", "A", "D", "G"});
        tuningNotesBass.put("Low A#", new String[]{"A#", "D#", "F#", "C#"});
        tuningNotesBass.put("Low C#", new String[]{"C#", "F#", "C#", "G#"});
        tuningNotesBass.put("Drop A#", new String[]{"A#", "F#", "A#", "D#"});
        tuningNotesBass.put("Drop B", new String[]{"B", "F#", "B", "E"});

        tuningNotesBass.put("E A C# E", new String[]{"E", "A", "C#", "E"});
        tuningNotesBass.put("E G# D F", new String[]{"E", "G#", "D", "F"});
        tuningNotesBass.put("E F# B F#", new String[]{"E", "F#", "B", "F#"});
        tuningNotesBass.put("E E B E", new String[]{"E", "E", "B", "E"});
        tuningNotesBass.put("D# A C F#", new String[]{"D#", "A", "C", "F#"});
        tuningNotesBass.put("D# F E F", new String[]{"D#", "F", "E", "F"});
        tuningNotesBass.put("D A D A", new String[]{"D", "A", "D", "A"});
        tuningNotesBass.put("C# A C# F#", new String[]{"C#", "A", "C#", "F#"});
        tuningNotesBass.put("C# G# C# A", new String[]{"C#", "G#", "C#", "A"});
        tuningNotesBass.put("C A C A", new String[]{"C", "A", "C", "A"});

        return tuningNotesBass;

    }

    /**
     * "Standard" and "Standard Low G" carry the same letters here; only the offset table tells
     * them apart, where the first string of "Standard Low G" sits 12 semitones (one octave) lower.
     */
    public HashMap<String, String[]> getNotesForTuningUkulele() {

        tuningNotesUkulele.put("Standard", new String[]{"G", "C", "E", "A"});
        tuningNotesUkulele.put("Standard Low G", new String[]{"G", "C", "E", "A"});
        tuningNotesUkulele.put("Half Step Down", new String[]{"F#", "B", "D#", "G#"});
        tuningNotesUkulele.put("Full Step Down", new String[]{"F", "A#", "D", "G"});
        tuningNotesUkulele.put("Half Step Up", new String[]{"G#", "C#", "F", "A#"});
        tuningNotesUkulele.put("Full Step Up", new String[]{"A", "D", "F#", "B"});
        tuningNotesUkulele.put("Soprano", new String[]{"A", "D", "F#", "B"});
        tuningNotesUkulele.put("Slack Key", new String[]{"G", "C", "E", "G"});
        tuningNotesUkulele.put("Slide", new String[]{"G", "C", "E", "A#"});
        tuningNotesUkulele.put("G C E A", new String[]{"G", "C", "E", "A"});
        tuningNotesUkulele.put("Baritone", new String[]{"D", "G", "B", "E"});
        return tuningNotesUkulele;
    }

    /**
     * Six open-string notes per guitar tuning, in the same string order as
     * mStandardFrequencyIndexes and the offset arrays.
     */
    public HashMap<String, String[]> getNotesForTuning() {

        tuningNotes.put("Standard", new String[]{"E", "A", "D", "G", "B", "E"});
        tuningNotes.put("1 and 1/2 Steps Down", new String[]{"C#", "F#", "B", "E", "G#", "C#"});
        tuningNotes.put("A to A (Baritone)", new String[]{"A", "D", "G", "C", "E", "A"});
        tuningNotes.put("Admiral", new String[]{"C", "G", "D", "G", "B", "C"});
        tuningNotes.put("All Fourths", new String[]{"E", "A", "D", "G", "C", "F"});
        tuningNotes.put("Augmented Fourths", new String[]{"C", "F#", "C", "F#", "C", "F#"});
        tuningNotes.put("Balalaika", new String[]{"E", "A", "D", "E", "E", "A"});
        tuningNotes.put("Bb Tuning", new String[]{"A#", "D#", "G#", "C#", "F", "A#"});
        tuningNotes.put("Buzzard", new String[]{"C", "F", "C", "G", "A#", "F"});
        tuningNotes.put("C G D G B D", new String[]{"C", "G", "D", "G", "B", "D"});
        tuningNotes.put("C G D G B E", new String[]{"C", "G", "D", "G", "B", "E"});
        tuningNotes.put("C Tuning", new String[]{"C", "F", "A#", "D#", "G", "C"});
        tuningNotes.put("C# Tuning", new String[]{"C#", "F#", "B", "E", "G#", "C#"});
        tuningNotes.put("Capo 200", new String[]{"C", "G", "D", "D#", "D", "D#"});
        tuningNotes.put("Cittern One", new String[]{"C", "F", "C", "G", "C", "D"});
        tuningNotes.put("Cittern Two", new String[]{"C", "G", "C", "G", "C", "G"});
        tuningNotes.put("D A D D D D", new String[]{"D", "A", "D", "D", "D", "D"});
        tuningNotes.put("D A D E A D", new String[]{"D", "A", "D", "E", "A", "D"});
        tuningNotes.put("D G D G A D", new String[]{"D", "G", "D", "G", "A", "D"});
        tuningNotes.put("Dobro", new String[]{"G", "B", "D", "G", "B", "D"});
        tuningNotes.put("Double Drop D", new String[]{"D", "A", "D", "G", "B", "D"});
        tuningNotes.put("Drop A", new String[]{"A", "E", "A", "D", "F#", "B"});
        tuningNotes.put("Drop A#", new String[]{"A#", "F", "A#", "D#", "G", "C"});
        tuningNotes.put("Drop B", new String[]{"B", "F#", "B", "E", "G#", "C#"});
        tuningNotes.put("Drop C", new String[]{"C", "G", "C", "F", "A", "D"});
        tuningNotes.put("Drop C#", new String[]{"C#", "G#", "C#", "F#", "A#", "D#"});
        tuningNotes.put("Drop D", new String[]{"D", "A", "D", "G", "B", "E"});
        tuningNotes.put("Face", new String[]{"C", "G", "D", "G", "A", "D"});
        tuningNotes.put("Four and Twenty", new String[]{"D", "A", "D", "D", "A", "D"});
        tuningNotes.put("Full Step Down", new String[]{"D", "G", "C", "F", "A", "D"});
        tuningNotes.put("G6", new String[]{"D", "G", "D", "G", "B", "E"});
        tuningNotes.put("Half Step Down", new String[]{"D#", "G#", "C#", "F#", "A#", "D#"});
        tuningNotes.put("Lefty", new String[]{"E", "B", "G", "D", "A", "E"});
        tuningNotes.put("Major Third", new String[]{"C", "E", "G#", "C", "E", "G#"});
        tuningNotes.put("Mandoguitar", new String[]{"C", "G", "D", "A", "E", "B"});
        tuningNotes.put("Mayfield", new String[]{"F#", "A#", "C#", "F#", "A#", "F#"});
        tuningNotes.put("Minor Third", new String[]{"C", "D#", "F#", "A", "C", "D#"});
        tuningNotes.put("Modal G", new String[]{"D", "G", "D", "G", "C", "D"});
        tuningNotes.put("Open A", new String[]{"E", "A", "C#", "E", "A", "E"});
        tuningNotes.put("Open A Minor", new String[]{"E", "A", "E", "A", "C", "E"});
        tuningNotes.put("Open A Minor7", new String[]{"E", "A", "E", "G", "C", "E"});
        tuningNotes.put("Open C", new String[]{"C", "G", "C", "G", "C", "E"});
        tuningNotes.put("Open C Minor", new String[]{"C", "G", "C", "G", "C", "D#"});
        tuningNotes.put("Open C#", new String[]{"C#", "F#", "B", "E", "G#", "C#"});
        tuningNotes.put("Open D", new String[]{"D", "A", "D", "F#", "A", "D"});
        tuningNotes.put("Open D Minor", new String[]{"D", "A", "D", "F", "A", "D"});
        tuningNotes.put("Open Dsus2", new String[]{"D", "A", "D", "G", "A", "D"});
        tuningNotes.put("Open E", new String[]{"E", "B", "E", "G#", "B", "E"});
        tuningNotes.put("Open E Minor7", new String[]{"E", "B", "D", "G", "B", "E"});
        tuningNotes.put("Open E7", new String[]{"E", "G#", "D", "E", "B", "E"});
        tuningNotes.put("Open G", new String[]{"D", "G", "D", "G", "B", "D"});
        tuningNotes.put("Open G Major7", new String[]{"D", "G", "D", "F#", "B", "D"});
        tuningNotes.put("Open G Minor", new String[]{"D", "G", "D", "G", "A#", "D"});
        tuningNotes.put("Open Gsus2", new String[]{"D", "G", "D", "G", "C", "D"});
        tuningNotes.put("Ostrich", new String[]{"D", "D", "D", "D", "D", "D"});
        tuningNotes.put("Overtone", new String[]{"C", "E", "G", "A#", "C", "D"});
        tuningNotes.put("Pentatonic", new String[]{"A", "C", "D", "E", "G", "A"});
        tuningNotes.put("Rusty Cage", new String[]{"B", "A", "D", "G", "B", "E"});
        tuningNotes.put("Slow Motion", new String[]{"D", "G", "D", "F", "C", "D"});
        tuningNotes.put("C G D A E G", new String[]{"C", "G", "D", "A", "E", "G"});
        tuningNotes.put("D G D D G D", new String[]{"D", "G", "D", "D", "G", "D"});
        tuningNotes.put("D G D D A D", new String[]{"D", "G", "D", "D", "A", "D"});
        tuningNotes.put("D A D D A D", new String[]{"D", "A", "D", "D", "A", "D"});
        tuningNotes.put("D A D F A D", new String[]{"D", "A", "D", "F", "A", "D"});
        tuningNotes.put("D A D F# A D", new String[]{"D", "A", "D", "F#", "A", "D"});
        tuningNotes.put("D A D G A D", new String[]{"D", "A", "D", "G", "A", "D"});
        tuningNotes.put("D A D G B D", new String[]{"D", "A", "D", "G", "B", "D"});
        tuningNotes.put("D A D G B E", new String[]{"D", "A", "D", "G", "B", "E"});
        tuningNotes.put("E A D G C E", new String[]{"E", "A", "D", "G", "C", "E"});
        tuningNotes.put("E A D G C F", new String[]{"E", "A", "D", "G", "C", "F"});
        tuningNotes.put("Major Thirds", new String[]{"E", "G#", "C", "E", "G#", "C"});

        return tuningNotes;
    }

    /**
     * Calls createFrequencies and then walks 9 octaves of 12 notes, appending 108 entries to the
     * shared list and returning that list. Repeated calls append another 108 entries after the old
     * ones and read the same first 108 frequencies again, so positions 0 to 107 keep their values.
     * Example: position 40 gives i = 3 and j = 4, so the entry is octave 3, "E", 82.41.
     */
    public ArrayList<CustomTunerModel> getOctaveWithFrequecy() {

        createFrequencies();


        // Counts every entry made so far, so x equals 12 * i + j and each entry takes the
        // frequency with its own index.
        int x = 0;
        for (int i = 0; i <= 8; i++) {

            for (int j = 0; j < 12; j++) {

                CustomTunerModel customTunerModel = new CustomTunerModel();
                // The octave comes from the loop counter alone; because of the twelve zero slots,
                // the 16.35 C is labelled octave 1.
                customTunerModel.ocatve = i;
                customTunerModel.noteName = notes[j];
                customTunerModel.frequency = frequencies.get(x);
                notesFrequencyOctaveInfo.add(customTunerModel);
                x++;
            }

        }


        return notesFrequencyOctaveInfo;
    }

    /**
     * Asks the database for the "guitar" offsets. A null result falls back to six zero offsets,
     * which means standard tuning. Otherwise the list is copied into an int array of the same
     * length, and an empty list gives an empty array. Unboxing a null element would throw a
     * NullPointerException.
     */
    public int[] getTuningFormula(String pCurrentTuning) {
        ArrayList<Integer> intFormula = tunerDbHelper.getTuningFormula(pCurrentTuning, "guitar");
        if (intFormula == null) return new int[]{0, 0, 0, 0, 0, 0};
        else {
            int[] formula = new int[intFormula.size()];
            for (int i = 0; i < intFormula.size(); i++) {
                formula[i] = intFormula.get(i);
            }

            return formula;
        }
    }

    /**
     * Same as getTuningFormula but queries "bass". The null fallback still has six zeros, of which
     * the bass frequency method reads four.
     */
    public int[] getTuningFormulaBass(String pCurrentTuning) {
        ArrayList<Integer> intFormula = tunerDbHelper.getTuningFormula(pCurrentTuning, "bass");
        if (intFormula == null) return new int[]{0, 0, 0, 0, 0, 0};
        else {
            int[] formula = new int[intFormula.size()];
            for (int i = 0; i < intFormula.size(); i++) {
                formula[i] = intFormula.get(i);
            }

            return formula;
        }
    }

    /**
     * Same as getTuningFormula but queries "ukulele", with the same six-zero fallback.
     */
    public int[] getTuningFormulaUkulele(String pCurrentTuning) {
        ArrayList<Integer> intFormula = tunerDbHelper.getTuningFormula(pCurrentTuning, "ukulele");
        if (intFormula == null) return new int[]{0, 0, 0, 0, 0, 0};
        else {
            int[] formula = new int[intFormula.size()];
            for (int i = 0; i < intFormula.size(); i++) {
                formula[i] = intFormula.get(i);
            }

            return formula;
        }
    }

    /**
     * Rebuilds the octave table, which also appends to the shared table list, then reads offsets
     * from the database. Preconditions: the offset array must hold at least six values, and each
     * standard index plus its offset must fall inside the table, otherwise an index exception is
     * thrown. An empty tuning name still queries the database, but every slot of the result stays
     * null.
     */
    public Float[] getFrequencyForCustomTuning(String pCurrentTuning) {
        Float[] result = new Float[6];
        ArrayList<CustomTunerModel> notesFrequencyOctaveInfo;
        notesFrequencyOctaveInfo = getOctaveWithFrequecy();

        int[] tuningFormula;
        tuningFormula = getTuningFormula(pCurrentTuning);
        int[] standardFrequencyIndexes;
        // Open-string positions of standard tuning in the table: E 82.41, A 110.00, D 146.83, G
        // 196.00, B 246.94 and E 329.63.
        standardFrequencyIndexes = mStandardFrequencyIndexes;

        // Each string's frequency is the standard note shifted by the tuning's semitone offset
        if (!pCurrentTuning.equals("")) {
            // Covers six strings, so offset entries past the sixth are ignored.
            for (int i = 0; i < 6; i++) {
                if (tuningFormula != null) {
                    // Example: with offsets {-2, 0, 0, 0, 0, 0}, string 0 reads index 40 - 2 = 38,
                    // which is octave 3, "D", 73.42. The other five strings keep their standard
                    // frequencies.
                    result[i] = notesFrequencyOctaveInfo.get(standardFrequencyIndexes[i] + tuningFormula[i]).frequency;
                }

            }


        }
        return result;
    }

    /**
     * Bass version: four strings, standard indexes 28, 33, 38 and 43, with offsets from the "bass"
     * query. The same rules apply: at least four offsets, sums inside the table, and nulls for an
     * empty name.
     */
    public Float[] getFrequencyForCustomTuningBass(String pCurrentTuning) {
        Float[] result = new Float[4];
        ArrayList<CustomTunerModel> notesFrequencyOctaveInfo;
        notesFrequencyOctaveInfo = getOctaveWithFrequecy();
        int[] tuningFormula;
        tuningFormula = getTuningFormulaBass(pCurrentTuning);
        int[] standardFrequencyIndexes;
        standardFrequencyIndexes = mStandardFrequencyIndexesBass;

        if (!pCurrentTuning.equals("")) {
            for (int i = 0; i < 4; i++) {
                // Example: an offset of -5 on string 0 reads index 28 - 5 = 23, which is octave 1,
                // "B", 30.87.
                result[i] = notesFrequencyOctaveInfo.get(standardFrequencyIndexes[i] + tuningFormula[i]).frequency;

            }

        }
        return result;

    }

    /**
     * Ukulele version: four strings starting from indexes 67, 60, 64 and 69, with the same
     * preconditions and the same empty-name result as the bass method.
     */
    public Float[] getFrequencyForCustomTuningUkulele(String pCurrentTuning) {
        Float[] result = new Float[4];

        ArrayList<CustomTunerModel> notesFrequencyOctaveInfo;
        notesFrequencyOctaveInfo = getOctaveWithFrequecy();
        int[] tuningFormula;
        tuningFormula = getTuningFormulaUkulele(pCurrentTuning);
        int[] standardFrequencyIndexes;
        standardFrequencyIndexes = mStandardFrequencyIndexesUkulele;

        if (!pCurrentTuning.equals("")) {
            for (int i = 0; i < 4; i++) {
                // Example: an offset of -12 on string 0 reads index 67 - 12 = 55, which is "G" at
                // 196.00, one octave below the standard 392.00.
                result[i] = notesFrequencyOctaveInfo.get(standardFrequencyIndexes[i] + tuningFormula[i]).frequency;

            }

        }
        return result;

    }

    // Indexes of the standard tuning's open strings in the octave/frequency table
    private int[] mStandardFrequencyIndexes = new int[]{40, 45, 50, 55, 59, 64};
    /**
     * Bass open strings E 41.20, A 55.00, D 73.42 and G 98.00; each index is 5 semitones above the
     * one before it.
     */
    private int[] mStandardFrequencyIndexesBass = new int[]{28, 33, 38, 43};
    /**
     * Ukulele open strings G 392.00, C 261.63, E 329.63 and A 440.00; the first string sits above
     * the next two.
     */
    private int[] mStandardFrequencyIndexesUkulele = new int[]{67, 60, 64, 69};

    /**
     * Offsets are semitones added to each standard string's table index. Example, Lefty {0, 2, 5,
     * -5, -2, 0}: the indexes become 40, 47, 55, 50, 57 and 64, which read E, B, G, D, A and E,
     * the same notes getNotesForTuning lists for Lefty. Puts overwrite, so the map keeps one array
     * per name across calls, though each call stores fresh arrays.
     */
    public HashMap<String, int[]> getCustomTuning() {

        mCustomTuning.put("Standard", new int[]{0, 0, 0, 0, 0, 0});
        mCustomTuning.put("1 and 1/2 Steps Down", new int[]{-3, -3, -3, -3, -3, -3});
        mCustomTuning.put("A to A (Baritone)", new int[]{5, 5, 5, 5, 5, 5});
        mCustomTuning.put("Admiral", new int[]{-4, -2, 0, 0, 0, -4});
        mCustomTuning.put("All Fourths", new int[]{0, 0, 0, 0, 1, 1});
        mCustomTuning.put("Augmented Fourths", new int[]{-4, -3, -2, -1, 1, 2});
        mCustomTuning.put("Balalaika", new int[]{0, 0, 0, -3, 5, 5});
        mCustomTuning.put("Bb Tuning", new int[]{6, -6, 6, -6, -6, 6});
        mCustomTuning.put("Buzzard", new int[]{-4, -4, -2, 0, -1, 1});
        mCustomTuning.put("C G D G B D", new int[]{-4, -2, 0, 0, 0, -2});
        mCustomTuning.put("C G D G B E", new int[]{-4, -2, 0, 0, 0, 0});
        mCustomTuning.put("C Tuning", new int[]{-4, -4, -4, -4, -4, -4});
        mCustomTuning.put("C# Tuning", new int[]{-3, -3, -3, -3, -3, -3});
        mCustomTuning.put("Capo 200", new int[]{-4, -2, 0, -4, 3, -1});
        mCustomTuning.put("Cittern One", new int[]{-4, -4, -2, 0, 1, -2});
        mCustomTuning.put("Cittern Two", new int[]{-4, -2, -2, 0, 1, 3});
        mCustomTuning.put("D A D D D D", new int[]{-2, 0, 0, -5, 3, -2});
        mCustomTuning.put("D A D E A D", new int[]{-2, 0, 0, -3, -2, -2});
        mCustomTuning.put("D G D G A D", new int[]{-2, -2, 0, 0, -2, -2});
        mCustomTuning.put("Dobro", new int[]{3, 2, 0, 0, 0, -2});
        mCustomTuning.put("Double Drop D", new int[]{-2, 0, 0, 0, 0, -2});
        mCustomTuning.put("Drop A", new int[]{5, -5, 7, -5, -5, 7});
        mCustomTuning.put("Drop A#", new int[]{6, -4, -4, -4, -4, -4});
        mCustomTuning.put("Drop B", new int[]{7, -3, -3, -3, -3, -3});
        mCustomTuning.put("Drop C", new int[]{-4, -2, -2, -2, -2, -2});
        mCustomTuning.put("Drop C#", new int[]{-3, -1, -1, -1, -1, -1});
        mCustomTuning.put("Drop D", new int[]{-2, 0, 0, 0, 0, 0});
        mCustomTuning.put("Face", new int[]{-4, -2, 0, 0, -2, -2});
        mCustomTuning.put("Four and Twenty", new int[]{-2, 0, 0, -5, -2, -2});
        mCustomTuning.put("Full Step Down", new int[]{-2, -2, -2, -2, -2, -2});
        mCustomTuning.put("G6", new int[]{-2, -2, 0, 0, 0, 0});
        mCustomTuning.put("Half Step Down", new int[]{-1, -1, -1, -1, -1, -1});
        mCustomTuning.put("Lefty", new int[]{0, 2, 5, -5, -2, 0});
        mCustomTuning.put("Major Third", new int[]{-4, -5, 6, 5, 5, 4});
        mCustomTuning.put("Mandoguitar", new int[]{-4, -2, 0, 2, 5, 7});
        mCustomTuning.put("Mayfield", new int[]{2, 1, -1, -1, -1, 2});
        mCustomTuning.put("Minor Third", new int[]{-4, -6, 4, 2, 1, -1});
        mCustomTuning.put("Modal G", new int[]{-2, -2, 0, 0, 1, -2});
        mCustomTuning.put("Open A", new int[]{0, 0, -1, -3, -2, 0});
        mCustomTuning.put("Open A Minor", new int[]{0, 0, 2, 2, 1, 0});
        mCustomTuning.put("Open A Minor7", new int[]{0, 0, 2, 0, 1, 0});
        mCustomTuning.put("Open C", new int[]{-4, -2, -2, 0, 1, 0});
        mCustomTuning.put("Open C Minor", new int[]{-4, -2, -2, 0, 1, -1});
        mCustomTuning.put("Open C#", new int[]{-3, -3, -3, -3, -3, -3});
        mCustomTuning.put("Open D", new int[]{-2, 0, 0, -1, -2, -2});
        mCustomTuning.put("Open D Minor", new int[]{-2, 0, 0, -2, -2, -2});
        mCustomTuning.put("Open Dsus2", new int[]{-2, 0, 0, 0, -2, -2});
        mCustomTuning.put("Open E", new int[]{0, 2, 2, 1, 0, 0});
        mCustomTuning.put("Open E Minor7", new int[]{0, 2, 0, 0, 0, 0});
        mCustomTuning.put("Open E7", new int[]{0, -1, 0, -3, 0, 0});
        mCustomTuning.put("Open G", new int[]{-2, -2, 0, 0, 0, -2});
        mCustomTuning.put("Open G Major7", new int[]{-2, -2, 0, -1, 0, -2});
        mCustomTuning.put("Open G Minor", new int[]{-2, -2, 0, 0, -1, -2});
        mCustomTuning.put("Open Gsus2", new int[]{-2, -2, 0, 0, 1, -2});
        mCustomTuning.put("Ostrich", new int[]{-2, 5, 0, -5, 3, -2});
        mCustomTuning.put("Overtone", new int[]{-4, -5, 5, 3, 1, -2});
        mCustomTuning.put("Pentatonic", new int[]{5, 3, 0, -3, -4, 5});
        mCustomTuning.put("Rusty Cage", new int[]{7, 0, 0, 0, 0, 0});
        mCustomTuning.put("Slow Motion", new int[]{-2, -2, 0, -2, 1, -2});
        mCustomTuning.put("C G D A E G", new int[]{-4, -2, 0, 2, 5, 3});
        mCustomTuning.put("D G D D G D", new int[]{-2, -2, 0, -5, -4, -2});
        mCustomTuning.put("D G D D A D", new int[]{-2, -2, 0, -5, -2, -2});
        mCustomTuning.put("D A D D A D", new int[]{-2, 0, 0, -5, -2, -2});
        mCustomTuning.put("D A D F A D", new int[]{-2, 0, 0, -2, -2, -2});
        mCustomTuning.put("D A D F# A D", new int[]{-2, 0, 0, -1, -2, -2});
        mCustomTuning.put("D A D G A D", new int[]{-2, 0, 0, 0, -2, -2});
        mCustomTuning.put("D A D G B D", new int[]{-2, 0, 0, 0, 0, -2});
        mCustomTuning.put("D A D G B E", new int[]{-2, 0, 0, 0, 0, 0});
        mCustomTuning.put("E A D G C E", new int[]{0, 0, 0, 0, 1, 0});
        mCustomTuning.put("E A D G C F", new int[]{0, 0, 0, 0, 1, 1});
        mCustomTuning.put("Major Thirds", new int[]{0, -1, -2, -3, -3, -4});

        return mCustomTuning;
    }

    /**
     * Each array holds six entries, but only the first four are bass strings, and the last two are
     * always 0. Example: Drop D gives index 28 - 2 = 26, which is "D", 36.71.
     */
    public HashMap<String, int[]> getCustomTuningBass() {

        mCustomTuningBass.put("Standard", new int[]{0, 0, 0, 0, 0, 0});
        mCustomTuningBass.put("Eb or E flat", new int[]{-1, -1, -1, -1, 0, 0});
        mCustomTuningBass.put("Drop D", new int[]{-2, 0, 0, 0, 0, 0});
        mCustomTuningBass.put("D drop C", new int[]{-4, -2, -2, -2, 0, 0});
        mCustomTuningBass.put("C tuned thirds", new int[]{-4, -2, -2, 0, 0, 0});
        mCustomTuningBass.put("D standard", new int[]{-2, -2, -2, -2, 0, 0});
        mCustomTuningBass.put("Low B", new int[]{-5, -5, -5, -5, 0, 0});
        mCustomTuningBass.put("Drop C", new int[]{-4, 0, 0, 0, 0, 0});
        mCustomTuningBass.put("Drop C#", new int[]{-3, 0, 0, 0, 0, 0});
        mCustomTuningBass.put("Drop D/G", new int[]{-2, -2, 0, 0, 0, 0});
        mCustomTuningBass.put("Raised G", new int[]{3, 0, 0, 0, 0, 0});
        mCustomTuningBass.put("Low A#", new int[]{-6, -6, -8, -6, 0, 0});
        mCustomTuningBass.put("Low C#", new int[]{-3, -3, -1, 1, 0, 0});
        mCustomTuningBass.put("Drop A#", new int[]{-6, -3, -4, -4, 0, 0});
        mCustomTuningBass.put("Drop B", new int[]{-5, -3, -3, -3, 0, 0});

        mCustomTuningBass.put("E A C# E", new int[]{0, 0, -1, -3, 0, 0});
        mCustomTuningBass.put("E G# D F", new int[]{0, -1, 0, -2, 0, 0});
        mCustomTuningBass.put("E F# B F#", new int[]{0, -3, -3, -1, 0, 0});
        mCustomTuningBass.put("E E B E", new int[]{0, -5, -3, -3, 0, 0});
        mCustomTuningBass.put("D# A C F#", new int[]{-1, 0, -2, -1, 0, 0});
        mCustomTuningBass.put("D# F E F", new int[]{-1, -4, 2, -2, 0, 0});
        mCustomTuningBass.put("D A D A", new int[]{-2, 0, 0, 2, 0, 0});
        mCustomTuningBass.put("C# A C# F#", new int[]{-3, 0, -1, -1, 0, 0});
        mCustomTuningBass.put("C# G# C# A", new int[]{-3, -1, -1, 2, 0, 0});
        mCustomTuningBass.put("C A C A", new int[]{-4, 0, -2, 2, 0, 0});

        return mCustomTuningBass;
    }

    /**
     * Arrays follow the ukulele string order of 67, 60, 64 and 69. Example: Soprano {2, 2, 2, 2}
     * reads indexes 69, 62, 66 and 71, which give A, D, G♭ and B, the same pitches as the note
     * array A, D, F#, B.
     */
    public HashMap<String, int[]> getCustomTuningUkulele() {

        mCustomTuningUkulele.put("Standard", new int[]{0, 0, 0, 0, 0, 0});
        mCustomTuningUkulele.put("Standard Low G", new int[]{-12, 0, 0, 0, 0, 0});
        mCustomTuningUkulele.put("Half Step Down", new int[]{-1, -1, -1, -1, 0, 0});
        mCustomTuningUkulele.put("Full Step Down", new int[]{-2, -2, -2, -2, 0, 0});
        mCustomTuningUkulele.put("Half Step Up", new int[]{1, 1, 1, 1, 0, 0});
        mCustomTuningUkulele.put("Full Step Up", new int[]{2, 2, 2, 2, 0, 0});
        mCustomTuningUkulele.put("Soprano", new int[]{2, 2, 2, 2, 0, 0});
        mCustomTuningUkulele.put("Slack Key", new int[]{0, 0, 0, -2, 0, 0});
        mCustomTuningUkulele.put("Slide", new int[]{0, 0, 0, 1, 0, 0});
        mCustomTuningUkulele.put("G C E A", new int[]{0, 0, 0, 0, 0, 0});

        mCustomTuningUkulele.put("Baritone", new int[]{-5, -5, -5, -5, 0, 0});

        return mCustomTuningUkulele;

    }

    /**
     * Unlike the other getters, builds a new map on each call, so nothing is shared between calls.
     * TreeMap sorts entries by key in String order. Each array lists the semitone gaps between
     * successive scale notes, and every array here sums to 12, one octave; for example, Major
     * gives 2+2+1+2+2+2+1. Several keys hold identical steps, such as "Major (Ionian)" and
     * "Ionian".
     */
    public TreeMap<String, int[]> getScales() {
        TreeMap<String, int[]> scaleTreeMap = new TreeMap<String, int[]>();
        scaleTreeMap.put("Major (Ionian)", new int[]{2, 2, 1, 2, 2, 2, 1});
        scaleTreeMap.put("Major Pentatonic", new int[]{2, 2, 3, 2, 3});

        scaleTreeMap.put("Natural minor (Aeolian)", new int[]{2, 1, 2, 2, 1, 2, 2});
        scaleTreeMap.put("Harmonic minor", new int[]{2, 1, 2, 2, 1, 3, 1});
        scaleTreeMap.put("Melodic minor", new int[]{2, 1, 2, 2, 2, 2, 1});
        scaleTreeMap.put("Minor Pentatonic", new int[]{3, 2, 2, 3, 2});
        scaleTreeMap.put("Blues", new int[]{3, 2, 1, 1, 3, 2});
        scaleTreeMap.put("Arabic", new int[]{1, 3, 1, 2, 1, 3, 1});


        scaleTreeMap.put("Aeolian", new int[]{2, 1, 2, 2, 1, 2, 2});
        scaleTreeMap.put("Locryan", new int[]{1, 2, 2, 1, 2, 2, 2});
        scaleTreeMap.put("Ionian", new int[]{2, 2, 1, 2, 2, 2, 1});
        scaleTreeMap.put("Dorian", new int[]{2, 1, 2, 2, 2, 1, 2});
        scaleTreeMap.put("Phrygian", new int[]{1, 2, 2, 2, 1, 2, 2});
        scaleTreeMap.put("Phrygian Dominant", new int[]{1, 3, 1, 2, 1, 2, 2});
        scaleTreeMap.put("Lydian", new int[]{2, 2, 2, 1, 2, 2, 1});
        scaleTreeMap.put("Mixolydian", new int[]{2, 2, 1, 2, 2, 1, 2});
        scaleTreeMap.put("Balinese", new int[]{1, 2, 4, 1, 4});
        scaleTreeMap.put("Bartok", new int[]{2, 2, 2, 1, 2, 1, 2});
        scaleTreeMap.put("Bizantine", new int[]{1, 3, 1, 2, 1, 3, 1});
        // Eight steps alternating 2 and 1, so this scale has eight notes per octave rather than
        // seven.
        scaleTreeMap.put("Diminished", new int[]{2, 1, 2, 1, 2, 1, 2, 1});

        scaleTreeMap.put("Iowato", new int[]{1, 4, 1, 4, 2});
        scaleTreeMap.put("Kumoi", new int[]{1, 4, 2, 1, 4});
        scaleTreeMap.put("Hirajoshi", new int[]{2, 1, 4, 1, 4});
        scaleTreeMap.put("Japanese", new int[]{1, 4, 2, 1, 4});
        scaleTreeMap.put("In Sen", new int[]{1, 4, 2, 3, 2});
        scaleTreeMap.put("Spanish", new int[]{1, 3, 1, 2, 1, 2, 2});
        scaleTreeMap.put("Spanish 8 Tone", new int[]{1, 2, 1, 1, 1, 2, 2, 2});
        scaleTreeMap.put("Hungarian Minor", new int[]{2, 1, 3, 1, 1, 3, 1});
        scaleTreeMap.put("Persian", new int[]{1, 3, 1, 1, 2, 3, 1});
        scaleTreeMap.put("Byzantine", new int[]{1, 3, 1, 2, 1, 3, 1});
        scaleTreeMap.put("Whole Tone", new int[]{2, 2, 2, 2, 2, 2});

        return scaleTreeMap;
    }

    /**
     * Refills the offset map and looks up the name. An unknown name returns null, so callers must
     * check for it. The returned array is the map's own entry, so changing it alters that entry
     * until the next refill replaces it.
     */
    public int[] getTuningFormulaLocal(String pCurrentTuning) {
        HashMap<String, int[]> tuningMap = getCustomTuning();
        return tuningMap.get(pCurrentTuning);
    }

    /**
     * Same lookup in the bass offset map; unknown names give null, and the array has six entries,
     * of which only the first four apply.
     */
    public int[] getTuningFormulaBassLocal(String pCurrentTuning) {
        HashMap<String, int[]> tuningMap = getCustomTuningBass();
        return tuningMap.get(pCurrentTuning);
    }

    /**
     * Same lookup in the ukulele offset map, with null for names it does not hold.
     */
    public int[] getTuningFormulaUkuleleLocal(String pCurrentTuning) {
        HashMap<String, int[]> tuningMap = getCustomTuningUkulele();
        return tuningMap.get(pCurrentTuning);
    }

}
