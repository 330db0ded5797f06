/*
 * Turns a scale, a single note or an arpeggio chosen in the UI into lit positions on an LED
 * fretboard driven through LEDBLELib. The constructor reads instrument type, handedness and colour
 * preferences, then builds the per-string tuning offsets, the note-name-to-MIDI tables and a
 * 6-string by 16-fret matrix of FretLocation objects trimmed below the capo. getScalePath,
 * displayNote and setArpeggio look up MIDI numbers for note names, find their matrix cells through
 * getLocations, copy them with colours and possibly mirrored strings, and pass the list to
 * sendCommand. sendCommand stores that list in locationsWhenResume and writes each cell to the
 * device in setfretLocationInBLE, while sendCommandOnResume resends a given list later.
 */
package com.nortaza.manager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.LED.blelib.LEDBLELib;
import com.nortaza.activities.NewNotesAndScalesActivity;
import com.nortaza.helper.TunnerHelper;
import com.nortaza.models.FretLocation;
import com.nortaza.utils.ColorUtils;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScalesManager
{
	/**
	 * Six fixed RGB triples on the 0–15 LED scale; the (int) casts truncate the scaled fractions.
	 */
	private ArrayList<int[]> octaveColors;

	/**
	 * RGB triples on the 0–15 scale, indexed by midiNote % 12 in getColor, so index 0 is C and
	 * only the first 12 of the 13 entries can be reached.
	 */
	private ArrayList<int[]> colors;

	/**
	 * Holds the same FretLocation objects last passed to sendCommand, with any string mirroring
	 * already applied; each sendCommand call clears and refills it.
	 */
	public ArrayList<FretLocation> locationsWhenResume = new ArrayList<>();

	private Context context;

	/**
	 * Set to true by getScalePath and false by displayNote; getLocations uses it only to decide
	 * whether to log each match.
	 */
	private boolean isWhiteColor;

	/**
	 * Flat-spelled names whose index is the pitch class (MIDI % 12); these are the keys of noteMap
	 * and the names findNoteIndex and getResultantNotes produce.
	 */
	String[] rootNotes =
	{ "C", "D\u266D", "D", "E\u266D", "E", "F", "G\u266D", "G", "A\u266D", "A", "B\u266D", "B" };

	/**
	 * Set to true by setArpeggio and never reset in this class; while it is true,
	 * setfretLocationInBLE skips mBLE.clear() before writing cells.
	 */
	boolean isDisplayArpeggio = false;

	private int[][] tuningMatrix = new int[6][16];

	/**
	 * MIDI pitch of each open string, string index 0 first; the guitar values run from 64 down to
	 * 40. Bass and ukulele replace it in the constructor and leave indexes 0 and 1 at 0, and the
	 * display methods drop those two strings for these instruments.
	 */
	private int[] standardTuningOpenStrings =
	{ 64, 59, 55, 50, 45, 40 };

	private LEDBLELib mBLE;

	/**
	 * Open-string pitches after the tuning offsets are added, filled by populateTuningMatrix and
	 * used as the base of every matrix cell.
	 */
	private final int[] customTuning;

	/**
	 * Six per-string semitone offsets from TunnerHelper. String j gets offset [5 - j], while the
	 * note range adds [0] to the upper bound and [5] to the lower bound.
	 */
	private int[] tuningFormula = new int[6];

	private String notes = "C  D\u266DD E\u266DE F G\u266DG A\u266DA B\u266DB";

	private String mRootNoteString;

	private ArrayList<FretLocation> fretLocations;
	private ArrayList<FretLocation> capoFretLocations;

	/**
	 * Maps both flat and sharp names to the lowest MIDI number kept for that pitch class; both
	 * populate methods write into it.
	 */
	private HashMap<String, Integer> rootNoteMap;
	/**
	 * Flat name to every MIDI number of that pitch class inside the instrument's range, in
	 * ascending order.
	 */
	private HashMap<String, ArrayList<Integer>> noteMap;
	/**
	 * Same as noteMap but keyed by the sharp names; setArpeggio reads it.
	 */
	private HashMap<String, ArrayList<Integer>> arpeggioNoteMap;

	private String notesName[] =
	{ "C", "D\u266D", "D", "E\u266D", "E", "F", "G\u266D", "G", "A\u266D", "A",
			"B\u266D", "B" };


	private String[] arpeggioRootNotes =
	{ "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };

	private int countBufferClrear = 0;

	/**
	 * Upper and lower MIDI bounds for noteMap and arpeggioNoteMap before the offsets are added;
	 * the constructor changes them for bass and ukulele.
	 */
	private int highetNoteValue = 90;

	private int lowestNoteValue = 30;

	/**
	 * Frets below this value are removed from capoFretLocations, and setfretLocationInBLE sends
	 * only frets from here to 14; 0 keeps every fret.
	 */
	private int capoAt;

	/**
	 * Note name to three decimal strings for red, green and blue on 0–255, read by getColorRgb.
	 */
	private HashMap<String, List<String>> colorMap;

	/**
	 * Keys sec_octave to fifth_octave mapped to strings that Color.parseColor accepts.
	 */
	private HashMap<String, String> octaveColorMap;

	private boolean isLeftHandPrefrence;

	/**
	 * Instrument type string from preferences, compared with guitar, bass and ukulele; the
	 * constructor's switch on it needs it to be non-null.
	 */
	private String isBass;

	/**
	 * Takes the tuning name passed on to TunnerHelper, a BLE handle that may be null, and the capo
	 * fret.
	 */
	public ScalesManager(Context con, String tuningFormula, LEDBLELib mBle,
			int capoAt)
	{

		colorMap = SharedPreferenceHelper.getNotesColor(con);
		octaveColorMap = SharedPreferenceHelper.getOctaveColors(con);
		this.context = con;
		this.capoAt = capoAt;
		fretLocations = new ArrayList<FretLocation>();
		customTuning = new int[6];
		capoFretLocations = new ArrayList<FretLocation>();
		rootNoteMap = new HashMap<String, Integer>();
		noteMap = new HashMap<String, ArrayList<Integer>>();
		arpeggioNoteMap = new HashMap<String, ArrayList<Integer>>();
		isBass = SharedPreferenceHelper.isInstrumentTypeBass(con);
		// Guitar keeps the field defaults (open strings 64 to 40, range 30 to 90), and so does any
		// value other than bass or ukulele at this step.
		switch (isBass)
		{
		case "bass":
			standardTuningOpenStrings = new int[] {
					0,
					0,
			43, 38, 33, 28};
			highetNoteValue = 76;
			lowestNoteValue = 18;
			break;
		case "ukulele":
			standardTuningOpenStrings = new int[] {
					0,
					0,
					69, 64, 60, 67};
			// The ukulele range becomes 57 to 97 before offsets.
			highetNoteValue = 96 + 1;
			lowestNoteValue = 48 + 9;
			break;
		}

		isLeftHandPrefrence = SharedPreferenceHelper.isLeftHanded(con);

		// Each step reads fields set before it: the switch sets the open strings and range,
		// populateCustomTuning sets the offsets, and the maps and matrix are built from both, so
		// the order of these calls matters.
		populateCustomTuning(tuningFormula);
		populateColors();
		populateOctaveColors();
		populateRootNoteMap(tuningFormula);
		populateArpeggioRootNoteMap(tuningFormula);
		populateTuningMatrix(tuningFormula);
		this.mBLE = mBle;
		// A null mBLE is accepted here; sends then fail inside sendCommand's catch, and
		// sendCommandOnResume skips sending.
		if (mBLE != null)
		{
			mBLE.onResume();
		}

	}

	/**
	 * Replaces the map that getColorRgb reads on later calls; cells already sent keep their
	 * colours.
	 */
	public void setColorMap(HashMap<String, List<String>> colorMap)
	{
		this.colorMap = colorMap;
	}

	public void setOctaveColorMap(HashMap<String, String> colorMap)
	{
		this.octaveColorMap = colorMap;
	}

	/**
	 * Guitar replaces the offset array with TunnerHelper's result. Bass and ukulele copy theirs
	 * into the existing six-slot array, so that result may be shorter than six but not longer, and
	 * unfilled slots stay 0. Every type other than guitar and bass takes the ukulele path.
	 */
	private void populateCustomTuning(String tuningFormula)
	{
		TunnerHelper tunnerHelper = new TunnerHelper(context);
		if (isBass.equalsIgnoreCase("guitar"))
		{
			this.tuningFormula = tunnerHelper.getTuningFormula(tuningFormula);
		}
		else
		{
			if (isBass.equalsIgnoreCase("bass"))
			{
				int[] baseArray = tunnerHelper
						.getTuningFormulaBass(tuningFormula);
				System.arraycopy(baseArray, 0, this.tuningFormula, 0,
						baseArray.length);
			}
			else
			{
				int[] baseArray = tunnerHelper
						.getTuningFormulaUkulele(tuningFormula);
				System.arraycopy(baseArray, 0, this.tuningFormula, 0,
						baseArray.length);
			}
		}
	}

	private void populateOctaveColors()
	{

		octaveColors = new ArrayList<int[]>();
		octaveColors.add(new int[]
		{ 0, 0, 0 });
		octaveColors.add(new int[]
		{ 0, 0, 0 });
		octaveColors.add(new int[]
		{ 0, 0, 15 });
		octaveColors.add(new int[]
		{ 0, 15, 0 });
		octaveColors.add(new int[]
		{ 4, (int) (0.6 * 15), 0 });
		octaveColors.add(new int[]
		{ 11, 0, 15 });
	}

	/**
	 * Entries follow pitch-class order from C, each channel a fraction of 15.
	 */
	private void populateColors()
	{

		colors = new ArrayList<int[]>();
		colors.add(new int[]
		{ 0, 0, 15 }); // C
		colors.add(new int[]
		{ 0, (int) (0.8 * 15), 15 }); // C#
		colors.add(new int[]
		{ (int) (0.8 * 15), (int) (15 * 0.4), 15 }); // D
		colors.add(new int[]
		{ (int) (0.6 * 15), (int) (0.2 * 15), (int) (0.6 * 15) }); // D#
		colors.add(new int[]
		{ 15, 0, (int) (0.8 * 15) }); // E
		colors.add(new int[]
		{ 15, (int) (0.4 * 15), 0 }); // F
		colors.add(new int[]
		{ 15, 0, 0 }); // F#
		colors.add(new int[]
		{ (int) (0.8 * 15), (int) (15 * 0.2), (int) (0.2 * 15) }); // G
		colors.add(new int[]
		{ (int) (15 * 0.6), (int) (0.2 * 15), 0 });// G#
		colors.add(new int[]
		{ (int) (0.2 * 15), (int) (0.6 * 15), 0 });// A
		colors.add(new int[]
		{ 0, 15, (int) (0.4 * 15) });// A#
		colors.add(new int[]
		{ 0, 15, (int) (0.4 * 15) }); // B
		colors.add(new int[]
		{ 0, 15, 0 });
	}

	/**
	 * Example: MIDI 64 gives 64 % 12 = 4, the E entry. The display methods send copies whose
	 * colour is set again from the user's note or octave colours.
	 */
	private int[] getColor(int midiNote)
	{

		return colors.get(midiNote % 12);
	}

	/**
	 * For each pitch class i, collects i, i + 12, i + 24 and so on that fall between lowestNote
	 * and highestNote. For a guitar with both offsets 0 the range is 30 to 90, so C gets 36, 48,
	 * 60, 72 and 84, and rootNoteMap maps C to 36.
	 */
	private void populateRootNoteMap(String tuningFormula)
	{
		int highestNote, lowestNote;

		// A null name falls back to Standard; an empty name returns below and leaves noteMap and
		// rootNoteMap empty, so later lookups get null.
		if (tuningFormula == null)
		{
			tuningFormula = "Standard";
		}
		// fall back to the default tuning when none is set

		if (this.tuningFormula == null)
		{
			this.tuningFormula = new int[6];
		}

		if (tuningFormula.equals(""))
		{
			return;
		}

		highestNote = highetNoteValue + this.tuningFormula[0];
		lowestNote = lowestNoteValue + this.tuningFormula[5];

		for (int i = 0; i < rootNotes.length; i++)
		{

			ArrayList<Integer> valis = new ArrayList<Integer>();
			for (int j = i; j <= highestNote; j += 12)
			{
				if (j >= lowestNote)
				{
					valis.add(j);
				}

			}
			noteMap.put(rootNotes[i], valis);

		}

		// note.get(0) needs at least one MIDI number for each pitch class, which holds while
		// highestNote - lowestNote is 11 or more.
		for (int k = 0; k < rootNotes.length; k++)
		{
			ArrayList<Integer> note = noteMap.get(rootNotes[k]);
			rootNoteMap.put(rootNotes[k], note.get(0));
		}
	}

	/**
	 * Repeats the range walk of populateRootNoteMap for the sharp names and also adds those names
	 * to the shared rootNoteMap, next to the flat ones. The tuning name must be non-null here
	 * because equals is called on it before any check.
	 */
	private void populateArpeggioRootNoteMap(String tuningFormula)
	{
		int highestNote, lowestNote;

		if (tuningFormula.equals(""))
		{
			return;
		}

		if (this.tuningFormula == null)
		{
			return;
		}

		highestNote = highetNoteValue + this.tuningFormula[0];
		lowestNote = lowestNoteValue + this.tuningFormula[5];

		for (int i = 0; i < arpeggioRootNotes.length; i++)
		{

			ArrayList<Integer> valis = new ArrayList<Integer>();
			for (int j = i; j <= highestNote; j += 12)
			{
				if (j >= lowestNote)
				{
					valis.add(j);
				}

			}
			arpeggioNoteMap.put(arpeggioRootNotes[i], valis);

		}

		for (int k = 0; k < arpeggioRootNotes.length; k++)
		{
			ArrayList<Integer> note = arpeggioNoteMap.get(arpeggioRootNotes[k]);
			rootNoteMap.put(arpeggioRootNotes[k], note.get(0));
		}
	}

	/**
	 * Both branches compute the same open-string pitches and build the matrix; the Standard branch
	 * only capitalises the local name first, and that name is used only in its empty check.
	 * Example: a guitar with all offsets 0 gives customTuning 64, 59, 55, 50, 45, 40.
	 */
	private void populateTuningMatrix(String tuningFormula)
	{

		if (tuningFormula.equalsIgnoreCase("Standard"))
		{
			String upperCaseCharacter = tuningFormula.substring(0, 1)
					.toUpperCase();
			String value = tuningFormula.substring(1);

			tuningFormula = upperCaseCharacter + value;
			if (tuningFormula.equals(""))
			{
				return;
			}

			if (this.tuningFormula == null)
			{
				return;
			}
			// String j takes tuningFormula[5 - j], so the first offset applies to string 5.
			for (int j = 0; j < customTuning.length; j++)
			{
				customTuning[j] = standardTuningOpenStrings[j]
						+ this.tuningFormula[5 - j];
			}
			createMatrix(customTuning);

		}
		else
		{

			if (tuningFormula.equals(""))
			{
				return;
			}

			if (this.tuningFormula == null)
			{
				return;
			}
			for (int j = 0; j < customTuning.length; j++)
			{
				customTuning[j] = standardTuningOpenStrings[j]
						+ this.tuningFormula[5 - j];
			}
			createMatrix(customTuning);
		}

	}

	/**
	 * Appends 6 × 16 = 96 cells, frets 0 to 15, to fretLocations, copies them into
	 * capoFretLocations, then removes every cell below the capo. With capoAt 3, frets 0 to 2 go on
	 * each string, leaving 6 × 13 = 78 cells. Both lists hold the same objects.
	 */
	private void createMatrix(int[] customTuning)
	{

		for (int i = 0; i < 6; i++)
		{

			for (int j = 0; j <= 15; j++)
			{

				FretLocation location = new FretLocation();

				location.string = i;
				location.fret = j;
				location.midiNote = customTuning[i] + j;
				location.colour = getColor(customTuning[i] + j);

				Log.d("String", "String :" + i);
				Log.d("fret", "fret: " + j);
				Log.d("midiNotes", "midiNote: " + location.midiNote);
				fretLocations.add(location);
			}
		}
		capoFretLocations.addAll(fretLocations);

		// when capoAt > 0 drop the locations below the capo
		ArrayList<FretLocation> locations = new ArrayList<FretLocation>();
		// Removals are gathered first and applied with removeAll, because removing from
		// capoFretLocations while iterating it would throw ConcurrentModificationException.
		if (capoAt > 0)
		{
			for (FretLocation fretLocation : capoFretLocations)
			{
				if (fretLocation.fret < capoAt)
				{
					locations.add(fretLocation);
				}
			}

		}

		capoFretLocations.removeAll(locations);

		Log.e("CAPOAT :", Integer.toString(capoAt));
		Log.e("CAPOMATRIXSIZE : ", Integer.toString(capoFretLocations.size()));

	}

	/**
	 * Returns the matrix's own FretLocation objects, not copies, after writing noteName onto each;
	 * getScalePath later reads that stored name to pick the colour. Cells below the capo are
	 * absent, so the list can be empty.
	 */
	public ArrayList<FretLocation> getLocations(int midiNote, String noteName)
	{
		ArrayList<FretLocation> list = new ArrayList<FretLocation>();

		for (FretLocation fretLocation : capoFretLocations)
		{
			if (fretLocation.midiNote == midiNote)
			{
				fretLocation.noteName = noteName;
				list.add(fretLocation);
				if (!isWhiteColor)
				{
					Log.d("capoFretLocations",
							"fret" + fretLocation.fret + " midinote"
									+ fretLocation.midiNote + " String"
									+ fretLocation.string);
				}
			}
		}

		return list;

	}

	/**
	 * Chooses one of three filters: a five-fret window when selectedPosition is 0 or more, else
	 * the strings listed in selectedString, else the whole fretboard. Each path expands the scale
	 * with getResultantNotes, gathers matching cells, copies them with the note's user colour and
	 * possibly mirrored string, and sends the copies. The returned list is always empty.
	 */
	public ArrayList<Object> getScalePath(int toNote, int[] degreeArray,
			String rootNote, int[] selectedString, int selectedPosition)
	{

		mRootNoteString = rootNote;
		isWhiteColor = true;
		// Window example: selectedPosition 5 keeps frets 5 through 9, and list.contains skips a
		// cell already added.
		if (selectedPosition > -1)
		{

			ArrayList<String> resultantNotes = getResultantNotes(degreeArray,
					rootNote);

			// get list of notes which need to be displayed
			ArrayList<FretLocation> tempLocations = new ArrayList<FretLocation>();

			for (String noteName : resultantNotes)
			{

				ArrayList<Integer> l = new ArrayList<Integer>();
				// noteMap.get must find each name, so rootNote has to match a flat name in
				// rootNotes exactly; a missing name makes addAll throw NullPointerException.
				l.addAll(noteMap.get(noteName));
				for (Integer mid : l)
				{
					tempLocations.addAll(getLocations(mid, noteName));
				}
			}

			ArrayList<FretLocation> list = new ArrayList<FretLocation>();

			for (FretLocation item : tempLocations)
			{

				if (item.fret >= selectedPosition
						&& item.fret <= selectedPosition + 4)
				{
					if (!list.contains(item))
					{
						list.add(item);
					}
				}
			}

			ArrayList<FretLocation> locations = new ArrayList<FretLocation>();

			String notesAsString = "";
			for (FretLocation fretLocation : list)
			{

				FretLocation location = new FretLocation();
				location.fret = fretLocation.fret;
				location.midiNote = fretLocation.midiNote;
				location.colour = getColorRgb(fretLocation.noteName);

				// Left-handed guitar mirrors strings 0 to 5 onto 5 to 0; for bass and ukulele the
				// value is overwritten below.
				if (isLeftHandPrefrence)
				{
					location.string = 5 - fretLocation.string;
					Log.d("strin", "location.string " + fretLocation.string
							+ " fretlocation.string " + location.string);
				}
				else
				{
					location.string = fretLocation.string;
				}
				// filter array for (2,1,0) string if bass or ukulele
				if (isBass.equalsIgnoreCase("bass")
						|| isBass
								.equalsIgnoreCase("ukulele"))
				{
					if (fretLocation.string >= 2)
					{
						if (isLeftHandPrefrence)
						{
							location.string=5-fretLocation.string+2;
							locations.add(location);
							Log.d("ArpeggioLocation: ",
									location.string + ","
											+ location.fret
											+ " midiNote :"
											+ location.midiNote
											+ " Count ");
						}
						else
						{
							locations.add(location);
							Log.d("ArpeggioLocation: ",
									location.string + ","
											+ location.fret
											+ " midiNote :"
											+ location.midiNote
											+ " Count ");
						}
					}

				}
				else
				{
					// add string to array if guitar
					locations.add(location);
					Log.d("ArpeggioLocation: ", location.string + ","
							+ location.fret + " midiNote :"
							+ location.midiNote
							+ " Count ");
				}

				notesAsString += "["
						+ Integer.toString(location.string)
						+ ","
						+ Integer.toString(location.fret)
						+ "]"
						+ "\n";

			}
			sendCommand(locations);

			return new ArrayList<Object>();

		}
		else if (selectedString.length > 0)
		{

			ArrayList<String> resultantNotes = getResultantNotes(degreeArray,
					rootNote);

			// get list of notes which need to be displayed

			ArrayList<FretLocation> tempLocations = new ArrayList<FretLocation>();

			for (String noteName : resultantNotes)
			{

				ArrayList<Integer> l = new ArrayList<Integer>();
				l.addAll(noteMap.get(noteName));
				for (Integer mid : l)
				{
					tempLocations.addAll(getLocations(mid, noteName));
				}
			}

			// display notes in selected String
			ArrayList<FretLocation> list = new ArrayList<FretLocation>();

			// A cell is kept when its string index appears in selectedString; the comparison uses
			// the unmirrored matrix index.
			for (FretLocation item : tempLocations)
			{
				for (int i : selectedString)
				{
					if (item.string == i)
					{
						if (!list.contains(item))
						{
							list.add(item);
						}
					}
				}

			}

			ArrayList<FretLocation> locations = new ArrayList<FretLocation>();

			String notesAsString = "";

			for (FretLocation fretLocation : list)
			{

				FretLocation location = new FretLocation();
				location.fret = fretLocation.fret;
				location.midiNote = fretLocation.midiNote;
				location.colour = getColorRgb(fretLocation.noteName);
				if (isLeftHandPrefrence)
				{
					location.string = 5 - fretLocation.string;
					Log.d("string", "location.string " + fretLocation.string
							+ " fretlocation.string "
							+ location.string);
				}
				else
				{
					location.string = fretLocation.string;
				}

				// filter array for (2,1,0) string if bass or ukulele
				if (isBass.equalsIgnoreCase("bass")
						|| isBass
								.equalsIgnoreCase("ukulele"))
				{
					if (fretLocation.string >= 2)
					{
						if (isLeftHandPrefrence)
						{
							location.string=5-fretLocation.string+2;
							locations.add(location);
							Log.d("ArpeggioLocation: ", location.string + ","
									+ location.fret
									+ " midiNote :"
									+ location.midiNote
									+ " Count ");
						}
						else
						{
							locations.add(location);
							Log.d("ArpeggioLocation: ", location.string + ","
									+ location.fret
									+ " midiNote :"
									+ location.midiNote
									+ " Count ");
						}
					}

				}
				else
				{
					// add string to array if guitar
					locations.add(location);
					Log.d("ArpeggioLocation: ",
							location.string + "," + location.fret
									+ " midiNote :"
									+ location.midiNote
									+ " Count ");
				}

				notesAsString += "["
						+ Integer.toString(location.string)
						+ ","
						+ Integer.toString(location.fret)
						+ "]"
						+ "\n";

			}
			sendCommand(locations);

		}
		else
		{
			ArrayList<String> resultantNotes = getResultantNotes(degreeArray,
					rootNote);

			// get list of notes which need to be displayed
			ArrayList<FretLocation> list = new ArrayList<FretLocation>();

			// This path has no fret or string filter and no duplicate check, so every matching
			// cell is sent.
			for (String noteName : resultantNotes)
			{

				ArrayList<Integer> l = new ArrayList<Integer>();
				l.addAll(noteMap.get(noteName));
				for (Integer mid : l)
				{
					list.addAll(getLocations(mid, noteName));
				}
			}

			ArrayList<FretLocation> locations = new ArrayList<FretLocation>();

			String notesAsString = "";
			for (FretLocation fretLocation : list)
			{

				FretLocation location = new FretLocation();
				location.fret = fretLocation.fret;
				location.midiNote = fretLocation.midiNote;
				location.colour = getColorRgb(fretLocation.noteName);

				if (isLeftHandPrefrence)
				{
					location.string = 5 - fretLocation.string;
					Log.d("strin", "location.string " + fretLocation.string
							+ " fretlocation.string " + location.string);
				}
				else
				{
					location.string = fretLocation.string;
				}
				// filter array for (2,1,0) string if bass or ukulele
				if (isBass.equalsIgnoreCase("bass")
						|| isBass
								.equalsIgnoreCase("ukulele"))
				{
					if (fretLocation.string >= 2)
					{
						if (isLeftHandPrefrence)
						{
							location.string=5-fretLocation.string+2;
							locations.add(location);
							Log.d("ArpeggioLocation: ", location.string + ","
									+ location.fret
									+ " midiNote :"
									+ location.midiNote
									+ " Count ");
						}
						else
						{
							locations.add(location);
							Log.d("ArpeggioLocation: ", location.string + ","
									+ location.fret
									+ " midiNote :"
									+ location.midiNote
									+ " Count ");
						}
					}

				}
				else
				{
					// add string to array if guitar
					locations.add(location);
					Log.d("ArpeggioLocation: ",
							location.string + "," + location.fret
									+ " midiNote :"
									+ location.midiNote
									+ " Count ");
				}

				notesAsString += "["
						+ Integer.toString(location.string)
						+ ","
						+ Integer.toString(location.fret)
						+ "]"
						+ "\n";

			}
			sendCommand(locations);

		}

		ArrayList<Object> mapPointers = new ArrayList<>();

		return mapPointers;
	}

	/**
	 * Converts the stored 0–255 channels to the device's 0–15 scale by integer division by 17: 255
	 * gives 15, 204 gives 12, and 0 to 16 give 0. A note name absent from colorMap leaves rgb
	 * null, and the get call then throws.
	 */
	private int[] getColorRgb(String noteName)
	{
		List<String> rgb = colorMap.get(noteName);
		int red = Integer.parseInt(rgb.get(0));
		int green = Integer.parseInt(rgb.get(1));
		int blue = Integer.parseInt(rgb.get(2));
		return new int[]
		{ red / 17, green / 17, blue / 17 };

	}

	/**
	 * Case-insensitive match against the flat names; an unmatched name, including a sharp
	 * spelling, yields 0, the index of C.
	 */
	private int findNoteIndex(String rootNote)
	{
		int indexNote = 0;
		for (int i = 0; i < rootNotes.length; i++)
		{
			if (rootNote.equalsIgnoreCase(rootNotes[i]))
			{
				indexNote = i;
				break;
			}
		}

		return indexNote;
	}

	/**
	 * Lights every position of one flat-named note, coloured by octave rather than by note. An
	 * unknown name yields no MIDI numbers, so an empty list is sent. The returned list is the one
	 * sent, with any mirroring already applied.
	 */
	public ArrayList<FretLocation> displayNote(String note)
	{
		isWhiteColor = false;

		ArrayList<Integer> mid = noteMap.get(note);

		ArrayList<FretLocation> fretLocations = new ArrayList<FretLocation>();
		if (mid != null)
		{
			for (int i = 0; i < mid.size(); i++)
			{

				ArrayList<FretLocation> f = getLocations(mid.get(i), note);

				for (int j = 0; j < f.size(); j++)
				{
					FretLocation l = new FretLocation();
					l.midiNote = f.get(j).midiNote;
					l.string = f.get(j).string;
					l.fret = f.get(j).fret;
					// Octave is midiNote / 12 - 1: MIDI 64 gives 5 - 1 = 4 (fourth_octave), and
					// MIDI 40 gives 2.
					l.colour = getColorOfOctave(mid.get(i) / 12 - 1);
					fretLocations.add(l);
					Log.d("ArpeggioLocation: ",
							l.string
									+ ","
									+ l.fret
									+ " midiNote :"
									+ l.midiNote
									+ " Count ");
				}
			}
		}
		ArrayList<FretLocation> tempLocations = new ArrayList<FretLocation>();

		// Mirroring changes the copies in fretLocations in place, so the change reaches what
		// sendCommand sends and what this method returns.
		for (FretLocation item : fretLocations)
		{
			if (!tempLocations.contains(fretLocations))
			{
				if (isLeftHandPrefrence)
				{
					// mirror the strings for left-handed players
					if (isBass.equalsIgnoreCase("bass") || isBass
							.equalsIgnoreCase("ukulele"))
					{
						item.string = 5 - item.string+2;
					}
					else
					{
						item.string = 5 - item.string;
					}

				}
				tempLocations.add(item);
			}

		}

		sendCommand(fretLocations);

		return fretLocations;

	}

	/**
	 * Lights every MIDI number of the given sharp-spelled names, coloured by
	 * getColorOfOctaveArpeggio. A name missing from arpeggioNoteMap makes addAll throw; the
	 * exception is caught, so that name is skipped and the rest are still shown.
	 */
	public void setArpeggio(ArrayList<String> selection)
	{
		isDisplayArpeggio = true;
		ArrayList<Integer> mid = new ArrayList<>();
		ArrayList<FretLocation> fretLocations = new ArrayList<FretLocation>();
		for (String ss : selection)
		{
			try
			{
				mid.addAll(arpeggioNoteMap.get(ss));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		for (int i = 0; i < mid.size(); i++)
		{

			ArrayList<FretLocation> f = getLocations(mid.get(i), "ArpNote");

			for (int j = 0; j < f.size(); j++)
			{
				FretLocation l = new FretLocation();
				l.midiNote = f.get(j).midiNote;
				l.string = f.get(j).string;
				l.fret = f.get(j).fret;
				l.colour = getColorOfOctaveArpeggio(mid.get(i) / 12 - 1);
				fretLocations.add(l);
				Log.d("ArpeggioLocation: ",
						l.string + "," + l.fret + " midiNote :"
								+ l.midiNote
								+ " Count ");
			}
		}

		for (FretLocation item : fretLocations)
		{
			if(isLeftHandPrefrence)
			{
				if(isBass.equalsIgnoreCase("bass")||
						isBass.equalsIgnoreCase("ukulele"))
						{
					item.string = 5 - item.string+2;
						}
				else
				{
					item.string = 5 - item.string;
				}
			}
		}

		sendCommand(fretLocations);
	}

	/**
	 * Mirrors the given list in place and sends it without updating locationsWhenResume;
	 * handedness and instrument type are read from preferences again on each call. Mirroring
	 * applies when left-handed, or when right-handed with isArpeggio true. It uses 5 - s for
	 * guitar and 5 - s + 2 otherwise, and applying it twice restores the index, e.g. 5 - (5 - 3 +
	 * 2) + 2 = 3.
	 */
	public void sendCommandOnResume(ArrayList<FretLocation> fretLocations,
			boolean isArpeggio)
	{

		if (SharedPreferenceHelper.isLeftHanded(context))
		{
			for (FretLocation item : fretLocations)
			{
				item.string = 5 - item.string;
				if (!SharedPreferenceHelper.isInstrumentTypeBass(context)
						.equals("guitar"))
				{
					item.string = item.string + 2;
				}
			}

		}
		else
		{
			if (isArpeggio)
			{
				for (FretLocation item : fretLocations)
				{
					item.string = 5 - item.string;
					if (!SharedPreferenceHelper.isInstrumentTypeBass(context)
							.equals("guitar"))
					{
						item.string = item.string + 2;
					}
				}
			}
		}
		Log.d("onResume:", "showLight" + fretLocations.size());
		if (mBLE != null)
		{
			setfretLocationInBLE(fretLocations);
		}

	}

	/**
	 * mBLE.onResume runs first, so a null mBLE throws before locationsWhenResume is changed, and
	 * the outer catch swallows the whole call. Otherwise it clears the activity's location list
	 * when the context is NewNotesAndScalesActivity, stores the same objects in
	 * locationsWhenResume, and then writes them.
	 */
	private void sendCommand(ArrayList<FretLocation> fretLocations)
	{

		try
		{
			mBLE.onResume();
			locationsWhenResume.clear();
			try
			{
				if (context instanceof NewNotesAndScalesActivity)
				{
					((NewNotesAndScalesActivity) context).locationOnFretBoard
							.clear();
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			locationsWhenResume.addAll(fretLocations);
			setfretLocationInBLE(fretLocations);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Sends a buffer clear and then clear to the device; any failure, including a null mBLE, is
	 * printed and ignored.
	 */
	public void clearBuffer()
	{

		// send buffer to clear
		try
		{
			mBLE.sendBufferClear();
			mBLE.clear();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Writes each cell whose fret lies between capoAt and 14 as seven bytes: fret, string, red,
	 * green and blue on 0–15, then 9 and 0, so fret 15 is never sent. mBLE.clear() runs first only
	 * when not in arpeggio mode.
	 */
	private void setfretLocationInBLE(ArrayList<FretLocation> fretLocations)
	{
		try
		{
			mBLE.sendBufferClear();
			if (!isDisplayArpeggio)
			{
				mBLE.clear();
			}
			final ArrayList<FretLocation> list = fretLocations;
			// A one-element array so the anonymous Runnables can change the count of cells
			// written.
			final int[] i =
			{ 0 };

			for (int m = 0; m < fretLocations.size(); m++)
			{
				FretLocation loc = list.get(m);

				Log.d("location", "String: " + loc.string + " fret: " + loc.fret);
				if (loc.fret >= capoAt&&loc.fret<=14)
				{
					mBLE.set((byte) (loc.fret), (byte) (loc.string),
							(byte) (loc.colour[0]), (byte) (loc.colour[1]),
							(byte) (loc.colour[2]), (byte) 9, (byte) 0);
					i[0]++;
				}

				// after every five queued locations clear the send buffer
				new Handler().postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						// Each callback runs 100 ms later on the Looper of the thread that created
						// its Handler, and new Handler() throws on a thread without one, which the
						// outer catch absorbs. The first callback that finds a count of exactly 5
						// resets it and flushes the buffer.
						if (i[0] == 5)
						{
							i[0] = 0;
							mBLE.sendBufferClear();
						}
					}

				}, 100);
				Log.d("locationSize", list.size() + " ");

			}
			new Handler().postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
				}

			}, 100);

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Treats degreeArray as semitone steps between consecutive notes, starting from rootNote. A
	 * non-empty array yields degreeArray.length names, so the last step is never applied. Example:
	 * C with {2,2,1,2,2,2,1} gives C, D, E, F, G, A, B; an empty array yields only the root.
	 */
	public ArrayList<String> getResultantNotes(int[] degreeArray,
			String rootNote)
	{
		final ArrayList<String> resultantNotes = new ArrayList<>();

		resultantNotes.add(rootNote);

		for (int i = 1; i < degreeArray.length; i++)
		{

			// Each step starts from the index of the previous name; a root not in rootNotes counts
			// as C here, although it stays first in the result.
			int index1 = findNoteIndex(resultantNotes.get(i - 1));

			int resultantIndex = index1 + degreeArray[i - 1];

			// A single wrap of 12 keeps the index in range for steps from 0 to 12; a negative step
			// or one above 12 would index outside rootNotes.
			if (resultantIndex >= rootNotes.length)
			{
				resultantIndex = resultantIndex - rootNotes.length + 0;
			}

			resultantNotes.add(rootNotes[resultantIndex]);

		}

		return resultantNotes;
	}

	/**
	 * Maps octaves 2 to 5 to the user's octave colours and every other octave to white, then
	 * divides each 0–255 channel by 17, so white becomes 15, 15, 15. A null map is first replaced
	 * by the ColorUtils defaults, which are also saved to preferences.
	 */
	private int[] getColorOfOctave(int octave)
	{
		int color;
		if (octaveColorMap == null)
		{
			octaveColorMap = ColorUtils.getDefaultOctaveColors();
			SharedPreferenceHelper
					.setOctaveColors(context, octaveColorMap);
		}
		switch (octave)
		{
		case 2:
			color = Color
					.parseColor(octaveColorMap.get("sec_octave"));
			break;
		case 3:
			color = Color
					.parseColor(octaveColorMap.get("third_octave"));
			break;
		case 4:
			color = Color
					.parseColor(octaveColorMap.get("fourth_octave"));
			break;
		case 5:
			color = Color
					.parseColor(octaveColorMap.get("fifth_octave"));
			break;

		default:
			color = Color.parseColor("#FFFFFF");
			break;
		}

		int[] fretColor = new int[3];
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		fretColor[0] = red / 17;
		fretColor[1] = green / 17;
		fretColor[2] = blue / 17;
		return fretColor;
	}

	/**
	 * Same conversion as getColorOfOctave, except that octave 1 is fixed at #CC0000, giving 12, 0,
	 * 0. It relies on octaveColorMap already being set.
	 */
	private int[] getColorOfOctaveArpeggio(int octave)
	{
		int color;

		switch (octave)
		{
		case 1:
			color = Color.parseColor("#CC0000");
			break;
		case 2:
			color = Color
					.parseColor(octaveColorMap.get("sec_octave"));
			break;
		case 3:
			color = Color
					.parseColor(octaveColorMap.get("third_octave"));
			break;
		case 4:
			color = Color
					.parseColor(octaveColorMap.get("fourth_octave"));
			break;
		case 5:
			color = Color
					.parseColor(octaveColorMap.get("fifth_octave"));
			break;

		default:
			color = Color.parseColor("#FFFFFF");
			break;
		}

		int[] fretColor = new int[3];
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		fretColor[0] = red / 17;
		fretColor[1] = green / 17;
		fretColor[2] = blue / 17;
		return fretColor;
	}

}
