/*
 * Shows one course: it reads a parcelled course summary from the launching intent, fills the
 * header, the preview-video pager, the chapter list and the reviews, and asks the presenter for
 * full details, reviews and every user action (bookmark, favourite, progress, review flags,
 * sending extra resources, magic links). The presenter answers through the view callbacks.
 * showCourseDetails stores the returned CourseDetailsData, and later steps such as playing a
 * lesson or the rating prompt read it, so they assume it has arrived. Access depends on guest
 * status, preview flags, subscription or purchase, and e-mail verification read from
 * SharedPreferenceHelper. Buying runs a product lookup, then a purchase, then a server transaction
 * call, and afterwards the details are reloaded.
 */
package com.nortaza.courses.details;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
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
import com.nortaza.activities.BaseActivity;
import com.nortaza.activities.DeviceScanActivity;
import com.nortaza.activities.LoginActivity;
import com.nortaza.activities.SettingsNewActivity;
import com.nortaza.courses.CourseRatingDialog;
import com.nortaza.courses.CourseVideoPagerAdapter;
import com.nortaza.courses.CoursesActivity;
import com.nortaza.courses.coursesreviews.CourseReviewActivity;
import com.nortaza.courses.curatorprofile.CuratorProfileActivity;
import com.nortaza.courses.lessonplayer.LessonPlayerActivity;
import com.nortaza.courses.lessonplayer.NoFzConnectionAertDialog;
import com.nortaza.courses.notification.CourseNotificationAcitivity;
import com.nortaza.courses.videofragment.VideoViewerFragment;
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
import com.nortaza.premiumsongs.PremiumSongsActivity;
import com.nortaza.premiumsongs.SubscriptionAlertDialog;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.SingletonUitl;
import com.nortaza.utils.ratingutility.RatingTriggerUtils;
import com.nortaza.views.CirclePageIndicator;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the contract's view so the presenter can call back with results, and
 * ProductDetailListener so the shared billing manager can report the product lookup and the
 * purchase outcome.
 */
public class CourseDetailsActivity extends BaseActivity implements CourseDetailsContract$View, ProductDetailListener {
    /**
     * Static flag read in onResume: when another screen sets it to true, this screen reloads the
     * details once on its next resume and then clears it.
     */
    public static boolean shouldRefreshCourseDetails;
    /**
     * The lesson last passed to startPlayerActivity. startLessonPlayer reads its preview flag
     * after the connection dialog, so it must be set before that dialog can call back.
     */
    Lesson lesson;
    /**
     * Taken from the library singleton in onCreate. Its connection state decides whether the
     * no-connection dialog appears, and it is paused and resumed with this activity.
     */
    LEDBLELib ledbleLib;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * These four values are read once from preferences in onCreate and are not re-read later.
     * startLessonPlayer and showAddtionResourcesDialog use this snapshot, while
     * showAlertForSubscription reads fresh values of its own.
     */
    boolean emailVerified;
    boolean trail_redeemed, trailExpire, is_subscriber;
    String userEmail;
    @BindView(R.id.tvNotificationCount)
    TextView tvNotificationCount;
    /**
     * Passed unchanged to each preview VideoViewerFragment built in setVideoPager.
     */
    private String cloudFrontCookies;
    /**
     * Summary data unwrapped from the intent. onBackPressed hands it back to the caller, so
     * bookmark changes made here reach the previous screen.
     */
    private CourseData courseData;
    @BindView(R.id.layoutBtn)
    LinearLayout layoutBtn;

    @BindView(R.id.imageViewBookmark)
    ImageView imageViewBookmark;
    /**
     * Created in onCreate with this activity as its view. Every network action goes through it.
     */
    private CourseDetailsContract$Presenter presenter;
    @BindView(R.id.tvCost)
    TextView tvCost;
    @BindView(R.id.title)
    TextView toolbarTitle;

