/*
 * Shows lesson rows in a RecyclerView: each row gets its title, an optional minutes:seconds
 * length, and a progress marker that depends on guest status and the lesson's status string.
 * Tapping a row shows a loading dialog and sends the lesson to a NewLessonActivity method chosen
 * by its actionType, so the context must be that activity. A long press builds a context menu and
 * stores the row's position in contextItemIndex. A later call to updateLessonState flips that
 * stored lesson between completed and not completed, then hands it to LessonListener, so the menu
 * must open before that call.
 */
package com.nortaza.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.NewLessonActivity;
import com.nortaza.models.LessonInfo;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;

public class ParentLessonAdapter extends RecyclerView.Adapter<ParentLessonAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<LessonInfo> mParentLessonList;
    /**
     * Stays -1 until a context menu has been opened on a row; updateLessonState does nothing while
     * it is -1, and it is never reset after use.
     */
    private int contextItemIndex = -1;
    private LessonListener lessonListener;


    public ParentLessonAdapter(Context context, ArrayList<LessonInfo> mParentLessonList, LessonListener listener) {
        this.mContext = context;
        this.mParentLessonList = mParentLessonList;
        this.lessonListener = listener;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds by whole division. For example
     * 3725 gives hours 1, remainder 125, minutes 2 and seconds 5, so the result is {1, 2, 5}. The
     * cast applies to the long value before the division.
     */
    public static int[] splitToComponentTimes(Long longVal) {
        int hours = (int) longVal.longValue() / 3600;
        int remainder = (int) longVal.longValue() - hours * 3600;
        int mins = remainder / 60;
        remainder = remainder - mins * 60;
        int secs = remainder;
        return new int[]{hours, mins, secs};

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_parent_lesson, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null) {
            LessonInfo lessonInfo = mParentLessonList.get(position);
            holder.lessonTitle.setText(lessonInfo.lessonName);
            if (lessonInfo.videoDuration > 0) {
                holder.tv_song_length.setVisibility(View.VISIBLE);
                // Only time[1] and time[2] are written below, so any hours are left out of the
                // text. A duration of 125 seconds gives {0, 2, 5}, which takes the first branch
                // and shows "02:05".
                int[] time = splitToComponentTimes(lessonInfo.videoDuration);
                if (String.valueOf(time[1]).length() < 2 && String.valueOf(time[2]).length() < 2) {
                    holder.tv_song_length.setText(String.valueOf("0" + time[1] + ":0" + time[2]));
                } else if (String.valueOf(time[2]).length() < 2) {
                    holder.tv_song_length.setText(String.valueOf(time[1] + ":0" + time[2]));
                } else if (String.valueOf(time[1]).length() < 2) {
                    holder.tv_song_length.setText(String.valueOf("0" + time[1] + ":" + time[2]));
                } else {
                    holder.tv_song_length.setText(String.valueOf(time[1] + ":" + time[2]));
                }
            } else {
                holder.tv_song_length.setVisibility(View.GONE);
            }
            // A guest sees only the lesson icon. Other users see one of three states: a completed
            // mark, a percentage, or the layout's default progress text in gray.
            if (!SharedPreferenceHelper.isGuestUser(mContext)) {
                if (lessonInfo.status.equals("completed")) {
                    holder.lessonIcon.setVisibility(View.GONE);
                    holder.progressValue.setVisibility(View.GONE);
                    holder.lessonCompelete.setVisibility(View.VISIBLE);
                } else {
                    // A "partiallycompleted" lesson whose percentage is "0" falls through to the
                    // gray default text, the same as a lesson that has not started.
                    if (lessonInfo.status.equals("partiallycompleted") && !lessonInfo.percentCompleted.equalsIgnoreCase("0")) {
                        holder.lessonIcon.setVisibility(View.GONE);
                        holder.progressValue.setVisibility(View.VISIBLE);
                        holder.lessonCompelete.setVisibility(View.GONE);
                        holder.progressValue.setText(lessonInfo.percentCompleted + "%");
                        // Holders are recycled, so a holder last shown in gray must get the
                        // layout's own text colors back here.
                        holder.progressValue.setTextColor(holder.defaultProgressColors);
                    } else {
                        holder.lessonIcon.setVisibility(View.GONE);
                        holder.progressValue.setVisibility(View.VISIBLE);
                        // This restores the text the layout had when the holder was created,
                        // because an earlier bind may have set a percentage.
                        holder.progressValue.setText(holder.defaultProgressText);
                        holder.progressValue.setTextColor(Color.GRAY);
                        holder.lessonCompelete.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.lessonIcon.setVisibility(View.VISIBLE);
                holder.progressValue.setVisibility(View.GONE);
                holder.lessonCompelete.setVisibility(View.GONE);
            }

            holder.lessonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((NewLessonActivity) mContext).showProgressDialog("Loading...", false);
                    switch (lessonInfo.actionType) {
                        case "video":
                            ((NewLessonActivity) mContext).openYoutubeScreen(lessonInfo);
                            break;
                        case "chords":
                            ((NewLessonActivity) mContext).openChordsScreen(lessonInfo.actionRef);
                            break;
                        case "menu":
                            ((NewLessonActivity) mContext).getChildLesson(lessonInfo.lessonId, lessonInfo.lessonName);
                            break;
                        case "youtube-video":
                            ((NewLessonActivity) mContext).openYoutubeScreen(lessonInfo);

                    }
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return mParentLessonList.size();
    }

    /**
     * Reads the layout's original progress text and colors once, at creation, so that each bind
     * can reset them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        ImageView lessonIcon, rightArrow;
        ImageView lessonCompelete;
        TextView lessonTitle, progressValue, tv_song_length;
        RelativeLayout lessonLayout;
        ColorStateList defaultProgressColors;
        CharSequence defaultProgressText;

        public ViewHolder(View itemView) {
            super(itemView);
            lessonIcon = (ImageView) itemView.findViewById(R.id.lesson_icon);
            rightArrow = (ImageView) itemView.findViewById(R.id.lesson_right_arrow);
            lessonTitle = (TextView) itemView.findViewById(R.id.lesson_title);
            lessonLayout = (RelativeLayout) itemView.findViewById(R.id.lesson_layout);
            lessonCompelete = (ImageView) itemView.findViewById(R.id.iv_lesson_compelete);
            progressValue = (TextView) itemView.findViewById(R.id.progressValue);
            defaultProgressColors = progressValue.getTextColors();
            defaultProgressText = progressValue.getText();
            tv_song_length = (TextView) itemView.findViewById(R.id.tv_song_length);
            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            MenuInflater inflater = ((Activity) mContext).getMenuInflater();
            inflater.inflate(R.menu.menu_mark_lesson, menu);
            contextItemIndex = getAdapterPosition();
            if (mParentLessonList.get(contextItemIndex).status.equals("completed")) {
                menu.getItem(0).setTitle(mContext.getResources().getString(R.string.mark_incomplete));
            }

        }
    }

    /**
     * Toggles the stored lesson. A completed lesson becomes "partiallycompleted" with "0", and any
     * other lesson becomes "completed" with "100". The item is changed in place inside the shared
     * list, and this method does not redraw the row; the listener receives the item and its
     * position.
     */
    public void updateLessonState() {
        if (contextItemIndex != -1) {
            LessonInfo item = mParentLessonList.get(contextItemIndex);
            String percent = "100", status = "completed";
            if (item.status.equals("completed")) {
                status = "partiallycompleted";
                percent = "0";
            }
            item.status = status;
            item.percentCompleted = percent;
            lessonListener.updateLesson(item, contextItemIndex);
        }
    }

    /**
     * The class that owns the adapter implements this to receive a lesson after its completion
     * state has been toggled.
     */
    public interface LessonListener {
        public void updateLesson(LessonInfo item, int pos);
    }
}
