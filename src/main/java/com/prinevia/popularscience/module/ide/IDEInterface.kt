package com.prinevia.popularscience.module.ide

import android.net.Uri

import org.json.JSONObject

/**
 * Callbacks for messages the IDE web page posts through IDEParamsObject. The hosting screen
 * implements them.
 */
interface IDEInterface {
    //上传截图结果
    fun sendCapScreen(uri: Uri)//上传了截图
    fun sendDraft(type: String, data: JSONObject)//上传了草稿文件

    fun stageClickTimes(times: Int)//阶段按钮点击次数
    fun submitChapter(chapterId: Int, chapterType: String)//通关小节

    fun showIM()//显示IM
    fun showPrompt()//提示


    fun jumpToChapter()//跳转小节


    fun showSoftkeyBoard()//软键盘


    fun onWebViewLoaded()//webview加载完毕


    fun retryDynamicResourceDownload()//重新加载动态资源
}