    @BindView(R.id.tvAuthorName)
    TextView tvAuthorName;
    @BindView(R.id.imgAuthour)
    ImageView imgAuthour;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.tvLikes)
    TextView tvLikes;
    @BindView(R.id.tvWatched)
    TextView tvWatched;
    /**
     * Backing list shared with chapterListAdapter. showCourseDetails clears and refills it, and
     * the saved chapter indexes below point into it.
     */
    private List<Chapter> chapters;
    @BindView(R.id.rvChapters)
    RecyclerView rvChapters;
    private ChapterListAdapter chapterListAdapter;
    /**
     * Index of the pager page last told it is visible. It starts at 0 so that the first page
     * change hides page 0.
     */
    private int prevousPostion = 0;
    @BindView(R.id.tvAccessAllLabel)
    TextView tvAccessAllLabel;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvMore)
    TextView tvMore;
    private ReviewFeedbackAdapter reviewAdapter;
    /**
     * Stays null until the first showCourseDetails call. startPlayerActivity,
     * StartLessionPlayerActivity and handleButtonVisibility dereference it.
     */
    private CourseDetailsData courseDetails;
    @BindView(R.id.btnBuyNow)
    TextView btnBuyNow;
    @BindView(R.id.btnSubscribe)
    Button btnSubscribe;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.pagerIndicator)
    CirclePageIndicator pagerIndicator;
    @BindView(R.id.tvCourseTags)
    TextView tvCourseTags;
    @BindView(R.id.rvReviews)
    RecyclerView rvReviews;
    @BindView(R.id.tvSeeAllReviews)
    TextView tvSeeAllReviews;
    @BindView(R.id.imgDownload)
    ImageView imgDownload;
    /**
     * Kept in a field so onCourseResourceSent can dismiss the dialog once the presenter confirms.
     */
    private AdditionalResourcesDialog additionalResourcesDialog;
    private List<CourseReview> courseReviews;
    /**
     * Kept in a field so onReviewSubmitSuccess can close the dialog after the review is accepted.
     */
    private CourseRatingDialog courseRatingDialog;
    @BindView(R.id.layoutCourseReview)
    LinearLayout layoutCourseReview;
    /**
     * A value of -1 means no helpful vote is waiting for a result. Only the helpful yes/no
     * handlers set this and isHelpFull, and onUpdatedSuccress reads both.
     */
    private int reviewItemPosition = -1;
    private Boolean isHelpFull;
    /**
     * Course price as text, captured in onDetailSuccess and later sent in the transaction request
     * built by callTransactionAPI.
     */
    private String price;

    /**
     * These index pairs are saved when an action starts and are read back in its success callback.
     * A second action of the same kind that starts before the first one answers overwrites them.
     */
    private int chapterPlayIndex;
    private int lessonPlayIndex;
    private int chapterIndexForFav;
    private int lessonIndexForFav;

    private int lessonIndexForProgress;
    private int chapterIndexForProgress;

    /**
     * The locals shadow the fields, so this method acts on fresh preference values rather than the
     * onCreate snapshot. A subscriber or someone who has already redeemed the trial gets the
     * subscribe-now dialog; everyone else is offered the free trial.
     */
    private void showAlertForSubscription() {

        Boolean isSubscribeInPrefernece = SharedPreferenceHelper.getIsSubscribe(getApplicationContext());
        Boolean trail_redeemed = SharedPreferenceHelper.getTrailRedeemed(getApplicationContext());
        Boolean emailVerified = SharedPreferenceHelper.getEmailVerified(getApplicationContext());
        String userEmail = SharedPreferenceHelper.getUserEmail(getApplicationContext());
        SharedPreferenceHelper.getTrailExpire(getApplicationContext());


        if (isSubscribeInPrefernece  || trail_redeemed)
            openSubcribeNowDialog();
        else {
            NoSubscriptionAlertDialog noSubscriptionDialog = new NoSubscriptionAlertDialog(this, new NoSubscriptionAlertDialog.DialogClickListener() {
                @Override
                public void onClickGetYourFreeTrail() {

                    // With a verified e-mail the trial is activated directly, and the answer
                    // arrives in responseDoActive2Weektrail. Otherwise the user is first asked to
                    // verify their e-mail through a magic link.
                    if (emailVerified) {
                        presenter.doActive2Weektrail();

                    } else {
                        EmailVerifiyAlertDialog emailVerifiyAlertDialog = new EmailVerifiyAlertDialog(userEmail, CourseDetailsActivity.this, new EmailVerifiyAlertDialog.DialogClickListener() {
                            @Override
                            public void onClick() {
                                presenter.generateMagicLink(userEmail, "no");

                            }
                        });
                        emailVerifiyAlertDialog.show();
                    }
                }

                @Override
                public void onClickURL(String name) {
                    // The dialog passes "tc" for the terms page; any other name opens the privacy
                    // page. Request code 111 makes onActivityResult close this screen when the
                    // user comes back from the browser.
                    if (name.equals("tc"))
                        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitar-lessons.example/terms-and-conditions")), 111);
                    else {
                        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitar-lessons.example/privacy-policy/")), 111);
                    }
                }
            });

            noSubscriptionDialog.show();
        }
    }

    /**
     * Subscribe Now asks the presenter for a logged-in magic link. responseGenerateMagicLink then
     * opens it in the browser.
     */
    public void openSubcribeNowDialog() {

        SubscriptionAlertDialog noAlertDialog = new SubscriptionAlertDialog(this, new SubscriptionAlertDialog.DialogClickListener() {
            @Override
            public void onClickSubscribeNow() {
                presenter.generateMagicLinkForLoggedInUser();
            }

            @Override
            public void onClickURL(String name) {

                if (name.equals("tc"))
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitar-lessons.example/terms-and-conditions")), 111);
                else {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitar-lessons.example/privacy-policy/")), 111);
                }
            }
        });

        noAlertDialog.show();
    }


    @Override
    public void responseDoActive2Weektrail(String response) {
        // Records the trial redemption in Segment before confirming. OK goes through
        // onBackPressed, so the course data is also returned to the caller.
        Analytics.with(this).track("trial_redeemed", new Properties().putValue("screen_name", "Course Details"));


        showAlertDialogWithOkDoActive("", "You're in! Enjoy the free trial!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onBackPressed();
            }
        });

    }

    @Override
    public void responseGenerateMagicLink(DataResponse dataResponse) {
        // Opens the magic URL outside the app with request code 111, so this screen closes when
        // the user returns.
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(dataResponse.getMagicUrl())), 111);
    }

    @Override
    public void responseToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void responseGenerateMagicLinkGuestUser(String email, String magicLinkId, String message) {

        // An empty message is treated as success. Any other message is dropped here without
        // feedback, and no trial event is tracked.
        if (message.equalsIgnoreCase("")) {

            showAlertDialogWithOkDoActive("You're In! Make sure to verify your email.", "We sent you a verification email to " + email + " You'll need to click the link to complete the process.", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    performLogoutAndGoLogin(email);
                }
            });
            Analytics.with(this).track("trial_redeemed", new Properties().putValue("screen_name", "Course Details"));

        }
    }

    @Override
    public void showResponseEmailRegistredOrNot(String email, Data data) {
        // For a guest e-mail that is not yet registered, a magic link is generated with "" as the
        // second argument. An e-mail that is already registered only gets a toast.
        if (!data.isEmailRegistered()) {
            presenter.generateMagicLink(email, "");
        } else {
            Toast.makeText(this, "Email already exists", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Binding has to happen before any @BindView field is touched below.
        ButterKnife.bind(this);
        presenter = new CourseDetailsPresenter(this);
        toolbarTitle.setVisibility(View.GONE);
        int screenWidth = CommonUtilities.getScreenWidth(this);
        // Video pager keeps a 16:9 aspect ratio
        findViewById(R.id.layoutVidePager).getLayoutParams().height = (screenWidth * 9) / 16;
        // Both adapters are set up before the request below, so the lists exist when
        // showCourseDetails or showCourseReviews fill them.
        setChapterAdapter();
        setReviewAdater();
        CourseData courseData2 = (CourseData) Parcels.unwrap(getIntent().getParcelableExtra("course_data"));
        this.courseData = courseData2;
        if (courseData2 != null) {
            this.cloudFrontCookies = getIntent().getStringExtra("cloude_front_cookies");
            // The full details come back through showCourseDetails. populateDetails fills the
            // views right away from the intent's summary data. If the extra is missing, nothing is
            // loaded.
            this.presenter.getCourseDetails(this.courseData.getCourseId());
            populateDetails();
        }

        ledbleLib = ((LEDBLELib) LEDBLELib.getInstance());
        // Registers this activity on the shared billing manager so onDetailSuccess,
        // onPurchaseSuccess and the failure callbacks reach it.
        IBillingManager.getInstance(this).setProductDetailListener(this);
        SharedPreferenceHelper.setIsMarkedViewd(true, this);
        SharedPreferenceHelper.setIsCourseViewed(true, this);
        userEmail = SharedPreferenceHelper.getUserEmail(getApplicationContext());
        is_subscriber = SharedPreferenceHelper.getIsSubscribe(getApplicationContext());
        trail_redeemed = SharedPreferenceHelper.getTrailRedeemed(getApplicationContext());
        emailVerified = SharedPreferenceHelper.getEmailVerified(getApplicationContext());
        trailExpire = SharedPreferenceHelper.getTrailExpire(getApplicationContext());

        // The label reflects guest status. goToSubscriptionList makes the same check when the
        // button is tapped.
        if (!SharedPreferenceHelper.isGuestUser(this))
            btnSubscribe.setText(R.string.btn_subcribe_now);
        else
            btnSubscribe.setText(R.string.learn_more);
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    /**
     * Reloads the details only when a course is known. It is used after resume with the refresh
     * flag set and after a purchase is recorded.
     */
    void refereshCourseDetail() {
        if (this.courseData != null) {
            this.presenter.getCourseDetails(this.courseData.getCourseId());
        }
    }

    private void setNotifcationCount() {
        int count = SingletonUitl.getInstance().getNotificationCount();
        // A zero or negative count hides the badge instead of showing "0".
        if (count > 0) {
            this.tvNotificationCount.setVisibility(View.VISIBLE);
            this.tvNotificationCount.setText(String.valueOf(count));
            return;
        }
        this.tvNotificationCount.setVisibility(View.GONE);
    }

    private void showCourseRatingDialog() {
        // The rating dialog's callbacks use courseDetails and courseData, so it is only opened
        // from handleButtonVisibility, after the details have arrived.
        courseRatingDialog = new CourseRatingDialog(this, new CourseRatingDialog.RatingSubmitListener() {
            @Override
            public void onSubmit(int rating, String review) {
                trackCourseRating(rating);
                presenter.submitCourseReview(courseData.getCourseId(), rating, review);
            }

            @Override
            public void onNotNowClicked() {
                // Saves the current completion plus 5, truncated to an int, per course. For
                // example, 42.7 becomes 47.7, which is stored as 47.
                RatingTriggerUtils.saveCourseRatingNotNowPercentage(CourseDetailsActivity.this, (int) (courseDetails.getCoursePercentCompleted() + 5.0), courseData.getCourseId());
            }
        });
        courseRatingDialog.show();
    }

    /**
     * Sends the same rating to mFirebaseAnalytics as a Bundle and to Segment with curator fields
     * added.
     */
    private void trackCourseRating(int score) {
        Bundle params = new Bundle();
        params.putString("course_id", courseData.getCourseId());
        params.putString("course_name", courseData.getCourseName());
        params.putInt("rating", score);
        params.putString("user_email", SharedPreferenceHelper.getUserEmail(this));
        mFirebaseAnalytics.logEvent("marketplace_course_rated", params);

        Analytics.with(this).track("marketplace_course_rated", new Properties()
                .putValue("review_rating", score)
                .putValue("course_name", courseData.getCourseName())
                .putValue("instructor_name", courseData.getCuratorName())
                .putValue("instructor_id", courseData.getCuratorId())
                .putValue("course_id", courseData.getCourseId()));
    }

    private void trackCourseDownloaded() {
        Bundle params = new Bundle();
        params.putString("course_id", courseData.getCourseId());
        params.putString("course_name", courseData.getCourseName());
        params.putString("user_email", SharedPreferenceHelper.getUserEmail(this));
        mFirebaseAnalytics.logEvent("marketplace_course_content_downloaded", params);
    }

    /**
     * Besides the purchase event, this sets the "Purchaser" user property on mFirebaseAnalytics.
     */
    private void trackCoursePurchased() {
        Bundle params = new Bundle();
        params.putString("course_id", courseData.getCourseId());
        params.putString("course_name", courseData.getCourseName());
        params.putString("user_email", SharedPreferenceHelper.getUserEmail(this));
        mFirebaseAnalytics.logEvent("marketplace_course_purchased", params);
        mFirebaseAnalytics.setUserProperty("Purchaser", "true");

        Analytics.with(this).track("marketplace_course_purchased", new Properties()
                .putValue("course_name", courseData.getCourseName())
                .putValue("course_id", courseData.getCourseId())
                .putValue("price", courseData.getPrice()));
    }

    /**
     * Builds the Segment content_url from the first preview video, so the course needs at least
     * one preview video here.
     */
    private void trackChapterDownloaded(String chapterId, String chapterName, CourseData courseData) {
        Bundle params = new Bundle();
        params.putString("chapter_id", chapterId);
        params.putString("chapter_name", chapterName);
        params.putString("user_email", SharedPreferenceHelper.getUserEmail(this));
        mFirebaseAnalytics.logEvent("marketplace_chapter_content_downloaded", params);

        Analytics.with(this).track("marketplace_lesson_content_downloaded", new Properties()
                .putValue("content_id", chapterId)
                .putValue("content_description", courseData.getCourseDescription())
                .putValue("content_name", chapterName)
                .putValue("content_type", "document")
                .putValue("content_url", courseData.getPreviewVideos().get(0).getVideoUrl()));
    }

    /**
     * Lesson downloads log the lesson id to mFirebaseAnalytics, but Segment's content_id comes
     * from courseData. Like the chapter version, this reads the first preview video.
     */
    private void trackLessonDownloaded(String lessonId, String lessonName, CourseData courseData) {
        Bundle params = new Bundle();
        params.putString("lesson_id", lessonId);
        params.putString("lesson_name", lessonName);
        params.putString("user_email", SharedPreferenceHelper.getUserEmail(this));
        mFirebaseAnalytics.logEvent("marketplace_lesson_content_downloaded", params);

        Analytics.with(this).track("marketplace_lesson_content_downloaded", new Properties()
                .putValue("content_id", courseData.getCourseId())
                .putValue("content_description", courseData.getCourseDescription())
                .putValue("content_name", lessonName)
                .putValue("content_type", "document")
                .putValue("content_url", courseData.getPreviewVideos().get(0).getVideoUrl()));
    }

    /**
     * Fills the header from the intent's summary data only; the data from the details response is
     * applied in showCourseDetails.
     */
    private void populateDetails() {
        setVideoPager();
        // Shows two decimals in the device locale. For example, 9.5 appears as "9.50", or as
        // "9,50" in locales that use a decimal comma.
        this.tvCost.setText(String.format(Locale.getDefault(), "%.2f", this.courseData.getPrice()));
        this.tvAuthorName.setText(this.courseData.getCuratorName());
        Log.e("CURATOR", this.courseData.getCourseName());
        this.tvDesc.setText(this.courseData.getCourseDescription());
        this.tvDuration.setText(CommonUtilities.getDurationString(this.courseData.getDuration(), true));
        this.tvTitle.setText(this.courseData.getCourseName());

        SharedPreferenceHelper.setAnalysticsSongName(this.courseData.getCourseName(), this);

        GlideUtils.loadCircularImage(this.courseData.getCuratorImage(), this.imgAuthour, R.drawable.onboarding_teacher_placeholder);
        this.imageViewBookmark.setSelected(this.courseData.isBookmarked());
        // The like and watch counts appear only from 100 users upward. A course with 99 users
        // hides both.
        if (this.courseData.getUserCount().intValue() >= 100) {
            this.tvLikes.setVisibility(View.VISIBLE);
            this.tvWatched.setVisibility(View.VISIBLE);
            this.tvLikes.setText(String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(this.courseData.getLikeCount())}));
            this.tvWatched.setText(String.format(Locale.getDefault(), "%d", new Object[]{this.courseData.getUserCount()}));
        } else {
            this.tvLikes.setVisibility(View.GONE);
            this.tvWatched.setVisibility(View.GONE);
        }
        // Deferred with post so the description has been laid out. Before layout, getLayout
        // returns null and checkTextIsEllipsized would always report false, which would hide
        // "more".
        this.tvDesc.post(() -> {
            if (checkTextIsEllipsized()) {
                tvMore.setVisibility(View.VISIBLE);
            } else {
                tvMore.setVisibility(View.GONE);
            }
        });
        if (this.courseData.getTags() == null || this.courseData.getTags().isEmpty()) {
            this.tvCourseTags.setVisibility(View.GONE);
        } else {
            this.tvCourseTags.setVisibility(View.VISIBLE);
            this.tvCourseTags.setText(TextUtils.join(", ", this.courseData.getTags()));
        }

        // For these two fixed course ids, price, duration and Buy Now are hidden. The same two ids
        // send lesson taps to PremiumSongsActivity in setChapterAdapter.
        if ("61c94683b7b5f53b27dec1ec".equals(this.courseData.getCourseId()) || "61895bb1b905fa001291dcb7".equals(this.courseData.getCourseId())) {
            this.tvCost.setVisibility(View.GONE);
            tvDuration.setVisibility(View.GONE);
            btnBuyNow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // The device library is paused before super. Any exception it throws is swallowed so the
        // lifecycle call still completes.
        try {
            if (ledbleLib != null)
                ledbleLib.onPause();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNotifcationCount();

        // The flag is cleared right after the reload request so only one reload happens per
        // request.
        if (shouldRefreshCourseDetails) {
            refereshCourseDetail();
            shouldRefreshCourseDetails = false;
        }
        try {
            if (ledbleLib != null)
                ledbleLib.onResume();
        } catch (Exception e) {
        }
    }

    /**
     * Decides whether to prompt for a rating, then shows or hides the purchase controls for the
     * given access.
     */
    private void handleButtonVisibility(boolean allowed) {
        // Prompts only a signed-in user who has not rated yet (rating below 1) and whose
        // completion is known and at least 20 points above the stored per-course increment. With
        // an increment of 0, the prompt comes at 20%; with 47, it comes at 67%.
        if (!SharedPreferenceHelper.isGuestUser(this) && this.courseDetails.getCoursePercentCompleted() != null && this.courseDetails.getUserRating() < 1 && this.courseDetails.getCoursePercentCompleted() >= ((float) RatingTriggerUtils.getCourseRatingIncrementValue(this, this.courseData.getCourseId())) + 20.0f) {
            showCourseRatingDialog();
        }
        // With access, the price, the "access all" label and the buttons are hidden. Without it,
        // only the label and buttons are made visible, and tvCost keeps whatever populateDetails
        // set.
        if (allowed) {
            this.tvCost.setVisibility(View.GONE);
            this.tvAccessAllLabel.setVisibility(View.GONE);
            this.layoutBtn.setVisibility(View.GONE);
            return;
        }
        this.tvAccessAllLabel.setVisibility(View.VISIBLE);
        this.layoutBtn.setVisibility(View.VISIBLE);
    }

    private void setChapterAdapter() {
        this.chapters = new ArrayList();
        // Nested scrolling is turned off so the chapter list scrolls with the outer
        // NestedScrollView. The same view is handed to the adapter.
        this.rvChapters.setNestedScrollingEnabled(false);
        (chapterListAdapter = new ChapterListAdapter(this, chapters, new ChapterListAdapter.ChapterClickListener() {
            @Override
            public void onDownloadLessonsResourceClick(String lessonId, List<AdditionalResource> resourceUrl, String name) {
                // A null or empty resource list does nothing, so the dialog never opens empty.
                if(resourceUrl != null && !resourceUrl.isEmpty()) {
                    showAddtionResourcesDialog(lessonId, false, resourceUrl, name);
                }
            }

            @Override
            public void onLessonItemClick(int chapterIndex, int lessonIndex) {
                // Signed-in users can start any lesson here, and startPlayerActivity checks access
                // afterwards. Guests may start only preview lessons; other lessons show the guest
                // popup.
                if (!SharedPreferenceHelper.isGuestUser(CourseDetailsActivity.this)) {
                    Lesson lesson = chapters.get(chapterIndex).getLessons().get(lessonIndex);

                    if ("61c94683b7b5f53b27dec1ec".equals(courseData.getCourseId()) || "61895bb1b905fa001291dcb7".equals(courseData.getCourseId())) {
                        Intent intent = new Intent(CourseDetailsActivity.this, PremiumSongsActivity.class);
                        intent.putExtra("song_id", lesson.getPremiumSongId());
                        intent.putExtra("is_monarch", true);
                        startActivity(intent);
                    } else {
                        // The play indexes are saved before starting because
                        // StartLessionPlayerActivity and onActivityResult look the chapter up by
                        // them.
                        chapterPlayIndex = chapterIndex;
                        lessonPlayIndex = lessonIndex;
                        startPlayerActivity(lesson);
                    }

                } else {
                    Lesson lesson = chapters.get(chapterIndex).getLessons().get(lessonIndex);
                    if (lesson.isPreview()) {
                        if ("61c94683b7b5f53b27dec1ec".equals(courseData.getCourseId()) || "61895bb1b905fa001291dcb7".equals(courseData.getCourseId())) {
                            Intent intent = new Intent(CourseDetailsActivity.this, PremiumSongsActivity.class);
                            intent.putExtra("song_id", lesson.getPremiumSongId());
                            intent.putExtra("is_monarch", true);
                            startActivity(intent);
                        } else {
                            chapterPlayIndex = chapterIndex;
                            lessonPlayIndex = lessonIndex;
                            startPlayerActivity(lesson);
                        }
                    } else {
                        showGuestUserPopup();
                    }
                }


            }

            @Override
            public void onDownloadChapterResourceClick(String chapterId, List<AdditionalResource> resources, String chapterName) {
                if(resources != null && !resources.isEmpty()) {
                    showAddtionResourcesDialog(chapterId, true, resources, chapterName);
                }
            }

            @Override
            public void onLessonFavoriteClick(int chapterIndex, int lessonIndex) {
                Lesson lesson = chapters.get(chapterIndex).getLessons().get(lessonIndex);
                chapterIndexForFav = chapterIndex;
                lessonIndexForFav = lessonIndex;
                // Sends the flipped value. The local lesson is flipped only in favoriteSuccess,
                // once the server has accepted the change.
                presenter.markFavorite(lesson.getId(), !lesson.isFavorite());
            }

            @Override
            public void onMarkMenuClick(int chapterIndex, int lessonIndex) {
                 Lesson lesson = chapters.get(chapterIndex).getLessons().get(lessonIndex);
                 chapterIndexForProgress = chapterIndex;
                 lessonIndexForProgress = lessonIndex;
                // Toggles completion: any value below 100 is set to 100, and 100 or more is reset
                // to 0. onLessonProgressUpdateSuccess applies the same rule locally, so 35 becomes
                // 100 and 100 becomes 0.
                if (lesson.getPlayPercentage() < 100) {
                    presenter.updateLessonPlayPercentage(courseData.getCourseId(), lesson.getId(), 100);
                } else {
                    presenter.updateLessonPlayPercentage(courseData.getCourseId(), lesson.getId(), 0);
                }
            }
        })).setNestedScrollView(nestedScrollView);
        RecyclerView recyclerView = this.rvChapters;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.rvChapters.setAdapter(this.chapterListAdapter);
    }

    /**
     * Requires courseDetails to be loaded. A lesson is allowed when it is a preview or the course
     * is subscribed or purchased; anything else gets the subscription alert.
     */
    private void startPlayerActivity(Lesson lesson) {

        this.lesson = lesson;
        if (lesson.isPreview() || courseDetails.isSubscribed() || courseDetails.isPurchased()) {
            if (SharedPreferenceHelper.isBluetoothAccessAllowed(this)) {
                // When Bluetooth access is allowed but the device is missing or disconnected, the
                // user chooses: OK plays without the device, while Connect opens the device
                // scanner and does not start the lesson.
                if (this.ledbleLib == null || !this.ledbleLib.isConnected()) {
                    NoFzConnectionAertDialog noFzConnectionAertDialog = new NoFzConnectionAertDialog(this, new NoFzConnectionAertDialog.DialogClickListener() {
                        @Override
                        public void onOkClick() {

                            startLessonPlayer();

                        }

                        @Override
                        public void onConnectClick() {

                            Intent intent = new Intent(CourseDetailsActivity.this, DeviceScanActivity.class);
                            intent.putExtra("from_lesson_player", true);
                            startActivity(intent);
                        }
                    });
                    noFzConnectionAertDialog.show();
                } else {
                    startLessonPlayer();

                }
            } else {
                startLessonPlayer();

            }
        } else {
            showAlertForSubscription();
        }
    }

    @Override
    public void showGuestUserPopup() {

        // The dialog is added as a fragment on the back stack under the tag "GuestUserDialog", so
        // Back closes it.
        GuestUserSubscriptionAlertDialog noAlertDialog = new GuestUserSubscriptionAlertDialog(this, new GuestUserSubscriptionAlertDialog.DialogClickListener() {
            @Override
            public void onClickGuestSubscribeNow(String email, Dialog dialog) {
                // The dialog closes only after a non-empty e-mail matching the platform's address
                // pattern is sent for the registration check. An invalid entry keeps it open and
                // shows a toast.
                if ((email != null && !email.isEmpty()) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    presenter.getIsEmailRegisterOrNot(email);
                    dialog.dismiss();
                } else
                    Toast.makeText(CourseDetailsActivity.this, "Email must be a valid", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onClickSignIn() {
                // finishAffinity clears this task, so sign-in starts from the login screen with no
                // course screens behind it.
                startActivity(new Intent(CourseDetailsActivity.this, LoginActivity.class));
                finishAffinity();

            }

            @Override
            public void onClickURL(String name) {

                if (name.equals("tc"))
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitar-lessons.example/terms-and-conditions")), 111);
                else {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitar-lessons.example/privacy-policy/")), 111);
                }
            }
        });

        getSupportFragmentManager().beginTransaction().add(noAlertDialog, "GuestUserDialog").addToBackStack(null).commit();
    }

    private void startLessonPlayer() {
        // Previews always play. For other lessons, a user whose trial is redeemed and expired and
        // whose e-mail is not verified is asked to verify first. This uses the onCreate snapshot
        // of these flags.
        if (lesson.isPreview()) {

            StartLessionPlayerActivity();

        } else {
            if (trail_redeemed && trailExpire && !emailVerified) {
                EmailVerifiyAlertDialog emailVerifiyAlertDialog = new EmailVerifiyAlertDialog(userEmail, CourseDetailsActivity.this, new EmailVerifiyAlertDialog.DialogClickListener() {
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
    }

    /**
     * Passes the course and curator identity plus the saved chapter and lesson indexes. Request
     * code 214 makes onActivityResult copy the player's updated lesson list back into that
     * chapter.
     */
    public void StartLessionPlayerActivity()
    {
            Intent intent = new Intent(CourseDetailsActivity.this, LessonPlayerActivity.class);
            intent.putExtra("course_id",courseData.getCourseId());
            intent.putExtra("curator_name",courseData.getCuratorName());
            intent.putExtra("s_curator_id",courseData.getCuratorId());
            intent.putExtra("lesson_index",lessonPlayIndex);
            intent.putExtra("name",courseData.getCourseName());
            intent.putExtra("buy_or_subscribed",courseDetails.isPurchased() || courseDetails.isSubscribed());
            // The chapter name and id come from courseDetails, while the lesson list comes from
            // chapters. Both lists are filled from the same response in showCourseDetails.
            intent.putExtra("chapter_name",courseDetails.getChapters().get(chapterPlayIndex).getChapterName());
            intent.putExtra("chapter-id",courseDetails.getChapters().get(chapterPlayIndex).getChapterId());
            intent.putExtra("lesson_list", Parcels.wrap(chapters.get(chapterPlayIndex).getLessons()));
            startActivityForResult(intent,214);
    }

    private void setReviewAdater() {
        this.courseReviews = new ArrayList();
        this.rvReviews.setNestedScrollingEnabled(false);
        this.reviewAdapter = new ReviewFeedbackAdapter(this.courseReviews, new ReviewFeedbackAdapter.ItemClickListener() {
            @Override
            public void onHelpfullYesClick(int position) {
                // The position and vote are stored before the request so onUpdatedSuccress can
                // mark that row. Spam and inappropriate flags do not set them.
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
                updateReviewFlags("isInappropriate", position, true);
            }

            @Override
            public void onSpamClick(int position) {
                updateReviewFlags("isSpam", position, true);
            }
        });
        RecyclerView recyclerView = this.rvReviews;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.rvReviews.setAdapter(this.reviewAdapter);
    }

    private void updateReviewFlags(String actionType, int position, boolean value) {

        // Guests get the sign-up popup instead of a request. The review id is looked up by adapter
        // position in courseReviews.
        if (!SharedPreferenceHelper.isGuestUser(CourseDetailsActivity.this))
            presenter.updateReviewFlags(actionType, value, this.courseReviews.get(position).getReviewId());
        else
            showGuestUserPopup();
    }

    private void setVideoPager() {
        final CourseVideoPagerAdapter adapter = new CourseVideoPagerAdapter(getSupportFragmentManager());
        // Adds one fragment per preview video. A missing or empty thumbnail falls back to the
        // course image. The fragment's callback hides the page indicator.
        for (PreviewVideo previewVideo : this.courseData.getPreviewVideos()) {
            String thumbUrl = (previewVideo.getThumbnailUrl() == null || previewVideo.getThumbnailUrl().isEmpty()) ? this.courseData.getImageUrl() : previewVideo.getThumbnailUrl();
         adapter.addFragment(VideoViewerFragment.newInstance(previewVideo.getVideoUrl(), thumbUrl, view -> pagerIndicator.setVisibility(View.GONE), 0, this.cloudFrontCookies, previewVideo.getJsonUrl()));
        }
        this.pager.setAdapter(adapter);
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Tells the previous page's fragment it is hidden and the new one it is visible, then
            // records the new position. Any cast or lookup error is printed and the position stays
            // unchanged.
            public void onPageSelected(int position) {
                try {
                    ((VideoViewerFragment) adapter.getItem(prevousPostion)).imHiddenNow();
                    ((VideoViewerFragment) adapter.getItem(position)).imVisibleNow();
                    prevousPostion = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        this.pagerIndicator.setViewPager(this.pager);
    }

    @OnClick({R.id.btnBuyNow, R.id.imageViewBookmark, R.id.tvSeeAllReviews, R.id.tvMore, R.id.imgDownload, R.id.btnSubscribe, R.id.btnActive2Weeks, R.id.tvWatch2weekTrial, R.id.imageViewBack, R.id.layout_liked})
    public void onClick(View view) {
        // Handles every bound click in one switch. Ids without a case fall to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.imgDownload:
                // The download button works only after details are loaded and the course has
                // resources. Passing a null id marks the request as course-level in
                // showAddtionResourcesDialog.
                if (this.courseDetails != null && this.courseDetails.getAdditionalResources() != null && !this.courseDetails.getAdditionalResources().isEmpty()) {
                    showAddtionResourcesDialog(null, false, this.courseDetails.getAdditionalResources(), this.courseData.getCourseName());
                    return;
                }
                return;
            case R.id.ib_notification:
                startActivity(new Intent(this, CourseNotificationAcitivity.class));
                return;
            case R.id.ib_settings:
                startActivity(new Intent(this, SettingsNewActivity.class));
                SharedPreferenceHelper.setSettingPreviousScreen("Course Details", this);
                return;
            case R.id.imageViewBookmark:
                if (this.courseData != null) {


                    // Guests are recognised here by comparing the stored e-mail with a fixed guest
                    // address rather than by isGuestUser.
                    if (!"guest@demo.example".equals(SharedPreferenceHelper.getUserEmail(this))) {

                        if (this.courseData.isBookmarked()) {
                            this.presenter.removeFromBookmarkList(this.courseData.getCourseId());
                        } else {
                            this.presenter.addCourseToBookMark(this.courseData.getCourseId());
                            // The bookmark flag changes only in onBookmarkedSuccess, so at this
                            // point course_is_favorited is always sent as false.
                            Analytics.with(this).track("course_favorited", new Properties().putValue("course_name", courseData.getCourseName()).putValue("course_id", courseData.getCourseId()).putValue("instructor_name", courseData.getCuratorName()).putValue("instructor_id", courseData.getCuratorId()).putValue("course_is_favorited", courseData.isBookmarked()));
                        }
                    } else
                        showGuestUserPopup();
                }
                return;
            case R.id.layoutCurator:
                Intent profile = new Intent(this, CuratorProfileActivity.class);
                profile.putExtra("curator_id", this.courseDetails.getCuratorId());
                profile.putExtra("screen_name", "CoursesDetailScreen");
                startActivity(profile);
                return;
            case R.id.btnSubscribe:
                    goToSubscriptionList();
                return;
            // For signed-in users this starts an in-app product lookup. The flow continues in
            // onDetailSuccess and onPurchaseSuccess.
            case R.id.btnBuyNow:
                if (SharedPreferenceHelper.isGuestUser(CourseDetailsActivity.this))
                    showGuestUserPopup();
                else
                    this.getSubscriptionDetail(this.courseData.getProductId());
                return;
            case R.id.tvMore:
                handleMoreClick();
                return;
            case R.id.tvSeeAllReviews:
                Intent reviewIntent = new Intent(this, CourseReviewActivity.class);
                reviewIntent.putExtra("course_id", this.courseData.getCourseId());
                startActivity(reviewIntent);
                return;
            case R.id.imageViewBack:
                this.onBackPressed();
                return;
            default:
                return;
        }
    }

    /**
     * Signed-in users get a logged-in magic link, which responseGenerateMagicLink opens in the
     * browser. Guests get the guest popup.
     */
    private void goToSubscriptionList() {

        if (!SharedPreferenceHelper.isGuestUser(this)) {
            SharedPreferenceHelper.getUserEmail(getApplicationContext());
            SharedPreferenceHelper.getEmailVerified(getApplicationContext());
            presenter.generateMagicLinkForLoggedInUser();
        } else showGuestUserPopup();
    }

    private void handleMoreClick() {
        // When the description is currently cut off, it expands to unlimited lines. An expanded
        // description has no ellipsis, so the next tap takes the collapse path instead.
        if (checkTextIsEllipsized()) {
            this.tvMore.setText(this.tvMore.getContext().getString(R.string.tv_less));
            this.tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            this.tvDesc.setMaxLines(Integer.MAX_VALUE);
            return;
        }
        this.tvMore.setText(this.tvMore.getContext().getString(R.string.tv_more));
        // Collapses to 10 lines with an end ellipsis and scrolls back to the top after the next
        // layout pass.
        this.tvDesc.setMaxLines(10);
        this.tvDesc.setEllipsize(TextUtils.TruncateAt.END);
        this.tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        this.nestedScrollView.post(() -> nestedScrollView.smoothScrollTo(0,0));
    }


    private void showAddtionResourcesDialog(String id, boolean isChapter, List<AdditionalResource> resources, String name) {
        // Uses the e-mail verification flag snapshot from onCreate. Unverified users are offered a
        // magic link instead of the resource list.
        if (emailVerified) {
            this.additionalResourcesDialog = new AdditionalResourcesDialog(this, resources, selectedResources -> {

                // A non-null id means a chapter or a lesson, as chosen by isChapter; a null id
                // means the whole course. Each case logs its own download event and then asks the
                // presenter to send the chosen resources.
                if (id != null) {
                    if (isChapter) {
                        trackChapterDownloaded(id, name, this.courseData);
                        this.presenter.sendExtraChapterResources(this.courseData.getCourseId(), id, selectedResources);
                    } else {
                        trackLessonDownloaded(id, name, this.courseData);
                        this.presenter.sendExtraLessonResources(this.courseData.getCourseId(), id, selectedResources);
                    }
                } else {
                    trackCourseDownloaded();
                    this.presenter.sendExtraCourseResources(this.courseData.getCourseId(), selectedResources);
                }
            }, name);
            this.additionalResourcesDialog.show();
        } else {
            EmailVerifiyAlertDialog emailVerifiyAlertDialog = new EmailVerifiyAlertDialog(userEmail, CourseDetailsActivity.this, new EmailVerifiyAlertDialog.DialogClickListener() {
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
        // The details are stored before handleButtonVisibility runs because that method reads
        // courseDetails. Reviews are reloaded with every details response.
        this.courseDetails = courseDetails;
        getCourseReview();
        this.chapters.clear();
        handleButtonVisibility(courseDetails.isSubscribed() || courseDetails.isPurchased());
        List<Chapter> list = courseDetails.getChapters();
        // The download icon appears only when the course is purchased or subscribed and has at
        // least one additional resource.
        if ((!courseDetails.isPurchased() && !courseDetails.isSubscribed()) || this.courseDetails.getAdditionalResources() == null || this.courseDetails.getAdditionalResources().isEmpty()) {
            this.imgDownload.setVisibility(View.GONE);
        } else {
            this.imgDownload.setVisibility(View.VISIBLE);
        }
        // The list was cleared above, so a null chapter list leaves the screen with no chapters.
        if (list != null) {
            chapters.addAll(list);
            chapterListAdapter.notifyDataSetChanged();
            chapterListAdapter.setResourceAccessable((courseDetails.isPurchased() || courseDetails.isSubscribed()));
        }
    }

    private void getCourseReview() {
        // Reviews are requested with the arguments 1 and 2. showCourseReviews uses the response's
        // next-page flag to decide whether to offer "see all".
        presenter.getCourseReviews(courseData.getCourseId(), 1, 2);
    }

    @Override
    public void onBookmarkedSuccess() {
        // Updates the flag on courseData, which onBackPressed returns, and asks the course list to
        // refresh.
        this.courseData.setBookmarked(true);
        this.imageViewBookmark.setSelected(true);
        CoursesActivity.shouldRefreshList = true;
    }

    @Override
    public void showCourseReviews(CourseReviewModel response) {
        // A null response keeps the current reviews. The "see all" link appears only when the
        // server reports another page.
        if (response != null && response.getCourseReviews() != null) {
            this.courseReviews.clear();
            this.courseReviews.addAll(response.getCourseReviews());
            this.reviewAdapter.notifyDataSetChanged();
            if (response.isNextPage()) {
                this.tvSeeAllReviews.setVisibility(View.VISIBLE);
            } else {
                this.tvSeeAllReviews.setVisibility(View.GONE);
            }
        }
        // Once hidden, the review section is never made visible again by this method.
        if (this.courseReviews.isEmpty()) {
            this.layoutCourseReview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCourseResourceSent(String message) {
        // Closes the resource dialog if it is still open, then shows the server message in a
        // snackbar with a duration of 1000.
        if (this.additionalResourcesDialog != null && this.additionalResourcesDialog.isShowing())
            this.additionalResourcesDialog.dismiss();
        showSnackbar(message, 1000);
    }

    @Override
    public void onBookmarkRemovedSuccess() {
        this.courseData.setBookmarked(false);
        this.imageViewBookmark.setSelected(false);
        CoursesActivity.shouldRefreshList = true;
    }

    @Override
    public void onReviewSubmitSuccess(String message) {
        if (this.courseRatingDialog != null && this.courseRatingDialog.isShowing()) {
            this.courseRatingDialog.dismiss();
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void favoriteSuccess() {
        // Flips the favourite flag locally, the same way the request did, and refreshes the whole
        // chapter row because adapter items are chapters.
        Lesson lesson = this.chapters.get(this.chapterIndexForFav).getLessons().get(this.lessonIndexForFav);
        lesson.setFavorite(!lesson.isFavorite());
        this.chapterListAdapter.notifyItemChanged(this.chapterIndexForFav);
    }

    @Override
    public void onLessonProgressUpdateSuccess() {
        // Applies the same 100-or-0 toggle that onMarkMenuClick sent, based on the lesson's
        // current local value.
        Lesson lesson = this.chapters.get(this.chapterIndexForProgress).getLessons().get(this.lessonIndexForProgress);
        if (lesson.getPlayPercentage() < 100) {
            lesson.setPlayPercentage(100);
        } else {
            lesson.setPlayPercentage(0);
        }
        this.chapterListAdapter.notifyItemChanged(this.chapterIndexForProgress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("DATA",data+"");
        // When the player returns with data, the lessons of the chapter that was played are
        // replaced with the player's list, so progress and favourites show here. A null result is
        // ignored.
        if (requestCode == 214 && data!=null) {
            if (chapters !=null && chapters.size() > 0)
            {
                List<Lesson> updatedLessonsList = Parcels.unwrap(data.getParcelableExtra("lesson_list"));
                chapters.get(chapterPlayIndex).setLessons(updatedLessonsList);
                chapterListAdapter.notifyItemChanged(chapterPlayIndex);
            }
        } else if (requestCode == 111) {
            onBackPressed();
        }
    }

    @Override
    public void onUpdatedSuccress() {
        // Marks the voted review only for helpful votes. A new UserReviewDetails object replaces
        // the old one and carries only the helpful flag.
        if (this.reviewItemPosition >= 0) {
            UserReviewDetails details = new UserReviewDetails();
            details.setHelpfull(this.isHelpFull);
            (this.courseReviews.get(this.reviewItemPosition)).setUserReviewDetails(details);
            this.reviewAdapter.notifyItemChanged(this.reviewItemPosition);
        }
        Toast.makeText(this, getString(R.string.review_updated), Toast.LENGTH_SHORT).show();
    }

    public void getSubscriptionDetail(String subscriptionId) {
        // Looks up the product id as an in-app item type. The billing manager reports back through
        // onDetailSuccess or onDetailFailure.
        IBillingManager.getInstance(this).getSKUDetail(BillingClient.SkuType.INAPP, subscriptionId);
    }

    @Override
    public void onDetailSuccess(List<SkuDetails> skuDetails) {
        // Expects at least one product in the list and buys the first. The price is captured now
        // so callTransactionAPI can send it.
        SkuDetails details = skuDetails.get(0);
        price = String.valueOf(courseData.getPrice());
        IBillingManager.getInstance(this).purchaseSubscription(details, this);
    }

    @Override
    public void onDetailFailure() {
        Log.d("onDetailFailure", "ProductDetailListener");
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        // The purchase is then reported to the server so it can record the course as bought.
        callTransactionAPI(purchase);
    }

    private void callTransactionAPI(Purchase purchase) {
        // Shows a blocking progress dialog while the purchase is recorded. The request body
        // combines the billing purchase, the course id and the captured price, and the stored auth
        // token is sent with it.
        showProgressDialog("Updating purchase", false);
        String requestJson = RequestBody.createTransactionRequest(purchase, courseData.getCourseId(), price);
        ApiClient.getApiInterface().updateTransactionToServer(SharedPreferenceHelper.getAuthToken(this), requestJson).enqueue(new Callback<BaseResponse>() {
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // On success the details are reloaded so access and buttons update, and the
                // purchase is tracked. HTTP errors and network failures both hide the progress
                // dialog and show the same failure toast.
                if (response.isSuccessful()) {
                    BaseResponse apiResponse = response.body();
                    refereshCourseDetail();
                    trackCoursePurchased();
                    Toast.makeText(CourseDetailsActivity.this, "" + apiResponse.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                hideProgressDialog();
                Toast.makeText(CourseDetailsActivity.this, "Transaction failure", Toast.LENGTH_SHORT).show();
            }

            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(CourseDetailsActivity.this, "Transaction failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPurchaseFailure(BillingResult purchase) {
        // Only a non-empty debug message from the billing result is shown; otherwise the failure
        // passes silently.
        if (purchase.getDebugMessage() != null && !purchase.getDebugMessage().isEmpty()) {
            Toast.makeText(this, purchase.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The text counts as cut off when its last laid-out line has ellipsised characters. With no
     * layout yet, the result is false.
     */
    private boolean checkTextIsEllipsized() {
        Layout layout = tvDesc.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the current course data, including its bookmark state.
        Intent intent = new Intent();
        intent.putExtra("course_data", Parcels.wrap(courseData));
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
