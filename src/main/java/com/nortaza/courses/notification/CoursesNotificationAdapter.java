/*
 * Shows course notifications in a RecyclerView, with one row per list entry and a spinner row
 * wherever the entry is null. getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills a notification row or starts the spinner. The
 * adapter keeps the caller's list itself, so the owner changes that list and then calls the
 * adapter's notify methods.
 */
package com.nortaza.courses.notification;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.network.responseModels.courses.CourseNotification;
import com.nortaza.utils.CommonUtilities;

import java.util.List;

/**
 * The notification rows: title, description and date, unread rows in bold. A null entry is the
 * loading row at the end of the list. A tap reports the row's position.
 */
public class CoursesNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * This is the caller's list and is never copied, so getItemCount and every position always
     * follow its current contents.
     */
    private final List<CourseNotification> notifications;
    private final NotificationClickListener listener;

    public CoursesNotificationAdapter(Context context, List<CourseNotification> notifications, NotificationClickListener listener) {
        this.context = context;
        this.notifications = notifications;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 2 marks a null entry, which is the spinner row, and 1 marks a notification.
        // onCreateViewHolder and onBindViewHolder rely only on these two values.
        return notifications.get(position) == null ? 2 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_progress_view, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The spinner row has no data, so binding stops here and never reads the null entry.
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            return;
        }
        CourseNotification notification = notifications.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.tvTitle.setText(notification.getTitle());
        // The weight is set on every bind, so a recycled row that was bold for an unread item
        // turns normal for a read one.
        itemHolder.tvTitle.setTypeface(null, notification.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        itemHolder.tvDescription.setText(notification.getDescription());
        // Parses the stored time with an ISO-style pattern, where the trailing Z is a literal
        // character, and shows it as month/day/year.
        itemHolder.tvDate.setText(CommonUtilities.getformattedDateFromString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy",
                notification.getDateTime(), true, "utc"));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvDescription;
        final TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_desc);
            tvDate = itemView.findViewById(R.id.tv_date);
            // The position is read when the row is tapped, so it matches the row's current place.
            // It is RecyclerView.NO_POSITION (-1) when the row has no position, and that value
            // reaches the listener unchanged.
            itemView.setOnClickListener(v -> listener.onClick(getAdapterPosition()));
        }
    }

    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;

        ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    public interface NotificationClickListener {
        void onClick(int position);
    }
}
