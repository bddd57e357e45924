/*
 * Robolectric tests of the setting screens: the three policy pages, the about page and the
 * personal-center presenter. Each test builds an activity, drives it with clicks or with
 * TestEnv.setNetwork, and then checks views, toasts or the next started intent. setUp prepares the
 * device and marks the network as up, so every screen starts online. teardown stops the stub
 * server, which only the presenter test starts.
 */
package com.garvabex.parents.pattern

import android.os.Build
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.garvabex.parents.base.user.PreferenceHelper
import com.garvabex.parents.net.bean.response.PersonalcenterBean
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.setting.Aboutus_Activity
import com.prinevia.popularscience.module.setting.Privacy_one_Activity
import com.prinevia.popularscience.module.setting.Privacy_three_Activity
import com.prinevia.popularscience.module.setting.Privacy_two_Activity
import com.prinevia.popularscience.module.setting.contract.PersonalcenterContract
import com.prinevia.popularscience.module.setting.presenter.PersonalcenterPresenter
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {

    @Before
    fun setUp() {
        TestEnv.device()
        TestEnv.setNetwork(true)
    }

    @After
    fun tearDown() = TestEnv.stopServer()

    @Test
    fun policyPagesLoadTheirPageOnTheTitledBaseAndBackCloses() {
        // Each page class maps to its WebView id and to the file name that its loaded URL must end
        // with.
        val pages = mapOf(
            Privacy_one_Activity::class.java to (R.id.py_one_wb to "agreement-user.html"),
            Privacy_two_Activity::class.java to (R.id.py_two_wb to "agreement-privacy.html"),
            Privacy_three_Activity::class.java to (R.id.py_three_wb to "agreement-kids-privacy.html"))
        for ((page, web) in pages) {
            val activity = Robolectric.buildActivity(page).setup().get()
            // The title bar must be the TitleView of this package, which is what ties the three
            // pages to the shared titled base.
            assertTrue(activity.findViewById<View>(R.id.titleView) is TitleView)
            // lastLoadedUrl records the last loadUrl call, and only the file-name suffix is
            // compared.
            assertTrue(shadowOf(activity.findViewById<WebView>(web.first)).lastLoadedUrl.endsWith(web.second))
        }
        val activity = Robolectric.buildActivity(Privacy_one_Activity::class.java).setup().get()
        // Pressing the page's own back view must finish the activity.
        activity.findViewById<View>(R.id.py_one_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theTitleBarKeepsToItsOwnHeightAndLeavesTheScreenToThePage() {
        val activity = Robolectric.buildActivity(Privacy_one_Activity::class.java).setup().get()
        val screen = activity.window.decorView
        // Measures and lays out the whole window at exactly 1080 by 1920, so the view heights read
        // below are real numbers.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 1080, 1920)
        val bar = activity.findViewById<View>(R.id.titleView)
        val backButton = activity.findViewById<View>(R.id.iv_close)
        // The bar must be exactly as tall as its close button plus its bottom line, so it wraps
        // its content instead of stretching.
        assertEquals(backButton.height + activity.findViewById<View>(R.id.v_bottom_line).height, bar.height)
        // The state container must take more than half of the 1920-pixel screen, which is over 960
        // pixels.
        assertTrue(activity.findViewById<View>(R.id.loading_layout_id).height > 1920 / 2)
    }

    @Test
    fun losingAndRegainingTheNetworkSwitchesTheStateContainerAndReloads() {
        val activity = Robolectric.buildActivity(Privacy_two_Activity::class.java).setup().get()
        val state = activity.findViewById<LoadStateLayout>(R.id.loading_layout_id)
        val web = activity.findViewById<WebView>(R.id.py_two_wb)
        // Child 0 is the page content. Going offline adds an error view as child 1.
        val content = state.getChildAt(0)

        // Going offline must show a toast and make the content INVISIBLE rather than GONE. It must
        // also add a retry text as the second child.
        TestEnv.setNetwork(false)
        assertEquals("网络连接断开,请检查网络状态", ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, content.visibility)
        assertEquals("网络连接断开，点击重试", (state.getChildAt(1) as TextView).text)

        // Loads a blank page so that the suffix check below can only pass if reconnecting loads
        // the agreement page again.
        web.loadUrl("about:blank")
        TestEnv.setNetwork(true)
        assertEquals("网络重新连接成功", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, content.visibility)
        // Reconnecting removes the error child and leaves only the content.
        assertEquals(1, state.childCount)
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("agreement-privacy.html"))

        // the user agreement's page is shown again once the network is back
        val agreement = Robolectric.buildActivity(Privacy_one_Activity::class.java).setup().get()
        TestEnv.setNetwork(false)
        TestEnv.setNetwork(true)
        assertEquals(View.VISIBLE, agreement.findViewById<View>(R.id.py_one_wb).visibility)
    }

    @Test
    fun presenterDeliversTheServerErrorToItsViewAndNothingAfterDetach() {
        // Started here because the presenter's requests go to the stub server.
        TestEnv.startServer()
        val failures = mutableListOf<Pair<String, Int>>()
        val view = object : PersonalcenterContract.View {
            override fun putPersonalcenter(data: PersonalcenterBean) {}
            override fun putPersonalcenterError(error: String, errorCode: Int) { failures.add(error to errorCode) }
            override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {}
        }
        val presenter = PersonalcenterPresenter()
        presenter.attachView(view)
        // "unknown" is not a token the server issued, so it answers with TOKEN_EXPIRED.
        presenter.getPersonalcenter("unknown")
        TestEnv.await { failures.isNotEmpty() }
        assertEquals("登录已过期，请重新登录" to SchoolServer.TOKEN_EXPIRED, failures[0])

        // A second request is detached straight away. The 500 ms sleep and the await that follows
        // give any late reply time to arrive, and the list must still hold only the first failure.
        presenter.getPersonalcenter("unknown")
        presenter.detachView()
        Thread.sleep(500)
        TestEnv.await { true }
        assertEquals(1, failures.size)
    }

    @Test
    fun aboutShowsTheAppIdeAndAndroidVersions() {
        // A local delegated property writes the "h5_version" preference before the about page is
        // built.
        var h5Version: String by PreferenceHelper("h5_version", "")
        h5Version = "1.0.1"
        val activity = Robolectric.buildActivity(Aboutus_Activity::class.java).setup().get()
        // The expected text joins the app version and the stored IDE version: "1.0.0" and "1.0.1"
        // give "1.0.0(IDE1.0.1)".
        assertEquals("1.0.0(IDE1.0.1)", activity.findViewById<TextView>(R.id.aboutus_tv2).text.toString())
        assertEquals(Build.VERSION.RELEASE, activity.findViewById<TextView>(R.id.aboutus_tv5).text.toString())
        activity.findViewById<View>(R.id.aboutus_privacy_policy).performClick()
        // The privacy-policy entry must start Privacy_two_Activity.
        assertEquals(Privacy_two_Activity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
