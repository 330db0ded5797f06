/*
 * Renders song search results as library rows with name, artist, rating, instrument icons, a
 * favourite checkbox, and version and privacy badges. Binding reads each FullSearchResultToDisplay
 * along with SharedPreferenceHelper's guest and favourite state. Favourite taps go to
 * MyLibraryFragment for signed-in users, or to a guest popup on the SearchSongActivity context for
 * guests. Row taps open NewSongsActivity with the song's id, track type and privacy flag.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.NewSongsActivity;
import com.nortaza.activities.SearchSongActivity;
import com.nortaza.fragments.MyLibraryFragment;
import com.nortaza.models.FullSearchResultToDisplay;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewLight;
import com.nortaza.views.GothamTextViewMedium;

import java.util.ArrayList;
import java.util.Locale;

public class MyLibraryRecyclerAdapter extends RecyclerView.Adapter<MyLibraryRecyclerAdapter.SongsItemViewHolder> {

    /**
     * Kept by reference; the rows and the count follow this list as it stands at bind time.
     */
    private ArrayList<FullSearchResultToDisplay> mSongsList;
    private Context mContext;
    /**
     * Receives favourite toggles, and is called only when the user is not a guest.
     */
    private MyLibraryFragment mLibraryFragment;

    public MyLibraryRecyclerAdapter(ArrayList<FullSearchResultToDisplay> list, Context context, MyLibraryFragment libraryFragment) {
        mSongsList = list;
        mContext = context;
        mLibraryFragment = libraryFragment;
    }


    @Override
    public SongsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.song_library_single_item_layout, parent, false);

        return new SongsItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SongsItemViewHolder holder, int position) {

        final FullSearchResultToDisplay singleSong = mSongsList.get(position);

        holder.songName.setText(singleSong.artistorSongName);
        holder.artistName.setText(singleSong.artistName);

        double rating = singleSong.rating;

        // A rating of zero or below shows "N/A". A positive rating gets one decimal in the device
        // locale, so 4.56 shows "4.6", or "4,6" in a locale that uses decimal commas.
        if (rating > 0) {
            holder.mRating.setText(String.format(Locale.getDefault(), "%.1f", rating));
        } else {
            holder.mRating.setText("N/A");
        }

        boolean isBass = singleSong.isBassTracks;
        boolean isGuitar = singleSong.isGuitarTracks;
        boolean isUkulele = singleSong.isUkuleleTracks;

        // The pair cases come first so that two flags never fall into a single-instrument branch.
        // If all three flags are set, the first branch wins, showing bass and guitar and hiding
        // ukulele. Each branch sets all three icons because views are recycled.
        if (isBass && isGuitar) {

            holder.mBassIcon.setVisibility(View.VISIBLE);
            holder.mGuitarIcon.setVisibility(View.VISIBLE);
            holder.ukulele.setVisibility(View.GONE);

        } else if (isBass && isUkulele) {

            holder.mBassIcon.setVisibility(View.VISIBLE);
            holder.ukulele.setVisibility(View.VISIBLE);
            holder.mGuitarIcon.setVisibility(View.GONE);


        } else if (isGuitar && isUkulele) {

            holder.mGuitarIcon.setVisibility(View.VISIBLE);
            holder.ukulele.setVisibility(View.VISIBLE);
            holder.mBassIcon.setVisibility(View.GONE);


        } else if (isBass) {

            holder.mBassIcon.setVisibility(View.VISIBLE);
            holder.ukulele.setVisibility(View.GONE);
            holder.mGuitarIcon.setVisibility(View.GONE);

        } else if (isGuitar) {

            holder.mGuitarIcon.setVisibility(View.VISIBLE);
            holder.ukulele.setVisibility(View.GONE);
            holder.mBassIcon.setVisibility(View.GONE);

        } else if (isUkulele) {

            holder.ukulele.setVisibility(View.VISIBLE);
            holder.mGuitarIcon.setVisibility(View.GONE);
            holder.mBassIcon.setVisibility(View.GONE);

        } else {
            // A song with no instrument flag set shows all three icons, not none.
            holder.mBassIcon.setVisibility(View.VISIBLE);
            holder.mGuitarIcon.setVisibility(View.VISIBLE);
            holder.ukulele.setVisibility(View.VISIBLE);
        }


        // Guest users get the grey favourite drawable and their checked state is left as it was.
        // For other users the checkbox mirrors the saved favourite state for this song id.
        if (SharedPreferenceHelper.isGuestUser(mContext)) {
            holder.mFavorite.setButtonDrawable(R.drawable.gray_favorite);
        } else if (SharedPreferenceHelper.songIsFavourite(mContext, singleSong.songId)) {
            holder.mFavorite.setChecked(true);
        } else {
            holder.mFavorite.setChecked(false);
        }


        if (singleSong.isMultipleVersion) {
            holder.multipleVersionText.setVisibility(View.VISIBLE);
        } else {
            holder.multipleVersionText.setVisibility(View.GONE);
        }


        if (singleSong.isPrivate) {
            holder.privateImage.setVisibility(View.VISIBLE);
        } else {
            holder.privateImage.setVisibility(View.GONE);
        }

        // The listener runs after the CheckBox has toggled itself, so isChecked() is the new state
        // passed to the fragment. The position is read at click time with getAdapterPosition, not
        // taken from the bound position.
        holder.mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For guests the context must be a SearchSongActivity, or the cast fails.
                if (!SharedPreferenceHelper.isGuestUser(mContext)) {
                    mLibraryFragment.setSelectedFavorite(holder.getAdapterPosition(), holder.mFavorite.isChecked());
                } else {
                    ((SearchSongActivity) mContext).showGuestUserPopup();
                }
            }

        });

        // singleSong is the final local captured at bind time, so a tap opens the song this row
        // was most recently bound to.
        holder.view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                Intent intent = new Intent(mContext, NewSongsActivity.class);
                intent.putExtra("song_id", singleSong.songId);
                intent.putExtra("song_type", singleSong.trackType);
                intent.putExtra("song_type_private", singleSong.isPrivate);
                mContext.startActivity(intent);

            }
        });


    }


    @Override
    public int getItemCount() {
        return mSongsList.size();
    }


    public class SongsItemViewHolder extends RecyclerView.ViewHolder {

        View view;
        GothamTextViewMedium songName;
        GothamTextViewLight artistName, multipleVersionText;
        GothamTextViewLight mRating;
        CheckBox mFavorite;
        ImageView mRatingBar, mBassIcon, mGuitarIcon, ukulele, privateImage;

        public SongsItemViewHolder(View view) {
            super(view);

            // The whole item view is kept so that onBindViewHolder can attach the row-wide click
            // listener.
            this.view = view;

            songName = view.findViewById(R.id.search_song_name);
            artistName = view.findViewById(R.id.search_artist_name);
            mRating = view.findViewById(R.id.vote_count);
            mFavorite = view.findViewById(R.id.music_favourite_checkbox);
            mRatingBar = view.findViewById(R.id.search_rating);
            multipleVersionText = view.findViewById(R.id.multiple_version);
            mBassIcon = view.findViewById(R.id.bass_track_icon);
            mGuitarIcon = view.findViewById(R.id.guitar_track_icon);
            ukulele = view.findViewById(R.id.ukulele_track_icon);
            privateImage = view.findViewById(R.id.private_icon);

        }
    }
}
