package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerClickListener;

/**
 * Stand-in for the 1.x youth Banner (no registry serves that version): a frame that shows what the
 * app puts in it and reports a tap as a click on its (single) page.
 */
public class Banner extends FrameLayout {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        // Any tap on the frame reports page 1 in this stub; the real Banner passes the page that
        // was tapped.
        setOnClickListener(v -> listener.OnBannerClick(1));
    }
}
