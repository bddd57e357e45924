package com.prinevia.popularscience.extention

import android.view.View
import com.garvabex.videoplayer.util.PlayerUtils
import com.google.gson.Gson

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/** The object as JSON. */
val Any.toJsonStr: String
    @JvmName("toJsonString") get() = Gson().toJson(this)

fun Any.getToJsonStr(): String = toJsonStr

/** A protocol-relative or bare address made into an https one. */
fun checkScheme(url: String): String = PlayerUtils.checkScheme(url)

@JvmName("checkSchemeOf")
fun String.checkScheme(): String = PlayerUtils.checkScheme(this)
