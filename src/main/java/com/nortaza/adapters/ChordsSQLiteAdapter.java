/*
 * Reads chord shapes from a SQLite database holding two instrument tables, Ukulele and Standard,
 * and turns them into lists for display and playback. Most query methods pick a table from the
 * instrument setting in shared preferences and call open() first. They then bind their arguments
 * into a parameterized query and walk the cursor. Each row stores its fret data as a JSON object
 * whose keys "1" to "4", "0" and "-1" hold arrays of note entries, each with a note name, a midi
 * number and a two-element f_loc array; getFingerDetailOld, getFingerDetail and getNoteNames
 * flatten those arrays into one list. Other queries list distinct root notes, chord types and
 * voicings, or map a short name to its root and type, and failures inside a query are printed and
 * leave the method's default result.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nortaza.helper.ChordsSQLiteHelper;
import com.nortaza.models.ChordsDetails;
import com.nortaza.models.FingerFretDetail;
import com.nortaza.models.FretLocation;
import com.nortaza.models.NewFretLocation;
import com.nortaza.utils.ColorUtils;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one ChordsSQLiteHelper built from the context and database name and reuses it for every
 * query. Callers can call the query methods directly, because each one opens the database itself.
 */
public class ChordsSQLiteAdapter {

    /**
     * Static, so every instance shares one value and each constructor call overwrites it; the
     * helper keeps the name it was given when it was built.
     */
    private static String databaseName="";
    private final Context context;
    /**
     * Built once in the constructor and kept for the adapter's lifetime; open() asks it for the
     * database each time.
     */
    private ChordsSQLiteHelper mSqLiteHelper;
    /**
     * Set by open() and null until the first query runs, which is why every query method calls
     * open() before touching it.
     */
    private SQLiteDatabase mDbObject;


    /**
     * Colour triple of the JSON key group that getFingerDetailOld is converting. It is reassigned
     * at the start of each group and copied into a fresh array for each entry.
     */
    int rgbArray[];
    /**
     * Preference colour map, reloaded from SharedPreferenceHelper at the start of each
     * colour-reading group in getFingerDetailOld.
     */
    private HashMap<String, String> octaveColorMap;
    /**
     * Only builds the helper; the database file is not opened until open() or a query method runs.
     */
    public ChordsSQLiteAdapter(Context context, String databaseName) {
        this.context=context;
        this.databaseName=databaseName;
        mSqLiteHelper = new ChordsSQLiteHelper(this.context, this.databaseName);
    }

    /**
     * Asks the helper for a writable database and stores it in mDbObject. SQLiteOpenHelper returns
     * its already open database on later calls, so calling this before every query reuses one
     * connection. Returns this so it can be chained.
     */
    public ChordsSQLiteAdapter open() {
        mDbObject = mSqLiteHelper.getWritableDatabase();
        return this;
    }

