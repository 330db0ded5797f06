/*
 * Runs the screen that shows one course: a pager of preview videos, the header facts, the chapter
 * and lesson list, two reviews, and the buy and subscribe actions. The course row comes in through
 * the constructor, and onViewCreated makes a CourseDetailsPresenter with this fragment as its view
 * and asks it for the course details. The presenter answers through the view callbacks.
 * showCourseDetails stores courseDetails, asks for reviews and rebuilds the chapter list. Lesson
 * clicks pass through startPlayerActivity, startLessonPlayer and StartLessionPlayerActivity to
 * LessonPlayerActivity, whose returned lessons come back in onActivityResult. A purchase runs from
 * getSubscriptionDetail through the ProductDetailListener callbacks to callTransactionAPI, which
 * refreshes the details.
 */
package com.nortaza.bottomlayout;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LED.blelib.LEDBLELib;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.nortaza.R;
import com.nortaza.activities.SettingsNewActivity;
import com.nortaza.courses.CourseRatingDialog;
import com.nortaza.courses.CourseVideoPagerAdapter;
import com.nortaza.courses.CoursesActivity;
import com.nortaza.courses.coursesreviews.CourseReviewActivity;
import com.nortaza.courses.details.AdditionalResourcesDialog;
import com.nortaza.courses.details.ChapterListAdapter;
import com.nortaza.courses.details.CourseDetailsContract$Presenter;
import com.nortaza.courses.details.CourseDetailsContract$View;
import com.nortaza.courses.details.CourseDetailsPresenter;
import com.nortaza.courses.details.ReviewFeedbackAdapter;
import com.nortaza.courses.lessonplayer.LessonPlayerActivity;
import com.nortaza.courses.notification.CourseNotificationAcitivity;
import com.nortaza.courses.videofragment.VideoViewerFragment;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.fragments.UserDetailApiCallListener;
import com.nortaza.inapp.ProductDetailListener;
import com.nortaza.manager.IBillingManager;
import com.nortaza.models.premiumsongs.Data;
import com.nortaza.models.premiumsongs.DataResponse;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.courses.AdditionalResource;
import com.nortaza.network.responseModels.courses.Chapter;
import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.network.responseModels.courses.CourseDetailsData;
import com.nortaza.network.responseModels.courses.CourseReview;
import com.nortaza.network.responseModels.courses.CourseReviewModel;
import com.nortaza.network.responseModels.courses.Lesson;
import com.nortaza.network.responseModels.courses.PreviewVideo;
import com.nortaza.network.responseModels.courses.UserReviewDetails;
import com.nortaza.premiumsongs.EmailVerifiyAlertDialog;
import com.nortaza.premiumsongs.GuestUserSubscriptionAlertDialog;
import com.nortaza.premiumsongs.NoSubscriptionAlertDialog;
import com.nortaza.premiumsongs.SubscriptionAlertDialog;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.ratingutility.RatingTriggerUtils;
import com.nortaza.views.CirclePageIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseDetailsFragment extends BaseFragment implements CourseDetailsContract$View, ProductDetailListener {

    @BindView(R.id.tv_course_watched)
    TextView tvWatched;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.rv_chapters)
    RecyclerView rvChapters;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_courseTags)
    TextView tvCourseTags;

    @BindView(R.id.tv_duration)
    TextView tvDuration;

    @BindView(R.id.tv_course_like)
    TextView tvLikes;

    @BindView(R.id.imgAuthour)
    ImageView imgAuthour;

    @BindView(R.id.img_bookmark)
    ImageView imageViewBookmark;

    @BindView(R.id.tv_authourname)
    TextView tvAuthorName;

    @BindView(R.id.tv_cost)
    TextView tvCost;

    @BindView(R.id.rv_reviews)
    RecyclerView rvReviews;

    @BindView(R.id.view_pager_indicator)
    CirclePageIndicator pagerIndicator;

    @BindView(R.id.viewpager)
    ViewPager pager;

    @BindView(R.id.tv_see_all_reviews)
    TextView tvSeeAllReviews;

    @BindView(R.id.layout_course_reviews)
    LinearLayout layoutCourseReview;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.tv_btn_buy_now)
    TextView btnBuyNow;

    @BindView(R.id.tv_notification_count)
    TextView tvNotificationCount;

    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.layout_btn)
    LinearLayout layoutBtn;

    @BindView(R.id.se_d_sv_ic_download)
    ImageView imgDownload;

    @BindView(R.id.accessAllLabel)
    TextView tvAccessAllLabel;

    @BindView(R.id.btnSubscribe)
    Button btnSubscribe;

    /**
     * The course row this screen opened with. The constructor sets it, or onCreateView unwraps it
     * from the arguments, and nearly every handler reads its id, name or curator.
     */
    private CourseData courseData;

    /**
     * Set only in showCourseDetails, so it stays null until the presenter's first answer. The
     * rating check, the curator click, the player launch and the lesson gate all read it and
     * expect the details to have arrived.
     */
    private CourseDetailsData courseDetails;

    private ChapterListAdapter chapterListAdapter;

    /**
     * The fragment's own copy of the chapters, handed to ChapterListAdapter. The index pairs below
     * and onActivityResult point into this list, so the adapter and these indices must refer to
     * the same list.
     */
    private List<Chapter> chapters;

    private AdditionalResourcesDialog additionalResourcesDialog;

    private CourseDetailsContract$Presenter presenter;

    private List<CourseReview> courseReviews;

    private ReviewFeedbackAdapter reviewAdapter;

    /**
     * Row of the review whose helpful vote is pending. -1 means none, and onUpdatedSuccress edits
     * a row only when this is 0 or more. The helpful yes and no clicks set it.
     */
    private int reviewItemPosition = -1;

    /**
     * Boxed value of the last helpful vote. It stays null until the first yes or no click and is
     * copied into the review row by onUpdatedSuccress.
     */
    private Boolean isHelpFull;

    /**
     * Chapter and lesson that were sent to the player. chapterPlayIndex also selects the chapter
     * whose lessons onActivityResult replaces with the list the player returns.
     */
    private int chapterPlayIndex, lessonPlayIndex;
    private String cloudFrontCookies;
    /**
     * Page of the preview pager now on screen. It starts at 0 and changes only after a page change
     * has told both fragments. The back key and back arrow release the player on this page.
     */
    private int prevousPostion = 0;

    public FirebaseAnalytics mFirebaseAnalytics;

    private CourseRatingDialog courseRatingDialog;

    /**
     * Lesson whose favourite request is in flight. favoriteSuccess takes no arguments, so it finds
     * the lesson to flip through these indices, saved when the heart is clicked.
     */
    private int chapterIndexForFav, lessonIndexForFav;

    /**
     * Lesson whose progress toggle is in flight, saved at click time for
     * onLessonProgressUpdateSuccess to apply the same toggle locally.
     */
    private int chapterIndexForProgress, lessonIndexForProgress;

    /**
     * Course price as text, set in onDetailSuccess just before the billing flow starts and sent
     * with the transaction request after the purchase.
     */
    private String price;

    /**
     * Subscription state copied from SharedPreferenceHelper. onViewCreated fills all of these,
     * startPlayerActivity and responseGenerateMagicLinkGuestUser refresh some, and
     * startLessonPlayer and showAddtionResourcesDialog decide from them.
     */
    boolean is_subscribe_active;
    boolean is_subscriber, trail_redeemed, emailVerified, trailExpire;
    String userEmail;
    LEDBLELib ledbleLib;
    /**
     * Lesson picked in startPlayerActivity's callback. startLessonPlayer reads its preview flag.
     */
    Lesson lesson;
    /**
     * Result of getPlayBackAcknowledgement, read once when the launch starts and again when the
     * timer fires. Only the second reading decides.
     */
    public boolean isPlayingStatus;

    public CourseDetailsFragment() {
    }

    /**
     * Pager adapter built in setVideoPager. If no course data arrived it stays null, and the
     * releasePlayer calls then throw inside their try blocks.
     */
    CourseVideoPagerAdapter adapter;

    /**
     * The system recreates fragments with the empty constructor. In that case courseData and the
     * cookies come back from the arguments set here.
     */
    public CourseDetailsFragment(CourseData courseData, String cloudFrontCookies) {
        this.courseData = courseData;
        this.cloudFrontCookies = cloudFrontCookies;
        Bundle arguments = new Bundle();
        // Parcels.wrap makes the CourseData model a Parcelable for the Bundle, and onCreateView
        // undoes it with Parcels.unwrap.
        arguments.putParcelable("courseData", Parcels.wrap(courseData));
        arguments.putString("cloudFrontCookies", cloudFrontCookies);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The given course stays this object (the list's own row); the arguments give it back
        // after recreation.
        if (courseData == null && getArguments() != null) {
            courseData = Parcels.unwrap(getArguments().getParcelable("courseData"));
            cloudFrontCookies = getArguments().getString("cloudFrontCookies");
        }
        // The view is inflated without attaching because the fragment manager attaches it. Binding
        // has to happen here, before onViewCreated touches any bound view.
        View view = inflater.inflate(R.layout.fragment_course_details, container, false);
        ButterKnife.bind(this, view);
        fragmentBackPress(view);
        return view;
    }

    @Override
    public void fragmentBackPress(View view) {
        // A view only gets key events through an OnKeyListener while it can take focus and holds
        // it. Without these two calls the back key would not reach the listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key sends both a down and an up event, so acting only on ACTION_UP
                // handles one press once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // With a null name and the INCLUSIVE flag, every entry on this manager's back
                    // stack is popped, not just this screen.
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // Stops the preview player on the visible page. A null adapter or a page of
                    // another type throws here, and the exception is printed and dropped.
                    // Returning true keeps the key from going further.
                    try {
                        ((VideoViewerFragment) adapter.getItem(prevousPostion)).releasePlayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarTitle.setText(getContext().getString(R.string.courses));
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        int screenWidth = CommonUtilities.getScreenWidth(getActivity());

        // Sizes the video frame to 16:9 from the screen width. A width of 1080 px gives 1080 * 9 /
        // 16 = 607, because integer division drops the .5.
        view.findViewById(R.id.framelayout_course).getLayoutParams().height = screenWidth * 9 / 16;

        // The presenter must exist before the details request and before any list listener fires,
        // since they all call it.
        presenter = new CourseDetailsPresenter(this);

        // The review list and adapter are made before the details request. showCourseReviews,
        // which follows the details, fills that same list in place.
        setReviewAdater();

        if (courseData != null) {
            // The details request is asynchronous. populateDetails meanwhile fills the header from
            // the row data already in hand, and showCourseDetails later adds the chapters and
            // access state.
            presenter.getCourseDetails(courseData.getCourseId());
            populateDetails();
        }
        ledbleLib = LEDBLELib.getInstance();
        SharedPreferenceHelper.setIsMarkedViewd(true, getContext());
        SharedPreferenceHelper.setIsCourseViewed(true, getContext());

        userEmail = SharedPreferenceHelper.getUserEmail(getContext());
        is_subscriber = SharedPreferenceHelper.getIsSubscribe(getContext());
        trail_redeemed = SharedPreferenceHelper.getTrailRedeemed(getContext());
        emailVerified = SharedPreferenceHelper.getEmailVerified(getContext());
        trailExpire = SharedPreferenceHelper.getTrailExpire(getContext());
        is_subscribe_active = SharedPreferenceHelper.getUserActiveSubcriber(getActivity());
        // Sets the subscribe row. A guest gets the subscribe text. An active subscriber gets no
        // row. A subscriber or trial user gets no row while the trial is unexpired, otherwise the
        // free-trial text. Everyone else gets the subscribe text. For example, a redeemed but
        // expired trial shows the free-trial text. goToSubscriptionList later branches on which
        // text is showing.
        layoutBtn.setVisibility(View.VISIBLE);
        if (SharedPreferenceHelper.isGuestUser(getActivity())) {
            btnSubscribe.setText(R.string.subscribe_tag_line);
        } else if (is_subscribe_active) {
            layoutBtn.setVisibility(View.GONE);
        } else if (is_subscriber || trail_redeemed) {
            if (trail_redeemed && !trailExpire) {
                layoutBtn.setVisibility(View.GONE);

            } else {
                btnSubscribe.setText(R.string.start_your_free_trial);
            }
        } else {
            btnSubscribe.setText(R.string.subscribe_tag_line);

        }

    }

    @Override
    public void showAlertDialogWithOkDoActive(String title, String message, DialogInterface.OnClickListener postitveRunnable) {
        AlertDialog.Builder builder;
        // From API 21 the platform Material alert theme is used, and older devices get the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        // The dialog can't be cancelled, so it closes only through Okay, which also runs the given
        // listener.
        builder.setTitle(title).setMessage(message).setPositiveButton("Okay", postitveRunnable).setCancelable(false).show();

    }

    /**
     * Offer dialog for a signed-in user without a subscription. Choosing the trial asks for a
     * magic link with "yes". A link of "tc" opens the terms page and any other value opens the
     * privacy page. Request code 111 is not handled in onActivityResult.
     */
    public void loggedInNeverSubscribe() {
        NoSubscriptionAlertDialog noSubscriptionAlertDialog = new NoSubscriptionAlertDialog(getContext(), new NoSubscriptionAlertDialog.DialogClickListener() {
            @Override
            public void onClickGetYourFreeTrail() {
                presenter.generateMagicLink(userEmail, "yes");
            }

            @Override
            public void onClickURL(String url) {

                if (url.equals("tc")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/terms-and-conditions"));
                    startActivityForResult(intent, 111);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/privacy-policy/"));
                    startActivityForResult(intent, 111);
                }
            }
        });
        noSubscriptionAlertDialog.show();
    }

    private void showAlertForSubscription() {

        // Reads the flags fresh from preferences into locals that hide the fields of the same
        // names. A subscriber or redeemed-trial user gets the subscribe-now dialog, and anyone
        // else gets the free-trial offer.
        Boolean is_subscriber = SharedPreferenceHelper.getIsSubscribe(getContext());
        Boolean trail_redeemed = SharedPreferenceHelper.getTrailRedeemed(getContext());
        Boolean emailVerified = SharedPreferenceHelper.getEmailVerified(getContext());
        String userEmail = SharedPreferenceHelper.getUserEmail(getContext());
        Boolean trialExpire = SharedPreferenceHelper.getTrailExpire(getContext());
        if (is_subscriber || trail_redeemed) {
            openSubcribeNowDialog();

        } else {

            NoSubscriptionAlertDialog noSubscriptionAlertDialog = new NoSubscriptionAlertDialog(getContext(), new NoSubscriptionAlertDialog.DialogClickListener() {
                @Override
                public void onClickGetYourFreeTrail() {
                    presenter.generateMagicLink(userEmail, "yes");
                }

                @Override
                public void onClickURL(String url) {

                    if (url.equals("tc")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/terms-and-conditions"));
                        startActivityForResult(intent, 111);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/privacy-policy/"));
                        startActivityForResult(intent, 111);
                    }
                }
            });
            noSubscriptionAlertDialog.show();
        }
    }

    /**
     * Subscribe-now dialog for users who already subscribed or used a trial. Subscribing asks the
     * presenter for the signed-in user's magic link, and the terms and privacy links work as in
     * loggedInNeverSubscribe.
     */
    public void openSubcribeNowDialog() {


        SubscriptionAlertDialog subscriptionAlertDialog = new SubscriptionAlertDialog(getContext(), new SubscriptionAlertDialog.DialogClickListener() {


            @Override
            public void onClickSubscribeNow() {
                presenter.generateMagicLinkForLoggedInUser();


            }

            @Override
            public void onClickURL(String url) {

                if (url.equals("tc")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/terms-and-conditions"));
                    startActivityForResult(intent, 111);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/privacy-policy/"));
                    startActivityForResult(intent, 111);
                }


            }
        });
        subscriptionAlertDialog.show();


    }

    @Override
    public void responseDoActive2Weektrail(String paymentId) {
        // Logs trial_redeemed to Segment, then shows a dialog whose Okay sends the activity a back
        // press.
        Analytics.with(getContext()).track("trial_redeemed", new Properties().putValue("screen_name", "Course Details"));
        showAlertDialogWithOkDoActive("", "You're in! Enjoy the free trial!", (dialog, which) -> getActivity().onBackPressed());
    }

    @Override
    public void responseGenerateMagicLink(DataResponse responseData) {
        try {

            // Opens the returned magic URL in a browser. A null response or URL, or no app able to
            // open it, throws, and the exception is printed and dropped.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(responseData.getMagicUrl()));
            startActivityForResult(intent, 111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void responseGenerateMagicLinkGuestUser(String email, String maginUrl, String status) {
        // The verified flag is re-read because the account may have changed since onViewCreated
        // cached it.
        emailVerified = SharedPreferenceHelper.getEmailVerified(getContext());
        // The status decides the outcome, and it must be non-null. Empty means a verification mail
        // went out, and Okay signs the user out toward login with that email. "no" in any case
        // does nothing. Any other value refreshes the details and shows either the trial message
        // or the verify-email prompt.
        if (status.equalsIgnoreCase("")) {
            showAlertDialogWithOkDoActive("You're In! Make sure to verify your email.", "We sent you a verification email to " + email + " You'll need to click the link to complete the process.",
                    (dialog, which) -> {
                        performLogoutAndGoLogin(email);
                    });
            Analytics.with(getContext()).track("trial_redeemed", new Properties().
                    putValue("screen_name", "Course Details"));
        } else if (!status.equalsIgnoreCase("no")) {
            refereshCourseDetail();
            if (emailVerified) {
                Analytics.with(getContext()).track("trial_redeemed", new Properties().
                        putValue("screen_name", "Course Details"));
                showAlertDialogWithOkDoActive("", "You're in! Enjoy the free trial!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                    }
                });
            } else {
                // The prompt uses the userEmail cached in onViewCreated, not the email argument.
                // Its button asks again with the "no" flag.
                EmailVerifiyAlertDialog emailVerifiyAlertDialog = new EmailVerifiyAlertDialog(userEmail, getContext(), new EmailVerifiyAlertDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        presenter.generateMagicLink(userEmail, "no");

                    }
                });
                emailVerifiyAlertDialog.show();
            }

        }
    }

    @Override
    public void showResponseEmailRegistredOrNot(String email, Data responseData) {

        // An unregistered email leads to a magic-link request with an empty flag. A registered one
        // only gets a toast.
        if (!Boolean.valueOf(responseData.isEmailRegistered())) {
            presenter.generateMagicLink(email, "");
        } else {
            Toast.makeText(getActivity(), "Email already exists", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Re-requests the details. showCourseDetails then rebuilds the chapter list and button state
     * from the new data.
     */
    void refereshCourseDetail() {
        if (courseData != null) {
            presenter.getCourseDetails(courseData.getCourseId());
        }
    }

    private void showCourseRatingDialog() {
        // Rating prompt. Submitting logs the rating to both analytics services and sends it to the
        // presenter. courseDetails is set by then, because only handleButtonVisibility opens this
        // dialog.
        courseRatingDialog = new CourseRatingDialog(getActivity(), new CourseRatingDialog.RatingSubmitListener() {
            @Override
            public void onSubmit(int rating, String review) {

                trackCourseRating(rating);

                presenter.submitCourseReview(courseData.getCourseId(), rating, review);
            }

            @Override
            public void onNotNowClicked() {
                // Saves the completed percentage plus 5, cut to an int, for this course. For
                // example, 42.7 becomes (int) 47.7 = 47.
                RatingTriggerUtils.saveCourseRatingNotNowPercentage(getContext(), (int) (courseDetails.getCoursePercentCompleted() + 5.0), courseData.getCourseId());
            }
        });
        courseRatingDialog.show();
    }

    /**
     * Logs the rating to Firebase with the user's email and to Segment with curator fields. Both
     * use the same event name.
     */
    private void trackCourseRating(int rating) {
        //FIREBASE calls
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseData.getCourseId());
        bundle.putString("course_name", courseData.getCourseName());
        bundle.putInt("rating", rating);
        bundle.putString("user_email", SharedPreferenceHelper.getUserEmail(getActivity()));
        mFirebaseAnalytics.logEvent("marketplace_course_rated", bundle);
        //SEGMENT calls
        Analytics.with(getContext()).track("marketplace_course_rated", new Properties()


                .putValue("review_rating", rating)
                .putValue("course_name", courseData.getCourseName())
                .putValue("instructor_name", courseData.getCuratorName())
                .putValue("instructor_id", courseData.getCuratorId())
                .putValue("course_id", courseData.getCourseId()));
    }

    /**
     * Course-wide download goes to Firebase only, unlike the chapter and lesson downloads, which
     * also go to Segment.
     */
    private void trackCourseDownloaded() {
        //FIREBASE calls
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseData.getCourseId());
        bundle.putString("course_name", courseData.getCourseName());
        bundle.putString("user_email", SharedPreferenceHelper.getUserEmail(getActivity()));
        mFirebaseAnalytics.logEvent("marketplace_course_content_downloaded", bundle);
    }

    /**
     * Logs the purchase to Firebase, marks the user with the Purchaser property, then sends the
     * course name, id and price to Segment.
     */
    private void trackCoursePurchased() {
        //FIREBASE calls
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseData.getCourseId());
        bundle.putString("course_name", courseData.getCourseName());
        bundle.putString("user_email", SharedPreferenceHelper.getUserEmail(getActivity()));
        mFirebaseAnalytics.logEvent("marketplace_course_purchased", bundle);
        mFirebaseAnalytics.setUserProperty("Purchaser", "true");
        //SEGMENT calls
        Analytics.with(getContext()).track("marketplace_course_purchased", new Properties().
                putValue("course_name", courseData.getCourseName()).
                putValue("course_id", courseData.getCourseId()).
                putValue("price", courseData.getPrice()));

    }

    /**
     * Firebase gets a chapter event, while Segment gets the lesson-download event name with the
     * chapter id. Both content_url values read the first preview video, so the course needs at
     * least one.
     */
    private void trackChapterDownloaded(String chapterId, String chapterName, CourseData courseData) {
        //FIREBASE calls
        Bundle bundle = new Bundle();
        bundle.putString("chapter_id", chapterId);
        bundle.putString("chapter_name", chapterName);
        bundle.putString("user_email", SharedPreferenceHelper.getUserEmail(getActivity()));
        mFirebaseAnalytics.logEvent("marketplace_chapter_content_downloaded", bundle);

        //SEGMENT calls

        Analytics.with(getContext()).track("marketplace_lesson_content_downloaded", new Properties()
                .putValue("content_id", chapterId).
                        putValue("content_description", courseData.getCourseDescription())
                .putValue("content_name", chapterName)
                .putValue("content_type", "document")
                .putValue("content_url", courseData.getPreviewVideos().get(0).getVideoUrl()));
    }

    /**
     * Firebase gets the lesson id, while Segment's content_id carries the course id. Like the
     * chapter case, it needs a first preview video.
     */
    private void trackLessonDownloaded(String lessonId, String lessonName, CourseData courseData) {

        //FIREBASE calls
        Bundle bundle = new Bundle();
        bundle.putString("lesson_id", lessonId);
        bundle.putString("lesson_name", lessonName);
        bundle.putString("user_email", SharedPreferenceHelper.getUserEmail(getActivity()));
        mFirebaseAnalytics.logEvent("marketplace_lesson_content_downloaded", bundle);

        //SEGMENT calls

        Analytics.with(getContext()).track("marketplace_lesson_content_downloaded", new Properties()
                .putValue("content_id", courseData.getCourseId()).
                        putValue("content_description", courseData.getCourseDescription())
                .putValue("content_name", lessonName)
                .putValue("content_type", "document")
                .putValue("content_url", courseData.getPreviewVideos().get(0).getVideoUrl()));
    }

    private void populateDetails() {

        setVideoPager();
        // Two decimals in the device locale: a price of 19.9 shows as 19.90, or 19,90 where a
        // comma is the decimal mark.
        tvCost.setText(String.format(Locale.getDefault(), "%.2f", courseData.getPrice()));

        tvAuthorName.setText(courseData.getCuratorName());
        Log.e("CURATOR", courseData.getCourseName());
        tvDesc.setText(courseData.getCourseDescription());
        tvDuration.setText(CommonUtilities.getDurationString(courseData.getDuration(), true));
        tvTitle.setText(courseData.getCourseName());
        // Stores the course name in preferences through the analytics song-name setter, where
        // other screens can read it.
        SharedPreferenceHelper.setAnalysticsSongName(courseData.getCourseName(), getContext());


        GlideUtils.loadCircularImage(courseData.getCuratorImage(), imgAuthour, R.drawable.ic_profile_placeholder);
        imageViewBookmark.setSelected(courseData.isBookmarked());


        // Like and watch counts appear only from 100 users up. With 99 both are hidden, with 100
        // both show.
        if (courseData.getUserCount() >= 100) {
            tvLikes.setVisibility(View.VISIBLE);
            tvWatched.setVisibility(View.VISIBLE);
            tvLikes.setText(String.format(Locale.getDefault(), "%d", courseData.getLikeCount()));
            tvWatched.setText(String.format(Locale.getDefault(), "%d", courseData.getUserCount()));
        } else {
            tvLikes.setVisibility(View.GONE);
            tvWatched.setVisibility(View.GONE);
        }

        // getLayout is null until the text has been measured and laid out. Posting lets that
        // happen first, so the ellipsis check can see whether the description is cut.
        tvDesc.post(() -> {
            if (checkTextIsEllipsized()) {
                tvMore.setVisibility(View.VISIBLE);
            } else {
                tvMore.setVisibility(View.GONE);
            }
        });


        if (courseData.getTags() != null && !courseData.getTags().isEmpty()) {
            tvCourseTags.setVisibility(View.VISIBLE);
            // Tags are joined with a comma and space, so ["jazz", "blues"] shows as "jazz, blues".
            tvCourseTags.setText(TextUtils.join(", ", courseData.getTags()));
        } else {
            tvCourseTags.setVisibility(View.GONE);
        }

        // These courses hide price, duration and the buy button
        if ("61c94683b7b5f53b27dec1ec".equals(courseData.getCourseId()) || "61895bb1b905fa001291dcb7".equals(courseData.getCourseId())) {
            tvCost.setVisibility(View.GONE);
            tvDuration.setVisibility(View.GONE);
            btnBuyNow.setVisibility(View.GONE);
        }
    }

    private void handleButtonVisibility(boolean isSubscribedOrPurchased) {

        // Offers the rating prompt to a signed-in user who has not rated (rating below 1) and has
        // reached the stored threshold plus 20. For example, with a stored value of 10, a course
        // at 30% or more triggers it. This runs on every details load, refresh included.
        if (!SharedPreferenceHelper.isGuestUser(getActivity()) && courseDetails.getCoursePercentCompleted() != null && courseDetails.getUserRating() < 1
                && courseDetails.getCoursePercentCompleted() >= RatingTriggerUtils.getCourseRatingIncrementValue(getActivity(), courseData.getCourseId()) + 20) {
            showCourseRatingDialog();
        }


        // With access, the price, the access-all label and the buttons are hidden. Without it, the
        // label and buttons show. tvCost is not touched in that case.
        if (isSubscribedOrPurchased) {
            tvCost.setVisibility(View.GONE);
            tvAccessAllLabel.setVisibility(View.GONE);
            layoutBtn.setVisibility(View.GONE);
        } else {
            tvAccessAllLabel.setVisibility(View.VISIBLE);
            layoutBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setChapterAdapter(List<Chapter> chapters) {
        // A new adapter is built on each details load, so the listener below always works on the
        // list passed in.
        rvChapters.setNestedScrollingEnabled(true);
        chapterListAdapter = new ChapterListAdapter(getActivity(), chapters, new ChapterListAdapter.ChapterClickListener() {
            @Override
            public void onLessonItemClick(int chapterIndex, int lessonIndex) {
                // Signed-in users can open any lesson: the two listed courses open the lesson's
                // premium song screen, and other courses go to the player after saving the
                // indices. Guests get the same paths only for preview lessons, and otherwise see
                // the guest popup.
                if (!SharedPreferenceHelper.isGuestUser(getContext())) {
                    final Lesson lessonData = chapters.get(chapterIndex).getLessons().get(lessonIndex);

                    // These courses open the premium song instead of the lesson player
                    if ("61c94683b7b5f53b27dec1ec".equals(courseData.getCourseId()) || "61895bb1b905fa001291dcb7".equals(courseData.getCourseId())) {
                        PremiumSongsFragment premiumSongsFragment = new PremiumSongsFragment(lessonData.getPremiumSongId(), false, true);
                        loadFragment(premiumSongsFragment, "SearchSong");
                    } else {
                        // The indices must be saved before the launch, because
                        // StartLessionPlayerActivity and onActivityResult read them later.
                        chapterPlayIndex = chapterIndex;
                        lessonPlayIndex = lessonIndex;
                        startPlayerActivity(lessonData);
                    }
                } else {
                    Lesson lessonData = chapters.get(chapterIndex).getLessons().get(lessonIndex);
                    if (lessonData.isPreview()) {
                        if ("61c94683b7b5f53b27dec1ec".equals(courseData.getCourseId()) || "61895bb1b905fa001291dcb7".equals(courseData.getCourseId())) {
                            PremiumSongsFragment premiumSongsFragment = new PremiumSongsFragment(lessonData.getPremiumSongId(), false, true);
                            loadFragment(premiumSongsFragment, "SearchSong");
                        } else {
                            chapterPlayIndex = chapterIndex;
                            lessonPlayIndex = lessonIndex;
                            startPlayerActivity(lessonData);
                        }
                    } else {
                        showGuestUserPopup();
                    }
                }
            }

            @Override
            public void onDownloadLessonsResourceClick(String lessonId, List<AdditionalResource> additionalResources, String lessonName) {
                // An empty or null resource list does nothing. Lessons pass false and chapters
                // pass true as the chapter flag, which picks the presenter call when the email is
                // sent.
                if (additionalResources != null && !additionalResources.isEmpty()) {
                    showAddtionResourcesDialog(lessonId, false, additionalResources, lessonName);
                }
            }

            @Override
            public void onDownloadChapterResourceClick(String chapterId, List<AdditionalResource> additionalResources, String chapterName) {
                if (additionalResources != null && !additionalResources.isEmpty()) {
                    showAddtionResourcesDialog(chapterId, true, additionalResources, chapterName);
                }
            }

            @Override
            public void onLessonFavoriteClick(int chapterIndex, int lessonIndex) {
                Lesson lessonData = chapters.get(chapterIndex).getLessons().get(lessonIndex);
                // Saves the indices, then asks for the opposite favourite state. The local flag
                // flips only when favoriteSuccess arrives.
                CourseDetailsFragment.this.chapterIndexForFav = chapterIndex;
                CourseDetailsFragment.this.lessonIndexForFav = lessonIndex;


                presenter.markFavorite(lessonData.getId(), !lessonData.isFavorite());
            }

            @Override
            public void onMarkMenuClick(int chapterIndex, int lessonIndex) {
                Lesson lessonData = chapters.get(chapterIndex).getLessons().get(lessonIndex);
                CourseDetailsFragment.this.chapterIndexForProgress = chapterIndex;
                CourseDetailsFragment.this.lessonIndexForProgress = lessonIndex;

                // Toggles progress: below 100 marks it done, and otherwise resets it. For example,
                // 63 becomes 100 and 100 becomes 0. onLessonProgressUpdateSuccess applies the same
                // rule locally.
                if (lessonData.getPlayPercentage() < 100) {
                    presenter.updateLessonPlayPercentage(courseData.getCourseId(), lessonData.getId(), 100);
                } else {
                    presenter.updateLessonPlayPercentage(courseData.getCourseId(), lessonData.getId(), 0);
                }
            }
        });

        // The adapter gets the outer scroll view. The list sits inside it, with nested scrolling
        // on.
        chapterListAdapter.setNestedScrollView(nestedScrollView);
        rvChapters.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvChapters.setAdapter(chapterListAdapter);
    }

    private void startPlayerActivity(Lesson lessonData) {
        // Flags come from preferences first. After a successful profile call (getUserProfileData
        // is in BaseFragment) they are read again, and a failed call does nothing.
        is_subscriber = SharedPreferenceHelper.getIsSubscribe(getContext());
        trail_redeemed = SharedPreferenceHelper.getTrailRedeemed(getContext());
        emailVerified = SharedPreferenceHelper.getEmailVerified(getContext());

        getUserProfileData(new UserDetailApiCallListener() {
            @Override
            public void onApiCallStatus(boolean isSuccess) {

                if (isSuccess) {

                    is_subscriber = SharedPreferenceHelper.getIsSubscribe(getContext());
                    trail_redeemed = SharedPreferenceHelper.getTrailRedeemed(getContext());
                    emailVerified = SharedPreferenceHelper.getEmailVerified(getContext());

                    lesson = lessonData;
                    // Preview lessons and courses the user subscribed to or bought go to the
                    // player. Anything else shows a subscription prompt.
                    if (lessonData.isPreview() || courseDetails.isSubscribed() || courseDetails.isPurchased()) {
                        startLessonPlayer();
                    } else {
                        showAlertForSubscription();
                    }
                }
            }
        });


    }


    @Override
    public void showGuestUserPopup() {

        GuestUserSubscriptionAlertDialog guestUserSubscriptionAlertDialog = new GuestUserSubscriptionAlertDialog(getContext(), new GuestUserSubscriptionAlertDialog.DialogClickListener() {
            @Override
            public void onClickGuestSubscribeNow(String email, Dialog subscribeDialog) {
                // The email must be non-empty and match the platform's EMAIL_ADDRESS pattern. Only
                // then is the registration check asked and the dialog closed. A bad email keeps
                // the dialog open with a toast.
                if (email != null && !email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    presenter.getIsEmailRegisterOrNot(email);
                    subscribeDialog.dismiss();

                } else {

                    Toast.makeText(getContext(), "Email must be a valid", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClickSignIn() {
                performLogoutAndGoLogin();
            }

            @Override
            public void onClickURL(String url) {

                if (url.equals("tcmacmini29")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/terms-and-conditions"));
                    startActivityForResult(intent, 111);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/privacy-policy/"));
                    startActivityForResult(intent, 111);
                }
            }
        });
        // Added through the activity's fragment manager with a back-stack entry, so a back press
        // removes the dialog.
        getActivity().getSupportFragmentManager().beginTransaction().add(guestUserSubscriptionAlertDialog, "GuestUserDialog").addToBackStack(null).commit();


    }

    private void startLessonPlayer() {

        // Preview lessons play directly. Otherwise a redeemed, expired trial with an unverified
        // email gets the verify prompt, and every other case plays. trailExpire is the value
        // cached in onViewCreated.
        if (lesson.isPreview()) {
            StartLessionPlayerActivity();

        } else if (trail_redeemed && trailExpire == true && !emailVerified) {
            EmailVerifiyAlertDialog emailVerifiyAlertDialog = new EmailVerifiyAlertDialog(userEmail, getContext(), new EmailVerifiyAlertDialog.DialogClickListener() {
                @Override
                public void onClick() {
                    presenter.generateMagicLink(userEmail, "no");

                }
            });
            emailVerifiyAlertDialog.show();

        } else {

            StartLessionPlayerActivity();
        }
    }

    public void StartLessionPlayerActivity() {

        // Reads the playback acknowledgement now, then on a new Timer thread after 2000 ms reads
        // it again and acts on that second reading.
        isPlayingStatus = getPlayBackAcknowledgement();
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // Nothing runs once the user has left the screen.
                if (!isAdded()) return;
                isPlayingStatus = getPlayBackAcknowledgement();
                if (isPlayingStatus) {
                    // Passes the course, curator and chapter identity, the access flag and the
                    // chapter's lessons, wrapped with Parcels. Request code 214 routes the result
                    // to onActivityResult.
                    Intent intent = new Intent(getContext(), LessonPlayerActivity.class);
                    intent.putExtra("course_id", courseData.getCourseId());
                    intent.putExtra("curator_name", courseData.getCuratorName());
                    intent.putExtra("s_curator_id", courseData.getCuratorId());
                    intent.putExtra("lesson_index", lessonPlayIndex);
                    intent.putExtra("name", courseData.getCourseName());
                    intent.putExtra("buy_or_subscribed", courseDetails.isPurchased() || courseDetails.isSubscribed());
                    intent.putExtra("chapter_name", courseDetails.getChapters().get(chapterPlayIndex).getChapterName());
                    intent.putExtra("chapter-id", courseDetails.getChapters().get(chapterPlayIndex).getChapterId());
                    intent.putExtra("lesson_list", Parcels.wrap(chapters.get(chapterPlayIndex).getLessons()));
                    startActivityForResult(intent, 214);
                } else {

                    // A false acknowledgement logs a Segment event for streaming on another device
                    // and shows a snackbar instead of the player.
                    Analytics.with(getContext()).track("socket_video_streaming_on_another_device", new Properties().putValue("event_type", "course"));
                    showSnackbar(getContext().getString(R.string.video_same_device_streaming), 0);

                }

            }
        }, 2000);

    }

    private void setReviewAdater() {
        // The adapter keeps this exact list. showCourseReviews clears and refills it in place, so
        // assigning a new list would leave the adapter showing the old one.
        courseReviews = new ArrayList<>();
        rvReviews.setNestedScrollingEnabled(false);
        reviewAdapter = new ReviewFeedbackAdapter(courseReviews, new ReviewFeedbackAdapter.ItemClickListener() {
            @Override
            public void onHelpfullYesClick(int itemPosition) {
                // Saves the row and vote so onUpdatedSuccress can show the vote once the server
                // accepts it.
                reviewItemPosition = itemPosition;
                isHelpFull = true;
                updateReviewFlags("isHelpfull", itemPosition, isHelpFull);

            }

            @Override
            public void onHelpfullNoClick(int itemPosition) {

                isHelpFull = false;
                reviewItemPosition = itemPosition;
                updateReviewFlags("isHelpfull", itemPosition, isHelpFull);


            }

            @Override
            public void onInAppropriateClick(int itemPosition) {
                // Spam and inappropriate flags always send true and leave the saved position and
                // vote as they were.
                updateReviewFlags("isInappropriate", itemPosition, true);
            }

            @Override
            public void onSpamClick(int itemPosition) {
                updateReviewFlags("isSpam", itemPosition, true);
            }
        });
        rvReviews.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvReviews.setAdapter(reviewAdapter);
    }

    private void updateReviewFlags(String key, int position, boolean isFlag) {
        // Guests can't flag reviews and see the guest popup. Others send the key, the value and
        // the review id at that row.
        if (!SharedPreferenceHelper.isGuestUser(getContext())) {
            presenter.updateReviewFlags(key, isFlag, courseReviews.get(position).getReviewId());
        } else {
            showGuestUserPopup();
        }
    }

    @Override
    public void onLessonProgressUpdateSuccess() {
        // Same toggle as the click: below 100 becomes 100, otherwise 0. The adapter row is the
        // chapter index, so the whole chapter row is redrawn.
        Lesson lesson = chapters.get(chapterIndexForProgress).getLessons().get(lessonIndexForProgress);
        if (lesson.getPlayPercentage() < 100) {
            lesson.setPlayPercentage(100);
        } else {
            lesson.setPlayPercentage(0);
        }

        chapterListAdapter.notifyItemChanged(chapterIndexForProgress);
    }

    private void setVideoPager() {
        // One VideoViewerFragment per preview video, held by the activity's fragment manager.
        adapter = new CourseVideoPagerAdapter(getActivity().getSupportFragmentManager());
        for (PreviewVideo video : courseData.getPreviewVideos()) {
            String imgUrl;
            VideoViewerFragment fragment;
            // Uses the video's thumbnail, or the course image when it is null or empty.
            if (video.getThumbnailUrl() != null && !video.getThumbnailUrl().isEmpty()) {
                imgUrl = video.getThumbnailUrl();
            } else {
                imgUrl = courseData.getImageUrl();
            }
            fragment = VideoViewerFragment.newInstance(video.getVideoUrl(), imgUrl, new VideoViewerFragment.FragmentResult() {
                @Override
                public void onResultPaused(int pausePlayPostion) {

                    // When a video pauses, the page dots are hidden and nothing here shows them
                    // again.
                    pagerIndicator.setVisibility(View.GONE);

                }
            }, 0, cloudFrontCookies, video.getJsonUrl());
            adapter.addFragment(fragment);
        }

        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tells the old page it is hidden and the new one it is visible, then saves the
                // position. If either call throws, prevousPostion keeps its old value.
                try {
                    ((VideoViewerFragment) adapter.getItem(prevousPostion)).imHiddenNow();
                    ((VideoViewerFragment) adapter.getItem(position)).imVisibleNow();
                    prevousPostion = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The indicator binds after the adapter is set, so it sees the final page count.
        pagerIndicator.setViewPager(pager);
    }

    @OnClick
    public void onClick(View view) {
        // One handler serves every bound click and sends each case by view id.
        switch (view.getId()) {
            case R.id.tvSeeAllReviews:
            case R.id.layoutSeeReviewBtn:
                Intent intent = new Intent(getActivity(), CourseReviewActivity.class);
                intent.putExtra("course_id", courseData.getCourseId());
                startActivity(intent);
                break;

            case R.id.imageViewBookmark:
                if (courseData != null) {
                    // A fixed guest email is sent to the guest popup. Other users clear the cached
                    // course-loaded flag and tag list, then ask to add or remove the bookmark. The
                    // icon changes only in onBookmarkedSuccess or onBookmarkRemovedSuccess.
                    if (!"guest@demo.example".equals(SharedPreferenceHelper.getUserEmail(getActivity()))) {
                        SharedPreferenceHelper.setisCourseLoaded(false, getActivity());
                        SharedPreferenceHelper.setAllTagList(getActivity(), null);
                        if (courseData.isBookmarked()) {
                            presenter.removeFromBookmarkList(courseData.getCourseId());
                        } else {
                            presenter.addCourseToBookMark(courseData.getCourseId());
                            try {
                                Analytics.with(getContext()).track("course_favorited", new Properties().
                                        putValue("course_name", courseData.getCourseName()).
                                        putValue("course_id", courseData.getCourseId()).
                                        putValue("instructor_name", courseData.getCuratorName()).
                                        putValue("instructor_id", courseData.getCuratorId()).
                                        putValue("course_is_favorited", courseData.isBookmarked()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        showGuestUserPopup();
                    }
                }

                break;

            case R.id.imgDownload:
                // The course-wide download shows only after the details arrive with resources. A
                // null id tells showAddtionResourcesDialog the request is course-wide.
                if (courseDetails != null && courseDetails.getAdditionalResources() != null && !courseDetails.getAdditionalResources().isEmpty()) {
                    showAddtionResourcesDialog(null, false, courseDetails.getAdditionalResources(), courseData.getCourseName());
                }
                break;

            case R.id.btnBuyNow:
                // Signed-in users start the purchase by fetching the product's SKU details, which
                // continue in onDetailSuccess.
                if (!SharedPreferenceHelper.isGuestUser(getContext())) {
                    getSubscriptionDetail(courseData.getProductId());
                } else {
                    showGuestUserPopup();
                }

                break;

            case R.id.imgAuthour:
                // Needs courseDetails for the curator id, so it works once the details are loaded.
                loadFragment(new CuratorProfileFragment(courseDetails.getCuratorId(), "CoursesDetailScreen"), "CourseDetail");
                break;

            case R.id.back_arrow:
                // Stops the visible preview before leaving for the course list, so playback does
                // not go on after the screen is replaced.
                try {
                    ((VideoViewerFragment) adapter.getItem(prevousPostion)).releasePlayer();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                loadFragment(new NewCourseFragment(), "newCourseFragment");
                break;

            case R.id.se_d_sv_ic_notification:
                startActivity(new Intent(getActivity(), CourseNotificationAcitivity.class));
                break;
            case R.id.settings:
                startActivity(new Intent(getActivity(), SettingsNewActivity.class));
                SharedPreferenceHelper.setSettingPreviousScreen("Course Details", getContext());
                break;

            case R.id.btnSubscribe:
                goToSubscriptionList();
                break;
            case R.id.tvMore:
            case R.id.downArrow:
                handleMoreClick();
                break;
        }
    }

    private void goToSubscriptionList() {
        if (!SharedPreferenceHelper.isGuestUser(getActivity())) {
            // Acts on the text set in onViewCreated. Signed-in users with the free-trial text get
            // a logged-in magic link, and with the subscribe text the offer dialog. Guests with
            // the subscribe text get the guest popup. Any other text does nothing.
            if (btnSubscribe.getText().equals(getString(R.string.start_your_free_trial))) {
                presenter.generateMagicLinkForLoggedInUser();
            }
            if (btnSubscribe.getText().equals(getString(R.string.subscribe_tag_line))) {
                loggedInNeverSubscribe();
            }
        } else {
            if (btnSubscribe.getText().equals(getString(R.string.subscribe_tag_line))) {
                showGuestUserPopup();
            }
        }
    }

    private void handleMoreClick() {
        // A cut description is expanded to unlimited lines. Otherwise it is collapsed to 10 lines
        // with an end ellipsis, and the scroll view returns to the top after the layout has
        // updated.
        if (checkTextIsEllipsized()) {
            tvMore.setText(tvMore.getContext().getString(R.string.see_less));
            tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_see_less, 0);
            tvDesc.setMaxLines(Integer.MAX_VALUE);
        } else {
            tvMore.setText(tvMore.getContext().getString(R.string.see_more));
            tvDesc.setMaxLines(10);
            tvDesc.setEllipsize(TextUtils.TruncateAt.END);
            tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_see_more, 0);
            nestedScrollView.post(() -> {
                nestedScrollView.smoothScrollTo(0, 0);
            });
        }
    }

    private void showAddtionResourcesDialog(String id, boolean isChapter, List<AdditionalResource> additionalResources, String name) {
        // Resources need a verified email, using the field cached at start or refreshed later.
        // Unverified users get the verify prompt, which asks for a new link with "no".
        if (emailVerified) {
            additionalResourcesDialog = new AdditionalResourcesDialog(getActivity(), additionalResources, new AdditionalResourcesDialog.OnResourceClickListener() {

                @Override
                public void onEmailResourceClick(String selectedResources) {
                    // The target is chosen from the arguments: a null id means the whole course,
                    // otherwise the chapter flag picks the chapter or lesson call. Each is tracked
                    // before it is sent.
                    if (id != null) {
                        if (isChapter) {
                            trackChapterDownloaded(id, name, courseData);
                            presenter.sendExtraChapterResources(courseData.getCourseId(), id, selectedResources);
                        } else {
                            trackLessonDownloaded(id, name, courseData);
                            presenter.sendExtraLessonResources(courseData.getCourseId(), id, selectedResources);
                        }
                    } else {

                        trackCourseDownloaded();
                        presenter.sendExtraCourseResources(courseData.getCourseId(), selectedResources);
                    }
                }
            }, name);
            additionalResourcesDialog.show();
        } else {
            EmailVerifiyAlertDialog emailVerifiyAlertDialog = new EmailVerifiyAlertDialog(userEmail, getContext(), new EmailVerifiyAlertDialog.DialogClickListener() {
                @Override
                public void onClick() {
                    presenter.generateMagicLink(userEmail, "no");

                }
            });
            emailVerifiyAlertDialog.show();
        }
    }

    @Override
    public void showCourseDetails(CourseDetailsData courseDetails) {
        // A fresh list each time, so the previous adapter's list is not changed under it. The
        // following clear runs on this new, still-empty list.
        chapters = new ArrayList<>();

        // Assigned before handleButtonVisibility and the later handlers, which read it.
        this.courseDetails = courseDetails;

        getCourseReview();

        chapters.clear();

        handleButtonVisibility(courseDetails.isSubscribed() || courseDetails.isPurchased());
        // This local list hides the field, so this.chapters below names the fragment's list.
        List<Chapter> chapters = courseDetails.getChapters();

        // The course download icon needs access (bought or subscribed) and at least one
        // course-level resource.
        if ((courseDetails.isPurchased() || courseDetails.isSubscribed()) && courseDetails.getAdditionalResources() != null && !courseDetails.getAdditionalResources().isEmpty()) {
            imgDownload.setVisibility(View.VISIBLE);
        } else {
            imgDownload.setVisibility(View.GONE);
        }

        // With a null chapter list the adapter is not rebuilt and the field stays empty.
        if (chapters != null) {
            this.chapters.addAll(chapters);
            setChapterAdapter(this.chapters);
            chapterListAdapter.setResourceAccessable(courseDetails.isPurchased() || courseDetails.isSubscribed());
        }
    }

    private void getCourseReview() {
        // Fetches reviews with the arguments 1 and 2. Their answer arrives in showCourseReviews.
        presenter.getCourseReviews(courseData.getCourseId(), 1, 2);
    }

    @Override
    public void onBookmarkedSuccess() {
        // Updates the model and icon together, then raises the static refresh flag on
        // CoursesActivity.
        courseData.setBookmarked(true);
        imageViewBookmark.setSelected(true);
        CoursesActivity.shouldRefreshList = true;
    }

    @Override
    public void showCourseReviews(CourseReviewModel courseReviewModel) {
        if (courseReviewModel != null) {
            if (courseReviewModel.getCourseReviews() != null) {
                // Replaces the rows in place in the list the adapter holds. "See all" shows only
                // when the model reports a next page.
                courseReviews.clear();
                courseReviews.addAll(courseReviewModel.getCourseReviews());
                reviewAdapter.notifyDataSetChanged();

                if (courseReviewModel.isNextPage()) {
                    tvSeeAllReviews.setVisibility(View.VISIBLE);
                } else {
                    tvSeeAllReviews.setVisibility(View.GONE);
                }
            }
        }

        // An empty result hides the reviews section. Nothing here shows it again.
        if (courseReviews.isEmpty()) {
            layoutCourseReview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCourseResourceSent(String msg) {

        // Closes the resource dialog if it is still open, then shows the server's message.
        if (additionalResourcesDialog != null && additionalResourcesDialog.isShowing()) {
            additionalResourcesDialog.dismiss();
        }
        showSnackbar(msg, 1000);
    }

    @Override
    public void onBookmarkRemovedSuccess() {
        courseData.setBookmarked(false);
        imageViewBookmark.setSelected(false);
        CoursesActivity.shouldRefreshList = true;
    }

    @Override
    public void onReviewSubmitSuccess(String message) {
        // Closes the rating dialog if it is still showing, then shows the server message as a long
        // toast.
        if (courseRatingDialog != null && courseRatingDialog.isShowing()) {
            courseRatingDialog.dismiss();
        }

        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void favoriteSuccess() {
        // Flips the saved lesson's flag to match the server and redraws its chapter row.
        Lesson lesson = chapters.get(chapterIndexForFav).getLessons().get(lessonIndexForFav);
        lesson.setFavorite(!lesson.isFavorite());
        chapterListAdapter.notifyItemChanged(chapterIndexForFav);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("DATA", "hjfdgdfhj bvgdfhjbg djf" + data);
        // Only the player's code 214 with data is handled. The returned lessons replace those of
        // the played chapter, so progress made in the player appears in the list.
        if (requestCode == 214 && data != null) {
            if (chapters != null && chapters.size() > 0) {
                List<Lesson> lessonList = Parcels.unwrap(data.getParcelableExtra("lesson_list"));
                chapters.get(chapterPlayIndex).setLessons(lessonList);
                chapterListAdapter.notifyItemChanged(chapterPlayIndex);
            }
        }
    }

    @Override
    public void onUpdatedSuccress() {
        // Only a pending helpful vote changes a row. The row gets new review details holding just
        // that helpful value. The thanks toast shows in every case.
        if (reviewItemPosition >= 0) {
            UserReviewDetails userReviewDetails = new UserReviewDetails();
            userReviewDetails.setHelpfull(isHelpFull);

            courseReviews.get(reviewItemPosition).setUserReviewDetails(userReviewDetails);
            reviewAdapter.notifyItemChanged(reviewItemPosition);
        }
        Toast.makeText(getActivity(), getString(R.string.thnaks_for_vote), Toast.LENGTH_SHORT).show();
    }

    public void getSubscriptionDetail(String sku) {
        IBillingManager billingManager = IBillingManager.getInstance(getContext());
        // Asks for a one-time (INAPP) product, not a subscription SKU. The answer comes to this
        // fragment's ProductDetailListener methods.
        String type = BillingClient.SkuType.INAPP;
        billingManager.getSKUDetail(type, sku);

    }

    @Override
    public void onDetailSuccess(List<SkuDetails> skuDetailsList) {
        // Expects at least one SKU and uses the first. The price text comes from the course model,
        // so 19.99 is stored as "19.99".
        SkuDetails skuDetails = skuDetailsList.get(0);
        price = String.valueOf(courseData.getPrice());

        IBillingManager billingManager = IBillingManager.getInstance(getContext());
        billingManager.purchaseSubscription(skuDetails, getActivity());

    }

    @Override
    public void onDetailFailure() {
        Log.d("onDetailFailure", "ProductDetailListener");
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {

        // A completed store purchase is reported to the server with the course id and the stored
        // price.
        callTransactionAPI(purchase);

    }

    private void callTransactionAPI(Purchase purchase) {
        // The progress dialog covers the server call. The failure paths hide it before their
        // toast.
        showProgressDialog("Updating purchase", false);
        String requestBody = RequestBody.createTransactionRequest(purchase, courseData.getCourseId(), price);

        // The request carries the saved auth token. On success the details are refreshed, so
        // access and buttons update, and the purchase is logged.
        ApiClient.getApiInterface().updateTransactionToServer(SharedPreferenceHelper.getAuthToken(getActivity()), requestBody).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(final Call<BaseResponse> call, final Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    BaseResponse transactionResponse = response.body();

                    refereshCourseDetail();
                    trackCoursePurchased();
                    Toast.makeText(getContext(), "" + transactionResponse.message, Toast.LENGTH_SHORT).show();
                } else {
                    hideProgressDialog();
                    Toast.makeText(getContext(), "Transaction failure", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(final Call<BaseResponse> call, final Throwable t) {
                hideProgressDialog();
                Toast.makeText(getContext(), "Transaction failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPurchaseFailure(BillingResult billingResult) {
        // Shows the billing debug message only when there is one, and stays silent otherwise.
        if (billingResult.getDebugMessage() != null && !billingResult.getDebugMessage().isEmpty())
            Toast.makeText(getContext(), billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
    }

    private boolean checkTextIsEllipsized() {

        boolean isEllipsized = false;
        Layout layout = tvDesc.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    isEllipsized = true;
                }
            }
        }

        return isEllipsized;
    }
}
