package com.prinevia.popularscience.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes

/** The update overlay's question: a message with a positive and a cancel answer. */
class IDEGradeDialog(context: Context) : AlertDialog(context) {

    interface OnClickBottomListener {
        fun onPositiveClick()
        fun onCancelClick()
    }

    private var listener: OnClickBottomListener? = null

    fun setMessage(@StringRes message: Int): IDEGradeDialog {
        setMessage(context.getString(message))
        return this
    }

    fun setPositive(@StringRes text: Int): IDEGradeDialog {
        setButton(BUTTON_POSITIVE, context.getString(text), null as DialogInterface.OnClickListener?)
        return this
    }

    /** The positive answer leaves the dialog open: its listener closes it when it means to. */
    override fun onStart() {
        super.onStart()
        getButton(BUTTON_POSITIVE).setOnClickListener { listener?.onPositiveClick() }
    }

    fun setCancel(@StringRes text: Int): IDEGradeDialog {
        setButton(BUTTON_NEGATIVE, context.getString(text)) { _, _ -> listener?.onCancelClick() }
        return this
    }

    fun setOnClickBottomListener(listener: OnClickBottomListener): IDEGradeDialog {
        this.listener = listener
        return this
    }
}
