/*
 * Context extensions that convert between dp, sp and pixels using the display metrics. They also
 * read the screen size in pixels. Conversions round to the nearest integer by adding 0.5 before
 * truncating.
 */
package com.garvabex.parents.base

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/**
 * 一些常用的扩展方法
 * @param dpValue dpValue
 */
fun Context.dp2px(dpValue: Float): Int {
    val scale: Float = this.resources.displayMetrics.density
    // At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which becomes 28 px.
    return (dpValue * scale + 0.5f).toInt()
}


/**
 * 像素转DP
 * @param pxValue pxValue
 */
fun Context.px2dp(pxValue: Float): Int {
    val scale: Float = this.resources.displayMetrics.density
    // At density 2.75, 28 px gives 10.18 + 0.5, which truncates to 10 dp.
    return (pxValue / scale + 0.5f).toInt()
}

/**
 * sp转px
 * @param spValue spValue
 */
fun Context.sp2px(spValue: Float): Int {
    // scaledDensity includes the user's font-size setting, so the result grows with larger system
    // fonts.
    val fontScale: Float = this.resources.displayMetrics.scaledDensity
    return (spValue * fontScale + 0.5f).toInt()
}

/**
 * px转sp
 * @param pxValue pxValue
 */
fun Context.px2sp(pxValue: Float): Int {
    val fontScale: Float =this.resources.displayMetrics.scaledDensity
    return (pxValue / fontScale + 0.5f).toInt()
}

/**
 * 获取屏幕宽度
 */
fun Context.getScreenWidth(): Int {
//    先获取屏幕宽度
    val wm: WindowManager? = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    var width = 0
    if (wm != null){
        val point = Point()
        // getRealSize includes system decoration areas such as the navigation bar. getSize on
        // older versions excludes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.defaultDisplay.getRealSize(point)
        } else {
            wm.defaultDisplay.getSize(point)
        }
        width = point.x
    }else{
        width = resources.displayMetrics.widthPixels
    }
    return width
}

/**
 * 获取屏幕高度
 */
fun Context.getScreenHeight(): Int {
//    先获取屏幕高度
    val wm: WindowManager? = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    var height = 0
    if (wm != null){
        val point = Point()
        // On API 17+ the height is the full physical height, so BaseAlertDialog subtracts the
        // status bar from it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//17
            wm.defaultDisplay.getRealSize(point)
        } else {
            wm.defaultDisplay.getSize(point)
        }
        height = point.y
    }else{
        height = resources.displayMetrics.heightPixels
    }
    return height
}
