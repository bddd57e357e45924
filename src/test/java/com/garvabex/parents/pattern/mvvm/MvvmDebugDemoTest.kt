/*
 * Runs the MVVM demo screen after switching AppParamsImpl to debug params. It expects the view
 * model to fill listData with a mocked list of seven articles. Only isDebug changes; all other
 * params are forwarded from the release set.
 */
package com.garvabex.parents.pattern.mvvm

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.IAppParams
import com.garvabex.parents.pattern.mvvm.test.ui.TestActivity
import com.garvabex.parents.pattern.mvvm.test.vm.TestViewModel
import com.prinevia.popularscience.testing.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** A sandbox of its own, so that the app's Retrofit clients are built afresh, here with debug params. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MvvmDebugDemoTest {

    @Test
    fun withDebugParamsTheDemoScreenShowsTheMockedList() {
        TestEnv.device()
        val params = AppParamsImpl.get()
        // The release params are kept, and `by release` forwards every IAppParams call except the
        // overridden isDebug. params.a is passed back unchanged.
        val release = params.p
        params.initAppParams(object : IAppParams by release {
            override fun isDebug() = true
        }, params.a)
        // The params are switched before the activity and its view model exist.
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[TestViewModel::class.java]
        // Advances the main looper's clock by 2 seconds so that delayed posts run. The test then
        // waits until listData is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        TestEnv.await { viewModel.listData.value != null }
        assertEquals(7, viewModel.listData.value!!.list!!.size)
        // Checks the title at index 1 as well as the count, so the list is the mocked one and not
        // merely seven items.
        assertEquals("央视点赞少儿编程！论少儿编程对学习的重要性", viewModel.listData.value!!.list!![1].articleTitle)
    }
}
