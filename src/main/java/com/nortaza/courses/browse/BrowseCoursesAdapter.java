/*
 * Feeds a RecyclerView where each non-null course becomes a row with a swipeable pager of preview
 * video fragments plus text, counts and tags, and each null entry becomes a loading row with a
 * spinning progress bar. getItemViewType picks the row kind, onCreateViewHolder inflates it, and
 * onBindViewHolder fills it from courseDataList and the stored cookie string. Clicks and video
 * plays go back through ItemClickListener with the row position. The pager listener hides the old
 * page's fragment and shows the new one on each page change, and a course row leaving the window
 * has its current fragment hidden too.
 */
package com.nortaza.courses.browse;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.courses.CourseVideoPagerAdapter;
import com.nortaza.courses.videofragment.VideoViewerFragment;
import com.nortaza.manager.IBillingManager;
import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.network.responseModels.courses.PreviewVideo;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.GlideUtils;
import com.nortaza.views.CirclePageIndicator;

import java.util.List;
import java.util.Locale;

public class BrowseCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Handed to every video fragment created at bind time; rows bound before setCloudFrontCookies
     * keep the value they got until they are bound again.
     */
    private String cloudFrontCookies;
    List<CourseData> courseDataList;
    private final ItemClickListener listener;
    private final FragmentManager fragmentManager;
    private final boolean userSubscribed;
    private final int bannerHeight;

    public BrowseCoursesAdapter(Context cnxt, FragmentManager fragmentManager, List<CourseData> courseDataList, ItemClickListener listener) {
        this.context = cnxt;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.courseDataList = courseDataList;
        userSubscribed = IBillingManager.getInstance(context).isUserSubscribed();
        // The context must be an Activity or the cast throws. The height keeps a 16:9 ratio with
        // integer division: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607.
        bannerHeight = (CommonUtilities.getScreenWidth((Activity) context) * 9 ) / 16;
    }

    public void setCloudFrontCookies(String cloudFrontCookies) {
        this.cloudFrontCookies = cloudFrontCookies;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // Type 1 is what getItemViewType returns for a course; every other type, in practice 2 for
        // a null entry, gets the loading row.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_courses, parent, false);
            holder = new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_progress_view, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        if (holder1 instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) holder1;
            CourseData courseData = courseDataList.get(position);

            // A one-element array, so the anonymous page listener below can update the last
            // selected page index; a plain local could not be changed there, since captured locals
            // must be effectively final.
            int[] prevousPostion = {0};

            CourseVideoPagerAdapter adapter = new CourseVideoPagerAdapter(fragmentManager);
            // Gives each row's pager a view id from its position, e.g. position 0 gets id 1 and
            // position 4 gets id 5, so pagers in different rows whose fragments use the same
            // FragmentManager do not share an id.
            holder.pager.setId(position + 1);

            VideoViewerFragment.PlayCallback playCallback = course_position ->
                    listener.onVideoPlayed(course_position);

            for (PreviewVideo video : courseData.getPreviewVideos()) {
                // A preview with a null or empty thumbnail uses the course image instead.
                String thumb = video.getThumbnailUrl() != null && !video.getThumbnailUrl().isEmpty()
                        ? video.getThumbnailUrl() : courseData.getImageUrl();
                adapter.addFragment(VideoViewerFragment.newInstance(
                        video.getVideoUrl(),
                        thumb,
                        playCallback,
                        position,
                        cloudFrontCookies,
                        video.getJsonUrl()));
            }

            // Listeners from an earlier bind of this recycled row are dropped; the indicator
            // registers again below through setViewPager.
            holder.pager.clearOnPageChangeListeners();
            holder.pager.setAdapter(adapter);
            holder.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    try {
                        // Hides the page last recorded as selected before showing the new one:
                        // starting from 0, swiping to page 2 hides page 0, shows page 2 and stores
                        // 2. If either call throws, the error is only printed and the stored index
                        // stays unchanged.
                        VideoViewerFragment fragment_old = (VideoViewerFragment) adapter.getItem(prevousPostion[0]);
                        fragment_old.imHiddenNow();
                        ((VideoViewerFragment) adapter.getItem(i)).imVisibleNow();
                        prevousPostion[0] = i;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            // Registered after the listeners were cleared above, so the indicator's own page
            // listener is kept.
            holder.pagerIndicator.setViewPager(holder.pager);
            // These two course ids hide the duration text; every other course shows it.
            if ("61c94683b7b5f53b27dec1ec".equals(courseData.getCourseId())
                    || "61895bb1b905fa001291dcb7".equals(courseData.getCourseId())) {
                holder.tvDuration.setVisibility(View.GONE);
            } else {
                holder.tvDuration.setVisibility(View.VISIBLE);
            }
            holder.tvAuthorName.setText(courseData.getCuratorName());
            holder.tvDesc.setText(courseData.getCourseDescription());
            holder.tvDuration.setText(CommonUtilities.getDurationString(courseData.getDuration(), true));
            holder.tvTitle.setText(courseData.getCourseName());
            holder.imageViewBookmark.setSelected(courseData.isBookmarked());
            GlideUtils.loadCircularImage(courseData.getCuratorImage(), holder.imgAuthour, R.drawable.default_profile);
            // Likes and watch counts appear only from 100 users up, so 99 hides both and 100 shows
            // both, as plain integers in the default locale.
            if (courseData.getUserCount() >= 100) {
                holder.tvLikes.setVisibility(View.VISIBLE);
                holder.tvWatched.setVisibility(View.VISIBLE);
                holder.tvLikes.setText(String.format(Locale.getDefault(), "%d", courseData.getLikeCount()));
                holder.tvWatched.setText(String.format(Locale.getDefault(), "%d", courseData.getUserCount()));
            } else {
                holder.tvLikes.setVisibility(View.GONE);
                holder.tvWatched.setVisibility(View.GONE);
            }

            // Tags are joined with a comma and a space, so a list of a and b shows as "a, b"; a
            // null or empty list hides the view.
            if (courseData.getTags() != null && !courseData.getTags().isEmpty()) {
                holder.tvCourseTags.setVisibility(View.VISIBLE);
                holder.tvCourseTags.setText(TextUtils.join(", ", courseData.getTags()));
            } else {
                holder.tvCourseTags.setVisibility(View.GONE);
            }

        } else {
            ((ProgressViewHolder) holder1).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return courseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks a loading row (type 2) and any course is type 1, the value
        // onCreateViewHolder tests for.
        return courseDataList.get(position) == null ? 2 : 1;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The check below skips loading rows, holders with no adapter position (-1) and courses
        // without preview videos, since none of those has a fragment to hide.
        super.onViewDetachedFromWindow(holder);

        // Hide the current preview video fragment once its item leaves the screen
        if (holder instanceof ViewHolder && holder.getAdapterPosition() >= 0 &&
                courseDataList.get(holder.getAdapterPosition()).getPreviewVideos() != null &&
                courseDataList.get(holder.getAdapterPosition()).getPreviewVideos().size() > 0) {

            Log.v("BrowseCoursesAdapter", "de-attached position: " + holder.getAdapterPosition());
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.pagerIndicator.setVisibility(View.VISIBLE);

            CourseVideoPagerAdapter videoPagerAdapter = (CourseVideoPagerAdapter) itemHolder.pager.getAdapter();
            // Only the fragment on the pager's current page is told it is hidden; other pages keep
            // whatever state they last received.
            VideoViewerFragment fragment = (VideoViewerFragment) videoPagerAdapter.getItem(itemHolder.pager.getCurrentItem());
            fragment.imHiddenNow();
        }
    }

    /**
     * Positions come from getAdapterPosition or from the bind position and index courseDataList;
     * getAdapterPosition can be -1 while a row is being removed.
     */
    public interface ItemClickListener {
        void onItemClick(int position);

        void onVideoPlayed(int position);

        void onCuratorClick(int position);

        void onBookmarkClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.pager)
        ViewPager pager;
        @BindView(R.id.pagerIndicator)
        CirclePageIndicator pagerIndicator;
        @BindView(R.id.tv_cost)
        TextView tvCost;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.tv_watched)
        TextView tvWatched;
        @BindView(R.id.tv_likes)
        TextView tvLikes;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_author_name)
        TextView tvAuthorName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_learn_more)
        TextView tvLearnMore;
        @BindView(R.id.img_authour)
        ImageView imgAuthour;
        @BindView(R.id.iv_banner)
        ImageView ivBanner;
        @BindView(R.id.imageView_bookmark)
        ImageView imageViewBookmark;
        @BindView(R.id.layout_content)
        LinearLayout layoutContent;
        @BindView(R.id.layout_curator)
        RelativeLayout layoutCurator;
        @BindView(R.id.tv_course_tags)
        TextView tvCourseTags;
        @BindView(R.id.layout_banner)
        RelativeLayout layoutBanner;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            imageViewBookmark.setOnClickListener(this);
            layoutContent.setOnClickListener(this);
            layoutCurator.setOnClickListener(this);
            // Set once per holder; a recycled holder keeps this height, so binding does not set it
            // again.
            layoutBanner.getLayoutParams().height = bannerHeight;
        }

        @Override
        public void onClick(View view) {
            // Each of the three tracked views maps to one listener method; a click from any other
            // view does nothing.
            switch (view.getId()) {
                case R.id.layout_content:
                    listener.onItemClick(getAdapterPosition());
                    break;
                case R.id.layout_curator:
                    listener.onCuratorClick(getAdapterPosition());
                    break;
                case R.id.imageView_bookmark:
                    listener.onBookmarkClick(getAdapterPosition());
                    break;
            }
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
