/*
 * Each touch sequence goes from onTouchEvent into a GestureDetector. onDown resets mSlide, the
 * first scroll fixes the slide kind through startSlide and records starting values, and every
 * later scroll applies its distance from the down point to those values. On up or cancel,
 * onTouchEvent closes the slide and, for a position slide that moved, seeks once. mShowProgress
 * reposts itself while playing, and release removes it and mFadeOut. Subclasses supply the layout
 * and fill in show, hide, setProgress and the state hooks.
 */
package com.garvabex.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garvabex.videoplayer.util.PlayerUtils;

import java.util.Locale;

/**
 * The base of the player's controllers: it inflates the controller's layout over the video, keeps
 * the shown/locked state, and turns touches into gestures: a tap shows or hides the controls, a
 * double tap is passed on, a horizontal slide moves the position, a vertical one on the left half
 * the brightness and on the right half the volume.
 */
public abstract class GestureVideoController<T extends MediaPlayerControl> extends FrameLayout {

    public interface GestureListener {
        void onStartSlide();

        void onStopSlide();

        void onStartPositionSlide();

        void onPositionChange(int newPosition, int oldPosition, int duration);

        void onBrightnessChange(int percent);

        void onVolumeChange(int percent);
    }

    private static final int SLIDE_NONE = 0, SLIDE_POSITION = 1, SLIDE_BRIGHTNESS = 2, SLIDE_VOLUME = 3;

    protected View mControllerView;
    protected T mMediaPlayer;
    protected boolean mShowing;
    protected boolean mIsLocked;
    protected boolean mIsGestureEnabled;

