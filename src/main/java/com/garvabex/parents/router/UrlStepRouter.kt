/*
 * Adapts a path-plus-map request to what each router's push reads, choosing the branch by the
 * router's runtime type. Web and video routers get a rebuilt map, an IllegalRouter gets nothing,
 * and any other router gets the caller's map unchanged when it is non-empty.
 */
package com.garvabex.parents.router

import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.net.EventParamEnum
import com.garvabex.parents.net.bean.param.WebCommonParam

class UrlStepRouter {
    companion object {
        const val WEB_COMMON_KEY = "web_common_key"
        const val WEB_STATISTIC_KEY = "statistic_params_key"
        const val VIDEO_TITLE_KEY = "video_title_key"
        fun pageStep(
            routable: RouterAble,
            path: String,
            params: HashMap<String, Any>,
            isShareFlag: Boolean = false
        ) {
            val pushParam = HashMap<String, Any>()
            when(routable){
                is IllegalRouter ->{
                    return
                }
                is WebRouter ->{
                    if (params.containsKey(WEB_COMMON_KEY)) {
                        pushParam["commonParams"] = params[WEB_COMMON_KEY]!!
                    } else {
                        // With no prepared object, one is built from the path and share flag, e.g.
                        // path p with isShareFlag true gives WebCommonParam(p, true).
                        pushParam["commonParams"] = WebCommonParam(path, isShareFlag)
                    }
                    if (params.containsKey(WEB_STATISTIC_KEY)) {
                        pushParam["statisticParams"] = params[WEB_STATISTIC_KEY]!!
                    }
                }
                is VideoRouter ->{
                    pushParam["videoPath"] = path
                    val string = params[VIDEO_TITLE_KEY]
                    // A title that is absent or is not a String gets the fixed default.
                    if (string is String) {
                        pushParam["videoTitle"] = string
                    } else {
                        pushParam["videoTitle"] = "视频详情"
                    }
                }
                is OnLineServiceRouter ->{
                    // Records the event, then falls through to push an empty map; the path is not
                    // passed on.
                    AppParamsImpl.get().a.statistics(EventParamEnum.FAMILY_CLICK_COURSE_CONSULTANT.eventName, null)
                }
                else ->{if (params.size>0) {
                    routable.push(params)
                    return
                }}
            }
            routable.push(pushParam)
        }
    }



}
