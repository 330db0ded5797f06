/*
 * Builds a tab's fragment only when the pager asks for it, and the titles array sets how many tabs
 * exist. Only the browse page receives the tag given to the constructor.
 */
package com.nortaza.courses;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nortaza.courses.browse.BrowseCoursesFragment;
import com.nortaza.courses.mylibrary.MyLibraryCoursesFragment;
import com.nortaza.courses.saved.SavedCoursesFragment;
import com.nortaza.network.responseModels.courses.CourseTags;

/**
 * The three course tabs: browse (0), my library (1) and saved (2), titled in that order. The
 * pages live in the given manager under "android:switcher:<pager id>:<position>", where the
 * screens look them up.
 */
public class CoursesPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final CourseTags tag;

    public CoursesPagerAdapter(FragmentManager manager, String[] titles, CourseTags tag) {
        super(manager);
        this.titles = titles;
        this.tag = tag;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the manager holds no fragment under that
        // page's tag, so after recreation the stored pages are reused and none are made here. Any
        // position other than 1 or 2 falls to browse.
        switch (position) {
            case 1:
                return new MyLibraryCoursesFragment();
            case 2:
                return new SavedCoursesFragment();
            default:
                return new BrowseCoursesFragment(tag);
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
