/*
 * Turns a song's list of note events into a scrolling strip of columns, each showing up to six
 * rows of numbers, with a spacer before the first column and after the last. The constructor
 * converts each timing gap into a dp offset and appends one scroll distance per pair of
 * neighbouring columns to NewSongsActivity.pixelsToScroll. onBindViewHolder widens each column by
 * the same offset, so the two calculations must stay in step. Each bound column reads the event
 * list under its map's first key, clears all six rows, then writes data[2] plus the saved capo
 * value into the row chosen by data[1]. The public isBass string picks the layout and row order
 * when holders are created, and every context cast assumes the adapter was built with a
 * NewSongsActivity.
 */
package com.nortaza.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.NewSongsActivity;
import com.nortaza.models.SysExModel;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.PixelUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter position 0 is the leading spacer, positions 1 to sysList.size() - 1 show sysList entries
 * 0 to sysList.size() - 2, and position sysList.size() is the trailing spacer. With four entries
 * the count is 5, and entry 3 gets no column of its own.
 */
public class SongsNotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * View type values returned by getItemViewType and compared in onCreateViewHolder, so the
     * three must stay distinct.
     */
    private final int FULL_VIEW = 0;
    private final int BLANK_VIEW = 1;
    private final int LAST_VIEW = 3;
    /**
     * Raw gap values as passed in. The scaled copy is indexed up to sysList.size() - 1, so this
     * list needs at least as many elements as sysList whenever sysList has two or more entries.
     */
    private ArrayList<Double> differences;
    /**
     * Each raw gap is scaled by 0.001 when below 1000 and by 0.01 otherwise, so 500 becomes 0.5
     * and 2000 becomes 20.0.
     */
    private ArrayList<Double> differencesInSeconds;
    /**
     * minimumSysDiff times 0.01; every scaled gap is divided by it and cast to an int dp count. A
     * zero value makes the quotient infinite, and the int cast then yields Integer.MAX_VALUE.
     */
    private double minimumDifference;
    /**
     * Base column width and top margin, kept in dp and converted with PixelUtil.dpToPx wherever
     * used; 25 unless the screen counts as large.
     */
    private int dpWidth;
    /**
     * One map per column; only the list under the first key returned by keySet() is read, and any
     * other keys are ignored.
     */
    public ArrayList<HashMap<Double, ArrayList<SysExModel>>> sysList;
    private Context context;
    /**
     * Written together with getPostionOfNotes on every bind of a note column, so both hold the
     * adapter position of the most recently bound column, not of the centred or visible one.
     */
    private int itemPosition;
    /**
     * Static, so a single value is shared by all adapter instances and outlives this one.
     */
    public static String getPostionOfNotes = "";

    /**
     * Compared case-insensitively with "bass" and "ukulele" when holders are created; any other
     * value, including the initial one, gives the item_songs_notes layout. Holders already created
     * keep their layout if this changes later.
     */
    public String isBass = "";
    /**
     * Selects the larger note text size in both holders and the dimension-based dpWidth.
     */
    private boolean isLargeScreen = false;

    public SongsNotesAdapter(ArrayList<HashMap<Double, ArrayList<SysExModel>>> sysList, double minimumSysDiff,
                              ArrayList<Double> differences, Context context)
    {
        isLargeScreen = CommonUtilities.isLargeScreen(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        // Raw pixel size of the default display, used only to single out the 1024 by 552 case.
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // A display reporting exactly 1024 by 552 pixels reads notes_margin_top_alpha instead of
        // notes_margin_top; screens that are not large use 25 in both cases.
        if(height == 552 && width == 1024)
        {
            dpWidth = isLargeScreen ? (int) context.getResources().getDimension(R.dimen.notes_margin_top_alpha) : 25;
        }
        else
        {
            dpWidth = isLargeScreen ? (int) context.getResources().getDimension(R.dimen.notes_margin_top) : 25;
        }

        this.sysList = sysList;
        this.context = context;

        // Runs before any holder exists, so the sp text sizes set in the holder constructors come
        // after the font scale has been forced to 1.
        changeFontConffguration();

        // For example, a minimumSysDiff of 50 gives 0.5.
        this.minimumDifference = minimumSysDiff * 0.01;
        this.differences = differences;

        differencesInSeconds = new ArrayList<>();

        for(int i=0; i<differences.size();i++)
        {
            // A gap of exactly 1000 takes the 0.01 branch and becomes 10.0, while 999 becomes
            // 0.999.
            if (differences.get(i) < 1000)
            {
                differencesInSeconds.add(differences.get(i) * 0.001);
            }
            else
            {
                differencesInSeconds.add(differences.get(i) * 0.01);
            }
        }

        // scroll distance between the centres of consecutive note items
        for (int i = 0; i < sysList.size() - 1; i++)
        {
            // With dpWidth 25, minimumDifference 0.5 and a scaled gap of 10.0, the gap term is
            // (int)(10.0 / 0.5) = 20 dp, so pos1 is dpToPx(25) + dpToPx(20).
            int pos1 = PixelUtil.dpToPx(context, dpWidth) + PixelUtil.dpToPx(context, (int) (differencesInSeconds.get(i)/ minimumDifference));
            // Reads entry i + 1, so the loop produces sysList.size() - 1 distances. They are
            // appended to the activity's list, which this class never clears.
            int pos2 = PixelUtil.dpToPx(context, dpWidth) + PixelUtil.dpToPx(context, (int) (differencesInSeconds.get(i+1)/ minimumDifference));
            // Each half is truncated on its own, so pos1 45 and pos2 61 give 22 + 30 = 52, not 53.
            int tobeScroll = (pos1 / 2) + (pos2 / 2);
            ((NewSongsActivity)context).pixelsToScroll.add(tobeScroll);
        }
    }

    /**
     * Forces the font scale to 1 and sets scaledDensity equal to density on the base context's
     * resources, so sp sizes there convert like dp whatever the system font size; when the scale
     * is already 1 it does nothing.
     */
    private void changeFontConffguration()
    {
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        if (conf.fontScale!=1)
        {
            // The Configuration returned by getConfiguration is changed in place before it is
            // passed to updateConfiguration.
            conf.fontScale = 1;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) ((Activity)context).getWindowManager();
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = conf.fontScale * metrics.density;
            ((Activity)context).getBaseContext().getResources().updateConfiguration(conf, metrics);
        }
    }


    /**
     * Builds a note column or a spacer from the view type, reading isBass at this moment for the
     * column layout. Layouts are inflated with a null parent, so onBindViewHolder supplies the
     * column's LayoutParams.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        RecyclerView.ViewHolder holder;
        if (viewType == FULL_VIEW)
        {

        if (isBass.equalsIgnoreCase("bass") || isBass.equalsIgnoreCase("ukulele"))
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_songs_notes_bass, null, false);
            holder = new SongsNotesViewHolderBass(view);
        }
        else
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_songs_notes, null, false);
            holder = new SongsNotesViewHolder(view);
        }

    }
        else if (viewType == BLANK_VIEW)
        {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((NewSongsActivity)context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

            // The leading spacer is half the screen width, plus the navigation bar height when
            // hasSoftKeys reports soft keys, minus half of mCentreRect's width.
            int width = displayMetrics.widthPixels;
            if (((NewSongsActivity)context).hasSoftKeys(context))
            {
                width = width + CommonUtilities.findNavbarHeight(context);
            }
            // width / 2 is integer division. A width of 1081 with a 200 px mCentreRect gives 540 -
            // 100.0 = 440 px.
            float totalEmptyWidth = ((width) / 2) - (((NewSongsActivity)context).mCentreRect.getWidth() / 2.0f);

        View rootView = new View(context);
        // Height matches the parent; the float width is truncated to whole pixels.
        rootView.setLayoutParams(new LinearLayout.LayoutParams((int) (totalEmptyWidth), FrameLayout.LayoutParams.MATCH_PARENT));
        holder = new EmptyViewHolder(rootView);

    }
        else if (viewType == LAST_VIEW)
        {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((NewSongsActivity)context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        // Unlike the leading spacer, the trailing spacer always adds the navigation bar height,
        // without the hasSoftKeys check.
        int width = displayMetrics.widthPixels + CommonUtilities.findNavbarHeight(context);
        float totalEmptyWidth = ((width) / 2) - (((NewSongsActivity)context).mCentreRect.getWidth() / 2.0f);

        View rootView = new View(context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams((int) (totalEmptyWidth), FrameLayout.LayoutParams.MATCH_PARENT));

        holder = new EmptyViewHolder(rootView);

    }
    else
        {

            if (isBass.equalsIgnoreCase("bass") || isBass.equalsIgnoreCase("ukulele"))
            {
                View view = LayoutInflater.from(context).inflate(R.layout.item_songs_notes_bass, null, false);
                holder = new SongsNotesViewHolderBass(view);
            }
            else
            {
                View view = LayoutInflater.from(context).inflate(R.layout.item_songs_notes, null, false);
                holder = new SongsNotesViewHolder(view);
            }

    }

        return holder;
    }

    /**
     * Subtracting one maps the adapter position to the sysList index, since adapter position 0 is
     * the leading spacer. Spacer holders match neither instanceof test and are left untouched.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        position = position -1;

        if(viewHolder instanceof SongsNotesViewHolder)
        {
            // True for every note column, because getItemViewType returns LAST_VIEW at adapter
            // position sysList.size(), so the largest index that gets here is sysList.size() - 2.
            if(position < sysList.size()-1)
            {
                getPostionOfNotes = String.valueOf(position+1);
                itemPosition = position+1;

                int dividerWidth = PixelUtil.dpToPx(context, dpWidth);

                if (position >= 1)
                {
                    // The first note keeps the base width only. Later notes add the gap stored at
                    // their own index, which is the same value used for this item's scroll distance
                    // in the constructor.
                    dividerWidth = dividerWidth + PixelUtil.dpToPx(context, (int) (differencesInSeconds.get(position) / minimumDifference));
                }
                // An empty map makes toArray()[0] throw ArrayIndexOutOfBoundsException. An empty
                // list under the key goes to the else branch, where get(0) throws.
                HashMap<Double, ArrayList<SysExModel>> mp = sysList.get(position);

                // More than one event under the key lets several rows of the same column show
                // numbers.
                if (mp.get(mp.keySet().toArray()[0]).size() > 1)
                {
                    // Rows are cleared first because addMultipleItems writes only matching rows
                    // and the holder may be recycled from another column.
                    setBlankItems((SongsNotesViewHolder) viewHolder);

                    for (SysExModel mData : mp.get(mp.keySet().toArray()[0]))
                    {
                        // Events whose first value is 8 or 9 write nothing to the rows.
                        if (mData.data[0] == 8 || mData.data[0] == 9)
                        {
                        }
                        else
                        {
                            // When two events name the same row, the later one in the list wins.
                            addMultipleItems(mData.data, (SongsNotesViewHolder) viewHolder);
                        }
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dividerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The top margin equals the base width in pixels; the right margin is
                    // dpToPx(0) and there is no bottom margin.
                    lp.setMargins(0, (PixelUtil.dpToPx(context, dpWidth)), PixelUtil.dpToPx(context, 0), 0);
                    ((SongsNotesViewHolder) viewHolder).view.setLayoutParams(lp);
                }
                else
                {
                    // Only data of at least seven values is shown. The rows are cleared first,
                    // since short data or a first value of 8 or 9 writes nothing.
                    setBlankItems((SongsNotesViewHolder) viewHolder);
                    if (mp.get(mp.keySet().toArray()[0]).get(0).data.length >= 7)
                    {
                        int[] mData = mp.get(mp.keySet().toArray()[0]).get(0).data;
                        // When the data has fewer than seven values this block is skipped, so the
                        // holder keeps whatever LayoutParams it already had.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dividerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, (PixelUtil.dpToPx(context, dpWidth)), PixelUtil.dpToPx(context, 0), 0);
                        ((SongsNotesViewHolder) viewHolder).view.setLayoutParams(lp);

                        if (mData[0] == 8 || mData[0] == 9)
                        {

                        }
                        else
                        {
                            addSingleItem(mData, (SongsNotesViewHolder) viewHolder);
                        }

                    }
                }
            }

        }
        else if(viewHolder instanceof SongsNotesViewHolderBass)
        {
            // Same flow as the SongsNotesViewHolder branch, but clearing and writing go through
            // the bass helpers, which use a different row order.
            if(position < sysList.size()-1)
            {
                getPostionOfNotes = String.valueOf(position+1);
                itemPosition = position+1;
                int dividerWidth = PixelUtil.dpToPx(context, dpWidth);

                if (position >= 1)
                {
                    dividerWidth = dividerWidth + PixelUtil.dpToPx(context, (int) (differencesInSeconds.get(position) / minimumDifference));
                }
                HashMap<Double, ArrayList<SysExModel>> mp = sysList.get(position);

                if (mp.get(mp.keySet().toArray()[0]).size() > 1)
                {
                    setBlankItemsBass((SongsNotesViewHolderBass) viewHolder);

                    for (SysExModel mData : mp.get(mp.keySet().toArray()[0]))
                    {
                        if (mData.data[0] == 8 || mData.data[0] == 9)
                        {
                        }
                        else
                        {
                            addMultipleItemsBass(mData.data, (SongsNotesViewHolderBass) viewHolder);
                        }
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dividerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, (PixelUtil.dpToPx(context, dpWidth)), PixelUtil.dpToPx(context, 0), 0);
                    ((SongsNotesViewHolderBass) viewHolder).view.setLayoutParams(lp);
                }
                else
                {
                    setBlankItemsBass((SongsNotesViewHolderBass) viewHolder);
                    if (mp.get(mp.keySet().toArray()[0]).get(0).data.length >= 7)
                    {
                        int[] mData = mp.get(mp.keySet().toArray()[0]).get(0).data;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dividerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, (PixelUtil.dpToPx(context, dpWidth)), PixelUtil.dpToPx(context, 0), 0);
                        ((SongsNotesViewHolderBass) viewHolder).view.setLayoutParams(lp);

                        if (mData[0] == 8 || mData[0] == 9)
                        {

                        }
                        else
                        {
                            addSingleItemBass(mData, (SongsNotesViewHolderBass) viewHolder);
                        }

                    }
                }
            }
        }
    }

    /**
     * adding single note to the view
     */
    private void addSingleItem(int[] mData, SongsNotesViewHolder viewHolder)
    {
       // Capo set/get
       int capoValue = SharedPreferenceHelper.getCapo(context);
       // Row stringOne takes data[1] == 0, up to stringSix for 5. The matching row shows data[2]
       // plus capo and every other row gets a single space. With data[1] 3, data[2] 5 and capo 2,
       // stringFour shows 7. A data[1] outside 0 to 5 leaves all six rows as spaces.
       if (mData[1] == 0)
       {
           checkNoteLimit(viewHolder.stringOne,mData[2] + capoValue);
           viewHolder.stringOne.setText(String.valueOf(mData[2] + capoValue));
       }
       else
       {
           viewHolder.stringOne.setText(" ");
       }
       if (mData[1] == 1)
       {
           checkNoteLimit(viewHolder.stringTwo,mData[2] + capoValue);
           viewHolder.stringTwo.setText(String.valueOf(mData[2] + capoValue));
       }
       else
       {
           viewHolder.stringTwo.setText(" ");
       }
       if (mData[1] == 2)
       {
           checkNoteLimit(viewHolder.stringThree,mData[2] + capoValue);
           viewHolder.stringThree.setText(String.valueOf(mData[2] + capoValue));
       }
       else
       {
           viewHolder.stringThree.setText(" ");
       }
       if (mData[1] == 3)
       {
           checkNoteLimit(viewHolder.stringFour,mData[2] + capoValue);
           viewHolder.stringFour.setText(String.valueOf(mData[2] + capoValue));
       }
       else
       {
           viewHolder.stringFour.setText(" ");
       }
       if (mData[1] == 4)
       {
           checkNoteLimit(viewHolder.stringFive,mData[2] + capoValue);
           viewHolder.stringFive.setText(String.valueOf(mData[2] + capoValue));
       }
       else
       {
           viewHolder.stringFive.setText(" ");
       }
       if (mData[1] == 5)
       {
           checkNoteLimit(viewHolder.stringSix,mData[2] + capoValue);
           viewHolder.stringSix.setText(String.valueOf(mData[2] + capoValue));
       }
       else
       {
           viewHolder.stringSix.setText(" ");
       }

    }

    /**
     * adding single note to the view
     */
    private void addSingleItemBass(int[] mData,SongsNotesViewHolderBass viewHolder)
    {
        // Capo set/get
        int capoValue = SharedPreferenceHelper.getCapo(context);
        // checking isLeftHand View
        boolean isLeftHanded = SharedPreferenceHelper.isLeftHanded(context);
        // Calls leftHandViewForBass with the saved capo value for either isLeftHanded result.
        if (isLeftHanded)
        {
            leftHandViewForBass(mData, viewHolder, capoValue);
        }
        else
        {
            leftHandViewForBass(mData, viewHolder, capoValue);
        }
    }

    /**
     * Maps data[1] values 2, 3, 4 and 5 to stringOne through stringFour, 1 to stringFive and 0 to
     * stringSix; rows that don't match get a single space. With data[1] 0, data[2] 3 and capo 0,
     * only stringSix shows 3.
     */
    private void leftHandViewForBass(int[] mData, SongsNotesViewHolderBass viewHolder, int capoValue)
    {

        if (mData[1] == 2)
        {
            checkNoteLimit(viewHolder.stringOne,mData[2] + capoValue);
            viewHolder.stringOne.setText(String.valueOf(mData[2] + capoValue));
        }
        else
        {
            viewHolder.stringOne.setText(" ");
        }
        if (mData[1] == 3)
        {
            checkNoteLimit(viewHolder.stringTwo,mData[2] + capoValue);
            viewHolder.stringTwo.setText(String.valueOf(mData[2] + capoValue));
        }
        else
        {
            viewHolder.stringTwo.setText(" ");
        }
        if (mData[1] == 4)
        {
            checkNoteLimit(viewHolder.stringThree,mData[2] + capoValue);
            viewHolder.stringThree.setText(String.valueOf(mData[2] + capoValue));
        }
        else
        {
            viewHolder.stringThree.setText(" ");
        }
        if (mData[1] == 5)
        {
            checkNoteLimit(viewHolder.stringFour,mData[2] + capoValue);
            viewHolder.stringFour.setText(String.valueOf(mData[2] + capoValue));
        }
        else
        {
            viewHolder.stringFour.setText(" ");
        }
        if (mData[1] == 1)
        {
            checkNoteLimit(viewHolder.stringFive,mData[2] + capoValue);
            viewHolder.stringFive.setText(String.valueOf(mData[2] + capoValue));
        }
        else
        {
            viewHolder.stringFive.setText(" ");
        }
        if (mData[1] == 0)
        {
            checkNoteLimit(viewHolder.stringSix,mData[2] + capoValue);
            viewHolder.stringSix.setText(String.valueOf(mData[2] + capoValue));
        }
        else
        {
            viewHolder.stringSix.setText(" ");
        }

    }

    /**
     * Same row order as leftHandViewForBass, but rows that don't match are left as they are. The
     * caller therefore clears them first with setBlankItemsBass, and each event can fill a
     * different row.
     */
    private void leftHandViewForBassMulti(int[] mData, SongsNotesViewHolderBass viewHolder, int capoValue)
    {
        if (mData[1] == 2)
        {
            checkNoteLimit(viewHolder.stringOne,mData[2] + capoValue);
            viewHolder.stringOne.setText(String.valueOf(mData[2] + capoValue));
        }
        if (mData[1] == 3)
        {
            checkNoteLimit(viewHolder.stringTwo,mData[2] + capoValue);
            viewHolder.stringTwo.setText(String.valueOf(mData[2] + capoValue));
        }
        if (mData[1] == 4)
        {
            checkNoteLimit(viewHolder.stringThree,mData[2] + capoValue);
            viewHolder.stringThree.setText(String.valueOf(mData[2] + capoValue));
        }
        if (mData[1] == 5)
        {
            checkNoteLimit(viewHolder.stringFour,mData[2] + capoValue);
            viewHolder.stringFour.setText(String.valueOf(mData[2] + capoValue));
        }
        if (mData[1] == 1)
        {
            checkNoteLimit(viewHolder.stringFive,mData[2] + capoValue);
            viewHolder.stringFive.setText(String.valueOf(mData[2] + capoValue));
        }
        if (mData[1] == 0)
        {
            checkNoteLimit(viewHolder.stringSix,mData[2] + capoValue);
            viewHolder.stringSix.setText(String.valueOf(mData[2] + capoValue));
        }
    }

    /**
     * Marks values above 14 in red bold and resets anything else to white normal. The reset is
     * needed because recycled rows keep the style of their earlier value. With data[2] 13 and capo
     * 2, the shown 15 is red bold; 14 stays white.
     */
    private void checkNoteLimit(TextView noteText, int noteValue)
    {
        if(noteValue > 14)
        {
            noteText.setTextColor(ContextCompat.getColor(context, R.color.mark_red));
            noteText.setTypeface(null, Typeface.BOLD);
        }
        else
        {
            noteText.setTextColor(Color.WHITE);
            noteText.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * adding multiple notes to the view
     */
    private void addMultipleItems(int[] mData, SongsNotesViewHolder viewHolder)
    {
        // Capo set/get
        int capoValue = SharedPreferenceHelper.getCapo(context);
        // Same row order as addSingleItem, data[1] 0 to stringOne through 5 to stringSix, but only
        // the matching row is written, so the cleared state from setBlankItems stays on the
        // others.
        if (mData[1] == 0)
        {
            checkNoteLimit(viewHolder.stringOne, mData[2] + capoValue);
            viewHolder.stringOne.setText(String.valueOf(mData[2] + capoValue));
        }
        if (mData[1] == 1)
        {
            checkNoteLimit(viewHolder.stringTwo, mData[2] + capoValue);
            viewHolder.stringTwo.setText(String.valueOf(mData[2] + capoValue));
        }
        if (mData[1] == 2)
        {
            checkNoteLimit(viewHolder.stringThree, mData[2] + capoValue);
            viewHolder.stringThree.setText(String.valueOf(mData[2] + capoValue));
        }
        if (mData[1] == 3)
        {
            checkNoteLimit(viewHolder.stringFour, mData[2] + capoValue);
            viewHolder.stringFour.setText(String.valueOf(mData[2] + capoValue));
        }
        if (mData[1] == 4)
        {
            checkNoteLimit(viewHolder.stringFive, mData[2] + capoValue);
            viewHolder.stringFive.setText(String.valueOf(mData[2] + capoValue));
        }
        if (mData[1] == 5)
        {
            checkNoteLimit(viewHolder.stringSix, mData[2] + capoValue);
            viewHolder.stringSix.setText(String.valueOf(mData[2] + capoValue));
        }
    }

    /**
     * adding multiple notes
     */
    private void addMultipleItemsBass(int[] mData, SongsNotesViewHolderBass viewHolder)
    {
        // Capo set/get
        int capoValue = SharedPreferenceHelper.getCapo(context);
        // checking isLeftHand View
        boolean isLeftHanded = SharedPreferenceHelper.isLeftHanded(context);
        // Calls leftHandViewForBassMulti for either isLeftHanded result.
        if (isLeftHanded)
        {
            leftHandViewForBassMulti(mData, viewHolder, capoValue);
        }
        else
        {
            leftHandViewForBassMulti(mData, viewHolder, capoValue);
        }
    }

    /**
     * Position 0 is the leading spacer and position sysList.size(), the last one allowed by
     * getItemCount, is the trailing spacer. With an empty sysList the count is 1 and position 0
     * returns BLANK_VIEW, so no trailing spacer is made.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (position == 0)
        {
            return BLANK_VIEW;
        }
        else if (position == sysList.size())
        {
            return LAST_VIEW;
        }
        else
        {
            return FULL_VIEW;
        }
    }

    /**
     * Holds a plain spacer View; onBindViewHolder changes nothing on it.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder
    {
        public EmptyViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Holds the six rows of item_songs_notes and its root view, whose LayoutParams
     * onBindViewHolder replaces on each bind.
     */
    public class SongsNotesViewHolder extends RecyclerView.ViewHolder
    {

        TextView stringOne;
        TextView stringTwo;
        TextView stringThree;
        TextView stringFour;
        TextView stringFive;
        TextView stringSix;
        View view;

        public SongsNotesViewHolder(View itemView)
        {
            super(itemView);

            this.view = itemView;

            // Sizes are in sp: 14.5 normally and 18 on large screens.
            float noteSize = 14.5F;

            if(isLargeScreen)
            {
                noteSize = 18.0F;
            }

            SharedPreferenceHelper.isLeftHanded(context);
            // The layout must define all six ids; a missing one leaves its field null, and the
            // setTextSize call below then throws NullPointerException.
            stringOne = (TextView) itemView.findViewById(R.id.tv_string_one);
            stringTwo = (TextView) itemView.findViewById(R.id.tv_string_two);
            stringThree = (TextView) itemView.findViewById(R.id.tv_string_three);
            stringFour = (TextView) itemView.findViewById(R.id.tv_string_four);
            stringFive = (TextView) itemView.findViewById(R.id.tv_string_five);
            stringSix = (TextView) itemView.findViewById(R.id.tv_string_six);


            stringOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, noteSize);
            stringTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, noteSize);
            stringThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, noteSize);
            stringFour.setTextSize(TypedValue.COMPLEX_UNIT_SP, noteSize);
            stringFive.setTextSize(TypedValue.COMPLEX_UNIT_SP, noteSize);
            stringSix.setTextSize(TypedValue.COMPLEX_UNIT_SP, noteSize);

        }
    }

    /**
     *
     * ViewHolder for Ukulele and Bass
     *
     */
    public class SongsNotesViewHolderBass extends RecyclerView.ViewHolder
    {

        /**
         * Same six ids as the standard holder but inflated from item_songs_notes_bass; the bass
         * helpers fill these rows in a different order.
         */
        TextView stringOne;
        TextView stringTwo;
        TextView stringThree;
        TextView stringFour;
        TextView stringFive;
        TextView stringSix;
        View view;

        public SongsNotesViewHolderBass(View itemView)
        {
            super(itemView);

            this.view = itemView;

            float noteSize = 14.5F;

            if(isLargeScreen)
            {
                noteSize = 18.0F;
            }

            SharedPreferenceHelper.isLeftHanded(context);

            stringOne = (TextView) itemView.findViewById(R.id.tv_string_one);
            stringTwo = (TextView) itemView.findViewById(R.id.tv_string_two);
            stringThree = (TextView) itemView.findViewById(R.id.tv_string_three);
            stringFour = (TextView) itemView.findViewById(R.id.tv_string_four);
            stringFive = (TextView) itemView.findViewById(R.id.tv_string_five);
            stringSix = (TextView) itemView.findViewById(R.id.tv_string_six);

            stringOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, noteSize);
            stringTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, noteSize);
            stringThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, noteSize);
            stringFour.setTextSize(TypedValue.COMPLEX_UNIT_SP, noteSize);
            stringFive.setTextSize(TypedValue.COMPLEX_UNIT_SP, noteSize);
            stringSix.setTextSize(TypedValue.COMPLEX_UNIT_SP, noteSize);
        }
    }

    /**
     * Clears all six rows to empty text but leaves their colour and typeface, which don't show on
     * empty rows.
     */
    private void setBlankItems(SongsNotesViewHolder viewHolder)
    {
        viewHolder.stringOne.setText("");
        viewHolder.stringTwo.setText("");
        viewHolder.stringThree.setText("");
        viewHolder.stringFour.setText("");
        viewHolder.stringFive.setText("");
        viewHolder.stringSix.setText("");
    }

    /**
     * Bass counterpart of setBlankItems, used before each bass column is filled.
     */
    private void setBlankItemsBass(SongsNotesViewHolderBass viewHolder)
    {
        viewHolder.stringOne.setText("");
        viewHolder.stringTwo.setText("");
        viewHolder.stringThree.setText("");
        viewHolder.stringFour.setText("");
        viewHolder.stringFive.setText("");
        viewHolder.stringSix.setText("");
    }

    @Override
    public int getItemCount()
    {
        // The leading spacer, sysList.size() - 1 note columns and the trailing spacer; with five
        // entries the count is 6.
        return sysList.size() + 1;
    }
}
