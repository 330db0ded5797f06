/*
 * Lists chord names as rows. Tapping a row passes its name to the hosting LessonsActivity, stores
 * the tapped index through SharedPreferenceHelper.setChordSelection, and moves the activity to
 * page 5. mContext must be a LessonsActivity, or the casts in the click handler throw
 * ClassCastException.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.LessonsActivity;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;

public class ChordsAdapter extends RecyclerView.Adapter<ChordsAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mLessonList;

    /**
     * mLessonList is kept by reference. Its order defines the indexes stored as the chord
     * selection.
     */
    public ChordsAdapter(Context mContext, ArrayList<String> mLessonList) {
        this.mContext = mContext;
        this.mLessonList = mLessonList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chord_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            holder.chordTitle.setText(mLessonList.get(position));
            holder.chordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LessonsActivity) mContext).setPageTitle(holder.chordTitle.getText().toString());
                    // Stores the tapped chord's index within mLessonList, before the page switch.
                    SharedPreferenceHelper.setChordSelection(position, mContext);
                    ((LessonsActivity) mContext).setCurrentPage(5);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mLessonList.size();
    }

    /**
     * Holds the views of one chord_list_item row. Only chordTitle and chordLayout are used here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView chordIcon;
        ImageView rightArrow;
        TextView chordTitle;
        RelativeLayout chordLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            chordIcon = (ImageView) itemView.findViewById(R.id.chord_icon);
            rightArrow = (ImageView) itemView.findViewById(R.id.right_arrow);
            chordTitle = (TextView) itemView.findViewById(R.id.chord_title);
            chordLayout = (RelativeLayout) itemView.findViewById(R.id.chord_item_layout);
        }
    }

}
