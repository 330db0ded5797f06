/*
 * Runs one preview page. newInstance puts the URLs, position and cookie string in the arguments,
 * and onViewCreated shows the thumbnail. A tap goes through play, which may load light data first,
 * and then through initializePlayer. Player messages placed at each light-data timestamp call
 * displayLight while the video runs. releasePlayer, reached from onPause or imHiddenNow, cancels a
 * pending load, frees the player, clears the board and brings back the thumbnail, so the next play
 * starts from scratch.
 */
package com.nortaza.courses.videofragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.LED.blelib.LEDBLELib;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.nortaza.R;
import com.nortaza.courses.FzDataParserTask;
import com.nortaza.courses.FzSysexData;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.List;
import java.util.TreeMap;

/**
 * One page of a course's preview videos. It shows the thumbnail with a play button; a tap plays
 * the HLS preview in place (with the CloudFront cookies) and, when an LED device is connected and
 * the preview has light data, lights the frets in step with the video. Hiding the page releases
 * the player and shows the thumbnail again.
 */
public class VideoViewerFragment extends Fragment {

    /** Told the page's position when its video starts playing. */
    public interface PlayCallback {
        void onVideoPlayed(int position);
    }

    /** A PlayCallback whose callers name the call onResultPaused. */
    public interface FragmentResult extends PlayCallback {
        void onResultPaused(int pausePlayPostion);

        @Override
        default void onVideoPlayed(int position) {
            onResultPaused(position);
        }
    }

    /**
     * Set only by newInstance and not stored in the arguments. A page built any other way has no
     * callback, and play then skips the call.
     */
    private PlayCallback callback;
    private PlayerView playerView;
    private ImageView imgThumbnail;
    private ImageView imgPlay;
    private ProgressBar progressBar;
    private ExoPlayer player;
    /**
     * Maps a video position in milliseconds to the light frames for that moment. It stays null
     * until FzDataParserTask's callback fills it, and later plays reuse it.
     */
    private TreeMap<Long, List<FzSysexData>> fzDataMap;
    private FzDataParserTask task;

    public static VideoViewerFragment newInstance(String videoUrl, String thumbnailUrl, PlayCallback callback, int position,
                                                  String cloudFrontCookies, String jsonUrl) {
        VideoViewerFragment fragment = new VideoViewerFragment();
        Bundle args = new Bundle();
        args.putString("video_url", videoUrl);
        args.putString("thumbnail_url", thumbnailUrl);
        args.putInt("position", position);
        args.putString("cloude_front_cookies", cloudFrontCookies);
        args.putString("json_url", jsonUrl);
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_viewer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playerView = view.findViewById(R.id.player_view);
        imgThumbnail = view.findViewById(R.id.imgThumbnail);
        imgPlay = view.findViewById(R.id.imgPlay);
        progressBar = view.findViewById(R.id.progress_bar);
        GlideUtils.loadImage(getContext(), getArguments().getString("thumbnail_url"), imgThumbnail, R.drawable.default_background_image);
        imgPlay.setOnClickListener(v -> play());
        // The page starts in thumbnail state, and playerView stays GONE until play.
        showThumbnail();
    }

    private void play() {
        imgThumbnail.setVisibility(View.GONE);
        imgPlay.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        if (callback != null) callback.onVideoPlayed(getArguments().getInt("position"));
        String jsonUrl = getArguments().getString("json_url");
        // Light data is fetched once per page; the player starts when it is there, or without it.
        if (fzDataMap == null && jsonUrl != null && LEDBLELib.getInstance().isConnected()) {
            // The callback calls initializePlayer. That call does nothing if the page was hidden
            // during the load, because showThumbnail has already made playerView GONE.
            task = new FzDataParserTask(getContext(), data -> {
                fzDataMap = data;
                initializePlayer();
            });
            // THREAD_POOL_EXECUTOR lets this load run in parallel instead of waiting behind other
            // AsyncTasks on the serial default executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonUrl);
        } else {
            initializePlayer();
        }
    }

