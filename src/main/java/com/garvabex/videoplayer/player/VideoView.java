/*
 * Plays one address through a player made by the configured factory, drawing into a TextureView
 * and passing each play-state change to an optional gesture controller. startPlay builds a fresh
 * player each time, sets this view as its event listener and prepares it asynchronously. The
 * player's onPrepared, onCompletion and onError callbacks then move the state. mCurrentPlayState
 * gates the control calls, so pause, seekTo and the getters do nothing or return 0 until the
 * player is prepared. The surface comes and goes with the texture and is handed to whatever player
 * exists at that moment.
 */
package com.garvabex.videoplayer.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.garvabex.videoplayer.controller.GestureVideoController;
import com.garvabex.videoplayer.controller.MediaPlayerControl;

/**
 * The player view: the configured player draws into a TextureView, and the controller set on it
 * sits on top and hears each change of state.
 */
public class VideoView extends FrameLayout implements MediaPlayerControl, AbstractPlayer.PlayerEventListener {

    /**
     * Play states passed to the controller; only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED
     * count as in playback.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * Screen modes given to the controller at each startPlay, chosen by isFullScreen.
     */
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    public interface VideoCompleteListener {
        void onVideoPlayCompleted();
    }

    protected AbstractPlayer mMediaPlayer;
    protected GestureVideoController mVideoController;
    protected final TextureView mRenderView;
    /**
     * Exists only while the texture is available; when it is null, a new player gets its surface
     * later from onSurfaceTextureAvailable.
     */
    protected Surface mSurface;
    protected String mUrl;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mScreenScaleType;
    /**
     * A position in ms that onPrepared seeks to; replay sets it and onPrepared resets it to 0.
     */
    private long mSeekOnPrepared;
    private VideoCompleteListener mVideoCompleteListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderView = new TextureView(context);
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                // A player created before the texture was ready gets its surface here.
                if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mMediaPlayer != null) mMediaPlayer.setSurface(null);
                if (mSurface != null) mSurface.release();
                mSurface = null;
                // Returning true tells the TextureView the texture may be released now, after the
                // surface built on it was released above.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setUrl(String url) {
        mUrl = url;
    }

    @SuppressWarnings("unchecked")
    public void setVideoController(GestureVideoController controller) {
        // The old controller is taken out of the layout before the new one is added on top of the
        // render view.
        removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** How the picture fits the view; the player keeps it for its renderer. */
    public void setScreenScaleType(int screenScaleType) {
        mScreenScaleType = screenScaleType;
    }

    public void setVideoCompleteListener(VideoCompleteListener listener) {
        mVideoCompleteListener = listener;
    }

    /** Prepares the address set last and plays it once it is ready; on mobile data the controller may ask first. */
    public void startPlay() {
        if (TextUtils.isEmpty(mUrl)) return;
        // When the controller's showNetWarning returns true, nothing is prepared and playback
        // waits for a later call.
        if (mVideoController != null && mVideoController.showNetWarning()) return;
        // Each start releases the previous player and builds a new one, so a replay always begins
        // with a fresh prepare.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = VideoViewManager.getConfig().mPlayerFactory.createPlayer();
        mMediaPlayer.setPlayerEventListener(this);
        if (mSurface != null) mMediaPlayer.setSurface(mSurface);
        mMediaPlayer.setDataSource(mUrl);
        mMediaPlayer.prepareAsync();
        // The state stays PREPARING until onPrepared, so control calls made meanwhile are ignored.
        setPlayState(STATE_PREPARING);
        if (mVideoController != null) mVideoController.setPlayerState(isFullScreen() ? PLAYER_FULL_SCREEN : PLAYER_NORMAL);
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_IDLE && mCurrentPlayState != STATE_PREPARING;
    }

    @Override
    public void start() {
        // With no player yet, start begins the whole prepare; with one, it only resumes a
        // prepared, paused or completed player that isn't already playing.
        if (mMediaPlayer == null) {
            startPlay();
        } else if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    @Override
    public void replay(boolean resetPosition) {
        // For example, replay(false) at 42000 ms stores 42000, and onPrepared seeks there before
        // starting. getCurrentPosition returns 0 outside playback, so a replay from an idle or
        // error state starts at 0.
        mSeekOnPrepared = resetPosition ? 0 : getCurrentPosition();
        startPlay();
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        setPlayState(STATE_IDLE);
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) mMediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public boolean isFullScreen() {
        // Always false here; FullScreenVideoView overrides it to true.
        return false;
    }

    @Override
    public Bitmap doScreenShot() {
        return mRenderView.getBitmap();
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        // The seek comes before start, and the stored position is cleared so a later startPlay
        // begins at 0.
        if (mSeekOnPrepared > 0) mMediaPlayer.seekTo(mSeekOnPrepared);
        mSeekOnPrepared = 0;
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onCompletion() {
        setPlayState(STATE_PLAYBACK_COMPLETED);
        if (mVideoCompleteListener != null) mVideoCompleteListener.onVideoPlayCompleted();
    }

    @Override
    public void onError() {
        setPlayState(STATE_ERROR);
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) mVideoController.setPlayState(playState);
    }
}
