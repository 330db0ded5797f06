/*
 * Builds a vertical list of tag rows, each holding its own horizontal RecyclerView whose
 * CourseAdapter is made afresh on every bind. Bound carousels are kept by row position so that
 * getCourseAdapterRefresh can redraw a changed course in all of them. Clicks on courses and on
 * see-all all go to the one listener passed in.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.network.responseModels.courses.CourseTags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per course tag: its name, a see-all link and a horizontal carousel of the courses the
 * tag holds. The row's position picks the carousel's colour.
 */
public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.ViewHolder> {
    private final Context mContext;
    private final List<CourseTags> mTags;
    private final CourseItemClickListener mListener;
    /**
     * The carousel of each bound row, by row position.
     */
    private final Map<Integer, CourseAdapter> mCourseAdapters = new HashMap<>();

    public TagListAdapter(Context context, List<CourseTags> tags, CourseItemClickListener listener) {
        this.mContext = context;
        this.mTags = tags;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CourseTags tag = mTags.get(position);
        holder.tvTagName.setText(tag.getName());
        // A tag with no course list gets an empty carousel instead of a null one.
        List<CourseData> courses = tag.getCourses() != null ? tag.getCourses() : new ArrayList<CourseData>();
        // A new adapter on each bind, so a recycled row never shows the previous tag's courses.
        CourseAdapter courseAdapter = new CourseAdapter(courses, position, mListener);
        // Replaces any adapter kept for this position; positions once bound stay in the map, so
        // later refreshes still reach them.
        mCourseAdapters.put(position, courseAdapter);
        holder.rvCourses.setAdapter(courseAdapter);
    }

    @Override
    public int getItemCount() {
        return mTags.size();
    }

    /**
     * Rebinds the course at the given position of every carousel that has one there.
     */
    public void getCourseAdapterRefresh(int position) {
        // The position is a course index inside each carousel, not a row index, and carousels
        // shorter than it are skipped. Example: with carousels of 3 and 8 courses, position 5
        // rebinds only the second.
        for (CourseAdapter courseAdapter : mCourseAdapters.values()) {
            if (position < courseAdapter.getItemCount()) {
                courseAdapter.notifyItemChanged(position);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTagName;
        TextView tvSeeAll;
        RecyclerView rvCourses;

        ViewHolder(View itemView) {
            super(itemView);
            tvTagName = itemView.findViewById(R.id.tvTagName);
            tvSeeAll = itemView.findViewById(R.id.tvSeeAll);
            rvCourses = itemView.findViewById(R.id.rvCourses);
            // Set once per holder, since holders are reused across binds and only the adapter
            // changes.
            rvCourses.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            tvSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the tag at the holder's current position, which follows any moves
                    // since binding, together with that position.
                    mListener.seeAll(mTags.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
}
