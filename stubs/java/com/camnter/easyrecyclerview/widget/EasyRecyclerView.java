// Stand-in for EasyRecyclerView (com.camnter.easyrecyclerview, a jcenter artifact no longer served): a
// RecyclerView that lays its rows out in a vertical list.
package com.camnter.easyrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EasyRecyclerView extends RecyclerView {
    private final LinearLayoutManager linearLayoutManager;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linearLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(linearLayoutManager);
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }
}
