/*
 * Handles the fetched H5 version on the launch activity: it stores the bean on the activity, then
 * enters main directly when appVersion equals the activity's h5Version. Otherwise it needs both
 * fileMd5 and url; without either it returns without entering main. With both, it shows the
 * forced-upgrade view on the UI thread and starts a non-silent download saved as fileMd5 + ".zip".
 * initDownloadListener runs first because download receives activity.downloadListener.
 */
package com.prinevia.popularscience

import android.text.TextUtils
import com.garvabex.parents.net.bean.response.H5VersionBean
import com.prinevia.popularscience.rx.Optional
import com.prinevia.popularscience.utils.IDEUpdateManager
import io.reactivex.functions.Consumer

class H5VersionConsumer(private val activity: LaunchActivity) : Consumer<Optional<H5VersionBean>> {
    override fun accept(optional: Optional<H5VersionBean>) {
        activity.h5VersionBean = optional.get()
        if (TextUtils.equals(activity.h5VersionBean!!.appVersion, activity.h5Version)) {
            activity.enterMain()
            return
        }
        if (TextUtils.isEmpty(activity.h5VersionBean!!.fileMd5)) return
        if (TextUtils.isEmpty(activity.h5VersionBean!!.url)) return
        activity.runOnUiThread { activity.setIDEGradeView(true, activity.h5VersionBean!!.fileMd5, "ForceUpgrade", activity.h5VersionBean!!.appVersion) }
        activity.initDownloadListener()
        IDEUpdateManager.getInstance().setIsSlient(false)
        IDEUpdateManager.getInstance().download(activity.h5VersionBean!!.url, activity.h5VersionBean!!.fileMd5 + ".zip", activity.h5VersionBean!!, activity.downloadListener)
    }
}
