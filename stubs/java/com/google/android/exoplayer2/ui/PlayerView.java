// Stand-in for exoplayer-ui 2.10's PlayerView (a renderer, not served at this API): a FrameLayout that draws no video
// and holds the PlayerControlView (R.id.exo_controller) for the player it is given.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private final PlayerControlView controller;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes such as resize_mode are not read from attrs here, unlike exoplayer-ui.
     */
    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controller = new PlayerControlView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        controller.setPlayer(player);
    }

    public Player getPlayer() {
        return controller.getPlayer();
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        controller.setFastForwardIncrementMs(fastForwardMs);
    }

    public void setRewindIncrementMs(int rewindMs) {
        controller.setRewindIncrementMs(rewindMs);
    }

    public void setResizeMode(int resizeMode) {
        // Stored only; nothing is laid out by it.
        this.resizeMode = resizeMode;
    }
}
