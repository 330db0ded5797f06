/*
 * Binds the user's favourite songs into rows showing the name, artist, rating, version, instrument
 * icons, a private marker and a premium-video area. Taps go back to the hosting
 * FavoritesListActivity (toggle favourite, rate, open song), or to PremiumSongsActivity when the
 * song has no local file or a video thumbnail is tapped. A video request updates the model first
 * and rolls it back if RequestPremiumVideo reports failure. mSongsList is public and shared with
 * the caller, and the context must be a FavoritesListActivity that is also a BaseActivity.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.activities.FavoritesListActivity;
import com.nortaza.models.SingleSongModel;
import com.nortaza.premiumsongs.PremiumSongsActivity;
import com.nortaza.premiumsongs.RequestPremiumVideo;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewLight;
import com.nortaza.views.GothamTextViewMedium;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class FavoritesRecyclerAdapter extends RecyclerView.Adapter<FavoritesRecyclerAdapter.SongsItemViewHolder> {

    public ArrayList<SingleSongModel> mSongsList;
    private Context mContext;
    /**
     * These are the instruments whose icons a row can show; any not in a song's track types get
     * their icon hidden.
     */
    private ArrayList<String> mInstruments = new ArrayList<>(Arrays.asList("guitar","bass","ukulele"));

    public FavoritesRecyclerAdapter(ArrayList<SingleSongModel> songs, Context context) {
        this.mSongsList = songs;
        this.mContext = context;
    }

    @Override
    public SongsItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.song_items_layout, viewGroup, false);
        return new SongsItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SongsItemViewHolder songsItemViewHolder, int position) {
        final SingleSongModel model = mSongsList.get(position);
        songsItemViewHolder.songName.setText(model.songName);
        songsItemViewHolder.artistName.setText(model.artistName);

        ArrayList<String> isDownloadFiles;

        // A null track-type list is treated as empty, so all three instrument icons end up hidden.
        if (model.songTrackType == null) {
            isDownloadFiles =  new ArrayList<>();
        } else {
            isDownloadFiles = model.songTrackType;
        }
        ArrayList<String> isNotDownloadFile = new ArrayList<>();

        // songRating is unboxed in the comparison below, so it must not be null.
        Double songRating = model.songRating;

        if (songRating > 0) {
            // "##.##" keeps at most two decimals, so 4.567 shows as "4.57" and 4.0 as "4".
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            songsItemViewHolder.mRating.setText(decimalFormat.format(songRating));
        } else {
            songsItemViewHolder.mRating.setText("N/A");
        }
        if (model.isFavorite) {
            songsItemViewHolder.mFavorite.setChecked(true);
        } else {
            songsItemViewHolder.mFavorite.setChecked(true);
        }
        // Builds the complement of the song's track types; for example, ["guitar"] gives ["bass",
        // "ukulele"].
        for (String s: this.mInstruments) {
            if (!isDownloadFiles.contains(s)) {
                isNotDownloadFile.add(s);
            }
        }
        // Each icon is set both visible and gone explicitly because holders are recycled and would
        // otherwise keep the previous song's visibility.
        for (String s:isDownloadFiles) {
            if ("guitar".equals(s)){
                songsItemViewHolder.mGuitarIcon.setVisibility(View.VISIBLE);
            }
            if ("bass".equals(s)){
                songsItemViewHolder.mBassIcon.setVisibility(View.VISIBLE);
            }
            if ("ukulele".equals(s)){
                songsItemViewHolder.ukulele.setVisibility(View.VISIBLE);
            }
        }
        for (String s:isNotDownloadFile) {
            if ("guitar".equals(s)){
                songsItemViewHolder.mGuitarIcon.setVisibility(View.GONE);
            }
            if ("bass".equals(s)){
                songsItemViewHolder.mBassIcon.setVisibility(View.GONE);
            }
            if ("ukulele".equals(s)){
                songsItemViewHolder.ukulele.setVisibility(View.GONE);
            }
        }

        // When isPrivate is null, the private icon keeps whatever visibility the recycled view
        // already had.
        if (model.isPrivate != null){
            if (model.isPrivate)
                songsItemViewHolder.privateImage.setVisibility(View.VISIBLE);
            else
                songsItemViewHolder.privateImage.setVisibility(View.GONE);
        }

        songsItemViewHolder.mSongVersion.setVisibility(View.VISIBLE);
        songsItemViewHolder.mSongVersion.setText("Version " + model.songVersion);
        songsItemViewHolder.mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FavoritesListActivity) mContext).setSelectedFavorite(songsItemViewHolder.getAdapterPosition(), songsItemViewHolder.mFavorite.isChecked());
            }
        });

        songsItemViewHolder.mRatingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FavoritesListActivity) mContext).setRating(songsItemViewHolder.getAdapterPosition());
            }
        });

        songsItemViewHolder.itemView.setOnClickListener(v -> {
            // Only an explicit false goes to the premium list; a null flag is treated as a file
            // that exists and opens the song.
            if (model.isFzFileExist != null && !model.isFzFileExist) {
                goToPremiumSongList(songsItemViewHolder.getAdapterPosition());
            } else
                ((FavoritesListActivity) mContext).openSong(songsItemViewHolder.getAdapterPosition(),model);
        });

        handlePremiumOptions(songsItemViewHolder, model);
    }

    @Override
    public int getItemCount() {
        return mSongsList.size();
    }

    /**
     * Holds both the song row views and the premium-video views so binding never has to look them
     * up again.
     */
    public class SongsItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        GothamTextViewMedium songName;
        GothamTextViewLight artistName;
        GothamTextViewLight mRating, mSongVersion;
        CheckBox mFavorite;
        ImageView mRatingBar, mGuitarIcon;
        ImageView mBassIcon, privateImage, ukulele;
        TextView tvRequestVideo, tvVideoRequested;
        RelativeLayout layoutSingleVideo;
        LinearLayout layoutMultipleVideo;
        TextView tvVideoCount;
        ImageView imgThumbSingleVideo;
        ImageView imgThumbMultipleVideo;
        GothamTextViewMedium tvOnlySong;


        public SongsItemViewHolder(View view) {
            super(view);
            this.view = view;
            songName = view.findViewById(R.id.song_name);
            artistName = view.findViewById(R.id.artist_name);
            mRating = view.findViewById(R.id.rating);
            mFavorite = view.findViewById(R.id.favorite);
            mRatingBar = view.findViewById(R.id.ratingbar);
            mSongVersion = view.findViewById(R.id.song_version);
            mBassIcon = view.findViewById(R.id.bass_icon);
            mGuitarIcon = view.findViewById(R.id.guitar_icon);
            privateImage = view.findViewById(R.id.private_image);
            ukulele = view.findViewById(R.id.ukulele);

            tvRequestVideo = view.findViewById(R.id.tvRequestVideo);
            tvVideoRequested = view.findViewById(R.id.tvVideoRequested);
            layoutSingleVideo = view.findViewById(R.id.layoutSingleVideo);
            layoutMultipleVideo = view.findViewById(R.id.layoutMultipleVideo);
            tvVideoCount = view.findViewById(R.id.tvVideoCount);
            imgThumbSingleVideo = view.findViewById(R.id.imgThumbSingleVideo);
            imgThumbMultipleVideo = view.findViewById(R.id.imgThumbMultipleVideo);

            tvOnlySong = view.findViewById(R.id.tvOnlySong);
        }

    }

    /**
     * With no premium data, the row shows either the request link or the "requested" label. With
     * premium data, it shows a single thumbnail, or a thumbnail plus a "more" count of songCount −
     * 1; for example, 3 videos shows 2 more.
     */
    private void handlePremiumOptions(SongsItemViewHolder holder, SingleSongModel songModel) {
        if (songModel.premiumSongs == null){
            holder.layoutMultipleVideo.setVisibility(View.GONE);
            holder.layoutSingleVideo.setVisibility(View.GONE);
            if (songModel.isVideoRequested){
                holder.tvRequestVideo.setVisibility(View.GONE);
                holder.tvVideoRequested.setVisibility(View.VISIBLE);
            } else {
                holder.tvRequestVideo.setVisibility(View.VISIBLE);
                holder.tvVideoRequested.setVisibility(View.GONE);
                // Guest users get a popup instead of sending a request.
                holder.tvRequestVideo.setOnClickListener(v -> {
                    final BaseActivity activity = (BaseActivity)mContext;
                    if (SharedPreferenceHelper.isGuestUser(mContext))
                        activity.showGuestUserPopup();
                    else
                        requestVideo(holder.getAdapterPosition());
                });
            }
        } else {
            holder.tvRequestVideo.setVisibility(View.GONE);
            holder.tvVideoRequested.setVisibility(View.GONE);
            if (songModel.premiumSongs.songCount > 1) {
                holder.layoutMultipleVideo.setVisibility(View.VISIBLE);
                holder.layoutSingleVideo.setVisibility(View.GONE);
                GlideUtils.loadImage(holder.imgThumbMultipleVideo.getContext(), songModel.premiumSongs.thumbnailUrl, holder.imgThumbMultipleVideo , R.drawable.stetucco_01);
                // One video is the thumbnail itself, so the label counts only the rest.
                holder.tvVideoCount.setText(holder.tvVideoCount.getContext().getString(R.string.more_video_label,songModel.premiumSongs.songCount-1));
            } else {
                holder.layoutMultipleVideo.setVisibility(View.GONE);
                holder.layoutSingleVideo.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(holder.imgThumbSingleVideo.getContext(), songModel.premiumSongs.thumbnailUrl,holder.imgThumbSingleVideo, R.drawable.stetucco_01);
            }
        }
        // Both layouts get listeners on every bind, but only the visible one can receive taps.
        holder.layoutSingleVideo.setOnClickListener(v -> {
            goToPremiumSongList(holder.getAdapterPosition());
        });
        holder.layoutMultipleVideo.setOnClickListener(v -> {
            goToPremiumSongList(holder.getAdapterPosition());
        });
    }

    /**
     * Optimistic update: the flag is set and the row refreshed at once to show "requested", and
     * the failure callback clears it and refreshes the same position again.
     */
    private void requestVideo(int adapterPosition) {
        SingleSongModel fullSearchResultToDisplay = mSongsList.get(adapterPosition);
        fullSearchResultToDisplay.isVideoRequested = true;
        notifyItemChanged(adapterPosition);
        new RequestPremiumVideo(mContext, new RequestPremiumVideo.RequestCallBack() {
            @Override
            public void onFailed() {
                fullSearchResultToDisplay.isVideoRequested = false;
                notifyItemChanged(adapterPosition);
            }

            @Override
            public void onSuccess() {
                // On success, the requested state is also recorded in the other stored song lists
                // by songId.
                RequestPremiumVideo.updateInFavAndRecentSongs(mContext,fullSearchResultToDisplay.songId);
            }
        }).requestVideo(fullSearchResultToDisplay.songId);
    }

    private void goToPremiumSongList(int pos) {
        Intent intent = new Intent(mContext, PremiumSongsActivity.class);
        // PremiumSongsActivity receives the song's id under the "song_id" extra.
        intent.putExtra("song_id", mSongsList.get(pos).songId);
        mContext.startActivity(intent);
    }

}
