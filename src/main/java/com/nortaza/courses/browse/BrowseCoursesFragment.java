/*
 * Shows a paged, searchable, sortable and tag-filtered list of courses, and drives the
 * subscription and trial prompts around it. onVisibile wires everything up: it builds the list and
 * adapter, creates the presenter, attaches the endless-scroll and pull-to-refresh listeners, and
 * requests page 1. Every fetch goes through getCourses to the presenter. The replies come back
 * through the BrowseCourseContract.View callbacks, such as showCourseContentFeed, showCourseTags,
 * and the bookmark and magic-link responses. The paging flags currentPage, isLoadMore,
 * allListLoaded and isPullToRefesh are shared between the request side and showCourseContentFeed;
 * search, sort, filter and refresh each clear isLoadMore and go back to page 1.
 */
package com.nortaza.courses.browse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.bottomlayout.CourseDetailsFragment;
import com.nortaza.bottomlayout.CuratorProfileFragment;
import com.nortaza.courses.browse.filter.CourseFilterDialog;
import com.nortaza.courses.browse.filter.CourseSortingDialog;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.manager.IBillingManager;
import com.nortaza.models.courses.FilterOptionModel;
import com.nortaza.models.premiumsongs.Data;
import com.nortaza.models.premiumsongs.DataResponse;
import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.network.responseModels.courses.CourseModel;
import com.nortaza.network.responseModels.courses.CourseTags;
import com.nortaza.premiumsongs.EmailVerifiyAlertDialog;
import com.nortaza.premiumsongs.GuestUserSubscriptionAlertDialog;
import com.nortaza.premiumsongs.NoSubscriptionAlertDialog;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.EndlessRecyclerOnScrollListener;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowseCoursesFragment extends BaseFragment implements BrowseCourseContract.View {
    @BindView(R.id.rv_course_browse)
    RecyclerView rvCourseBrowse;
    @BindView(R.id.img_filter)
    ImageView imgFilter;
    @BindView(R.id.img_sort)
    ImageView imgSort;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_tags)
    TextView tvtTags;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Banner whose visibility follows the billing manager in manageVisiblityOfSubscribe, and which
     * onMoved slides up as the list scrolls.
     */
    @BindView(R.id.layout_subscribe_now)
    LinearLayout layoutSubscribeNow;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.relative_layout)
    RelativeLayout layoutRecycleView;
    BrowseCoursesAdapter adapter;
    /**
     * Created in onVisibile; the request and click paths assume that call has already run.
     */
    BrowseCourseContract.Presenter presenter;
    /**
     * The same list object is handed to the adapter, so it is changed in place and each change is
     * followed by a notify call. During a load-more it ends with a null row added by getCourses.
     */
    private List<CourseData> courseDataList;
    /**
     * Header height captured once in initScrollListener; it caps how far scrollDist grows while
     * scrolling down.
     */
    private int height;
    private EndlessRecyclerOnScrollListener mScrollListener;
    /**
     * Kept so handleSearchAction can detach the previous watcher before adding a new one;
     * otherwise each onVisibile call would add one more debounced search.
     */
    private TextWatcher searchWatcher;

    /**
     * Null until the first tag fetch, then reused; the filter dialog's listener reads the
     * selection flags back from these models.
     */
    private List<FilterOptionModel> filterOptions;
    /**
     * JSON sort spec sent with every request, e.g. {"price":"asc"}; onVisibile sets it to the date
     * sort and applySorting replaces it.
     */
    private String sortBy;
    /**
     * Cookies from the latest feed reply, passed to CourseDetailsFragment when a row is opened.
     */
    private String cloudfrontCookies;

    /**
     * These three flags, with trail_redeemed and emailVerified, are read from shared preferences
     * in onViewCreated only.
     */
    boolean is_subscribe;
    boolean is_subscribe_active;
    boolean trailExpire;

    /**
     * The button's text, chosen in onViewCreated, also serves as the state that onClick reads to
     * pick an action.
     */
    @BindView(R.id.layout_subscribe_now1)
    LinearLayout layoutSubscribeNow1;
    @BindView(R.id.btn_subscribe)
    Button btnSubscribe;

    String userEmail;


    boolean trail_redeemed;
    boolean emailVerified;
    /**
     * Refreshed from the billing manager in manageVisiblityOfSubscribe.
     */
    boolean isSubscribed = false;

    String mQueryName = "";
    /**
     * Index chosen in CourseSortingDialog and mapped to a JSON spec by getSortByOption; onVisibile
     * resets it to 0.
     */
    private int currentSortIndex = 0;
    private int currentPage = 1;
    /**
     * True while a next page is being fetched: getCourses then appends a null row, and
     * showCourseContentFeed keeps the existing rows instead of clearing them.
     */
    private boolean isLoadMore = false;
    /**
     * Set when a reply reports no next page; onLoadMore then stops requesting.
     */
    private boolean allListLoaded = false;
    /**
     * Tag ids sent with each request; onVisibile seeds it with the given tag's id and the filter
     * dialog replaces it with the selected ids.
     */
    private List<String> filterTags = new ArrayList<>();
    /**
     * How far the header has slid; clipToolbarOffset keeps it between 0 and the header height.
     */
    private int scrollDist = 0;
    private boolean isVisible = true;
    /**
     * Set by pull-to-refresh so the next feed reply replaces the list; cleared once that reply is
     * handled.
     */
    private boolean isPullToRefesh;
    /**
     * Preselected tag: onVisibile adds its id to filterTags, and showCourseTags marks the matching
     * filter option as selected.
     */
    private CourseTags tag;
    /**
     * Passed through to the presenter with every feed request.
     */
    private boolean isComingForYouSection = false;

    public BrowseCoursesFragment() {
    }

    /**
     * onVisibile overwrites tag with its own argument, so the value kept here is replaced on the
     * first onVisibile call.
     */
    public BrowseCoursesFragment(CourseTags courseTags) {
        this.tag = courseTags;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browse_course, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The flags are read once per view creation, so later changes only reach the button when
        // the view is rebuilt.
        trail_redeemed = SharedPreferenceHelper.getTrailRedeemed(getActivity());
        trailExpire = SharedPreferenceHelper.getTrailExpire(getActivity());
        emailVerified = SharedPreferenceHelper.getEmailVerified(getActivity());
        userEmail = SharedPreferenceHelper.getUserEmail(getActivity());
        is_subscribe = SharedPreferenceHelper.getIsSubscribe(getActivity());
        is_subscribe_active = SharedPreferenceHelper.getUserActiveSubcriber(getActivity());

        // Cases as traced: a guest gets strSubscribeNow. An active subscriber gets the layout
        // hidden. A redeemed, unexpired trial hides it, while a redeemed, expired trial shows
        // strStartFreeTrail. A user not redeemed but with is_subscribe also gets
        // strStartFreeTrail. A user with neither gets strSubscribeNow.
        layoutSubscribeNow1.setVisibility(View.VISIBLE);
        if (SharedPreferenceHelper.isGuestUser(getActivity())) {
            btnSubscribe.setText(R.string.strSubscribeNow);
        } else {
            if (is_subscribe_active) {
                layoutSubscribeNow1.setVisibility(View.GONE);
            } else {
                if (is_subscribe || trail_redeemed) {
                    if (trail_redeemed) {
                        if (!trailExpire) {
                            layoutSubscribeNow1.setVisibility(View.GONE);
                        } else {
                            btnSubscribe.setText(R.string.strStartFreeTrail);
                        }
                    } else {
                        btnSubscribe.setText(R.string.strStartFreeTrail);
                    }
                } else {
                    btnSubscribe.setText(R.string.strSubscribeNow);
                }
            }
        }
    }

    /**
     * Builds a one-field JSON object and returns its text, so ("price", "asc") gives
     * {"price":"asc"}. If put throws, the exception is printed and the text of the empty object is
     * returned.
     */
    private String getSortingObject(String key, String value) {
        final JSONObject object = new JSONObject();
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private void setPullToRfreshListener() {
        // Resets paging to page 1 and sets isPullToRefesh so the reply replaces the list. The
        // scroll listener's own page counter is reset too, because onLoadMore takes its page
        // number from that counter.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            currentPage = 1;
            isLoadMore = false;
            allListLoaded = false;
            isPullToRefesh = true;
            mScrollListener.setCurrent_page(1);
            // With the watcher attached, clearing the text also runs afterTextChanged, which
            // schedules its own delayed request for the empty query.
            etSearch.setText("");
            stopPlayback();
            // Passes a null query, so getCourses records a query length of 0 in analytics.
            getCourses(null, false, currentPage);
        });
    }

    private void handleSearchAction() {
        if (searchWatcher != null) {
            etSearch.removeTextChangedListener(searchWatcher);
        }
        // Debounces input: each edit cancels the pending Timer and starts a new one, so only text
        // left unchanged for 500 ms is searched. For example, if "gu" becomes "guitar" within 300
        // ms, the first task is cancelled and only "guitar" is sent.
        searchWatcher = new TextWatcher() {
            private Timer timer = new Timer();
            private final long DELAY = 500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s.length() > 0) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.GONE);
                }
                // debounce: restart the search delay on every change
                timer.cancel();
                // A java.util.Timer cannot schedule again once cancelled, so every edit needs a
                // fresh one.
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // This runs on the Timer's own thread. Clearing isLoadMore first
                                // stops getCourses from adding a null row and makes the reply
                                // replace the list; a search always restarts at page 1.
                                isLoadMore = false;
                                mQueryName = s.toString();
                                getCourses(s.toString(), false, 1);
                            }
                        },
                        DELAY
                );
            }
        };
        etSearch.addTextChangedListener(searchWatcher);
    }

    /**
     * Sends one request for a page of 10 courses with the current tags, sort spec and section
     * flag; the reply arrives later in showCourseContentFeed. currentPage is updated only after
     * the call is made.
     */
    private void getCourses(String searchString, boolean isSortingApplied, int pageNo) {
        if (isLoadMore) {
            courseDataList.add(null);
            // The insert notification is posted to the RecyclerView's message queue instead of
            // being sent at once.
            rvCourseBrowse.post(() -> {
                adapter.notifyItemInserted(courseDataList.size() - 1);
            });
        }
        presenter.getCourseContentFeeds(isComingForYouSection, pageNo, 10, searchString, filterTags, null,
                null, isSortingApplied, sortBy);
        currentPage = pageNo;

        // A null query, which comes from the refresh path, is logged with length 0; any non-null
        // string, even an empty one, is logged with its own length.
        if (searchString != null) {
            Analytics.with(getActivity())
                    .track("search",
                            new Properties()
                                    .putValue("query_length", searchString.length())
                                    .putValue("query", searchString)
                                    .putValue("screen_name", "Song")
                    );
        } else {
            Analytics.with(getActivity())
                    .track("search",
                            new Properties()
                                    .putValue("query_length", 0)
                                    .putValue("query", searchString)
                                    .putValue("screen_name", "Song")
                    );
        }
    }

    /**
     * Creates a new list and adapter on every call. The click callbacks index courseDataList by
     * the position the adapter reports.
     */
    private void setCourseBrowseAdapter() {
        courseDataList = new ArrayList<>();
        rvCourseBrowse.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BrowseCoursesAdapter(getActivity(), getActivity().getSupportFragmentManager(), courseDataList,
                new BrowseCoursesAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Opens details for the tapped row, passing the cookies from the latest
                        // feed reply.
                        loadFragment(new CourseDetailsFragment(courseDataList.get(position), cloudfrontCookies), "BrowseCourseFragment");
                    }

                    @Override
                    public void onBookmarkClick(int position) {
                        // The bookmark flag is not changed here; the presenter's reply calls
                        // onBookmarkedSuccess or onBookmarkRemovedSuccess, and those update the
                        // row.
                        CourseData course = courseDataList.get(position);

                        String email = SharedPreferenceHelper.getUserEmail(getContext());
                        // A user whose stored email equals a fixed guest address gets the guest
                        // popup instead of a bookmark request.
                        if (!"guest@demo.example".equals(email)) {
                            SharedPreferenceHelper.setisCourseLoaded(true, getContext());
                            if (course.isBookmarked()) {
                                presenter.removeFromBookmarkList(course.getCourseId());
                            } else {
                                presenter.addCourseToBookMark(course.getCourseId());
                                // course_is_favorited is read before any reply arrives, so it
                                // still holds the value from before the click, which is false on
                                // this branch.
                                Analytics.with(getContext()).track("course_favorited",
                                        new Properties()
                                                .putValue("course_name", course.getCourseName())
                                                .putValue("course_id", course.getCourseId())
                                                .putValue("instructor_name", course.getCuratorName())
                                                .putValue("instructor_id", course.getCuratorId())
                                                .putValue("course_is_favorited", course.isBookmarked())
                                );
                            }
                            // This event sends the negated flag, which is the state the click asks
                            // for.
                            Analytics.with(getContext()).track("course_carousel_show_all",
                                    new Properties()
                                            .putValue("course_name", course.getCourseName())
                                            .putValue("course_id", course.getCourseId())
                                            .putValue("instructor_name", course.getCuratorName())
                                            .putValue("instructor_id", course.getCuratorId())
                                            .putValue("course_is_favorited", !course.isBookmarked())
                            );
                        } else {
                            ((BaseActivity) requireContext()).showGuestUserNewPopup();
                        }
                    }

                    @Override
                    public void onVideoPlayed(int playingPosition) {
                        // Only the child views currently laid out are visited. Each one has its
                        // pager indicator hidden, and every one except the holder at
                        // playingPosition goes through the adapter's detach handling.
                        int count = rvCourseBrowse.getChildCount();
                        for (int i = 0; i < count; i++) {
                            RecyclerView.ViewHolder holder = rvCourseBrowse.getChildViewHolder(rvCourseBrowse.getChildAt(i));
                            ((BrowseCoursesAdapter.ViewHolder) holder).pagerIndicator.setVisibility(View.GONE);
                            if (holder.getAdapterPosition() != playingPosition)
                                adapter.onViewDetachedFromWindow(holder);
                        }
                    }

                    @Override
                    public void onCuratorClick(int position) {
                        loadFragment(new CuratorProfileFragment(courseDataList.get(position).getCuratorId(), "Browse course"), "BrowseCouse");
                    }
                });
        rvCourseBrowse.setAdapter(adapter);
    }

    /**
     * The button text decides what the subscribe button does. For a signed-in user,
     * strStartFreeTrail requests a magic link and strSubscribeNow opens the no-subscription
     * dialog. For a guest, only strSubscribeNow reacts, opening the guest popup.
     */
    @OnClick({R.id.img_sort, R.id.img_filter, R.id.img_clear, R.id.btn_subscribe})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_subscribe:
                if (!SharedPreferenceHelper.isGuestUser(getActivity())) {
                    if (btnSubscribe.getText().equals(getString(R.string.strStartFreeTrail))) {
                        presenter.generateMagicLinkForLoggedInUser();
                    }
                    if (btnSubscribe.getText().equals(getString(R.string.strSubscribeNow))) {
                        loggedInNeverSubscribe();
                    }
                } else {
                    if (btnSubscribe.getText().equals(getString(R.string.strSubscribeNow))) {
                        showGuestUserPopup();
                    }
                }
                break;
            case R.id.imgFilter:
                // Tags are fetched only while filterOptions is null. showCourseTags then builds
                // and caches the options and opens the dialog, so later taps open it directly.
                if (filterOptions == null) {
                    presenter.getCourseTags();
                } else {
                    showFilterDialog();
                }
                break;
            case R.id.imgSort:
                showSortingDialog();
                break;
            case R.id.imgClear:
                // Clearing the text also fires the watcher, which hides the clear icon and
                // schedules a search for the empty query.
                etSearch.setText("");
                CommonUtilities.hideKeyboard(getActivity(), etSearch);
                imgClear.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void showGuestUserPopup() {
        GuestUserSubscriptionAlertDialog dialog = new GuestUserSubscriptionAlertDialog(getContext(),
                new GuestUserSubscriptionAlertDialog.DialogClickListener() {
                    @Override
                    public void onClickGuestSubscribeNow(String email, Dialog dialog) {
                        // A null, empty or malformed address only shows a toast and leaves the
                        // dialog open. A valid one is sent to the presenter, and its answer
                        // arrives in showResponseEmailRegistredOrNot.
                        if (email == null || email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            Toast.makeText(getContext(), "Email must be a valid", Toast.LENGTH_SHORT).show();
                        } else {
                            presenter.getIsEmailRegisterOrNot(email);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onClickSignIn() {
                        performLogoutAndGoLogin();
                    }

                    @Override
                    public void onClickURL(String urlName) {
                        // One specific link name opens the terms page; any other name opens the
                        // privacy policy page.
                        if (urlName.equals("tcmacmini29")) {
                            Intent intentt = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lessons.example/terms-and-conditions"));
                            startActivityForResult(intentt, 111);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lessons.example/privacy-policy/"));
                            startActivityForResult(intent, 111);
                        }
                    }
                });

        // The dialog is added through a transaction on the back stack, so pressing Back pops it.
        getActivity().getSupportFragmentManager().beginTransaction().add(dialog, "GuestUserDialog").addToBackStack(null).commit();
    }

    @Override
    public void showResponseEmailRegistredOrNot(String email, Data data) {
        // An unregistered email requests a magic link with an empty status; a registered one only
        // gets a toast.
        boolean isRegistered = Boolean.valueOf(data.isEmailRegistered());
        if (!isRegistered) {
            presenter.generateMagicLink(email, "");
        } else {
            Toast.makeText(getActivity(), "Email already exists", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void responseGenerateMagicLinkGuestUser(String email, String name, String status) {
        // There are three outcomes by status. An empty string shows the verify-your-email alert,
        // whose OK logs out and goes to login with the email. "no", in any letter case, does
        // nothing. Any other value either confirms the trial, when the stored email is verified,
        // or shows the verification dialog, which requests a link again with status "no".
        if (status.equalsIgnoreCase("")) {
            String strMessage = "We sent you a verification email to " + email +
                    " You'll need to click the link to complete the process.";
            DialogInterface.OnClickListener callBack = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    performLogoutAndGoLogin(email);
                }
            };
            ((BaseActivity) getActivity()).showAlertDialogWithOkDoActive("You're In! Make sure to verify your email.", strMessage, callBack);
        } else if (!status.equalsIgnoreCase("no")) {
            // emailVerified comes from the preference read in onViewCreated, not from this reply.
            if (emailVerified) {
                Analytics.with(getContext()).track("trial_redeemed", new Properties()
                        .putValue("screen_name", "Course Details"));
                DialogInterface.OnClickListener callBack = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                };
                ((BaseActivity) getActivity()).showAlertDialogWithOkDoActive("", "You're in! Enjoy the free trial!", callBack);
            } else {
                new EmailVerifiyAlertDialog(email, getContext(), new EmailVerifiyAlertDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        presenter.generateMagicLink(email, "no");
                    }
                }).show();
            }
        }
    }

    /**
     * Offers the trial to a signed-in user. Accepting requests a magic link for the stored email
     * with status "yes"; the link name "tc" opens the terms page and any other name the privacy
     * policy.
     */
    public void loggedInNeverSubscribe() {
        NoSubscriptionAlertDialog dialog = new NoSubscriptionAlertDialog(getContext(),
                new NoSubscriptionAlertDialog.DialogClickListener() {
                    @Override
                    public void onClickGetYourFreeTrail() {
                        presenter.generateMagicLink(userEmail, "yes");
                    }

                    @Override
                    public void onClickURL(String urlName) {
                        if (urlName.equals("tc")) {
                            Intent intentt = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lessons.example/terms-and-conditions"));
                            startActivityForResult(intentt, 111);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lessons.example/privacy-policy/"));
                            startActivityForResult(intent, 111);
                        }
                    }
                });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void responseGenerateMagicLink(DataResponse data) {
        // Opens the returned magic URL in an external app through ACTION_VIEW with request code
        // 111; onActivityResult only calls the superclass.
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getMagicUrl())), 111);
    }

    @Override
    public void responseToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    private void showSortingDialog() {
        // The dialog starts at the current index; a pick stores the new index and reloads from
        // page 1.
        CourseSortingDialog dialog = new CourseSortingDialog(getActivity(), currentSortIndex, currentSortIndex -> {
            this.currentSortIndex = currentSortIndex;
            applySorting();
        });
        dialog.show();
    }

    /**
     * Keeps the search text and filter tags, resets paging, and rebuilds sortBy before requesting
     * page 1 with sorting flagged.
     */
    private void applySorting() {
        isLoadMore = false;
        currentPage = 1;
        mScrollListener.setCurrent_page(1);
        sortBy = getSortByOption();
        getCourses(etSearch.getText().toString().trim(), true, 1);
    }

    private String getSortByOption() {
        // 0 maps to {"date":"true"}, 1 to {"price":"asc"} and 2 to {"price":"desc"}; any other
        // index falls back to the date sort.
        switch (currentSortIndex) {
            case 0:
                return getSortingObject("date", "true");
            case 1:
                return getSortingObject("price", "asc");
            case 2:
                return getSortingObject("price", "desc");
        }
        return getSortingObject("date", "true");
    }

    private void showFilterDialog() {
        CourseFilterDialog dialog = new CourseFilterDialog(getActivity(), filterOptions);
        // Reads the selection flags back from filterOptions, turning them into titles for the
        // summary label and ids for the request, then reloads from page 1.
        dialog.setListener(() -> {
            List<String> filtersToShow = getSelectedItems(filterOptions);
            filterTags = getTagIds();
            currentPage = 1;
            isLoadMore = false;
            mScrollListener.setCurrent_page(1);
            getCourses(etSearch.getText().toString().trim(), true, currentPage);

            // With "Blues" and "Jazz" selected, the label reads "Blues, Jazz"; with nothing
            // selected it is hidden.
            if (filtersToShow.size() > 0) {
                tvtTags.setVisibility(View.VISIBLE);
                tvtTags.setText(TextUtils.join(", ", filtersToShow));
            } else {
                tvtTags.setVisibility(View.GONE);
            }

        });
        dialog.show();
    }

    /**
     * Same walk as getSelectedItems, but it collects ids from the filterOptions field; the order
     * follows the option list.
     */
    private List<String> getTagIds() {
        List<String> tagIds = new ArrayList<>();
        for (FilterOptionModel filterOption : filterOptions) {
            if (filterOption.isSelected()) {
                tagIds.add(filterOption.getId());
            }
        }
        return tagIds;
    }

    private List<String> getSelectedItems(List<FilterOptionModel> filterOptions) {
        List<String> selectedItems = new ArrayList<>();
        for (FilterOptionModel option : filterOptions) {
            if (option.isSelected()) {
                selectedItems.add(option.getTitle());
            }
        }
        return selectedItems;
    }

    /**
     * Every tag starts unselected; showCourseTags then marks the preselected one.
     */
    private List<FilterOptionModel> getFilterOptions(List<CourseTags> tags) {
        List<FilterOptionModel> options = new ArrayList<>();
        for (CourseTags tag : tags) {
            options.add(new FilterOptionModel(tag.getName(), tag.getId(), false));
        }
        return options;
    }

    /**
     * Handles every feed reply. A reply that arrives before onVisibile has created the list is
     * dropped.
     */
    @Override
    public void showCourseContentFeed(CourseModel courseModel, String cloudFrontCookies) {
        if (courseDataList == null)
            return;
        swipeRefreshLayout.setRefreshing(false);
        List<CourseData> courseData = courseModel.getCourseDataList();
        allListLoaded = !courseModel.isNextPage();
        if (isPullToRefesh) {
            courseDataList.clear();
            isPullToRefesh = false;
        }
        // A fresh request from search, sort, filter, refresh or the first load replaces the rows;
        // a load-more keeps them.
        if (!isLoadMore) {
            courseDataList.clear();
        }

        // On a load-more the list ends with the null row added in getCourses. For example, 10 rows
        // plus that row give size 11: index 10 is removed, and page 2's 10 rows bring the list to
        // 20. If the last row isn't null, or the list holds fewer than two rows, the list is
        // cleared, so the reply replaces it instead of appending.
        int previousDataLength = courseDataList.size();
        if (previousDataLength > 1 && courseDataList.get(previousDataLength - 1) == null) {
            courseDataList.remove(previousDataLength - 1);
            adapter.notifyItemRemoved(previousDataLength);
        } else {
            courseDataList.clear();
        }
        courseDataList.addAll(courseData);
        // The cookies from this reply replace older ones for both the adapter and
        // CourseDetailsFragment.
        this.cloudfrontCookies = cloudFrontCookies;
        adapter.setCloudFrontCookies(cloudFrontCookies);
        adapter.notifyDataSetChanged();
        handleVisibilityOfNoData();
        // Lets the scroll listener fire onLoadMore again. isLoadMore itself is left as it is; the
        // search, sort, filter, refresh and onVisibile paths clear it.
        mScrollListener.setLoading(false);
    }

    private void handleVisibilityOfNoData() {
        // The "no data" text shows only when the list ends up empty after a reply.
        if (courseDataList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void initScrollListener() {
        // Replaces any earlier listener so that repeated onVisibile calls don't stack listeners.
        // The cast relies on setCourseBrowseAdapter having already set a LinearLayoutManager.
        height = layoutSubscribeNow.getHeight();
        if (mScrollListener != null) {
            rvCourseBrowse.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new EndlessRecyclerOnScrollListener(((LinearLayoutManager) rvCourseBrowse.getLayoutManager())) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Order: clamp scrollDist, translate the banner by it, then add dy, so the
                // translation lags one event behind. With a height of 120, scrollDist 100 and dy
                // 40 translate by -100 and leave 140, which the next event clamps to 120 first.
                clipToolbarOffset();
                BrowseCoursesFragment.this.onMoved(scrollDist);
                // scrollDist only grows while below the captured height, and only shrinks while
                // above 0.
                if ((scrollDist < height && dy > 0) || (scrollDist > 0 && dy < 0)) {
                    scrollDist += dy;
                }
            }

            @Override
            public void onLoadMore(int current_page) {
                // Ignored once the last page is in or while a pull-to-refresh is running.
                // Otherwise the listener's page number becomes currentPage and loadMore sends it.
                if (!allListLoaded && !swipeRefreshLayout.isRefreshing()) {
                    currentPage = current_page;
                    isLoadMore = true;
                    loadMore();
                }
            }
        };
        mScrollListener.setCurrent_page(1);
        rvCourseBrowse.addOnScrollListener(mScrollListener);
    }


    private void onMoved(int distance) {
        // A negative translation slides the banner up by the distance scrolled.
        layoutSubscribeNow.setTranslationY(-distance);
    }

    private void clipToolbarOffset() {
        // Uses the live banner height, while height is captured when the listener is built.
        if (scrollDist > layoutSubscribeNow.getHeight()) {
            scrollDist = layoutSubscribeNow.getHeight();
        } else if (scrollDist < 0) {
            scrollDist = 0;
        }
    }

    private void loadMore() {
        // Reuses the trimmed search text so the next page matches the current query; tags and
        // sortBy come from the fields.
        getCourses(etSearch.getText().toString().trim(), false, currentPage);
    }


    @Override
    public void onBookmarkedSuccess(String courseId) {
        setBookmarked(courseId, true);
    }

    /** The reply names the course, so the row updated is that course's even if the list changed. */
    private void setBookmarked(String courseId, boolean bookmarked) {
        for (int i = 0; i < courseDataList.size(); i++) {
            CourseData data = courseDataList.get(i);
            if (data != null && courseId.equals(data.getCourseId())) {
                data.setBookmarked(bookmarked);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void showCourseTags(List<CourseTags> tags) {
        // Builds and caches the options, preselects the one whose id matches tag, then opens the
        // dialog.
        filterOptions = getFilterOptions(tags);
        for (FilterOptionModel model : filterOptions) {
            if (tag != null && tag.getId().equals(model.getId())) {
                model.setSelected(true);
            }
        }
        showFilterDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        manageVisiblityOfSubscribe();

    }

    private void manageVisiblityOfSubscribe() {
        // Driven by the billing manager rather than by the preference flags used for
        // layoutSubscribeNow1; runs on every resume and in onVisibile.
        isSubscribed = IBillingManager.getInstance(getContext()).isUserSubscribed();
        Log.e("isSubscribed.....", String.valueOf(isSubscribed));
        if (isSubscribed) {
            layoutSubscribeNow.setVisibility(View.GONE);
        } else {
            layoutSubscribeNow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBookmarkRemovedSuccess(String courseId) {
        setBookmarked(courseId, false);
    }

    public void stopPlayback() {
        // Detaches the adapter from the RecyclerView, then hides the pager indicator of each
        // visible holder and runs the adapter's detach handling for it. It also calls the
        // superclass onPause directly.
        adapter.onDetachedFromRecyclerView(rvCourseBrowse);
        int count = rvCourseBrowse.getChildCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = rvCourseBrowse.getChildViewHolder(rvCourseBrowse.getChildAt(i));
            ((BrowseCoursesAdapter.ViewHolder) holder).pagerIndicator.setVisibility(View.GONE);
            adapter.onViewDetachedFromWindow(holder);
        }
        super.onPause();
    }

    /**
     * Re-initialises the screen for a tag and section, and must run after the view is bound. The
     * order matters: the adapter sets the layout manager that initScrollListener casts, and the
     * presenter must exist before getCourses. The sort goes back to date, but the current search
     * text is kept and sent with the first request.
     */
    public void onVisibile(CourseTags courseTags, boolean isComingForYouSection) {
        // filterTags is reduced to the given tag's id, or left empty when the tag is null.
        filterTags.clear();
        this.tag = courseTags;
        this.isComingForYouSection = isComingForYouSection;
        if (tag != null) {
            filterTags.add(tag.getId());
        }
        isLoadMore = false;
        isPullToRefesh = false;
        allListLoaded = false;
        currentSortIndex = 0;
        handleSearchAction();
        setCourseBrowseAdapter();
        presenter = new BrowseCoursePresenter(this);
        initScrollListener();
        sortBy = getSortingObject("date", "true");
        setPullToRfreshListener();
        currentPage = 1;
        getCourses(etSearch.getText().toString().trim(), true, currentPage);
        manageVisiblityOfSubscribe();
    }

    /**
     * Flips the bookmark of the first row with the given id, skipping the null row. Unlike
     * setBookmarked it toggles instead of setting, so two calls restore the original state; it
     * does nothing when the list is null or empty.
     */
    public void updateItem(String courseId) {
        if (courseDataList != null && courseDataList.size() > 0) {
            for (int i = 0; i < courseDataList.size(); i++) {
                CourseData data = courseDataList.get(i);
                if (data != null && courseId.equals(data.getCourseId())) {
                    data.setBookmarked(!data.isBookmarked());
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
