/*
 * A PlayerFactory whose createPlayer returns a new IjkPlayer on each call, so no engine is shared
 * between callers.
 */
package com.garvabex.videoplayer.ijk;

import com.garvabex.videoplayer.player.AbstractPlayer;
import com.garvabex.videoplayer.player.PlayerFactory;

/** The factory of ijkplayer-backed players. */
public class IjkPlayerFactory extends PlayerFactory {
    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public AbstractPlayer createPlayer() {
        return new IjkPlayer();
    }
}
