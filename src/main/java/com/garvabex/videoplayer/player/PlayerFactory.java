package com.garvabex.videoplayer.player;

/** Makes the media player that a VideoView plays with. */
public abstract class PlayerFactory {
    public abstract AbstractPlayer createPlayer();
}
