/*
 * Screen showing one curator's profile. It reads the curator id from the launching Intent and asks
 * the presenter for the profile. When showCuratorProfile arrives, it fills the header, about text,
 * instrument tags and social links, then requests the curator's courses. showCourses fills the
 * course row, stores CloudFront cookies for course details and shows an optional premium song
 * tile. Both lists are created once and shared with their adapters, so results are appended to
 * them and followed by notifyDataSetChanged.
 */
package com.nortaza.courses.curatorprofile;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.activities.SettingsNewActivity;
import com.nortaza.courses.details.CourseDetailsActivity;
import com.nortaza.courses.notification.CourseNotificationAcitivity;
import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.network.responseModels.courses.CourseModel;
import com.nortaza.network.responseModels.courses.CuratorProfile;
import com.nortaza.network.responseModels.courses.SociaLink;
import com.nortaza.premiumsongs.PremiumSongsActivity;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.SingletonUitl;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcels;

public class CuratorProfileActivity extends BaseActivity implements CuratorProfileContract$View {

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tvNotificationCount)
    TextView tvNotificationCount;
    @BindView(R.id.rvCourses)
    RecyclerView rvCourses;
    @BindView(R.id.rvSocial)
    RecyclerView rvSocial;
    @BindView(R.id.imgCurator)
    ImageView imgCurator;
    @BindView(R.id.tvCuratorName)
    TextView tvCuratorName;
    @BindView(R.id.tvGuitar)
    TextView tvGuitar;
    @BindView(R.id.tvBass)
    TextView tvBass;
    @BindView(R.id.tvUkulele)
    TextView tvUkulele;
    @BindView(R.id.tvLessonCount)
    TextView tvLessonCount;
    @BindView(R.id.tvWatched)
    TextView tvWatched;
    @BindView(R.id.tvLikes)
    TextView tvLikes;
    @BindView(R.id.tvAboutDesc)
    TextView tvAboutDesc;
    @BindView(R.id.tvDescMore)
    TextView tvDescMore;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvSocialLabel)
    TextView tvSocialLabel;
    @BindView(R.id.tvVideoCount)
    TextView tvVideoCount;
    @BindView(R.id.imgPremiumSong)
    ImageView imgPremiumSong;
    @BindView(R.id.layoutPremiumVideo)
    LinearLayout layoutPremiumVideo;
    @BindView(R.id.tvSongTitle)
    TextView tvSongTitle;
    @BindView(R.id.rlcourse)
    RelativeLayout rlcourse;
    @BindView(R.id.tvTitleCourse)
    TextView tvTitleCourse;
    @BindView(R.id.tvTitleAbout)
    TextView tvTitleAbout;

    /**
     * Created in onCreate with this activity as both the context source and the result view;
     * results come back through showCuratorProfile, showCourses and showProfileNotFound.
     */
    private CuratorProfileContract$Presenter presenter;
    /**
     * The same list instance that SocialOptionAdapter reads. It is filled in place and never
     * replaced, so the adapter and the click lambda index one list.
     */
    private List<SociaLink> sociaLinks;
    private SocialOptionAdapter socialOptionAdapter;
    private CuratorCoursesAdapter curatorCoursesAdapter;
    /**
     * Shared with curatorCoursesAdapter in the same way, and appended to by showCourses.
     */
    private List<CourseData> courseDataList;
    /**
     * Kept from the Intent so that the later courses request and the premium song screen use the
     * same id.
     */
    private String curatorId;
    /**
     * Cookie header text built in showCourses and passed on to course details. It stays null until
     * a response carries a signed cookie.
     */
    private String cloudFrontCookies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curator_profile);
        // Views must be bound before tvTitle or either RecyclerView is touched below.
        ButterKnife.bind(this);
        presenter = new CuratorProfilePresenter(this);
        tvTitle.setText(getString(R.string.profile));
        // Both adapters and their lists are set up before the profile request, because the result
        // handlers append to those lists.
        setCourseAdapter();
        setSocialAdapter();
        if (getIntent() != null) {
            // A missing extra yields a null id, which is still passed to the presenter; any
            // exception is only logged, leaving the screen unfilled.
            try {
                curatorId = getIntent().getStringExtra("curator_id");
                presenter.getCuratorProfile(curatorId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void setSocialAdapter() {
        sociaLinks = new ArrayList<>();
        rvSocial.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The position comes from the tapped row and indexes sociaLinks, the list the adapter
        // displays.
        socialOptionAdapter = new SocialOptionAdapter(sociaLinks, (position) -> {
            launchBrowser(sociaLinks.get(position).getUrl());

        });
        rvSocial.setAdapter(socialOptionAdapter);
    }

    private void launchBrowser(String url) {
        try {
            // Strings that URLUtil rejects are dropped silently. startActivity can throw when no
            // app handles the link, and the catch absorbs that.
            if (URLUtil.isValidUrl(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCourseAdapter() {
        courseDataList = new ArrayList<>();
        rvCourses.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        curatorCoursesAdapter = new CuratorCoursesAdapter(courseDataList, position -> {
            goToCourseDetails(courseDataList.get(position));
        });
        rvCourses.setAdapter(curatorCoursesAdapter);
    }

    private void goToCourseDetails(CourseData courseData) {
        Intent intent = new Intent(this, CourseDetailsActivity.class);
        // The course is wrapped with Parceler. The cookie extra is null if no signed cookie
        // arrived, and the receiving screen must read these exact keys.
        intent.putExtra("course_data", Parcels.wrap(courseData));
        intent.putExtra("cloude_front_cookies", cloudFrontCookies);
        startActivity(intent);
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume lets the badge pick up a count that changed while another
        // screen was on top.
        super.onResume();
        setNotifcationCount();
    }

    @OnClick({R.id.imageViewBack, R.id.imageViewSettings, R.id.imgNotification, R.id.tvDescMore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                onBackPressed();
                break;
            case R.id.imageViewSettings:
                startActivity(new Intent(this, SettingsNewActivity.class));
                break;
            case R.id.imgNotification:
                startActivity(new Intent(this, CourseNotificationAcitivity.class));
                break;
            case R.id.tvDescMore:
                handleMoreClick();
                break;

        }
    }

    private void setNotifcationCount() {
        int notificationCount = SingletonUitl.getInstance().getNotificationCount();
        // Zero or a negative count hides the badge; a count of 3 shows "3".
        if (notificationCount > 0) {
            tvNotificationCount.setVisibility(View.VISIBLE);
            tvNotificationCount.setText(String.valueOf(notificationCount));
        } else {
            tvNotificationCount.setVisibility(View.GONE);

        }
    }

    /**
     * Checks only the last laid-out line, which reports a positive ellipsis count when maxLines
     * cuts the text. Returns false before the first layout, when getLayout is null.
     */
    private boolean checkTextIsEllipsized() {
        boolean textIsEllipsized = false;
        Layout layout = tvAboutDesc.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    textIsEllipsized = true;
                }
            }
        }

        return textIsEllipsized;
    }

    @Override
    public void showCuratorProfile(CuratorProfile curatorProfile) {
        // Courses are requested only after the profile arrives, so the loader shown for the
        // profile stays up until the courses response hides it.
        setCuratorInfo(curatorProfile);
        getCuratorCourses();
    }

    @SuppressLint("StringFormatInvalid")
    private void setCuratorInfo(CuratorProfile curatorProfile) {
        tvCuratorName.setText(String.format("%s %s", curatorProfile.getFirstName(), curatorProfile.getLastName()));
        GlideUtils.loadCircularImage(curatorProfile.getProfileImage(), imgCurator, R.drawable.default_profile);

        if (curatorProfile.getCourseCount() > 1) {
            tvLessonCount.setText(getString(R.string.curator_courses_count, curatorProfile.getCourseCount()));
        } else {
            tvLessonCount.setText(getString(R.string.curator_courses_count, curatorProfile.getCourseCount()));
        }

        // The counts show only from 100 students up: 99 hides both the student and rating views,
        // while 100 shows both.
        if (curatorProfile.getStudentsSum() >= 100) {
            tvLikes.setVisibility(View.VISIBLE);
            tvWatched.setVisibility(View.VISIBLE);
            tvLikes.setText(String.format(Locale.getDefault(), "%d", curatorProfile.getRatingSum()));
            tvWatched.setText(String.format(Locale.getDefault(), "%d", curatorProfile.getStudentsSum()));
        } else {
            tvLikes.setVisibility(View.GONE);
            tvWatched.setVisibility(View.GONE);
        }
        tvWatched.setText(String.valueOf(curatorProfile.getStudentsSum()));
        tvLikes.setText(String.valueOf(curatorProfile.getRatingSum()));


        // A null about hides the heading, while an empty string still shows it.
        if (curatorProfile.getAbout() != null) {
            tvTitleAbout.setVisibility(View.VISIBLE);
        } else {
            tvTitleAbout.setVisibility(View.GONE);
        }
        tvAboutDesc.setText(curatorProfile.getAbout());
        // Appends rather than replaces, so the shared list keeps whatever it already holds. addAll
        // throws if getSociaLinks returns null.
        sociaLinks.addAll(curatorProfile.getSociaLinks());
        socialOptionAdapter.notifyDataSetChanged();

        // This only hides the views; when links exist, they keep their layout visibility.
        if (sociaLinks.isEmpty()) {
            rvSocial.setVisibility(View.GONE);
            tvSocialLabel.setVisibility(View.GONE);
        }

        // Tags only ever turn visible here; instruments not listed keep the visibility the layout
        // gives them.
        if (curatorProfile.getInstrumentTypes() != null) {
            setInstrumentVisibility(curatorProfile.getInstrumentTypes());
        }

        // The layout is only available after the text has been laid out
        tvAboutDesc.post(() -> {
            if (checkTextIsEllipsized()) {
                tvDescMore.setVisibility(View.VISIBLE);
            } else {
                tvDescMore.setVisibility(View.GONE);
            }
        });

        // Falls back to a fixed label when the caller did not say which screen it came from.
        String lastScreen = getIntent().getStringExtra("screen_name");
        if (lastScreen == null) {
            lastScreen = "Browse Courses";
        }
        Analytics.with(this).track("instructor_profile_clicked", new Properties().putValue("instructor_name", String.format("%s %s", curatorProfile.getFirstName(),
                curatorProfile.getLastName())).putValue("instructor_id", curatorProfile.getCuratorId()).putValue("previous_screen_name", lastScreen));
    }

    /**
     * Matching is exact and case-sensitive, so "Guitar" would not show the guitar tag.
     */
    private void setInstrumentVisibility(List<String> instrumentTypes) {
        if (instrumentTypes.contains("guitar")) {
            tvGuitar.setVisibility(View.VISIBLE);
        }
        if (instrumentTypes.contains("bass")) {
            tvBass.setVisibility(View.VISIBLE);
        }
        if (instrumentTypes.contains("ukulele")) {
            tvUkulele.setVisibility(View.VISIBLE);
        }

    }

    private void getCuratorCourses() {
        presenter.getCuratorCourses(curatorId);
    }

    @Override
    public void showCourses(CourseModel courses) {
        if (courses.getSignedCookie() != null) {
            cloudFrontCookies = "CloudFront-Policy=" + courses.getSignedCookie().getCloudFrontPolicy()
                    + ";CloudFront-Key-Pair-Id=" + courses.getSignedCookie().getKeyValuePairId() +
                    ";CloudFront-Signature=" + courses.getSignedCookie().getSignature();
        }

        // getCourseDataList must be non-null. Items are appended to the shared list, and then the
        // adapter redraws every row.
        courseDataList.addAll(courses.getCourseDataList());
        curatorCoursesAdapter.notifyDataSetChanged();

        // Visibility follows the list's total size after appending, so an empty response on top of
        // earlier courses keeps the row visible.
        if (courseDataList.isEmpty()) {
            rlcourse.setVisibility(View.GONE);
            tvTitleCourse.setVisibility(View.GONE);
        } else {
            rlcourse.setVisibility(View.VISIBLE);
            tvTitleCourse.setVisibility(View.VISIBLE);
        }

        // Without a premium model, the tile keeps its layout visibility and gets no click
        // listener.
        if (courses.getPremiumSongModel() != null) {
            layoutPremiumVideo.setVisibility(View.VISIBLE);

            layoutPremiumVideo.setOnClickListener(v -> {
                // The curator id travels under the song_id key, with is_curator set to true.
                goToPremiumSongList(curatorId);

            });
            GlideUtils.loadImage(imgPremiumSong.getContext(), courses.getPremiumSongModel().thumbnailUrl, imgPremiumSong, R.drawable.ic_placeholder);
            tvSongTitle.setText(courses.getPremiumSongModel().title);
            // Passes songCount minus one to count_videos, so 4 songs pass 3. A count of 1 or less
            // hides the text.
            if (courses.getPremiumSongModel().songCount > 1) {
                tvVideoCount.setVisibility(View.VISIBLE);
                tvVideoCount.setText(tvVideoCount.getContext().getString(R.string.count_videos, courses.getPremiumSongModel().songCount - 1));
            } else {
                tvVideoCount.setVisibility(View.GONE);

            }
        }

    }

    private void goToPremiumSongList(String curatorId) {
        Intent intent = new Intent(this, PremiumSongsActivity.class);
        intent.putExtra("song_id", curatorId);
        intent.putExtra("is_curator", true);
        startActivity(intent);
    }

    @Override
    public void showProfileNotFound() {
        // The dialog cannot be cancelled, so the only way out is OK, which dismisses it and leaves
        // the screen through onBackPressed.
        new AlertDialog.Builder(this, R.style.AlertDialogTheme).setMessage(getString(R.string.curator_not_found)).setNeutralButton(getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        }).setCancelable(false).show();

    }

    /**
     * Toggles on the current ellipsis state. Ellipsized text expands to unlimited lines with the
     * less label and up arrow. Otherwise the text collapses to six lines ending in an ellipsis,
     * with the more label and down arrow.
     */
    private void handleMoreClick() {
        if (checkTextIsEllipsized()) {
            tvDescMore.setText(getString(R.string.less));
            tvDescMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
            tvAboutDesc.setMaxLines(Integer.MAX_VALUE);

        } else {
            tvDescMore.setText(getString(R.string.more));
            tvAboutDesc.setMaxLines(6);
            tvAboutDesc.setEllipsize(TextUtils.TruncateAt.END);
            tvDescMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
        }
    }
}
