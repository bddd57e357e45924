@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // kotlinc 1.7 on JDK 17 misplaces Throwable.printStackTrace
package com.prinevia.popularscience.testing

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.thread.DefaultPoolExecutor
import com.garvabex.data_track.HTDataTrackKit
import com.garvabex.parents.base.constant.Constants
import com.garvabex.parents.base.user.LoginManager
import com.garvabex.parents.base.user.UserInfoBean
import com.prinevia.popularscience.R
import com.prinevia.stubserver.SchoolServer
import io.reactivex.plugins.RxJavaPlugins
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.net.ServerSocket

/** Starts the replacement server, points the app's hosts at it, and waits for background work. */
object TestEnv {
    /** One port for the whole run: the app's Retrofit clients keep the base URL they were built with. */
    private val port = ServerSocket(0).use { it.localPort }
    /**
     * Kept so a new start stops the old server first.
     */
    private var server: SchoolServer? = null

    init {
        // A request that a test leaves running fails once its server stops, and its error handler may run in the
        // next test's set-up, before that test's Application exists. Printed, as a JVM with no crash reporter
        // does, and not handed to the app's crash reporter (Bugly), which would end the test JVM.
        RxJavaPlugins.setErrorHandler { it.printStackTrace() }
    }

    /** A test's usual start: the device on Wi-Fi and a fresh replacement server. */
    fun ready(): SchoolServer {
        device()
        setNetwork(true)
        return startServer()
    }

    fun startServer(): SchoolServer {
        // Stops the old server so the same port is free again.
        server?.stop()
        val started = SchoolServer(File("stubs/server")).start(port)
        System.setProperty("school.server", started.url())
        // All three hosts point at the one server.
        Constants.ConfigConstant.API_HOST = started.url()
        Constants.ConfigConstant.YH_API_HOST = started.url()
        Constants.ConfigConstant.YH_UPDATE_API_HOST = started.url()
        server = started
        return started
    }

    fun stopServer() {
        server?.stop()
        server = null
    }

    /** Each test has a new Application, as each run of the app has: the tracking SDK starts afresh with it. */
    fun freshDataTrack() {
        // trackKit is a private static singleton, reached by reflection.
        val field = HTDataTrackKit::class.java.getDeclaredField("trackKit").apply { isAccessible = true }
        (field.get(null) as HTDataTrackKit?)?.let { if (it.context != null) it.stopTrack() }
        // Cleared so the next use builds a kit for the new Application.
        field.set(null, null)
    }

    /** The device's network: connected over Wi-Fi, or none; the system broadcasts the change. */
    fun setNetwork(connected: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Connected Wi-Fi when connected; null means no network at all.
        shadowOf(cm).setActiveNetworkInfo(if (connected) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
        // Broadcast, then idled, so receivers have run before this returns.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The device as a test begins: an Android id (the request headers carry it), the app's task running, free storage. */
    fun device() {
        // The root volume: 1,000,000 blocks, with 500,000 free and 500,000 available.
        ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000)
        val app = RuntimeEnvironment.getApplication()
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric")
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setTasks(listOf(ActivityManager.RunningTaskInfo().apply { numActivities = 1 }))
    }

    /** The state the login screen leaves for [userName]: a token the server knows, in both of the app's stores. */
    fun loginAs(userName: String): String {
        // Needs a running server, so it goes after ready().
        val student = server!!.student(userName)!!
        // For "20230001" this is "token-20230001".
        val token = "token-$userName"
        server!!.tokens[token] = student["id"].asInt
        val app = RuntimeEnvironment.getApplication()
        // commit() rather than apply(), so each value is on disk before the screen under test
        // reads it.
        app.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("token", token).commit()
        app.getSharedPreferences("loginStatus", Context.MODE_PRIVATE).edit().putString("loginStatus", "end").commit()
        // Each value sits in its own preferences file of the same name; abc123 matches the
        // server's password.
        for (store in listOf("number" to userName, "password" to "abc123", "userpass" to "abc123"))
            app.getSharedPreferences(store.first, Context.MODE_PRIVATE).edit().putString(store.first, store.second).commit()
        // LoginManager is the app's second store; both must hold the same token.
        LoginManager.getInstance().saveLoginInfo(token, "", UserInfoBean(id = student["id"].asInt, name = student["name"].asString))
        return token
    }

    /**
     * ARouter's route table as a device's first dex scan leaves it (its route cache), loaded again:
     * Robolectric has no dex files to scan.
     */
    fun routes() {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        // The version name and code match the installed package, so ARouter takes this cached set
        // and does not scan.
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", setOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app")
                .map { "com.alibaba.android.arouter.routes.ARouter\$\$" + it }.toSet())
            .putString("LAST_VERSION_NAME", info.versionName).putInt("LAST_VERSION_CODE", info.versionCode).commit()
        // Reads the cache just written.
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance())
        // ARouter was set up once in this test JVM; each test has a new Application, as each run of the app has
        val router = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
        // _ARouter keeps the Context of its first init; each test must set its own Application.
        router.getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
        router.getDeclaredMethod("afterInit").apply { isAccessible = true }.invoke(null)
    }

    /** The home screen's unit list once the server's units are in, laid out as on a screen. */
    fun unitList(home: Activity): RecyclerView {
        val list = home.findViewById<RecyclerView>(R.id.mytask_rv)
        await { (list.adapter?.itemCount ?: 0) > 0 }
        // Measured unbounded, then laid out 1000 × 5000, so rows are bound and their view holders
        // exist.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return list
    }

    /** Idles the main looper until [done] holds, while background threads work. */
    fun await(done: () -> Boolean) {
        // Ten seconds at most, then IllegalStateException "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep leaves time for background threads between idles.
            Thread.sleep(10)
        }
    }
}