    protected final Runnable mFadeOut = this::hide;
    protected final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int position = setProgress();
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                // Delays to the next whole second of play: at 3400 ms it posts in 600 ms. With the
                // base setProgress returning 0, the delay is always 1000 ms.
                postDelayed(this, 1000 - position % 1000);
            }
        }
    };

    private GestureListener mGestureListener;
    private final GestureDetector mGestureDetector;
    private final AudioManager mAudioManager;
    private int mSlide = SLIDE_NONE;
    /**
     * Captured by startSlide. Each scroll is applied to these, so the result depends only on how
     * far the finger is from where it went down.
     */
    private int mSlideStartPosition;
    private int mSlidePosition;
    private float mStartBrightness;
    private int mStartVolume;

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the down, so the view keeps receiving the rest of the
                // sequence.
                mSlide = SLIDE_NONE;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mShowing) hide();
                else show();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return GestureVideoController.this.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mIsGestureEnabled || e1 == null || mMediaPlayer == null) return false;
                // Only the first scroll's step decides the kind: 10 px across and 4 px down makes
                // a position slide, and equal steps count as horizontal.
                if (mSlide == SLIDE_NONE) startSlide(e1, Math.abs(distanceX) >= Math.abs(distanceY));
                if (mSlide == SLIDE_POSITION) slideToChangePosition(e2.getX() - e1.getX());
                else if (mSlide == SLIDE_BRIGHTNESS) slideToChangeBrightness(e1.getY() - e2.getY());
                else slideToChangeVolume(e1.getY() - e2.getY());
                return true;
            }
        });
        // Called from the constructor, so a subclass's getLayoutId runs before that subclass's own
        // field initializers.
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        addView(mControllerView);
    }

    /** Shows the position played; returns it in ms. */
    protected int setProgress() {
        return 0;
    }

    protected String stringForTime(int timeMs) {
        // Negative times show as zero, and seconds truncate: 59999 ms shows 00:59, and 3725000 ms
        // shows 1:02:05.
        int seconds = Math.max(0, timeMs) / 1000;
        int hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void setGestureListener(GestureListener listener) {
        mGestureListener = listener;
    }

    public void setMediaPlayer(T mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public void show() {
    }

    public void hide() {
    }

    public void showPane() {
    }

    public void hidePane() {
    }

    /** Whether to ask before playing: on mobile data until the user agrees once. */
    public boolean showNetWarning() {
        return PlayerUtils.getNetworkType(getContext()) == PlayerUtils.NETWORK_MOBILE
                && PlayerUtils.getIsFirstUseMobileNetWork();
    }

    public void hideNetWarning() {
    }

    /** The view's mode: 10 normal, 11 full screen. */
    public void setPlayerState(int playerState) {
    }

    /** The player's state: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed. */
    public void setPlayState(int playState) {
    }

    protected void doPauseResume() {
        // A player must be set first; unlike pause and resume, this method has no null check.
        if (mMediaPlayer.isPlaying()) mMediaPlayer.pause();
        else mMediaPlayer.start();
    }

    public void pause() {
        if (mMediaPlayer != null) mMediaPlayer.pause();
    }

    public void resume() {
        if (mMediaPlayer != null) mMediaPlayer.start();
    }

    /** Leaving full screen: the full-screen page is left. */
    protected void stopFullScreenFromUser() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null) activity.finish();
    }

    public void release() {
        // Without this, mShowProgress would keep reposting itself for as long as the player plays.
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onOrientationChanged(int orientation) {
    }

    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A position slide seeks once, here, and only when the target differs from the start, so
        // sliding away and back to the start seeks nothing.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSlide != SLIDE_NONE) {
            if (mSlide == SLIDE_POSITION && mSlidePosition != mSlideStartPosition) mMediaPlayer.seekTo(mSlidePosition);
            mSlide = SLIDE_NONE;
            if (mGestureListener != null) mGestureListener.onStopSlide();
        }
        return handled || super.onTouchEvent(event);
    }

    private void startSlide(MotionEvent down, boolean horizontal) {
        if (horizontal) {
            mSlide = SLIDE_POSITION;
            mSlideStartPosition = mSlidePosition = (int) mMediaPlayer.getCurrentPosition();
            if (mGestureListener != null) mGestureListener.onStartPositionSlide();
            return;
        }
        // Judged at the down point: on a 1080 px wide view, x 539 controls brightness and x 540
        // controls volume.
        mSlide = down.getX() < getWidth() / 2f ? SLIDE_BRIGHTNESS : SLIDE_VOLUME;
        Activity activity = PlayerUtils.scanForActivity(getContext());
        float brightness = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
        // A negative window brightness follows the system level, which is not read here, so the
        // slide starts from 0.5; it also starts there when there is no Activity.
        mStartBrightness = brightness < 0 ? 0.5f : brightness;
        mStartVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (mGestureListener != null) mGestureListener.onStartSlide();
    }

    /** A slide of [deltaX] pixels: the whole width is two minutes. */
    protected void slideToChangePosition(float deltaX) {
        int duration = (int) mMediaPlayer.getDuration();
        // On a 1000 px wide view, 250 px to the right moves 30000 ms ahead, and the target is then
        // clamped to 0..duration. Math.max(1, ...) avoids dividing by zero before layout.
        int position = mSlideStartPosition + (int) (deltaX / Math.max(1, getWidth()) * 120000);
        mSlidePosition = Math.max(0, Math.min(duration, position));
        if (mGestureListener != null) mGestureListener.onPositionChange(mSlidePosition, mSlideStartPosition, duration);
    }

    private void slideToChangeBrightness(float deltaY) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) return;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Twice the slid height spans the full range: on a 1000 px tall view, 250 px up from 0.5
        // gives 1.0. The result stays within 0.01..1.
        attributes.screenBrightness = Math.max(0.01f, Math.min(1f, mStartBrightness + deltaY * 2 / Math.max(1, getHeight())));
        activity.getWindow().setAttributes(attributes);
        if (mGestureListener != null) mGestureListener.onBrightnessChange((int) (attributes.screenBrightness * 100));
    }

    private void slideToChangeVolume(float deltaY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Uses the same scale in volume steps: with a max of 15 on a 1000 px tall view, a 300 px
        // slide up from 6 adds 9 to give 15. The value is clamped to 0..max and truncated.
        int volume = (int) Math.max(0, Math.min(max, mStartVolume + deltaY * 2 / Math.max(1, getHeight()) * max));
        // Flag 0 sets the volume without showing the system volume panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // Volume 9 of 15 reports 60; a max of 0 reports 0 instead of dividing by zero.
        if (mGestureListener != null) mGestureListener.onVolumeChange(max == 0 ? 0 : volume * 100 / max);
    }
}
