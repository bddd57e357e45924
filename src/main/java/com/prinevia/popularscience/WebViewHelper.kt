/*
 * Captures the activity's whole window as a bitmap by briefly enabling the decor view's drawing
 * cache and copying it. It then emits the copy through a Flowable that maps it with BitmapMapper
 * and ends in the screenshot done and error consumers.
 */
package com.prinevia.popularscience

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebView

import com.prinevia.popularscience.module.ide.IDEInterface

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object WebViewHelper {

    fun getScreenShot(activity: Activity, webView: WebView, ideInterface: IDEInterface) {
        val decorView = activity.window.decorView
        // 允许当前窗口保存缓存信息
        decorView.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(decorView.drawingCache)
        decorView.isDrawingCacheEnabled = false

        Flowable.just(bitmap)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BitmapMapper)
                .subscribe(ScreenShotDoneConsumer, ScreenShotErrorConsumer)
    }

}
