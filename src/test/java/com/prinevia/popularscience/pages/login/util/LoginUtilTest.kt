/*
 * Checks, on a fresh Robolectric activity, that login details saved through the util functions
 * read back unchanged and that the token decides isUserLogin. Before anything is saved, the user
 * is logged out and the status is "start". Once a token is set, the user is logged in, asked
 * through the activity or its application. Clearing the token logs the user out again, even though
 * the name and password stay saved.
 */
package com.prinevia.popularscience.pages.login.util

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginUtilTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun savedLoginIsReadBackAndTheTokenDecidesTheLoginState() {
        assertFalse(isUserLogin(activity))
        assertEquals("start", getLoginStatus(activity))

        saveLoginUserNameAndPassword(activity, "20230001", "小明", "secret1")
        setLoginToken(activity, "tok-1")

        assertEquals("20230001", getLoginNumber(activity))
        assertEquals("小明", getLoginUserName(activity))
        assertEquals("secret1", getLoginPassword(activity))
        assertTrue(isUserLogin(activity))
        assertTrue(isUserLogin(activity.application))

        setLoginToken(activity, "")
        assertFalse(isUserLogin(activity.application))
    }
}
