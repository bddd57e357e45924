/*
 * Holds player settings in public fields. Builder writes straight into one instance and build
 * returns that same instance, so later setter calls still change it.
 */
package com.garvabex.videoplayer.player;

/** The video player's configuration. */
public class VideoViewConfig {
    /**
     * Builder has no setter for this; it stays false unless assigned directly.
     */
    public boolean mIsEnableLog;
    public PlayerFactory mPlayerFactory;
    public boolean mUsingSurfaceView;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final VideoViewConfig config = new VideoViewConfig();

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            config.mPlayerFactory = playerFactory;
            return this;
        }

        public Builder setUsingSurfaceView(boolean usingSurfaceView) {
            config.mUsingSurfaceView = usingSurfaceView;
            return this;
        }

        public VideoViewConfig build() {
            return config;
        }
    }
}
