/*
 * Configures WebView settings for the hybrid pages and turns a Base64 image string into a one-item
 * Bitmap stream. ViewController uses getBitmapObservable to save images that a page sends.
 */
package com.prinevia.popularscience.module.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.webkit.WebSettings

import com.garvabex.parents.pattern.RxTransform
import com.prinevia.popularscience.utils.AppHelper

import io.reactivex.Observable

object WebPageHelper {

    fun initWebviewSetting(settings: WebSettings, context: Context) {
        settings.setJavaScriptEnabled(true)
        //设置和js交互
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.pluginState = WebSettings.PluginState.ON
        // Pages loaded from file URLs may not read other file URLs or content from any origin,
        // while allowFileAccess still lets the WebView itself load files.
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false

        // Appends " htp-android/" plus the version name to the existing agent, so both requests
        // and navigator.userAgent carry it.
        settings.userAgentString = settings.userAgentString + " htp-android/" + AppHelper.getVerName(context)
    }

    fun getBitmapObservable(params:String): Observable<Bitmap> {
        return Observable.create<Bitmap> { emitter ->
            val decode: ByteArray = Base64.decode(params, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            // decodeByteArray returns null for bytes that are not an image, and that becomes an
            // error; invalid Base64 throws inside create, which also ends the stream with an
            // error.
            if (bitmap != null) {
                emitter.onNext(bitmap)
            } else {
                emitter.onError(IllegalArgumentException("bitmap is null"))
            }
            emitter.onComplete()
        }.compose(RxTransform.executor2main())
    }
}
