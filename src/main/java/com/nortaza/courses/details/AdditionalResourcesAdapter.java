/*
 * Lists a course's additional resources in a RecyclerView, one row per item of the list given to
 * the constructor. Each row is inflated from item_additional_resource and shows the resource title
 * and file size. onBindViewHolder chooses a color and an icon from the file type, and paints the
 * card background and the title text in that same color.
 */
package com.nortaza.courses.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.network.responseModels.courses.AdditionalResource;

import java.util.List;

public class AdditionalResourcesAdapter extends RecyclerView.Adapter<AdditionalResourcesAdapter.ViewHolder> {
    private final List<AdditionalResource> additionalResources;

    public AdditionalResourcesAdapter(List<AdditionalResource> additionalResources) {
        this.additionalResources = additionalResources;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_additional_resource, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdditionalResource resource = additionalResources.get(position);

        // Title and size are written on every bind because holders are reused across positions.
        holder.tvSize.setText(resource.getFileSize());
        holder.tvTitle.setText(resource.getTitle());

        // File types are matched exactly and case-sensitively, so "Audio" or "pdf" land in the
        // final else branch. A null file type throws NullPointerException here because equals is
        // called on it.
        if (resource.getFileType().equals("audio")) {
            // Every branch sets the card color, the title color and the icon, so a recycled holder
            // never keeps the previous row's look.
            int color = ContextCompat.getColor(holder.cardViewFileType.getContext(), R.color.purple);

            holder.cardViewFileType.setCardBackgroundColor(color);
            holder.tvTitle.setTextColor(color);

            holder.imgResourceType.setImageResource(R.drawable.resource_audio);
        } else if (resource.getFileType().equals("photo")) {
            int color = ContextCompat.getColor(holder.cardViewFileType.getContext(), R.color.dull_blue);

            holder.cardViewFileType.setCardBackgroundColor(color);
            holder.tvTitle.setTextColor(color);

            holder.imgResourceType.setImageResource(R.drawable.resource_photo);
        } else if (resource.getFileType().equals("video")) {
            int color = ContextCompat.getColor(holder.cardViewFileType.getContext(), R.color.gray);

            holder.cardViewFileType.setCardBackgroundColor(color);
            holder.tvTitle.setTextColor(color);

            holder.imgResourceType.setImageResource(R.drawable.resource_video);
        } else {
            // Fallback for any other type, for example "document": dark gray with the generic file
            // icon.
            int color = ContextCompat.getColor(holder.cardViewFileType.getContext(), R.color.dark_gray);

            holder.cardViewFileType.setCardBackgroundColor(color);
            holder.tvTitle.setTextColor(color);

            holder.imgResourceType.setImageResource(R.drawable.resource_file);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list's size on each call, so changes to the list passed in only show up after
        // the RecyclerView is notified of them.
        return additionalResources.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.cardViewFileType)
        CardView cardViewFileType;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.imgResourceType)
        ImageView imgResourceType;

        @BindView(R.id.tvSize)
        TextView tvSize;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
