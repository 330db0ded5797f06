/*
 * Shows a list of lessons in a RecyclerView and passes row actions to a ChapterClickListener by
 * adapter position. onBindViewHolder fills a row from its Lesson: title, favourite state,
 * duration, a two-line description with a read-more toggle, a progress percentage or completed
 * icon, and an optional download icon. The ViewHolder sends heart, download and row taps to the
 * listener and handles the read-more toggle itself. A long press on the percentage opens a context
 * menu to mark or unmark the lesson as completed. The lessons list is stored as given, so
 * positions refer to the caller's list.
 */
package com.nortaza.courses.details;

import android.text.Layout;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.network.responseModels.courses.Lesson;
import com.nortaza.utils.CommonUtilities;

import java.util.List;
import java.util.Locale;

public class LessonItemsAdapter extends RecyclerView.Adapter<LessonItemsAdapter.ViewHolder> {

    private final List<Lesson> lessons;
    /**
     * When false, the download icon is hidden for every lesson, whatever resources it has.
     */
    private final boolean isAccessible;
    final private ChapterClickListener chapterClickListener;

    /**
     * Each callback gets the adapter position of the row that was acted on.
     */
    public interface ChapterClickListener {
        void onItemClick(int position);

        void onFavoriteClick(int position);

        void onDownloadClick(int position);

        void onMarkMenuClick(int position);
    }

    public LessonItemsAdapter(boolean isAccessible, List<Lesson> lessons, ChapterClickListener chapterClickListener) {
        this.chapterClickListener = chapterClickListener;
        this.lessons = lessons;
        this.isAccessible = isAccessible;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LessonItemsAdapter.ViewHolder holder, int position) {
        Lesson lesson = lessons.get(position);

        holder.tvLessonName.setText(lesson.getTitle());
        holder.imgheart.setSelected(lesson.isFavorite());

        holder.tvDuration.setText(CommonUtilities.getDurationString(lesson.getDuration(), false));

        // A null or empty description hides both the text and the read-more control.
        if (lesson.getDescription() != null && !lesson.getDescription().isEmpty()) {
            holder.tvDesc.setText(lesson.getDescription());
            holder.tvDesc.setVisibility(View.VISIBLE);
            // Reset to the collapsed two-line state on every bind, because a recycled holder may
            // have been expanded by handleMoreClick.
            holder.tvDesc.setMaxLines(2);
            holder.tvDesc.setEllipsize(TextUtils.TruncateAt.END);
            holder.tvMore.setText(holder.tvMore.getContext().getString(R.string.read_more));
            holder.tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
            // Deferred until the view has been laid out: before layout getLayout returns null, so
            // the check would always say false and hide tvMore.
            holder.tvDesc.post(() -> {
                if (checkTextIsEllipsized(holder.tvDesc)) {
                    holder.tvMore.setVisibility(View.VISIBLE);
                } else {
                    holder.tvMore.setVisibility(View.GONE);
                }
            });
        } else {
            holder.tvDesc.setVisibility(View.GONE);
            holder.tvMore.setVisibility(View.GONE);
        }

        // For example, 45 shows "45%" on the bordered circle; 100 or more clears the text and
        // shows the check icon as the background.
        if (lesson.getPlayPercentage() < 100) {
            holder.tvPercentage.setText(String.format(Locale.getDefault(), "%d%%", lesson.getPlayPercentage()));
            holder.tvPercentage.setBackgroundResource(R.drawable.bg_blue_bordered_circle);
        } else {
            // The text is cleared so that a recycled row does not keep an old percentage over the
            // icon.
            holder.tvPercentage.setText("");
            holder.tvPercentage.setBackgroundResource(R.drawable.ic_correct_icon);
        }

        // The download icon needs both access and at least one additional resource.
        if (isAccessible && lesson.getAdditionalResources() != null && !lesson.getAdditionalResources().isEmpty()) {
            holder.imgDownload.setVisibility(View.VISIBLE);
        } else {
            holder.imgDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
        @BindView(R.id.tvLessonName)
        TextView tvLessonName;
        @BindView(R.id.tvDuration)
        TextView tvDuration;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.imgheart)
        ImageView imgheart;
        @BindView(R.id.imgDownload)
        ImageView imgDownload;
        @BindView(R.id.tvPercentage)
        TextView tvPercentage;
        @BindView(R.id.tvMore)
        TextView tvMore;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            tvMore.setOnClickListener(this);
            imgheart.setOnClickListener(this);
            imgDownload.setOnClickListener(this);
            view.setOnClickListener(this);
            tvPercentage.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps during a removal or before layout have no position and are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                case R.id.imgheart:
                    chapterClickListener.onFavoriteClick(getAdapterPosition());
                    break;
                case R.id.imgDownload:
                    chapterClickListener.onDownloadClick(getAdapterPosition());
                    break;
                case R.id.tvMore:
                    handleMoreClick();
                    break;
                default:
                    // Any other clickable view, which here is only the row itself, opens the
                    // lesson.
                    chapterClickListener.onItemClick(getAdapterPosition());
                    break;
            }
        }

        /**
         * Toggles based on the current state: cut-off text is expanded, and text that is not cut
         * off is collapsed back to two lines. tvMore is only visible when the collapsed text was
         * ellipsized, so the first tap always expands.
         */
        private void handleMoreClick() {
            if (checkTextIsEllipsized(tvDesc)) {
                tvMore.setText(tvMore.getContext().getString(R.string.read_less));
                tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
                // Lifts the line limit so the whole description is laid out with no ellipsis, and
                // the next tap therefore collapses it.
                tvDesc.setMaxLines(Integer.MAX_VALUE);
            } else {
                tvMore.setText(tvMore.getContext().getString(R.string.read_more));
                tvDesc.setMaxLines(2);
                tvDesc.setEllipsize(TextUtils.TruncateAt.END);
                tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            // The menu has a single item, whose label follows the current progress. Both labels
            // call onMarkMenuClick, so the listener decides which way to toggle.
            Lesson lesson = lessons.get(getAdapterPosition());
            if (lesson.getPlayPercentage() < 100) {
                menu.add(view.getContext().getString(R.string.mark_as_completed)).setOnMenuItemClickListener(this);
            } else {
                menu.add(view.getContext().getString(R.string.undo_mark_as_completed)).setOnMenuItemClickListener(this);
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            chapterClickListener.onMarkMenuClick(getAdapterPosition());
            // Returning false reports the click as not consumed, so the menu's normal item
            // handling still goes on afterwards.
            return false;
        }
    }

    // True when the last laid-out line of the text is cut off with an ellipsis.
    private boolean checkTextIsEllipsized(TextView textView) {
        boolean isEllipsized = false;
        // Returns false when the view has no layout yet.
        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                // With two max lines and END truncation, the ellipsis falls on the second line,
                // index lines - 1 = 1.
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    isEllipsized = true;
                }
            }
        }
        return isEllipsized;
    }
}
