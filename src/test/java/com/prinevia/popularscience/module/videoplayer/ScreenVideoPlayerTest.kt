/*
 * Checks the full-screen video player reached from the home screen's unit list against the stub
 * server. startClass() taps "go to class" on a unit row and returns the intent that was launched.
 * playFirstChapter() opens that intent and waits until the video view is playing. Tests then read
 * the server's media requests and saved progress, advance the main looper clock to reach the end
 * of playback, and check which screen comes next.
 */
package com.prinevia.popularscience.module.videoplayer

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.garvabex.parents.net.bean.response.ChapterInfo
import com.google.gson.Gson
import com.prinevia.popularscience.HomeActivity
import com.prinevia.popularscience.R
import com.prinevia.popularscience.comondata.ChapterInfos
import com.prinevia.popularscience.module.ide.WebIDEActivity
import com.prinevia.popularscience.testing.TestEnv
import com.prinevia.stubserver.SchoolServer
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
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreenVideoPlayerTest {
    private lateinit var server: SchoolServer

    @Before
    fun setUp() {
        server = TestEnv.ready()
        TestEnv.loginAs("20230001")
        TestEnv.routes()
    }

    @After
    fun tearDown() = TestEnv.stopServer()

    /**
     * Launches are read from the application's shadow, which records them from any screen.
     */
    private fun nextScreen(): Intent {
        var next: Intent? = null
        TestEnv.await { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        return next!!
    }

    /** Start class on the home screen's unit at [position]: the screen it asks for. */
    private fun startClass(position: Int): Intent {
        // TestEnv.unitList supplies the home screen's unit list, and the row at the given position
        // is tapped.
        val list = TestEnv.unitList(Robolectric.buildActivity(HomeActivity::class.java).setup().get())
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.mytask_gotoclass).performClick()
        return nextScreen()
    }

    /** Start class on the first unit, whose current chapter is its opening video, and the screen it opens, playing. */
    private fun playFirstChapter(): ScreenVideoPlayerActivity {
        val screen = Robolectric.buildActivity(ScreenVideoPlayerActivity::class.java, startClass(0)).setup().get()
        TestEnv.await { screen.findViewById<FullScreenVideoView>(R.id.video_full).isPlaying }
        return screen
    }

    @Test
    fun theVideoScreenPlaysTheChaptersMobileLineWithItsName() {
        val screen = playFirstChapter()
        // Only the mobile Qiniu line is requested for chapter 101. The 00:05 total is why the
        // end-of-video tests advance the clock by 5 seconds.
        assertEquals(listOf("/media/mobileQiniuUrl/101.mp4"), server.mediaRequests)
        assertEquals("课程导入", screen.findViewById<TextView>(R.id.player_title).text.toString())
        assertEquals("00:05", screen.findViewById<TextView>(R.id.total_time).text.toString())
    }

    @Test
    fun whenTheVideoEndsItsProgressIsSavedAndTheNextChapterOpens() {
        playFirstChapter()
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        val next = nextScreen()
        // Ending chapter 101 saves its progress once and opens chapter 103 in the IDE screen.
        assertEquals(listOf(101), server.progress.map { it["chapterId"].asInt })
        assertEquals(WebIDEActivity::class.java.name, next.component!!.className)
        assertEquals(103, (next.getSerializableExtra("chapter") as ChapterInfo).id)
    }

    @Test
    fun whenTheUnitsLastChapterEndsItsProgressIsSavedAndTheScreenCloses() {
        // the second unit: a project, then its last chapter, a video
        val last = ChapterInfos.getNextChapter(startClass(1).getSerializableExtra("chapter") as ChapterInfo)!!
        val intent = Intent(RuntimeEnvironment.getApplication(), ScreenVideoPlayerActivity::class.java).putExtra("chapter", last)
            .putExtra("unit_id", 12).putExtra("courseName", "Python 启蒙").putExtra("unitName", "变量")
        val screen = Robolectric.buildActivity(ScreenVideoPlayerActivity::class.java, intent).setup().get()
        TestEnv.await { screen.findViewById<FullScreenVideoView>(R.id.video_full).isPlaying }
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        TestEnv.await { screen.isFinishing }
        // Ending chapter 202 saves its progress, and the screen closes without launching anything.
        assertEquals(listOf(202), server.progress.map { it["chapterId"].asInt })
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aNewIntentPlaysTheNewChaptersOnlyLine() {
        val controller = Robolectric.buildActivity(ScreenVideoPlayerActivity::class.java, startClass(0)).setup()
        TestEnv.await { controller.get().findViewById<FullScreenVideoView>(R.id.video_full).isPlaying }
        // the chapter again, with one desktop line only
        val json = Gson().toJsonTree(controller.get().chapter).asJsonObject
        // Removing three lines leaves only qiniuUrl, so the new intent's playback must fall back
        // to the desktop Qiniu address.
        for (line in listOf("mobileAliUrl", "mobileQiniuUrl", "aliUrl")) json["info"].asJsonObject.remove(line)
        val chapter = Gson().fromJson(json, ChapterInfo::class.java)
        controller.newIntent(Intent(controller.get().intent).putExtra("chapter", chapter))
        // The second media request belongs to the new intent.
        TestEnv.await { server.mediaRequests.size == 2 }
        assertEquals("/media/qiniuUrl/101.mp4", server.mediaRequests[1])
    }

    @Test
    fun choosingAClarityPlaysThatClaritysAddress() {
        val screen = playFirstChapter()
        screen.findViewById<View>(R.id.clarity_btn).performClick()
        val clarities = screen.findViewById<ListView>(R.id.clarity_listview)
        assertEquals(View.VISIBLE, clarities.visibility)
        // Clarity row 2 must request the file ending in -LD.
        clarities.adapter.getView(2, null, clarities).performClick()
        TestEnv.await { server.mediaRequests.size == 2 }
        assertTrue(server.mediaRequests[1], server.mediaRequests[1].endsWith("/101-LD.mp4"))
    }
}
