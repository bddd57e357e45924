/*
 * Builds in code a vertical box with an icon above white text on a translucent black background,
 * centred in a FrameLayout parent. setIcon and setTextView replace the two parts.
 */
package com.garvabex.videoplayer.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The box in the middle of the video while the position is slid: the direction and the time slid to. */
public class ForwardCenterView extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mText;

    public ForwardCenterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x99000000);
        // These are FrameLayout params, so Gravity.CENTER takes effect only inside a FrameLayout.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mIcon = new ImageView(context);
        addView(mIcon);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        addView(mText);
    }

    public void setIcon(int icon) {
        mIcon.setImageResource(icon);
    }

    public void setTextView(String text) {
        mText.setText(text);
    }
}
