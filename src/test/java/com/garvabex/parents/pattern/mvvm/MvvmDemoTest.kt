/*
 * Tests the coroutine request wrappers of the MVVM and presenter bases against the stub server
 * with release settings. TestViewModel's demo request gets a 404 from the server, and that 404
 * must become a single UIState.Error. CoroutinePresenter.launchRequest must route a server error
 * to its error block, and a cancellation to no error block at all. BaseViewModel's two launch
 * helpers must emit the same fixed sequence of UI states. LiveData is observed with
 * observeForever, and waiting is done through TestEnv.await.
 */
package com.garvabex.parents.pattern.mvvm

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.garvabex.parents.base.impl.IBaseView
import com.garvabex.parents.net.exception.ApiException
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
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
        // observeForever needs no lifecycle owner, so every state posted from now on is recorded.
        viewModel.defUI.callUI.observeForever { states.add(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        TestEnv.await { states.any { it is UIState.Error } }
        // single() also requires that exactly one Error state was posted. Its code is the server's
        // 404.
        assertEquals(404, states.filterIsInstance<UIState.Error>().single().errCode)
        // The failed request must leave listData unset.
        assertNull(viewModel.listData.value)
    }

    @Test
    fun coroutinePresentersRequestWrapperPassesAServerErrorToItsErrorBlock() {
        // An empty anonymous subclass is enough to use the base's request helpers.
        val presenter = object : CoroutinePresenter<IBaseView>() {}
        presenter.attachView(object : IBaseView {
            override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {}
        })
        var error: Pair<Int?, String?>? = null
        var finished = false
        // The blocks are passed in order: request, success, error (code, message, and a third
        // value that is ignored), and completion. The wait keys on the completion block.
        presenter.launchRequest({ presenter.apiService.testMock() }, { }, { code, msg, _ -> error = code to msg }, { finished = true })
        TestEnv.await { finished }
        assertEquals(404, error!!.first)
    }

    @Test
    fun aRequestCancelledByDetachingItsViewReachesNoErrorBlock() {
        val presenter = object : CoroutinePresenter<IBaseView>() {}
        presenter.attachView(object : IBaseView {
            override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {}
        })
        val errors = mutableListOf<String?>()
        var finished = 0
        // Both requests suspend for 60 seconds, so they are still running when detachView cancels
        // them. The exception after the delay is never reached.
        presenter.launchRequest<Any>({ delay(60_000); throw IllegalStateException() }, { }, { _, msg, _ -> errors.add(msg) }, { finished++ })
        presenter.launchWithTryCatch({ delay(60_000) }, { errors.add(it) }, { finished++ })
        // Runs the posted launches until both suspend in delay, so the detach below cancels
        // running work.
        shadowOf(Looper.getMainLooper()).idle()
        presenter.detachView()
        // Both completion blocks must run after the cancellation while the errors list stays
        // empty.
        TestEnv.await { finished == 2 }
        assertEquals(listOf<String?>(), errors)
    }

    @Test
    fun aViewModelsFailedRequestShowsItsToastThenItsErrorThenDismissesTheLoading() {
        val viewModel = BaseViewModel()
        val states = mutableListOf<UIState>()
        viewModel.defUI.callUI.observeForever { states.add(it) }
        // Throws an ApiException with code 500 at once. The Nothing return type lets the same
        // block serve both helpers.
        val failing: suspend CoroutineScope.() -> Nothing = { throw ApiException("请求出错了", 500) }
        // Each helper runs in turn with the same observer and must produce the same four states.
        for (launch in listOf({ viewModel.launchItThrowError<Any>(failing, { }, { }, netType = 0) },
                { viewModel.launchItCatchedError(failing, { }, netType = 0) })) {
            // Cleared on each run so that each helper's sequence is compared on its own.
            states.clear()
            launch()
            TestEnv.await { states.any { it is UIState.DismissLoading } }
            // Idling after DismissLoading lets any state posted later land before the comparison,
            // so an extra state would fail it.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("ShowLoading", "Toast", "Error", "DismissLoading"), states.map { it.javaClass.simpleName })
        }
    }
}
