/*
 * Tests the launch screen: the first-launch consent, the version check against the stub server's
 * h5 record, and the download and unpacking of the IDE package. Two preference-backed properties
 * read and write the stored IDE version and the consent flag. launch() records the controller so
 * that tearDown can destroy it, and it confirms any consent dialog. Each test expects
 * LaunchActivity to start MainActivity at the end, which awaitNextScreen reads.
 */
package com.prinevia.popularscience

import android.Manifest
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garvabex.parents.base.user.PreferenceHelper
import com.prinevia.popularscience.module.main.MainActivity
import com.prinevia.popularscience.testing.TestEnv
import com.prinevia.popularscience.utils.IDEUpdateManager
import com.prinevia.stubserver.SchoolServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private lateinit var server: SchoolServer
    /**
     * The stored IDE version, defaulting to empty. The tests compare it with the server's
     * appVersion.
     */
    private var h5Version: String by PreferenceHelper(H5_VERSION, "")
    private var showUserProtocol: Boolean by PreferenceHelper(SHOW_USER_PROTOCOL, true)

    @Before
    fun setUp() {
        server = TestEnv.ready()
        // Granted before any launch because the package is unpacked to files on storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * The controller of the last recorded launch, so tearDown can destroy it. It stays null when
     * the test builds the activity directly.
     */
    private var launched: ActivityController<LaunchActivity>? = null

    @After
    fun tearDown() {
        launched?.destroy()  // as Android destroys the finished screen: its download stops
        TestEnv.stopServer()
    }

    /**
     * The safe-call chain makes the click a no-op when no consent dialog is showing.
     */
    private fun launch(): LaunchActivity = Robolectric.buildActivity(LaunchActivity::class.java).also { launched = it }.setup().get()
        .also { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<View>(R.id.tv_confirm)?.performClick() }  // the first launch's consent

    private fun awaitNextScreen(activity: LaunchActivity): String {
        var next: String? = null
        // Polls the activity's next started intent until it names a class. nextStartedActivity
        // removes what it returns.
        TestEnv.await { next = shadowOf(activity).nextStartedActivity?.component?.className; next != null }
        return next!!
    }

    @Test
    fun theFirstLaunchGoesOnOnlyOnceAgreedAndTheCurrentVersionGoesStraightToTheLoginScreen() {
        // The same version as the server's record, so no download is expected.
        h5Version = server.h5["appVersion"].asString
        showUserProtocol = true  // a fresh install
        // Built without launch(), so the consent is not confirmed automatically.
        val first = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val consent = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("用户隐私政策及权限说明", consent.findViewById<TextView>(R.id.tv_title).text.toString())
        // Cancel must not move on. Idling flushes the main looper so that a started screen would
        // show up here.
        consent.findViewById<View>(R.id.tv_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(first).nextStartedActivity)
        consent.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(MainActivity::class.java.name, awaitNextScreen(first))
        // a later launch does not ask again
        val later = Robolectric.buildActivity(LaunchActivity::class.java).also { launched = it }.setup().get()
        assertEquals(MainActivity::class.java.name, awaitNextScreen(later))
    }

    @Test
    fun withNoAnswerToTheVersionCheckTheLoginScreenOpens() {
        // With no server the version check gets no answer, and launching must still move on.
        TestEnv.stopServer()
        assertEquals(MainActivity::class.java.name, awaitNextScreen(launch()))
    }

    @Test
    fun aNewerVersionIsDownloadedVerifiedUnpackedAndRemembered() {
        // Older than the server's version, which ends up stored as "1.0.1", so a download is
        // expected.
        h5Version = "1.0.0"
        val ide = File(IDEUpdateManager.HT_NEW_IDE_BASE_PATH + "res/ide/index.html")
        // Deleted first, so the content read afterwards can only come from this run's unpacking.
        ide.delete()
        val activity = launch()
        assertEquals(MainActivity::class.java.name, awaitNextScreen(activity))
        assertTrue(ide.readText().contains("IDE"))
        assertEquals("1.0.1", h5Version)
    }

    @Test
    fun aPackageWhoseMd5DoesNotMatchEndsInTheRetryDialogWhoseCancelGoesOnWithTheOldVersion() {
        h5Version = "1.0.0"
        // Makes the server send packages that fail the MD5 check.
        server.damagedDownloads = true
        val activity = launch()
        TestEnv.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("编程环境更新失败，是否重试？", shadowOf(dialog).message.toString())
        assertEquals("重试", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())

        // Retrying while offline must only show a toast and leave the dialog open.
        TestEnv.setNetwork(false)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("网络未连接，请检查网络", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        // Cancel moves on with the old version, and the stored "1.0.0" stays unchanged.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(MainActivity::class.java.name, awaitNextScreen(activity))
        assertFalse(dialog.isShowing)
        assertEquals("1.0.0", h5Version)
    }
}
