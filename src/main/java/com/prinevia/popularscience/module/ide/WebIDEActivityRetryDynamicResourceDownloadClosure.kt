package com.prinevia.popularscience.module.ide

import com.prinevia.popularscience.R
import com.prinevia.popularscience.utils.IDEUpdateManager

class WebIDEActivityRetryDynamicResourceDownloadClosure(private val activity: WebIDEActivity) : IDEUpdateManager.DynamicResourceDownloadListener {
    override fun onDownloadSuccess() {
        IDEUpdateManager.getInstance().dynamicResourceDownloadState = "downloadFinish"
        activity.runOnUiThread {
            LoadWebJsController.callbackH5DynamicResourceDownloadState(activity.findViewById(R.id.wv_ide), IDEUpdateManager.getInstance().dynamicResourceDownloadState)
        }
    }

    override fun onDownloading(progress: Int) {
        IDEUpdateManager.getInstance().dynamicResourceDownloadState = "downloading"
        activity.runOnUiThread {
            LoadWebJsController.callbackH5DynamicResourceDownloadState(activity.findViewById(R.id.wv_ide), IDEUpdateManager.getInstance().dynamicResourceDownloadState)
        }
    }

    override fun onDownloadFailed(reasonType: Int, isCanceled: Boolean) {
        IDEUpdateManager.getInstance().dynamicResourceDownloadState = "downloadError"
        activity.runOnUiThread {
            LoadWebJsController.callbackH5DynamicResourceDownloadState(activity.findViewById(R.id.wv_ide), IDEUpdateManager.getInstance().dynamicResourceDownloadState)
        }
    }

}
