/*
 * Shows a row of social link icons in a RecyclerView. Each row is inflated from
 * item_social_option, and its ViewHolder gets imgSocial through ButterKnife and listens for clicks
 * on the whole row. onBindViewHolder picks the icon from the link's name. Clicks go to the
 * ItemClickListener given to the constructor, along with the row's adapter position. The row count
 * always equals the list size.
 */
package com.nortaza.courses.curatorprofile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.courses.ItemClickListener;
import com.nortaza.network.responseModels.courses.SociaLink;

import java.util.List;

public class SocialOptionAdapter extends RecyclerView.Adapter<SocialOptionAdapter.ViewHolder> {
    private final List<SociaLink> sociaLinks;
    private final ItemClickListener itemClickListener;

    public SocialOptionAdapter(List<SociaLink> sociaLinks, ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.sociaLinks = sociaLinks;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SociaLink social = sociaLinks.get(position);

        setIcon(holder.imgSocial, social.getName());
    }

    /**
     * Maps a link name to its icon by exact, case-sensitive match. A null name makes the String
     * switch throw NullPointerException. Any unknown name, for example "linkedin" or "Facebook",
     * falls to the default and shows the website icon.
     */
    private void setIcon(ImageView imgSocial, String name) {

        switch (name) {

            case "facebook":
                imgSocial.setImageResource(R.drawable.icon_facebook);
                break;

            case "instagram":
                imgSocial.setImageResource(R.drawable.icon_instagram);
                break;

            case "twitter":
                imgSocial.setImageResource(R.drawable.icon_twitter);
                break;

            case "website":
                imgSocial.setImageResource(R.drawable.icon_website);
                break;

            case "youtube":
                imgSocial.setImageResource(R.drawable.icon_youtube);
                break;

            default:
                imgSocial.setImageResource(R.drawable.icon_website);

        }

    }

    @Override
    public int getItemCount() {
        return sociaLinks.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imgSocial)
        ImageView imgSocial;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // Uses the holder's current adapter position rather than the one it was bound at, so
            // the listener gets the index the row has now.
            itemClickListener.onItemClick(getAdapterPosition());
        }
    }
}
