// Stand-in for ExoPlayer 2.10's PlayerMessage (not served at this API): a payload handed to its target when playback
// passes the message's position (SimpleExoPlayer delivers it).
package com.google.android.exoplayer2;

public final class PlayerMessage {
    public interface Target {
        void handleMessage(int messageType, Object payload);
    }

    private final SimpleExoPlayer player;
    private final Target target;
    private Object payload;
    /**
     * A message left at this position is never delivered here, whereas ExoPlayer delivers such a
     * message at once.
     */
    private long positionMs = SimpleExoPlayer.TIME_UNSET;
    private boolean deleteAfterDelivery = true;

    PlayerMessage(SimpleExoPlayer player, Target target) {
        this.player = player;
        this.target = target;
    }

    public PlayerMessage setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public PlayerMessage setPosition(long positionMs) {
        this.positionMs = positionMs;
        return this;
    }

    public PlayerMessage setDeleteAfterDelivery(boolean deleteAfterDelivery) {
        this.deleteAfterDelivery = deleteAfterDelivery;
        return this;
    }

    /**
     * Sending again queues the message twice; ExoPlayer throws instead.
     */
    public PlayerMessage send() {
        player.send(this);
        return this;
    }

    public long getPositionMs() {
        return positionMs;
    }

    public boolean getDeleteAfterDelivery() {
        return deleteAfterDelivery;
    }

    void deliver() {
        target.handleMessage(0, payload);
    }
}
