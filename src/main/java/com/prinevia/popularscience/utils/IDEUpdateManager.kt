/*
 * Runs downloads on a shared thread pool. The IDE package flow fetches a zip, checks its MD5,
 * unpacks it and reports through DownloadListener. The dynamic-materials flow fetches and unpacks
 * with no hash check and records its outcome in a state string. One lock and the two volatile
 * flags paused and canceled link the worker to the UI: downloadPause and cancel set them and wake
 * the worker, which waits inside fetch or after a failure. getInstance hands out a single
 * instance, so both flows share the flags and the HTTP client.
 */
package com.prinevia.popularscience.utils

import android.os.StatFs
import com.garvabex.parents.base.executor.ThreadPoolManager
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.net.bean.response.H5VersionBean
import com.garvabex.parents.rx.DataTransformUtil
import com.prinevia.popularscience.ApiServiceProvider
import com.prinevia.popularscience.CustomApplication
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.security.MessageDigest

/**
 * Downloads the IDE resource package (with progress, pause and cancel), checks its MD5 and
 * unpacks it into HT_NEW_IDE_BASE_PATH/res/ide.
 */
class IDEUpdateManager private constructor() {

    interface DownloadListener {
        fun onDownloadSuccess(ideVersionBean: H5VersionBean)
        fun onDownloading(progress: Int)

        /** reasonType: 1 too little storage, 2 download failed, 3 MD5 mismatch, 4 unpack failed. */
        fun onDownloadFailed(ideVersionBean: H5VersionBean, reasonType: Int, isCanceled: Boolean)
    }

    interface DynamicResourceDownloadListener {
        fun onDownloadSuccess()
        fun onDownloading(progress: Int)
        fun onDownloadFailed(reasonType: Int, isCanceled: Boolean)
    }

    /** The IDE's dynamic materials: where they come from, their version, and how their download stands. */
    var dynamicResourceUrl: String = ""
    var dynamicResourceVersion: String = ""
    var dynamicResourceDownloadState: String = ""

    companion object {
        /** Where the packages live, ending in "/". */
        @JvmField
        val HT_NEW_IDE_BASE_PATH: String =
            (CustomApplication.context.getExternalFilesDir(null) ?: CustomApplication.context.filesDir).absolutePath + "/ht_ide/"

        /** The least free space a download needs. */
        private const val MIN_FREE_BYTES = 50L * 1024 * 1024

        private val manager by lazy { IDEUpdateManager() }

        @JvmStatic
        fun getInstance(): IDEUpdateManager = manager
    }

    private val client = OkHttpClient()
    private val lock = Object()
    @Volatile private var paused = false
    @Volatile private var canceled = false
    private var silent = false

    fun setIsSlient(isSilent: Boolean) {
        silent = isSilent
    }

    fun startDownload(bean: H5VersionBean, listener: DownloadListener?) =
        download(bean.url, bean.fileMd5 + ".zip", bean, listener)

    fun download(url: String, fileName: String, bean: H5VersionBean, listener: DownloadListener?) {
        // Resets both flags so that a pause or cancel left from an earlier download does not stop
        // this one before it begins.
        paused = false
        canceled = false
        ThreadPoolManager.executor.execute {
            val dir = File(HT_NEW_IDE_BASE_PATH).apply { mkdirs() }
            // Checked once, before any fetch: with less than 50 MiB (52,428,800 bytes) free it
            // reports reason 1 and never retries.
            if (StatFs(dir.absolutePath).availableBytes < MIN_FREE_BYTES) {
                listener?.onDownloadFailed(bean, 1, false)
                return@execute
            }
            val zip = File(dir, fileName)
            // Each failure reports its reason, then awaitResume blocks this worker.
            // downloadPause(false) retries the whole cycle from a fresh fetch, and cancel ends it.
            // The loop leaves only on success or cancel.
            while (!canceled) {
                if (!fetch(url, zip, listener)) {
                    if (canceled) break
                    listener?.onDownloadFailed(bean, 2, false)
                    awaitResume()
                    continue
                }
                // Compared ignoring case, so uppercase and lowercase hex both match; a mismatch
                // deletes the zip before waiting.
                if (!md5(zip).equals(bean.fileMd5, ignoreCase = true)) {
                    zip.delete()
                    listener?.onDownloadFailed(bean, 3, false)
                    awaitResume()
                    continue
                }
                val target = File(dir, "res/ide")
                // On an unpack failure the zip is kept, but a retry fetches it again anyway; files
                // already unpacked into res/ide stay.
                if (!unzip(zip, target)) {
                    listener?.onDownloadFailed(bean, 4, false)
                    awaitResume()
                    continue
                }
                zip.delete()
                listener?.onDownloadSuccess(bean)
                return@execute
            }
            // Reached only through cancel; it removes any partial or finished zip.
            zip.delete()
        }
    }

