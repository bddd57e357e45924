/*
 * Loads a list of knowledge articles through a mocked request and publishes it as LiveData, along
 * with UI states for loading and errors. getList registers canned JSON with the mock interceptor,
 * then hands GetListBlock to launchUi. That block builds a flow from GetListRequest, which asks
 * the lazily built repository for the data. GetListStart shows loading, GetListCompletion hides
 * it, GetListError turns any exception into toast and error states and clears the list, and
 * GetListCollector writes the response data into listData. Every helper reaches the view model
 * through the block, so all of them write into the same defUI and listData.
 */
package com.garvabex.parents.pattern.mvvm.test.vm

import androidx.lifecycle.MutableLiveData
import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.MockNetworkInterceptor
import com.garvabex.parents.net.bean.response.KnowledgeBean
import com.garvabex.parents.net.exception.ApiException
import com.garvabex.parents.net.exception.ExceptionCheckUtil
import com.garvabex.parents.pattern.mvvm.BaseViewModel
import com.garvabex.parents.pattern.mvvm.UIState
import com.garvabex.parents.pattern.mvvm.test.net.TestNetwork
import com.garvabex.parents.pattern.mvvm.test.repository.TestRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class TestViewModel : BaseViewModel() {

    /**
     * Canned JSON response served for the mock path: a paged result whose list holds seven article
     * entries, each with null content and utime.
     */
    private val data="{\"errCode\":-1,\"errMsg\":\"success\",\"msg\":null,\"data\":{\"pageNum\":0,\"current\":1,\"pageSize\":1024,\"total\":7,\"list\":[{\"pointStatus\":0,\"id\":20,\"articleAuthor\":\"示例作者\",\"articleTitle\":\"武亦姝进清华、广西状元730分：高分高能的“学霸”身上，都有哪些特质？\",\"articleCover\":\"//cdn.example/parentApp/homePageInfo/1606215305247.png\",\"realPoint\":3,\"realBrowse\":28,\"userLayered\":\"默认\",\"isFirst\":1,\"articleType\":\"PARENTCHILD\",\"content\":null,\"utime\":null},{\"pointStatus\":0,\"id\":19,\"articleAuthor\":\"示例机构\",\"articleTitle\":\"央视点赞少儿编程！论少儿编程对学习的重要性\",\"articleCover\":\"//cdn.example/parentApp/homePageInfo/1606208548744.png\",\"realPoint\":1000,\"realBrowse\":1043,\"userLayered\":\"默认\",\"isFirst\":1,\"articleType\":\"PARENTCHILD\",\"content\":null,\"utime\":null},{\"pointStatus\":0,\"id\":18,\"articleAuthor\":\"示例用户\",\"articleTitle\":\"小小年纪如何养成独立自律？创造小子的编程之旅\",\"articleCover\":\"//cdn.example/parentApp/homePageInfo/1606129208409.jpg\",\"realPoint\":19,\"realBrowse\":62,\"userLayered\":\"默认\",\"isFirst\":0,\"articleType\":\"PARENTCHILD\",\"content\":null,\"utime\":null},{\"pointStatus\":0,\"id\":14,\"articleAuthor\":\"一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十\",\"articleTitle\":\"一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十\",\"articleCover\":\"//cdn.example/parentApp/homePageInfo/1605941792889.png\",\"realPoint\":123313,\"realBrowse\":124161,\"userLayered\":\"默认\",\"isFirst\":0,\"articleType\":\"PARENTCHILD\",\"content\":null,\"utime\":null},{\"pointStatus\":0,\"id\":16,\"articleAuthor\":\"中国青年网\",\"articleTitle\":\"直播带货乱象调查：究竟谁在浑水摸鱼？\",\"articleCover\":\"//cdn.example/parentApp/homePageInfo/1605941819700.png\",\"realPoint\":125324,\"realBrowse\":101076,\"userLayered\":\"默认\",\"isFirst\":0,\"articleType\":\"PARENTCHILD\",\"content\":null,\"utime\":null},{\"pointStatus\":0,\"id\":17,\"articleAuthor\":\"中国青年网\",\"articleTitle\":\"全国人口普查登记 “大国点名”，你喊“到”了吗？\",\"articleCover\":\"//cdn.example/parentApp/homePageInfo/1605941854782.png\",\"realPoint\":20,\"realBrowse\":86,\"userLayered\":\"默认\",\"isFirst\":0,\"articleType\":\"PARENTCHILD\",\"content\":null,\"utime\":null},{\"pointStatus\":0,\"id\":3,\"articleAuthor\":\"阿升级换代嘎开始计划的嘎几乎是给发精华素的功夫就啊说的废话\",\"articleTitle\":\"卢卡斯金德拉克就收到啦快就收到啦快睡觉的\",\"articleCover\":\"//cdn.example/parentApp/homePageInfo/1605944433415.png\",\"realPoint\":0,\"realBrowse\":6,\"userLayered\":\"string\",\"isFirst\":0,\"articleType\":\"PARENTCHILD\",\"content\":null,\"utime\":null}]}}"

    /**
     * Built on first access through TestRepositoryInitializer, so neither the repository nor its
     * network object is created until a request first needs it.
     */
    internal val testRepository: TestRepository by lazy(TestRepositoryInitializer)
    /**
     * Set to the response data on success and to null on failure; every getList call returns this
     * same instance.
     */
    internal val listData: MutableLiveData<KnowledgeBean> = MutableLiveData()

    /**
     * Returns listData at once, before the request finishes, so callers must observe it to get the
     * result. The mock is registered before launching so that the request for that path is
     * answered from data.
     */
    fun getList(): MutableLiveData<KnowledgeBean> {
        //请求该地址时由拦截器返回本地的mock数据data
        MockNetworkInterceptor.mock("/localhost_mock/testMockdata", data, 200, 2000L)
        launchUi(GetListBlock(this))
        return listData
    }
}

