package com.nortaza.premiumsongs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nortaza.adapters.ViewPagerAdapter;

/**
 * Pages through the video fragments of one premium song row, in the order added; the pages have no titles.
 */
public class PremiumSongPagerAdapter extends ViewPagerAdapter {

    public PremiumSongPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment) {
        addFragment(fragment, null);
    }
}
