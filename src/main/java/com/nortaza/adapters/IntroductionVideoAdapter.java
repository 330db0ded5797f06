/*
 * Lists segment videos in a RecyclerView, where a null entry in the list stands for a loading row.
 * getItemViewType maps each position to 1 for a video or 2 for a null. onCreateViewHolder inflates
 * the matching row, and onBindViewHolder either fills in the name, the formatted duration and a
 * thumbnail loaded through GlideUtils with a default drawable, or sets the progress bar spinning.
 * Taps on a row's play icon report the row's adapter position to the supplied ItemClickListener.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.courses.ItemClickListener;
import com.nortaza.models.videoSegmentSetting.SegmentVideo_setting;
import com.nortaza.utils.GlideUtils;
import com.nortaza.views.GothamTextViewBook;

import java.util.List;

public class IntroductionVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<SegmentVideo_setting> segmentVideoList;
    private final ItemClickListener itemClickListener;


    public IntroductionVideoAdapter(Context context, List<SegmentVideo_setting> segmentVideoList, ItemClickListener listener) {
        this.context = context;
        this.segmentVideoList = segmentVideoList;
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the progress row, so type 2 from getItemViewType lands
        // here.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_introduction_video, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
        return new ProgressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            SegmentVideo_setting segmentVideo = segmentVideoList.get(position);
            viewHolder.tvDesc.setText(segmentVideo.getName());

            String durationFormat = getDurationString(segmentVideo.getDuration());
            viewHolder.tvDuration.setText(durationFormat);
            int thumbnail_on_fail = R.drawable.ic_thumbnail_default_intro_video;
            String ThumbnailUrl = segmentVideo.getThumbnailUrl();

            GlideUtils.loadImage(context, ThumbnailUrl,viewHolder.ivThumbnail,thumbnail_on_fail);
        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    // Zero hours or minutes come back as empty strings, so those units are left out.
    private String getDurationString(int seconds) {
        // Splits the total seconds into units. For example, 3725 gives 1 hour (3725/3600), 2
        // minutes (125/60) and 5 seconds, which builds "1h 2m 5s"; 65 gives "1m 5s".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;

        String hoursString = twoDigitString(hours);
        String minutesString = twoDigitString(minutes);
        String secondsString = twoDigitString(secs);

        String result = (hoursString.isEmpty() ? "" : hoursString + "h ")
                + (minutesString.isEmpty() ? "" : minutesString + "m ")
                + (secondsString.isEmpty() ? "" : secondsString + "s");
        // trim removes the space left after the last unit when the seconds are zero, so 3600
        // becomes "1h" instead of "1h "; an input of 0 yields an empty string.
        return result.trim();
    }

    /**
     * Returns "" for 0 and otherwise the number's decimal digits as they are, so 5 gives "5" and
     * 12 gives "12".
     */
    private String twoDigitString(int number) {
        if (number == 0) {
            return "";
        }
        if (number / 10 == 0) {
            return "" + number;
        }
        return String.valueOf(number);
    }


    @Override
    public int getItemCount() {
        return segmentVideoList.size();
    }


    public int getItemViewType(int position) {
        // A null element marks a loading placeholder; video rows need a non-null
        // SegmentVideo_setting to bind.
        return segmentVideoList.get(position) == null ? 2 : 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_desc)
        GothamTextViewBook tvDesc;
        @BindView(R.id.tv_time)
        GothamTextViewBook tvTime;
        @BindView(R.id.tv_duration)
        GothamTextViewBook tvDuration;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.iv_thumbnail)
        ImageView ivThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the play icon is given a listener, so taps elsewhere on the row do nothing in
            // this adapter.
            ivPlay.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while a row is being removed or before
            // layout, and that value is passed on unchanged.
            itemClickListener.onItemClick(getAdapterPosition());
        }

    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
