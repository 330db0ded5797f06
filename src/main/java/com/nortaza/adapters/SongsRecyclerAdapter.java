/*
 * Shows a list of songs, one row each, with title, artist, rating, instrument icons, favourite
 * checkbox, private marker, and either a video-request control or premium video thumbnails.
 * onBindViewHolder fills a row from its FullSearchResultToDisplay, then hands the request and
 * premium area to handlePremiumOptions; that method runs last, so its visibility choices win. A
 * row tap opens NewSongsActivity, or, for a song flagged as having no file, goes through
 * goToPremiumSongList to the ItemClickListener. Favourite taps go to SongsListFragment.
 * requestVideo marks a row as requested at once and clears the mark again if the request fails.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.activities.NewSongsActivity;
import com.nortaza.bottomlayout.SongsListFragment;
import com.nortaza.dialogs.ItemClickListener;
import com.nortaza.models.FullSearchResultToDisplay;
import com.nortaza.premiumsongs.RequestPremiumVideo;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewLight;
import com.nortaza.views.GothamTextViewMedium;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.Locale;

public class SongsRecyclerAdapter extends RecyclerView.Adapter<SongsRecyclerAdapter.SongsItemViewHolder> {
    private ArrayList<FullSearchResultToDisplay> mSongsList;
    private Context mContext;
    ItemClickListener itemClickListener;
    SongsListFragment songsListFragment;
    /**
     * Shared by all rows and only overwritten during binding, never reset. It names the last
     * instrument flag seen in the most recent bind that had one, and the video-request analytics
     * event reports it.
     */
    String mInstrument = "No Device";


    /**
     * Full constructor; the listener and fragment stored here receive premium navigation and
     * favourite taps.
     */
    public SongsRecyclerAdapter(ItemClickListener itemClickListener, ArrayList<FullSearchResultToDisplay> songsSearchList, Context context, SongsListFragment songsListFragment) {
        this.itemClickListener = itemClickListener;
        this.mSongsList = songsSearchList;
        this.mContext = context;
        this.songsListFragment = songsListFragment;
    }

    /**
     * Leaves itemClickListener and songsListFragment null. The calls made on them inside the
     * favourite handler and goToPremiumSongList sit in try/catch blocks that print the exception.
     */
    public SongsRecyclerAdapter(ArrayList<FullSearchResultToDisplay> songsSearchList, Context context) {
        this.mSongsList = songsSearchList;
        this.mContext = context;
    }


    @Override
    public SongsRecyclerAdapter.SongsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_songs_tab, parent, false);
        return new SongsItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SongsRecyclerAdapter.SongsItemViewHolder holder, final int position) {
        final FullSearchResultToDisplay singleSong = mSongsList.get(position);
        holder.songName.setText(singleSong.artistorSongName);
        holder.artistName.setText(singleSong.artistName);
        Log.e("YES_ITS_WORKING", "YES_ITS_WORKING");

        // A rating above zero shows one decimal in the device locale, e.g. 4.25 becomes "4.3", or
        // "4,3" where a comma is the decimal separator. Zero or a negative rating shows "N/A".
        if (singleSong.rating > 0) {
            holder.mRating.setText(String.format(Locale.getDefault(), "%.1f", singleSong.rating));
        } else {
            holder.mRating.setText("N/A");
        }

        // The three instrument checks are independent, so a song can show several icons.
        // mInstrument keeps the last match in the order Guitar, Bass, Ukulele; e.g. a
        // guitar-and-ukulele song leaves "Ukulele".
        if (singleSong.isGuitarTracks) {
            mInstrument = "Guitar";
            holder.mGuitarIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mGuitarIcon.setVisibility(View.GONE);
        }

        if (singleSong.isBassTracks) {
            mInstrument = "Bass";
            holder.mBassIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mBassIcon.setVisibility(View.GONE);
        }
        if (singleSong.isUkuleleTracks) {
            mInstrument = "Ukulele";
            holder.mUkuleleIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mUkuleleIcon.setVisibility(View.GONE);
        }
        // Guests get a separate drawable instead of a checked state; for signed-in users the
        // checkbox mirrors isFavroite.
        if (SharedPreferenceHelper.isGuestUser(mContext))
            holder.mFavorite.setButtonDrawable(R.drawable.ic_icn_fav_ht);
        else if (singleSong.isFavroite)
            holder.mFavorite.setChecked(true);
        else holder.mFavorite.setChecked(false);

        // Needs both the multiple-version flag and a positive count, e.g. versionCount 2 is
        // formatted into multiple_window_format. handlePremiumOptions may later override this
        // visibility for premium songs.
        if (singleSong.isMultipleVersion && singleSong.versionCount > 0) {
            holder.multipleVersionText.setVisibility(View.VISIBLE);
            holder.multipleVersionText.setText(holder.multipleVersionText.getContext().getString(R.string.multiple_window_format, singleSong.versionCount));
        } else {
            holder.multipleVersionText.setVisibility(View.GONE);
        }
        Log.e("isPrivate>>>>00000", String.valueOf(singleSong.isPrivate));

        if (singleSong.isPrivate) {
            Log.e("isPrivate>>>>", String.valueOf(singleSong.isPrivate));
            holder.privateImage.setVisibility(View.VISIBLE);
        } else {
            Log.e("isPrivate>>>>11111", String.valueOf(singleSong.isPrivate));

            holder.privateImage.setVisibility(View.GONE);
        }
        // Must run after the blocks above, because for premium or file-less songs it sets
        // multipleVersionText, the favourite checkbox and the rating area again.
        handlePremiumOptions(holder, singleSong);

        // Each bind replaces the listeners, so a recycled holder does not keep the previous song's
        // handlers.
        holder.mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    try {
                        if (!SharedPreferenceHelper.isGuestUser(mContext)) {
                            // The CheckBox has already toggled when onClick runs, so isChecked()
                            // gives the new state. The position is read at tap time, so shifts
                            // since binding are honoured.
                            songsListFragment.setSelectedFavorite(holder.getAdapterPosition(), holder.mFavorite.isChecked());
                            SharedPreferenceHelper.setFavouriteStatus("1", mContext);
                        } else {
                            songsListFragment.showPopup();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder.tvOnlySong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the plural message when the premium entry holds more than one song.
                if (singleSong.premiumSongs != null && singleSong.premiumSongs.songCount > 1)
                    Toast.makeText(mContext, "No tab available, only video lessons", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(mContext, "No tab available, only video lesson", Toast.LENGTH_SHORT).show();
            }
        });
        holder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an explicit false sends the tap to the premium list; true or null opens
                // NewSongsActivity with the song id and private flag.
                Boolean isFzFileExist = singleSong.isFzFileExist;
                if (isFzFileExist != null && !isFzFileExist)
                    goToPremiumSongList(holder.getAdapterPosition());
                else {
                    Intent intent = new Intent(mContext, NewSongsActivity.class);
                    intent.putExtra("song_id", singleSong.songId);
                    intent.putExtra("song_type_private", singleSong.isPrivate);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Sets up the request and premium area of a row. With no premium entry it shows the request
     * control or the already-requested label. With one it shows a single or a multiple video
     * thumbnail. In the no-premium and single-video cases, a song without a file hides the
     * favourite and rating and shows the only-song label instead.
     */
    private void handlePremiumOptions(SongsItemViewHolder holder, FullSearchResultToDisplay item) {
        if (item.premiumSongs == null) {
            if (!item.isFzFileExist) {
                holder.mFavorite.setVisibility(View.GONE);
                holder.rating_bar.setVisibility(View.GONE);
                holder.tvOnlySong.setVisibility(View.VISIBLE);
            } else if (item.isFzFileExist) {
                holder.mFavorite.setVisibility(View.VISIBLE);
                holder.rating_bar.setVisibility(View.VISIBLE);
                holder.tvOnlySong.setVisibility(View.GONE);
            }
            holder.layoutMultipleVideo.setVisibility(View.GONE);
            holder.layoutSingleVideo.setVisibility(View.GONE);
            if (item.isVideoRequested) {
                holder.tvRequestVideo.setVisibility(View.GONE);
                holder.tvVideoRequested.setVisibility(View.VISIBLE);
            } else {
                holder.tvRequestVideo.setVisibility(View.VISIBLE);
                holder.tvVideoRequested.setVisibility(View.GONE);
                // The listener is set only in the not-yet-requested state. mContext must be a
                // BaseActivity for the cast. Guests get the guest popup; other users start the
                // request and log an analytics event.
                holder.tvRequestVideo.setOnClickListener(v -> {
                    BaseActivity activity = (BaseActivity) mContext;
                    if (SharedPreferenceHelper.isGuestUser(mContext)) {
                        activity.showGuestUserPopup();
                    } else {
                        requestVideo(holder.getAdapterPosition());
                        Analytics.with(mContext).track("video_song_request", new Properties().putValue("song_name", item.artistorSongName).putValue("instrument", mInstrument).putValue("artist_id", mInstrument).putValue("artist_name", item.artistName));
                    }
                });
            }
        } else {
            holder.tvRequestVideo.setVisibility(View.GONE);
            holder.tvVideoRequested.setVisibility(View.GONE);
            // More than one premium song shows the multiple-video layout with the count of the
            // other songs, e.g. songCount 3 fills count_videos with 2.
            if (item.premiumSongs.songCount > 1) {
                holder.multipleVersionText.setVisibility(View.VISIBLE);
                holder.layoutMultipleVideo.setVisibility(View.VISIBLE);
                holder.layoutSingleVideo.setVisibility(View.GONE);
                GlideUtils.loadImage(holder.imgThumbMultipleVideo.getContext(), item.premiumSongs.thumbnailUrl, holder.imgThumbMultipleVideo, R.drawable.place_hold_search);
                holder.tvVideoCount.setText(holder.tvVideoCount.getContext().getString(R.string.count_videos, item.premiumSongs.songCount - 1));
            } else {
                holder.multipleVersionText.setVisibility(View.GONE);
                holder.layoutMultipleVideo.setVisibility(View.GONE);
                holder.layoutSingleVideo.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(holder.imgThumbSingleVideo.getContext(), item.premiumSongs.thumbnailUrl, holder.imgThumbSingleVideo, R.drawable.place_hold_search);
                if (!item.isFzFileExist) {
                    holder.mFavorite.setVisibility(View.GONE);
                    holder.rating_bar.setVisibility(View.GONE);
                    holder.tvOnlySong.setVisibility(View.VISIBLE);
                } else if (item.isFzFileExist) {
                    holder.mFavorite.setVisibility(View.VISIBLE);
                    holder.rating_bar.setVisibility(View.VISIBLE);
                    holder.tvOnlySong.setVisibility(View.GONE);
                }
            }
        }

        // Both thumbnail layouts open the premium list. They are hidden when there is no premium
        // entry, so taps only reach them when one exists.
        holder.layoutSingleVideo.setOnClickListener(v -> goToPremiumSongList(holder.getAdapterPosition()));
        holder.layoutMultipleVideo.setOnClickListener(v -> goToPremiumSongList(holder.getAdapterPosition()));
    }

    /**
     * Marks the song as requested before the network call and rebinds the row, so the requested
     * label shows at once; a failure clears the mark and rebinds again.
     */
    private void requestVideo(int adapterPosition) {
        FullSearchResultToDisplay fullSearchResultToDisplay = mSongsList.get(adapterPosition);
        fullSearchResultToDisplay.isVideoRequested = true;
        notifyItemChanged(adapterPosition);
        RequestPremiumVideo requestPremiumVideo = new RequestPremiumVideo(mContext, new RequestPremiumVideo.RequestCallBack() {
            @Override
            public void onFailed() {
                // Reuses the item and position captured when the request started; the rebind
                // brings the request button back.
                fullSearchResultToDisplay.isVideoRequested = false;
                notifyItemChanged(adapterPosition);

            }

            @Override
            public void onSuccess() {
                RequestPremiumVideo.updateInFavAndRecentSongs(mContext, fullSearchResultToDisplay.songId);
            }
        });
        requestPremiumVideo.requestVideo(fullSearchResultToDisplay.songId);
    }


    /**
     * Holds one row's views, looked up once when the holder is created so binding avoids repeated
     * findViewById calls.
     */
    public class SongsItemViewHolder extends RecyclerView.ViewHolder {
        GothamTextViewMedium songName;
        View view;
        GothamTextViewLight mRating;
        GothamTextViewLight artistName;
        CheckBox mFavorite;
        ImageView mRatingBar;
        GothamTextViewLight multipleVersionText;
        ImageView mBassIcon;
        ImageView mGuitarIcon;
        ImageView privateImage;
        ImageView mUkuleleIcon;
        TextView tvRequestVideo;
        TextView tvVideoRequested;

        RelativeLayout layoutSingleVideo;
        LinearLayout layoutMultipleVideo;
        TextView tvVideoCount;
        ImageView imgThumbSingleVideo;
        ImageView imgThumbMultipleVideo;
        RelativeLayout rating_bar;
        GothamTextViewMedium tvOnlySong;
        RelativeLayout rl_layout;

        public SongsItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            songName = (GothamTextViewMedium) itemView.findViewById(R.id.item_songs_tab_gtv_song_name);
            artistName = (GothamTextViewLight) itemView.findViewById(R.id.item_songs_tab_Artist_name);
            mRating = (GothamTextViewLight) itemView.findViewById(R.id.item_songs_tab_rate_status);
            mFavorite = itemView.findViewById(R.id.item_songs_tab_iv_favourite);
            mRatingBar = itemView.findViewById(R.id.item_songs_tab_iv_rate_icon);
            multipleVersionText = (GothamTextViewLight) itemView.findViewById(R.id.item_songs_tab_multiple_windows);
            mBassIcon = itemView.findViewById(R.id.bass_icon);
            mGuitarIcon = itemView.findViewById(R.id.guitar_icon);
            privateImage = itemView.findViewById(R.id.Iv_Privateimage);
            mUkuleleIcon = itemView.findViewById(R.id.iv_ukulele);

            tvRequestVideo = itemView.findViewById(R.id.tvRequestVideo);
            tvVideoRequested = itemView.findViewById(R.id.tvVideoRequested);
            layoutSingleVideo = itemView.findViewById(R.id.layoutSingleVideo);
            layoutMultipleVideo = itemView.findViewById(R.id.layoutMultipleVideo);
            tvVideoCount = itemView.findViewById(R.id.tvVideoCount);
            imgThumbSingleVideo = itemView.findViewById(R.id.img_thumb_single_video);
            imgThumbMultipleVideo = itemView.findViewById(R.id.img_thumb_multiple_video);
            rating_bar = itemView.findViewById(R.id.rating_bar);
            tvOnlySong = itemView.findViewById(R.id.tv_only_song);
            rl_layout = itemView.findViewById(R.id.rl_layout);
        }
    }

    /**
     * Saves the song name for analytics, then notifies the listener with the position and the tag
     * "SongRecyclerAdapter". Any exception, such as a null listener from the two-argument
     * constructor or an invalid position, is caught and printed, so the tap does nothing instead
     * of crashing.
     */
    private void goToPremiumSongList(int position) {
        try {
            SharedPreferenceHelper.setAnalysticsSongName(mSongsList.get(position).artistorSongName,mContext);
            itemClickListener.onClick(position, "SongRecyclerAdapter");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mSongsList.size();
    }
}
