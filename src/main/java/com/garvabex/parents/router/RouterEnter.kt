/*
 * Maps a URL string to the RouterAble that opens it, so callers call build(url) and then push on
 * the result. build sorts URLs into system URLs (AMS/ prefix), external URLs (containing ://) and
 * inner paths. Inner paths are matched exactly and are replaced by a login router when the user is
 * logged out. Anything unmatched becomes an IllegalRouter that carries the URL and a message.
 */
package com.garvabex.parents.router

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.garvabex.parents.base.LogUtils
import com.garvabex.parents.base.constant.RouterConstant
import com.garvabex.parents.base.user.LoginManager
import java.net.URI

class RouterEnter() {

    /**
     * Stays null when the object is built with no Activity or a null one; routers that take it
     * then receive null.
     */
    private var activity: AppCompatActivity? = null

    /**
     * A non-null Activity that is not an AppCompatActivity throws ClassCastException here.
     */
    constructor(from: Activity?) : this() {
        if (from != null) {
            activity = from as AppCompatActivity
        }
    }

    fun build(url: String, options: () -> Unit = {}): RouterAble {
        return if (url.isEmpty()) {
            IllegalRouter("跳转页面为空", url)
        } else if (url.startsWith("AMS/")) {
            systemPath(url)
        } else {
            if (url.contains("://")) {
                outPath(url, options)
            } else {
                innerPath(url)
            }
        }
    }

    /**
     * Only the exact string AMS/system/phone is known; every other AMS/ URL gets an IllegalRouter.
     */
    private fun systemPath(url: String): RouterAble {
        val router: RouterAble = when (url) {
            "AMS/system/phone" -> {
                SystemPhoneRouter(activity)
            }

            else -> {
                IllegalRouter("无法找到需要跳转的页面—系统路由出错", url)
            }
        }
        return router
    }

    private fun outPath(url: String, options: () -> Unit = {}): RouterAble {
        return when {
            url.startsWith("video") -> VideoRouter()
            url.startsWith("online-service") -> OnLineServiceRouter(activity)
            url.startsWith("http") -> {
                WebRouter()
            }
            url.startsWith("htp") -> {
                // URI throws URISyntaxException for a malformed URL, and nothing here catches it.
                val uu = URI(url)
                var q = uu.query
                var tmpUu = url
                // The query is dropped rather than passed on, so its parameters never reach the
                // inner router.
                if (!q.isNullOrEmpty()) {
                    tmpUu = tmpUu.split("?")[0]
                }
                tmpUu = tmpUu.replaceFirst("${uu.scheme}:/", "")
                innerPath(tmpUu)
            }
            else -> {
                IllegalRouter("无法找到需要跳转的页面—外部路由出错", url)
            }
        }
    }

    private fun innerPath(url: String): RouterAble {
        // Every inner URL is logged before matching.
        LogUtils.e("url~~  " + url)
        // While the user is logged out, a URL found in checkLoginWhiteList gets LoginRouter
        // instead of the requested page.
        if (RouterConstant.checkLoginWhiteList.contains(url)
            && !LoginManager.instance.isLogin()
        ) {
            return LoginRouter(activity)
        }
        // Matching uses exact string equality, so a trailing slash or a query string falls through
        // to IllegalRouter.
        val router: RouterAble = when (url) {

            "/app/main" -> {
                // MainPageRouter and CommonRouter receive the matched url, which lets one class
                // serve several paths here; the other routers take no arguments.
                MainPageRouter(url)
            }

            "/course/all_list" -> {
                CourseAllList()
            }

            "/course/course_report" -> {
                ReportListRouter()
            }

            "/unit/profile" -> {
                CourseDetailsRouter()
            }


            "/course/missed_sessions" -> {
                CourseMissLessions()
            }


            "/user/settings" -> {
                CommonRouter(url)
            }

            "/user/message-center" -> {
                CommonRouter(url)
            }

            "/app/about" -> {
                CommonRouter(url)
            }

            "/course/video_list" -> {
                VideoListRouter()
            }

            "/course/video_info" -> {
                // outPath also returns VideoRouter for URLs that start with video.
                VideoRouter()
            }

            "/main/course" -> {
                MainPageRouter(url)
            }



            "/child/profile/mod_name" -> {
                // Like OrderAddressRouter and ModChildNickNameRouter, this router acts only
                // through push with a request code and non-null params.
                ModChildNameRouter()
            }


            "/app/login" -> {
                LoginActivityRouter()
            }


            "/main/profile" -> {
                MainPageRouter(url)
            }
            "/app/login_dialog" ->{
                LoginRouter(activity)
            }

            "/course/uncomplete_course" -> {
                CommonRouter(url)
            }

            "/web/details" -> {
                WebRouter()
            }

            "/user/scholarship" -> {
                CommonRouter(url)
            }

            "/main/order_detail" -> {
                OrderDetailsRouter()
            }

            "/course/all_course" -> {
                AllCourseRouter()
            }

            "/order/course_info" -> {
                CourseInfoRouter()
            }

            "/order/address" -> {
                OrderAddressRouter()
            }

            "/order/confirm" -> {
                OrderConfirmRouter()
            }

            "/order/sign_up_success" -> {
                OrderPaySuccessRouter()
            }
            "/child/profile/mod_nickname" -> {
                //修改孩子昵称
                ModChildNickNameRouter()
            }
            "/online/hint" -> {
                //助教parent页面
                AssitHintRouter()
            }
            "/course/units" ->{
                CourseUnitRouter()
            }
            "/course/chapter_all_list" -> {//课程章节列表页面
                CourseChapterAllList()
            }
            "/main/home" -> {
                MainPageRouter(url)
            }
            "/subject/courses" -> {
                CourseLevelRouter()
            }
            "/teacher/profile" -> {//老师详情页
                TeacherInfoRouter()
            }
            "/teacher/info" -> {
                // /teacher/profile and /teacher/info map to different routers;
                // NewTeacherInfoRouter needs an Int classId in params.
                NewTeacherInfoRouter()
            }
            "/course/course_company" -> {
                //课程套餐购买页面
                CourseCompanyRouter()
            }
            "/course/add_official_wxchat" -> {
                AddOfficialWechat()
            }
            "/course/video_parent_classroom" -> {
                ParentClassRoomRouter()
            }
            "/article/list" -> {
                //文章列表页面
                CommonRouter(url)
            }
            "/course/calendar" -> {
                //日历列表
                CalendarRouter()
            }
            "/course/prompt" -> {
                PromptRouter()
            }
            "/video/screen" -> {
                //视频截屏页面
                ScreenVideoRouter()
            }

            "/app/login_push" -> {
                //登录后的推送引导页面
                LoginPushActivityRouter(activity)
            }

            "/web/test" -> {
                WebTestRouter()
            }
            "/account/regist_info" -> {
                AccountRegistInfo()
            }
            "/child/profile"->{
                CommonRouter(url)
            }

            "/user/recommendation" -> {
                CommonRouter(url)
            }

            "/order/list"->{
                CommonRouter(url)
            }

            "/course/mod_login_psd"->{
                CommonRouter(url)
            }
            "/course/mod_login_account"->{
                CommonRouter(url)

            }
            "/main/set_child_account" -> {
                CommonRouter(url)
            }
            "/app/launch" -> {
                CommonRouter(url)
            }
            "/main/bind_we_account" -> {
                CommonRouter(url)
            }
            else -> {
                // Both the message and the unmatched url go to IllegalRouter.
                IllegalRouter("无法找到需要跳转的页面—内部路由出错", url)
            }
        }

        return router
    }
}
