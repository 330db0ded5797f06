// Stand-in for exoplayer-ui 2.10's PlayerControlView (not served at this API): a FrameLayout (R.id.exo_controller)
// inflating the app's R.layout.exo_player_control_view, as exoplayer-ui does; its play, pause and fast-forward
// buttons drive the player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.nortaza.R;

public class PlayerControlView extends FrameLayout {
    private Player player;
    private int fastForwardMs = 15000;
    private int rewindMs = 5000;

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.exo_controller);
        LayoutInflater.from(context).inflate(R.layout.exo_player_control_view, this);
        // Ended playback is not sent back to the start first, as exoplayer-ui does.
        onClick(R.id.exo_play, () -> player.setPlayWhenReady(true));
        onClick(R.id.exo_pause, () -> player.setPlayWhenReady(false));
        // Not capped at the duration, unlike exoplayer-ui.
        onClick(R.id.exo_ffwd, () -> player.seekTo(player.getCurrentPosition() + fastForwardMs));
    }

    private void onClick(int id, Runnable action) {
        findViewById(id).setOnClickListener(view -> {
            if (player != null) action.run();
        });
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    /**
     * Kept only; no rewind button is wired, unlike exoplayer-ui.
     */
    public void setRewindIncrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
    }
}
