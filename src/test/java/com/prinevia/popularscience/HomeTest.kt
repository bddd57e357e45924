/*
 * Drives the unit list on the home screen as student "20230001", against the stub server with
 * TestEnv routes set. unitList builds HomeActivity, checks its three tab titles and returns the
 * list's RecyclerView. Tests then click a view in one item and check a toast, an evaluation
 * dialog, or the next started activity with its ChapterInfo extra. The server data is expected to
 * give three units. The first is "认识 Python", and the third is locked. Unit 0's current chapter is
 * video 101, and unit 1's is project 201 in unit 12.
 */
package com.prinevia.popularscience

import android.content.Intent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvabex.parents.net.bean.response.ChapterInfo
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.prinevia.popularscience.module.ide.WebIDEActivity
import com.prinevia.popularscience.module.videoplayer.ScreenVideoPlayerActivity
import com.prinevia.popularscience.testing.TestEnv
import com.prinevia.stubserver.SchoolServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Kept so a test can add homework records before the list is loaded.
     */
    private lateinit var server: SchoolServer

    @Before
    fun setUp() {
        server = TestEnv.ready()
        // Login and routes are set before any activity is built.
        TestEnv.loginAs("20230001")
        TestEnv.routes()
    }

    @After
    fun tearDown() = TestEnv.stopServer()

    private fun unitList(): RecyclerView {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = home.findViewById<TabLayout>(R.id.home_tablayout)
        // The three tab titles are checked on every use, so a changed tab set fails here first.
        assertEquals(listOf("公益课程", "我的证书", "个人中心"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        return TestEnv.unitList(home)
    }

    /**
     * Only bound positions have a view holder, so `!!` throws if the item has not been laid out.
     */
    private fun RecyclerView.unit(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun theUnitListShowsTheClassesUnitsAndALockedUnitSaysSo() {
        val list = unitList()
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("认识 Python", list.unit(0).findViewById<TextView>(R.id.mytask_name).text.toString())
        assertEquals(View.GONE, list.unit(0).findViewById<View>(R.id.mytask_lock).visibility)
        // Clicking the lock of the third unit must give the "not unlocked" toast.
        list.unit(2).findViewById<View>(R.id.mytask_lock).performClick()
        assertEquals("课程未解锁", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun startClassOnAUnitWhoseCurrentChapterIsAVideoOpensTheVideoScreen() {
        unitList().unit(0).findViewById<View>(R.id.mytask_gotoclass).performClick()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the loop keeps the first non-null
        // one in next. The intent is read from the application rather than from the home activity.
        TestEnv.await { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        assertEquals(ScreenVideoPlayerActivity::class.java.name, next!!.component!!.className)
        // The chapter travels as the Serializable extra "chapter".
        assertEquals(101, (next!!.getSerializableExtra("chapter") as ChapterInfo).id)
    }

    @Test
    fun startClassOnAUnitWhoseCurrentChapterIsAProjectOpensTheWebIde() {
        unitList().unit(1).findViewById<View>(R.id.mytask_gotoclass).performClick()
        var next: Intent? = null
        TestEnv.await { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        assertEquals(WebIDEActivity::class.java.name, next!!.component!!.className)
        assertEquals(201, (next!!.getSerializableExtra("chapter") as ChapterInfo).id)
        // The unit id travels separately as "unit_id". The default 0 would fail the check if it
        // were missing.
        assertEquals(12, next!!.getIntExtra("unit_id", 0))
    }

    @Test
    fun viewExerciseOpensTheUnitsLastIdeChapterWithTheStudentsHomework() {
        // A homework record for user 1001 in unit 11, which is expected to be unit 0 of the list.
        server.homeworks.add(JsonObject().apply { addProperty("userId", 1001); addProperty("unitId", 11); addProperty("url", "https://sb2.cdn.example/sb2/work.sb3") })
        unitList().unit(0).findViewById<View>(R.id.mytask_view_exercise).performClick()
        var next: Intent? = null
        TestEnv.await { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        val chapter = next!!.getSerializableExtra("chapter") as ChapterInfo
        // 105 is expected to be the last IDE chapter of that unit, carrying the homework URL in
        // its info.
        assertEquals(105, chapter.id)
        assertEquals("https://sb2.cdn.example/sb2/work.sb3", chapter.info.homeworkProjectUrl)
    }

    @Test
    fun theTeachersEvaluationWindowShowsTheRatingAndRemarks() {
        unitList().unit(0).findViewById<View>(R.id.mytask_Evaluation).performClick()
        // The evaluation opens as an AlertDialog showing the remark and a rating of 5.
        val window = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("完成得很好", window.findViewById<TextView>(R.id.el_tv).text.toString())
        assertEquals(5f, window.findViewById<RatingBar>(R.id.el_rb).rating)
    }
}
