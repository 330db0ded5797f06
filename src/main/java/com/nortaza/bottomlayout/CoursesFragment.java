/*
 * Hosts three course pages (courses, my library, saved) in a ViewPager whose adapter uses this
 * fragment's child fragment manager. A tab layout and a segmented button group can both switch
 * pages. On each page selection, leaving the first page stops BrowseCoursesFragment's playback,
 * and after a delay the selected page is told it is visible; the first page also receives the tag
 * and the for-you flag. Each resume refreshes the unread badge from the shared count and, if the
 * static flag is set, updates the current page once.
 */
package com.nortaza.bottomlayout;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.gson.Gson;
import com.nortaza.R;
import com.nortaza.activities.SettingsNewActivity;
import com.nortaza.courses.CoursesPagerAdapter;
import com.nortaza.courses.browse.BrowseCoursesFragment;
import com.nortaza.courses.mylibrary.MyLibraryCoursesFragment;
import com.nortaza.courses.notification.CourseNotificationAcitivity;
import com.nortaza.courses.saved.SavedCoursesFragment;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.network.responseModels.courses.CourseTags;
import com.nortaza.utils.SingletonUitl;
import com.nortaza.views.SegmentedButtonNew;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class CoursesFragment extends BaseFragment {

    /**
     * Read and cleared in onResume; setting it to true makes the next resume refresh the current
     * page once.
     */
    public static boolean shouldRefreshList;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    private CoursesPagerAdapter adapter;
    @BindView(R.id.tv_notification_count)
    TextView tvNotificationCount;
    /**
     * Null when the empty constructor was used and there are no arguments; it is then passed on as
     * null to the pager adapter and to BrowseCoursesFragment.
     */
    public CourseTags tag;
    boolean isComingForYouSection;
    private String id;

    @BindView(R.id.segmentedButton)
    SegmentedButtonNew mButtons;

    @BindView(R.id.segment_btn)
    SegmentedButtonGroup segmentBtn;
    List<Fragment> fragments = new ArrayList<>();


    /**
     * Used when Android recreates the fragment. tag and isComingForYouSection then come back from
     * the arguments that the other constructor set (the tag as JSON, as it is kept in preferences).
     */
    public CoursesFragment(){}
    public CoursesFragment(CourseTags tag, boolean isComingForYouSection) {
        this.tag = tag;
        this.isComingForYouSection = isComingForYouSection;
        Bundle arguments = new Bundle();
        arguments.putString("tag", new Gson().toJson(tag));
        arguments.putBoolean("isComingForYouSection", isComingForYouSection);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The given tag stays this object; the arguments give it back after recreation.
        if (tag == null && getArguments() != null) {
            // Reads back the JSON that the two-argument constructor wrote.
            tag = new Gson().fromJson(getArguments().getString("tag"), CourseTags.class);
            isComingForYouSection = getArguments().getBoolean("isComingForYouSection");
        }
        View rootView = inflater.inflate(R.layout.fragment_course, container, false);
        ButterKnife.bind(this, rootView);
        fragmentBackPress(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setText(getString(R.string.bottom_navigation_courses));
        String[] titles = new String[]{getString(R.string.COURSES), getString(R.string.MY_LIBRARY), getString(R.string.SAVED)};
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Page fragments are found in this fragment's child fragment manager under
        // "android:switcher:<pager id>:<position>". These lookups depend on the adapter using that
        // manager.
        adapter = new CoursesPagerAdapter(getChildFragmentManager(), titles, tag);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The TabLayout's first child is the strip holding the tab views; when it is a
        // LinearLayout, a 4 by 4 pixel drawable in the primary colour is drawn between
        // neighbouring tabs.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof LinearLayout) {
            LinearLayout tabStripLayout = (LinearLayout) tabStrip;
            tabStripLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.colorPrimary));
            drawable.setSize(4, 4);
            tabStripLayout.setDividerDrawable(drawable);
        }
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only moving to another page stops playback; selecting the first page leaves it
                // running.
                if (position != 0) {
                    Fragment browseCoursesFragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + 0);
                    if (browseCoursesFragment != null) {
                        ((BrowseCoursesFragment) browseCoursesFragment).stopPlayback();
                    }
                }
                handleSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        pager.addOnPageChangeListener(listener);
        tabLayout.setupWithViewPager(pager);
        // Setting the adapter does not call onPageSelected for the first page, so it is called by
        // hand. Posting it gives the pager time to create its pages, because handleSelection does
        // nothing while the page fragment is missing.
        pager.post(() -> {
            listener.onPageSelected(0);
        });
        logCourseviewProperty();

            // mButtons gets its labels here and its click listener in onResume, while segmentBtn
            // moves the pager directly.
            mButtons.addButtons(getString(R.string.COURSES), getString(R.string.MY_LIBRARY), getString(R.string.SAVED));
            mButtons.setPushedButtonIndex(0);
            segmentBtn.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener(){
                @Override
                public void onPositionChanged(int pos) {
                    pager.setCurrentItem(pos);
                }
            });


    }

    private void attachListner() {
        // Runs on every resume, each time setting a fresh listener that moves the pager to the
        // clicked position.
        mButtons.setOnClickListener(new SegmentedButtonNew.OnClickListenerSegmentedButton() {
            @Override
            public void onClick(int position) {
                pager.setCurrentItem(position);
            }
        });
    }

    /**
     * Uses mFirebaseAnalytics, which onViewCreated assigns before calling this.
     */
    private void logCourseviewProperty() {
        mFirebaseAnalytics.setUserProperty("Course_page_viewed", "true");
    }

    private void handleSelection(int position) {
        // The page is found by the given position and cast to the type that belongs to that
        // position. If its fragment does not exist yet, nothing runs; otherwise the call waits 300
        // ms.
        Fragment browseCoursesFragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        if (browseCoursesFragment != null) {
            pager.postDelayed(() -> {
                switch (position) {
                    case 0:
                        // Page 0 first has the adapter notified and then gets the tag and for-you
                        // flag; pages 1 and 2 only get onVisibile, and any other position runs
                        // nothing.
                        adapter.notifyDataSetChanged();
                        ((BrowseCoursesFragment) browseCoursesFragment).onVisibile(tag, isComingForYouSection);
                        break;
                    case 1:
                        ((MyLibraryCoursesFragment) browseCoursesFragment).onVisibile();
                        break;
                    case 2:
                        ((SavedCoursesFragment) browseCoursesFragment).onVisibile();
                        break;
                }
            }, 300);
        }
    }

    private void setNotifcationCount() {
        // A count of 3 shows the badge with "3"; zero or below hides it.
        int currentCount = SingletonUitl.getInstance().getNotificationCount();
        if (currentCount > 0) {
            tvNotificationCount.setVisibility(View.VISIBLE);
            tvNotificationCount.setText(String.valueOf(currentCount));
        } else {
            tvNotificationCount.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.title, R.id.back_arrow, R.id.setting, R.id.img_notifcation})
    public void onClick(View view) {
        // Back arrow and title both replace this screen with NewCourseFragment, while the
        // notification and settings icons open activities.
        switch (view.getId()) {
            case R.id.back_arrow:
            case R.id.title:
                loadFragment(new NewCourseFragment(), "CourseFragment");
                break;
            case R.id.img_notifcation:
                startActivity(new Intent(getContext(), CourseNotificationAcitivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(getContext(), SettingsNewActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setNotifcationCount();
        attachListner();
        if (shouldRefreshList) {
            updateItem(pager.getCurrentItem());
            // Cleared right after the refresh, so each setting of the flag causes one update.
            shouldRefreshList = false;
        }
    }

    private void updateItem(int itemPos) {
        // The lookup and the switch both use the current page; after 100 ms only page 0
        // (updateItem) and page 2 (removeItem) act, and page 1 gets nothing.
        Fragment fr = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
        if (fr != null) {
            pager.postDelayed(() -> {
                switch (itemPos) {
                    case 0:
                        ((BrowseCoursesFragment) fr).updateItem(id);
                        break;
                    case 2:
                        ((SavedCoursesFragment) fr).removeItem(id);
                        break;
                }
            }, 100);
        }
    }


}
