/*
 * Lists book titles as rows. Tapping a row passes its title to the hosting LessonsActivity and
 * moves that activity to page 3. mContext must be a LessonsActivity, or the casts in the click
 * handler throw ClassCastException.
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

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mBooksList;

    /**
     * The list is kept by reference, so later changes to it show after the adapter is notified.
     */
    public BooksAdapter(Context mContext, ArrayList<String> mBooksList) {
        this.mContext = mContext;
        this.mBooksList = mBooksList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.books_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            holder.bookTitle.setText(mBooksList.get(position));
            // The title is read from the TextView at click time, so it is the text from the
            // holder's latest bind.
            holder.bookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LessonsActivity) mContext).setPageTitle(holder.bookTitle.getText().toString());
                    ((LessonsActivity) mContext).setCurrentPage(3);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mBooksList.size();
    }

    /**
     * Holds the views of one books_item row. Only bookTitle and bookLayout are used by this
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bookIcon;
        ImageView rightArrow;
        TextView bookTitle;
        RelativeLayout bookLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            bookIcon = (ImageView) itemView.findViewById(R.id.book_icon);
            rightArrow = (ImageView) itemView.findViewById(R.id.right_arrow);
            bookTitle = (TextView) itemView.findViewById(R.id.book_title);
            bookLayout = (RelativeLayout) itemView.findViewById(R.id.list_layout);
        }
    }

}
