/*
 * Tests the certificate tab of the home screen against the stub server's certificate records.
 * certificateTab logs in, builds HomeActivity, selects tab 1 and returns the tab's root, and
 * composed waits until its pager holds one page. The tests cover the first-seen dialog and its
 * report to the server, the expired claim window, the empty state, and saving the image to
 * external storage.
 */
package com.prinevia.popularscience.module.fragment

import android.Manifest
import android.os.Environment
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.prinevia.popularscience.HomeActivity
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.setting.Receive_course_Activity
import com.prinevia.popularscience.testing.TestEnv
import com.prinevia.stubserver.SchoolServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CertificateTest {
    private lateinit var server: SchoolServer
    /**
     * Set by certificateTab and read for the activities that the tab starts.
     */
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        server = TestEnv.ready()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() = TestEnv.stopServer()

    /** The certificate tab chosen on the home screen, with the certificate composed. */
    private fun certificateTab(userName: String = "20230001"): View {
        TestEnv.loginAs(userName)
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TabLayout>(R.id.home_tablayout).getTabAt(1)!!.select()
        // Returns the tab's root view, in which the tests look up the pager and buttons.
        return home.findViewById(R.id.mtAll)
    }

    /**
     * The adapter is null before data arrives and counts as 0. A count of 1 means the one
     * certificate is composed.
     */
    private fun composed(tab: View) = TestEnv.await { (tab.findViewById<ViewPager>(R.id.mt_viewpager).adapter?.count ?: 0) == 1 }

    @Test
    fun aFirstSeenCertificateIsComposedShownAndItsOkReachesTheServer() {
        val tab = certificateTab()
        // The first-seen dialog is recognised by its receive_ok view.
        TestEnv.await { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<View>(R.id.receive_ok) != null }
        composed(tab)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.mt_receive).visibility)
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.receive_ok).performClick()
        // Confirming must set flag to 1 on the server's first record.
        TestEnv.await { server.certificates[0]["flag"].asInt == 1 }

        tab.findViewById<View>(R.id.mt_receive).performClick()
        val claim = shadowOf(home).nextStartedActivity
        assertEquals(Receive_course_Activity::class.java.name, claim.component!!.className)
        // The claim page URL is the server's base plus "certificate/501". Its HTML must contain
        // the student's name.
        assertEquals(server.url() + "certificate/501", claim.getStringExtra("weburl"))
        assertTrue(URL(claim.getStringExtra("weburl")).readText().contains("<p>小明</p>"))
    }

    @Test
    fun pastTheClaimDateTheExpiredWindowShowsAndTheClaimPageDoesNotOpen() {
        // A claim time one minute in the past, switched on by hasL1ApplyTime 1.
        server.certificates[0].addProperty("hasL1ApplyTime", 1)
        server.certificates[0].addProperty("l1ApplyTime", System.currentTimeMillis() - 60_000)
        val tab = certificateTab()
        TestEnv.await { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<View>(R.id.receive2_ok) != null }
        tab.findViewById<View>(R.id.mt_receive).performClick()
        // The claim button must show the expired window again and start nothing.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.receive2_ok))
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun noCertificateShowsTheEmptyState() {
        server.certificates.clear()
        val tab = certificateTab()
        // There is no state change to wait for. The two await calls around a 300 ms sleep give the
        // request and its callbacks time to finish.
        TestEnv.await { true }
        Thread.sleep(300)
        TestEnv.await { true }
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.mt_llt_two).visibility)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.mt_llt_one).visibility)

        // with no certificate composed, the save popup has nothing to save
        tab.findViewById<View>(R.id.mt_banner).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        popup.contentView.findViewById<View>(R.id.pop_save).performClick()
        // With nothing composed, save only closes the popup.
        assertFalse(popup.isShowing)
    }

    @Test
    fun savingWritesTheImage() {
        val tab = certificateTab()
        composed(tab)
        val album = Environment.getExternalStorageDirectory()
        // listFiles returns null for a missing folder, which is counted as 0.
        val before = album.listFiles()?.count { it.name.endsWith(".jpg") } ?: 0
        tab.findViewById<View>(R.id.mt_banner).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        popup.contentView.findViewById<View>(R.id.pop_save).performClick()
        TestEnv.await { ShadowToast.getTextOfLatestToast() == "图片保存成功！" }
        // Exactly one new .jpg file is expected.
        assertTrue(album.listFiles()!!.count { it.name.endsWith(".jpg") } == before + 1)
    }
}
