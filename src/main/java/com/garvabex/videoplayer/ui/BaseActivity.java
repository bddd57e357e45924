package com.garvabex.videoplayer.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.garvabex.videoplayer.player.VideoView;

/** A full-screen page around one player view: it pauses when the page is left, plays on again when it returns and lets the player go with it. */
public abstract class BaseActivity<T extends VideoView> extends AppCompatActivity {

    /**
     * Subclasses set this in initView. It may stay null, so each callback checks it.
     */
    protected T mVideoView;

    protected abstract int getTitleResId();

    protected abstract View getContentView();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitle(getTitleResId());
        setContentView(getContentView());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a player this resumes it; without one it prepares the address already set.
        if (mVideoView != null) mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and reports IDLE, so a player never outlives its page.
        if (mVideoView != null) mVideoView.release();
    }
}