    /** Asks the server for the logged-in user's dynamic materials, keeps their address and version, and downloads them. */
    fun updateDynamicResource() {
        // Sends the current version, or 0 when the version is empty or not a number; any error
        // only sets the state to "downloadError".
        DataTransformUtil.transformData(ApiServiceProvider().updateDynamicResource(
            UserManager.getInstance().userId.toString(), dynamicResourceVersion.toLongOrNull() ?: 0))
            .subscribeOn(Schedulers.io())
            .subscribe({ optional -> val bean = optional.get()
                dynamicResourceUrl = bean.url ?: ""
                dynamicResourceVersion = bean.version.toString()
                // No listener is passed, so only the state string shows how this download ends.
                downloadDynamicResource(dynamicResourceUrl, dynamicResourceVersion, "$dynamicResourceVersion.zip", null)
            }, { dynamicResourceDownloadState = "downloadError" })
    }

    /** Downloads the dynamic materials, unpacks them into res/dynamic/<version> and keeps how that stands. */
    fun downloadDynamicResource(url: String, version: String, fileName: String, listener: DynamicResourceDownloadListener?) {
        dynamicResourceDownloadState = "downloading"
        ThreadPoolManager.executor.execute {
            val zip = File(File(HT_NEW_IDE_BASE_PATH).apply { mkdirs() }, fileName)
            val progress = object : DownloadListener {
                override fun onDownloadSuccess(ideVersionBean: H5VersionBean) {}
                override fun onDownloading(progress: Int) { listener?.onDownloading(progress) }
                override fun onDownloadFailed(ideVersionBean: H5VersionBean, reasonType: Int, isCanceled: Boolean) {}
            }
            val failure = when {
                // An empty url counts as failure 2 without any request, and a failed fetch skips
                // the unpack. For example, a good fetch followed by a failed unpack gives 4.
                url.isEmpty() || !fetch(url, zip, progress, false) -> 2
                !unzip(zip, File(HT_NEW_IDE_BASE_PATH, "res/dynamic/$version")) -> 4
                else -> 0
            }
            // The zip is removed whatever the result, so every materials download starts from
            // nothing.
            zip.delete()
            dynamicResourceDownloadState = if (failure == 0) "downloadFinish" else "downloadError"
            if (failure == 0) listener?.onDownloadSuccess() else listener?.onDownloadFailed(failure, false)
        }
    }

    /** Pauses the download (true) or resumes it (false); a failed download resumes by starting again. */
    fun downloadPause(pause: Boolean) {
        // notifyAll wakes a worker waiting in waitWhilePaused or awaitResume so it rechecks the
        // flags. Resuming after a failure clears the pause that awaitResume set, and the worker
        // retries.
        synchronized(lock) {
            paused = pause
            lock.notifyAll()
        }
    }

    fun cancel(isCancel: Boolean) {
        synchronized(lock) {
            // With canceled set, clearing paused lets both wait loops exit. The IDE loop then
            // deletes its zip, and a running stoppable fetch returns false before its next read.
            canceled = true
            paused = false
            lock.notifyAll()
        }
    }

    /** After a failure, waits until the user retries (resume) or gives up (cancel). */
    private fun awaitResume() {
        synchronized(lock) {
            paused = true
            // Waits in a loop rather than once, because wait can wake spuriously and because
            // cancel must end the wait too.
            while (paused && !canceled) lock.wait()
        }
    }

    private fun waitWhilePaused() {
        synchronized(lock) {
            while (paused && !canceled) lock.wait()
        }
    }

    /** A [stoppable] download is held by pause and ended by cancel: the IDE package's, not the materials'. */
    private fun fetch(url: String, zip: File, listener: DownloadListener?, stoppable: Boolean = true): Boolean = try {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()
            // Returning from inside use still closes the response; a non-2xx status or a missing
            // body counts as a failure.
            if (!response.isSuccessful || body == null) return false
            val total = body.contentLength()
            var read = 0L
            body.byteStream().use { input ->
                zip.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        // Pause is checked before each 8 KiB read, so the connection stays open
                        // while paused.
                        if (stoppable) waitWhilePaused()
                        if (stoppable && canceled) return false
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        // Computed in Long to avoid overflow, for example 4096 of 16384 bytes
                        // gives 409600 / 16384 = 25; with an unknown length (-1) no progress is
                        // sent.
                        if (total > 0) listener?.onDownloading((read * 100 / total).toInt())
                    }
                }
            }
            true
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    private fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private fun unzip(zip: File, target: File): Boolean = try {
        zip.inputStream().use { AssetIOUtil.unzip(it, target) }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