internal object TestRepositoryInitializer:()-> TestRepository{
    override fun invoke(): TestRepository {
        return TestRepository.getInstance(TestNetwork.getInstance())
    }
}

internal class GetListBlock(val model: TestViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The order matters. flowOn(Main) moves the request and onStart onto the main thread, so
        // the loading state is set there. onCompletion sits before catch, so loading is dismissed
        // before the error is handled, and catch only sees exceptions from the operators above it.
        model.launchFlow(GetListRequest(this))
                .onStart(GetListStart(this))
                .flowOn(Dispatchers.Main)
                .onCompletion(GetListCompletion(this))
                .catch(GetListError(this))
                .collect(GetListCollector(this))
    }

}

internal class GetListRequest(private val outer: GetListBlock) :
    suspend () -> BaseResponse<KnowledgeBean> {
    override suspend fun invoke(): BaseResponse<KnowledgeBean> {
        return outer.model.testRepository.getListData()//通过repository将数据返回数据data
    }
}

//数据发射前调用，在onStart中可以控制加载框的显示与隐藏
internal class GetListStart(private val outer: GetListBlock) :
    suspend (FlowCollector<BaseResponse<KnowledgeBean>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseResponse<KnowledgeBean>>) {
        outer.model.defUI.callUI.value = UIState.ShowLoading()//显示请求网络的加载框
    }
}

internal class GetListCompletion(private val outer: GetListBlock) :
    suspend (FlowCollector<BaseResponse<KnowledgeBean>>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseResponse<KnowledgeBean>>, e: Throwable?) {
        // The exception is not checked, so loading is dismissed whether the flow finished
        // normally, failed or was cancelled.
        outer.model.defUI.callUI.value = UIState.DismissLoading()//隐藏加载框
    }
}

//处理请求过程中发生的错误
internal class GetListError(private val outer: GetListBlock) :
    suspend (FlowCollector<BaseResponse<KnowledgeBean>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseResponse<KnowledgeBean>>, e: Throwable) {
        val viewModel = outer.model
        // exceptionCheck yields a pair: its first element is used as the message text and its
        // second as the error code.
        val error=ExceptionCheckUtil.exceptionCheck(e)
        viewModel.defUI.callUI.value = UIState.Toast(error.first)
        // An ApiException carries its own message, code and response, and these are passed
        // through. Other exceptions fall back to the pair from exceptionCheck.
        when(e){
            is ApiException->viewModel.defUI.callUI.value = UIState.Error(errMsg = e.erMsg,errCode = e.errCode,response = e.response)
            else->viewModel.defUI.callUI.value = UIState.Error(errMsg = error.first,errCode = error.second)
        }
        // Null tells observers of listData that no list arrived.
        viewModel.listData.value = null
    }
}

internal class GetListCollector(private val outer: GetListBlock):FlowCollector<BaseResponse<KnowledgeBean>>{
    override suspend fun emit(value: BaseResponse<KnowledgeBean>) {
        // Only data() of the response is kept; the rest of the response is dropped.
        outer.model.listData.value=value.data()//将接受到的数据交给livedata，活动Activity中的观察者会收到数据并调用响应的方法
    }
}
