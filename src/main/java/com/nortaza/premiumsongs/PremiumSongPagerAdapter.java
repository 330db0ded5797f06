/*
 * Reuses CourseVideoPagerAdapter's page handling for premium song rows; the constructor only
 * passes the FragmentManager up.
 */
package com.nortaza.premiumsongs;

import androidx.fragment.app.FragmentManager;

import com.nortaza.courses.CourseVideoPagerAdapter;

/**
 * Pages through the video fragments of one premium song row, in the order added. Its pages are
 * not found again by a tag made of the pager id and position, so a later list whose pagers reuse
 * those ids shows its own pages.
 */
public class PremiumSongPagerAdapter extends CourseVideoPagerAdapter {

    public PremiumSongPagerAdapter(FragmentManager manager) {
        super(manager);
    }
}
