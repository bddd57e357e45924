/*
 * Sends data and events from native code into the page by loading javascript: URLs (or evaluating
 * script) in a WebView the caller passes in. Some methods define functions on window that the page
 * calls later to pull data (getChapter, getCourseInfo); others call functions the page defines
 * (sendMsgToWebview, saveDraft, appLeave and more) or set globals. Everything lives in a companion
 * object and keeps no state, so each call is independent. The script runs in the page currently
 * loaded, so globals set here last only as long as that page.
 */
package com.prinevia.popularscience.module.ide

import android.text.TextUtils
import android.util.Log
import android.webkit.WebView

import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.user.LoginManager
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.net.bean.request.MsgBody
import com.garvabex.parents.net.bean.response.ChapterInfo
import com.prinevia.popularscience.extention.getToJsonStr

import org.json.JSONObject

class LoadWebJsController {
    companion object {
        fun injectChapter(chapterInfo: String, webview: WebView) {
            val jsStr = "javascript:window.getChapter = function() {return '${chapterInfo.getToJsonStr()}'}"
            webview.loadUrl(jsStr)
        }

        /**
         * Before the chapter is serialized, non-empty mobile fields replace the general ones; this
         * changes the passed ChapterInfo itself. For example, a non-empty mobileProjectUrl becomes
         * projectUrl, while an empty mobileAnswer leaves answer as it was.
         */
        fun injectChapterDefult(chapterInfo: ChapterInfo, webview: WebView) {
            if (!TextUtils.isEmpty(chapterInfo.info.mobileProjectUrl)) {
                chapterInfo.info.projectUrl = chapterInfo.info.mobileProjectUrl
            }
            if (!TextUtils.isEmpty(chapterInfo.info.mobileAnswer)) {
                chapterInfo.info.answer = chapterInfo.info.mobileAnswer
            }
            // Backslashes are doubled because the JSON sits inside a single-quoted JS literal: the
            // JSON escape \n (backslash, n) would otherwise turn into a real newline when the JS
            // parses the literal. Doubled, it reaches the page as \n again.
            val jsStr = "javascript:window.getChapter = function() { " +
                "  return '${chapterInfo.getToJsonStr().replace("\\", "\\\\")}'}"
            webview.loadUrl(jsStr)
        }

        /**
         * 注入用户基本信息
         */
        fun injectUserInfo(
            webview: WebView,
            subjectId: Int,
            unitId: Int,
            courseId: Int,
            classId: Int,
            unitSequence: Int,
            unitName: String,
            courseLevel: Int,
            courseName: String) {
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
            // appEnv is "testing" in debug builds and "production" otherwise.
            jsonObject.put("appEnv", if (AppParamsImpl.get().p.isDebug()) "testing" else "production")
            jsonObject.put("appVersion", AppParamsImpl.get().p.versionName())
            jsonObject.put("token", LoginManager.getInstance().getLoginToken())

            // JSONObject.quote turns the JSON text into a JS string literal, so {"a":1} becomes
            // "{\"a\":1}". getCourseInfo therefore returns a string that the page must parse.
            val jsStr = "javascript:window.getCourseInfo = function() {return ${JSONObject.quote(jsonObject.toString())}}"
            webview.loadUrl(jsStr)
        }

        /**
         * 是否有IM消息回调
         */
        fun callbackIMtoH5(isHaveMsg: Boolean, webview: WebView) {
            // Both branches use the same key; only the value follows isHaveMsg. The page receives
            // sendMsgToWebview('{"key":"hasNewMsgFromIM","value":true}').
            val jsonObject = JSONObject()
            if (isHaveMsg) {//有消息
                jsonObject.put("key", "hasNewMsgFromIM")
                jsonObject.put("value", true)
            } else {//无消息
                jsonObject.put("key", "hasNewMsgFromIM")
                jsonObject.put("value", false)
            }
            val jsStr = "javascript:window.sendMsgToWebview('$jsonObject')"
            webview.loadUrl(jsStr)
        }

        /**
         * 是否有助教消息回调
         */
        fun callbackAssitToH5(isHaveAssit: Boolean, webview: WebView) {
            // Same message form as callbackIMtoH5, with the key "hasNewMsgFromAssistant".
            val jsonObject = JSONObject()
            if (isHaveAssit) {//有消息
                jsonObject.put("key", "hasNewMsgFromAssistant")
                jsonObject.put("value", true)
            } else {//无消息
                jsonObject.put("key", "hasNewMsgFromAssistant")
                jsonObject.put("value", false)
            }
            val jsStr = "javascript:window.sendMsgToWebview('$jsonObject')"
            webview.loadUrl(jsStr)
        }

        /**
         * 保存草稿
         */
        fun callbackH5saveDraft(msgBody: MsgBody, webview: WebView) {
            // Ids are sent as strings. The JSON is placed unquoted in the call, so saveDraft gets
            // an object such as {"messageId":"5","projectId":"9"} rather than a string.
            val jsonObject = JSONObject().apply {
                put("messageId", msgBody.messageId.toString())
                put("projectId", msgBody.projectId.toString())
            }
            val jsStr = "javascript:window.saveDraft($jsonObject)"
            webview.loadUrl(jsStr)
        }

        /**
         * 切换后台
         */
        fun callbackH5AppLeave(webview: WebView) {

            val jsStr = "javascript:window.appLeave()"
            webview.loadUrl(jsStr)
        }

        fun callbackH5nativeChannelHTTPServerUrl(webview: WebView, localHost: String) {
            // Quoting makes localHost a valid JS string argument, including any quotes or
            // backslashes in it.
            val jsStr = "javascript:window.nativeChannelHTTPServerUrl(${JSONObject.quote(localHost)})"
            webview.loadUrl(jsStr)
        }

        /**
         * 保存轻草稿
         */
        fun callbackH5SaveLightDraft(msgBody: MsgBody, webview: WebView) {
            // Same payload as callbackH5saveDraft, passed to saveLightDraft instead.
            val jsonObject = JSONObject().apply {
                put("messageId", msgBody.messageId.toString())
                put("projectId", msgBody.projectId.toString())
            }
            val jsStr = "javascript:window.saveLightDraft($jsonObject)"
            webview.loadUrl(jsStr)
        }

        /**
         * 截图
         */
        fun callbackH5ScreenShot(webview: WebView) {
            val jsStr = "javascript:window.pinAImgForCanvas()"
            webview.loadUrl(jsStr)
        }
        // 移除截图
        fun callbackH5RemoveImage(webview: WebView) {
            val jsStr = "javascript:window.removePinCanvasImg()"
            webview.loadUrl(jsStr)
        }

        fun keyboardChange(webview: WebView, isShow : Boolean) {
            if (isShow) {
                // 运行js
                webview.loadUrl("javascript:window.keyboardVisibleChange && window.keyboardVisibleChange(true)")

            } else {
                webview.loadUrl("javascript:window.keyboardVisibleChange && window.keyboardVisibleChange(false)")
            }


        }

        fun injectPlatform(webview: WebView) {
            webview.loadUrl("javascript: window.platform = 'android'")
            Log.d("Platform===", "android")

        }

        fun callbackH5DynamicResourceDownloadState(webview: WebView, downloadState: String) {
            // Uses evaluateJavascript instead of loadUrl; the state is set as a single-quoted
            // string in window._downloadStatus.
            webview.evaluateJavascript("javascript:window._downloadStatus = '" + downloadState + "'", {})
        }

        fun callbackH5DynamicResourceDownloadStateInit(webview: WebView, downloadState: String) {
            // Makes the same assignment as callbackH5DynamicResourceDownloadState.
            webview.evaluateJavascript("javascript:window._downloadStatus = '" + downloadState + "'", {})
        }
    }
}
