package com.prinevia.popularscience.module.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.garvabex.videoplayer.player.VideoView;

/** The player view of a full-screen page: it is always full screen. */
public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
