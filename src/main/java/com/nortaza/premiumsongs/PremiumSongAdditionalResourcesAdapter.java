/*
 * Lists a premium song's additional resources in a RecyclerView, one card per
 * PremiumSongAdditionalData. onCreateViewHolder inflates item_additional_resource, and ButterKnife
 * fills the holder's four views. onBindViewHolder sets the title and picks a color and icon from
 * the item's type string. The adapter reads the list passed to the constructor on every bind and
 * count.
 */
package com.nortaza.premiumsongs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.models.premiumsongs.PremiumSongAdditionalData;

import java.util.List;

public class PremiumSongAdditionalResourcesAdapter extends RecyclerView.Adapter<PremiumSongAdditionalResourcesAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.card_view_file_type)
        CardView cardViewFileType;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_resource_type)
        ImageView imgResourceType;
        @BindView(R.id.tv_size)
        TextView tvSize;

        public ViewHolder(View view) {
            super(view);
            // The generated binding fills cardViewFileType, tvTitle, imgResourceType and tvSize
            // from this row view.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }


    /**
     * Position and size come straight from this list, so a change to the list needs a matching
     * notify call on the adapter.
     */
    private final List<PremiumSongAdditionalData> additionalResources;

    public PremiumSongAdditionalResourcesAdapter(List<PremiumSongAdditionalData> additionalResources) {
        this.additionalResources = additionalResources;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View singleRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_additional_resource, parent, false);
        return new ViewHolder(singleRow);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PremiumSongAdditionalData data = additionalResources.get(position);
        holder.tvTitle.setText(data.getName());
        // The type match is exact and case-sensitive, so "Audio" falls through to the generic file
        // branch. getType must not return null.
        if (data.getType().equals("audio")) {
            //Colored
            int purpleColor = ContextCompat.getColor(holder.cardViewFileType.getContext(), R.color.purple);
            holder.cardViewFileType.setCardBackgroundColor(purpleColor);
            holder.tvTitle.setTextColor(purpleColor);
            holder.imgResourceType.setImageResource(R.drawable.resource_audio);
        } else if (data.getType().equals("photo")) {
            //Colored
            int dullBlueColor = ContextCompat.getColor(holder.cardViewFileType.getContext(), R.color.dull_blue);
            holder.cardViewFileType.setCardBackgroundColor(dullBlueColor);
            holder.tvTitle.setTextColor(dullBlueColor);
            holder.imgResourceType.setImageResource(R.drawable.resource_photo);
        } else if (data.getType().equals("video")) {
            //Colored
            int grayColor = ContextCompat.getColor(holder.cardViewFileType.getContext(), R.color.gray);
            holder.cardViewFileType.setCardBackgroundColor(grayColor);
            holder.tvTitle.setTextColor(grayColor);
            holder.imgResourceType.setImageResource(R.drawable.resource_video);
        } else {
            //Colored
            int grayColor = ContextCompat.getColor(holder.cardViewFileType.getContext(), R.color.dark_gray);
            holder.cardViewFileType.setCardBackgroundColor(grayColor);
            holder.tvTitle.setTextColor(grayColor);
            holder.imgResourceType.setImageResource(R.drawable.resource_file);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return additionalResources.size();
    }
}
