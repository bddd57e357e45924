/*
 * Starts SchoolServer on the port from the "port" system property (8090 if unset), prepares
 * TestEnv and storage permissions, then launches LaunchActivity and follows at most 12 screens.
 * For each screen it waits up to 8 seconds for a started activity, advancing the main looper in 50
 * ms steps, and prints the visible text of the screen and of any showing dialog. If nothing
 * started, act clicks the consent button, the login button or a unit's class button and waits
 * again. The server is stopped once no further screen follows.
 */
package com.prinevia.stubserver

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.content.Intent
import android.os.Looper
import com.prinevia.popularscience.HomeActivity
import com.prinevia.popularscience.LaunchActivity
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.main.MainActivity
import com.prinevia.popularscience.testing.TestEnv
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration

/**
 * The start command (see the README): the replacement server on port 8090, and the app run the way
 * Android would under Robolectric: CustomApplication from the manifest, LaunchActivity launched,
 * each activity it starts followed, each screen printed. The host's part, no more.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        val server = SchoolServer(File("stubs/server")).start(Integer.getInteger("port", 8090))
        TestEnv.device()
        TestEnv.setNetwork(true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var activity: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        TestEnv.routes()
        repeat(12) {
            var next = nextScreen(activity)
            if (activity is HomeActivity) TestEnv.unitList(activity)  // laid out, once its units are in, as on a screen
            print(activity)
            if (next == null && act(activity)) next = nextScreen(activity)
            if (next == null) {
                println("(no further screen)")
                server.stop()
                return
            }
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
        }
    }

    private fun nextScreen(activity: Activity): Intent? {
        val end = System.currentTimeMillis() + 8_000
        var next = shadowOf(activity).nextStartedActivity
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))  // the clock runs as on a device
            Thread.sleep(50)
            next = shadowOf(activity).nextStartedActivity
        }
        return next
    }

    /**
     * What a user does: agrees to the first launch's consent window; and what was asked for with -Dlogin=<account>
     * (password -Dpassword, abc123) and -Dunit=<position>: logs in, starts a class.
     */
    private fun act(activity: Activity): Boolean {
        val login = System.getProperty("login")
        val unit = Integer.getInteger("unit")
        val consent = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_confirm)
        if (activity is LaunchActivity && consent != null) {
            println("   (agrees)")
            consent.performClick()
        } else if (activity is MainActivity && login != null) {
            ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.pw_yes)?.performClick()
            activity.findViewById<EditText>(R.id.main_account_number).setText(login)
            activity.findViewById<EditText>(R.id.main_password).setText(System.getProperty("password", "abc123"))
            println("   (logs in as $login)")
            activity.findViewById<View>(R.id.main_login).performClick()
        } else if (activity is HomeActivity && unit != null) {
            println("   (start class on unit $unit)")
            TestEnv.unitList(activity).findViewHolderForAdapterPosition(unit)!!.itemView.findViewById<View>(R.id.mytask_gotoclass).performClick()
        } else return false
        return true
    }

    private fun print(activity: Activity) {
        println("== screen: ${activity.javaClass.name}")
        println(texts(activity.window.decorView).joinToString(" | ", "   "))
        ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.let {
            println("   dialog: " + texts(it.window!!.decorView).joinToString(" | "))
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]")
        view is TextView -> listOfNotNull(view.text.toString().takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
