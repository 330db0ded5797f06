/*
 * Keeps the loaded notifications in one list that the adapter draws, while the presenter fetches
 * pages and reports back through the contract callbacks. Paging state lives in a few flags:
 * isLoadMore marks a next-page request, isPullToRefesh a refresh, allListLoaded stops further
 * requests, and currentPage is the page asked for. The scroll listener and the refresh gesture
 * both go through getNotifcations, and showCourseNotifications or the error callbacks settle the
 * flags afterwards.
 */
package com.nortaza.courses.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.network.responseModels.courses.CourseNotification;
import com.nortaza.network.responseModels.courses.CourseNotificationsResponse;
import com.nortaza.utils.SingletonUitl;
import com.nortaza.views.EndlessRecyclerOnScrollListener;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification inbox as a screen of its own (the bell in the toolbars, and a "general" push).
 * It does what CourseNotificationFragment does: pages of 10 with a null loading row at the end,
 * pull to refresh from page 1, and a tap on an unread row marks it read and lowers the badge count;
 * every tap opens the details. Back closes the screen.
 */
public class CourseNotificationAcitivity extends BaseActivity implements CourseNotificationContract.View {
    private CourseNotificationContract.Presenter presenter;
    private final List<CourseNotification> courseNotificationList = new ArrayList<>();
    private CoursesNotificationAdapter adapter;
    private EndlessRecyclerOnScrollListener mScrollListener;
    private RecyclerView rvNotification;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvNoData;
    private ProgressBar progressBar;
    /**
     * The page last requested; the scroll listener supplies further page numbers and a refresh
     * sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * True from a scroll-triggered request until its page arrives or fails; while it is true the
     * list ends with a null loading row.
     */
    private boolean isLoadMore;
    private boolean allListLoaded;
    private boolean isPullToRefesh;
    /**
     * Index of the row last tapped while unread, used again when the server confirms the read
     * mark.
     */
    private int readMarkPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_notification);
        rvNotification = findViewById(R.id.rv_notification);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        tvNoData = findViewById(R.id.tv_no_data);
        progressBar = findViewById(R.id.progress_bar);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.notification));
        tvNoData.setText(getString(R.string.noDataNotification));
        findViewById(R.id.back_arrow).setOnClickListener(v -> finish());
        presenter = new CourseNotificationPresenter(this, "from_activity");

        rvNotification.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CoursesNotificationAdapter(this, courseNotificationList, this::onNotificationClick);
        rvNotification.setAdapter(adapter);
        // No more pages are requested once the server says there is no next page.
        mScrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) rvNotification.getLayoutManager()) {
            @Override
            public void onLoadMore(int current_page) {
                if (!allListLoaded) {
                    currentPage = current_page;
                    isLoadMore = true;
                    getNotifcations(true);
                }
            }
        };
        rvNotification.addOnScrollListener(mScrollListener);
        // The scroll listener is reset to page 1 as well, so paging starts over after the fresh
        // first page; passing false keeps the full-screen loader away while the swipe spinner
        // shows.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            isPullToRefesh = true;
            mScrollListener.setCurrent_page(1);
            getNotifcations(false);
        });
        getNotifcations(true);
    }

    /**
     * Marks the row read and lowers the shared badge count before the server answers, so the
     * screen changes at once; the count never goes below 0.
     */
    private void onNotificationClick(int position) {
        CourseNotification notification = courseNotificationList.get(position);
        if (!notification.isRead()) {
            readMarkPosition = position;
            notification.setRead(true);
            adapter.notifyItemChanged(position);
            int currentCount = SingletonUitl.getInstance().getNotificationCount();
            if (currentCount > 0) SingletonUitl.getInstance().setNotificationCount(currentCount - 1);
            // If this server call fails, the row stays marked read here.
            presenter.markReadNotification(notification.getNotificationId());
            Analytics.with(this).track("app_notification_open", new Properties());
        }
        new CourseNotificationDetailsDialog(this, notification.getTitle(), notification.getDescription(), notification.getDateTime()).show();
    }

    private void getNotifcations(boolean showLoader) {
        progressBar.setVisibility(View.VISIBLE);
        if (isLoadMore) {
            courseNotificationList.add(null);
            // The insert is posted because this can run inside the scroll callback, where
            // RecyclerView does not accept adapter changes. Example: with 10 rows the null becomes
            // row 10.
            rvNotification.post(() -> adapter.notifyItemInserted(courseNotificationList.size() - 1));
        }
        presenter.getCourseNotifications(currentPage, 10, showLoader);
    }

    @Override
    public void showCourseNotifications(CourseNotificationsResponse courseNotificationsResponse) {
        // A body with no model changes nothing, so any loading row stays in place.
        if (courseNotificationsResponse.getCourseNotificationModel() == null) return;
        swipeRefreshLayout.setRefreshing(false);
        allListLoaded = !courseNotificationsResponse.getCourseNotificationModel().isNextPage();
        // A refresh or a first page replaces the list; a further page replaces the loading row.
        if (isPullToRefesh || !isLoadMore) {
            courseNotificationList.clear();
            isPullToRefesh = false;
        } else if (!courseNotificationList.isEmpty() && courseNotificationList.get(courseNotificationList.size() - 1) == null) {
            courseNotificationList.remove(courseNotificationList.size() - 1);
        }
        // Cleared before the new rows go in, so the next scroll starts a fresh request. Example:
        // 10 rows and a loading row, plus a page of 10, leave 20 rows.
        isLoadMore = false;
        courseNotificationList.addAll(courseNotificationsResponse.getCourseNotificationModel().getNotifications());
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        tvNoData.setVisibility(courseNotificationList.isEmpty() ? View.VISIBLE : View.GONE);
        // Lets the scroll listener ask for another page.
        mScrollListener.setLoading(false);
    }

    /** Also ends the list's own spinners, so a failed load does not leave them turning. */
    @Override
    public void hideLoader() {
        super.hideLoader();
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNoNetworkMessage() {
        super.showNoNetworkMessage();
        // The loading row's insert is still posted; this runs after it.
        rvNotification.post(this::dropFailedPage);
    }

    @Override
    public void showUnknownError() {
        super.showUnknownError();
        dropFailedPage();
    }

    /** A next page that did not arrive: its loading row goes and the next scroll asks for it again. */
    private void dropFailedPage() {
        progressBar.setVisibility(View.GONE);
        int last = courseNotificationList.size() - 1;
        if (isLoadMore && last >= 0 && courseNotificationList.get(last) == null) {
            courseNotificationList.remove(last);
            adapter.notifyItemRemoved(last);
            isLoadMore = false;
            // Moves the listener back one page so the same page is requested again; a failed page
            // 3, for example, leaves it at 2.
            mScrollListener.setCurrent_page(currentPage - 1);
            mScrollListener.setLoading(false);
        }
    }

    @Override
    public void onReadMarkSuccess() {
        // Sets the flag again at the index saved by the tap; the row is already read from the
        // click, so this only redraws it.
        courseNotificationList.get(readMarkPosition).setRead(true);
        adapter.notifyItemChanged(readMarkPosition);
    }
}
