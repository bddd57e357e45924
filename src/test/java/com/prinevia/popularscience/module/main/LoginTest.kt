/*
 * Exercises login, registration and token expiry against the stub server through the login,
 * registration and home screens. open() builds a screen and agrees to the first-run privacy
 * window. type() fills an account and password field pair, and nextScreen() polls until an
 * activity launch is recorded and returns its class name. completeProfile() drives the profile
 * window that accounts without a complete profile are shown. The tests then check toasts, the
 * stored login token and the server's records.
 */
package com.prinevia.popularscience.module.main

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.garvabex.parents.base.user.LoginManager
import com.prinevia.popularscience.HomeActivity
import com.prinevia.popularscience.R
import com.prinevia.popularscience.pages.login.util.getLoginToken
import com.prinevia.popularscience.pages.login.util.setLoginStatus
import com.prinevia.popularscience.pages.login.util.setLoginToken
import com.prinevia.popularscience.testing.TestEnv
import com.prinevia.stubserver.SchoolServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var server: SchoolServer

    @Before
    fun setUp() {
        server = TestEnv.ready()
    }

    @After
    fun tearDown() = TestEnv.stopServer()

    /** The login screen on first run, with the privacy window agreed to. */
    private fun <T : Activity> open(screen: Class<T>): T {
        val activity = Robolectric.buildActivity(screen).setup().get()
        TestEnv.await { true }
        // The latest dialog is taken to be the privacy window; agreeing to it is required before
        // the login button sends anything, as the refusals test shows.
        val privacy = ShadowAlertDialog.getLatestAlertDialog()
        privacy.findViewById<View>(R.id.pw_yes).performClick()
        return activity
    }

    private fun type(activity: Activity, account: String, password: String, accountId: Int, passwordId: Int) {
        activity.findViewById<EditText>(accountId).setText(account)
        activity.findViewById<EditText>(passwordId).setText(password)
    }

    private fun nextScreen(activity: Activity): String? {
        var next: String? = null
        // nextStartedActivity removes the intent it returns, so the class name is captured inside
        // the polling block rather than read again afterwards.
        TestEnv.await { next = shadowOf(activity).nextStartedActivity?.component?.className; next != null }
        return next
    }

    /** Fills the profile window that an incomplete account is shown, and saves it. */
    private fun completeProfile(name: String) {
        // Waits until the latest dialog is the profile window, which is the one with a
        // save_changes button.
        TestEnv.await { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<View>(R.id.save_changes) != null }
        val window = ShadowAlertDialog.getLatestAlertDialog()
        val nameField = window.findViewById<EditText>(R.id.pi_name)
        // The field is cleared so that only the typed name remains.
        nameField.setText("")
        name.forEach { nameField.append(it.toString()) }  // typed key by key
        window.findViewById<View>(R.id.save_changes).performClick()
        // The first save is made without a grade and must be refused with the empty-grade toast
        // before anything is sent.
        assertEquals("年级不能为空！！！", ShadowToast.getTextOfLatestToast())
        window.findViewById<View>(R.id.pi_cb1).performClick()
        val grades = window.findViewById<ListView>(R.id.pi_listview)
        // Grade row 2 is chosen; the incomplete-profile test expects it to be saved as gradeId 3.
        grades.performItemClick(grades.getChildAt(2), 2, 2)
        // The girl option, expected on the server as sex 2.
        window.findViewById<View>(R.id.pi_llt_girl).performClick()
        window.findViewById<View>(R.id.save_changes).performClick()
    }

    @Test
    fun loginWithACompleteProfileReachesHomeAndSavesTheLogin() {
        val activity = open(MainActivity::class.java)
        type(activity, "20230001", "abc123", R.id.main_account_number, R.id.main_password)
        activity.findViewById<View>(R.id.main_login).performClick()
        assertEquals(HomeActivity::class.java.name, nextScreen(activity))
        val token = activity.getLoginToken()
        // The token saved on the device maps to student 1001 on the server, and the same token and
        // user id are held by LoginManager and UserManager.
        assertEquals(1001, server.tokens[token])
        assertEquals(token, LoginManager.getInstance().getLoginToken())
        assertEquals(1001, com.garvabex.parents.base.user.UserManager.instance.userId)
    }

    @Test
    fun loginWithAnIncompleteProfileCompletesItThroughTheWindow() {
        val activity = open(MainActivity::class.java)
        type(activity, "20230002", "abc123", R.id.main_account_number, R.id.main_password)
        activity.findViewById<View>(R.id.main_login).performClick()
        // The name is typed as "小华 2" and expected back as "小华2", so the space must not reach the
        // server.
        completeProfile("小华 2")
        assertEquals(HomeActivity::class.java.name, nextScreen(activity))
        val student = server.students[1002]!!
        // The window's choices land on student 1002: grade row 2 as gradeId 3, the girl option as
        // sex 2, and the account enabled.
        assertEquals("小华2", student["name"].asString)
        assertEquals(3, student["gradeId"].asInt)
        assertEquals(2, student["sex"].asInt)
        assertEquals(1, student["enable"].asInt)
    }

    @Test
    fun refusalsStayOnTheLoginScreenWithTheirMessage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestEnv.await { true }
        // pw_not_in_use is only looked up and never clicked, so privacy stays unagreed and the
        // next login is refused.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.pw_not_in_use)  // first run asks
        activity.findViewById<View>(R.id.main_login).performClick()
        assertEquals("请您勾选用户隐私协议", ShadowToast.getTextOfLatestToast())

        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.pw_yes).performClick()
        // An empty password is refused before any request, so the toast is checked at once without
        // waiting.
        type(activity, "20230001", "", R.id.main_account_number, R.id.main_password)
        activity.findViewById<View>(R.id.main_login).performClick()
        assertEquals("请输入账号或密码", ShadowToast.getTextOfLatestToast())

        type(activity, "20230001", "wrong", R.id.main_account_number, R.id.main_password)
        activity.findViewById<View>(R.id.main_login).performClick()
        // The wrong password and account 20230003 are refused by the server, so their toasts are
        // awaited; neither may store a token or start a screen.
        TestEnv.await { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }

        type(activity, "20230003", "abc123", R.id.main_account_number, R.id.main_password)
        activity.findViewById<View>(R.id.main_login).performClick()
        TestEnv.await { ShadowToast.getTextOfLatestToast() == "该课程不支持移动端" }
        assertEquals("", activity.getLoginToken())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun registrationFollowsTheServersSwitchAndCreatesAndLogsInANewAccount() {
        // Status 2 hides the remember-password text and status 1 shows it. The second screen is
        // built without open(), since first-run privacy was already agreed to.
        server.registrationStatus = 2
        val closed = open(MainActivity::class.java)
        TestEnv.await { closed.findViewById<View>(R.id.main_remember_password_text).visibility == View.GONE }
        server.registrationStatus = 1
        val open = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestEnv.await { open.findViewById<View>(R.id.main_remember_password_text).visibility == View.VISIBLE }

        val register = Robolectric.buildActivity(RegisteredActivity::class.java).setup().get()
        register.findViewById<View>(R.id.rr).performClick()
        type(register, "20230001", "pw1234", R.id.registered_account_number, R.id.registered_password)
        register.findViewById<View>(R.id.registered_login).performClick()
        // An existing account cannot be registered again.
        TestEnv.await { ShadowToast.getTextOfLatestToast() == "该账号已被注册" }

        type(register, "newpupil", "pw1234", R.id.registered_account_number, R.id.registered_password)
        register.findViewById<View>(R.id.registered_login).performClick()
        completeProfile("小新")
        assertEquals(HomeActivity::class.java.name, nextScreen(register))
        val student = server.student("newpupil")!!
        // The new account's login token maps to its own id on the server.
        assertEquals(student["id"].asInt, server.tokens[register.getLoginToken()])
        assertEquals(1, student["enable"].asInt)
    }

    @Test
    fun aTokenExpiredAnswerReturnsToLogin() {
        // A created home screen serves only as a context for storing the expired token and the
        // "end" status. A fully set up home screen must then return to login with the expiry toast
        // and finish itself.
        val home = Robolectric.buildActivity(HomeActivity::class.java).create().get()
        home.setLoginToken("expired")
        home.setLoginStatus("end")
        Robolectric.buildActivity(HomeActivity::class.java).setup().get().let { activity ->
            assertEquals(MainActivity::class.java.name, nextScreen(activity))
            assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast())
            assertTrue(activity.isFinishing)
        }
    }
}
