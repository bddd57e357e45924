/*
 * An AlertDialog whose message and two buttons are set from string resources through chained
 * setters. The positive and negative buttons both forward to one OnClickBottomListener.
 */
package com.garvabex.videoplayer.ui;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.StringRes;

/** A question with two answers. */
public class CommonDialog extends AlertDialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onCancelClick();
    }

    private OnClickBottomListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog setMessage(@StringRes int message) {
        // This calls AlertDialog's CharSequence overload rather than itself, because the argument
        // is a String.
        setMessage(getContext().getString(message));
        return this;
    }

    public CommonDialog setPositive(@StringRes int text) {
        setButton(BUTTON_POSITIVE, getContext().getString(text), (dialog, which) -> {
            // Both buttons read the listener at click time, so it can be set in any order; without
            // one, a click only closes the dialog.
            if (listener != null) listener.onPositiveClick();
        });
        return this;
    }

    public CommonDialog setCancel(@StringRes int text) {
        setButton(BUTTON_NEGATIVE, getContext().getString(text), (dialog, which) -> {
            if (listener != null) listener.onCancelClick();
        });
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }
}
