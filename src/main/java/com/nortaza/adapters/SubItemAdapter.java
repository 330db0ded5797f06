/*
 * Shows a list of SubMenuItem entries, each an icon-and-title row inflated from item_submenu, and
 * reports taps by position to the caller's ItemClickListener. ButterKnife fills the holder's
 * fields when the holder is created, and each row's whole view is its click target.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.models.SubMenuItem;

import java.util.List;

public class SubItemAdapter extends RecyclerView.Adapter<SubItemAdapter.ViewHolder> {
    private Context mContext;
    private List<SubMenuItem> subMenuItems;
    /**
     * Fixed at construction; ViewHolder.onClick sends every row tap here.
     */
    private final ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public SubItemAdapter(Context context, List<SubMenuItem> subMenuItemList, ItemClickListener listener) {
        this.mContext = context;
        this.subMenuItems = subMenuItemList;
        this.itemClickListener = listener;
    }

    @Override
    public SubItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_submenu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubItemAdapter.ViewHolder viewHolder, int pos) {
        // Looks the item up by the holder's adapter position instead of the pos argument.
        SubMenuItem subMenuItem = subMenuItems.get(viewHolder.getAdapterPosition());
        viewHolder.tvSubmenu.setText(subMenuItem.getTitle());
        viewHolder.imgSubmenu.setImageResource(subMenuItem.getIcon());
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imgSubmenu)
        ImageView imgSubmenu;

        @BindView(R.id.tvSubmenu)
        TextView tvSubmenu;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens, so it reflects inserts or removals since
            // binding. During a pending layout change it can be RecyclerView.NO_POSITION (-1).
            itemClickListener.onItemClick(getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return subMenuItems.size();
    }
}
