/*
 * Shows a list of plain strings as tappable rows in a RecyclerView, one inflated
 * single_guitar_layout per string. Tapping a row passes the row's shown text to the hosting
 * LessonsActivity as the page title and switches that activity to page 2, so the context given to
 * the adapter must be a LessonsActivity.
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

import java.util.ArrayList;

public class GuitarCenterAdapter extends RecyclerView.Adapter<GuitarCenterAdapter.ViewHolder> {

    /**
     * Kept by reference, so the row count and each row's text come from whatever the caller's list
     * holds when a bind or count query happens.
     */
    private ArrayList<String> mGuitarList;
    private Context mContext;


    public GuitarCenterAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mGuitarList = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.single_guitar_layout, parent, false);
            return new ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {

            holder.guitarTitle.setText(mGuitarList.get(position));

            // The title is read back from the TextView when the row is tapped, not from the list,
            // so the value passed on is the text the row currently shows; the listener is set
            // again on every bind because rows are recycled.
            holder.guitarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LessonsActivity) mContext).setPageTitle(holder.guitarTitle.getText().toString());
                    ((LessonsActivity) mContext).setCurrentPage(2);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return mGuitarList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout guitarLayout;
        ImageView guitarIcon;
        ImageView rightArrow;
        TextView guitarTitle;

        public ViewHolder(View view) {
            super(view);

            guitarIcon = (ImageView) view.findViewById(R.id.guitar_icon);
            rightArrow = (ImageView) view.findViewById(R.id.right_arrow_icon);
            guitarTitle = (TextView) view.findViewById(R.id.guitar_title);
            guitarLayout = (RelativeLayout) view.findViewById(R.id.guitar_layout);

        }
    }


}
