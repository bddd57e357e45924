/*
 * Bridges messages from the page loaded in the WebView to native actions. The page calls
 * postMessage or postMsgToNative with a JSON string whose "name" field picks one action.
 * postMsgToNative reacts only to "webviewLoaded", while postMessage covers recording, the
 * microphone permission, chapter display, drafts, chapter submission, screenshots, the keyboard
 * and leaving the page. Many actions are handed to the IDEInterface given at construction. Results
 * the page needs, such as recorded audio or the permission flag, are sent back by evaluating
 * JavaScript on the same WebView.
 */
package com.prinevia.popularscience

import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.core.app.ActivityCompat
import androidx.appcompat.app.AppCompatActivity

import com.garvabex.parents.base.LogUtils
import com.garvabex.parents.base.audio.AudioManager
import com.garvabex.parents.widget.chapter.ChapterDetailView
import com.prinevia.popularscience.comondata.ChapterInfos
import com.prinevia.popularscience.module.ide.IDEInterface
import com.prinevia.popularscience.utils.AudioUtil
import com.prinevia.popularscience.utils.AudioUtils
import com.prinevia.popularscience.utils.ChapterController
import com.prinevia.popularscience.utils.SoftKeyboardHelper
import com.tbruyelle.rxpermissions2.RxPermissions

import org.json.JSONException
import org.json.JSONObject

/**
 * Web交互
 *
 */
