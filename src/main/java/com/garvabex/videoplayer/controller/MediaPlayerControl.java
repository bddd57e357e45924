package com.garvabex.videoplayer.controller;

import android.graphics.Bitmap;

/** What a controller may ask of the player view it drives. */
public interface MediaPlayerControl {
    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    /** The address played from the next start or replay on. */
    void setUrl(String url);

    /** Plays the address again, from the start or from where it was. */
    void replay(boolean resetPosition);

    boolean isFullScreen();

    Bitmap doScreenShot();
}
