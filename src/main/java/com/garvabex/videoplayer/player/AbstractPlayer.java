/*
 * Defines the engine operations each player implementation must provide. It also holds one shared
 * listener slot through which implementations report preparation, completion and errors.
 */
package com.garvabex.videoplayer.player;

import android.view.Surface;

/** A media engine as VideoView drives it; the configured PlayerFactory makes one. */
public abstract class AbstractPlayer {

    /** What the engine reports back. */
    public interface PlayerEventListener {
        void onPrepared();

        void onCompletion();

        void onError();
    }

    /**
     * Stays null until setPlayerEventListener is called. Subclasses invoke it directly, so it must
     * be set before the engine raises events.
     */
    protected PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    public abstract void setDataSource(String path);

    public abstract void setSurface(Surface surface);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void seekTo(long time);

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void release();
}
