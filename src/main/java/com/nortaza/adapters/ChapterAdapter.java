/*
 * Lists chapter titles as rows. Tapping a row passes its title to the hosting LessonsActivity and
 * moves it to page 4. mContext must be a LessonsActivity, or the click handler's casts throw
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

import java.util.ArrayList;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mChaptersList;

    /**
     * The mBooksList parameter carries the chapter titles and is kept by reference, not copied.
     */
    public ChapterAdapter(Context mContext, ArrayList<String> mBooksList) {
        this.mChaptersList = mBooksList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chapter_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            holder.chapterTitle.setText(mChaptersList.get(position));
            // The click sends the title currently shown in the row, which is the one set at its
            // latest bind.
            holder.chapterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LessonsActivity) mContext).setPageTitle(holder.chapterTitle.getText().toString());
                    ((LessonsActivity) mContext).setCurrentPage(4);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mChaptersList.size();
    }

    /**
     * Holds the views of one chapter_list_item row. Only chapterTitle and chapterLayout are used
     * here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView chapterIcon;
        ImageView rightArrow;
        TextView chapterTitle;
        RelativeLayout chapterLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            chapterIcon = (ImageView) itemView.findViewById(R.id.chapter_icon);
            rightArrow = (ImageView) itemView.findViewById(R.id.right_arrow);
            chapterTitle = (TextView) itemView.findViewById(R.id.chapter_title);
            chapterLayout = (RelativeLayout) itemView.findViewById(R.id.chapter_item_layout);
        }
    }

}
