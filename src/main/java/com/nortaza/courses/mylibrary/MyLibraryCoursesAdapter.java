/*
 * Renders a list of courses in which each non-null entry becomes a course row and each null entry
 * becomes a spinner row. getItemViewType maps entries to type 1 or 2, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills course rows with name, duration, lesson count
 * and a progress badge. The list reference is kept, not copied, so whoever changes it must notify
 * the adapter. Taps on a course row are passed to the ItemClickListener as an adapter position.
 */
package com.nortaza.courses.mylibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nortaza.R;
import butterknife.ButterKnife;

import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.utils.CommonUtilities;

import java.util.List;
import java.util.Locale;

public class MyLibraryCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<CourseData> courseDataList;
    private final ItemClickListener clickListener;

    public MyLibraryCoursesAdapter(Context context, List<CourseData> courseDataList, ItemClickListener clickListener) {
        this.context = context;
        this.courseDataList = courseDataList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Type 1 is a course; any other type, in practice 2, gets the spinner layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_library_course, viewGroup, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_progress_view, viewGroup, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Only reached for non-null entries, since null entries were given the spinner holder
            // by getItemViewType.
            CourseData data = courseDataList.get(position);
            viewHolder.tvLessonName.setText(data.getCourseName());
            viewHolder.tvDuration.setText(CommonUtilities.getDurationString(data.getDuration(),true));
            viewHolder.tvNumLessons.setText(context.getString(R.string.lessons_count, data.getLessonCount()));
            // A missing percentage or one of 100 or more shows the "complete" badge with no text;
            // anything lower is shown as a whole-number percent, for example 42.7 becomes "42%"
            // because the cast truncates.
            if (data.getPlayPercentage() != null && (data.getPlayPercentage() < 100.0)) {
                double value = data.getPlayPercentage();
                viewHolder.tvPercentage.setText(String.format(Locale.getDefault(), "%d%%", (int) value));
                viewHolder.tvPercentage.setBackgroundResource(R.drawable.bg_progress_percentage);
            } else {
                // The text and background are set in both branches, so a recycled holder never
                // keeps the previous course's badge.
                viewHolder.tvPercentage.setText("");
                viewHolder.tvPercentage.setBackgroundResource(R.drawable.bg_course_complete);
            }
        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // Spinner rows carry no data, so binding only makes sure the bar animates
            // indefinitely.
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return courseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This list uses two types: 1 for a course and 2 for the null placeholder.
        int viewType = 0;
        if (courseDataList.get(position) == null) {
            // a null entry is the load-more progress row
            viewType = 2;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_lesson_name)
        TextView tvLessonName;
        @BindView(R.id.tv_time)
        TextView tvDuration;
        @BindView(R.id.tv_percentage)
        TextView tvPercentage;
        @BindView(R.id.tv_num_lessons)
        TextView tvNumLessons;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current position in the adapter, so a caller reading its list
            // at that index gets the tapped course even after rows above it have moved.
            clickListener.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Implemented by the owning screen; package-private, so only code in this package can supply
     * it.
     */
    interface ItemClickListener {
        void onItemClick(int position);
    }
}
