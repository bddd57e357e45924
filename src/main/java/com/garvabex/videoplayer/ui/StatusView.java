/*
 * Builds in code a full-screen black column of a back icon, a message and one action button, and
 * lays it over the video by adding itself to a given parent. The two public show methods differ
 * only in their texts and in what the button does. Both reuse the same three child views, so
 * showing one after the other only swaps the texts and the click handler. attachMediaPlayer must
 * come before any button tap, because both handlers call the player.
 */
package com.garvabex.videoplayer.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvabex.videoplayer.R;
import com.garvabex.videoplayer.controller.MediaPlayerControl;
import com.garvabex.videoplayer.util.PlayerUtils;

/**
 * The notice laid over the video: the mobile-data warning (play on, which is not asked again) or the
 * playback error (try again from where it stopped), with a way back.
 */
public class StatusView extends LinearLayout {

    private final TextView mMessage;
    private final Button mAction;
    private final ImageView mBack;
    private MediaPlayerControl mMediaPlayer;

    public StatusView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBack = new ImageView(context);
        mBack.setId(View.generateViewId());
        mBack.setImageResource(android.R.drawable.ic_menu_revert);
        addView(mBack);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        addView(mMessage);
        mAction = new Button(context);
        addView(mAction);
    }

    public View getBackButton() {
        return mBack;
    }

    public void attachMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public void showNetWarning(ViewGroup parent) {
        show(parent, R.string.htplayer_wifi_tip, R.string.htplayer_continue_play, v -> {
            // The flag is a static field in PlayerUtils, so this choice lasts only until the
            // process ends and is not saved.
            PlayerUtils.setIsFirstUseMobileNetWork(false);
            dismiss();
            mMediaPlayer.start();
        });
    }

    public void showErrorView(ViewGroup parent) {
        show(parent, R.string.htplayer_error_message, R.string.htplayer_retry, v -> {
            dismiss();
            mMediaPlayer.replay(false);
        });
    }

    private void show(ViewGroup parent, int message, int action, OnClickListener onAction) {
        mMessage.setText(message);
        mAction.setText(action);
        mAction.setOnClickListener(onAction);
        // The view adds itself only when it has no parent yet. A second show on a visible view
        // therefore just replaces the texts and the handler, instead of calling addView again,
        // which throws for a view that already has a parent.
        if (getParent() == null) parent.addView(this);
    }

    public void setBlurBackground(Bitmap bitmap) {
        // A null bitmap falls back to plain black, matching the constructor's background.
        setBackground(bitmap == null ? new ColorDrawable(Color.BLACK) : new BitmapDrawable(getResources(), bitmap));
    }

    public void dismiss() {
        // Does nothing when the view is not attached, so dismiss may be called more than once.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
