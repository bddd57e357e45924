/*
 * getConfig creates a default VideoViewConfig on first use when none was set, and setConfig(null)
 * makes the next getConfig create a new default.
 */
package com.garvabex.videoplayer.player;

/** The video player's process-wide configuration. */
public class VideoViewManager {
    private static VideoViewConfig sConfig;

    public static VideoViewConfig getConfig() {
        if (sConfig == null) {
            sConfig = new VideoViewConfig();
        }
        return sConfig;
    }

    public static void setConfig(VideoViewConfig config) {
        sConfig = config;
    }
}
