package com.prinevia.popularscience.module.videoplayer;

import android.content.Context;

/** The full-screen page's controller: the standard one, whose sliding to a position the page can allow or not. */
public class FullScreenController extends StandardVideoController<FullScreenVideoView> {

    private boolean mCanSeek;

    public FullScreenController(Context context) {
        super(context);
    }

    public void canSeek(boolean canSeek) {
        mCanSeek = canSeek;
    }

    @Override
    protected void slideToChangePosition(float deltaX) {
        if (mCanSeek) super.slideToChangePosition(deltaX);
    }
}
