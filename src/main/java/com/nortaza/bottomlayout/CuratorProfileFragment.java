/*
 * Shows a curator's profile. The curator id and previous screen name come from the arguments, the
 * layout is inflated and bound, two empty horizontal lists are built, and a
 * CuratorProfilePresenter is asked for the profile. The presenter answers through the contract's
 * view methods. showCuratorProfile fills the name, image, counts, about text, social links and
 * instruments, logs an analytics event, and only then asks for the courses. showCourses fills the
 * course list, the cookie string and the premium song card. Both adapters share their backing
 * lists with this fragment, and clicks come back as positions into those same lists.
 */
package com.nortaza.bottomlayout;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.nortaza.activities.SettingsNewActivity;
import com.nortaza.courses.curatorprofile.CuratorCoursesAdapter;
import com.nortaza.courses.curatorprofile.CuratorProfileContract$Presenter;
import com.nortaza.courses.curatorprofile.CuratorProfileContract$View;
import com.nortaza.courses.curatorprofile.CuratorProfilePresenter;
import com.nortaza.courses.curatorprofile.SocialOptionAdapter;
import com.nortaza.courses.notification.CourseNotificationAcitivity;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.network.responseModels.courses.CourseModel;
import com.nortaza.network.responseModels.courses.CuratorProfile;
import com.nortaza.network.responseModels.courses.SociaLink;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.SingletonUitl;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CuratorProfileFragment extends BaseFragment implements CuratorProfileContract$View {

    /**
     * Created in onViewCreated; it answers through showCuratorProfile, showCourses or
     * showProfileNotFound.
     */
    public CuratorProfileContract$Presenter presenter;
    View view;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_notificationCount)
    TextView tvNotificationCount;
    @BindView(R.id.rvCourses)
    RecyclerView rvCourses;
    @BindView(R.id.rvSocial)
    RecyclerView rvSocial;
    @BindView(R.id.img_curator)
    ImageView imgCurator;
    @BindView(R.id.tv_curator_name)
    TextView tvCuratorName;
    @BindView(R.id.tv_guitar)
    TextView tvGuitar;
    @BindView(R.id.tv_bass)
    TextView tvBass;
    @BindView(R.id.tv_ukulele)
    TextView tvUkulele;
    @BindView(R.id.tv_lesson_count)
    TextView tvLessonCount;
    @BindView(R.id.tv_watched)
    TextView tvWatched;
    @BindView(R.id.tv_likes)
    TextView tvLikes;
    @BindView(R.id.tv_about_desc)
    TextView tvAboutDesc;
    @BindView(R.id.tv_desc_more)
    TextView tvDescMore;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tv_socialLabel)
    TextView tvSocialLabel;
    @BindView(R.id.tv_video_count)
    TextView tvVideoCount;
    @BindView(R.id.img_premium_song)
    ImageView imgPremiumSong;
    @BindView(R.id.layout_premium_video)
    LinearLayout layoutPremiumVideo;
    @BindView(R.id.tv_song_title)
    TextView tvSongTitle;
    @BindView(R.id.rl_course)
    RelativeLayout rlcourse;
    @BindView(R.id.tvTitle_course)
    TextView tvTitleCourse;
    @BindView(R.id.tv_title_about)
    TextView tvTitleAbout;


    /**
     * The same list object is given to socialOptionAdapter, so adding links here and notifying the
     * adapter is what puts them on screen.
     */
    private List<SociaLink> sociaLinks;
    private SocialOptionAdapter socialOptionAdapter;
    private CuratorCoursesAdapter curatorCoursesAdapter;
    /**
     * Shared with curatorCoursesAdapter the same way; click positions index into this list.
     */
    private List<CourseData> courseDataList;
    private String curatorId;
    /**
     * Built in showCourses from the signed cookie and passed to each CourseDetailsFragment; it
     * stays null until a course reply carries a signed cookie.
     */
    private String cloudFrontCookies;
    /**
     * Sent with the analytics event; a null value is replaced by an empty string before sending.
     */
    String previousScreenName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, the fields keep what the constructor set, which is null for the
        // no-argument constructor.
        if (getArguments() != null) {
            curatorId = getArguments().getString("curatorId");
            previousScreenName = getArguments().getString("previousScreenName");
        }
        view = inflater.inflate(R.layout.activity_curator_profile, container, false);
        // Binding has to happen here, because onViewCreated uses the bound views straight away.
        ButterKnife.bind(this, view);
        fragmentBackPress(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setText(getString(R.string.profile));
        // The adapters and their lists are built before the presenter is asked for data, because
        // the reply handlers add into courseDataList and sociaLinks.
        setCourseAdapter();
        setSocialAdapter();
        presenter = new CuratorProfilePresenter(this);
        presenter.getCuratorProfile(curatorId);
    }

    private void setSocialAdapter() {
        sociaLinks = new ArrayList<>();
        rvSocial.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        socialOptionAdapter = new SocialOptionAdapter(sociaLinks, position -> {
            launchBrowser(sociaLinks.get(position).getUrl());
        });
        rvSocial.setAdapter(socialOptionAdapter);
    }

    private void launchBrowser(String url) {
        try {
            // URLUtil.isValidUrl checks only for a known scheme prefix, and links that fail it are
            // ignored. If startActivity throws, for example because no app can open the link, the
            // error is printed and swallowed.
            if (URLUtil.isValidUrl(url)) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCourseAdapter() {
        courseDataList = new ArrayList<>();
        rvCourses.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        curatorCoursesAdapter = new CuratorCoursesAdapter(courseDataList, position -> {
            goToCourseDetails(courseDataList.get(position));
        });
        rvCourses.setAdapter(curatorCoursesAdapter);
    }

    private void goToCourseDetails(CourseData courseData) {
        // Passes the current cloudFrontCookies, which is still null if no course reply has carried
        // a signed cookie.
        loadFragment(new CourseDetailsFragment(courseData,
                cloudFrontCookies), "CuratorProfile");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so the badge picks up counts that changed while another
        // screen, such as the notification screen, was in front.
        setNotifcationCount();
    }

    @OnClick({R.id.tv_desc_more, R.id.img_new_course, R.id.img_settings, R.id.img_notification})
    public void onClick(View view) {
        // One handler serves the four views bound with @OnClick and tells them apart by id.
        switch (view.getId()) {
            case R.id.img_settings:
                startActivity(new Intent(getContext(), SettingsNewActivity.class));
                break;
            case R.id.tv_desc_more:
                handleMoreClick();
                break;
            case R.id.img_notification:
                startActivity(new Intent(getContext(), CourseNotificationAcitivity.class));
                break;
            case R.id.img_new_course:
                loadFragment(new NewCourseFragment(), "newCourseFragment");
                break;
        }
    }

    private void setNotifcationCount() {
        int count = SingletonUitl.getInstance().getNotificationCount();
        // Example: a count of 3 shows "3" on the badge, while 0 or a negative count hides the
        // badge with GONE, so it takes no space.
        if (count > 0) {
            tvNotificationCount.setVisibility(View.VISIBLE);
            tvNotificationCount.setText(String.valueOf(count));
        } else {
            tvNotificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * Only the last laid-out line is checked, because end ellipsizing marks the truncation there.
     * The result is false before the first layout, when getLayout is null, and for text with no
     * lines. Example: with setMaxLines(6) and more text than fits, the sixth line has an ellipsis
     * count above 0, so the result is true.
     */
    private boolean checkTextIsEllipsized() {
        final Layout layout = tvAboutDesc.getLayout();
        boolean result = false;
        if (layout != null) {
            final int lines = layout.getLineCount();
            if (lines > 0) {
                result = layout.getEllipsisCount(lines - 1) > 0;
            }
        }
        return result;
    }

    /**
     * The system uses this constructor when it recreates the fragment. curatorId and
     * previousScreenName then come back from the arguments that the other constructor set.
     */
    public CuratorProfileFragment() {
    }

    /**
     * The values are stored in the fields for immediate use and in the arguments, so that
     * onCreateView finds them again after the fragment is recreated.
     */
    public CuratorProfileFragment(String curatorId, String previousScreenName) {
        this.curatorId = curatorId;
        this.previousScreenName = previousScreenName;
        Bundle arguments = new Bundle();
        arguments.putString("curatorId", curatorId);
        arguments.putString("previousScreenName", previousScreenName);
        setArguments(arguments);
    }

    @Override
    public void showCuratorProfile(CuratorProfile curatorProfile) {
        // A reply can come after this fragment has gone, as when the phone turned while it loaded.
        if (!isAdded()) {
            return;
        }
        // Errors while filling the profile views are printed and swallowed, so the course request
        // below still goes out.
        try {
            setCuratorInfo(curatorProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getCuratorCourses();
    }

    private void setCuratorInfo(CuratorProfile curatorProfile) {
        // String.format writes a null first or last name as the text "null".
        tvCuratorName.setText(String.format("%s %s", curatorProfile.getFirstName(), curatorProfile.getLastName()));
        GlideUtils.loadCircularImage(curatorProfile.getProfileImage(), imgCurator, R.drawable.default_profile);
        // Only a count above 1 uses the plural string, so both 0 and 1 use the singular one; for
        // example, 0 shows the singular wording with 0.
        if (curatorProfile.getCourseCount() > 1) {
            tvLessonCount.setText(getString(R.string.curator_courses_count, curatorProfile.getCourseCount()));
        } else {
            tvLessonCount.setText(getString(R.string.curator_course_count, curatorProfile.getCourseCount()));
        }
        // Below 100 students, both counters are hidden. At 100 or more, they show the rating sum
        // and the student sum formatted with the device locale.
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
        // The heading shows for any non-null about text, including an empty string.
        if (curatorProfile.getAbout() != null) {
            tvTitleAbout.setVisibility(View.VISIBLE);
        } else {
            tvTitleAbout.setVisibility(View.GONE);
        }
        tvAboutDesc.setText(curatorProfile.getAbout());
        // A null link list throws here, and showCuratorProfile catches it, which skips the rest of
        // this method, including the analytics event. When the list stays empty, the row and its
        // label are hidden.
        sociaLinks.addAll(curatorProfile.getSociaLinks());
        socialOptionAdapter.notifyDataSetChanged();
        if (sociaLinks.isEmpty()) {
            rvSocial.setVisibility(View.GONE);
            tvSocialLabel.setVisibility(View.GONE);
        }
        if (curatorProfile.getInstrumentTypes() != null) {
            setInstrumentVisibility(curatorProfile.getInstrumentTypes());
        }
        // Posted so the check runs after the new text has been laid out; run at once, getLayout
        // could still describe the old text or be null.
        tvAboutDesc.post(() -> {
            if (checkTextIsEllipsized()) {
                tvDescMore.setVisibility(View.VISIBLE);
            } else {
                tvDescMore.setVisibility(View.GONE);
            }
        });
       if(previousScreenName==null)previousScreenName="";
        // Analytics errors are printed and ignored, so they do not interrupt the screen.
        try {
            Analytics.with(getContext()).track("instructor_profile_clicked", new Properties()
                    .putValue("instructor_name", String.format("%s %s", curatorProfile.getFirstName(), curatorProfile.getLastName()))
                    .putValue("instructor_id", curatorProfile.getCuratorId())
                    .putValue("previous_screen_name", previousScreenName));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Labels are only made visible, never hidden, so instruments not listed keep the visibility
     * from the layout. Matching is exact and case-sensitive, so "Guitar" does not match "guitar".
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
        // Called only after a profile reply, so courses are always requested after the profile and
        // with the same curatorId.
        presenter.getCuratorCourses(curatorId);
    }

    @Override
    public void showCourses(CourseModel courseModel) {
        if (!isAdded()) {
            return;
        }
        // Joins the policy, key pair id and signature into one semicolon-separated string, for
        // example "CloudFront-Policy=p;CloudFront-Key-Pair-Id=k;CloudFront-Signature=s". Without a
        // signed cookie, the earlier value, null at first, is kept.
        if (courseModel.getSignedCookie() != null) {
            cloudFrontCookies = "CloudFront-Policy=" + courseModel.getSignedCookie().getCloudFrontPolicy() + ";CloudFront-Key-Pair-Id=" +
                    courseModel.getSignedCookie().getKeyValuePairId() + ";CloudFront-Signature=" +
                    courseModel.getSignedCookie().getSignature();
        }
        courseDataList.addAll(courseModel.getCourseDataList());
        curatorCoursesAdapter.notifyDataSetChanged();
        // Example: two courses give the plural title and one gives the singular title; none hides
        // both the list container and its title.
        if (courseDataList.isEmpty()) {
            rlcourse.setVisibility(View.GONE);
            tvTitleCourse.setVisibility(View.GONE);
        } else {
            if (courseDataList.size() > 1) {
                tvTitleCourse.setText(getString(R.string.curator_courses_title));
            } else {
                tvTitleCourse.setText(getString(R.string.curator_course_title));
            }
            rlcourse.setVisibility(View.VISIBLE);
            tvTitleCourse.setVisibility(View.VISIBLE);
        }
        // Without a premium song model, the card keeps the visibility it has from the layout.
        if (courseModel.getPremiumSongModel() != null) {
            layoutPremiumVideo.setVisibility(View.VISIBLE);
            layoutPremiumVideo.setOnClickListener(v -> goToPremiumSongList(curatorId));
            GlideUtils.loadImage(imgPremiumSong.getContext(), courseModel.getPremiumSongModel().thumbnailUrl, imgPremiumSong, R.drawable.ic_placeholder);
            tvSongTitle.setText(courseModel.getPremiumSongModel().title);
            // The number passed to count_videos is songCount minus one, so 3 songs pass 2 and a
            // single song hides the count.
            if (courseModel.getPremiumSongModel().songCount > 1) {
                tvVideoCount.setVisibility(View.VISIBLE);
                tvVideoCount.setText(tvVideoCount.getContext().getString(R.string.count_videos, courseModel.getPremiumSongModel().songCount - 1));
            } else {
                tvVideoCount.setVisibility(View.GONE);
            }
        }
    }

    private void goToPremiumSongList(String curatorId) {
        loadFragment(new PremiumSongsFragment(curatorId,
                true, false), "CuratorProfile");
    }

    @Override
    public void showProfileNotFound() {
        // The dialog can't be cancelled by back or by touching outside it, so OK is the only way
        // out. OK dismisses it and runs the activity's back handling to leave the screen.
        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setMessage(getString(R.string.curator_not_found))
                .setNeutralButton(getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().onBackPressed();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void handleMoreClick() {
        // Expands when the text is currently cut off, otherwise clamps it to six lines with an end
        // ellipsis. Expanded text has no ellipsis, so the next click collapses it again.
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
