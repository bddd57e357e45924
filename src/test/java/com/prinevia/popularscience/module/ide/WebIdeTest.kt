/*
 * Drives the IDE screen under Robolectric against the stub school server and checks what the
 * screen loads into its WebView, how it answers messages posted through its JavaScript bridge, and
 * what it sends to the page or the server. Before each test, setUp logs a student in, fetches unit
 * 11's chapters over HTTP and stores them as the shared current chapter data that open() looks
 * chapters up in. open() starts the screen with the extras it reads, and bridge() returns the
 * object the page posts to, so a test can act as the page. Tests with background work poll with
 * TestEnv.await until the expected state appears.
 */
package com.prinevia.popularscience.module.ide

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvabex.parents.net.bean.response.ChapterInfo
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.prinevia.popularscience.HomeActivity
import com.prinevia.popularscience.R
import com.prinevia.popularscience.comondata.ChapterInfos
import com.prinevia.popularscience.testing.ShadowInetAddresses
import com.prinevia.popularscience.testing.TestEnv
import com.prinevia.popularscience.utils.IDEUpdateManager
import com.prinevia.stubserver.SchoolServer
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WebIdeTest {
    /**
     * Kept so tests can read what the app sent to the stub server: progress, homeworks and
     * uploads.
     */
    private lateinit var server: SchoolServer
    private lateinit var chapters: List<ChapterInfo>

    @Before
    fun setUp() {
        server = TestEnv.ready()
        // The server must be up and the student logged in before the chapters request, because
        // that request carries this student's token. The microphone is granted by default, so only
        // the test that denies it sees a refusal.
        TestEnv.loginAs("20230001")
        TestEnv.routes()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the unit's chapters as the unit list assembles them before opening one
        val answer = OkHttpClient().newCall(Request.Builder().url(server.url() + "einstein-logic/v2/chapters?unitId=11")
            .header("Authorization", "token-20230001").build()).execute().body()!!.string()
        // The chapter list sits under data.chapters in the response, and each element is converted
        // to ChapterInfo on its own from the JSON tree.
        chapters = Gson().fromJson(answer, JsonObject::class.java)["data"].asJsonObject["chapters"].asJsonArray
            .map { Gson().fromJson(it, ChapterInfo::class.java) }
        // The assembled data becomes the shared current chapter info that getChaptById reads in
        // open(), so this must run before any screen is opened.
        ChapterInfos.currentChapterInfo = ChapterInfos.assembleData(chapters.toMutableList(), null)
    }

    @After
    fun tearDown() = TestEnv.stopServer()

    /** The IDE screen as /web/test opens it for [chapterId]. */
    private fun open(chapterId: Int): WebIDEActivity {
        // unit_id 11 matches the unit whose chapters setUp fetched; the other ids and names are
        // the course context the screen receives.
        val intent = Intent(RuntimeEnvironment.getApplication(), WebIDEActivity::class.java)
            .putExtra("chapter", ChapterInfos.getChaptById(chapterId)).putExtra("unit_id", 11).putExtra("course_id", 3)
            .putExtra("class_id", 7).putExtra("unitSequence", 1).putExtra("subjectId", 1)
            .putExtra("courseName", "Python 启蒙").putExtra("unitName", "认识 Python")
        // setup() takes the activity through create, start and resume, so the WebView has already
        // been given its first URL when the test inspects it.
        return Robolectric.buildActivity(WebIDEActivity::class.java, intent).setup().get()
    }

    /**
     * The page reaches the app through the interface registered on wv_ide under "garvabex"; the
     * cast fails if that name is bound to another type. Calling postMessage on the result does
     * what the page would do.
     */
    private fun bridge(activity: WebIDEActivity) =
        shadowOf(activity.findViewById<WebView>(R.id.wv_ide)).getJavascriptInterface("garvabex") as IDEParamsObject

    @Test
    fun aProjectChapterLoadsTheIdePageAndInjectsTheChapter() {
        val activity = open(103)
        val web = activity.findViewById<WebView>(R.id.wv_ide)
        // Before any resource is reported, the last load is the local IDE index.html under the IDE
        // base path.
        assertEquals("file://" + IDEUpdateManager.HT_NEW_IDE_BASE_PATH + "res/ide/index.html", shadowOf(web).lastLoadedUrl)
        // Reporting the index.js resource triggers the chapter injection, which makes the last
        // load a javascript: call to window.getChapter carrying the chapter JSON, here with id
        // 103.
        shadowOf(web).webViewClient.onLoadResource(web, "file:///index.js")
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("javascript:window.getChapter"))
        assertTrue(shadowOf(web).lastLoadedUrl.contains("\"id\":103"))
    }

    @Test
    fun theChapterDrawerListsTheExamByItsName() {
        val activity = open(103)
        bridge(activity).postMessage("""{"name":"showChapters"}""")
        // The drawer is shown from work posted to the main looper by the bridge call, so the
        // looper is idled first.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_chapter)
        // The list is measured and laid out by hand so that it creates row views; without this,
        // childCount would be 0. The 3000-pixel height leaves room for every row.
        list.measure(0, 0)
        list.layout(0, 0, 600, 3000)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertTrue(names.toString(), names.contains("第一课小测验"))

        // the first row's holder reused for a middle row shows its connectors again
        val adapter = list.adapter!!
        // One holder is bound to position 0 and then to position 1, so whatever the first row
        // hides must be shown again on the rebind.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        for (id in listOf(R.id.view_top, R.id.view_bottom)) assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(id).visibility)
    }

    @Test
    fun thePageIsToldTheMicrophoneIsAllowedWhenOnlyStorageIsRefused() {
        val application = RuntimeEnvironment.getApplication()
        // The microphone is denied at launch so the screen has to ask at runtime.
        shadowOf(application).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = open(103)
        bridge(activity).postMessage("""{"name":"accessMicrophonePermission"}""")
        // Granted before the result arrives, so any later check of the microphone permission sees
        // it allowed.
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val asking = activity.supportFragmentManager.findFragmentByTag("RxPermissionsStandIn")!!
        // The result has storage denied and the microphone granted; the page must still be told
        // that the microphone is allowed.
        asking.onRequestPermissionsResult(42, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO),
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        val web = activity.findViewById<WebView>(R.id.wv_ide)
        // The flag is sent with evaluateJavascript, so it is read from lastEvaluatedJavascript
        // rather than from lastLoadedUrl.
        assertEquals("javascript:window.microphonePermission = true", shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun theCourseInfoAndTheServerAddressReachThePageAsStrings() {
        val web = open(103).findViewById<WebView>(R.id.wv_ide)
        // The injected script returns a JSON string literal. The test cuts out the text after
        // "return " and before the closing brace, decodes that literal with Gson, and parses the
        // result as JSON; the apostrophe in "Let's print" checks that the quoting survives.
        LoadWebJsController.injectUserInfo(web, 1, 11, 3, 7, 1, "Let's print", 1, "Python 启蒙")
        val returned = shadowOf(web).lastLoadedUrl.substringAfter("return ").removeSuffix("}")
        assertEquals("Let's print", JSONObject(Gson().fromJson(returned, String::class.java)).getString("unitName"))
        LoadWebJsController.callbackH5nativeChannelHTTPServerUrl(web, "http://localhost:9124")
        // The address is the single argument between the parentheses, and it decodes as a quoted
        // JSON string.
        val address = shadowOf(web).lastLoadedUrl.substringAfter("(").removeSuffix(")")
        assertEquals("http://localhost:9124", Gson().fromJson(address, String::class.java))
    }

    @Test
    fun aPageLoadErrorShowsTheCloseButtonsThatCloseTheIde() {
        val activity = open(103)
        val web = activity.findViewById<WebView>(R.id.wv_ide)
        // A failed load, code -2 with an unresolved-host message, must show the close button in
        // both the reenter layout and the enter layout.
        shadowOf(web).webViewClient.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "file:///index.html")
        val closeReenter = activity.findViewById<View>(R.id.layout_reenter_ide).findViewById<View>(R.id.iv_close_ide)
        assertEquals(View.VISIBLE, closeReenter.visibility)
        val closeEnter = activity.findViewById<View>(R.id.layout_enter_ide).findViewById<View>(R.id.iv_close_ide)
        assertEquals(View.VISIBLE, closeEnter.visibility)
        closeEnter.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theHomeScreenFetchesTheMaterialsWhoseStateReachesThePageAndARetryDownloadsThemAgain() {
        // Course 3's materials index under the IDE base path is deleted, so its reappearance shows
        // that a fresh download took place.
        val materials = File(IDEUpdateManager.HT_NEW_IDE_BASE_PATH + "res/dynamic/3/index.json")
        materials.delete()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Starting HomeActivity begins the fetch; the test waits for both the file and the
        // finished state.
        TestEnv.await { materials.exists() && IDEUpdateManager.getInstance().dynamicResourceDownloadState == "downloadFinish" }
        val activity = open(103)
        val web = activity.findViewById<WebView>(R.id.wv_ide)
        // When the page finishes loading, the current download state is handed to it.
        shadowOf(web).webViewClient.onPageFinished(web, "file:///index.html")
        assertEquals("javascript:window._downloadStatus = 'downloadFinish'", shadowOf(web).lastEvaluatedJavascript)

        materials.delete()
        // After a second delete, the retry message must write the file again and send
        // downloadFinish to the page again.
        bridge(activity).postMessage("""{"name":"downloadDynamicMaterials"}""")
        TestEnv.await { materials.exists() }
        TestEnv.await { shadowOf(web).lastEvaluatedJavascript == "javascript:window._downloadStatus = 'downloadFinish'" }
    }

    @Test
    fun chapterPassSavesTheProgressAndOpensTheNextChapter() {
        // Robolectric's MediaPlayer plays only media it is told about: the pass sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val activity = open(103)
        bridge(activity).postMessage("""{"name":"chapterPass","chapterId":103,"itemType":"PROJECT"}""")
        // Once the pass layout is visible, the server must hold exactly one progress record, for
        // chapter 103; single() fails on zero or on several records.
        TestEnv.await { activity.findViewById<View>(R.id.layout_ide_pass).visibility == View.VISIBLE }
        assertEquals(103, server.progress.single()["chapterId"].asInt)
        // Advancing the main looper clock by 3 seconds runs the delayed launch of the next
        // chapter, 105, which also opens in WebIDEActivity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebIDEActivity::class.java.name, next.component!!.className)
        assertEquals(105, (next.getSerializableExtra("chapter") as ChapterInfo).id)
    }

    @Test
    @Config(shadows = [ShadowInetAddresses::class])
    fun aProjectFilePostedToTheLocalServerEndsAsAHomework() {
        open(103)
        val courseInfo = JsonObject().apply {
            add("chapterInfo", Gson().toJsonTree(ChapterInfos.getChaptById(103)))
            for ((k, v) in listOf("courseId" to 3, "unitId" to 11, "classId" to 7, "unitSequence" to 1, "courseLevel" to 1, "subjectId" to 1)) addProperty(k, v)
            addProperty("courseName", "Python 启蒙")
            addProperty("unitName", "认识 Python")
        }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("courseInfo", courseInfo.toString())
            .addFormDataPart("file", "work.sb3", RequestBody.create(MediaType.get("application/octet-stream"), "project"))
            .build()
        // open(103) comes first, and the post goes to localhost:9124; the response is closed
        // unread. The test then expects one homework for project 103 and one upload whose bytes
        // are "project".
        OkHttpClient().newCall(Request.Builder().url("http://localhost:9124/").post(body).build()).execute().close()
        TestEnv.await { server.homeworks.isNotEmpty() }
        assertEquals(103, server.homeworks.single()["projectId"].asInt)
        assertEquals("project", String(server.uploads.values.single()))
    }

    @Test
    fun stopRecordAnswersTheRecordedWav() {
        val activity = open(103)
        bridge(activity).postMessage("""{"name":"startRecord"}""")
        // A real 200 ms pause between start and stop, so the recording is not empty.
        Thread.sleep(200)
        bridge(activity).postMessage("""{"name":"stopRecord"}""")
        val web = activity.findViewById<WebView>(R.id.wv_ide)
        TestEnv.await { shadowOf(web).lastEvaluatedJavascript?.contains("getNativeOutputAudio") == true }
        // The answer must call getNativeOutputAudio with a string that begins with the fixed
        // prefix checked here.
        assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("javascript:window.getNativeOutputAudio('UklGR"))
    }
}
