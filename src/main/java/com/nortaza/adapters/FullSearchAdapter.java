/*
 * Lists full-search results, where each entry is either an artist or a song, and handles the
 * actions each row offers. getItemViewType picks an artist or song layout from isArtist, and
 * binding fills names, rating, instrument icons and version text while bolding the first match of
 * the search word read from SearchSongFragment's static mWordToSearch. Tapping a song opens
 * NewSongsActivity unless isFzFileExist is false, in which case the position goes to
 * itemClickListener; tapping an artist opens SongsListActivity. Toggling the favourite box writes
 * static fields on SearchSongFragment, calls the favourite API and updates stored favourites, and
 * the shared callback informs the fragment once the server accepts. Song rows also show premium
 * video thumbnails or a request-video button.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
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
import com.nortaza.activities.SongsListActivity;
import com.nortaza.bottomlayout.SearchSongFragment;
import com.nortaza.dialogs.ItemClickListener;
import com.nortaza.models.FullSearchResultToDisplay;
import com.nortaza.models.SingleSongModel;
import com.nortaza.network.ApiClient;
import com.nortaza.premiumsongs.RequestPremiumVideo;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.GothamTextViewLight;
import com.nortaza.views.GothamTextViewMedium;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FullSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;

	private ArrayList<FullSearchResultToDisplay> mResult;

	private final int VIEW_ARTIST = 1;

	private final int VIEW_SONG = 2;

	/**
	 * Re-read from SearchSongFragment.mWordToSearch on every bind, so highlighting follows the
	 * current query even when rows are reused.
	 */
	private String wordToSearch;

	/**
	 * Set only by the four-argument constructor; searchSongFragment receives favourite
	 * confirmations and itemClickListener receives premium-list taps.
	 */
	SearchSongFragment searchSongFragment;
	ItemClickListener itemClickListener;

	public FullSearchAdapter(Context context, ArrayList<FullSearchResultToDisplay> result) {
		
		mContext = context;
		
		mResult = result;
	}

	public FullSearchAdapter(ItemClickListener itemClickListener, Context context, ArrayList<FullSearchResultToDisplay> result, SearchSongFragment searchSongFragment) {

		this.itemClickListener = itemClickListener;

		mContext = context;
		
		mResult = result;

		this.searchSongFragment = searchSongFragment;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		// Any view type other than VIEW_ARTIST gets the song layout.
		if(viewType == VIEW_ARTIST) {
			
			View view = LayoutInflater.from(mContext).inflate(R.layout.raw_for_full_search_artist, parent, false);
			
			ViewHolderArtist viewHolder = new ViewHolderArtist(view);
			
			return viewHolder;
			
		} else  {
			
			View view = LayoutInflater.from(mContext).inflate(R.layout.raw_for_full_search_song, parent, false);
			
			ViewHolderSong viewHolder = new ViewHolderSong(view);
			
			return viewHolder;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

		final FullSearchResultToDisplay result = mResult.get(position);

		wordToSearch = SearchSongFragment.mWordToSearch;
		
		if(viewHolder instanceof ViewHolderSong) {

			final ViewHolderSong holder = (ViewHolderSong)viewHolder;
			
			// Favourite state comes from the locally stored favourites rather than the result, and
			// it is set in both directions because a recycled holder may still show another row's
			// state.
			if(SharedPreferenceHelper.songIsFavourite(mContext, result.songId))
				holder.mFavorite.setChecked(true);
			else 
				holder.mFavorite.setChecked(false);

			if (result.isPrivate){
				holder.privateImage.setVisibility(View.VISIBLE);
			}else {
				holder.privateImage.setVisibility(View.GONE);
			}

			// Case-insensitive search for the first match: the name "Let It Be" with the word "it"
			// gives startIndex 4 and endIndex 6, so only "It" turns bold white at the 15sp size;
			// no match gives -1 and the plain name.
			int startIndex = result.artistorSongName.toLowerCase(Locale.US).indexOf(wordToSearch.toLowerCase(Locale.US));
			int endIndex = startIndex + wordToSearch.length();
			if (startIndex != -1){


				Spannable text = new SpannableString(result.artistorSongName);
				ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.WHITE});
				TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, (int) mContext.getResources().getDimension(R.dimen.common_txt_size_15sp), blueColor, null);
				text.setSpan(highlightSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.songName.setText(text);

			} else {
				holder.songName.setText(result.artistorSongName);
			}

			holder.artistName.setText(result.artistName);

			// DecimalFormat("##.##") keeps at most two decimals and drops trailing zeros, so 4.567
			// shows "4.57" and 4.0 shows "4"; a rating of zero or below shows N/A.
			if(result.rating > 0)
				holder.mRating.setText(new DecimalFormat("##.##").format(result.rating));
			else 
				holder.mRating.setText("N/A");

			if(result.isBassTracks)
				holder.mBassIcon.setVisibility(View.VISIBLE);
			else 
				holder.mBassIcon.setVisibility(View.GONE);

			if(result.isGuitarTracks)
				holder.mGuitarIcon.setVisibility(View.VISIBLE);
			else 
				holder.mGuitarIcon.setVisibility(View.GONE);

			if(result.isUkuleleTracks)
				holder.mUkuleleIcon.setVisibility(View.VISIBLE);
			else 
				holder.mUkuleleIcon.setVisibility(View.GONE);

			// versionCount is formatted into the string resource; without multiple versions the
			// text is GONE and frees its space.
			if(result.isMultipleVersion) {
				holder.multipleVersionText.setVisibility(View.VISIBLE);
				holder.multipleVersionText.setText(holder.multipleVersionText.getContext()
						.getString(R.string.multiple_training_versions_full_search,result.versionCount));
			}
			else
				holder.multipleVersionText.setVisibility(View.GONE);

			// Decides between video thumbnails and request-video controls for this song.
			handlePremiumOptions(holder, result);

			// isFzFileExist is a nullable Boolean: null is treated like true and opens the song,
			// and only an explicit false sends the row to the premium list. getAdapterPosition is
			// read at click time so it matches the row's current place.
			holder.itemView.setOnClickListener(v -> {
				if(result.isFzFileExist != null && !result.isFzFileExist) {
					goToPremiumSongList(holder.getAdapterPosition());
				} else {
					Intent intent = new Intent(mContext, NewSongsActivity.class);
					intent.putExtra("song_id", result.songId);
					mContext.startActivity(intent);
				}
			});

			// A CheckBox has already toggled when its click listener runs, so isChecked is the new
			// favourite state being requested.
			holder.mFavorite.setOnClickListener(v -> setFavroiteStatus(result,
					holder.mFavorite.isChecked()));
		} else {
			
			final ViewHolderArtist holder = (ViewHolderArtist)viewHolder;		
			
			// Artist entry: favourite, rating and instrument icons are hidden, and the track
			// count, arrow and artist separator are shown.
			if(result.isArtist) {
				
				holder.mFavorite.setVisibility(View.GONE);
				holder.mRatingLayout.setVisibility(View.GONE);
				holder.multipleVersionText.setVisibility(View.INVISIBLE);
				holder.mSongCount.setVisibility(View.VISIBLE);
				holder.mArrow.setVisibility(View.VISIBLE);
				
				holder.mBassIcon.setVisibility(View.GONE);
				holder.mGuitarIcon.setVisibility(View.GONE);
				holder.mUkuleleIcon.setVisibility(View.GONE);
				
				holder.songSeperation.setVisibility(View.GONE);
				holder.artistSeperation.setVisibility(View.VISIBLE);
				
			} else {
				// Non-artist entry in the artist layout: favourite and rating are shown and count
				// and arrow hidden. The instrument checks further down run for every entry and
				// override these icon settings.
				holder.mFavorite.setVisibility(View.VISIBLE);
				holder.mRatingLayout.setVisibility(View.VISIBLE);
				holder.mSongCount.setVisibility(View.GONE);
				holder.multipleVersionText.setVisibility(View.INVISIBLE);
				holder.mArrow.setVisibility(View.GONE);
				
				holder.mBassIcon.setVisibility(View.INVISIBLE);
				holder.mGuitarIcon.setVisibility(View.INVISIBLE);
				holder.mUkuleleIcon.setVisibility(View.INVISIBLE);
				
				holder.songSeperation.setVisibility(View.VISIBLE);
				holder.artistSeperation.setVisibility(View.GONE);
				
				if(SharedPreferenceHelper.songIsFavourite(mContext, result.songId))
					holder.mFavorite.setChecked(true);
				else 
					holder.mFavorite.setChecked(false);

				if (result.isPrivate){
					holder.privateImage.setVisibility(View.VISIBLE);
				}else {
					holder.privateImage.setVisibility(View.GONE);
				}
				
			}

			// The video icon depends only on isPremiumSongExist, for artists and songs alike.
			if (result.isPremiumSongExist){
				holder.imgVideoAvailIcon.setVisibility(View.VISIBLE);
			}else{
				holder.imgVideoAvailIcon.setVisibility(View.GONE);
			}

			int startIndex = result.artistorSongName.toLowerCase(Locale.US).indexOf(wordToSearch.toLowerCase(Locale.US));
			int endIndex = startIndex + wordToSearch.length();
			if (startIndex != -1){


				Spannable text = new SpannableString(result.artistorSongName);
				ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.WHITE});
				TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, (int) mContext.getResources().getDimension(R.dimen.common_txt_size_15sp), blueColor, null);
				text.setSpan(highlightSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.songName.setText(text);

			} else {
				holder.songName.setText(result.artistorSongName);
			}

			holder.artistName.setText(result.artistName);
			
			// Only counts above one take the plural, so 0 and 1 both read "Track", for example "0
			// Track".
			if(result.songCountForArtist > 1)
				holder.mSongCount.setText(String.valueOf(result.songCountForArtist) + " Tracks");
			else
				holder.mSongCount.setText(String.valueOf(result.songCountForArtist) + " Track");			
			if(result.rating > 0)
				holder.mRating.setText(new DecimalFormat("##.##").format(result.rating));
			else 
				holder.mRating.setText("N/A");
			
			if(result.isBassTracks)
				holder.mBassIcon.setVisibility(View.VISIBLE);
			else 
				holder.mBassIcon.setVisibility(View.GONE);
			
			if(result.isGuitarTracks)
				holder.mGuitarIcon.setVisibility(View.VISIBLE);
			else 
				holder.mGuitarIcon.setVisibility(View.GONE);
			
			if(result.isUkuleleTracks)
				holder.mUkuleleIcon.setVisibility(View.VISIBLE);
			else 
				holder.mUkuleleIcon.setVisibility(View.GONE);
			
			// Hidden as INVISIBLE here, unlike GONE in the song layout, so this row keeps the
			// text's space.
			if(result.isMultipleVersion) {
				holder.multipleVersionText.setText(holder.multipleVersionText.getContext()
						.getString(R.string.multiple_training_versions_full_search,result.versionCount));
				holder.multipleVersionText.setVisibility(View.VISIBLE);
			} else
				holder.multipleVersionText.setVisibility(View.INVISIBLE);
			
			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Artists are opened by name, passing artistorSongName as the artist_name
					// extra.
					if(result.isArtist) {
						
						Intent intent = new Intent(mContext, SongsListActivity.class);

						intent.putExtra("artist_name", result.artistorSongName);
						
						mContext.startActivity(intent);
						
					} else {

						if(result.isFzFileExist != null && !result.isFzFileExist) {
							goToPremiumSongList(holder.getAdapterPosition());
						} else {
							Intent intent = new Intent(mContext, NewSongsActivity.class);

							intent.putExtra("song_id", result.songId);

							mContext.startActivity(intent);
						}

					}
				}
				
			});

			holder.mFavorite.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					setFavroiteStatus(result, holder.mFavorite.isChecked());
				}
				
			});
		}
	}
	
	/**
	 * Records the change for SearchSongFragment, then sends it to the server and mirrors it in the
	 * locally stored favourites.
	 */
	public void setFavroiteStatus(final FullSearchResultToDisplay result, boolean favStatus) {

		// These static fields are written before the network check, so they change even when the
		// device is offline.
		SearchSongFragment.FavStatusChageForSong = favStatus;
		SearchSongFragment.songIDWhenFavStatusChanged = result.songId;

		// Stored favourites are updated right after the request is queued, without waiting for the
		// server reply; offline, only a toast is shown and they stay as they were.
		if(CommonUtilities.isNetworkAvailable(mContext)) {

			ApiClient.getApiInterface().setFavorite(SharedPreferenceHelper.getAuthToken(mContext),result.songId,favStatus)
					.enqueue(mResponseCallback);

			if(!favStatus) {
				SharedPreferenceHelper.removeSongFromFavourite(mContext, result.songId);
			} else {
				// Builds a favourite entry from the search result's fields so it can be stored
				// without reloading the song.
				SingleSongModel song = new SingleSongModel();
				song.songId = result.songId;
				song.artistName = result.artistName;
				song.songName = result.artistorSongName;
				song.songRating = result.rating;
				song.isFavorite = true;
				song.songVersion = result.version;
				song.isPrivate = result.isPrivate;
				song.isVideoRequested = result.isVideoRequested;
				song.premiumSongs = result.premiumSongs;
				song.isFzFileExist = result.isFzFileExist;
				SharedPreferenceHelper.addSongToFavourite(mContext, song);
			}
			
		} else {
			Toast.makeText(mContext, mContext.getString(R.string.no_network_available), 
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Without premiumSongs the row offers a video request; with them it shows a single or multiple
	 * video preview, and all four controls get their visibility set so recycled rows stay
	 * consistent.
	 */
	private void handlePremiumOptions(ViewHolderSong holder, final FullSearchResultToDisplay result) {
		if (result.premiumSongs == null) {
			holder.layoutMultipleVideo.setVisibility(View.GONE);
			holder.layoutSingleVideo.setVisibility(View.GONE);
			// An earlier request shows the requested label and no button, so a song cannot be
			// requested twice from here.
			if (result.isVideoRequested){
				holder.tvRequestVideo.setVisibility(View.GONE);
				holder.tvVideoRequested.setVisibility(View.VISIBLE);
			}else {
				holder.tvRequestVideo.setVisibility(View.VISIBLE);
				holder.tvVideoRequested.setVisibility(View.GONE);
				holder.tvRequestVideo.setOnClickListener(v -> {
					// Guest users get a popup from the hosting activity, which must be a
					// BaseActivity for this cast.
					if (SharedPreferenceHelper.isGuestUser(mContext)) {
						((BaseActivity) mContext).showGuestUserPopup();
					} else
						requestVideo(holder.getAdapterPosition());
				});
			}
		} else {
			holder.tvRequestVideo.setVisibility(View.GONE);
			holder.tvVideoRequested.setVisibility(View.GONE);
			// With three videos the multiple layout shows the first thumbnail and more_times
			// formatted with 2, the count of the others.
			if (result.premiumSongs.songCount > 1) {
				holder.layoutMultipleVideo.setVisibility(View.VISIBLE);
				holder.layoutSingleVideo.setVisibility(View.GONE);
				GlideUtils.loadImage(holder.imgThumbMultipleVideo.getContext(), result.premiumSongs.thumbnailUrl,holder.imgThumbMultipleVideo,R.drawable.premium_song_default_bg);
				holder.tvVideoCount
                        .setText(holder.tvVideoCount.getContext().getString(R.string.more_times, result.premiumSongs.songCount - 1));
			} else {
				holder.layoutMultipleVideo.setVisibility(View.GONE);
				holder.layoutSingleVideo.setVisibility(View.VISIBLE);
				GlideUtils.loadImage(holder.imgThumbSingleVideo.getContext(), result.premiumSongs.thumbnailUrl,holder.imgThumbSingleVideo,R.drawable.premium_song_default_bg);
			}
		}
		// Both listeners are attached in every case; a hidden layout simply cannot receive taps.
		holder.layoutSingleVideo.setOnClickListener(v -> goToPremiumSongList(holder.getAdapterPosition()));
        holder.layoutMultipleVideo.setOnClickListener(v -> goToPremiumSongList(holder.getAdapterPosition()));
	}

	/**
	 * Marks the song as requested before the server answers, then undoes the mark if the request
	 * fails.
	 */
	private void requestVideo(int position) {
		final FullSearchResultToDisplay sr = mResult.get(position);
		sr.isVideoRequested = true;
		// Rebinding this row swaps the request button for the requested label at once.
		notifyItemChanged(position);
		new RequestPremiumVideo(mContext, new RequestPremiumVideo.RequestCallBack() {
			@Override
			public void onFailed() {
				// On failure the flag is reset and the row rebound, so the request button comes
				// back.
				sr.isVideoRequested = false;
				notifyItemChanged(position);
			}

			@Override
			public void onSuccess() {
				// On success the song's stored favourite and recent entries are updated as well.
				RequestPremiumVideo.updateInFavAndRecentSongs(mContext, sr.songId);
			}
		}).requestVideo(sr.songId);
	}

	/**
	 * Hands the row index to itemClickListener, tagging the source with the fixed label
	 * "FullsearchAdapter".
	 */
	private void goToPremiumSongList(int position) {
		itemClickListener.onClick(position,"FullsearchAdapter");
	}


	@Override
	public int getItemCount() {
		
		return mResult.size();
	}
	
	/**
	 * Caches the views of the song layout, including the premium video controls that only song
	 * rows have.
	 */
	public static class ViewHolderSong extends RecyclerView.ViewHolder {
		
		GothamTextViewMedium songName;
		
		GothamTextViewLight artistName;
		
		GothamTextViewLight mRating;
		
		CheckBox mFavorite;
		
		ImageView mRatingBar;
		
		View view;
		
		RelativeLayout mFullSearchLayout, mRatingLayout;
		
		GothamTextViewLight multipleVersionText;
		
		ImageView privateImage;
		
		ImageView mBassIcon;
		
		ImageView mGuitarIcon;
		
		ImageView mUkuleleIcon;

        TextView tvRequestVideo,tvVideoRequested;

        RelativeLayout layoutSingleVideo;

        LinearLayout layoutMultipleVideo;
        ImageView imgThumbSingleVideo,imgThumbMultipleVideo;
        TextView tvVideoCount;

		public ViewHolderSong(View itemView) {
			
			super(itemView);
			
			this.view = itemView;
			
			songName = (GothamTextViewMedium) itemView.findViewById(R.id.song_name);
			
			artistName = (GothamTextViewLight) itemView.findViewById(R.id.artist_name);
			
			mRating = (GothamTextViewLight) itemView.findViewById(R.id.crv_key_rating);
			
			mFavorite = (CheckBox) itemView.findViewById(R.id.cb_key_favourite);
			
			mRatingBar = (ImageView) itemView.findViewById(R.id.iv_rating_star_for_song);
			
			mRatingLayout = (RelativeLayout) itemView.findViewById(R.id.rating_layout);
			
			mFullSearchLayout = (RelativeLayout) itemView.findViewById(R.id.full_layout_for_song);
			
			multipleVersionText = (GothamTextViewLight) itemView.findViewById(R.id.has_multipale_version);
			
			mBassIcon = (ImageView) itemView.findViewById(R.id.iv_key_bass);
			
			mGuitarIcon = (ImageView) itemView.findViewById(R.id.iv_key_guitar);
			
			mUkuleleIcon = (ImageView) itemView.findViewById(R.id.iv_key_ukulele);

			privateImage = (ImageView) itemView.findViewById(R.id.iv_private);

            tvRequestVideo = itemView.findViewById(R.id.tv_request_video);
            tvVideoRequested = itemView.findViewById(R.id.tv_video_requested);
            layoutSingleVideo = itemView.findViewById(R.id.layout_single_video);
            layoutMultipleVideo = itemView.findViewById(R.id.layout_multiple_video);
            tvVideoCount = itemView.findViewById(R.id.tv_video_count);
            imgThumbSingleVideo = itemView.findViewById(R.id.img_thumbnail_single);
            imgThumbMultipleVideo = itemView.findViewById(R.id.img_thumbnail_multiple);
		}
	}
	
	/**
	 * Caches the views of the artist layout, including track count, arrow, separators and the
	 * video icon.
	 */
	public static class ViewHolderArtist extends RecyclerView.ViewHolder {
		
		GothamTextViewMedium songName;
		
		GothamTextViewLight artistName;
		
		GothamTextViewLight mRating;
		
		CheckBox mFavorite;
		
		ImageView mRatingBar;
		
		View view;
		
		RelativeLayout mFullSearchLayout, mRatingLayout;
		
		GothamTextViewLight multipleVersionText;
		
		ImageView mBassIcon;
		
		ImageView mGuitarIcon;
		
		ImageView mUkuleleIcon;
		
		ImageView mArrow;
		
		GothamTextViewBook mSongCount;
		
		View artistSeperation;
		
		View songSeperation;
		
		ImageView privateImage;
		private final ImageView imgVideoAvailIcon;

		public ViewHolderArtist(View itemView) {
			
			super(itemView);
			
			this.view = itemView;
			
			songName = (GothamTextViewMedium) itemView.findViewById(R.id.song_name);
			
			artistName = (GothamTextViewLight) itemView.findViewById(R.id.artist_name);
			
			mRating = (GothamTextViewLight) itemView.findViewById(R.id.crv_key_rating);
			
			mFavorite = (CheckBox) itemView.findViewById(R.id.cb_key_favourite);
			
			mRatingBar = (ImageView) itemView.findViewById(R.id.iv_rating_star_for_song);
			
			mArrow = (ImageView) itemView.findViewById(R.id.iv_indicator);
			
			mRatingLayout = (RelativeLayout) itemView.findViewById(R.id.rating_layout);
			
			mFullSearchLayout = (RelativeLayout) itemView.findViewById(R.id.full_layout_for_song);
			
			multipleVersionText = (GothamTextViewLight) itemView.findViewById(R.id.has_multipale_version);
			
			mBassIcon = (ImageView) itemView.findViewById(R.id.iv_key_bass);
			
			mGuitarIcon = (ImageView) itemView.findViewById(R.id.iv_key_guitar);
			
			mUkuleleIcon = (ImageView) itemView.findViewById(R.id.iv_key_ukulele);
			
			mSongCount = (GothamTextViewBook) itemView.findViewById(R.id.song_count);
			
			artistSeperation = itemView.findViewById(R.id.artist_seperation);
			
			songSeperation = itemView.findViewById(R.id.song_seperation);

			privateImage = (ImageView) itemView.findViewById(R.id.iv_private);
			imgVideoAvailIcon = itemView.findViewById(R.id.iv_video_avail);
		}
	}

	/**
	 * Shared by every favourite request made through setFavroiteStatus; failures and unsuccessful
	 * responses change nothing here.
	 */
	Callback mResponseCallback = new Callback() {

		@Override
		public void onFailure(Call call, Throwable t) {

		}

		@Override
		public void onResponse(Call call, Response response) {
			if (response.isSuccessful()) {
				String receivedURL = call.request().url().toString();
				// Only successful responses whose request URL contains songs/favSong reach the
				// fragment's setFavoriteinDB.
				if (receivedURL.contains("songs/favSong")) {

					searchSongFragment.setFavoriteinDB();
				}
			} else {
				int responseCode = response.code();
			}
		}
	};
	
	@Override
	public int getItemViewType(int position) {
		
		FullSearchResultToDisplay result = mResult.get(position);
		
		// The view type follows isArtist alone, so every non-artist result gets VIEW_SONG and the
		// song layout.
		if(result.isArtist) {
			
			return VIEW_ARTIST;
		} else {
			
			return VIEW_SONG;
		}
	}
}