    private void initializePlayer() {
        // This guard stops a second player from being built on a repeated tap. It also stops
        // playback from starting after the page was hidden while light data was loading.
        if (player != null || playerView.getVisibility() != View.VISIBLE) return;
        player = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultRenderersFactory(getContext()),
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory()), new DefaultLoadControl());
        playerView.setPlayer(player);
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(getContext(), getString(R.string.app_name)));
        // The cookie string is set as a default request property, so every playlist and segment
        // request made through this factory sends it.
        dataSourceFactory.getDefaultRequestProperties().set("Cookie", getArguments().getString("cloude_front_cookies"));
        player.prepare(new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(getArguments().getString("video_url"))));
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The spinner shows only while playback is wanted and the player is buffering. It
                // hides once the player is ready, paused or ended.
                progressBar.setVisibility(playWhenReady && playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            }
        });
        // Connection is checked again here because the device may have dropped while the data
        // loaded.
        if (fzDataMap != null && LEDBLELib.getInstance().isConnected()) {
            for (Long key : fzDataMap.keySet()) {
                // One message is placed per timestamp. setPosition fires it when playback reaches
                // that millisecond, and the payload hands the key to displayLight.
                // setDeleteAfterDelivery(false) keeps the message, so it fires again after a seek
                // back. For example, with keys 0, 1500 and 3000 the board changes at the start, at
                // 1.5 s and at 3 s.
                player.createMessage((messageType, payload) -> displayLight((Long) payload))
                        .setPayload(key).setPosition(key).setDeleteAfterDelivery(false).send();
            }
        }
        player.setPlayWhenReady(true);
    }

    /**
     * Clears the board and lights this timestamp's frets. Type 0x08 lights a whole string; string
     * numbers are mirrored for left-handed play (and shifted by 2 on four-stringed instruments).
     */
    private void displayLight(Long timeStamp) {
        LEDBLELib ledbleLib = LEDBLELib.getInstance();
        // Both clears run before anything is set, so each timestamp replaces the previous lights
        // instead of adding to them.
        ledbleLib.sendBufferClear();
        ledbleLib.clear();
        List<FzSysexData> fzSysexDataList = fzDataMap.get(timeStamp);
        // A timestamp without a list leaves the board cleared.
        if (fzSysexDataList == null) return;
        String instrumentType = SharedPreferenceHelper.isInstrumentTypeBass(getContext());
        boolean isFourStringed = instrumentType.equalsIgnoreCase("ukulele") || instrumentType.equalsIgnoreCase("bass");
        boolean isLeftHanded = SharedPreferenceHelper.isLeftHanded(getContext());
        for (FzSysexData fzSysexData : fzSysexDataList) {
            int[] data = fzSysexData.getData();
            // Left-handed play mirrors the string number. On six strings, 1 becomes 5 - 1 = 4. On
            // a ukulele or bass, 2 is added, so 1 becomes 6.
            int stringNumber = isLeftHanded ? 5 - data[1] + (isFourStringed ? 2 : 0) : data[1];
            if (data[0] == 0x08) {
                // Each data array is read at indexes 0 to 5, so an entry with fewer than six
                // values throws here or on the next call.
                ledbleLib.set_across((byte) stringNumber, (byte) data[3], (byte) data[4], (byte) data[5], (byte) 0x09, (byte) 0);
            } else {
                ledbleLib.set((byte) data[2], (byte) stringNumber, (byte) data[3], (byte) data[4], (byte) data[5], (byte) 0x09, (byte) data[0]);
            }
        }
    }

    private void showThumbnail() {
        // imVisibleNow or releasePlayer can call this before onViewCreated has found the views,
        // and this check makes that call a no-op.
        if (playerView == null) return;
        playerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        imgThumbnail.setVisibility(View.VISIBLE);
        imgPlay.setVisibility(View.VISIBLE);
    }

    /** The page is on screen again: it shows its thumbnail and play button. */
    public void imVisibleNow() {
        showThumbnail();
    }

    /** The page left the screen: its video stops. */
    public void imHiddenNow() {
        releasePlayer();
    }

    public void releasePlayer() {
        // Cancelling the load prevents a late light-data callback from building a player. If the
        // callback still arrives, initializePlayer's visibility check stops it, because
        // showThumbnail below hides playerView.
        if (task != null) task.cancel(true);
        if (player != null) {
            player.release();
            player = null;
            // The board is cleared only if lights could have been sent, so pages without light
            // data never touch the device.
            if (fzDataMap != null && LEDBLELib.getInstance().isConnected()) {
                LEDBLELib.getInstance().sendBufferClear();
                LEDBLELib.getInstance().clear();
            }
        }
        showThumbnail();
    }

    @Override
    public void onPause() {
        // Leaving the screen frees the player and its network use, and puts the page back to its
        // thumbnail.
        releasePlayer();
        super.onPause();
    }
}
