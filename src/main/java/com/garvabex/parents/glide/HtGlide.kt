/*
 * Loads images into ImageViews through Glide, either a drawable resource as it is or a URL with
 * rounded corners.
 */
package com.garvabex.parents.glide

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object HtGlide {
    fun loadLocalImage(context: Context, view: ImageView, @DrawableRes resource: Int) {
        Glide.with(context).load(resource).into(view)
    }

    fun loadRoundCornerImage(context: Context, view: ImageView, url: String?, radius: Float) {
        // RoundedCorners takes whole pixels, so the radius is truncated: 8.9f becomes 8.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(RoundedCorners(radius.toInt()))).into(view)
    }
}
