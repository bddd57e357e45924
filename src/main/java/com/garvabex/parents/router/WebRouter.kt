/*
 * Opens the /web/details WebView route, passing up to three Serializable parameter objects as
 * extras.
 */
package com.garvabex.parents.router

import com.alibaba.android.arouter.launcher.ARouter
import com.garvabex.parents.net.bean.param.WebCommonParam
import com.garvabex.parents.net.bean.param.WebShareParams
import com.garvabex.parents.net.bean.param.WebStatisticParams

/**
 * WebView processor
 */
class WebRouter : CommonRouterAble() {

    /**
     * Each key is optional, and absent ones are left off the postcard; a present value of the
     * wrong class fails its cast. UrlStepRouter.pageStep always supplies commonParams for this
     * router.
     */
    override fun push(params: HashMap<String, Any>) {
        var postCard = ARouter.getInstance().build("/web/details")
        if (params.containsKey("commonParams")) {
            postCard =
                postCard.withSerializable("commonParams", params["commonParams"] as WebCommonParam)
        }
        if (params.containsKey("shareParams")) {
            postCard = postCard.withSerializable("shareParams", params["shareParams"] as WebShareParams)
        }
        if (params.containsKey("statisticParams")) {
            postCard = postCard.withSerializable("statisticParams", params["statisticParams"] as WebStatisticParams)
        }
        postCard.navigation()
    }

}
