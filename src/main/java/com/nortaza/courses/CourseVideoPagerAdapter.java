/*
 * Keeps a list that addFragment appends to and serves its entries by index to a state-saving pager
 * adapter.
 */
package com.nortaza.courses;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the preview video fragments of one course, in the order added. getItem returns
 * the added fragment itself, so callers can tell that page it is shown or hidden.
 */
public class CourseVideoPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();

    public CourseVideoPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Every call grows getCount by one; no page is ever removed.
     */
    public void addFragment(Fragment fragment) {
        mFragmentList.add(fragment);
    }
}
