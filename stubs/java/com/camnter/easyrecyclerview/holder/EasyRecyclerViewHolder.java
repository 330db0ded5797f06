// Stand-in for EasyRecyclerView's view holder (com.camnter.easyrecyclerview, not served): finds views of its row.
package com.camnter.easyrecyclerview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EasyRecyclerViewHolder extends RecyclerView.ViewHolder {

    public EasyRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) itemView.findViewById(id);
    }
}
