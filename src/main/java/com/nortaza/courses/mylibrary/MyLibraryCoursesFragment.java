/*
 * Shows the user's library courses as an endlessly scrolling list with pull-to-refresh. onVisibile
 * resets paging state, builds the adapter, presenter and listeners, then asks for page 1.
 * Scrolling near the end adds a null loading row and asks for the next page, while pulling down
 * asks for page 1 again. The presenter replies through showCourseContentFeed, which replaces or
 * extends the courseDataList the adapter reads, or through the error callbacks, which undo the
 * pending page. Views must be bound in onViewCreated before onVisibile runs.
 */
package com.nortaza.courses.mylibrary;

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

import com.nortaza.R;
import butterknife.ButterKnife;

import com.nortaza.bottomlayout.CourseDetailsFragment;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.network.responseModels.courses.CourseModel;
import com.nortaza.views.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MyLibraryCoursesFragment extends BaseFragment implements MyLibraryContract$View {
    @BindView(R.id.rv_my_library)
    RecyclerView rvMyLibrary;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private MyLibraryCoursesAdapter adapter;
    private List<CourseData> courseDataList;
    private MyLibraryContract$Presenter presenter;

    /**
     * The page most recently requested; it starts at 1 and is taken from the scroll listener on
     * each load-more.
     */
    private int currentPage = 1;
    private boolean isLoadMore = false;
    private String cloudfrontCookies;
    private boolean isPullToRefesh;
    private EndlessRecyclerOnScrollListener mScrollListener;
    /**
     * Set when a response reports no further page; from then on scroll-triggered loads are ignored
     * until a refresh or onVisibile.
     */
    private boolean allListLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_library_courses, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * A fresh list and adapter on every call, so courses from an earlier visit are discarded.
     */
    private void setLibraryAdapter() {
        courseDataList = new ArrayList<>();
        rvMyLibrary.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyLibraryCoursesAdapter(getActivity(), courseDataList, new MyLibraryCoursesAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click opens details using the cookies stored from the latest response, so it
                // depends on showCourseContentFeed having run.
                loadFragment(new CourseDetailsFragment(courseDataList.get(position), cloudfrontCookies), "MyLibCourseFragment");
            }
        });
        rvMyLibrary.setAdapter(adapter);
    }

    @Override
    public void showCourseContentFeed(CourseModel model, String cloudfrontCookies) {
        if (model != null) {
            swipeRefreshLayout.setRefreshing(false);
            List<CourseData> courseDataList = model.getCourseDataList();
            // Recorded before the list changes, so the scroll listener's guard sees the final
            // state before loading is re-enabled further down.
            allListLoaded = !model.isNextPage();

            //to clear existing list on pull to refresh, when new data arrived
            if (isPullToRefesh) {
                this.courseDataList.clear();
                isPullToRefesh = false;
            }

            // If the list ends with the loading row, this is a load-more reply: drop the row and
            // append. Otherwise this is a first or refreshed page, and the list is replaced.
            int size = this.courseDataList.size();
            if (size > 1 && this.courseDataList.get(this.courseDataList.size() - 1) == null) {
                this.courseDataList.remove(this.courseDataList.size() - 1);
                adapter.notifyItemRemoved(size);
            } else {
                this.courseDataList.clear();
            }

            this.cloudfrontCookies = cloudfrontCookies;
            // The local list from the model shadows the field, which is why the field is addressed
            // through this.
            this.courseDataList.addAll(courseDataList);
            adapter.notifyDataSetChanged();

            handleVisibilityOfNoData();
            // Re-enables the scroll listener, which otherwise would not ask for the next page.
            mScrollListener.setLoading(false);
        }
    }

    @Override
    public void showNoNetworkMessage() {
        super.showNoNetworkMessage();
        // The loading row's insert is still posted; this runs after it.
        rvMyLibrary.post(this::dropFailedPage);
    }

    @Override
    public void showUnknownError() {
        super.showUnknownError();
        dropFailedPage();
    }

    @Override
    public void onSessionTimeout() {
        super.onSessionTimeout();
        dropFailedPage();
    }

    /**
     * A page that did not arrive: the refresh spinner stops, the loading row goes, and the next
     * scroll asks for that page again.
     */
    private void dropFailedPage() {
        swipeRefreshLayout.setRefreshing(false);
        isPullToRefesh = false;
        // The loading row is only present when a load-more was pending, so first-page failures
        // leave the list untouched.
        int last = courseDataList.size() - 1;
        if (last >= 0 && courseDataList.get(last) == null) {
            courseDataList.remove(last);
            adapter.notifyItemRemoved(last);
        }
        // Page 1 has no earlier page to step back to; for any later page the listener is moved
        // back by one, for example from 3 to 2.
        if (currentPage > 1) {
            mScrollListener.setCurrent_page(currentPage - 1);
        }
        mScrollListener.setLoading(false);
    }

    private void handleVisibilityOfNoData() {
        if (courseDataList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void setPullToRfreshListener() {
        // SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Resets paging to page 1 on both this class and the listener, and marks the reply to
            // clear the list once it arrives, so the old rows stay on screen until then.
            swipeRefreshLayout.setRefreshing(true);
            currentPage = 1;
            isPullToRefesh = true;
            mScrollListener.setCurrent_page(1);
            getCourses(false);
        });
    }

    private void initScrollListener() {
        // onVisibile may run more than once, so the previous listener is removed to avoid two
        // listeners each loading pages.
        if (mScrollListener != null) {
            rvMyLibrary.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) rvMyLibrary.getLayoutManager()) {
            @Override
            public void onLoadMore(int current_page) {
                // Ignores scroll triggers after the last page, or while a refresh is in progress,
                // so the two requests do not overlap.
                if (allListLoaded || swipeRefreshLayout.isRefreshing())
                    return;
                currentPage = current_page;
                isLoadMore = true;
                loadMore();
            }
        };
        mScrollListener.setCurrent_page(1);
        rvMyLibrary.addOnScrollListener(mScrollListener);
    }

    private void loadMore() {
        getCourses(false);
    }

    private void getCourses(boolean isShowLoader) {
        // isLoadMore stays true after the first load-more until onVisibile resets it, so later
        // requests also add a null row; a refresh reply clears it along with the list.
        if (isLoadMore) {
            courseDataList.add(null);
            // The insert notice is posted rather than sent directly, because this can run inside a
            // scroll callback.
            rvMyLibrary.post(() -> adapter.notifyItemInserted(courseDataList.size() - 1));

        }
        // Every request asks for 50 courses per page.
        presenter.getCourseContentFeeds(currentPage, 50, isShowLoader);
    }

    /**
     * Order matters: the adapter sets the layout manager that initScrollListener casts, and the
     * presenter must exist before getCourses uses it.
     */
    public void onVisibile() {
        isLoadMore = false;
        isPullToRefesh = false;
        allListLoaded = false;
        currentPage = 1;
        setLibraryAdapter();
        presenter = new MyLibraryPresenter(MyLibraryCoursesFragment.this);
        initScrollListener();
        setPullToRfreshListener();
        getCourses(true);

    }
}
