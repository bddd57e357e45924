/*
 * Pushes data back into the page by evaluating javascript: URLs: the login info as a getter
 * function, and a no-argument notice after an image save.
 */
package com.prinevia.popularscience.module.main.hybird

import android.util.Log
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import com.garvabex.parents.base.user.LoginManager

import org.json.JSONObject

class LoadHybirdController {

    companion object {
        /**
         * Calls loadUrl directly, so the caller must already be on the UI thread; ParamsObject's
         * userInfo branch runs inside runOnUiThread.
         */
        fun loadUserInfo(webview: WebView) {
            val btoCLoginInfo = LoginManager.instance.getBtoCLoginInfo()
            Log.d("LoadHybirdController==", "loadUserInfo")
            // quote() yields a properly escaped JS string literal
            webview.loadUrl("javascript:window.program.receiveMessage = function() {" +
                    "   return " + JSONObject.quote(btoCLoginInfo) +
                    "}")
        }

        fun callbackSaveImgSuccess(activity: FragmentActivity, webview: WebView) {
            // Posted to the UI thread because ViewController calls this from its Rx subscriber
            // rather than from the UI thread.
            activity.runOnUiThread {
                webview.loadUrl("javascript:window.receiveMessage()")
            }
        }
    }

}
