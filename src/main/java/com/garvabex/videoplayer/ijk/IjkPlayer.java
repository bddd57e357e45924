/*
 * Adapts IjkMediaPlayer to AbstractPlayer. Each call passes straight to one IjkMediaPlayer created
 * with this object, and its prepared, completion and error callbacks are forwarded to
 * mPlayerEventListener.
 */
package com.garvabex.videoplayer.ijk;

import android.view.Surface;

import com.garvabex.videoplayer.player.AbstractPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The player on ijkplayer's IjkMediaPlayer. */
public class IjkPlayer extends AbstractPlayer {

    private final IjkMediaPlayer mMediaPlayer = new IjkMediaPlayer();

    public IjkPlayer() {
        // These lambdas read mPlayerEventListener when an event fires, so setPlayerEventListener
        // must be called before the engine raises one.
        mMediaPlayer.setOnPreparedListener(mp -> mPlayerEventListener.onPrepared());
        mMediaPlayer.setOnCompletionListener(mp -> mPlayerEventListener.onCompletion());
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mPlayerEventListener.onError();
            // Returning true reports the error to the engine as handled.
            return true;
        });
    }

    @Override
    public void setDataSource(String path) {
        mMediaPlayer.setDataSource(path);
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mMediaPlayer.start();
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
    }

    @Override
    public void seekTo(long time) {
        mMediaPlayer.seekTo(time);
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public void release() {
        // The engine field is final and never recreated, so this object cannot be used again after
        // release.
        mMediaPlayer.release();
    }
}
