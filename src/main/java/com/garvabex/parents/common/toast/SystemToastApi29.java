/*
 * Displays the inherited message as a toast built from a custom view and centered on screen. Show
 * builds a fresh Toast every time and keeps it, so cancel dismisses only the most recent one and
 * does nothing before the first show.
 */
package com.garvabex.parents.common.toast;

import android.view.Gravity;
import android.widget.Toast;

public class SystemToastApi29 extends AbstractToast {

    private Toast toast;

    @Override
    public void show() {
        toast = createToast();
        toast.show();
    }

    @Override
    public void cancel() {
        if (null != toast) {
            toast.cancel();
        }
    }

    private Toast createToast() {
        Toast t = new Toast(mContext);
        t.setView(createView(mMessage));
        t.setDuration(getDuration());
        t.setGravity(Gravity.CENTER,0, 0);
        return t;
    }

    private int getDuration(){
        // Any duration other than the long constant maps to the short toast length.
        return mDuration == HtToast.long_duration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }
}
