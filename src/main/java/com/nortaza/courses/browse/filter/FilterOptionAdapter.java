/*
 * Shows filter options in a RecyclerView, lets the user toggle each one by tapping its row, and
 * narrows the rows shown by a case-insensitive title search. filterOptions holds every option and
 * filteredFilterOptions holds the rows on screen; both start as the same list. The Filter from
 * getFilter builds its result from the full list, then publishResults swaps that result in,
 * reports its size to the CountListener and redraws every row. Search results hold the same option
 * objects as the full list, so a toggled selection survives later searches.
 */
package com.nortaza.courses.browse.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.callbacks.CountListener;
import com.nortaza.models.courses.FilterOptionModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterOptionAdapter extends RecyclerView.Adapter<FilterOptionAdapter.ViewHolder> {

    /**
     * The full list; this class only iterates it and never adds or removes entries.
     */
    private List<FilterOptionModel> filterOptions;
    /**
     * Positions in onBindViewHolder, getItemCount and onClick index into this list, not into
     * filterOptions.
     */
    private List<FilterOptionModel> filteredFilterOptions;
    CountListener listener;

    public FilterOptionAdapter(List<FilterOptionModel> filterOptions, CountListener listener) {
        this.filterOptions = filterOptions;
        this.filteredFilterOptions = filterOptions;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout for each RecyclerView item
        final ViewHolder holder = new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.custom_course_filter_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set the text for each TextView

        holder.tvName.setText(filteredFilterOptions.get(position).getTitle());

        // Copies the model's selected flag onto the row view, so a rebound row matches its option.
        holder.itemView.setSelected(filteredFilterOptions.get(position).isSelected());
    }

    @Override
    public int getItemCount() {
        // Return the number of items in the list
        return filteredFilterOptions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvName)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Finds the tapped option in the visible list, flips its flag and redraws only that
            // row. The object is shared with filterOptions, so the change is still there once the
            // search is cleared.
            FilterOptionModel selectedFilterOption = filteredFilterOptions.get(getAdapterPosition());

            selectedFilterOption.setSelected(!selectedFilterOption.isSelected());
            notifyItemChanged(getAdapterPosition());
        }
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query gives back the full list itself. Otherwise the title and the
                // query are both lowercased before the contains check, so the query "JAVA" matches
                // the title "Intro to Java".
                String charString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {
                    filterResults.values = filterOptions;
                } else {
                    List<FilterOptionModel> filteredList = new ArrayList<>();
                    Iterator<FilterOptionModel> iterator = filterOptions.iterator();

                    while (iterator.hasNext()) {
                        FilterOptionModel filterOption = iterator.next();
                        if (filterOption.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(filterOption);
                        }
                    }

                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The result is either the full list itself or a new ArrayList of the matches.
                filteredFilterOptions = (ArrayList) filterResults.values;
                listener.getcount(filteredFilterOptions.size());
                notifyDataSetChanged();
            }
        };
    }

}
