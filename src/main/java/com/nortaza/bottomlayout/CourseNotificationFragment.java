/*
 * Shows the user's course notifications as a paged list, asking the presenter for ten at a time
 * and receiving them through the CourseNotificationContract.View callbacks. Scrolling near the end
 * makes the scroll listener request the next page. getNotifcations then adds a null row as a
 * loading placeholder, and showCourseNotifications replaces that row with the page.
 * Pull-to-refresh resets paging to page 1 and replaces the list. Tapping an unread row marks it
 * read locally and through the presenter and lowers the shared unread count; every tap opens a
 * details dialog.
 */
package com.nortaza.bottomlayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.courses.notification.CourseNotificationContract;
import com.nortaza.courses.notification.CourseNotificationDetailsDialog;
import com.nortaza.courses.notification.CourseNotificationPresenter;
import com.nortaza.courses.notification.CoursesNotificationAdapter;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.network.responseModels.courses.CourseNotification;
import com.nortaza.network.responseModels.courses.CourseNotificationsResponse;
import com.nortaza.utils.SingletonUitl;
import com.nortaza.views.EndlessRecyclerOnScrollListener;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;

public class CourseNotificationFragment extends BaseFragment implements CourseNotificationContract.View {

  private CourseNotificationContract.Presenter presenter;
  /**
   * Shared with the adapter by reference, so it is changed in place and each change is followed by
   * an adapter notify call; a null entry is the loading row.
   */
  private List<CourseNotification> courseNotificationList;
  private int currentPage = 1;
  /**
   * Once onLoadMore sets this, it stays true until dropFailedPage clears it, and while it is true
   * each getNotifcations call adds a loading row.
   */
  private boolean isLoadMore = false;
  /**
   * True when the last response said there is no next page; onLoadMore then requests nothing.
   */
  private boolean allListLoaded = false;
  private CoursesNotificationAdapter adapter;
  /**
   * Row last tapped while unread, kept so onReadMarkSuccess updates that same row when the
   * presenter answers.
   */
  private int readMarkPosition;
  private EndlessRecyclerOnScrollListener mScrollListener;
  @BindView(R.id.rv_notification)
  RecyclerView rvNotification;
  @BindView(R.id.img_notifcation)
  ImageView imgNotifcation;
  @BindView(R.id.setting)
  ImageView imageViewSetting;
  @BindView(R.id.title)
  TextView tvTitle;
  /**
   * Set by pull-to-refresh so that the next response empties the list before adding its page.
   */
  private boolean isPullToRefesh;
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.tv_no_data)
  TextView tvNoData;
  @BindView(R.id.back_arrow)
  AppCompatImageView backArrow;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_courses_notifications, container, false);
    ButterKnife.bind(this, rootView);
    fragmentBackPress(rootView);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    presenter = new CourseNotificationPresenter(this, "from_frag");
    // The adapter must exist before initScrollListener casts the layout manager it set, and the
    // first request comes last because its response uses both the adapter and mScrollListener.
    setupToolbar();
    setNotificationListAdapter();
    initScrollListener();
    setPullToRfreshListener();
    getNotifcations(true);
  }

  private void setNotificationListAdapter() {
    courseNotificationList = new ArrayList<>();
    rvNotification.setLayoutManager(new LinearLayoutManager(getContext()));
    // Only an unread row is marked read, and the shared count drops only while it is above zero,
    // so it never goes negative.
    adapter = new CoursesNotificationAdapter(getContext(), courseNotificationList, readMarkPosition -> {
      if (!courseNotificationList.get(readMarkPosition).isRead()) {
        this.readMarkPosition = readMarkPosition;
        courseNotificationList.get(readMarkPosition).setRead(true);
        adapter.notifyItemChanged(this.readMarkPosition);
        int currentCount = SingletonUitl.getInstance().getNotificationCount();
        if (currentCount > 0) {
          currentCount--;
          SingletonUitl.getInstance().setNotificationCount(currentCount);
        }
        markReadNotification(courseNotificationList.get(this.readMarkPosition).getNotificationId());
        Analytics.with(getContext()).track("app_notification_open", new Properties());
      }
      showNotifcationDetails(courseNotificationList.get(readMarkPosition).getTitle(), courseNotificationList.get(readMarkPosition).getDescription(), courseNotificationList.get(readMarkPosition).getDateTime());
    });
    rvNotification.setAdapter(adapter);
  }

  private void showNotifcationDetails(String title, String description, String date) {
    CourseNotificationDetailsDialog dialog = new CourseNotificationDetailsDialog(getContext(), title, description, date);
    dialog.show();
  }

  private void setupToolbar() {
    imgNotifcation.setVisibility(View.INVISIBLE);
    imageViewSetting.setVisibility(View.INVISIBLE);
    tvTitle.setText(getString(R.string.notification));
    // This replaces the click listener the binding put on the back arrow in onCreateView, so the
    // back arrow opens the profile screen and only the title still reaches the empty onBack.
    backArrow.setOnClickListener(v -> {
      loadFragment(new UserProfileNewFragment(), "userprofile");
    });
  }

  @OnClick({R.id.title, R.id.back_arrow})
  public void onBack() {
  }

  @Override
  public void showCourseNotifications(CourseNotificationsResponse courseNotificationsResponse) {
    // A response without a model changes nothing, so the refresh indicator and progress bar stay
    // as they are.
    if (courseNotificationsResponse.getCourseNotificationModel() != null) {
      swipeRefreshLayout.setRefreshing(false);
      List<CourseNotification> courseNotifications = courseNotificationsResponse.getCourseNotificationModel().getNotifications();
      allListLoaded = !courseNotificationsResponse.getCourseNotificationModel().isNextPage();
      if (isPullToRefesh) {
        courseNotificationList.clear();
        isPullToRefesh = false;
      }
      //remove progress bar
      int size = this.courseNotificationList.size();
      // The list keeps its items and gets the page appended only when it ends in the null loading
      // row. For example, 10 rows plus that row (size 11) lose index 10 and gain 10 more, giving
      // 20. In every other case the list is emptied first.
      if (size > 1) {
        if (this.courseNotificationList.get(size - 1) == null) {
          this.courseNotificationList.remove(size - 1);
          adapter.notifyItemRemoved(size);
        } else {
          this.courseNotificationList.clear();
        }
      } else {
        this.courseNotificationList.clear();
      }
      this.courseNotificationList.addAll(courseNotifications);
      adapter.notifyDataSetChanged();
      handleVisibilityOfNoData();
      // Lets the scroll listener fire onLoadMore again.
      mScrollListener.setLoading(false);
    }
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
    // Acts only for a page after the first whose loading row is still last, so a failed first load
    // or refresh leaves the list alone; if page 3 fails, the row goes and the listener's page is
    // set to 2.
    if (isLoadMore && currentPage > 1 && last >= 0 && courseNotificationList.get(last) == null) {
      courseNotificationList.remove(last);
      adapter.notifyItemRemoved(last);
      isLoadMore = false;
      mScrollListener.setCurrent_page(currentPage - 1);
      mScrollListener.setLoading(false);
    }
  }

  @Override
  public void onReadMarkSuccess() {
    courseNotificationList.get(readMarkPosition).setRead(true);
    adapter.notifyItemChanged(readMarkPosition);
  }

  private void handleVisibilityOfNoData() {
    progressBar.setVisibility(View.GONE);
    if (courseNotificationList.size() > 0) {
      tvNoData.setVisibility(View.GONE);
    } else {
      tvNoData.setVisibility(View.VISIBLE);
      tvNoData.setText(getString(R.string.noDataNotification));
    }
  }

  private void setPullToRfreshListener() {
    swipeRefreshLayout.setOnRefreshListener(() -> {
      swipeRefreshLayout.setRefreshing(true);
      // Resets both this fragment's page and the listener's to 1, and passes false for showLoader
      // where the first load and later pages pass true.
      currentPage = 1;
      isPullToRefesh = true;
      mScrollListener.setCurrent_page(1);
      getNotifcations(false);
    });
  }

  private void initScrollListener() {
    mScrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) rvNotification.getLayoutManager()) {
      @Override
      public void onLoadMore(int current_page) {
        if (!allListLoaded) {
          currentPage = current_page;
          isLoadMore = true;
          loadMore();
        }
      }
    };
    rvNotification.addOnScrollListener(mScrollListener);
  }

  private void loadMore() {
    getNotifcations(true);
  }

  private void getNotifcations(boolean showLoader) {
    progressBar.setVisibility(View.VISIBLE);
    if (isLoadMore) {
      // The row is added at once, but its insert notification is posted because this can run
      // inside a scroll callback, where RecyclerView rejects adapter changes.
      courseNotificationList.add(null);
      rvNotification.post(() -> adapter.notifyItemInserted(courseNotificationList.size() - 1));
    }
    presenter.getCourseNotifications(currentPage, 10, showLoader);
  }

  public void markReadNotification(String notificationId) {
    presenter.markReadNotification(notificationId);
  }

}
