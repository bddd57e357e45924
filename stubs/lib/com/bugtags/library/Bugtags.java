package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Stand-in for the Bugtags SDK (a bug-reporting service no registry serves): the calls the app
 * makes in debug builds, doing nothing.
 */
public class Bugtags {
    /**
     * Every call is empty in this stub, while the real SDK follows the activity and its touches
     * for its bug reports.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
