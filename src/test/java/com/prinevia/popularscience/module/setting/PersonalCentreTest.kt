/*
 * Checks the personal centre and its pages against the stub server, with student 20230001 (id
 * 1001) logged in before each test. open() builds any screen with optional extras, nextScreen()
 * waits for a launch and returns its class name, type() fills a field, and awaitToast() waits for
 * a given toast. The tests cover the profile shown on the home screen's third tab, editing
 * personal information, changing the password, sending feedback and cancelling the account, each
 * checked both on screen and in the server's stored records.
 */
package com.prinevia.popularscience.module.setting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.prinevia.popularscience.HomeActivity
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.main.MainActivity
import com.prinevia.popularscience.pages.login.util.getLoginToken
import com.prinevia.popularscience.pages.usercenter.ui.ChangePasswordActivity
import com.prinevia.popularscience.testing.TestEnv
import com.prinevia.stubserver.SchoolServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class PersonalCentreTest {
    private lateinit var server: SchoolServer

    @Before
    fun setUp() {
        server = TestEnv.ready()
        TestEnv.loginAs("20230001")
    }

    @After
    fun tearDown() = TestEnv.stopServer()

    /**
     * The extras block is applied to the intent, so each test passes exactly what the screen
     * reads.
     */
    private fun <T : Activity> open(screen: Class<T>, extras: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(screen, Intent(RuntimeEnvironment.getApplication(), screen).apply(extras)).setup().get()

    private fun nextScreen(activity: Activity): String {
        var next: String? = null
        TestEnv.await { next = shadowOf(activity).nextStartedActivity?.component?.className; next != null }
        // The !! cannot fail once the wait has returned, because the wait stops only on a non-null
        // name.
        return next!!
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun awaitToast(text: String) = TestEnv.await { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun theCentreShowsTheStudentOpensItsPagesAndLogsOut() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Tab 2 is the personal centre, and the student's name appears only after the profile has
        // loaded from the server.
        home.findViewById<TabLayout>(R.id.home_tablayout).getTabAt(2)!!.select()
        TestEnv.await { home.findViewById<TextView>(R.id.plt_name).text.toString() == "小明" }
        assertEquals("当前登录账号:20230001", home.findViewById<TextView>(R.id.plt_id).text.toString())
        // With the profile loaded, the plt_llt_two row opens ChangePasswordActivity.
        home.findViewById<View>(R.id.plt_llt_two).performClick()
        assertEquals(ChangePasswordActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        home.findViewById<View>(R.id.plt_out).performClick()
        // Confirming the logout window goes to login and clears the stored token to an empty
        // string.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.out_confirm).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals("", home.getLoginToken())
    }

    @Test
    fun withoutTheProfileTheCentresRowsOpenNothing() {
        // The server is stopped first, so the profile fetch fails; the looper is then idled so the
        // failure is handled before the rows are clicked.
        TestEnv.stopServer()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TabLayout>(R.id.home_tablayout).getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // None of the three rows may start a screen while no profile is held.
        for (row in listOf(R.id.plt_llt_one, R.id.plt_llt_two, R.id.plt_llt_four)) home.findViewById<View>(row).performClick()
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun personalInformationKeepsEachSavedFieldAndARenameRefreshesTheCertificateTab() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Selecting tab 1 fetches and shows a dialog with receive_ok; the instance is kept so a
        // later fetch can be told apart.
        home.findViewById<TabLayout>(R.id.home_tablayout).getTabAt(1)!!.select()
        TestEnv.await { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<View>(R.id.receive_ok) != null }
        val firstFetch = ShadowAlertDialog.getLatestAlertDialog()

        // The information screen starts from extras: sex 1, grade 3, id 1001.
        val info = open(Personal_informationActivity::class.java) {
            putExtra("name", "小明"); putExtra("sex", 1); putExtra("gradeid", 3); putExtra("id", 1001)
        }
        // Picks an item from the dialog a row opens, then waits for any new toast, which marks the
        // server's answer; counting toasts works even when the text repeats.
        fun choose(row: Int, item: Int) {
            val toasts = ShadowToast.shownToastCount()
            info.findViewById<View>(row).performClick()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
            TestEnv.await { ShadowToast.shownToastCount() > toasts }  // the server's answer is in
        }
        // Item 1 shows "女" and is stored as sex 2; item 4 for the grade is stored as gradeId 5, so
        // both saved values are the item index plus one.
        choose(R.id.plin_sex, 1)
        assertEquals("女", info.findViewById<TextView>(R.id.plin_msex).text.toString())
        choose(R.id.plin_class, 4)

        info.findViewById<View>(R.id.plin_name).performClick()
        // The nickname screen is built from the intent that the information screen started.
        val nickname = Robolectric.buildActivity(NicknameActivity::class.java, shadowOf(info).nextStartedActivity).setup().get()
        nickname.type(R.id.nickname_edit, "明明")
        nickname.findViewById<View>(R.id.nickname_save).performClick()
        TestEnv.await { nickname.isFinishing }
        val student = server.students[1001]!!
        // All three saves must be on the server together: the name, sex 2 and gradeId 5.
        assertEquals(listOf("明明", 2, 5), listOf(student["name"].asString, student["sex"].asInt, student["gradeId"].asInt))
        TestEnv.await { info.findViewById<TextView>(R.id.plin_names).text.toString() == "明明" }

        // Leaving the tab and coming back must fetch again and show a new dialog instance, not the
        // first one.
        home.findViewById<TabLayout>(R.id.home_tablayout).getTabAt(0)!!.select()
        home.findViewById<TabLayout>(R.id.home_tablayout).getTabAt(1)!!.select()
        TestEnv.await { ShadowAlertDialog.getLatestAlertDialog().let { it != firstFetch && it.findViewById<View>(R.id.receive_ok) != null } }
    }

    @Test
    fun changePasswordChecksTheOldAndTheRulesThenAsksToLogInAgain() {
        val page = open(ChangePasswordActivity::class.java) { putExtra("id", 1001) }
        page.type(R.id.cp_passwordold, "nope")
        // A wrong old password is refused before the new password is checked.
        page.findViewById<View>(R.id.cp_ok).performClick()
        assertEquals("原始密码错误输入错误", ShadowToast.getTextOfLatestToast())
        page.type(R.id.cp_passwordold, "abc123")
        // Each candidate fails one rule in order: "Ab1!" is under 8 characters, "abcdefgh" has no
        // digit, "abcdefg1" has no capital letter, "Abcdefg1" has no special character.
        for ((password, refusal) in listOf("Ab1!" to "新密码至少8位", "abcdefgh" to "新密码必须包含数字",
                "abcdefg1" to "新密码必须包含大写字母", "Abcdefg1" to "新密码必须包含特殊字符")) {
            page.type(R.id.cp_passwordnew, password)
            page.findViewById<View>(R.id.cp_ok).performClick()
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
        }
        // "Abcdefg1!" passes every rule, is stored on the server and sends the student to login.
        page.type(R.id.cp_passwordnew, "Abcdefg1!")
        page.findViewById<View>(R.id.cp_ok).performClick()
        assertEquals(MainActivity::class.java.name, nextScreen(page))
        assertEquals("修改成功，请您重新登陆", ShadowToast.getTextOfLatestToast())
        assertEquals("Abcdefg1!", server.passwords["20230001"])
    }

    @Test
    fun feedbackChecksItsFieldsAndReachesTheServer() {
        val page = open(Feedback_Activity::class.java) { putExtra("id", 1001) }
        page.type(R.id.feedback_desc, "太短")
        // The counter shows the typed length out of 200, here 2 characters, and anything under
        // five characters is refused.
        assertEquals("2/200", page.findViewById<TextView>(R.id.feedback_number).text.toString())
        page.findViewById<View>(R.id.feedback_next).performClick()
        assertEquals("至少输入五个字", ShadowToast.getTextOfLatestToast())
        page.type(R.id.feedback_desc, "视频有时加载很慢")
        // A 7-digit phone number is refused and an 11-digit one is accepted.
        page.type(R.id.feedback_tv4, "1380013")
        page.findViewById<View>(R.id.feedback_next).performClick()
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast())
        page.type(R.id.feedback_tv4, "13800138000")
        page.findViewById<View>(R.id.feedback_next).performClick()
        awaitToast("提交成功")
        assertEquals("视频有时加载很慢", server.feedbacks[0]["idea"].asString)
        assertEquals(1001, server.feedbacks[0]["studentId"].asInt)
    }

    @Test
    fun cancellingTheAccountGoesThroughRisksReasonAndCredentials() {
        // Cancelling runs through three screens: the risks, then the reason, then account and
        // password.
        val risks = open(LogoutActivity::class.java)
        risks.findViewById<View>(R.id.logout_yes).performClick()
        assertEquals(ThereasonActivity::class.java.name, shadowOf(risks).nextStartedActivity.component!!.className)

        val reason = open(ThereasonActivity::class.java)
        reason.type(R.id.thereason_desc, "不再使用")
        reason.findViewById<View>(R.id.thereason_next).performClick()
        // The reason screen will not go on until the risk checkbox is ticked.
        assertEquals("请您勾选我已了解风险同意协议", ShadowToast.getTextOfLatestToast())
        reason.findViewById<android.widget.CheckBox>(R.id.thereason_check).isChecked = true
        reason.findViewById<View>(R.id.thereason_next).performClick()
        val next = shadowOf(reason).nextStartedActivity
        // The typed reason is passed to the credentials screen as the "desc" extra.
        assertEquals("不再使用", next.getStringExtra("desc"))

        val credentials = Robolectric.buildActivity(AccountPasswordActivity::class.java, next).setup().get()
        credentials.type(R.id.ap_id, "20230001")
        credentials.type(R.id.ap_password, "wrong")
        // The password prompt shows as soon as the password field is filled, before submitting.
        assertEquals(View.VISIBLE, credentials.findViewById<View>(R.id.ap_password_prompt).visibility)
        credentials.findViewById<View>(R.id.ap_ok).performClick()
        awaitToast("账号或密码错误")
        assertNull(shadowOf(credentials).nextStartedActivity)

        credentials.type(R.id.ap_password, "abc123")
        credentials.findViewById<View>(R.id.ap_ok).performClick()
        assertEquals(MainActivity::class.java.name, nextScreen(credentials))
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast())
        // After the correct password, the student is gone from the server.
        assertNull(server.student("20230001"))
    }
}
