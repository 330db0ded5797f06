// Stand-in for EasyRecyclerView's adapter (com.camnter.easyrecyclerview, not served): rows of a list, each
// inflated from the layout its item type picks out of getItemLayouts().
package com.camnter.easyrecyclerview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyRecyclerViewAdapter extends RecyclerView.Adapter<EasyRecyclerViewHolder> {
    private List<?> list = new ArrayList<>();

    public abstract int[] getItemLayouts();

    public abstract void onBindRecycleViewHolder(EasyRecyclerViewHolder holder, int position);

    public abstract int getRecycleViewItemType(int position);

    public void setList(List<?> list) {
        this.list = list;
    }

    /**
     * The item at this position, or null outside the list.
     */
    public Object getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public EasyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EasyRecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getItemLayouts()[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(EasyRecyclerViewHolder holder, int position) {
        onBindRecycleViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getRecycleViewItemType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
