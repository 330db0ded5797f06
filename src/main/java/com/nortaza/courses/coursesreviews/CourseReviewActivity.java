/*
 * Shows the paged reviews of one course and lets the user re-sort them, pull to refresh, load more
 * pages by scrolling, and flag a review as helpful, not helpful, inappropriate or spam. The
 * activity acts as the view for CourseReviewPresenter. It sends the course id, the page, a page
 * size of 10 and a JSON sort string, and gets answers through showCourseReviews and
 * onUpdatedSuccress. The fields currentPage, isLoadMore, isPullToRefesh and reviewItemPosition
 * decide how each answer is merged into courseReviews, the list the adapter draws.
 */
package com.nortaza.courses.coursesreviews;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.courses.details.ReviewFeedbackAdapter;
import com.nortaza.network.responseModels.courses.CourseReview;
import com.nortaza.network.responseModels.courses.CourseReviewModel;
import com.nortaza.network.responseModels.courses.UserReviewDetails;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseReviewActivity extends BaseActivity implements CourseReviewContract$View {
    @BindView(R.id.imgNotifcation)
    ImageView imgNotifcation;
    @BindView(R.id.imageViewSetting)
    ImageView imageViewSetting;

    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.tvFilter)
    TextView tvFilter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rvReviews)
    RecyclerView rvReviews;
    CourseReviewContract$Presenter presenter;
    private EndlessRecyclerOnScrollListener mScrollListener;
    /**
     * Page for the next request. It is 1 after a refresh or re-sort, and otherwise the page number
     * the scroll listener hands over.
     */
    private int currentPage = 1;
    /**
     * Set just before a scroll-triggered load so that getCourseReviews appends a placeholder row,
     * and cleared again straight away.
     */
    private boolean isLoadMore = false;
    /**
     * Copied from each response. While it is false, reaching the end of the list requests nothing.
     */
    private boolean isNextPage;
    private String courseId;
    private ReviewFeedbackAdapter adapter;
    private List<CourseReview> courseReviews;
    /**
     * Makes the next response clear the old rows before page 1 is added.
     */
    private boolean isPullToRefesh;
    /**
     * 0 means most helpful and 1 means latest, matching the mapping in onFilterClick and
     * ReviewSortingDialog.
     */
    private int currentSortIndex = 0;
    /**
     * JSON text sent as the sortBy value. The default is {"mostHelpful":"true"}.
     */
    private String sortBy;
    private boolean isHelpFull;
    /**
     * -1 means the latest flag update is not a helpful vote. Only the helpful yes/no callbacks set
     * it to a row, the other flags set it back to -1, and onUpdatedSuccress updates a row only
     * when it is 0 or more.
     */
    private int reviewItemPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_reviews);
        ButterKnife.bind(this);
        courseId = getIntent().getStringExtra("course_id");
        setupToobar();
        presenter = new CourseReviewPresenter(this);
        // setReviewAdapter must run before initScrollListener, because the scroll listener casts
        // the LinearLayoutManager that setReviewAdapter installs. presenter and sortBy must be set
        // before the first load.
        setReviewAdapter();
        initScrollListener();
        setPullToRfreshListener();
        sortBy = getSortingObject("mostHelpful", "true");
        getCourseReviews(true);
    }

    /**
     * Builds a one-key JSON string; for example ("date", "true") gives {"date":"true"}. A
     * JSONException is only printed, and the text of the object is returned anyway.
     */
    private String getSortingObject(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void setPullToRfreshListener() {
        // A refresh restarts at page 1 and resets the scroll listener's page count to match. It
        // passes false so the presenter's loader does not cover the refresh spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            currentPage = 1;
            isPullToRefesh = true;
            mScrollListener.setCurrent_page(currentPage);
            getCourseReviews(false);
        });
    }

    private void initScrollListener() {

        mScrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) rvReviews.getLayoutManager()) {
            @Override
            public void onLoadMore(int current_page) {
                // The listener's page number is taken only when the last response said another
                // page exists.
                if (isNextPage) {
                    currentPage = current_page;
                    isLoadMore = true;
                    loadMore();
                }
            }
        };
        rvReviews.addOnScrollListener(mScrollListener);
    }

    private void loadMore() {
        getCourseReviews(false);
    }


    private void getCourseReviews(boolean value) {
        // A scroll load appends null as a placeholder row, which showCourseReviews removes later.
        // The insert notice is posted so the adapter hears of it after the current scroll callback
        // returns.
        if (isLoadMore) {
            courseReviews.add(null);
            rvReviews.post(() -> adapter.notifyItemInserted(courseReviews.size() - 1));
            isLoadMore = false;
        }
        presenter.getCourseReviews(courseId, currentPage, 10, value, sortBy);
    }

    @OnClick(R.id.back)
    public void onBack() {
        onBackPressed();
    }

    private void setupToobar() {
        imgNotifcation.setVisibility(View.GONE);
        imageViewSetting.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.str_review));
        tvFilter.setVisibility(View.VISIBLE);
    }

    private void setReviewAdapter() {
        // The adapter gets this same list object, so every later clear or add here changes what it
        // draws once it is notified.
        courseReviews = new ArrayList<>();
        rvReviews.setNestedScrollingEnabled(false);
        adapter = new ReviewFeedbackAdapter(courseReviews, new ReviewFeedbackAdapter.ItemClickListener() {
            @Override
            public void onHelpfullYesClick(int position) {
                reviewItemPosition = position;
                isHelpFull = true;
                updateReviewFlags("isHelpfull", position, isHelpFull);
            }

            @Override
            public void onHelpfullNoClick(int position) {
                isHelpFull = false;

                reviewItemPosition = position;
                updateReviewFlags("isHelpfull", position, isHelpFull);
            }

            @Override
            public void onInAppropriateClick(int position) {
                reviewItemPosition = -1;
                updateReviewFlags("isInappropriate", position, true);
            }

            @Override
            public void onSpamClick(int position) {
                reviewItemPosition = -1;
                updateReviewFlags("isSpam", position, true);
            }
        });
        rvReviews.setLayoutManager(new LinearLayoutManager(this));
        rvReviews.setAdapter(adapter);
    }

    @Override
    public void showCourseReviews(CourseReviewModel courseReviewModel) {
        if (courseReviewModel != null) {
            swipeRefreshLayout.setRefreshing(false);
            isNextPage = courseReviewModel.isNextPage();
            if (isPullToRefesh) {
                courseReviews.clear();
                isPullToRefesh = false;
            }
            List<CourseReview> courseReviewList = courseReviewModel.getCourseReviews();
            // Merge rule: if the list has more than one entry and ends with the null placeholder,
            // the placeholder is dropped and the new page is appended; otherwise the list is
            // replaced. For example, 10 reviews plus a placeholder (size 11) become 20 reviews
            // with page 2, while 10 reviews with no placeholder, as after a re-sort, are replaced
            // by the new page.
            int size = courseReviews.size();
            if (size > 1) {
                if (courseReviews.get(size - 1) == null) {
                    courseReviews.remove(size - 1);
                    adapter.notifyItemRemoved(size);
                    mScrollListener.setLoading(false);
                } else {
                    courseReviews.clear();
                }
            } else {
                courseReviews.clear();
            }
            courseReviews.addAll(courseReviewList);
            adapter.notifyDataSetChanged();
            mScrollListener.setLoading(false);
        }
    }

    @Override
    public void onUpdatedSuccress() {
        // The row's UserReviewDetails is replaced by a new object carrying only the helpful value,
        // and only that row is redrawn. The toast shows for every successful flag update.
        if (reviewItemPosition >= 0) {
            UserReviewDetails userReviewDetails = new UserReviewDetails();
            userReviewDetails.setHelpfull(isHelpFull);
            courseReviews.get(reviewItemPosition).setUserReviewDetails(userReviewDetails);
            adapter.notifyItemChanged(reviewItemPosition);
        }
        Toast.makeText(this, getString(R.string.sucess_review_update_message), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tvFilter)
    public void onFilterClick() {
        new ReviewSortingDialog(this, currentSortIndex, new ReviewSortingDialog.SortClickListener() {
            @Override
            public void onSelected(int index) {
                // Index 1 sorts by date and labels the filter "latest"; any other index sorts by
                // most helpful. Loading restarts at page 1 with the loader shown, and
                // showCourseReviews replaces the old rows unless a placeholder is still at the
                // end.
                currentSortIndex = index;
                if (currentSortIndex == 1) {
                    sortBy = getSortingObject("date", "true");
                    tvFilter.setText(getString(R.string.latest));
                } else {
                    sortBy = getSortingObject("mostHelpful", "true");
                    tvFilter.setText(getString(R.string.most_helpful));
                }
                currentPage = 1;
                mScrollListener.setCurrent_page(currentPage);
                getCourseReviews(true);
            }
        }).show();
    }

    private void updateReviewFlags(String flagName, int position_, boolean value) {
        // Guests get the guest popup and no request is sent. The review id comes from the row at
        // position_ in courseReviews.
        if (!SharedPreferenceHelper.isGuestUser(this)) {
            presenter.updateReviewFlags(flagName, value, courseReviews.get(position_).getReviewId());
        } else {
            showGuestUserPopup();
        }
    }


}
