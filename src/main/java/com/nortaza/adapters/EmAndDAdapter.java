/*
 * Shows a list of chord names, one row each. Tapping a row saves that row's title through
 * SharedPreferenceHelper and then asks the hosting LessonsActivity to open the chord screen. The
 * save happens before the activity call, so the stored chord is already set when openChordActivity
 * runs. The context must be a LessonsActivity or the cast in the click handler fails.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.LessonsActivity;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;

public class EmAndDAdapter extends RecyclerView.Adapter<EmAndDAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mStringList;

    public EmAndDAdapter(Context context, ArrayList<String> newstring) {
        this.mContext = context;
        this.mStringList = newstring;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.em_and_d_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // The title comes straight from the list, so each string is both the label and the
            // value saved on tap.
            holder.emAndDTitle.setText(mStringList.get(position));
            holder.emAndDLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This reads the title from the TextView at click time, so it saves whatever
                    // text the recycled holder shows now, not a value captured at bind.
                    SharedPreferenceHelper.setChordFromLessons(holder.emAndDTitle.getText().toString(), mContext);
                    ((LessonsActivity) mContext).openChordActivity();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mStringList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView emAndDIcon, rightArrow;
        TextView emAndDTitle;
        RelativeLayout emAndDLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            emAndDIcon = itemView.findViewById(R.id.em_and_d_icon);
            rightArrow = itemView.findViewById(R.id.right_arrow);
            emAndDTitle = itemView.findViewById(R.id.em_and_d_title);
            emAndDLayout = itemView.findViewById(R.id.em_and_d_layout);
        }

    }
}
