/*
 * Shows a curator's courses as list rows. Each row gets the course name, the lesson count and an
 * image loaded through GlideUtils with a placeholder. The adapter reads the list passed in without
 * copying it, so the caller keeps ownership and must call a notify method after changing it. Row
 * taps reach the given listener with the row's adapter position, which the caller uses to index
 * that same list.
 */
package com.nortaza.courses.curatorprofile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.courses.ItemClickListener;
import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.utils.GlideUtils;

import java.util.List;

public class CuratorCoursesAdapter extends RecyclerView.Adapter<CuratorCoursesAdapter.ViewHolder> {
    private final List<CourseData> courseDataList;
    private final ItemClickListener itemClickListener;

    public CuratorCoursesAdapter(List<CourseData> courseDataList, ItemClickListener itemClickListener) {
        this.courseDataList = courseDataList;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_curator_course, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CourseData courseData = courseDataList.get(position);
        holder.tvCourseName.setText(courseData.getCourseName());
        // String.valueOf keeps setText from reading the number as a string resource id.
        holder.tvLessonCount.setText(String.valueOf(courseData.getLessonCount()));
        GlideUtils.loadImage(holder.imgCourse.getContext(), courseData.getImageUrl(), holder.imgCourse, R.drawable.ic_placeholder);
    }

    @Override
    public int getItemCount() {
        return courseDataList.size();
    }

    /**
     * Inner rather than static, so onClick can reach the adapter's itemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvCourseName)
        TextView tvCourseName;
        @BindView(R.id.tvCourseLessonCount)
        TextView tvLessonCount;
        @BindView(R.id.imgCourse)
        ImageView imgCourse;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the click target, and the position is read at tap time rather than
            // captured at bind time, so it follows items that have moved.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(getAdapterPosition());
        }
    }
}
