/*
 * Binds a list of song search results to rows showing the title, artist, rating, a favorite
 * checkbox, instrument and private markers, and a premium-video area. Row and premium-area taps
 * are forwarded to the host's OnClickActionsListener. Favorite taps go to the host only for
 * signed-in users with a network connection; otherwise the checkbox is restored from the model.
 * Guests get a popup whose confirm button calls performLogout, whose shared callback broadcasts
 * "action_logout" and opens LoginActivity. requestVideo marks a row as requested before the server
 * answers and clears the mark if the request fails.
 */
package com.nortaza.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.activities.LoginActivity;
import com.nortaza.models.FullSearchResultToDisplay;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.LoginResponse;
import com.nortaza.premiumsongs.RequestPremiumVideo;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.GothamTextViewLight;
import com.nortaza.views.GothamTextViewMedium;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.ViewHolder> {

    /**
     * The caller's list is stored directly, not copied, so a caller that changes it must also call
     * the adapter's notify methods.
     */
    private ArrayList<FullSearchResultToDisplay> mRecentSongs;
    private Context mContext;
    private OnClickActionsListener mOnClickActionsListener;
    /**
     * Created once here and reused by every performLogout call; each mResponseCallback path
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    protected FirebaseAnalytics mFirebaseAnalytics;


    public RecentSearchAdapter(Context context, ArrayList<FullSearchResultToDisplay> recentSongs, OnClickActionsListener onClickActionsListener) {
        mContext = context;
        mRecentSongs = recentSongs;
        mOnClickActionsListener = onClickActionsListener;
        progressDialog = new ProgressDialog(mContext, R.style.ProgressDialogTheme);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.search_lis_item, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Holders are recycled, so every view state below is set in both branches to clear values
        // from the previous row.
        final FullSearchResultToDisplay result = mRecentSongs.get(position);
        holder.artistName.setText(result.artistName);
        holder.songName.setText(result.artistorSongName);
        // A positive rating is shown with at most two decimals, so 4.5 shows as "4.5" and 3.456 as
        // "3.46"; zero or a negative value shows "N/A".
        if (result.rating > 0) {
            holder.mRating.setText(new DecimalFormat("##.##").format(result.rating));
        } else {
            holder.mRating.setText("N/A");
        }

        // setChecked does not fire the OnClickListener below, so restoring the model value here
        // raises no favorite event.
        holder.mFavorite.setChecked(result.isFavroite);
        if (result.isMultipleVersion) {
            holder.multipleVersionText.setVisibility(View.VISIBLE);
            holder.multipleVersionText.setText(holder.multipleVersionText.getContext().getString(R.string.multiple_version_text, result.versionCount));
        } else {
            holder.multipleVersionText.setVisibility(View.GONE);
        }
        if (result.isGuitarTracks) {
            holder.mGuitarIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mGuitarIcon.setVisibility(View.GONE);
        }

        if (result.isBassTracks) {
            holder.mBassIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mBassIcon.setVisibility(View.GONE);
        }
        if (result.isUkuleleTracks) {
            holder.ukulele.setVisibility(View.VISIBLE);
        } else {
            holder.ukulele.setVisibility(View.GONE);
        }

        if (result.isPrivate) {
            holder.privateImage.setVisibility(View.VISIBLE);
        } else {
            holder.privateImage.setVisibility(View.GONE);
        }
        // The click captures the bound result object, so a later rebind of this holder replaces
        // the listener with one for the new item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickActionsListener.onListItemClick(result);
            }
        });

        holder.mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled itself, so every
                // rejected path must set it back to result.isFavroite.
                if (!SharedPreferenceHelper.isGuestUser(mContext)) {
                    if (!CommonUtilities.isNetworkAvailable(mContext)) {

                        holder.mFavorite.setChecked(result.isFavroite);
                        Toast.makeText(mContext, mContext.getString(R.string.network_not_avaliable), Toast.LENGTH_SHORT).show();
                    } else {
                        // Passes the toggled checked state as the requested new value;
                        // result.isFavroite is not changed here and is left to the listener.
                        mOnClickActionsListener.onFavoriteClick(result, holder.mFavorite.isChecked());
                    }
                } else {
                    // Restores the pre-click state for guests, then offers the login popup.
                    if (result.isFavroite) {
                        holder.mFavorite.setChecked(true);
                    } else {
                        holder.mFavorite.setChecked(false);
                    }
                    showGuestUserPopup();
                }
            }
        });
        handlePremiumOptions(holder, result);
    }

    @Override
    public int getItemCount() {
        return mRecentSongs.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        GothamTextViewMedium songName;
        GothamTextViewLight artistName;
        GothamTextViewLight mRating;
        CheckBox mFavorite;
        ImageView mRatingBar;
        ImageView mArrow;
        GothamTextViewBook mSongCount;
        RelativeLayout mRatingLayout;
        GothamTextViewLight multipleVersionText;
        ImageView mGuitarIcon;
        ImageView ukulele;
        ImageView mBassIcon;

        ImageView privateImage;
        TextView tvRequestVideo;
        TextView tvVideoRequested;
        RelativeLayout layoutSingleVideo;
        LinearLayout layoutMultipleVideo;
        TextView tvVideoCount;
        ImageView imgThumbSingleVideo;
        ImageView imgThumbMultipleVideo;

        View view;

        public ViewHolder(View itemview) {
            super(itemview);
            // The item-specific padding is applied only to the top and bottom of the row's root
            // view.
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.padding_search_item_l_r);
            itemview.findViewById(R.id.root_view).setPadding(0, padding, 0, padding);
            view = itemview;
            songName = itemview.findViewById(R.id.home_list_song_name);
            artistName = itemview.findViewById(R.id.home_list_artist_name);
            mRating = itemview.findViewById(R.id.rating_text);
            mFavorite = itemview.findViewById(R.id.favorite_icon);
            mRatingBar = itemview.findViewById(R.id.rating_bar);
            mArrow = itemview.findViewById(R.id.arrow_image);
            mSongCount = itemview.findViewById(R.id.home_list_song_count);
            mRatingLayout = itemview.findViewById(R.id.ratingneed_layout);
            multipleVersionText = itemview.findViewById(R.id.textview_multiple_versions);
            mGuitarIcon = itemview.findViewById(R.id.home_list_guitar_icon);
            ukulele = itemview.findViewById(R.id.home_list_ukulele_icon);
            mBassIcon = itemview.findViewById(R.id.home_list_bass_icon);
            privateImage = itemview.findViewById(R.id.private_arrangement);
            // itemView is the base-class field set by super(itemview), so these lookups search the
            // same view as the parameter.
            tvRequestVideo = itemView.findViewById(R.id.tv_request_video);
            tvVideoRequested = itemView.findViewById(R.id.tv_video_requested);
            layoutSingleVideo = itemView.findViewById(R.id.layout_single_video);
            layoutMultipleVideo = itemView.findViewById(R.id.layout_multiple_video);
            tvVideoCount = itemView.findViewById(R.id.tv_video_count);
            imgThumbSingleVideo = itemView.findViewById(R.id.img_thumb_single_video);
            imgThumbMultipleVideo = itemView.findViewById(R.id.img_thumb_multiple_video);
        }
    }

    /**
     * Builds a confirm dialog whose cancel button only dismisses it. Its confirm button calls
     * performLogout(false), so the guest session is ended without the "logging out" toast.
     */
    public void showGuestUserPopup() {
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                performLogout(false);
            }
        };

        CommonUtilities.showAlertDialog(mContext, mContext.getResources().getString(R.string.guest_user_alert_text), android.R.drawable.ic_dialog_info, cancelListener, confirmListener);
    }

    /**
     * The logout request body includes the stored GCM token. With no network, only a toast is
     * shown and no call or dialog happens. Otherwise a non-cancelable progress dialog blocks the
     * screen until mResponseCallback dismisses it.
     */
    public void performLogout(boolean displayToast) {
        if (displayToast) {
            Toast.makeText(mContext, mContext.getString(R.string.logging_out), Toast.LENGTH_LONG).show();
        }

        String request = RequestBody.createLogoutRequest(SharedPreferenceHelper.getGCMToken(mContext));
        if (!CommonUtilities.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getString(R.string.network_not_avaliable), Toast.LENGTH_SHORT).show();

        } else {
            progressDialog.setMessage("Logging out ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The call is authorized with the stored auth token and runs asynchronously; results
            // arrive in mResponseCallback.
            Call<LoginResponse> call = ApiClient.getApiInterface().logout(SharedPreferenceHelper.getAuthToken(mContext), request);
            call.enqueue(mResponseCallback);
        }
    }

    /**
     * Shared by all logout calls; both callback methods dismiss the progress dialog first so the
     * UI is never left blocked.
     */
    Callback mResponseCallback = new Callback<LoginResponse>() {
        @Override
        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
            progressDialog.dismiss();
            LogHelper.logInfo(mContext, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            if (response.isSuccessful()) {
                // Only responses whose URL contains "user/logout" are acted on. A logout also
                // needs success == 1 in the body; other values are only logged.
                if (call.request().url().toString().contains("user/logout")) {
                    LogHelper.logInfo(mContext, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    LoginResponse response1 = response.body();
                    if (response1.success == 1) {
                        // On success, a logout analytics event is logged and the "action_logout"
                        // local broadcast lets registered receivers react. LoginActivity is
                        // started, and an os_update event with the OS version is tracked.
                        mFirebaseAnalytics.logEvent("logout", new Bundle());
                        Intent am = new Intent();
                        am.setAction("action_logout");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(am);
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));

                        Analytics.with(mContext).track("os_update", new Properties().putValue("os_version", CommonUtilities.checkVersion(mContext)));
                    } else {
                        Log.e("Response: ", JsonToStringConverter.convertToJson(response.body()));
                    }
                }
            } else {
                int statusCode = response.code();
                // An HTTP 401 is treated as a finished logout, with the same broadcast and
                // LoginActivity start. Other error codes only close the dialog.
                if (statusCode == 401) {
                    Intent am = new Intent();
                    am.setAction("action_logout");
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));

                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(am);

                }
            }
        }

        @Override
        public void onFailure(Call<LoginResponse> call, Throwable t) {
            // Network failures only log the request's URL, method and body; the user stays signed
            // in and no message is shown.
            progressDialog.dismiss();

            LogHelper.logInfo(mContext, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));

            Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
        }
    };

    /**
     * Implemented by the host screen. onFavoriteClick receives the new desired state, and
     * onPremiumSongClick fires when either premium-video layout is tapped.
     */
    public interface OnClickActionsListener {
        void onListItemClick(FullSearchResultToDisplay result);

        void onFavoriteClick(FullSearchResultToDisplay result, boolean isFavorite);

        void onPremiumSongClick(FullSearchResultToDisplay result);
    }

    /**
     * With no premiumSongs, the video layouts are hidden and either the "requested" label or the
     * request link is shown, depending on isVideoRequested. With premiumSongs, both labels are
     * hidden and one thumbnail layout is chosen by songCount.
     */
    private void handlePremiumOptions(ViewHolder holder, FullSearchResultToDisplay result) {
        if (result.premiumSongs == null) {
            holder.layoutMultipleVideo.setVisibility(View.GONE);
            holder.layoutSingleVideo.setVisibility(View.GONE);
            if (result.isVideoRequested) {
                holder.tvRequestVideo.setVisibility(View.GONE);
                holder.tvVideoRequested.setVisibility(View.VISIBLE);
            } else {
                holder.tvRequestVideo.setVisibility(View.VISIBLE);
                holder.tvVideoRequested.setVisibility(View.GONE);

                holder.tvRequestVideo.setOnClickListener(v -> {
                    // Assumes the adapter was built with a BaseActivity context, since the cast is
                    // made on every tap.
                    BaseActivity activity = ((BaseActivity) mContext);
                    if (SharedPreferenceHelper.isGuestUser(mContext)) {
                        activity.showGuestUserPopup();
                    } else {
                        // Reads the holder's current adapter position at tap time rather than the
                        // bound position, which may be stale after inserts or removals.
                        requestVideo(holder.getAdapterPosition());
                    }
                });
            }
        } else {
            holder.tvRequestVideo.setVisibility(View.GONE);
            holder.tvVideoRequested.setVisibility(View.GONE);
            // More than one video uses the multiple-video layout, with the count string formatted
            // from songCount - 1. For example, 3 videos pass 2; 1 video, or fewer, uses the
            // single-video layout.
            if (result.premiumSongs.songCount > 1) {
                holder.layoutMultipleVideo.setVisibility(View.VISIBLE);
                holder.layoutSingleVideo.setVisibility(View.GONE);
                GlideUtils.loadImage(holder.imgThumbMultipleVideo.getContext(), result.premiumSongs.thumbnailUrl, holder.imgThumbMultipleVideo, R.drawable.default_youtube_video);
                holder.tvVideoCount.setText(holder.tvVideoCount.getContext().getString(R.string.video_count, result.premiumSongs.songCount - 1));
            } else {
                holder.layoutMultipleVideo.setVisibility(View.GONE);
                holder.layoutSingleVideo.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(holder.imgThumbSingleVideo.getContext(), result.premiumSongs.thumbnailUrl, holder.imgThumbSingleVideo, R.drawable.default_youtube_video);
            }
        }

        // Both listeners are set on every bind; a tap can only reach a layout made visible above.
        holder.layoutSingleVideo.setOnClickListener(v -> {
            goToPremiumSongList(result);
        });
        holder.layoutMultipleVideo.setOnClickListener(v -> {
            goToPremiumSongList(result);
        });
    }

    /**
     * Marks the item requested and rebinds the row at once, so the "requested" label replaces the
     * link before the server replies.
     */
    private void requestVideo(int adapterPosition) {
        final FullSearchResultToDisplay fullSearchResultToDisplay = mRecentSongs.get(adapterPosition);
        fullSearchResultToDisplay.isVideoRequested = true;
        notifyItemChanged(adapterPosition);

        RequestPremiumVideo requestPremiumVideo = new RequestPremiumVideo(mContext, new RequestPremiumVideo.RequestCallBack() {
            @Override
            public void onFailed() {
                // On failure, the flag is cleared and the same position is rebound so the request
                // link reappears.
                fullSearchResultToDisplay.isVideoRequested = false;
                notifyItemChanged(adapterPosition);
            }

            @Override
            public void onSuccess() {
                // On success, the song id is handed to
                // RequestPremiumVideo.updateInFavAndRecentSongs. The row already shows the
                // requested state, so no rebind is needed.
                RequestPremiumVideo.updateInFavAndRecentSongs(mContext, fullSearchResultToDisplay.songId);
            }
        });
        requestPremiumVideo.requestVideo(fullSearchResultToDisplay.songId);
    }

    private void goToPremiumSongList(FullSearchResultToDisplay result) {
        mOnClickActionsListener.onPremiumSongClick(result);
    }
}
