/*
 * Shows a list of strings as lesson rows in a RecyclerView, one lesson_books_single_layout per
 * entry. Tapping a row sets the hosting LessonsActivity's page title to the row's shown text and
 * switches it to page 1, so the context passed in must be a LessonsActivity.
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

public class LessonBooksAdapter extends RecyclerView.Adapter<LessonBooksAdapter.ViewHolder> {

    /**
     * Kept by reference, so the list's size at each query sets the row count, and changes show
     * once the adapter is notified.
     */
    private ArrayList<String> mLessonList;
    private Context mContext;


    public LessonBooksAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mLessonList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.lesson_books_single_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {

            holder.lessonTitle.setText(mLessonList.get(position));
            // The click handler reads the title from the TextView rather than from the list. It is
            // set again on each bind because rows are recycled.
            holder.lessonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((LessonsActivity) mContext).setPageTitle(holder.lessonTitle.getText().toString());
                    ((LessonsActivity) mContext).setCurrentPage(1);
                }
            });


        }
    }


    @Override
    public int getItemCount() {
        return mLessonList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout lessonLayout;
        ImageView lessonIcon;
        ImageView rightArrow;
        TextView lessonTitle;

        public ViewHolder(View view) {
            super(view);

            lessonIcon = (ImageView) view.findViewById(R.id.lession_icon);
            rightArrow = (ImageView) view.findViewById(R.id.right_arrow_icon);
            lessonTitle = (TextView) view.findViewById(R.id.lession_title);
            lessonLayout = (RelativeLayout) view.findViewById(R.id.lesson_layout);

        }
    }


}
