package com.garvabex.parents.pattern.mvvm

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.pattern.CoroutinePresenter
import com.garvabex.parents.pattern.mvvm.test.ui.TestActivity
import com.garvabex.parents.pattern.mvvm.test.vm.TestViewModel
import com.prinevia.popularscience.testing.TestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MvvmDemoTest {

    @Before
    fun setUp() {
        TestEnv.ready()
    }

    @After
    fun tearDown() = TestEnv.stopServer()

    @Test
    fun asConfiguredTheDemoRequestReachesTheServerAndItsErrorBecomesTheErrorState() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[TestViewModel::class.java]
        val states = mutableListOf<UIState>()
        viewModel.defUI.callUI.observeForever { states.add(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        TestEnv.await { states.any { it is UIState.Error } }
        assertEquals(404, states.filterIsInstance<UIState.Error>().single().errCode)
        assertNull(viewModel.listData.value)
    }

    @Test
    fun coroutinePresentersRequestWrapperPassesAServerErrorToItsErrorBlock() {
        val presenter = object : CoroutinePresenter<IBaseView>() {}
        presenter.attachView(object : IBaseView {
            override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {}
        })
        var error: Pair<Int?, String?>? = null
        var finished = false
        presenter.launchRequest({ presenter.apiService.testMock() }, { }, { code, msg, _ -> error = code to msg }, { finished = true })
        TestEnv.await { finished }
        assertEquals(404, error!!.first)
    }
}
