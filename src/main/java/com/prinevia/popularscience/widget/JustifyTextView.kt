/*
 * Turns on inter-word justification on Android O and later; on older releases the text keeps its
 * normal, unjustified lines.
 */
package com.prinevia.popularscience.widget

import android.content.Context
import android.os.Build
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView whose lines are justified. */
class JustifyTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
    }
}
