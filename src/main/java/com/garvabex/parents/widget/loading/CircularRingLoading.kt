/*
 * Draws a 270-degree arc whose start angle follows an endless, linear 0-to-360 animator with a
 * one-second period. Each update stores the angle and invalidates, so onDraw redraws the arc one
 * step further round.
 */
package com.garvabex.parents.widget.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/** A spinning ring: the framework's loading indicator. */
class CircularRingLoading @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.parseColor("#FF8A00")
    }
    private var angle = 0f
    private var animator: ValueAnimator? = null

    fun startAnim() {
        // Ending any running animator first means a repeated call never leaves two animators
        // driving the angle.
        stopAnim()
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { angle = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    fun stopAnim() {
        animator?.end()
        animator = null
    }

    fun cancelAnim() {
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        // Insetting by the full stroke width keeps the stroke, which is drawn centred on the arc,
        // inside the view.
        canvas.drawArc(RectF(inset, inset, width - inset, height - inset), angle, 270f, false, paint)
    }
}
