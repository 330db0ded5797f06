/*
 * Shows one premium song as a page with its thumbnail, title, curator, instrument icon, tag, like
 * state and recommendation count, all read from the arguments that newInstance packs. A tap on
 * play first sends an analytics event, then branches on guest, unsubscribed or subscribed status.
 * Subscribed users are handed to the host through the static callback. The other users get
 * subscription dialogs, or the player directly when the song is a preview clip. Dialog actions
 * that need the list screen go to PremiumSongsActivity when it is the context, and otherwise to
 * the PremiumSongsFragment found in the activity. The LED library singleton is paused and resumed
 * together with this fragment.
 */
package com.nortaza.premiumsongs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.activities.LoginActivity;
import com.nortaza.bottomlayout.CuratorProfileFragment;
import com.nortaza.bottomlayout.PremiumSongsFragment;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.models.premiumsongs.PremiumSong;
import com.nortaza.premiumsongs.player.PremiumSongPlayerActivity;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.SharedPreferenceHelper;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.Timer;
import java.util.TimerTask;

public class PremiumVideoFragment extends BaseFragment {

    @BindView(R.id.layout_thumbnail)
    RelativeLayout layoutThumbnail;
    @BindView(R.id.imageViewThumbnail)
    ImageView imageViewThumbnail;

