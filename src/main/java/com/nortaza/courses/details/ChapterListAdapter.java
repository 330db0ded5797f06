/*
 * Shows a course's chapters as expandable rows, each holding a nested RecyclerView of its lessons.
 * onBindViewHolder fills in the name, lesson count, description and duration. It then builds a
 * fresh LessonItemsAdapter whose callbacks add the chapter position and forward to the
 * ChapterClickListener, and it sets the download icon and the expanded state. Tapping the header
 * flips the Chapter's expanded flag and rebinds that row; tapping the download icon reports the
 * chapter's resources. setResourceAccessable must be called before rows are bound for its flag to
 * affect them.
 */
package com.nortaza.courses.details;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.network.responseModels.courses.AdditionalResource;
import com.nortaza.network.responseModels.courses.Chapter;
import com.nortaza.utils.CommonUtilities;

import java.util.List;

public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ViewHolder> {
    private final Context context;
    private List<Chapter> chapters;
    /**
     * False until setResourceAccessable is called. It controls both the chapter download icon and
     * what each LessonItemsAdapter receives.
     */
    private boolean isAccessible;
    private boolean shouldScroll;
    private NestedScrollView nestedScrollView;

    private final ChapterClickListener chapterClickListener;

    public ChapterListAdapter(Context context, List<Chapter> chapters, ChapterClickListener chapterClickListener) {
        this.context = context;
        this.chapters = chapters;
        this.chapterClickListener = chapterClickListener;
    }

    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        this.nestedScrollView = nestedScrollView;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Chapter chapter = chapters.get(position);

        holder.tvLessonName.setText(chapter.getChapterName());
        // The plural string is used only when the count is above one. For example, 3 lessons use
        // lessons_count with 3, while 1 or 0 lessons use lesson_count.
        holder.tvNumLessons.setText(context.getString((chapter.getLessons().size() > 1) ?
                R.string.lessons_count :
                R.string.lesson_count, chapter.getLessons().size()));

        // Both branches set visibility because holders are reused; without the VISIBLE branch, a
        // row that once had no description would keep it hidden.
        if (chapter.getChapterDescription() == null || chapter.getChapterDescription().isEmpty()) {
            holder.tvDesc.setVisibility(View.GONE);
        } else {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(chapter.getChapterDescription());
        }

        holder.tvDuration.setText(CommonUtilities.getDurationString(Long.valueOf(chapter.getDuration()), true));

        // A new nested adapter is made on every bind. Its callbacks get only the lesson index, so
        // the final position captured here supplies the chapter index: for example, lesson 2 of
        // chapter 4 reaches the listener as (4, 2).
        LessonItemsAdapter lessonItemsAdapter = new LessonItemsAdapter(isAccessible, chapter.getLessons(), new LessonItemsAdapter.ChapterClickListener() {
            @Override
            public void onDownloadClick(int position1) {
                // Lesson downloads report the lesson's id, resources and title, looked up in this
                // chapter's lesson list by the nested index.
                chapterClickListener.onDownloadLessonsResourceClick(
                        chapter.getLessons().get(position1).getId(),
                        chapter.getLessons().get(position1).getAdditionalResources(),
                        chapter.getLessons().get(position1).getTitle()
                );
            }

            @Override
            public void onItemClick(int position1) {
                chapterClickListener.onLessonItemClick(position, position1);
            }

            @Override
            public void onFavoriteClick(int position1) {
                chapterClickListener.onLessonFavoriteClick(position, position1);
            }

            @Override
            public void onMarkMenuClick(int position1) {
                chapterClickListener.onMarkMenuClick(position, position1);
            }
        });

        holder.rvLessonItems.setAdapter(lessonItemsAdapter);

        // The download icon shows only when resources are accessible and the chapter has at least
        // one additional resource; a null or empty list hides it.
        if (isAccessible) {
            if (chapter.getAdditionalResources() != null && !chapter.getAdditionalResources().isEmpty()) {
                holder.imgDownloadChapter.setVisibility(View.VISIBLE);
            } else {
                holder.imgDownloadChapter.setVisibility(View.GONE);
            }
        } else {
            holder.imgDownloadChapter.setVisibility(View.GONE);
        }

        // Expansion state lives on the Chapter model, not the holder, so it is restored correctly
        // when a holder is recycled to another position.
        expandCollapseLessonList(holder, chapter.isExpanded());
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    public void setResourceAccessable(boolean isAccessible) {
        this.isAccessible = isAccessible;
    }

    private void expandCollapseLessonList(ViewHolder holder, boolean expand) {

        if (expand) {
            holder.imgPlusMinus.setImageResource(R.drawable.icon_minus);
            holder.rvLessonItems.setVisibility(View.VISIBLE);
        } else {
            holder.imgPlusMinus.setImageResource(R.drawable.icon_plus);
            holder.rvLessonItems.setVisibility(View.GONE);
        }

        // Line limits are applied in a runnable posted to the description view, so they run after
        // this bind returns. Collapsed text keeps two lines ending in an ellipsis; expanded text
        // has no limit.
        holder.tvDesc.post(() -> {
            if (expand) {
                holder.tvDesc.setMaxLines(Integer.MAX_VALUE);
            } else {
                holder.tvDesc.setMaxLines(2);
                holder.tvDesc.setEllipsize(TextUtils.TruncateAt.END);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.rvLessonItems)
        RecyclerView rvLessonItems;

        @BindView(R.id.tvLessonName)
        TextView tvLessonName;

        @BindView(R.id.tvDuration)
        TextView tvDuration;

        @BindView(R.id.tvNumLessons)
        TextView tvNumLessons;

        @BindView(R.id.tvDesc)
        TextView tvDesc;

        @BindView(R.id.imgPlusMinus)
        ImageView imgPlusMinus;

        @BindView(R.id.imgDownloadChapter)
        ImageView imgDownloadChapter;

        @BindView(R.id.layoutHead)
        RelativeLayout layoutHead;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The layout manager is set once per holder, while the lesson adapter is replaced on
            // each bind.
            rvLessonItems.setLayoutManager(new LinearLayoutManager(context));

            imgDownloadChapter.setOnClickListener(this);
            layoutHead.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Ignores clicks on a row whose adapter position is unknown, such as one already
            // removed from the adapter, since there is no chapter to look up.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            switch (view.getId()) {

                case R.id.imgDownloadChapter:

                    chapterClickListener.onDownloadChapterResourceClick(
                            chapters.get(getAdapterPosition()).getChapterId(),
                            chapters.get(getAdapterPosition()).getAdditionalResources(),
                            chapters.get(getAdapterPosition()).getChapterName()
                    );
                    break;

                case R.id.layoutHead:

                    // Only chapters with lessons toggle. notifyItemChanged rebinds the row, and
                    // onBindViewHolder then calls expandCollapseLessonList with the new state.
                    if (chapters.get(getAdapterPosition()).getLessons().size() > 0) {
                        Chapter selChapter = chapters.get(getAdapterPosition());
                        selChapter.setExpanded(! selChapter.isExpanded());
                        shouldScroll = selChapter.isExpanded();
                        notifyItemChanged(getAdapterPosition());
                    }
                    break;

            }

        }
    }

    /**
     * Receives chapter-level download clicks with the chapter's id, resources and name.
     * Lesson-level events arrive with the chapter position first and the lesson position second.
     */
    public interface ChapterClickListener {

        void onDownloadChapterResourceClick(String chapterId, List<AdditionalResource> resources, String title);

        void onDownloadLessonsResourceClick(String lessonsId, List<AdditionalResource> resources, String title);

        void onMarkMenuClick(int chapterPos, int position);

        void onLessonFavoriteClick(int chapterPos, int position);

        void onLessonItemClick(int chapterPos, int position);
    }
}
