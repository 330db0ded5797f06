/*
 * Builds the tag list adapter over two tags parsed from JSON and lays its RecyclerView out at a
 * fixed size so the rows are bound. It then taps the second row's see-all link and the first
 * course in that row's carousel. The listener records each call as a string, so one list
 * comparison checks which callbacks fired, in what order and with what arguments.
 */
package com.nortaza.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortaza.R;
import com.nortaza.network.responseModels.courses.CourseData;
import com.nortaza.network.responseModels.courses.CourseTags;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course tab's list of tags, each with its carousel of courses. */
@RunWith(RobolectricTestRunner.class)
public class TagListAdapterTest {

    @Test
    public void eachRowShowsItsTagAndReportsSeeAllAndCourseTaps() {
        Context context = RuntimeEnvironment.getApplication();
        List<CourseTags> tags = new Gson().fromJson("[{\"id\":\"t1\",\"name\":\"Beginner\",\"courses\":[]},"
                + "{\"id\":\"t2\",\"name\":\"Blues\",\"courses\":[{\"courseId\":\"c7\",\"courseName\":\"Twelve bars\"}]}]",
                new TypeToken<List<CourseTags>>() { }.getType());
        List<String> calls = new ArrayList<>();
        // Only seeAll and onCourseClick are recorded; the curator and bookmark callbacks are left
        // empty.
        CourseItemClickListener listener = new CourseItemClickListener() {
            public void seeAll(CourseTags courseTags, int adapterPosition) { calls.add("seeAll " + courseTags.getId() + " " + adapterPosition); }
            public void onCourseClick(CourseData course) { calls.add("course " + course.getCourseId()); }
            public void onCuratorClick(CourseData courseData) { }
            public void onBookmark(CourseData course) { }
        };
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new TagListAdapter(context, tags, listener));
        FrameLayout screen = new FrameLayout(context);
        screen.addView(list);
        // Measuring and laying out at 480 × 2000 px makes the RecyclerView create and bind its
        // rows; without a layout, getChildAt would find no children. The height leaves room for
        // both rows and the nested carousel.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 2000);

        // Child 1 is the Blues tag, so see-all is expected to report tag t2 at adapter position 1,
        // and its carousel holds only course c7.
        View blues = list.getChildAt(1);
        blues.findViewById(R.id.tvSeeAll).performClick();
        RecyclerView carousel = blues.findViewById(R.id.rvCourses);
        carousel.getChildAt(0).performClick();

        assertEquals("Blues", ((android.widget.TextView) blues.findViewById(R.id.tvTagName)).getText().toString());
        assertEquals(List.of("seeAll t2 1", "course c7"), calls);
    }
}
