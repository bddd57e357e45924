/*
 * A plain SeekBar that can be built from layout XML, adding no behavior.
 */
package com.garvabex.videoplayer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The player's progress bar. */
public class PointsSeekBar extends SeekBar {
    public PointsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
