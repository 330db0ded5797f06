/*
 * Hosts the saved-courses screen: onVisibile builds the adapter over a fresh list, creates the
 * presenter, wires endless scrolling and pull-to-refresh, and requests page 1 with the loader.
 * Paging state lives in currentPage, isLoadMore, allListLoaded and isPullToRefesh, which the
 * scroll and refresh callbacks set before calling getBookmarkList and which showBookmarkList reads
 * when the page arrives. During a load-more a null is appended so the adapter draws a spinner row,
 * and the arriving page takes its place. Removal goes through the presenter, and the matching row
 * is dropped by course id once the server confirms.
 */
package com.nortaza.courses.saved;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.bottomlayout.CourseDetailsFragment;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.network.responseModels.courses.CourseModel;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class SavedCoursesFragment extends BaseFragment implements SavedCourseContract$View {

    @BindView(R.id.rv_saved_courses)
    RecyclerView rvSavedCourses;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private List<CourseData> courseDataList;
    private SavedCourseContract$Presenter presenter;
    /**
     * Page number sent with the next request; set by the scroll listener on load-more and reset to
     * 1 on refresh.
     */
    private int currentPage = 1;
    private EndlessRecyclerOnScrollListener mScrollListener;
    /**
     * True once a scroll-triggered load has been requested; makes getBookmarkList append the
     * spinner placeholder.
     */
    private boolean isLoadMore = false;
    /**
     * Set from the server's isNextPage flag; while true, scrolling requests no further pages.
     */
    private boolean allListLoaded = false;
    private SavedCoursesAdapter adapter;
    /**
     * Makes the next arriving page replace the list instead of extending it.
     */
    private boolean isPullToRefesh;
    /**
     * Cookies from the latest page response, handed to the details screen on item tap.
     */
    private String cloudFrontCookies;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_saved, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound only here, so onVisibile must run after onViewCreated or the view fields
        // are still null.
        ButterKnife.bind(SavedCoursesFragment.this, view);
    }

    private void setPullToRfreshListener() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            // Resets paging to page 1 on both this fragment and the scroll listener, then fetches
            // without the full-screen loader because the swipe spinner is already showing.
            currentPage = 1;
            isLoadMore = false;
            allListLoaded = false;
            isPullToRefesh = true;
            mScrollListener.setCurrent_page(1);
            getBookmarkList(false);
        });
    }

    private void setLibraryAdapter() {
        // A new list on each call; the adapter keeps this same reference, so every later change
        // goes through courseDataList.
        courseDataList = new ArrayList<>();
        rvSavedCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SavedCoursesAdapter(getActivity(), courseDataList, new SavedCoursesAdapter.BookmarkIconClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Hands the tapped course and the cookies from the latest page to a new
                // CourseDetailsFragment.
                loadFragment(new CourseDetailsFragment(courseDataList.get(pos),cloudFrontCookies),"SavedCourseFragment");
            }

            @Override
            public void onBookmarkIconClick(int pos) {
                SharedPreferenceHelper.setisCourseLoaded(true,getContext());
                // The reply names the course, so onRemovedSuccess removes that row even if the
                // list changed before it arrived.
                presenter.removeFromBookmarkList(courseDataList.get(pos).getCourseId());
            }
        });
        rvSavedCourses.setAdapter(adapter);
    }

    @Override
    public void showBookmarkList(CourseModel courseModel,String cloudFrontCookies) {
        if (courseModel != null) {
            // A null model returns without touching the refresh spinner, the list or the scroll
            // listener.
            swipeRefreshLayout.setRefreshing(false);
            List<CourseData> list = courseModel.getCourseDataList();
            for (CourseData courseData : list) {
                // Entries come from the bookmark list, so each is marked bookmarked before
                // display.
                courseData.setBookmarked(true);
            }
            allListLoaded = !courseModel.isNextPage();
            if (isPullToRefesh) {
                // Pull-to-refresh discards the old rows so page 1 starts from an empty list.
                courseDataList.clear();
                isPullToRefesh = false;
            }
            // Example: two courses plus a placeholder give size 3, so index 2 is removed and the
            // new page is appended after the two; with no placeholder the list is cleared and the
            // page replaces it.
            int size = courseDataList.size();
            // drop the trailing load-more placeholder, otherwise start over
            if (size > 1 && courseDataList.get(size - 1) == null) {
                courseDataList.remove(size - 1);
                adapter.notifyItemRemoved(size);
            }else {
                courseDataList.clear();
            }

            this.cloudFrontCookies=cloudFrontCookies;

            courseDataList.addAll(list);
            adapter.notifyDataSetChanged();
            handleVisibilityOfNoData();
            // Lets the endless scroll listener trigger the next page again.
            this.mScrollListener.setLoading(false);
        }
    }

    private void handleVisibilityOfNoData()
    {
        if(courseDataList.size()>0) tvNoData.setVisibility(View.GONE);
        else tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRemovedSuccess(String courseId) {
        removeItem(courseId);
        handleVisibilityOfNoData();
    }

    private void initScrollListener() {
        // Dropping the old listener keeps repeated onVisibile calls from stacking listeners on the
        // RecyclerView.
        if (mScrollListener != null) {
            rvSavedCourses.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) rvSavedCourses.getLayoutManager()) {
            @Override
            public void onLoadMore(int current_page) {
                // A scroll during a pull-to-refresh or after the last page starts no request.
                if (!allListLoaded && !swipeRefreshLayout.isRefreshing()) {
                    currentPage = current_page;
                    isLoadMore = true;
                    loadMore();
                }
            }
        };
        mScrollListener.setCurrent_page(1);
        rvSavedCourses.addOnScrollListener(mScrollListener);
    }

    private void loadMore() {
        getBookmarkList(false);
    }

    private void getBookmarkList(boolean showProgress) {

        if (isLoadMore) {
            // The null becomes the spinner row; the notify is posted because this can run inside a
            // scroll callback, where RecyclerView rejects adapter changes.
            courseDataList.add(null);
            rvSavedCourses.post(() -> adapter.notifyItemInserted(courseDataList.size() - 1));
        }

        // Page size is fixed at 100 per request.
        presenter.getBookmarkList(currentPage, 100,showProgress);
    }

    public void onVisibile() {
        setLibraryAdapter();
        presenter = new SavedCoursePresenter(this);
        initScrollListener();
        setPullToRfreshListener();
        getBookmarkList(true);
    }

    public void removeItem(String courseId) {

        // Scans for the first row whose id matches, skipping null placeholders, and removes only
        // that one row.
        if(courseDataList!=null&&courseDataList.size()>0) {
            for(int i=0;i<courseDataList.size();i++) {
                String courseIdFromList = courseDataList.get(i) != null ? courseDataList.get(i).getCourseId() : null;
                if(courseId.equals(courseIdFromList)) {
                    courseDataList.remove(i);
                    adapter.notifyItemRemoved(i);
                    if(courseDataList.isEmpty())
                        handleVisibilityOfNoData();
                    break;
                }
            }
        }
    }
}
