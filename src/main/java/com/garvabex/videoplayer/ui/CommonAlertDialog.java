/*
 * An AlertDialog with one OK button that back and outside touches cannot dismiss. setPositive sets
 * the message and the button in one call.
 */
package com.garvabex.videoplayer.ui;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.StringRes;

/** A notice with a single answer. */
public class CommonAlertDialog extends AlertDialog {

    public interface OnClickBottomListener {
        void onPositiveClick();
    }

    private OnClickBottomListener listener;

    public CommonAlertDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public CommonAlertDialog setPositive(@StringRes int message) {
        setMessage(getContext().getString(message));
        setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok), (dialog, which) -> {
            // The listener is read at click time, so setOnClickBottomListener may be called before
            // or after setPositive.
            if (listener != null) listener.onPositiveClick();
        });
        return this;
    }

    public CommonAlertDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }
}