    /**
     * Converts one Fret_Locations JSON object into a flat list of FretLocation entries, appending
     * groups in the order 1, 2, 3, 4, 0, -1. Each group takes its colour from a stored preference
     * and stamps one finger label on every entry; for example, key 2 entries get the colour stored
     * under third_octave and the label middle_2.
     */
    private ArrayList<FretLocation> getFingerDetailOld(JSONObject jsonObject){

        NewFretLocation newFretLocation=new NewFretLocation();

        // The only value returned; every group appends to this list, so entries from all keys end
        // up mixed in one sequence.
        ArrayList<FretLocation> list=new ArrayList<>();
        JSONArray array1st=new JSONArray();
        JSONArray array2nd=new JSONArray();
        JSONArray array3th=new JSONArray();
        JSONArray array4th=new JSONArray();
        JSONArray array0th=new JSONArray();
        JSONArray array1th=new JSONArray();
        // getJSONArray throws JSONException when a key is missing or does not hold an array. The
        // catch leaves the empty array created above, so that group's loop later runs zero times
        // and the other keys are unaffected.
        try {
            if (jsonObject.getJSONArray("1") != null) {
                array1st = jsonObject.getJSONArray("1");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        try{
            if (jsonObject.getJSONArray("2")!=null) {
                array2nd=jsonObject.getJSONArray("2");
            }
        }catch (JSONException e){e.printStackTrace();}
        try {
            if (jsonObject.getJSONArray("3")!=null){
                array3th=jsonObject.getJSONArray("3");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        try {
            if(jsonObject.getJSONArray("4")!=null){
                array4th=jsonObject.getJSONArray("4");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        try {
            if (jsonObject.getJSONArray("0")!=null){
                array0th=jsonObject.getJSONArray("0");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        try {
            if (jsonObject.getJSONArray("-1")!=null){
                array1th=jsonObject.getJSONArray("-1");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }



        ArrayList<FingerFretDetail> first=new ArrayList<>();

        ArrayList<FingerFretDetail> second=new ArrayList<>();
        ArrayList<FingerFretDetail> third=new ArrayList<>();
        ArrayList<FingerFretDetail> fourth=new ArrayList<>();
        ArrayList<FingerFretDetail> zero=new ArrayList<>();
        ArrayList<FingerFretDetail> minus_one=new ArrayList<>();

        if (array1st!=null){
            try {
                // The map is read again for each group, so all of a group's entries share one
                // colour while a change stored between groups is picked up. If reading or indexing
                // the colour throws, the catch below skips the whole group.
                octaveColorMap = SharedPreferenceHelper.getOctaveColors(context);
                rgbArray = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("sec_octave")));
                for (int i=0;i<array1st.length();i++){
                    // Each entry must be a JSONObject with note, midi and f_loc. A wrong type
                    // throws ClassCastException and, like a missing field, ends the rest of this
                    // group through the catch below, while the entries already added to list stay.
                    JSONObject temp_object= (JSONObject) array1st.get(i);
                    FingerFretDetail fingerFretDetail =new FingerFretDetail();
                    fingerFretDetail.note = temp_object.getString("note");
                    fingerFretDetail.midi = temp_object.getInt("midi");
                    // f_loc holds the string at index 0 and the fret at index 1, and the int casts
                    // need both values to be JSON integers. Example: f_loc [3, 5] gives a
                    // FretLocation with string 3 and fret 5.
                    JSONArray fret_locatiion= (JSONArray) temp_object.get("f_loc");
                    ArrayList<Integer> location=new ArrayList<>();
                    location.add((int) fret_locatiion.get(1));
                    location.add((int) fret_locatiion.get(0));
                    fingerFretDetail.fretLocation = location;
                    // A new array per entry copies the group's triple, so reassigning rgbArray for
                    // the next group does not recolour entries already built. The detail and the
                    // FretLocation share this one array, and a triple with fewer than three values
                    // throws and stops the group.
                    int[] colour = new int[3];
                    colour[0] = rgbArray[0];
                    colour[1] = rgbArray[1];
                    colour[2] = rgbArray[2];
                    fingerFretDetail.color = colour;
                    FretLocation fretLocation= new FretLocation();

                    fretLocation.colour = colour;
                    fretLocation.fret = (int) fret_locatiion.get(1);
                    fretLocation.string = (int) fret_locatiion.get(0);
                    fretLocation.midiNote = temp_object.getInt("midi");
                    // The finger label travels with each entry, so readers of the flat list can
                    // tell which JSON key an entry came from.
                    fretLocation.fingername = "index_1";
                    // The entry is added to list immediately, so an exception later in the same
                    // group keeps the entries before it.
                    list.add(fretLocation);
                    first.add(fingerFretDetail);
                }
                newFretLocation.one = first;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (array2nd!=null){
            try {
                octaveColorMap = SharedPreferenceHelper.getOctaveColors(context);
                rgbArray = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("third_octave")));
                for (int i=0;i<array2nd.length();i++){
                    JSONObject temp_object= (JSONObject) array2nd.get(i);
                    FingerFretDetail fingerFretDetail =new FingerFretDetail();
                    fingerFretDetail.note = temp_object.getString("note");
                    fingerFretDetail.midi = temp_object.getInt("midi");
                    JSONArray fret_locatiion= (JSONArray) temp_object.get("f_loc");
                    ArrayList<Integer> location=new ArrayList<>();
                    location.add((int) fret_locatiion.get(0));
                    location.add((int) fret_locatiion.get(1));
                    fingerFretDetail.fretLocation = location;
                    int colour[] = new int[3];
                    colour[0] = rgbArray[0];
                    colour[1] = rgbArray[1];
                    colour[2] = rgbArray[2];
                    fingerFretDetail.color = colour;
                    FretLocation fretLocation= new FretLocation();
                    fretLocation.colour = colour;
                    fretLocation.fret = (int) fret_locatiion.get(1);
                    fretLocation.string = (int) fret_locatiion.get(0);
                    fretLocation.midiNote = temp_object.getInt("midi");
                    fretLocation.fingername = "middle_2";
                    list.add(fretLocation);
                    second.add(fingerFretDetail);
                }
                newFretLocation.two = second;

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Key 3 reads the colour stored under fourth_octave and labels its entries ring_3.
        if (array3th!=null){
            try {
                octaveColorMap = SharedPreferenceHelper.getOctaveColors(context);
                rgbArray = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("fourth_octave")));
                for (int i=0;i<array3th.length();i++){
                    JSONObject temp_object= (JSONObject) array3th.get(i);
                    FingerFretDetail fingerFretDetail =new FingerFretDetail();
                    fingerFretDetail.note = temp_object.getString("note");
                    fingerFretDetail.midi = temp_object.getInt("midi");
                    JSONArray fret_locatiion= (JSONArray) temp_object.get("f_loc");
                    ArrayList<Integer> location=new ArrayList<>();
                    location.add((int) fret_locatiion.get(0));
                    location.add((int) fret_locatiion.get(1));
                    fingerFretDetail.fretLocation = location;
                    int colour[] = new int[3];
                    colour[0] = rgbArray[0];
                    colour[1] = rgbArray[1];
                    colour[2] = rgbArray[2];
                    fingerFretDetail.color = colour;
                    FretLocation fretLocation= new FretLocation();
                    fretLocation.colour = colour;
                    fretLocation.fret = (int) fret_locatiion.get(1);
                    fretLocation.string = (int) fret_locatiion.get(0);
                    fretLocation.fingername = "ring_3";
                    fretLocation.midiNote = temp_object.getInt("midi");
                    list.add(fretLocation);
                    third.add(fingerFretDetail);
                }
                newFretLocation.three = third;

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Key 4 reads the colour stored under fifth_octave and labels its entries little_4.
        if (array4th!=null){
            try {
                octaveColorMap = SharedPreferenceHelper.getOctaveColors(context);
                rgbArray = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("fifth_octave")));
                for (int i=0;i<array4th.length();i++){
                    JSONObject temp_object= (JSONObject) array4th.get(i);
                    FingerFretDetail fingerFretDetail =new FingerFretDetail();
                    fingerFretDetail.note = temp_object.getString("note");
                    fingerFretDetail.midi = temp_object.getInt("midi");
                    JSONArray fret_locatiion= (JSONArray) temp_object.get("f_loc");
                    ArrayList<Integer> location=new ArrayList<>();
                    location.add((int) fret_locatiion.get(0));
                    location.add((int) fret_locatiion.get(1));
                    fingerFretDetail.fretLocation = location;
                    int colour[] = new int[3];
                    colour[0] = rgbArray[0];
                    colour[1] = rgbArray[1];
                    colour[2] = rgbArray[2];
                    fingerFretDetail.color = colour;
                    FretLocation fretLocation= new FretLocation();
                    fretLocation.colour = colour;
                    fretLocation.fret = (int) fret_locatiion.get(1);
                    fretLocation.string = (int) fret_locatiion.get(0);
                    fretLocation.midiNote = temp_object.getInt("midi");
                    fretLocation.fingername = "little_4";
                    list.add(fretLocation);
                    fourth.add(fingerFretDetail);
                }
                newFretLocation.four = fourth;

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Key 0 uses the PLAY_OCTAVE colour and the white_0 label.
        if (array0th!=null){
            try {
                octaveColorMap = SharedPreferenceHelper.getOctaveColors(context);
                rgbArray = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("PLAY_OCTAVE")));
                for (int i=0;i<array0th.length();i++){
                    JSONObject temp_object= (JSONObject) array0th.get(i);
                    FingerFretDetail fingerFretDetail =new FingerFretDetail();
                    fingerFretDetail.note = temp_object.getString("note");
                    fingerFretDetail.midi = temp_object.getInt("midi");
                    JSONArray fret_locatiion= (JSONArray) temp_object.get("f_loc");
                    ArrayList<Integer> location=new ArrayList<>();
                    location.add((int) fret_locatiion.get(0));
                    location.add((int) fret_locatiion.get(1));
                    int colour[] = new int[3];
                    colour[0] = rgbArray[0];
                    colour[1] = rgbArray[1];
                    colour[2] = rgbArray[2];
                    fingerFretDetail.fretLocation = location;
                    fingerFretDetail.color = colour;
                    FretLocation fretLocation= new FretLocation();
                    fretLocation.colour = colour;
                    fretLocation.fret = (int) fret_locatiion.get(1);
                    fretLocation.string = (int) fret_locatiion.get(0);
                    fretLocation.midiNote = temp_object.getInt("midi");
                    fretLocation.fingername = "white_0";
                    list.add(fretLocation);
                    zero.add(fingerFretDetail);
                }
                newFretLocation.zero = zero;

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Key -1 is converted last, with the DONTPLAY_OCTAVE colour and the redCross_-1 label.
        if (array1th!=null){
            try {
                octaveColorMap = SharedPreferenceHelper.getOctaveColors(context);
                rgbArray = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("DONTPLAY_OCTAVE")));
                for (int i=0;i<array1th.length();i++){
                    JSONObject temp_object= (JSONObject) array1th.get(i);
                    FingerFretDetail fingerFretDetail =new FingerFretDetail();
                    fingerFretDetail.note = temp_object.getString("note");
                    fingerFretDetail.midi = temp_object.getInt("midi");
                    JSONArray fret_locatiion= (JSONArray) temp_object.get("f_loc");
                    ArrayList<Integer> location=new ArrayList<>();
                    location.add((int) fret_locatiion.get(0));
                    location.add((int) fret_locatiion.get(1));
                    fingerFretDetail.fretLocation = location;
                    int colour[] = new int[3];
                    colour[0] = rgbArray[0];
                    colour[1] = rgbArray[1];
                    colour[2] = rgbArray[2];
                    fingerFretDetail.color = colour;
                    FretLocation fretLocation= new FretLocation();
                    fretLocation.colour = colour;
                    fretLocation.fret = (int) fret_locatiion.get(1);
                    fretLocation.string = (int) fret_locatiion.get(0);
                    fretLocation.fingername = "redCross_-1";
                    fretLocation.midiNote = temp_object.getInt("midi");
                    list.add(fretLocation);
                    minus_one.add(fingerFretDetail);
                }
                newFretLocation.minusOne = minus_one;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Empty when the object has none of the six keys or every group failed before its first
        // entry.
        return list;
    }

    /**
     * Same row lookup as getTuningRecords, but the row is converted through getFingerDetailOld, so
     * entries carry preference colours and finger labels.
     */
    public ArrayList<FretLocation> getTuningRecordsOld(Context mContext, String rootname,
                                                    String chordtype, String voicing) {
        ArrayList<FretLocation> locations = new ArrayList<>();
        String query = "";
        // isInstrumentTypeBass returns a string, and only the value ukulele, in any letter case,
        // selects the Ukulele table; any other value reads Standard. This call sits outside the
        // try, so an exception from it reaches the caller.
        if (SharedPreferenceHelper.isInstrumentTypeBass(mContext).equalsIgnoreCase("ukulele")){
            query="SELECT * FROM  Ukulele  where Root_Note = ? AND Chord_Type = ? AND Voicing = ?";

        }else {
            query = "SELECT * FROM  Standard  where Root_Note = ? AND Chord_Type = ? AND Voicing = ?";
        }
        try {
            open();
            // Root, chord type and voicing are bound as selection arguments rather than spliced
            // into the SQL text.
            Cursor cursor = mDbObject.rawQuery(query, new String[]{rootname, chordtype, voicing});
            ChordsDetails chordsDetails;
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int total_cnt=cursor.getColumnCount();
                    chordsDetails=new ChordsDetails();
                    chordsDetails.chordType = cursor.getString(cursor.getColumnIndex("Chord_Type"));
                    chordsDetails.shortName = cursor.getString(cursor.getColumnIndex("Short_Name"));

                    // Each row's Fret_Locations text is parsed on its own, and a parse failure
                    // skips only that row.
                    String fing=cursor.getString(cursor.getColumnIndex("Fret_Locations"));
                    try {
                        JSONObject obj=new JSONObject(fing);
                        if (obj!=null){
                            // The assignment replaces the list, so when several rows match, the
                            // result comes from the last row that parsed.
                            locations=getFingerDetailOld(obj);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                } while (cursor.moveToNext());
            }
            // When no row matches, the empty list created at the start is returned.
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        return locations;

    }


    /**
     * Finds the rows for a root note, chord type and voicing in the table for the current
     * instrument and converts Fret_Locations through getFingerDetail. That conversion uses fixed
     * per-key colours and sets no finger labels. Returns an empty list when nothing matches or the
     * query fails.
     */
    public ArrayList<FretLocation> getTuningRecords(Context mContext, String rootname, String chordtype, String voicing) {
        ArrayList<FretLocation> locations = new ArrayList<>();
        String query = "";
        // Table choice works as in getTuningRecordsOld: ukulele in any case selects Ukulele, and
        // anything else selects Standard.
        if (SharedPreferenceHelper.isInstrumentTypeBass(mContext).equalsIgnoreCase("ukulele")) {
            query = "SELECT * FROM  Ukulele  where Root_Note = ? AND Chord_Type = ? AND Voicing = ?";

        } else {
            query = "SELECT * FROM  Standard  where Root_Note = ? AND Chord_Type = ? AND Voicing = ?";
        }

        try {
            open();
            Cursor cursor = mDbObject.rawQuery(query, new String[]{rootname, chordtype, voicing});
            ChordsDetails chordsDetails;
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int total_cnt = cursor.getColumnCount();
                    chordsDetails = new ChordsDetails();
                    chordsDetails.chordType = cursor.getString(cursor.getColumnIndex("Chord_Type"));
                    chordsDetails.shortName = cursor.getString(cursor.getColumnIndex("Short_Name"));

                    String fing = cursor.getString(cursor.getColumnIndex("Fret_Locations"));
                    try {
                        JSONObject obj = new JSONObject(fing);
                        if (obj != null) {
                            // As in getTuningRecordsOld, the last matching row that parses decides
                            // the result.
                            locations = getFingerDetail(obj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } while (cursor.moveToNext());
            }
            // The cursor is closed once the loop has read every row.
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        return locations;

    }

    /**
     * Uses the same parsing and group order as getFingerDetailOld, but each group uses a colour
     * triple written in the code and sets no finger label. The FretLocation entries still get
     * string, fret and midi from each note entry.
     */
    private ArrayList<FretLocation> getFingerDetail(JSONObject jsonObject) {

        NewFretLocation newFretLocation=new NewFretLocation();

        ArrayList<FretLocation> list=new ArrayList<>();
        JSONArray array1st=new JSONArray();
        JSONArray array2nd=new JSONArray();
        JSONArray array3th=new JSONArray();
        JSONArray array4th=new JSONArray();
        JSONArray array0th=new JSONArray();
        JSONArray array1th=new JSONArray();

        // A missing key throws JSONException and leaves the empty array, so only the keys present
        // in the row add entries.
        try {
            if (jsonObject.getJSONArray("1") != null) {
                array1st = jsonObject.getJSONArray("1");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        try{
            if (jsonObject.getJSONArray("2")!=null) {
                array2nd=jsonObject.getJSONArray("2");
            }
        }catch (JSONException e){e.printStackTrace();}
        try {
            if (jsonObject.getJSONArray("3")!=null){
                array3th=jsonObject.getJSONArray("3");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        try {
            if(jsonObject.getJSONArray("4")!=null){
                array4th=jsonObject.getJSONArray("4");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        try {
            if (jsonObject.getJSONArray("0")!=null){
                array0th=jsonObject.getJSONArray("0");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        try {
            if (jsonObject.getJSONArray("-1")!=null){
                array1th=jsonObject.getJSONArray("-1");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }



        ArrayList<FingerFretDetail> first=new ArrayList<>();

        ArrayList<FingerFretDetail> second=new ArrayList<>();
        ArrayList<FingerFretDetail> third=new ArrayList<>();
        ArrayList<FingerFretDetail> fourth=new ArrayList<>();
        ArrayList<FingerFretDetail> zero=new ArrayList<>();
        ArrayList<FingerFretDetail> minus_one=new ArrayList<>();

        if (array1st!=null){
            try {
                for (int i=0;i<array1st.length();i++){
                    JSONObject temp_object= (JSONObject) array1st.get(i);
                    FingerFretDetail fingerFretDetail =new FingerFretDetail();
                    fingerFretDetail.note = temp_object.getString("note");
                    fingerFretDetail.midi = temp_object.getInt("midi");
                    JSONArray fret_locatiion= (JSONArray) temp_object.get("f_loc");
                    ArrayList<Integer> location=new ArrayList<>();
                    location.add((int) fret_locatiion.get(1));
                    location.add((int) fret_locatiion.get(0));
                    fingerFretDetail.fretLocation = location;
                    // A fresh array is made for each entry, and the detail and the FretLocation
                    // share it, so changing one entry's colour in place changes both views of that
                    // note.
                    int[] colour = new int[]{0, 255, 0};
                    fingerFretDetail.color = colour;
                    FretLocation fretLocation= new FretLocation();

                    fretLocation.colour = colour;
                    // The fret comes from f_loc index 1 and the string from index 0, the same
                    // layout getFingerDetailOld reads.
                    fretLocation.fret = (int) fret_locatiion.get(1);
                    fretLocation.string = (int) fret_locatiion.get(0);
                    fretLocation.midiNote = temp_object.getInt("midi");
                    // Entries are appended as they are built; a failure partway through a group
                    // keeps the earlier ones and skips the rest of that group.
                    list.add(fretLocation);
                    first.add(fingerFretDetail);
                }
                newFretLocation.one = first;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (array2nd!=null){
            try {
                for (int i=0;i<array2nd.length();i++){
                    JSONObject temp_object= (JSONObject) array2nd.get(i);
                    FingerFretDetail fingerFretDetail =new FingerFretDetail();
                    fingerFretDetail.note = temp_object.getString("note");
                    fingerFretDetail.midi = temp_object.getInt("midi");
                    JSONArray fret_locatiion= (JSONArray) temp_object.get("f_loc");
                    ArrayList<Integer> location=new ArrayList<>();
                    location.add((int) fret_locatiion.get(0));
                    location.add((int) fret_locatiion.get(1));
                    fingerFretDetail.fretLocation = location;
                    int colour[] = new int[]{0, 0, 255};
                    fingerFretDetail.color = colour;
                    FretLocation fretLocation= new FretLocation();
                    fretLocation.colour = colour;
                    fretLocation.fret = (int) fret_locatiion.get(1);
                    fretLocation.string = (int) fret_locatiion.get(0);
                    fretLocation.midiNote = temp_object.getInt("midi");
                    list.add(fretLocation);
                    second.add(fingerFretDetail);
                }
                newFretLocation.two = second;

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (array3th!=null){
            try {
                for (int i=0;i<array3th.length();i++){
                    JSONObject temp_object= (JSONObject) array3th.get(i);
                    FingerFretDetail fingerFretDetail =new FingerFretDetail();
                    fingerFretDetail.note = temp_object.getString("note");
                    fingerFretDetail.midi = temp_object.getInt("midi");
                    JSONArray fret_locatiion= (JSONArray) temp_object.get("f_loc");
                    ArrayList<Integer> location=new ArrayList<>();
                    location.add((int) fret_locatiion.get(0));
                    location.add((int) fret_locatiion.get(1));
                    fingerFretDetail.fretLocation = location;
                    int[] colour = new int[]{255, 0, 255};
                    fingerFretDetail.color = colour;
                    FretLocation fretLocation= new FretLocation();
                    fretLocation.colour = colour;
                    fretLocation.fret = (int) fret_locatiion.get(1);
                    fretLocation.string = (int) fret_locatiion.get(0);
                    fretLocation.midiNote = temp_object.getInt("midi");
                    list.add(fretLocation);
                    third.add(fingerFretDetail);
                }
                newFretLocation.three = third;

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (array4th!=null){
            try {
                octaveColorMap = SharedPreferenceHelper.getOctaveColors(context);
                setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("fifth_octave")));
                for (int i=0;i<array4th.length();i++){
                    JSONObject temp_object= (JSONObject) array4th.get(i);
                    FingerFretDetail fingerFretDetail =new FingerFretDetail();
                    fingerFretDetail.note = temp_object.getString("note");
                    fingerFretDetail.midi = temp_object.getInt("midi");
                    JSONArray fret_locatiion= (JSONArray) temp_object.get("f_loc");
                    ArrayList<Integer> location=new ArrayList<>();
                    location.add((int) fret_locatiion.get(0));
                    location.add((int) fret_locatiion.get(1));
                    fingerFretDetail.fretLocation = location;
                    int[] colour = new int[]{11, 15, 0};
                    fingerFretDetail.color = colour;
                    FretLocation fretLocation= new FretLocation();
                    fretLocation.colour = colour;
                    fretLocation.fret = (int) fret_locatiion.get(1);
                    fretLocation.string = (int) fret_locatiion.get(0);
                    fretLocation.midiNote = temp_object.getInt("midi");
                    list.add(fretLocation);
                    fourth.add(fingerFretDetail);
                }
                newFretLocation.four = fourth;

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (array0th!=null){
            try {
                for (int i=0;i<array0th.length();i++){
                    JSONObject temp_object= (JSONObject) array0th.get(i);
                    FingerFretDetail fingerFretDetail =new FingerFretDetail();
                    fingerFretDetail.note = temp_object.getString("note");
                    fingerFretDetail.midi = temp_object.getInt("midi");
                    JSONArray fret_locatiion= (JSONArray) temp_object.get("f_loc");
                    ArrayList<Integer> location=new ArrayList<>();
                    location.add((int) fret_locatiion.get(0));
                    location.add((int) fret_locatiion.get(1));
                    int[] colour = new int[]{11, 15, 15};
                    fingerFretDetail.fretLocation = location;
                    fingerFretDetail.color = colour;
                    FretLocation fretLocation= new FretLocation();
                    fretLocation.colour = colour;
                    fretLocation.fret = (int) fret_locatiion.get(1);
                    fretLocation.string = (int) fret_locatiion.get(0);
                    fretLocation.midiNote = temp_object.getInt("midi");
                    list.add(fretLocation);
                    zero.add(fingerFretDetail);
                }
                newFretLocation.zero = zero;

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (array1th!=null){
            try {
                for (int i=0;i<array1th.length();i++){
                    JSONObject temp_object= (JSONObject) array1th.get(i);
                    FingerFretDetail fingerFretDetail =new FingerFretDetail();
                    fingerFretDetail.note = temp_object.getString("note");
                    fingerFretDetail.midi = temp_object.getInt("midi");
                    JSONArray fret_locatiion= (JSONArray) temp_object.get("f_loc");
                    ArrayList<Integer> location=new ArrayList<>();
                    location.add((int) fret_locatiion.get(0));
                    location.add((int) fret_locatiion.get(1));
                    fingerFretDetail.fretLocation = location;
                    int colour[] = new int[]{3, 0, 0};
                    fingerFretDetail.color = colour;
                    FretLocation fretLocation= new FretLocation();
                    fretLocation.colour = colour;
                    fretLocation.fret = (int) fret_locatiion.get(1);
                    fretLocation.string = (int) fret_locatiion.get(0);
                    fretLocation.midiNote = temp_object.getInt("midi");
                    list.add(fretLocation);
                    minus_one.add(fingerFretDetail);
                }
                newFretLocation.minusOne = minus_one;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The list keeps the group order 1, 2, 3, 4, 0, -1, and within each group the order of the
        // JSON array.
        return list;
    }

    /**
     * Returns the note names of the first row matching root, chord type and voicing, as gathered
     * by getNoteNames. The query starts on Standard and switches to Ukulele only when the setting
     * equals ukulele exactly, because equals is case sensitive here, unlike the other lookups. It
     * reads the setting through the context given to the constructor.
     */
    public ArrayList<String> getNoteNameForArpeggio(String rootname, String chordtype, String voicing) {
        ArrayList<String> locations = new ArrayList<>();
        String query = "SELECT Fret_Locations FROM  Standard  where Root_Note = ? AND Chord_Type = ? AND Voicing = ?";
        if (SharedPreferenceHelper.isInstrumentTypeBass(context).equals("ukulele")) {
            query = "SELECT Fret_Locations FROM  Ukulele  where Root_Note = ? AND Chord_Type = ? AND Voicing = ?";

        }

        try {
            open();
            Cursor cursor = mDbObject.rawQuery(query, new String[]{rootname, chordtype, voicing});
            // only the first matching row is used
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is Fret_Locations, the only selected column; malformed JSON text throws
                // and leaves the empty list.
                JSONObject obj = new JSONObject(cursor.getString(0));
                if (obj != null) {
                    locations = getNoteNames(obj);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        return locations;
    }

    /**
     * Looks up the Chord_Type for a short name in the Standard table only, whatever the instrument
     * setting, and reads it as an int. Returns 0 when no row matches or the query fails; with
     * several matches, the last row's value wins.
     */
    public int getChordTypeFromShortName(String shortname) {

        int type=0;
        String query = "SELECT Chord_Type FROM  Standard  where Short_Name = ?";
        try {
            open();
            Cursor cursor = mDbObject.rawQuery(query, new String[]{shortname});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    type=cursor.getInt(0);

                } while (cursor.moveToNext());
            }
            cursor.close();
            // The return inside the try and the one after the catch hand back the same variable,
            // so on failure it keeps whatever was read before the exception.
            return type;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return type;
    }

    /**
     * Same lookup as getChordTypeFromShortName, but returns the Root_Note text, or an empty string
     * when nothing matches; the last matching row wins.
     */
    public String getRootNameFromShortName(String shortname) {
        String type="";
        String query = "SELECT Root_Note FROM  Standard  where Short_Name = ?";
        try {
            open();
            Cursor cursor = mDbObject.rawQuery(query, new String[]{shortname});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    type=cursor.getString(0);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return type;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }

        return type;
    }

    /**
     * Collects the note field of every entry under keys 1, 2, 3, 4 and 0, in that order, into one
     * list of names. Only note is read, so entries need no other field here. Example:
     * {"1":[{"note":"C"}],"0":[{"note":"E"}]} gives [C, E].
     */
    private ArrayList<String> getNoteNames(JSONObject jsonObject){

        JSONArray array1st=new JSONArray();
        JSONArray array2nd=new JSONArray();
        JSONArray array3th=new JSONArray();
        JSONArray array4th=new JSONArray();
        JSONArray array0th=new JSONArray();
        JSONArray array1th=new JSONArray();

        // Missing keys throw JSONException here and leave the empty array in place, so they add no
        // names.
        try {
            if (jsonObject.getJSONArray("1") != null) {
                array1st = jsonObject.getJSONArray("1");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        try{
            if (jsonObject.getJSONArray("2")!=null) {
                array2nd=jsonObject.getJSONArray("2");
            }
        }catch (JSONException e){e.printStackTrace();}
        try {
            if (jsonObject.getJSONArray("3")!=null){
                array3th=jsonObject.getJSONArray("3");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        try {
            if(jsonObject.getJSONArray("4")!=null){
                array4th=jsonObject.getJSONArray("4");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        try {
            if (jsonObject.getJSONArray("0")!=null){
                array0th=jsonObject.getJSONArray("0");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        try {
            if (jsonObject.getJSONArray("-1")!=null){
                array1th=jsonObject.getJSONArray("-1");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }



        ArrayList<String> noteNames= new ArrayList<>();

        // A failure inside one group stops only that group, and names already added remain.
        if (array1st!=null){
            try {
                for (int i=0;i<array1st.length();i++){
                    JSONObject temp_object= (JSONObject) array1st.get(i);
                    noteNames.add(temp_object.getString("note"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (array2nd!=null){
            try {
                for (int i=0;i<array2nd.length();i++){
                    JSONObject temp_object= (JSONObject) array2nd.get(i);
                    noteNames.add(temp_object.getString("note"));
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (array3th!=null){
            try {
                for (int i=0;i<array3th.length();i++){
                    JSONObject temp_object= (JSONObject) array3th.get(i);
                    noteNames.add(temp_object.getString("note"));
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (array4th!=null){
            try {
                for (int i=0;i<array4th.length();i++){
                    JSONObject temp_object= (JSONObject) array4th.get(i);
                    noteNames.add(temp_object.getString("note"));
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (array0th!=null){
            try {
                for (int i=0;i<array0th.length();i++){
                    JSONObject temp_object= (JSONObject) array0th.get(i);
                    noteNames.add(temp_object.getString("note"));
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }




        // Duplicates are kept, so the same note name appears once for each entry that carries it.
        return noteNames;
    }

    /**
     * Lists each distinct Root_Note in the table for the current instrument, in the order the
     * cursor returns them. contains() drops repeats by scanning the list on every row.
     */
    public ArrayList<String> getRootName(Context context) {
        ArrayList<String> locations = new ArrayList<>();

        String query = "";
        if (SharedPreferenceHelper.isInstrumentTypeBass(context).equalsIgnoreCase("ukulele")) {
            query = "SELECT Root_Note FROM  Ukulele ";
        } else {
            query = "SELECT Root_Note FROM  Standard ";
        }

        try {
            open();
            // There is no WHERE clause, so no selection arguments are passed.
            Cursor cursor = mDbObject.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (!locations.contains(cursor.getString(0))) {
                        locations.add(cursor.getString(0));
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        return locations;
    }

    /**
     * Lists the distinct chord types stored for one root note, in cursor order, from the table for
     * the current instrument.
     */
    public ArrayList<String> getChordTypeWithRespectToRootName(String rootNoteName, Context mContext) {
        ArrayList<String> locations = new ArrayList<>();
        String query = "";
        if (SharedPreferenceHelper.isInstrumentTypeBass(mContext).equalsIgnoreCase("ukulele")){
            query = "SELECT Chord_Type FROM  Ukulele " + " where Root_Note = ?";
        }else {
            query = "SELECT Chord_Type FROM  Standard " + " where Root_Note = ?";
        }
        try {
            open();
            Cursor cursor = mDbObject.rawQuery(query, new String[]{rootNoteName});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Logs each value read at error level; a null column shows as the text null
                    // because of the concatenation.
                    Log.e("cursor.getString(0)",cursor.getString(0)+"");
                    if (!locations.contains(cursor.getString(0))) {
                        locations.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }

        return locations;
    }

    /**
     * Lists the distinct voicings for a root note and chord type, in cursor order. It reads the
     * instrument setting through the context given to the constructor rather than through a
     * parameter.
     */
    public ArrayList<String> getVoicingWithRespectToRootNameAndChordType(String rootNoteName, String chordName) {
        ArrayList<String> locations = new ArrayList<>();
        String query="";
        if (SharedPreferenceHelper.isInstrumentTypeBass(context).equalsIgnoreCase("ukulele")){
            query="SELECT Voicing FROM  Ukulele " + " where Root_Note = ?" + " And Chord_Type = ?";
        }else{
            query = "SELECT Voicing FROM  Standard " + " where Root_Note = ?" + " And Chord_Type = ?";
        }
        try {
            open();
            Cursor cursor = mDbObject.rawQuery(query, new String[]{rootNoteName, chordName});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // The duplicate check keeps the first occurrence, so the list follows the
                    // cursor order.
                    if (!locations.contains(cursor.getString(0))) {
                        locations.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        return locations;
    }

    /**
     * Returns the Short_Name for root, chord type and voicing in the table for the current
     * instrument. Returns an empty string when nothing matches or the query fails, and the last
     * row's value when several rows match.
     */
    public String getShortName(String rootname, String chordtype, String voicing, Context mContext) {
        String locations = "";
        String query = "";
        if (SharedPreferenceHelper.isInstrumentTypeBass(mContext).equalsIgnoreCase("ukulele")) {
            query = "SELECT Short_Name FROM  Ukulele  where Root_Note = ?" + " AND Chord_Type = ?" + " AND Voicing = ?";

        } else {
            query = "SELECT Short_Name FROM  Standard  where Root_Note = ?" + " AND Chord_Type = ?" + " AND Voicing = ?";
        }

        try {
            open();
            Cursor cursor = mDbObject.rawQuery(query, new String[]{rootname, chordtype, voicing});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    locations = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
        return locations;
    }
    /**
     * Returns the array it is given unchanged, so rgbArray in getFingerDetailOld ends up as the
     * array from ColorUtils.getRGBArray.
     */
    private int[] setColorToOctave(int[] colorOctave){


        return colorOctave;
    }

}