    @BindView(R.id.tv_recommendations)
    TextView tvRecommendations;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_curator_name)
    TextView tvCuratorName;
    @BindView(R.id.tv_tag)
    TextView tvTag;


    @BindView(R.id.imgInsturment)
    ImageView imgInsturment;
    @BindView(R.id.imgCurator)
    ImageView imgCurator;
    @BindView(R.id.imgLike)
    ImageView imgLike;
    @BindView(R.id.imgDislike)
    ImageView imgDislike;

    PremiumSong premiumSong;
    /**
     * Static, so shared by every page: each newInstance call replaces it, and like, dislike and
     * subscribe events from any page go to the callback passed last.
     */
    public static PlayCallback callback;
    /**
     * Position of this song in the host's list. It is passed unchanged to every callback and also
     * saved in preferences for trimming.
     */
    private int songIndex;
    /**
     * Starts as the "subscribed" argument. Only onActivityResult sets it to true.
     */
    private boolean isSubscribed;

    private String songName, songId;
    /**
     * When true, guests and unsubscribed users can reach the player instead of only seeing
     * subscription dialogs.
     */
    private boolean isPreviewClip;

    LEDBLELib ledbleLib;
    /**
     * Last user-type string chosen by handlePlayClick. The same value is written to preferences.
     */
    private String userStatus;

    /**
     * Implemented by the host. onSubscribed gets false when a subscribed user taps play, and true
     * after a successful subscription result.
     */
    public interface PlayCallback {
        void onSubscribed(Boolean isSubscribed, int position);

        void onLikeClick(int songIndex);

        void onDislikeClick(int songIndex);
    }

    /**
     * Song, index and flag travel in the arguments bundle and are read back in onViewCreated. The
     * callback cannot go in the bundle, so it is stored in the static field.
     */
    public static PremiumVideoFragment newInstance(PlayCallback displayCallback, int index, PremiumSong premiumSong, boolean isSubscribed) {
        PremiumVideoFragment displayingFragment = new PremiumVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("song_data", premiumSong);
        args.putInt("song_index", index);
        args.putBoolean("subscribed", isSubscribed);
        displayingFragment.setArguments(args);
        callback = displayCallback;

        return displayingFragment;
    }

    /**
     * Picks a dialog from stored flags. A user who is neither subscribed nor has redeemed the
     * trial gets the free-trial dialog. Anyone else, for example a trial user, gets the plain
     * subscribe dialog.
     */
    private void showAlertForSubscription() {


        Boolean isSubscribe = SharedPreferenceHelper.getIsSubscribe(getActivity());
        Boolean isTrailRedeemed = SharedPreferenceHelper.getTrailRedeemed(getActivity());
        Boolean isVerified = SharedPreferenceHelper.getEmailVerified(getActivity());
        // Captured by the anonymous listener below, hence final.
        final String email = SharedPreferenceHelper.getUserEmail(getActivity());


        if (!isSubscribe && !isTrailRedeemed) {
            NoSubscriptionAlertDialog notSubscribedDialog = new NoSubscriptionAlertDialog(getActivity(), new NoSubscriptionAlertDialog.DialogClickListener() {
                @Override
                public void onClickGetYourFreeTrail() {
                    // Trial activation needs a verified email; otherwise a magic link is sent to
                    // the stored email first.
                    if (isVerified) {
                        if (getContext() instanceof PremiumSongsActivity) ((PremiumSongsActivity) getContext()).doActive2Weektrail(); else listFragment().doActive2Weektrail();
                    } else {

                        // Built with the stored email. On confirm, that same email goes to
                        // generateMagicLinkGuestUser together with the string "no".
                        EmailVerifiyAlertDialog emailVerifiyAlertDialog = new EmailVerifiyAlertDialog(email, getActivity(), new EmailVerifiyAlertDialog.DialogClickListener() {

                            @Override
                            public void onClick() {
                                if (getContext() instanceof PremiumSongsActivity) ((PremiumSongsActivity) getContext()).generateMagicLinkGuestUser(email, "no"); else listFragment().generateMagicLinkGuestUser(email, "no");

                            }
                        });
                        emailVerifiyAlertDialog.show();

                    }
                }


                @Override
                public void onClickURL(String url) {
                    // Only "tc" opens the terms page; any other value opens the privacy policy
                    // page.
                    if (url.equals("tc")) {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitarapp.example/terms-and-conditions"));
                        startActivityForResult(intent, 111);

                    } else {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitarapp.example/privacy-policy/"));
                        startActivityForResult(intent, 111);

                    }
                }
            });
            notSubscribedDialog.show();
        } else {
            openSubcribeNowDialog();
        }

    }

    /**
     * Tapping subscribe asks the list screen to generate a magic link.
     */
    public void openSubcribeNowDialog() {
        SubscriptionAlertDialog subscriptionAlertDialog = new SubscriptionAlertDialog(getActivity(), new SubscriptionAlertDialog.DialogClickListener() {

            @Override
            public void onClickSubscribeNow() {
                if (getContext() instanceof PremiumSongsActivity) ((PremiumSongsActivity) getContext()).generateMagicLink(); else listFragment().generateMagicLink();
            }


            @Override
            public void onClickURL(String url) {
                if (url.equals("tc")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitarapp.example/terms-and-conditions"));
                    startActivityForResult(intent, 111);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitarapp.example/privacy-policy/"));
                    startActivityForResult(intent, 111);
                }
            }

        });

        subscriptionAlertDialog.show();
    }

    /** The list these pages belong to when it is the PremiumSongsFragment inside the tab screen, not PremiumSongsActivity. */
    private PremiumSongsFragment listFragment() {
        // Returns the first PremiumSongsFragment in the activity's fragment list, or null if none
        // is attached.
        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PremiumSongsFragment) return (PremiumSongsFragment) fragment;
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before setInfo and the thumbnail load below, because both use the
        // bound views.
        ButterKnife.bind(this, view);

        int width = CommonUtilities.getScreenWidth(getActivity());
        // keep the video area at a 16:9 ratio of the screen width
        try {
            // Integer math multiplies before dividing: a width of 1080 gives 9720 / 16 = 607. Any
            // exception here is swallowed and the frame keeps its layout height.
            view.findViewById(R.id.video_frame).getLayoutParams().height = (int) width * 9 / 16;
        } catch (Exception e) {

        }

        ledbleLib = LEDBLELib.getInstance();


        // Read here so that premiumSong is set before setInfo uses it.
        premiumSong = getArguments().getParcelable("song_data");
        songIndex = getArguments().getInt("song_index");
        isSubscribed = getArguments().getBoolean("subscribed");

        setInfo();
        GlideUtils.loadImage(imageViewThumbnail.getContext(), premiumSong.getThumbnailUrl(), imageViewThumbnail, R.drawable.default_background_image);
        // Every page writes its own index to the same preference, so the page that created its
        // view last wins.
        SharedPreferenceHelper.saveSongIndexForTrim(getActivity(),songIndex);

    }

    /**
     * Also copies the id, title and preview flag into fields that the player launch uses later.
     */
    private void setInfo() {
        songId = premiumSong.getId();
        songName = premiumSong.getTitle();
        isPreviewClip = premiumSong.getPreviewClip();


        // Set only when both artist and title are non-empty, giving e.g. "Artist - Song";
        // otherwise the layout's text stays.
        if (!premiumSong.getArtistName().isEmpty() && !premiumSong.getTitle().isEmpty())
            tvTitle.setText(premiumSong.getArtistName() + " - " + premiumSong.getTitle());

        // Tri-state: null selects neither icon, true selects like, false selects dislike.
        if (premiumSong.isLike() == null) {
            imgLike.setSelected(false);
            imgDislike.setSelected(false);
        } else {
            if (premiumSong.isLike()) {
                imgLike.setSelected(true);
                imgDislike.setSelected(false);
            } else {
                imgLike.setSelected(false);
                imgDislike.setSelected(true);
            }
        }

        // Shown only above two: 3 recommendations shows the text, while 2 or null hides the view.
        if (premiumSong.getRecommendations() != null && premiumSong.getRecommendations() > 2)
            tvRecommendations.setText(getString(R.string.x_video_recommendations, premiumSong.getRecommendations()));
        else
            tvRecommendations.setVisibility(View.GONE);

        if (premiumSong.getCuratorDetails() != null) {
            tvCuratorName.setText(premiumSong.getCuratorDetails().getCuratorName());
            GlideUtils.loadCircularImage(premiumSong.getCuratorDetails().getProfileImage(), imgCurator, R.drawable.default_profile_image);
            // The curator name is also kept in preferences for later analytics reads.
            SharedPreferenceHelper.setAnalysticsInstructureName(premiumSong.getCuratorDetails().getCuratorName(), getActivity());
            Log.e("A_SONG_INSTRuct", SharedPreferenceHelper.getAnalysticsInstructureName(getActivity()));

        }

        // Only the first instrument type is looked at. Anything other than guitar or bass,
        // compared case-insensitively, gets the ukulele icon.
        String instrument = premiumSong.getInstrumentType().get(0);


        /*--------------manage instruments--------------*/
        if (instrument.equalsIgnoreCase("guitar")) {
            imgInsturment.setImageResource(R.drawable.ic_guitar);
        } else if (instrument.equalsIgnoreCase("bass")) {
            imgInsturment.setImageResource(R.drawable.bass);
        } else {
            imgInsturment.setImageResource(R.drawable.ukulele);
        }

        /*--------------manage tag--------------*/
        String associatedType = premiumSong.getAssociatedType();
        // The tag view is hidden when the type is null or empty.
        if (associatedType != null && !associatedType.isEmpty()) {
            tvTag.setText(associatedType);
        } else
            tvTag.setVisibility(View.GONE);
    }

    /**
     * The curator image and the curator name share one action: opening the curator profile.
     */
    @OnClick({R.id.imgLike, R.id.imgDislike, R.id.imgCurator, R.id.tv_curator_name, R.id.playButton})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.playButton:
                handlePlayClick();

                break;
            case R.id.imgLike:

                callback.onLikeClick(songIndex);
                break;
            case R.id.imgDislike:

                callback.onDislikeClick(songIndex);
                break;
            case R.id.imgCurator:
            case R.id.tv_curator_name:
                goToCuratorProfile();
                break;

        }
    }

    /**
     * Does nothing when the song has no curator details.
     */
    private void goToCuratorProfile() {
        if (premiumSong.getCuratorDetails() != null) {
            Fragment fragment = new CuratorProfileFragment(premiumSong.getCuratorDetails().getCuratorId(), "PremiumVideoScreen");
            loadFragment(fragment);
        }
    }

    /**
     * Replaces what is in R.id.container and records the change on the back stack, so Back returns
     * here. Returns false only for a null fragment.
     */
    public boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack("SearchSongFrag")
                    .commit();

            return true;
        }
        return false;
    }

    private void handlePlayClick() {
        // Sent before the user-type check, so every tap is tracked. The song name comes from
        // preferences, not from this page's song.
        Analytics.with(getActivity()).track("video_song_clicked",
                new Properties().putValue("song_name", SharedPreferenceHelper.getAnalysticsSongName(getActivity()))
                        .putValue("song_id", premiumSong.getId())
                        .putValue("artist_name", premiumSong.getArtistName())
                        .putValue("instructor_id", premiumSong.getCuratorDetails() != null ? premiumSong.getCuratorDetails().getCuratorId() : null)
                        .putValue("instructor_name", premiumSong.getCuratorDetails() != null ? premiumSong.getCuratorDetails().getCuratorName() : null));


        // Guest status is checked first; the subscription flag is consulted only for signed-in
        // users. Each branch stores its user-type string before acting.
        if (SharedPreferenceHelper.isGuestUser(getActivity())) {
            userStatus = "GUEST";
            SharedPreferenceHelper.setIsUserType(getActivity(), userStatus);
            showGuestUserPopupFromPremiumSong();
            Log.e("HERE_IS_WORKING12", userStatus);
        } else {
            if (!isSubscribed) {
                userStatus = "unSubscribed";
                SharedPreferenceHelper.setIsUserType(getActivity(), userStatus);
                Log.e("PremiumVideoFragment", "handlePlayClick: 111111");

                showUnSubscribedPopupFromPremiumSong();
                Log.e("HERE_IS_WORKING00", userStatus);
            } else {
                Log.e("PremiumVideoFragment", "handlePlayClick: 00000000");
                userStatus = "Subscribed";
                SharedPreferenceHelper.setIsUserType(getActivity(), userStatus);
                // false marks a plain play request, as opposed to the true sent after a new
                // subscription in onActivityResult.
                callback.onSubscribed(false, songIndex);
                Log.e("HERE_IS_WORKING11", userStatus);
            }

        }
    }


    @Override
    public void onPause() {
        // Any exception from the library is swallowed so that super.onPause still runs.
        try {
            if (ledbleLib != null) {
                ledbleLib.onPause();
            }
        } catch (Exception e) {

        }

        super.onPause();
    }


    @Override
    public void onResume() {
        // Same guard as onPause, so that super.onResume always runs.
        try {
            if (ledbleLib != null) {
                ledbleLib.onResume();
            }
        } catch (Exception e) {

        }

        super.onResume();
    }


    /**
     * Songs that are not preview clips go to the subscription dialogs. Preview clips read the
     * playback acknowledgement now and again after a delay.
     */
    public void showUnSubscribedPopupFromPremiumSong() {


        if (isPreviewClip) {

            // The task below overwrites this value before using it, so only the delayed reading
            // decides.
            isPlayingStatus = getPlayBackAcknowledgement();
            Timer time = new Timer();
            // re-check the playback acknowledgement after a delay before opening the player
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, not the main thread, and nothing runs once the
                    // user has left the screen.
                    if (!isAdded()) return;
                    isPlayingStatus = getPlayBackAcknowledgement();
                    if (isPlayingStatus == true) {


                        // The song is stored in preferences and also sent as an intent extra.
                        SharedPreferenceHelper.setPremiumSong(premiumSong, getContext());

                        Intent intent = new Intent(getActivity(), PremiumSongPlayerActivity.class);
                        intent.putExtra("song_id", songId);
                        intent.putExtra("song_name", songName);
                        intent.putExtra("song_index", songIndex);
                        intent.putExtra("song_data", premiumSong);
                        startActivity(intent);

                    } else {

                        // A false acknowledgement is reported as the same account streaming on
                        // another device. It is tracked and a message is shown, and no player is
                        // opened.
                        Analytics.with(getContext()).track(
                                "socket_video_streaming_on_another_device",
                                new Properties().putValue("event_type", "song"));
                        showSnackbar(getContext().getString(R.string.same_account_streaming_another_device), 0);

                    }

                }
            };
            // A new Timer per tap; the task runs once, 2 * 1000 = 2000 ms later.
            time.schedule(task, 2 * 1000);


        } else {
            showAlertForSubscription();
        }
    }

    /**
     * Opens the player at once with id, name and song data. Unlike the delayed task, it adds no
     * song_index extra.
     */
    public void callPermiumSongPlayerScreen() {

        SharedPreferenceHelper.setPremiumSong(premiumSong, getContext());

        Intent intent = new Intent(getActivity(), PremiumSongPlayerActivity.class);
        intent.putExtra("song_id", songId);
        intent.putExtra("song_name", songName);
        intent.putExtra("song_data", premiumSong);
        startActivity(intent);
    }


    /**
     * Guests can play preview clips straight away. For other songs they get a dialog to enter an
     * email or sign in.
     */
    public void showGuestUserPopupFromPremiumSong() {

        if (isPreviewClip) {
            callPermiumSongPlayerScreen();

        } else {

            GuestUserSubscriptionAlertDialog guestUserSubscriptionAlertDialog = new GuestUserSubscriptionAlertDialog(getActivity(), new GuestUserSubscriptionAlertDialog.DialogClickListener() {

                @Override
                public void onClickGuestSubscribeNow(String emailData, Dialog dialog) {


                    // Only a non-null, non-empty address that matches Android's email pattern is
                    // passed on and closes the dialog. Anything else leaves the dialog open and
                    // shows a toast.
                    if (emailData != null && !emailData.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailData).matches()) {
                        if (getContext() instanceof PremiumSongsActivity) ((PremiumSongsActivity) getContext()).getIsEmailRegisterOrNot(emailData); else listFragment().getIsEmailRegisterOrNot(emailData);

                        dialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), "Email must be a valid", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickSignIn() {
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // Back from login does not return here.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finishAffinity();
                }

                @Override
                public void onClickURL(String url) {
                    if (url.equals("tc")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitarapp.example/terms-and-conditions"));
                        startActivityForResult(intent, 111);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitarapp.example/privacy-policy/"));
                        startActivityForResult(intent, 111);
                    }
                }

            });
            // This dialog is a fragment, so it is added by a transaction with a back-stack entry
            // that Back pops.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(guestUserSubscriptionAlertDialog, "GuestUserDialog")
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with RESULT_OK marks the page as subscribed and reports true to the
        // host. Any other result is only logged.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            isSubscribed = true;
            callback.onSubscribed(true, songIndex);
            Log.v("PremiumVideoFragment", "Subscribed successfully");
        } else
            Log.v("PremiumVideoFragment", "Subscribe cancel");

    }


}
