/*
 * Bridges messages from the page's JavaScript to native code: the page calls postMessage or
 * postMsgToNative with a JSON string whose "name" field picks an action. Each action either runs a
 * native helper (recording, permissions, chapter list, keyboard, screenshot) or forwards the event
 * to the IDEInterface given by the host. Results go back to the page by evaluating script on the
 * same WebView. Because WebView calls JavaScript-interface methods on its own background thread,
 * any step that touches the WebView or the UI is first moved to the main thread.
 */
package com.prinevia.popularscience.module.ide

import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.garvabex.parents.base.LogUtils
import com.garvabex.parents.base.audio.AudioManager
import com.garvabex.parents.widget.chapter.ChapterDetailView
import com.prinevia.popularscience.WebViewHelper
import com.prinevia.popularscience.comondata.ChapterInfos
import com.prinevia.popularscience.utils.AudioUtil
import com.prinevia.popularscience.utils.AudioUtils
import com.prinevia.popularscience.utils.ChapterController
import com.prinevia.popularscience.utils.SoftKeyboardHelper

import com.tbruyelle.rxpermissions2.RxPermissions

import org.json.JSONObject

/**
 * Holds the host activity, the WebView, the mask view and chapter view used for the chapter list,
 * and the callback that receives forwarded events.
 */
class IDEParamsObject(val activity: AppCompatActivity, val webview: WebView, val viewMask: View, val chapterView: ChapterDetailView
, val ideInterface: IDEInterface
) {
    @JavascriptInterface//通过addJavaScriptInterface来注解，JS与Android来交互（js调android方法）
    fun postMessage(content: String) {

        LogUtils.e("ide_message_get  " + content)
        // The content must be a JSON object with a string "name"; malformed JSON or a missing name
        // throws here before any action runs.
        val jsontemp = JSONObject(content)
        val name = jsontemp.getString("name")

        // Each name is tested in its own if, but a message has one name, so at most one branch
        // runs per call.
        if (TextUtils.equals(name, "startRecord")) {
            AudioManager.getInstance(activity).startRecord()
        }
        if (TextUtils.equals(name, "stopRecord")) {

            AudioManager.getInstance(activity).stopRecord()
            // Posting to the WebView runs the reply on the main thread, after stopRecord has
            // returned; the recording is sent back as a Base64 string through
            // window.getNativeOutputAudio.
            webview.post {
                val base64 = AudioUtils.getWav2Base64(activity)
                webview.evaluateJavascript("javascript:window.getNativeOutputAudio(" + "'" + base64 + "'" + ")", {})
            }

        }
        if (TextUtils.equals(name, "accessMicrophonePermission")) {
            Log.e("ide_log", "accessMicrophonePermission")
            activity.runOnUiThread {
                // When RECORD_AUDIO is not yet granted, it asks for storage and microphone
                // together; the result is decided below by checking RECORD_AUDIO again, so a
                // denied storage permission alone still reports true.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    RxPermissions(activity)
                        .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO //麦克风权限
                        )
                        .subscribe {
                            Log.d("RxPermissions===", it.toString())
                            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                                Log.e("ide_log", "允许")
                                activity.runOnUiThread {
                                    webview.evaluateJavascript(
                                        "javascript:window.microphonePermission = true",
                                        {})
                                }

                            } else {
                                Log.e("ide_log", "拒绝")
                                activity.runOnUiThread {
                                    webview.evaluateJavascript(
                                        "javascript:window.microphonePermission = false",
                                        {})
                                }

                            }
                        }

                } else {
                    //直接授予
                    Log.e("ide_log", "直接授予")
                    // Even when the system reports the permission as granted, the page gets the
                    // answer of this extra check, so window.microphonePermission can still be set
                    // to false.
                    val hasPermission = AudioUtil.isHasRecordPermission(activity)
                    activity.runOnUiThread {
                        if (hasPermission) {
                            webview.evaluateJavascript(
                                "javascript:window.microphonePermission = true",
                                {})
                        } else {
                            webview.evaluateJavascript(
                                "javascript:window.microphonePermission = false",
                                {})
                        }
                    }
                }
            }


        }
        if (TextUtils.equals(name, "cancelRecord")) {
        }
        if (TextUtils.equals(name, "showChapters")) {
            // Opens the chapter list for the chapter stored in ChapterInfos.currentChapterInfo.
            ChapterController.showChapter(activity, chapterView, viewMask, ChapterInfos.currentChapterInfo)
        }
        if (TextUtils.equals(name, "stageBtnClick")) {
            // "times" must be an int field of the message, or getInt throws.
            val stage = jsontemp.getInt("times")
            ideInterface.stageClickTimes(stage)
        }

        if (TextUtils.equals(name, "getDraft")) {
            // The whole message object is forwarded, tagged "view_draft"; getLightDraft below
            // sends the same object tagged "view_light_draft".
            ideInterface.sendDraft("view_draft", jsontemp)

        }
        if (TextUtils.equals(name, "getLightDraft")) {
            Log.d("IDE===", jsontemp.toString())
            ideInterface.sendDraft("view_light_draft", jsontemp)

        }
        if (TextUtils.equals(name, "chapterPass")) {
            // Both "chapterId" (int) and "itemType" (string) are required; if either is missing,
            // submitChapter is not called.
            val chapterId = jsontemp.getInt("chapterId")
            val type = jsontemp.getString("itemType")
            ideInterface.submitChapter(chapterId, type)
        }
        if (TextUtils.equals(name, "onPinCanvasImgOk")) {
            Log.e("ide_log", "截图回传")
            // The screenshot is taken by WebViewHelper, which is handed the callback so the result
            // can be reported to the host.
            WebViewHelper.getScreenShot(activity , webview, ideInterface)

        }

        if (TextUtils.equals(name, "enterIm")) {
            Log.e("ide_log", "显示im")
            ideInterface.showIM()

        }
        if (TextUtils.equals(name, "enterAssistant")) {

            ideInterface.showPrompt()

        }

        if (TextUtils.equals(name, "jumpToCertainChapter")) {

            ideInterface.jumpToChapter()

        }

        if (TextUtils.equals(name, "hideKeyboard")) {

            SoftKeyboardHelper.hideSoftKeyboardOnAct(activity)

        }

        if (TextUtils.equals(name, "keyboardDisplay")) {

            ideInterface.showSoftkeyBoard()

        }

        if (TextUtils.equals(name, "quitClassroom")) {
            // The page can close the whole activity.
            activity.finish()
        }

        if (TextUtils.equals(name, "downloadDynamicMaterials")) { // 重新下载
            ideInterface.retryDynamicResourceDownload()
        }

        if (TextUtils.equals(name, "webviewLoaded")) {
            ideInterface.onWebViewLoaded()
        }
    }

    @JavascriptInterface//通过addJavaScriptInterface来注解，JS与Android来交互（js调android方法）
    fun postMsgToNative(content: String) {

        LogUtils.e("ide_message_get  " + content)
        val jsontemp = JSONObject(content)
        val name = jsontemp.getString("name")
        if (TextUtils.equals(name, "webviewLoaded")) {
            ideInterface.onWebViewLoaded()
        }
    }
}
