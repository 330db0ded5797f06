/*
 * Test screen that pages between two sample videos in a ViewPager. It tracks which page was last
 * shown and, on each page change, tells the outgoing video fragment it is hidden and the incoming
 * one that it is visible.
 */
package com.nortaza.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.nortaza.R;
import com.nortaza.courses.CourseVideoPagerAdapter;
import com.nortaza.courses.videofragment.VideoViewerFragment;
import com.nortaza.utils.SharedPreferenceHelper;

public class VideoTestActivity extends AppCompatActivity {
    private CourseVideoPagerAdapter adapter;
    /**
     * Index of the page whose fragment was last told it is visible. It starts at 0, matching the
     * ViewPager's first page.
     */
    int prevousPostion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test);
        ViewPager viewPager = findViewById(R.id.viewpager);
        SharedPreferenceHelper.setSettingPreviousScreen("Video Test",this);

        adapter = new CourseVideoPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(VideoViewerFragment.newInstance("http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4", "thumbnail_url", null, 0, null, null));
        adapter.addFragment(VideoViewerFragment.newInstance("http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ElephantsDream.mp4", "thumbnail_url", null, 0, null, null));
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Pause the previously shown video and activate the newly selected one
                    ((VideoViewerFragment)adapter.getItem(prevousPostion)).imHiddenNow();
                    VideoViewerFragment videoViewerFragment = (VideoViewerFragment) adapter.getItem(position);
                    videoViewerFragment.imVisibleNow();

                    prevousPostion = position;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