class IDEParamsObject(

    val activity: AppCompatActivity,
    val webview: WebView,
    val viewMask: View,
    val chapterView: ChapterDetailView,
    val ideInterface: IDEInterface
) {

    /**
     * JS调用原生, 需加@JavascriptInterface
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun postMsgToNative(content: String) {
        LogUtils.e("ide_message_get  $content")
        // Malformed content, or a missing "name" field, throws JSONException out of the bridge
        // call, so nothing is dispatched.
        val jsonObject = JSONObject(content)
        val name = jsonObject.getString("name")
        if (TextUtils.equals(name, "webviewLoaded")) {
            ideInterface.onWebViewLoaded()
        }
    }

    /**
     * Each branch below compares the same name, so at most one of them runs for a message even
     * though they are not chained with else.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun postMessage(content: String) {
        LogUtils.e("ide_message_get  $content")
        val jsonObject = JSONObject(content)
        val name = jsonObject.getString("name")

        //开始录音
        if (TextUtils.equals(name, "startRecord")) {
            AudioManager.getInstance(activity).startRecord()
        }
        //结束录音
        if (TextUtils.equals(name, "stopRecord")) {
            // Recording is stopped before the post, so the WAV file read inside the posted block
            // comes from the recording that has just ended.
            AudioManager.getInstance(activity).stopRecord()
            //返回wav文件base64
            webview.post {
                val getWav2Base64 = AudioUtils.getWav2Base64(activity)
                // The Base64 text is placed inside single quotes in the script; Base64 output
                // contains no quote characters.
                webview.evaluateJavascript("javascript:window.getNativeOutputAudio('$getWav2Base64')") { }
            }

        }
        //录音权限检查
        if (TextUtils.equals(name, "accessMicrophonePermission")) {
            Log.e("madexiang", "accessMicrophonePermission")
            activity.runOnUiThread {
                val permission = Manifest.permission.RECORD_AUDIO
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限 去申请权限
                    val rxPermissions = RxPermissions(activity)
                    // Storage is requested together with RECORD_AUDIO in one call.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)
                        .subscribe { aBoolean: Boolean ->
                            Log.d("RxPermissions===", aBoolean.toString())
                            // The emitted Boolean is only logged. The page flag comes from a fresh
                            // check of RECORD_AUDIO alone, so a refused storage permission does
                            // not make the flag false.
                            if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                                Log.e("madexiang", "允许")
                                activity.runOnUiThread {
                                    //允许授予
                                    webview.evaluateJavascript("javascript:window.microphonePermission = true") { }
                                }
                            } else {
                                Log.e("madexiang", "拒绝")
                                //拒绝授予
                                activity.runOnUiThread {
                                    webview.evaluateJavascript("javascript:window.microphonePermission = false") { }
                                }
                            }
                        }
                } else {
                    //直接授予
                    Log.e("madexiang", "直接授予")
                    // Even when the system reports the permission as granted, the flag sent to the
                    // page follows this helper's result.
                    val hasRecordPermission = AudioUtil.isHasRecordPermission(activity)
                    activity.runOnUiThread {
                        if (hasRecordPermission) {
                            webview.evaluateJavascript("javascript:window.microphonePermission = true") { }
                        } else {
                            webview.evaluateJavascript("javascript:window.microphonePermission = false") { }
                        }
                    }
                }
            }

        }
        //取消录音
        if (TextUtils.equals(name, "cancelRecord")) {

        }
        //显示章节
        if (TextUtils.equals(name, "showChapters")) {
            ChapterController.showChapter(
                activity,
                chapterView,
                viewMask,
                ChapterInfos.currentChapterInfo
            )
        }
        if (TextUtils.equals(name, "stageBtnClick")) {
            // getInt throws JSONException if "times" is missing or not a number.
            val times = jsonObject.getInt("times")
            ideInterface.stageClickTimes(times)
        }
        //获取草稿
        if (TextUtils.equals(name, "getDraft")) {
            // The whole message object is forwarded together with a key string, so the receiver
            // sees every field the page sent.
            ideInterface.sendDraft("view_draft", jsonObject)
        }
        if (TextUtils.equals(name, "getLightDraft")) {
            Log.d("IDE===", jsonObject.toString())
            // Same forwarding as getDraft, but with a different key, so light drafts are kept
            // apart from regular drafts.
            ideInterface.sendDraft("view_light_draft", jsonObject)
        }
        if (TextUtils.equals(name, "chapterPass")) {
            //提交章节结果
            val chapterId = jsonObject.getInt("chapterId")
            val result = jsonObject.getString("itemType")
            // The "itemType" field is submitted as the chapter result, and "chapterId" must be an
            // integer or getInt throws.
            ideInterface.submitChapter(chapterId, result)
        }

        //原生截屏
        if (TextUtils.equals(name, "onPinCanvasImgOk")) {
            Log.e("madexiang", "截图回传")
            // The activity, the WebView and the interface are all passed to the helper, which
            // builds the screenshot from them.
            WebViewHelper.getScreenShot(activity,webview,ideInterface)
        }
        //IM
        if (TextUtils.equals(name, "enterIm")) {
            Log.e("madexiang", "显示im")
            ideInterface.showIM()
        }
        //打开提示
        if (TextUtils.equals(name, "enterAssistant")) {
            ideInterface.showPrompt()
        }
        //跳转指定章节
        if (TextUtils.equals(name, "jumpToCertainChapter")) {
            ideInterface.jumpToChapter()

        }
        //隐藏键盘
        if (TextUtils.equals(name, "hideKeyboard")) {
            //隐藏键盘
            SoftKeyboardHelper.hideSoftKeyboardOnAct(activity)
        }
        //键盘输入
        if (TextUtils.equals(name, "keyboardDisplay")) {
            //显示软键盘
            ideInterface.showSoftkeyBoard()

        }
        //退出课堂
        if (TextUtils.equals(name, "quitClassroom")) {
            //退出页面
            activity.finish()
        }
        //重新下载动态资源
        if (TextUtils.equals(name, "downloadDynamicMaterials")) {
            ideInterface.retryDynamicResourceDownload()

        }
        //webview加载完成了
        if (TextUtils.equals(name, "webviewLoaded")) {
            // This repeats the handling in postMsgToNative, so the page reaches onWebViewLoaded
            // through either entry point.
            ideInterface.onWebViewLoaded()
        }
    }

}
