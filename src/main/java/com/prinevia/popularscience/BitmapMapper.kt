/*
 * Maps a Bitmap to Unit; apply ignores the bitmap entirely.
 */
package com.prinevia.popularscience

import android.graphics.Bitmap

import io.reactivex.functions.Function

object BitmapMapper : Function<Bitmap, Unit> {
    override fun apply(bitmap: Bitmap) {
    }
}
