/*
 * Builds its content in code: a vertical box with an icon above a horizontal progress bar on a
 * translucent black background, centred in a FrameLayout parent. The setters change the icon, the
 * 0..100 level and the bar's visibility.
 */
package com.garvabex.videoplayer.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/** The box in the middle of the video while the brightness or the volume is slid: an icon and the level. */
public class CenterView extends LinearLayout {

    private final ImageView mIcon;
    private final ProgressBar mProgress;

    public CenterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 0x99000000 is black at alpha 0x99, about 60 percent opaque.
        setBackgroundColor(0x99000000);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mIcon = new ImageView(context);
        addView(mIcon);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        // The bar is 120 dp wide, converted to pixels: at density 2.0 it is 240 px.
        addView(mProgress, new LayoutParams((int) (120 * getResources().getDisplayMetrics().density), LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(int icon) {
        mIcon.setImageResource(icon);
    }

    public void setProPercent(int percent) {
        mProgress.setProgress(percent);
    }

    public void setProVisibility(int visibility) {
        mProgress.setVisibility(visibility);
    }
}
