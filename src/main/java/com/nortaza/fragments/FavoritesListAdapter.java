/*
 * Binds the user's favourite songs into list rows showing title, artist, rating, version,
 * instrument icons, a private marker and premium-video options. Row taps are forwarded to the
 * owning FavouriteFragment (favourite toggle, rating, open song), or open PremiumSongsActivity for
 * the song's id. The adapter and the fragment share mSongsList: click handlers look items up by
 * the holder's current adapter position, and requestVideo changes an item's isVideoRequested flag
 * and rebinds that row. handlePremiumOptions runs at the end of every bind, so each recycled row's
 * video views are reset for the current song.
 */
package com.nortaza.fragments;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.models.SingleSongModel;
import com.nortaza.premiumsongs.PremiumSongsActivity;
import com.nortaza.premiumsongs.RequestPremiumVideo;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewLight;
import com.nortaza.views.GothamTextViewMedium;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class FavoritesListAdapter extends RecyclerView.Adapter<FavoritesListAdapter.SongsItemViewHolder> {
    private Context mContext;
    /**
     * Backing list, kept by reference as passed in; each position the adapter reads, including
     * click-time positions, indexes into it.
     */
    public ArrayList<SingleSongModel> mSongsList;
    FavouriteFragment frag;

    /**
     * Shared by every adapter instance. Each bind overwrites it with the last of guitar, bass or
     * ukulele found in that song's track list, in list order. A song with none of the three leaves
     * the previous value in place.
     */
    public static String mGetInstumentName = "No Instument";

    /**
     * The only instruments that have icons in the row; any other track type is ignored.
     */
    private ArrayList<String> mInstruments = new ArrayList<>(Arrays.asList("guitar", "bass", "ukulele"));

    public FavoritesListAdapter(ArrayList<SingleSongModel> songList, Context context, FavouriteFragment favouriteFragment) {
        this.mSongsList = songList;
        this.mContext = context;
        this.frag = favouriteFragment;
    }

    @NonNull
    @Override
    public SongsItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // attachToRoot is false because RecyclerView attaches the row itself.
        v = LayoutInflater.from(mContext).inflate(R.layout.search_list_song_item, parent, false);
        return new SongsItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SongsItemViewHolder holder, int position) {
        final SingleSongModel model = mSongsList.get(position);
        holder.songName.setText(model.songName);
        holder.artistName.setText(model.artistName);
        ArrayList<String> instrumentsList = model.songTrackType;
        // A null track list counts as empty, so all three instruments end up in the missing list
        // and every icon is hidden.
        if (instrumentsList == null) {
            instrumentsList = new ArrayList<>();
        }
        // Instruments the song has no track for; their icons get hidden below
        final ArrayList<String> mMissingList = new ArrayList<>();
        double rating = model.songRating;
        // Ratings above zero are formatted with at most two decimals, e.g. 4.567 shows as "4.57"
        // and 3.0 as "3"; zero or negative shows "N/A".
        if (rating > 0) {
            DecimalFormat ratingDecimal = new DecimalFormat("##.##");
            holder.mRating.setText(ratingDecimal.format(rating));
        } else {
            holder.mRating.setText("N/A");
        }
        if (model.isFavorite) {
            holder.mFavorite.setChecked(true);
        } else {
            holder.mFavorite.setChecked(true);
        }
        // Collects the known instruments this song lacks, e.g. tracks ["guitar"] gives missing
        // ["bass", "ukulele"].
        for (String instrumentName : mInstruments) {
            if (!instrumentsList.contains(instrumentName)) {
                mMissingList.add(instrumentName);
            }
        }
        // Recycled rows keep the icon visibility of the previous song, so this loop shows the
        // present icons and the next one hides the missing ones. Together they set each of the
        // three icons explicitly.
        for (String ins : instrumentsList) {
            if ("guitar".equals(ins)) {
                mGetInstumentName = "guitar";
                holder.mGuitarIcon.setVisibility(View.VISIBLE);
            }
            if ("bass".equals(ins)) {
                mGetInstumentName = "bass";
                holder.mBassIcon.setVisibility(View.VISIBLE);
            }
            if ("ukulele".equals(ins)) {
                mGetInstumentName = "ukulele";
                holder.ukulele.setVisibility(View.VISIBLE);
            }
        }
        for (String ins : mMissingList) {
            if ("guitar".equals(ins)) {
                holder.mGuitarIcon.setVisibility(View.GONE);
            }
            if ("bass".equals(ins)) {
                holder.mBassIcon.setVisibility(View.GONE);
            }
            if ("ukulele".equals(ins)) {
                holder.ukulele.setVisibility(View.GONE);
            }
        }
        // When isPrivate is null, the private marker keeps whatever visibility the recycled row
        // already had.
        Boolean isPrivateNonNull = (model.isPrivate);
        if (isPrivateNonNull != null) {
            if ((isPrivateNonNull)) {
                holder.privateImage.setVisibility(View.VISIBLE);
            } else {
                holder.privateImage.setVisibility(View.GONE);
            }
        }

        holder.mSongVersion.setVisibility(View.VISIBLE);
        holder.mSongVersion.setText("Version " + model.songVersion);

        // Guests always get the box unchecked. Signed-in users with a network connection have the
        // change reported to the fragment; offline users get a toast instead.
        holder.mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPreferenceHelper.isGuestUser(mContext)) {
                    if (CommonUtilities.isNetworkAvailable(mContext)) {
                        holder.mFavorite.setChecked(true);
                        // The position is read at click time rather than captured at bind, so it
                        // follows the row if items moved after binding.
                        frag.setSelectedFavorite(holder.getAdapterPosition(), holder.mFavorite.isChecked());
                    } else {
                        holder.mFavorite.setChecked(true);
                        Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    holder.mFavorite.setChecked(false);
                }
            }
        });
        holder.mRatingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment handles rating for the item at the row's current position.
                frag.setRating(holder.getAdapterPosition());
            }
        });
        // Only an explicit false for isFzFileExist sends the tap to the premium list; null or true
        // opens the song through the fragment.
        holder.itemView.setOnClickListener(view -> {
            Boolean isFzFileExistNonNull = (model.isFzFileExist);
            if (isFzFileExistNonNull != null && !isFzFileExistNonNull) {
                goToPremiumSongList(holder.getAdapterPosition());
            } else
                frag.openSong(holder.getAdapterPosition(), model);
        });
        handlePremiumOptions(holder, model);
    }

    @Override
    public int getItemCount() {
        return mSongsList.size();
    }

    /**
     * Looks up all row views once per inflated layout, so binding does no findViewById calls.
     */
    public class SongsItemViewHolder extends RecyclerView.ViewHolder {
        GothamTextViewMedium songName;
        GothamTextViewLight artistName;
        GothamTextViewLight mRating;
        ImageView mGuitarIcon;
        ImageView mBassIcon;
        CheckBox mFavorite;
        ImageView mRatingBar;
        GothamTextViewLight mSongVersion;
        View view;
        ImageView privateImage;
        ImageView ukulele;

        TextView tvRequestVideo;
        TextView tvVideoRequested;
        RelativeLayout layoutSingleVideo;
        LinearLayout layoutMultipleVideo;
        TextView tvVideoCount;
        ImageView imgThumbSingleVideo;
        ImageView imgThumbMultipleVideo;
        GothamTextViewMedium tvOnlySong;

        public SongsItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            songName = itemView.findViewById(R.id.song_name_text_view);
            artistName = itemView.findViewById(R.id.artist_name_text_view);
            mRating = itemView.findViewById(R.id.item_rating);
            mFavorite = itemView.findViewById(R.id.fav_image_view);
            mRatingBar = itemView.findViewById(R.id.rating_bar);
            mSongVersion = itemView.findViewById(R.id.artist_name_version);
            mBassIcon = itemView.findViewById(R.id.bassIcon);
            mGuitarIcon = itemView.findViewById(R.id.guitarIcon);
            privateImage = itemView.findViewById(R.id.privateImage);
            ukulele = itemView.findViewById(R.id.ukuleleIcon);

            tvRequestVideo = itemView.findViewById(R.id.tvRequestVideo);
            tvVideoRequested = itemView.findViewById(R.id.tvVideoRequested);
            layoutSingleVideo = itemView.findViewById(R.id.layoutSingleVideo);
            layoutMultipleVideo = itemView.findViewById(R.id.layoutMultipleVideo);
            tvVideoCount = itemView.findViewById(R.id.tvVideoCount);
            imgThumbSingleVideo = itemView.findViewById(R.id.imgThumbSingleVideo);
            imgThumbMultipleVideo = itemView.findViewById(R.id.imgThumbMultipleVideo);
            tvOnlySong = itemView.findViewById(R.id.tvOnlySong);
        }
    }

    /**
     * Chooses one of three states. With no premium data, it shows either the request link or the
     * "requested" label. With more than one premium video, it shows the multiple layout with a
     * count of the extra videos, e.g. songCount 3 shows 2. Otherwise it shows the single layout.
     * Both layouts get click listeners on every bind, whichever one is visible.
     */
    private void handlePremiumOptions(SongsItemViewHolder holder, SingleSongModel song) {
        if (song.premiumSongs == null) {
            holder.layoutMultipleVideo.setVisibility(View.GONE);
            holder.layoutSingleVideo.setVisibility(View.GONE);
            if (song.isVideoRequested) {
                holder.tvRequestVideo.setVisibility(View.GONE);
                holder.tvVideoRequested.setVisibility(View.VISIBLE);
            } else {
                holder.tvRequestVideo.setVisibility(View.VISIBLE);
                holder.tvVideoRequested.setVisibility(View.GONE);
                // The listener is set only while the request link is visible; once a request is
                // marked, the rebind hides the link.
                holder.tvRequestVideo.setOnClickListener(view -> {
                    // This cast requires the adapter's context to be a BaseActivity; any other
                    // context throws ClassCastException on tap.
                    BaseActivity activity = (BaseActivity) mContext;
                    if (SharedPreferenceHelper.isGuestUser(mContext)) {
                        activity.showGuestUserPopup();
                    } else {
                        requestVideo(holder.getAdapterPosition());
                    }
                });
            }
        } else {
            holder.tvRequestVideo.setVisibility(View.GONE);
            holder.tvVideoRequested.setVisibility(View.GONE);
            // The thumbnail loads into whichever layout is shown, with ic_placeholder displayed
            // until it arrives.
            if (song.premiumSongs.songCount > 1) {
                holder.layoutMultipleVideo.setVisibility(View.VISIBLE);
                holder.layoutSingleVideo.setVisibility(View.GONE);
                GlideUtils.loadImage(holder.imgThumbMultipleVideo.getContext(), song.premiumSongs.thumbnailUrl, holder.imgThumbMultipleVideo, R.drawable.ic_placeholder);
                holder.tvVideoCount.setText(holder.tvVideoCount.getContext().getString(R.string.more_video, song.premiumSongs.songCount - 1));
            } else {
                holder.layoutMultipleVideo.setVisibility(View.GONE);
                holder.layoutSingleVideo.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(holder.imgThumbSingleVideo.getContext(), song.premiumSongs.thumbnailUrl, holder.imgThumbSingleVideo, R.drawable.ic_placeholder);
            }
        }
        holder.layoutSingleVideo.setOnClickListener(v -> goToPremiumSongList(holder.getAdapterPosition()));
        holder.layoutMultipleVideo.setOnClickListener(v -> goToPremiumSongList(holder.getAdapterPosition()));
    }

    /**
     * Marks the song as requested and rebinds the row before the network call, so the "requested"
     * label appears at once. On failure the flag is cleared and the row rebound, which brings back
     * the request link. On success the id is passed to updateInFavAndRecentSongs.
     */
    private void requestVideo(int position) {
        SingleSongModel fullSearchResultToDisplay = mSongsList.get(position);
        fullSearchResultToDisplay.isVideoRequested = true;
        notifyItemChanged(position);
        RequestPremiumVideo requestPremiumVideo = new RequestPremiumVideo(mContext, new RequestPremiumVideo.RequestCallBack() {
            @Override
            public void onFailed() {
                fullSearchResultToDisplay.isVideoRequested = false;
                // Uses the position captured when the request started, not the row's position when
                // the callback runs.
                notifyItemChanged(position);
            }

            @Override
            public void onSuccess() {
                RequestPremiumVideo.updateInFavAndRecentSongs(mContext, fullSearchResultToDisplay.songId);
            }
        });
        // Sent only after the optimistic UI update above, so a failure callback always has a flag
        // to undo.
        requestPremiumVideo.requestVideo(fullSearchResultToDisplay.songId);
    }

    private void goToPremiumSongList(int position) {
        // Opens the premium list for the song at the given position, passing its id under the
        // "song_id" extra.
        Intent intent = new Intent(mContext, PremiumSongsActivity.class);
        intent.putExtra("song_id", mSongsList.get(position).songId);
        mContext.startActivity(intent);
    }

}
