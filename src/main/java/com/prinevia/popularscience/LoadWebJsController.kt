/*
 * Pushes native data and events into the page shown in a WebView. Injection methods define global
 * functions (getChapter, getCourseInfo) that return text wrapped by JSONObject.quote, so the page
 * gets a JSON string it must parse itself. Callback methods call page-defined window functions
 * through javascript: URLs. Only keyboardChange checks that the page function exists before
 * calling it.
 */
package com.prinevia.popularscience

import android.text.TextUtils
import android.util.Log
import android.webkit.WebView

import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.net.bean.request.MsgBody
import com.garvabex.parents.net.bean.response.ChapterInfo
import com.prinevia.popularscience.extention.toJsonStr

import org.json.JSONObject

class LoadWebJsController {

    companion object {

        /**
         * JSONObject.quote escapes the text into a JS string literal, so embedded quotes cannot
         * end the function body early.
         */
        fun injectChapter(chapterInfo: String, webview: WebView) {
            webview.evaluateJavascript("window.getChapter = function() {" +
                    "return ${JSONObject.quote(chapterInfo.toJsonStr)}" +
                    "}", null)
        }

        /**
         * Mutates chapterInfo in place, so the caller's object keeps the mobile values afterwards.
         * For example, a non-empty mobileAnswer replaces answer before serialisation, while an
         * empty one leaves answer unchanged.
         */
        fun injectChapterDefult(chapterInfo: ChapterInfo, webview: WebView) {
            //如果有mobileProjectUrl则使用mobileProjectUrl赋值给projectUrl
            if (!TextUtils.isEmpty(chapterInfo.info.mobileProjectUrl)) {
                chapterInfo.info.projectUrl = chapterInfo.info.mobileProjectUrl
            }
            if (!TextUtils.isEmpty(chapterInfo.info.mobileAnswer)) {
                chapterInfo.info.answer = chapterInfo.info.mobileAnswer
            }
            webview.evaluateJavascript("window.getChapter = function() { " +
                    "  return ${JSONObject.quote(chapterInfo.toJsonStr)}" +
                    "}", null)
        }

        /**
         * getCourseInfo returns the quoted JSON text, not an object. userId, appEnv and appVersion
         * come from global singletons rather than parameters.
         */
        fun injectUserInfo(webview: WebView, subjectId: Int, unitId: Int, courseId: Int, classId: Int, unitSequence: Int, unitName: String, courseLevel: Int, courseName: String) {
            //注入用户及课程信息
            val jsonObject = JSONObject()
            jsonObject.put("subjectId", subjectId)
            jsonObject.put("userId", UserManager.getInstance().userId)
            jsonObject.put("unitId", unitId)
            jsonObject.put("unitSequence", unitSequence)
            jsonObject.put("unitName", unitName)
            jsonObject.put("courseId", courseId)
            jsonObject.put("courseLevel", courseLevel)
            jsonObject.put("courseName", courseName)
            jsonObject.put("classId", classId)
            // Only the debug flag picks the environment: debug builds report "testing" and all
            // others "production".
            jsonObject.put("appEnv", if (AppParamsImpl.get().p.isDebug()) "testing" else "production")
            jsonObject.put("appVersion", AppParamsImpl.get().p.versionName())
            webview.evaluateJavascript("window.getCourseInfo = function() {" +
                    "return ${JSONObject.quote(jsonObject.toString())}" +
                    "}", null)
        }

        //App 来新消息 通知 H5
        fun callbackIMtoH5(isHaveMsg: Boolean, webview: WebView) {
            // With isHaveMsg true the URL becomes
            // javascript:window.sendMsgToWebview('{"key":"hasNewMsgFromIM","value":true}'). The
            // single quotes hold safely because the JSON text here contains only fixed keys and a
            // boolean.
            val jsonObject = JSONObject()
            if (isHaveMsg) {
                jsonObject.put("key", "hasNewMsgFromIM")
                jsonObject.put("value", true)
            } else {
                jsonObject.put("key", "hasNewMsgFromIM")
                jsonObject.put("value", false)
            }
            webview.loadUrl("javascript:window.sendMsgToWebview('$jsonObject')")
        }

        //App 来新消息 通知 H5 ---> assistant
        fun callbackAssitToH5(isHaveAssit: Boolean, webview: WebView) {
            // Same message shape as callbackIMtoH5, but with key hasNewMsgFromAssistant, so the
            // page can tell the two sources apart.
            val jsonObject = JSONObject()
            if (isHaveAssit) {
                jsonObject.put("key", "hasNewMsgFromAssistant")
                jsonObject.put("value", true)
            } else {
                jsonObject.put("key", "hasNewMsgFromAssistant")
                jsonObject.put("value", false)
            }
            webview.loadUrl("javascript:window.sendMsgToWebview('$jsonObject')")
        }

        /**
         * The JSON is spliced in unquoted, so saveDraft receives an object literal rather than a
         * string. Both ids are sent as strings via toString().
         */
        fun callbackH5saveDraft(msgBody: MsgBody, webview: WebView) {
            val jsonObject = JSONObject()
            jsonObject.put("messageId", msgBody.messageId.toString())
            jsonObject.put("projectId", msgBody.projectId.toString())
            webview.loadUrl("javascript:window.saveDraft($jsonObject)")
        }

        fun callbackH5AppLeave(webview: WebView) {
            webview.loadUrl("javascript:window.appLeave()")
        }

        //IDE设置自定义域名通道
        fun callbackH5nativeChannelHTTPServerUrl(webview: WebView, localHost: String) {
            // quote turns localHost into a JS string literal, so the page receives the server URL
            // as a string argument.
            webview.loadUrl("javascript:window.nativeChannelHTTPServerUrl(${JSONObject.quote(localHost)})")
        }

        //保存轻体验保存结果
        fun callbackH5SaveLightDraft(msgBody: MsgBody, webview: WebView) {
            val jsonObject = JSONObject()
            jsonObject.put("messageId", msgBody.messageId.toString())
            jsonObject.put("projectId", msgBody.projectId.toString())
            webview.loadUrl("javascript:window.saveLightDraft($jsonObject)")
        }

        fun callbackH5ScreenShot(webview: WebView) {
            webview.loadUrl("javascript:window.pinAImgForCanvas()")
        }

        fun callbackH5RemoveImage(webview: WebView) {
            webview.loadUrl("javascript:window.removePinCanvasImg()")
        }

        /**
         * The && guard skips the call when the page has not defined keyboardVisibleChange, which
         * avoids a JS reference error.
         */
        fun keyboardChange(webview: WebView, isShow: Boolean) {
            if (isShow) {
                webview.loadUrl("javascript:window.keyboardVisibleChange && window.keyboardVisibleChange(true)")
            } else {
                webview.loadUrl("javascript:window.keyboardVisibleChange && window.keyboardVisibleChange(false)")
            }
        }

        /**
         * Sets a plain global that page code can read to detect Android; the Log line only traces
         * the call.
         */
        fun injectPlatform(webview: WebView) {
            webview.loadUrl("javascript: window.platform = 'android'")
            Log.d("Platform===", "android")

        }

        /**
         * Inside evaluateJavascript the leading "javascript:" parses as a JS label, so the
         * assignment still runs. The result is handed to DownloadStateCallback.
         */
        fun callbackH5DynamicResourceDownloadState(webview: WebView, downloadState: String) {
            webview.evaluateJavascript("javascript:window._downloadStatus = '$downloadState'", DownloadStateCallback)

        }

        /**
         * Identical script to the method above, except the result goes to
         * DownloadStateInitCallback.
         */
        fun callbackH5DynamicResourceDownloadStateInit(webview: WebView, downloadState: String) {
            webview.evaluateJavascript("javascript:window._downloadStatus = '$downloadState'", DownloadStateInitCallback)

        }
    }
}
