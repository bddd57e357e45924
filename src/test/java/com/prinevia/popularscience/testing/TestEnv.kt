package com.prinevia.popularscience.testing

import android.app.Application
import android.content.Context
import android.os.Looper
import android.provider.Settings
import com.garvabex.data_track.HTDataTrackKit
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.IAppActions
import com.garvabex.parents.base.IAppParams
import com.garvabex.parents.base.constant.Constants
import com.prinevia.stubserver.SchoolServer
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket

/** Starts the replacement server, points the app's hosts at it, and waits for background work. */
object TestEnv {
    /** One port for the whole run: the app's Retrofit clients keep the base URL they were built with. */
    private val port = ServerSocket(0).use { it.localPort }
    private var server: SchoolServer? = null

    fun startServer(): SchoolServer {
        server?.stop()
        val started = SchoolServer(File("stubs/server")).start(port)
        System.setProperty("school.server", started.url())
        Constants.ConfigConstant.API_HOST = started.url()
        Constants.ConfigConstant_2.API_HOST = started.url()
        Constants.ConfigConstant_2.YH_API_HOST = started.url()
        Constants.ConfigConstant_2.YH_UPDATE_API_HOST = started.url()
        server = started
        return started
    }

    fun stopServer() {
        server?.stop()
        server = null
    }

    /** Each test has a new Application, as each run of the app has: the tracking SDK starts afresh with it. */
    fun freshDataTrack() {
        val field = HTDataTrackKit::class.java.getDeclaredField("trackKit").apply { isAccessible = true }
        (field.get(null) as HTDataTrackKit?)?.let { if (it.context != null) it.stopTrack() }
        field.set(null, null)
    }

    /** Idles the main looper until [done] holds, while background threads work. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

/** The framework's parameters as the tests give them, until the app's own Application does. */
object TestAppParams : IAppParams, IAppActions {
    fun install() {
        AppParamsImpl.get().initAppParams(this, this)
        // a device has an Android id; the request headers carry it
        Settings.System.putString(context().contentResolver, Settings.Secure.ANDROID_ID, "robolectric")
    }
    override fun application(): Application = RuntimeEnvironment.getApplication()
    override fun context(): Context = application()
    override fun session() = ""
    override fun squenceId() = 0
    override fun channel() = "test"
    override fun isDebug() = false
    override fun statisticUrl() = ""
    override fun versionName() = "1.0.0"
    override fun formatBrandToUpdateStandard() = ""
    override fun tokenInvalid(isShowToast: Boolean, isRequestLogin: Boolean) {}
    override fun login() {}
    override fun sobot() {}
    override fun statistics(params: String, otherParams: JSONObject) {}
    override fun phone(phone: String) {}
    override fun selectAddress(address: JSONObject?) {}
    override fun imageOperateDialog(imgData: String, actions: JSONArray?) {}
}
