/*
 * Binds artist entries in an alphabetical list, showing a letter header wherever the header
 * character changes and a banner image on the first row. getSections builds the letter sections
 * for a side index bar and records two lookups, from item to section and from section to its first
 * item. getPositionForSection reads the second lookup, so getSections must have run before it.
 */
package com.nortaza.adapters;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.camnter.easyrecyclerview.adapter.EasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.camnter.easyrecyclerviewsidebar.sections.EasyImageSection;
import com.camnter.easyrecyclerviewsidebar.sections.EasySection;
import com.nortaza.R;
import com.nortaza.models.ArtistJsonInfo;
import com.nortaza.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends EasyRecyclerViewAdapter {
    private OnClickActionsListener mOnClickActionsListener;

    public SectionAdapter(OnClickActionsListener mOnClickActionsListener) {
        this.mOnClickActionsListener = mOnClickActionsListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder holder, int position) {

        // A null item is skipped, leaving whatever the recycled holder showed before.
        final ArtistJsonInfo artistJsonInfo = (ArtistJsonInfo) this.getItem(position);
        if (artistJsonInfo == null) return;
        TextView firstLetter = holder.findViewById(R.id.first_letter);
        TextView artistName = holder.findViewById(R.id.artist_name);
        ImageView imgPremiumIcon = holder.findViewById(R.id.img_premium_song);
        if (artistJsonInfo.hasPremiumSong) {
            imgPremiumIcon.setVisibility(View.VISIBLE);
        } else {
            imgPremiumIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(artistJsonInfo.artistName)) {
            artistName.setText(artistJsonInfo.artistName);
        } else {
            artistName.setText("");
        }
        // Only the artist-name text is clickable; it reports the bound ArtistJsonInfo to the
        // listener.
        artistName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickActionsListener.onListItemClick(artistJsonInfo);
            }
        });
        setHeaderLogic(artistJsonInfo, firstLetter, holder, position);

    }

    @Override
    public int getRecycleViewItemType(int position) {
        // There is one view type, matching the single layout returned by getItemLayouts.
        return 0;
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.search_list_item};
    }


    public void setHeaderLogic(ArtistJsonInfo artistJsonInfo, TextView headerView, EasyRecyclerViewHolder easyRecyclerViewHolder, int p) {
        // The banner is hidden on every bind and made visible again only for position 0, so
        // recycled holders at other positions never keep it.
        easyRecyclerViewHolder.findViewById(R.id.img_ad).setVisibility(View.GONE);
        // Position 0 always gets a header. A later row gets one only when its headerChar differs,
        // ignoring case, from the previous item's; for example, previous "a" and current "A" means
        // no header.
        switch (p) {
            case 0:
                setHeader(true, headerView, artistJsonInfo.headerChar);
                ImageView imageView = easyRecyclerViewHolder.findViewById(R.id.img_ad);

                imageView.setOnClickListener(v -> {
                    if (mOnClickActionsListener != null) {
                        mOnClickActionsListener.onBannerClick();
                    }
                });

                imageView.setVisibility(View.VISIBLE);
                Glide.with(imageView.getContext()).load("https://assets.musicapp.example/app_header.png").into(imageView);
                break;
            default:
                ArtistJsonInfo prevInfo = (ArtistJsonInfo) SectionAdapter.this.getItem(p - 1);
                if (!artistJsonInfo.headerChar.equalsIgnoreCase(prevInfo.headerChar)) {
                    setHeader(true, headerView, artistJsonInfo.headerChar);
                } else {
                    setHeader(false, headerView, null);
                }
                break;
        }
    }

    /**
     * headerText is used only when isHeader is true; otherwise the header view is hidden and the
     * text is left unchanged.
     */
    public void setHeader(boolean isHeader, TextView headerView, String headerText) {
        if (isHeader) {
            headerView.setText(headerText);
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    public interface OnClickActionsListener {
        void onListItemClick(ArtistJsonInfo artistJsonInfo);

        void onBannerClick();
    }


    public List<EasySection> getSections() {
        // The caches are cleared first, so calling getSections again rebuilds them instead of
        // adding duplicate sections.
        resetSectionCache();

        final int itemCount = getItemCount();
        if (itemCount < 1) return this.easySections;
        for (int i = 0; i < itemCount; ++i) {
            ArtistJsonInfo artistJsonInfo = (ArtistJsonInfo) this.getItem(i);
            final String letter;
            // A name accepted by isCharOnly is indexed by its uppercased first character; any
            // other name falls under "#".
            if (CommonUtilities.isCharOnly(artistJsonInfo.artistName)) {
                letter = String.valueOf(artistJsonInfo.artistName.charAt(0)).toUpperCase();
            } else {
                letter = "#";
            }
            // Index of the last section; advances only when a new section is started
            int easySectionsIndex = this.easySections.size() == 0 ? 0 : this.easySections.size() - 1;
            // This is false only while the list is empty, so the else branch creates the first
            // section. Later items start a new section when the letter changes. For example,
            // letters A, A, B give sections A and B, positionOfSection {0→0, 1→2} and
            // sectionOfPosition {0→0, 1→0, 2→1}.
            if (easySectionsIndex < this.easySections.size()) {
                if (this.easySections.get(easySectionsIndex) instanceof EasyImageSection) {
                    this.easySections.add(new EasySection(letter));
                    easySectionsIndex++;
                    this.positionOfSection.put(easySectionsIndex, i);
                } else {
                    if (!this.easySections.get(easySectionsIndex).letter.equalsIgnoreCase(letter)) {
                        this.easySections.add(new EasySection(letter));
                        easySectionsIndex++;
                        this.positionOfSection.put(easySectionsIndex, i);
                    }
                }
            } else {
                if (easySectionsIndex == 0) {
                    this.easySections.add(new EasySection(letter));
                    this.positionOfSection.put(easySectionsIndex, i);
                }
            }
            // Every item is mapped to the section it falls in, whether or not it started that
            // section.
            this.sectionOfPosition.put(i, easySectionsIndex);
        }
        return this.easySections;
    }

    /**
     * Creates the list and maps on first use and empties them afterward, so each getSections call
     * starts from nothing.
     */
    private void resetSectionCache() {
        if (this.easySections == null) {
            this.easySections = new ArrayList<>();
        }
        if (this.easySections.size() > 0) {
            this.easySections.clear();
        }
        if (this.sectionOfPosition == null) {
            this.sectionOfPosition = new SparseIntArray();
        }
        if (this.sectionOfPosition.size() > 0) {
            this.sectionOfPosition.clear();
        }
        if (this.positionOfSection == null) {
            this.positionOfSection = new SparseIntArray();
        }
        if (this.positionOfSection.size() > 0) {
            this.positionOfSection.clear();
        }
    }

    private List<EasySection> easySections;
    private SparseIntArray sectionOfPosition;
    private SparseIntArray positionOfSection;

    /**
     * SparseIntArray.get returns 0 for a missing key, so an unknown section index scrolls to the
     * first item.
     */
    public int getPositionForSection(int section) {
        return this.positionOfSection.get(section);
    }
}
