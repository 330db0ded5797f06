/*
 * Shows the saved-course list in a RecyclerView, where a null list entry stands for a trailing
 * spinner row and any other entry for a course row with name, duration and lesson count. The list
 * is shared with its owner, which mutates it and sends the change notifications; the adapter only
 * reads it. Row taps and bookmark-icon taps are reported by adapter position to a listener
 * supplied by the owner.
 */
package com.nortaza.courses.saved;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.utils.CommonUtilities;

import java.util.List;

public class SavedCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final BookmarkIconClickListener clickListener;
    private final Context context;
    /**
     * Same list object the caller passed in, not a copy, so the caller's changes show up on the
     * next bind.
     */
    private final List<CourseData> courseDataList;
    public SavedCoursesAdapter(Context context, List<CourseData> courseDataList,BookmarkIconClickListener clickListener) {
        this.context=context;
        this.courseDataList=courseDataList;
        this.clickListener=clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 1 is a course row; every other type, in practice 2 from getItemViewType, gets the
        // spinner layout.
        if(viewType==1) {
            View v1=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_saved_course,viewGroup,false);
            return new SavedCoursesAdapter.ViewHolder(v1);
        }
        else
        {
            View v=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_progress_view,viewGroup,false);
            return new ProgressViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than position, which matches the layout chosen in
        // onCreateViewHolder.
        if(holder instanceof ViewHolder) {
            ViewHolder viewHolder=(ViewHolder)holder;

            CourseData courseData=courseDataList.get(position);
            viewHolder.tvLessonName.setText(courseData.getCourseName());
            viewHolder.tvDuration.setText(CommonUtilities.getDurationString(courseData.getDuration(),true));
            viewHolder.tvNumLessons.setText(context.getString(R.string.lessons_count,courseData.getLessonCount()));
        }
        else
        {
            ProgressViewHolder viewHolder=(ProgressViewHolder)holder;
            // Spinner rows carry no data, so binding only sets indeterminate mode.
            viewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Includes any null placeholder, so the spinner row counts as an item.
        return courseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // null entries are load-more placeholders
        return courseDataList.get(position)==null?2:1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.tv_lesson_name)
        TextView tvLessonName;

        @BindView(R.id.tv_duration)
        TextView tvDuration;

        @BindView(R.id.tv_num_lessons)
        TextView tvNumLessons;

        @BindView(R.id.img_bookmark)
        ImageView imgBookmark;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Both the whole row and the icon route to onClick, which splits on the clicked view's
            // id.
            itemView.setOnClickListener(this);
            imgBookmark.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.img_bookmark)
                clickListener.onBookmarkIconClick(getAdapterPosition());
            else
                clickListener.onItemClick(getAdapterPosition());
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.progress_bar )
        ProgressBar progressBar;
        public ProgressViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

    }

    /**
     * Positions passed here index the shared list the owner holds.
     */
    interface BookmarkIconClickListener{
        void onItemClick(int pos);
        void onBookmarkIconClick(int pos);
    }
}
