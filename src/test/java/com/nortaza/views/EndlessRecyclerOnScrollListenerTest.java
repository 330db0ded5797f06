/*
 * Drives EndlessRecyclerOnScrollListener with a real RecyclerView of 20 rows, 50 px each, in a 200
 * px viewport, and records every page it asks for. It checks that no page is asked far from the
 * end, that page 2 is asked once at the end, and that a page is asked again only after loading is
 * cleared.
 */
package com.nortaza.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paging of the course, notification and premium-song lists. */
@RunWith(RobolectricTestRunner.class)
public class EndlessRecyclerOnScrollListenerTest {

    @Test
    public void scrollingToTheEndAsksForTheNextPageOnceUntilThatPageArrives() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        List<Integer> asked = new ArrayList<>();
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                asked.add(current_page);
            }
        };
        // Starting at page 1 makes the first request page 2.
        listener.setCurrent_page(1);
        list.addOnScrollListener(listener);
        // Measuring and laying out gives the layout manager visible children; without them
        // scrollBy moves nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 200);

        // After 100 px, rows 2 to 5 of 20 are visible, far from the end, so nothing is asked.
        list.scrollBy(0, 100);
        assertEquals(new ArrayList<Integer>(), asked);
        // 20 rows of 50 px in a 200 px view can scroll at most 800 px, so this stops at the end.
        list.scrollBy(0, 10000);
        // Scrolling up and back at the end while the page 2 request is still loading asks for
        // nothing new.
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
        assertEquals(Arrays.asList(2), asked);

        // Clearing loading stands for the page arriving, so the next scroll at the end asks for
        // page 3 even though the adapter still has 20 rows.
        listener.setLoading(false);
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
        assertEquals(Arrays.asList(2, 3), asked);
    }
}
