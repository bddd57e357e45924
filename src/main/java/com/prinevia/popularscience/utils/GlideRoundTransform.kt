/*
 * Glide transformation that rounds the corners of a loaded image. The constructor turns the dp
 * radius into pixels once, and transform redraws the source through a clamped BitmapShader as a
 * rounded rectangle onto a same-sized ARGB_8888 bitmap taken from Glide's pool. Pixels outside the
 * rounded shape stay transparent.
 */
package com.prinevia.popularscience.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class GlideRoundTransform @JvmOverloads constructor(context: Context, dp: Int = 4) : BitmapTransformation() {
    private var radius: Float = 0f

    companion object {
        /**
         * 图片圆角设置
         * @param pool
         * @param source 需要转换的Bitmap
         * @param radius 圆角半径
         * @return 转换后的Bitmap
         */
        private fun roundCrop(pool: BitmapPool, source: Bitmap?, radius: Float): Bitmap? {
            if (source == null) return null
            // The result keeps the source's size, so outWidth and outHeight never change the
            // output dimensions.
            val  result: Bitmap = pool[source.width, source.height, Bitmap.Config.ARGB_8888]
            //output BitMap
            val canvas = Canvas(result)
            val paint = Paint()
            paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            // Anti-aliasing smooths the curved corner edges.
            paint.isAntiAlias = true
            val rectF = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
            canvas.drawRoundRect(rectF, radius, radius, paint)
            return result
        }
    }

    init {
        // Uses the system display density, so with the default dp of 4 at density 3.0 the radius
        // is 12 px.
        radius = Resources.getSystem().displayMetrics.density * dp
    }


    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // roundCrop returns null only for a null source, and toTransform is non-null, so the !!
        // never fails here.
        return roundCrop(pool, toTransform, radius)!!
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }
}
