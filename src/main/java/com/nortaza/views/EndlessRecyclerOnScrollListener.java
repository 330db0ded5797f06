/*
 * On each downward scroll it compares the last visible position with the item count and, past the
 * threshold, sets its loading flag, bumps the page number and calls onLoadMore.
 */
package com.nortaza.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the user scrolls down to within a few rows of the end. After asking
 * it waits until the caller reports the page arrived with setLoading(false).
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * How many rows before the last one the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 2;

    private final LinearLayoutManager mLinearLayoutManager;
    private boolean loading = false;
    /**
     * The page already shown; it starts at 1, so the first onLoadMore receives 2.
     */
    private int current_page = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a downward scroll asks; the layout pass reports dy 0 before the first page arrives.
        if (dy <= 0 || loading) {
            return;
        }
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // With 20 items and the last visible at position 17, 17 + 2 >= 19 holds, so page 2 is
        // requested.
        if (totalItemCount > 0 && lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            loading = true;
            current_page++;
            onLoadMore(current_page);
        }
    }

    public abstract void onLoadMore(int current_page);

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        // After setCurrent_page(1) and setLoading(false) the next request is for page 2 again.
        this.current_page = current_page;
    }
}
