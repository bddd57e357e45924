package com.garvabex.videoplayer.player;

public class VideoViewConfig {
    public boolean mIsEnableLog;
}
