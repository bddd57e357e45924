/*
 * Base for framework toasts: subclasses implement show and cancel using the context, message and
 * duration fields, which start at the short duration.
 */
package com.garvabex.parents.common.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A toast with the framework's own view. */
public abstract class AbstractToast {
    protected Context mContext;
    protected CharSequence mMessage;
    protected int mDuration = HtToast.short_duration;

    public abstract void show();

    public abstract void cancel();

    /**
     * Default view: the message centred in a plain TextView.
     */
    protected View createView(CharSequence message) {
        TextView view = new TextView(mContext);
        view.setText(message);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
