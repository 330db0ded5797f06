/*
 * Hosts the lesson flow as six fixed fragment pages in a view pager, starting on the lesson-books
 * page. The toolbar title comes from a stack of titles: callers push onto it with setPageTitle and
 * the back action pops it. The page index is moved separately, by setCurrentPage and by the back
 * action. Each page selection sends a Segment screen_view event named after its position, and on
 * creation a lesson list is fetched from the server in the background.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.adapters.ViewPagerAdapter;
import com.nortaza.fragments.AuthorizationFragment;
import com.nortaza.fragments.BooksFragment;
import com.nortaza.fragments.ChapterFragment;
import com.nortaza.fragments.ChordsFragment;
import com.nortaza.fragments.EmAndDFragment;
import com.nortaza.fragments.GuitarCenterFragment;
import com.nortaza.fragments.LessonBookFragment;
import com.nortaza.models.LessonDataModel;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.CustomViewPager;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LessonsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;

    private ViewPagerAdapter mAdapter;
    private ArrayList<String> titles;
    private LessonDataModel lessons;
    /**
     * When true, setCurrentPage skips page 1 and goes to page 2; initValues sets it to false, and
     * it is public so other code can change it.
     */
    public boolean isAuthentication;
    private Fragment AuthorizationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons);
        // Binding must come before initValues, which uses mToolbar for the action bar and the
        // header.
        ButterKnife.bind(this);
        initValues();
        setupViewPager();
        SharedPreferenceHelper.setSettingPreviousScreen("Lessons Activity", this);

    }

    /**
     * Starts with an empty title stack, creates the adapter that setupViewPager fills afterwards,
     * and starts the lesson request.
     */
    private void initValues() {
        titles = new ArrayList<>();
        isAuthentication = false;
        AuthorizationFragment = new AuthorizationFragment();
        setSupportActionBar(mToolbar);
        // These two calls together show the up arrow in the toolbar; a tap on it arrives in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setHeader(getResources().getString(R.string.lesson_header), mToolbar);

        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        getAllLessons();
    }


    private void setupViewPager() {
        mAdapter.addFragment(new LessonBookFragment(), "Lesson Books");
        mAdapter.addFragment(new GuitarCenterFragment(), "Guitar Center");
        mAdapter.addFragment(new BooksFragment(), "Book 1");
        mAdapter.addFragment(new ChapterFragment(), "Chapter 1");
        mAdapter.addFragment(new ChordsFragment(), "Open Chords");
        mAdapter.addFragment(new EmAndDFragment(), "Em & D");
        mViewPager.setAdapter(mAdapter);
        // Keeps one page on each side of the current one alive; pages further away may be
        // destroyed and later recreated.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setPagingEnabled(false);

        // The first page's screen_view is sent here, because the pager does not report selection
        // of the page it starts on.
        Analytics
                .with(this)
                .track("screen_view",
                        new Properties().
                                putValue("screen_name", "LessonBook"));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every later selection, whether made by code or by the user, reports a
                // screen_view named for the pager's current page.
                setAnalytics(mViewPager.getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    /**
     * Maps the page index to an analytics screen name: 0 is LessonBook, 1 GuitarCenter, 2 Books, 3
     * Chapter and 4 Chords, and any other index, including 5, is reported as EmAndD.
     */
    private void setAnalytics(int item) {
        if (item == 0) {
            Analytics
                    .with(this)
                    .track("screen_view",
                            new Properties().
                                    putValue("screen_name", "LessonBook"));
        } else if (item == 1) {
            Analytics
                    .with(this)
                    .track("screen_view",
                            new Properties().
                                    putValue("screen_name", "GuitarCenter"));
        } else if (item == 2) {
            Analytics
                    .with(this)
                    .track("screen_view",
                            new Properties().
                                    putValue("screen_name", "Books"));
        } else if (item == 3) {
            Analytics
                    .with(this)
                    .track("screen_view",
                            new Properties().
                                    putValue("screen_name", "Chapter"));
        } else if (item == 4) {
            Analytics
                    .with(this)
                    .track("screen_view",
                            new Properties().
                                    putValue("screen_name", "Chords"));
        } else {
            Analytics
                    .with(this)
                    .track("screen_view",
                            new Properties().
                                    putValue("screen_name", "EmAndD"));
        }
    }


    /**
     * Opens the chord screen, marks the launch as coming from lessons, and passes along the chord
     * saved in preferences.
     */
    public void openChordActivity() {
        Intent intent = new Intent(this, ChordsActivityNew.class);
        intent.putExtra("from_lesson_activity", "from_lesson_activity");
        intent.putExtra("chord_refrence", SharedPreferenceHelper.getChordFromLessons(this));
        startActivity(intent);
    }

    /**
     * Pushes the title onto the stack that onBackpress pops, and shows it straight away.
     */
    public void setPageTitle(String title) {
        titles.add(title);
        setHeader(title, mToolbar);
    }


    /**
     * Every menu item, not only the up arrow, runs the back logic before the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackpress();
        return super.onOptionsItemSelected(item);
    }

    public void setCurrentPage(int pageNo) {
        // A request for page 1 lands on page 2 while isAuthentication is true; any other page
        // number passes through unchanged.
        if (isAuthentication && pageNo == 1) {
            mViewPager.setCurrentItem(2);
        } else
            mViewPager.setCurrentItem(pageNo);

    }

    @Override
    public void onBackPressed() {
        onBackpress();
    }


    private void onBackpress() {
        int index = mViewPager.getCurrentItem();
        // With at least two titles, the header shows the second-to-last one and the last is
        // dropped; for example, the stack [A, B, C] leaves header B and stack [A, B]. With one
        // title or none, the stack is left alone.
        if (titles.size() - 1 > 0) {
            setHeader(titles.get(titles.size() - 2), mToolbar);
            titles.remove(titles.size() - 1);
        }
        // Leaving page 1 goes back to page 0, so the header is forced to the first page's name
        // whatever the stack held.
        if (index == 1) {
            setHeader("Lesson Books", mToolbar);
        }

        // For example, on page 3 the pager moves to page 2, while on page 0 the activity closes.
        if (index == 0) {
            finish();
        } else {
            mViewPager.setCurrentItem(index - 1);
        }
    }

    public void getAllLessons() {
        // Sends the stored auth token and the instrument type in lower case; the call runs
        // asynchronously and reports to mResponseCallback.
        Call<LessonDataModel> call = ApiClient.getApiInterface().getAllLessons(SharedPreferenceHelper.getAuthToken(this),
                SharedPreferenceHelper.isInstrumentTypeBass(this).toLowerCase());
        call.enqueue(mResponseCallback);
    }

    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            // Only a successful response replaces lessons; error responses and failures keep its
            // earlier value, which is null until the first success.
            if (response.isSuccessful()) {
                lessons = (LessonDataModel) response.body();
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {

        }
    };


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
