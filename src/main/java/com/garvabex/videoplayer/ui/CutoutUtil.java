package com.garvabex.videoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.garvabex.videoplayer.util.PlayerUtils;

/** The display cutout (notch) on Android P and later. */
public class CutoutUtil {

    /** Whether the screen has a cutout the video may reach into. */
    public static boolean allowDisplayToCutout(Context context) {
        Activity activity = PlayerUtils.scanForActivity(context);
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** Lets the window draw into the cutout's edge, or not. */
    public static void adaptCutoutAboveAndroidP(Context context, boolean isAdapt) {
        Activity activity = PlayerUtils.scanForActivity(context);
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.layoutInDisplayCutoutMode = isAdapt
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        activity.getWindow().setAttributes(attributes);
    }
}
