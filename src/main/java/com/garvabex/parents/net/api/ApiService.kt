/*
 * Declares the Retrofit HTTP contract the app uses to reach its backend services: account login
 * and binding, courses and chapters, orders, messages, configuration and reporting. Retrofit turns
 * each annotated method into one request. A path in an annotation is resolved against the Retrofit
 * instance's base URL, and a full URL replaces it. The converter maps the JSON reply onto the
 * declared type, usually a BaseResponse wrapper. Most methods return an RxJava Observable, a few
 * are suspend functions and one returns a plain Call. Default arguments read the current user id
 * from UserManager and app details from AppParamsImpl whenever a call is made, so no state is kept
 * here.
 */
package com.garvabex.parents.net.api

import android.provider.Settings

import com.google.gson.JsonElement
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.constant.Constants
import com.garvabex.parents.base.user.MineInfoBean
import com.garvabex.parents.base.user.UserInfoBean
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.bean.response.PhoneGetVerifyCode
import com.garvabex.parents.net.BaseResponse
import com.garvabex.parents.net.bean.request.AccountPasswordRequest
import com.garvabex.parents.net.bean.request.AddUserAddressRequest
import com.garvabex.parents.net.bean.request.BindWeiChatRequest
import com.garvabex.parents.net.bean.request.EnterRoomRequest
import com.garvabex.parents.net.bean.request.ExperimentInfoRequest
import com.garvabex.parents.net.bean.request.FeedbackRequest
import com.garvabex.parents.net.bean.request.HomeworksRequest
import com.garvabex.parents.net.bean.request.IMMsgHistoryRequest
import com.garvabex.parents.net.bean.request.ImRequest
import com.garvabex.parents.net.bean.request.InitRequest
import com.garvabex.parents.net.bean.request.LearningProgressRequest
import com.garvabex.parents.net.bean.request.LoginRequest
import com.garvabex.parents.net.bean.request.ModChildAccount
import com.garvabex.parents.net.bean.request.ModLoginPhoneRequest
import com.garvabex.parents.net.bean.request.ModPsdRequest
import com.garvabex.parents.net.bean.request.ModUseInfoRequest
import com.garvabex.parents.net.bean.request.MyTaskRequest
import com.garvabex.parents.net.bean.request.OnlineStatusRequest
import com.garvabex.parents.net.bean.request.PasswordRequest
import com.garvabex.parents.net.bean.request.PhoneAuthRequest
import com.garvabex.parents.net.bean.request.PhoneVerifyCodeAuth
import com.garvabex.parents.net.bean.request.RecommendInfoRequest
import com.garvabex.parents.net.bean.request.RegisteredRequest
import com.garvabex.parents.net.bean.request.SetChildAccount
import com.garvabex.parents.net.bean.request.SetLoginPsdRequest
import com.garvabex.parents.net.bean.request.UnBindWeiChatRequest
import com.garvabex.parents.net.bean.request.UpdataRequest
import com.garvabex.parents.net.bean.request.WeChatAuthRequest
import com.garvabex.parents.net.bean.response.AccountBean
import com.garvabex.parents.net.bean.response.AdvertiseBean
import com.garvabex.parents.net.bean.response.AppConfigInfo
import com.garvabex.parents.net.bean.response.AssitHintInfo
import com.garvabex.parents.net.bean.response.BrowseRequest
import com.garvabex.parents.net.bean.response.BuyInfoResponse
import com.garvabex.parents.net.bean.response.CalendarCourseBean
import com.garvabex.parents.net.bean.response.Chapter
import com.garvabex.parents.net.bean.response.ChapterDetailBean
import com.garvabex.parents.net.bean.response.ChapterInfoBean
import com.garvabex.parents.net.bean.response.ChapterLearnedBean
import com.garvabex.parents.net.bean.response.CheckBeboundBean
import com.garvabex.parents.net.bean.response.CompanyBean
import com.garvabex.parents.net.bean.response.Course
import com.garvabex.parents.net.bean.response.CourseBean
import com.garvabex.parents.net.bean.response.CourseContent
import com.garvabex.parents.net.bean.response.CourseDetails
import com.garvabex.parents.net.bean.response.CourseExpendItemBean
import com.garvabex.parents.net.bean.response.CourseOrderInfo
import com.garvabex.parents.net.bean.response.DeclareBean
import com.garvabex.parents.net.bean.response.DynamicResourceBean
import com.garvabex.parents.net.bean.response.EnterRoomResponse
import com.garvabex.parents.net.bean.response.ExperimentInfoResponse
import com.garvabex.parents.net.bean.response.GetCourseBean
import com.garvabex.parents.net.bean.response.GiftDetailBean
import com.garvabex.parents.net.bean.response.GiftInfo
import com.garvabex.parents.net.bean.response.H5VersionBean
import com.garvabex.parents.net.bean.response.HomeworksResponse
import com.garvabex.parents.net.bean.response.IDEVersionBean
import com.garvabex.parents.net.bean.response.IMMsgHistoryBeanList
import com.garvabex.parents.net.bean.response.ImResponse
import com.garvabex.parents.net.bean.response.InitResponse
import com.garvabex.parents.net.bean.response.InvoiceBean
import com.garvabex.parents.net.bean.response.KnowledgeBean
import com.garvabex.parents.net.bean.response.LearningProgressResponse
import com.garvabex.parents.net.bean.response.MainBean
import com.garvabex.parents.net.bean.response.MaterialAddressRequest
import com.garvabex.parents.net.bean.response.MessageData
import com.garvabex.parents.net.bean.response.ModAccountResponse
import com.garvabex.parents.net.bean.response.MyTaskBeanItem
import com.garvabex.parents.net.bean.response.MycertificateBean
import com.garvabex.parents.net.bean.response.NewCourseItemBean
import com.garvabex.parents.net.bean.response.NewTeacherInfo
import com.garvabex.parents.net.bean.response.NewUpdateBean
import com.garvabex.parents.net.bean.response.NormaResponse
import com.garvabex.parents.net.bean.response.OnlineStatusResponse
import com.garvabex.parents.net.bean.response.OperationBean
import com.garvabex.parents.net.bean.response.OrderBean
import com.garvabex.parents.net.bean.response.OrderDetailsBean
import com.garvabex.parents.net.bean.response.OrderInfo
import com.garvabex.parents.net.bean.response.OrderResponse
import com.garvabex.parents.net.bean.response.OrderResultBean
import com.garvabex.parents.net.bean.response.OssConfigs
import com.garvabex.parents.net.bean.response.PersonalcenterBean
import com.garvabex.parents.net.bean.response.PhoneAuthResponse
import com.garvabex.parents.net.bean.response.PhoneRegisterUserInfo
import com.garvabex.parents.net.bean.response.PointRequest
import com.garvabex.parents.net.bean.response.PoolOrderBean
import com.garvabex.parents.net.bean.response.PopBean
import com.garvabex.parents.net.bean.response.PreAudioBean
import com.garvabex.parents.net.bean.response.ProfileBannerBean
import com.garvabex.parents.net.bean.response.ProfileInfoBean
import com.garvabex.parents.net.bean.response.PurchaseBean
import com.garvabex.parents.net.bean.response.ReportListData
import com.garvabex.parents.net.bean.response.RongIMTokenBean
import com.garvabex.parents.net.bean.response.ScholarShipBean
import com.garvabex.parents.net.bean.response.SetPsdResponse
import com.garvabex.parents.net.bean.response.Subject
import com.garvabex.parents.net.bean.response.SyetemTimeResponse
import com.garvabex.parents.net.bean.response.TeacherBean
import com.garvabex.parents.net.bean.response.TeacherInfoResponse
import com.garvabex.parents.net.bean.response.TodayCourseBean
import com.garvabex.parents.net.bean.response.TokenBean
import com.garvabex.parents.net.bean.response.UpDataBean
import com.garvabex.parents.net.bean.response.UserAddressBean
import com.garvabex.parents.net.bean.response.UserPoolInfoBean
import com.garvabex.parents.net.bean.response.WechatAuthResponse
import com.garvabex.parents.net.bean.response.WeiAccountData
import com.garvabex.parents.net.bean.response.WhieUser
import com.garvabex.parents.net.bean.response.WxBindConfig

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    /**
     * Looks up the given phone number through the account oauth service and returns
     * PhoneRegisterUserInfo. Unlike most paths here, this one has no leading slash, so Retrofit
     * resolves it under the base URL's own path rather than from the host root. With a base URL
     * ending in /api/, it becomes .../api/login/v2/..., while the slash form would drop /api. The
     * phone number is required and sent as a query parameter.
     */
    @GET("login/v2/account/oauth/checkPhoneBinding")
    fun checkPhoneIsRegister(
        @Query("phoneNumber") phoneNumber: String
    ): Observable<BaseResponse<PhoneRegisterUserInfo>>


    /**
     * 获取验证码V2
     */
    @GET("/login/v2/account/oauth/verifyCode")
    fun getAccountVerifyCode(
        @Query("phoneNumber") phoneNumber: String = "",
        @Query("userId") userId: Int? = null
    ): Observable<BaseResponse<PhoneGetVerifyCode>>

    /**
     * 账号密码验证V2
     */
    @POST("/login/v2/account/oauth/password")
    fun phonePsdAuth(
        @Body request: PhoneAuthRequest
    ): Observable<BaseResponse<PhoneAuthResponse>>

    /**
     * 验证码验证V2
     */
    @POST("/login/v2/account/oauth/verifyCode")
    fun phoneVerifyAuth(
        @Query("mode") mode: String? = null,
        @Body request: PhoneVerifyCodeAuth
    ): Observable<BaseResponse<PhoneAuthResponse>>

    /**
     * 绑定微信账号V2
     */
    @POST("/login/v2/account/weixin")
    fun bindWeiChat(@Body request: BindWeiChatRequest, @Header("Content-Type") type: String = "application/json"): Observable<BaseResponse<WeiAccountData>>

    /**
     * 检查手机号码是否可以绑定微信账号
     */
    @GET("/login/v2/account/oauth/phone/checkCanBebound")
    fun checkPhoneCanBind(
        @Query("phoneNumber") phoneNumber: String,
        @Query("userId") userId: Int = UserManager.instance.getUserId(),
        @Query("openType") openType: String = "2"
    ): Observable<BaseResponse<CheckBeboundBean>>

    /**
     * 获取最大绑定次数以及绑定开关
     */
    @GET("/login/v2/account/config")
    fun getMaxBindWeAccountConfig(): Observable<BaseResponse<WxBindConfig>>

    /**
     * 获取绑定的所有微信
     */
    @GET("/login/v2/token/account")
    fun getBindWeiChatList(
        @Query("userId") userId: Int = UserManager.instance.getUserId(),
        @Query("oauthType") oauthType: String = "weixin",
        @Query("openType") openType: String = "2"
    ): Observable<BaseResponse<List<WeiAccountData>>>

    /**
     * 微信登录V2
     */
    @POST("/login/v2/account/oauth/mobileWeiXin")
    fun weiChatLogin(
        @Query("mode") mode: String = "",
        @Body request: WeChatAuthRequest
    ): Observable<BaseResponse<WechatAuthResponse>>

    /**
     * 获取账号信息V2
     */
    @GET("/login/v2/account/info")
    fun getLoginAccountInfo(@Query("userId") userId: Int = UserManager.instance.getUserId()): Observable<BaseResponse<AccountBean>>

    /**
     * 解除绑定微信V2
     */
    @PUT("/login/v2/account/weixin")
    fun unBindWeiChat(
        @Body request: UnBindWeiChatRequest,
        @Header("Content-Type") type: String = "application/json"
    ): Observable<BaseResponse<Any?>>

    /**
     * 重新设置新账号
     */
    @PUT("/login/v2/account/phone")
    fun modLoginAccount(@Body request: ModLoginPhoneRequest): Observable<BaseResponse<ModAccountResponse>>

    /**
     * 设置账号密码
     */
    @PUT("/login/v2/account/password")
    fun setLoginPsd(
        @Query("mode") mode: String,
        @Body request: SetLoginPsdRequest
    ): Observable<BaseResponse<SetPsdResponse>>

    /**
     * 获取用户课程描述
     */
    @GET("md-market/v1/parentsapp/getMonthlystarFooter/user/{userId}")
    fun getUserCourseDesc(@Path("userId") userId: Int = UserManager.instance.getUserId()): Observable<BaseResponse<GetCourseBean>>

    /**
     * Fetches the student record from the school student service and maps it onto
     * PersonalcenterBean. The interface adds no token itself: the caller passes the complete
     * Authorization header value on every call, and Retrofit sends it as given. The GET carries no
     * body and no query.
     */
    @GET("/edu-school-api/student/v1/queryStudentById")
    fun getPersonalcenter(@Header("Authorization") Authorization: String): Observable<BaseResponse<PersonalcenterBean>>

    /**
     * Reads the student's certificate data using the same caller-supplied Authorization value as
     * the profile request. The related updataMycertificate call targets a single certificate by
     * its id instead of the whole set.
     */
    @GET("/edu-school-api/student/v1/certificate/queryStudentCertificate")
    fun getMycertificate(@Header("Authorization") Authorization: String)
            : Observable<BaseResponse<MycertificateBean>>

    @POST("/edu-school-api/student/v1/user/unit")
    fun getMyTask(@Body request: MyTaskRequest, @Header("Content-Type") Content_Type: String, @Header("Authorization") Authorization: String)
            : Observable<BaseResponse<ArrayList<MyTaskBeanItem>>>

    /**
     * Sends the edited student details as an UpdataRequest with caller-supplied Content-Type and
     * Authorization values. The result is a raw Gson JsonElement rather than a typed bean, so the
     * caller reads whatever fields it needs from the tree.
     */
    @POST("/edu-school-api/student/v1/updateStudent")
    fun getUpdatainformation(@Body request: UpdataRequest, @Header("Content-Type") Content_Type: String, @Header("Authorization") Authorization: String)
            : Observable<BaseResponse<JsonElement>>

    /**
     * Posts an AccountPasswordRequest to the student cancel-account endpoint. Like the update
     * call, it takes Content-Type and Authorization from the caller and returns an untyped
     * JsonElement inside the BaseResponse wrapper, so the outcome is read from that wrapper.
     */
    @POST("/edu-school-api/student/v1/cancelAccount")
    fun getAccountPassword(@Body request: AccountPasswordRequest, @Header("Content-Type") Content_Type: String, @Header("Authorization") Authorization: String)
            : Observable<BaseResponse<JsonElement>>

    /**
     * Posts a PasswordRequest to the student update-password endpoint with caller-supplied headers
     * and returns an untyped JsonElement. The Authorization value is a plain String parameter, so
     * whatever token the caller holds is sent unchanged. Within this interface, only changeToken
     * fetches a new TokenBean.
     */
    @POST("/edu-school-api/student/v1/updatePwd")
    fun getPassword(@Body request: PasswordRequest, @Header("Content-Type") Content_Type: String, @Header("Authorization") Authorization: String): Observable<BaseResponse<JsonElement>>


    /**
     * Posts a FeedbackRequest to the student feedback endpoint. It takes a Content-Type but,
     * unlike the other student calls, no Authorization parameter. The request therefore carries
     * only the headers the HTTP client adds on its own.
     */
    @POST("/edu-school-api/student/v1/addAppFeedback")
    fun getFeedBack(@Body request: FeedbackRequest, @Header("Content-Type") Content_Type: String): Observable<BaseResponse<JsonElement>>


    /**
     * Posts a LoginRequest to the student login endpoint and maps the reply onto UserInfoBean. No
     * Authorization parameter is taken. Content-Type defaults to application/json, so Kotlin
     * callers can omit it; passing another value would override the body's media type.
     */
    @POST("/edu-school-api/student/v1/login")
    fun getLogin(@Body request: LoginRequest, @Header("Content-Type") Content_Type: String = "application/json"): Observable<BaseResponse<UserInfoBean>>


    @POST("/edu-school-api/student/v1/certificate/updateStudentCertificateFlag/{id}")
    fun updataMycertificate(@Path("id") id: Int, @Header("Content-Type") Content_Type: String = "application/json"): Observable<BaseResponse<JsonElement>>

    /**
     * 获取绑定子账号验证码
     */
    @GET("/login/v1/accountLogin/phone/verifyCode/{phoneNumber}")
    fun getChildAccountVerifyCode(@Path("phoneNumber") phoneNumber: String): Observable<BaseResponse<Any?>>

    /**
     * 获取绑定子账号验证码通过userId
     */
    @GET("/login/v1/accountLogin/user/verifyCode/{userId}")
    fun getChildAccountVerifyCodeWithUserId(@Path("userId") userId: Int = UserManager.instance.getUserId()): Observable<BaseResponse<Any?>>

    /**
     * 获取绑定的子账号
     */
    @GET("/login/v1/accountLogin/phone/number/{userId}")
    fun getChildLoginAccount(@Path("userId") userId: Int = UserManager.instance.getUserId()): Observable<BaseResponse<NormaResponse?>>

    /**
     * 绑定子账号
     */
    @PUT("/login/v1/accountLogin/phone/number")
    fun modChildAccount(@Body request: ModChildAccount): Observable<BaseResponse<Any?>>

    /**
     * 解除绑定子账号
     */
    @HTTP(hasBody = true, method = "DELETE", path = "/login/v1/accountLogin/phone/number")
    fun unBindChildAccount(@Body request: ModChildAccount): Observable<BaseResponse<Any?>>

    /**
     * 修改子账号密码
     */
    @PUT("/login/v1/accountLogin/user/secret")
    fun modChildPsd(@Body request: ModPsdRequest): Observable<BaseResponse<Any?>>

    /**
     * 设置子账号
     */
    @PUT("/login/v1/accountLogin/user/account")
    fun setChildAccount(@Body request: SetChildAccount): Observable<BaseResponse<Any?>>

    /**
     * push推荐内容
     */
    @POST("/parent-cms/v1/recommendation/add")
    fun upLoadRecommendInfo(
        @Body request: RecommendInfoRequest,
        @Header("Content-Type") type: String = "application/json"
    ): Observable<BaseResponse<Any?>>

    /**
     * 获取更新信息
     */
    @GET("/md-market/v1/parentsapp/getupdate")
    fun getUpdateInfo(
        @Query("userId") userId: Int = UserManager.instance.getUserId(),
        @Query("deviceId") deviceId: String = Settings.System.getString(
            AppParamsImpl.get().p.context().contentResolver,
            Settings.Secure.ANDROID_ID
        ),
        @Query("version") version: String = AppParamsImpl.get().p.versionName(),
        @Query("platform") platform: String = "android",
        @Query("channel") channel: String = AppParamsImpl.get().p.formatBrandToUpdateStandard()
    ): Observable<BaseResponse<UpDataBean>>

    /**
     * 获取协议信息
     */
    @GET("/md-market/v1/parentsapp/getagreement")
    fun getDeclareInfo(
        @Query("userId") userId: Int = UserManager.instance.getUserId(),
        @Query("deviceId") deviceId: String = Settings.System.getString(
            AppParamsImpl.get().p.context().contentResolver,
            Settings.Secure.ANDROID_ID
        ),
        @Query("clientVersion") version: String = AppParamsImpl.get().p.versionName(),
        @Query("platform") platform: String = "Android",
        @Query("agreedVersion") agreedVersion: String
    ): Observable<BaseResponse<DeclareBean>>

    /**
     * 获取我的页面用户信息
     */
    @GET("/md-market/hetao-parent/v1/users/{userId}/usercenter")
    fun getUserInfo(@Path("userId") userId: Int = UserManager.instance.getUserId())
            : Observable<BaseResponse<MineInfoBean>>

    /**
     * Fetches the current operation banner from the CMS service. It takes no arguments, so unlike
     * most calls here no user id appears in the URL. The result is a single OperationBean, not a
     * list.
     */
    @GET("/parent-cms/v1/operation-banners/current")
    fun getOperationInfo()
            : Observable<BaseResponse<OperationBean>>

    /**
     * 获取app首页数据v1.90
     */
    @GET("/md-market/v1/parentsapp/getHomeInfoV190/userid/{userId}")
    fun getMainData(@Path("userId") userId: Int = UserManager.instance.getUserId())
            : Observable<BaseResponse<List<MainBean>>>

    /**
     * 获取考试评测下学习位置信息
     */
    @GET("/md-market/v1/parentsapp/getLearningInfo/")
    fun getAllChapter(
        @Query("courseId") courseId: Int,
        @Query("classId") classId: Int,
        @Query("unitId") unitId: Int,
        @Query("subjectId") subjectId: Int,
        @Query("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<CompanyBean>>

    /**
     * 获取挂单
     */
    @GET("/md-market/hetao-parent/v1/users/{userId}/pool-orders")
    fun getPoolOrders(@Path("userId") userId: Int = UserManager.instance.getUserId())
            : Observable<BaseResponse<List<PoolOrderBean>>>

    /**
     * 添加用户地址
     */
    @POST("gift/v1/address")
    fun addUserAddress(@Body request: AddUserAddressRequest, @Header("Content-Type") Content_Type: String = "application/json")
            : Observable<BaseResponse<Any?>>

    /**
     * 获取礼品详情
     */
    @GET("gift/v1/gift/{id}")
    fun getGiftDetails(@Path("id") giftId: Int)
            : Observable<BaseResponse<GiftDetailBean>>

    /**
     * 获取赠品信息
     */
    @GET("/goods-service/v1/sendScene")
    fun getGiftImage(@Query("id") giftId: Int)
            : Observable<BaseResponse<GiftInfo>>

    /**
     * 获取购买成功的课程
     */
    @GET("/md-market/hetao-parent/v1/subjects")
    fun getPurchaseCourse(@Query("userId") userId: Int = UserManager.instance.getUserId())
            : Observable<BaseResponse<List<PurchaseBean>>>

    /**
     * 获取测评分析数据
     */
    @GET("/md-market/v1/parentsapp/getAllHomework/userid/{userId}/subjectid/{subjectId}/unitid/{unitId}/courseid/{courseId}")
    fun getReportList(
        @Path("subjectId") subjectId: Int,
        @Path("courseId") courseId: Int,
        @Path("unitId") unitId: Int,
        @Path("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<ReportListData>>

    /**
     * 获取某个课程下学习进度列表
     */
    @GET("/md-market/v1/parentsapp/getLearningChapter/user/{userId}")
    fun getLearningChapter(@Path("userId") userId: Int = UserManager.instance.getUserId()): Observable<BaseResponse<Chapter>>

    /**
     * 获取发票信息
     */
    @GET("/md-market/v1/parentsapp/getinvoice")
    fun getInvoiceState(@Query("orderNo") orderNo: String, @Query("userId") userId: Int = UserManager.instance.getUserId())
            : Observable<BaseResponse<InvoiceBean>>

    /**
     * 获取班型信息
     */
    @GET("/item-service/v1/sale_plans/sale_plan/{salePlanId}")
    fun getClassType(@Path("salePlanId") salePlanId: Int)
            : Observable<BaseResponse<OrderInfo>>

    /**
     * 获取用户地址
     */
    @GET
    fun getUserAddressBasic(@Url url: String, @Query("userId") userId: Int = UserManager.instance.getUserId())
            : Observable<BaseResponse<UserAddressBean>>

    @POST
    fun postMaterialAddress(@Url url: String, @Body request: MaterialAddressRequest, @Header("Content-Type") type: String = "application/json")
            : Observable<BaseResponse<Any?>>

    /**
     * Sends a report as a single data query parameter to a caller-supplied URL. It returns a plain
     * Call, not an Observable, so nothing is sent until the caller runs execute() or enqueue().
     * Each Call runs only once; a second run needs clone(). The raw ResponseBody is not parsed and
     * holds its connection until closed, so whoever consumes the response must close it.
     */
    @GET
    fun sendStatisticData(@Url url: String, @Query("data") content: String): Call<ResponseBody>

    /**
     * 获取奖学金
     */
    @GET("/md-market/v1/hetao-parent/users/{userId}/couponInfo")
    fun getScholarShip(@Path("userId") userId: Int = UserManager.instance.getUserId())
            : Observable<BaseResponse<ScholarShipBean>>

    /**
     * 获取app基本配置信息
     */
    @GET("/md-market/v1/parentsapp/getEnvVarConfig")
    fun getAppConfigInfo(
        @Query("env") env: String = "Android",
        @Query("userId") userId: Int = UserManager.instance.getUserId(),
        @Query("version") version: String = AppParamsImpl.get().p.versionName(),
        @Query("channel") channel: String = AppParamsImpl.get().p.channel()
    ): Observable<BaseResponse<AppConfigInfo>>

    /**
     * 获取客服配置信息
     */
    @GET("/md-market/v1/parentsapp/getZcInfo")
    fun getCustomerConfigInfo(
        @Query("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<List<String>>>

    /**
     * 修改用户信息
     */
    @POST("/md-market/v1/user/{userId}")
    fun modUseInfo(@Path("userId") userId: Int = UserManager.instance.getUserId(), @Body requestBody: RequestBody)
            : Observable<BaseResponse<UserInfoBean>>

    /**
     * 获取课程相关信息
     */
    @GET("/md-market/v1/parentsapp/getUnitInfo/userid/{userId}/subjectid/{subjectId}/unitid/{unitId}/courseid/{courseId}")
    fun getCourseDetails(
        @Path("subjectId") subjectId: Int,
        @Path("courseId") courseId: Int,
        @Path("unitId") unitId: Int,
        @Path("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<CourseDetails>>

    /**
     * 修改用户信息
     */
    @PUT("/login/v2/account/phone/info")
    fun modUserInfo(@Body requestBody: ModUseInfoRequest): Observable<BaseResponse<Any?>>

    /**
     * Posts a RegisteredRequest to the school registration endpoint and returns the created user
     * as UserInfoBean, the same type the login call yields. Content-Type defaults to
     * application/json.
     */
    @POST("/edu-school-api/v1/ios/registration")
    fun getRegistered(@Body request: RegisteredRequest, @Header("Content-Type") type: String = "application/json"): Observable<BaseResponse<UserInfoBean>>

    /**
     * Queries the registration status with no body, query or path arguments. The result depends
     * only on the base URL and client-level headers, and is left as a raw JsonElement tree for the
     * caller to read.
     */
    @GET("/edu-school-api/v1/ios/registration/status")
    fun getRegisteredstatus(): Observable<BaseResponse<JsonElement>>


    /**
     * 检查是否有新增提示框
     */
    @GET("/einstein-logic/v1/projectPrompt/project/{projectId}")
    fun getAssitInfoByProjectId(
        @Path("projectId") projectId: Int,
        @Query("classId") classId: Int,
        @Query("unitId") unitId: Int
    ): Observable<BaseResponse<List<AssitHintInfo>>>

    /**
     * 获取用户课程安排信息
     */
    @GET("/md-market/v1/parentsapp/getuserschedule/userid/{userId}")
    fun getTodayCourse(@Path("userId") userId: Int = UserManager.instance.getUserId()): Observable<BaseResponse<List<TodayCourseBean>>>

    /**
     * 获取当前最新的chapter
     */
    @GET("/einstein-logic/v1/learningUnits")
    fun getMissLessions(
        @Query("subjectId") subjectId: Int,
        @Query("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<List<ChapterInfoBean>>>

    /**
     * 获取当前所有的chapter
     */
    @GET("/einstein-logic/v2/units")
    fun getChapter(
        @Query("userId") userId: Int = UserManager.instance.getUserId(),
        @Query("courseId") courseId: Int,
        @Query("subjectId") subjectId: Int
    ): Observable<BaseResponse<List<ChapterInfoBean>>>

    /**
     * 获取当前所有的已学过的chapter
     */
    @GET("/einstein-logic/v1/user/learningProgressByFilter")
    fun getAllLearnedChapters(@Query("filter") params: String): Observable<BaseResponse<List<ChapterLearnedBean>>>

    /**
     * 获取当前所有的chapter
     */
    @GET("/einstein-logic/v2/chapters")
    fun getAllChapters(
        @Header("Authorization") authorization: String,
        @Query("unitId") unitId: Int, @Query("userId") userId: Int,
        @Query("subjectId") subjectId: Int,
        @Query("source") source: String
    ): Observable<BaseResponse<ChapterDetailBean>>

    /**
     * 获取线上状态信息
     */
    @POST("https://im.{debugPath}garvabex.com/im-business/v1/getBusiOnlineStatus")
    fun getBusiOnlineStatus(
        @Body request: OnlineStatusRequest,
        @Header("Content-Type") type: String = "application/json",
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH
    ): Observable<BaseResponse<OnlineStatusResponse>>

    /**
     * 获取广告横幅信息
     */
    @GET("/parent-cms/v1/launch-image/last")
    fun getAdvertiseInfo(): Observable<BaseResponse<AdvertiseBean>>

    /**
     * 获取最新H5版本
     */
    @GET("/edu-school-api/appH5Version/v1/queryLastPublishVersion")
    fun getLatestH5Version(): Observable<BaseResponse<H5VersionBean>>


    /**
     * 提交学习进度
     */
    @POST("/einstein-logic/v1/user/learningProgress")
    fun saveLearningProgress(
        @Query("source") source: String = "",
        @Body request: LearningProgressRequest,
        @Header("Content-Type") type: String = "application/json"
    ): Observable<BaseResponse<LearningProgressResponse>>

    /**
     * Fetches purchase information for a user, by default the signed-in one read from UserManager
     * at call time. As with checkPhoneIsRegister, the path lacks a leading slash, so it resolves
     * under the base URL's path.
     */
    @GET("shop/v1/users/{userId}/course/buy_info")
    fun getBuyInfo(@Path("userId") userId: Int = UserManager.instance.getUserId()): Observable<BaseResponse<List<BuyInfoResponse>>>

    /**
     * 创建订单
     */
    @POST("/md-market/hetao-parent/v1/pay")
    fun createOrder(@Body requestBody: RequestBody): Observable<BaseResponse<OrderResponse>>

    /**
     * 刷新token
     */
    @GET("/login/v1/account/changeToken")
    fun changeToken(): Observable<BaseResponse<TokenBean>>

    /**
     * 获取订单结果
     */
    @GET("/md-market/hetao-parent/v1/payStatus")
    fun checkOrderResult(@Query("orderNumber") orderNumber: String): Observable<BaseResponse<OrderResultBean>>

    /**
     * 获取课程订单列表
     */
    @GET("/md-market/v1/users/{userId}/orders")
    fun getOrderList(@Path("userId") userId: Int = UserManager.instance.getUserId()): Observable<BaseResponse<List<OrderBean>>>

    /**
     * 根据班级获取老师信息
     */
    @GET("/crm-api/v2/teacherInfo/byClassId")
    fun getTeacherInfoByClassId(@Query("classId") classId: Int): Observable<BaseResponse<NewTeacherInfo>>

    /**
     * 获取某个课程下单元列表
     */
    @GET("/md-market/hetao-parent/v1/subjects/{subjectId}/courses/{courseId}")
    fun getCurrentCourseUnitList(
        @Path("subjectId") subjectId: Int,
        @Path("courseId") courseId: Int,
        @Query("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<CourseContent>>

    /**
     * 获取某个科目目录数据
     */
    @GET("/md-market/hetao-parent/v1/subjects/{subjectId}/courses")
    fun getCurrentSubjectCourseList(
        @Path("subjectId") subjectId: Int,
        @Query("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<List<CourseBean>>>

    /**
     * 获取某个科目下老师信息
     */
    @GET("/md-market/hetao-parent/v1/subjects/{subjectId}/courses/{courseId}/teacher")
    fun getSubjectTeacherInfo(
        @Path("subjectId") subjectId: Int,
        @Path("courseId") courseId: Int,
        @Query("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<TeacherBean>>

    /**
     * 获取订单详情
     */
    @GET("/md-market/v1/users/{userId}/orders/{orderNumber}")
    fun getOrderDetails(@Path("userId") userId: Int = UserManager.instance.getUserId(), @Path("orderNumber") orderNumber: String): Observable<BaseResponse<OrderDetailsBean>>

    /**
     * 获取动态资源
     */
    @Headers("appId:scratch")
    @GET("/einstein-logic/v1/material/package")
    fun updateDynamicResource(
        @Query("userId") userId: String,
        @Query("version") version: Long
    ): Observable<BaseResponse<DynamicResourceBean>>

    /**
     * Lists the subjects for a user. The only argument is the user id, which defaults to
     * UserManager's current value. This and the next three einstein-logic and enrollment-plan
     * paths have no leading slash, so all of them resolve under the base URL's path.
     */
    @GET("einstein-logic/v1/constSubjects")
    fun getSubjects(
        @Query("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<List<Subject>>>

    /**
     * Returns the latest courses of one subject. userId comes first and has a default, while
     * subjectId has none. A Kotlin caller keeps the default by naming the required argument:
     * getLatestCourses(subjectId = 2) sends the current user id with subjectId=2. A positional
     * call must pass both.
     */
    @GET("einstein-logic/v1/latestCourses")
    fun getLatestCourses(
        @Query("userId") userId: Int = UserManager.instance.getUserId(),
        @Query("subjectId") subjectId: Int
    ): Observable<BaseResponse<List<NewCourseItemBean>>>

    /**
     * Fetches a subject's course list from the v2 courses endpoint as CourseExpendItemBean items.
     * The parameter order and defaults match getLatestCourses, so the same named-argument call
     * style applies.
     */
    @GET("einstein-logic/v2/courses")
    fun getCourses(
        @Query("userId") userId: Int = UserManager.instance.getUserId(),
        @Query("subjectId") subjectId: Int
    ): Observable<BaseResponse<List<CourseExpendItemBean>>>

    /**
     * Reads the user's pool information from the enrollment-plan service as a list. With no
     * argument, it uses the user id read from UserManager when the call is made.
     */
    @GET("enrollment-plan/v3/api/userPoolInfo")
    fun getUserPoolInfo(
        @Query("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<List<UserPoolInfoBean>>>

    @GET("einstein-logic/v2/userSchedule")
    fun getCalendarCourse(
        @Query("userId") userId: Int = UserManager.instance.getUserId(),
        @Query("beginTime") start: Long? = null,
        @Query("endTime") end: Long? = null,
        @Query("subjectIds") subjectIds: String ="1,2,3,5"
    ): Observable<BaseResponse<List<CalendarCourseBean?>>>
    /**
     * 获取订单课程信息
     */
    @GET("/md-market/hetao-parent/v1/getClassInfo")
    fun getCourseOrderInfo(
        @Query("orderNumber") orderNumber: String
    ): Observable<BaseResponse<CourseOrderInfo?>>

    /**
     * 获取七牛上传token
     */
    @GET("/einstein-logic/v1/qiniu/uptoken")
    fun uptoken(
        @Query("bucket") bucket: String = "history"
    ): Observable<BaseResponse<Any?>>

    /**
     * 获得IM消息历史记录
     */
    @POST("https://im.{debugPath}garvabex.com/im-business/v1/msgHistory")
    fun getIMMsgHistoryList(
        @Body request: IMMsgHistoryRequest,
        @Header("Content-Type") type: String = "application/json",
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH
    ): Observable<BaseResponse<IMMsgHistoryBeanList>>



    /**
     * 获取预生成音频
     */
    @GET("/einstein-logic/v1/presetVoice/unit/{unitId}")
    fun getPreVoices(
        @Path("unitId") unitId: Int,
        @Query("classId") classId: Int
    ): Observable<BaseResponse<List<PreAudioBean>>>

    /**
     * 获取个人页横幅信息
     */
    @GET("/md-market/v1/parentsapp/getProfilebanner")
    fun getProfileBannerInfo(
        @Query("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<List<ProfileBannerBean>>>

    /**
     * 获取个人主页广告位信息
     */
    @GET("/md-market/v1/parentsapp/getPersonalPage")
    fun getProfileInfo(
        @Query("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<ProfileInfoBean>>

    /**
     * 获取老师信息
     */
    @GET("https://live.{debugPath}garvabex.com/live-api/v1/crm/teacherInfo")
    fun teacherInfo(
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH,
        @Query("classId") classId: Int
    ): Observable<BaseResponse<TeacherInfoResponse>>

    /**
     * 获取IM accesstoken getAccesstoken
     */
    @GET("https://im.{debugPath}garvabex.com/im-business/v1/user/ImInfos")
    fun getRongIMToken(
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH,
        @Query("user") user: String,
        @Query("appId") appId: String = "uniq_channel"
    ): Observable<RongIMTokenBean>

    /**
     * A suspend call to the /localhost_mock/testMockdata path with the same parameters and result
     * type as getKnowledgeList. Under Retrofit's coroutine support, it returns the parsed body
     * directly. Failures are thrown, for example an HttpException on a non-2xx status, instead of
     * being emitted as an Observable error.
     */
    @GET("/localhost_mock/testMockdata")
    suspend fun testMock(
        @Query("articleType") articleType: String = "PARENTCHILD",
        @Query("pageNumber") pageNumber: Int = 0,
        @Query("pageSize") pageSize: Int = 1024
    ): BaseResponse<KnowledgeBean>

    /**
     * Loads one page of articles as a suspend call. The defaults ask for articleType PARENTCHILD,
     * page 0 and a page size of 1024, so a bare call requests a single large page. Cancelling the
     * calling coroutine also cancels the underlying HTTP call.
     */
    @GET("parents-app/v1/app/article/list")
    suspend fun getKnowledgeList(
        @Query("articleType") articleType: String = "PARENTCHILD",
        @Query("pageNumber") pageNumber: Int = 0,
        @Query("pageSize") pageSize: Int = 1024
    ): BaseResponse<KnowledgeBean>

    /**
     * 请求消息分页
     */
    @GET("/message-api/v1/query/task/app")
    fun getMessageList(
        @Query("pageIndex") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("channel") channel: Int = 11,//所属渠道
        @Query("startTime") startTime: Long = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 180,
        @Query("endTime") endTime: Long = System.currentTimeMillis(),
        @Query("status") status: Int = 2,
        @Query("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<MessageData>>

    /**
     * Requests popup definitions. showAppType and popupType are required and have no defaults,
     * while userId defaults to the current user. The reply is a list of PopBean.
     */
    @GET("parents-app/v1/app/popup")
    fun getPopInfo(
        @Query("showAppType") showAppType: Int,// 展示端
        @Query("popupType") popupType: String,//页面类型
        @Query("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<List<PopBean>>>

    /**
     * Fetches the app update configuration, and every parameter has a default. appType is the
     * uppercase ANDROID, showAppType is 1, and the download channel comes from AppParamsImpl's
     * formatBrandToUpdateStandard(), the same value getUpdateInfo sends. Other calls send android
     * or Android, and the server receives each string exactly as written.
     */
    @GET("/parents-app/v1/app/config")
    fun getAppUpdateInfo(
        @Query("appType") appType: String = "ANDROID",
        @Query("showAppType") showAppType: Int = 1,
        @Query("downloadChannel") downloadChannel: String = AppParamsImpl.get().p.formatBrandToUpdateStandard()
    ): Observable<BaseResponse<NewUpdateBean>>

    @Headers("X-AppID:ChildAppIDE", "X-AppOS:android")
    @GET("/client-prepare-service/v1/checkUpgrade")
    fun checkIDEVersion(
        @Query("userId") userId: String,
        @Header("X-Client-Version") x_client_version: String
    ): Observable<BaseResponse<IDEVersionBean>>

    /**
     * Queries the allow list. allowlistId defaults to 1 and userId to the current user, and the
     * reply is a list of WhieUser entries.
     */
    @GET("/einstein-logic/v1/allowListUser")
    fun getWhiteList(
        @Query("allowlistId") allowlistId: Int = 1,
        @Query("userId") userId: Int = UserManager.instance.getUserId()
    ): Observable<BaseResponse<List<WhieUser>>>

    /**
     * Posts a HomeworksRequest to the homeworks endpoint and maps the reply onto
     * HomeworksResponse. The default Content-Type of application/json replaces whatever media type
     * the converter gives the body.
     */
    @POST("/einstein-logic/v1/homeworks")
    fun homeworks(
        @Body request: HomeworksRequest,
        @Header("Content-Type") type: String = "application/json"
    ): Observable<BaseResponse<HomeworksResponse>>

    /**
     * Posts an InitRequest to the client-prepare service and returns InitResponse. It shares that
     * service with checkIDEVersion and systemTime, but adds no fixed headers, so only the JSON
     * Content-Type is set by this method.
     */
    @POST("/client-prepare-service/v1/prepare")
    fun getInitInfo(
        @Body request: InitRequest,
        @Header("Content-Type") type: String = "application/json"
    ): Observable<BaseResponse<InitResponse>>

    /**
     * 打点上报
     */
    @POST("parents-app/v1/app/point")
    fun point(
        @Body request: PointRequest,
        @Header("Content-Type") type: String = "application/json"
    ): Observable<BaseResponse<Any?>>

    /**
     * push学习上报内容
     */
    @POST("parents-app/v1/app/browse")
    fun browseVideo(
        @Body request: BrowseRequest,
        @Header("Content-Type") type: String = "application/json"
    ): Observable<BaseResponse<Any?>>

    /**
     * push学习资料上报内容
     */
    @POST("parents-app/v1/app/browse")
    fun browseMainArticle(
        @Body request: BrowseRequest,
        @Header("Content-Type") type: String = "application/json"
    ): Observable<BaseResponse<Any?>>

    /**
     * push学习资料上报内容
     */
    @POST("parents-app/v1/app/browse")
    suspend fun browseArticle(
        @Body request: BrowseRequest,
        @Header("Content-Type") type: String = "application/json"
    ): BaseResponse<Any?>

    /**
     * 获取 OSS 配置信息
     */
    @GET("/md-market/v1/uploader/signature?accessId=YOUR_OSS_ACCESS_ID")
    fun getOssConfigs(): Observable<BaseResponse<OssConfigs>>

    /**
     * 获取 实验配置
     */
    @POST("https://live.{debugPath}garvabex.com/live-api/v1/experimentInfo")
    fun experimentInfo(
        @Body request: ExperimentInfoRequest,
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH,
        @Query("business") onlineClassIm: String = "onlineClassIm",
        @Header("Content-Type") type: String = "application/json"
    ): Observable<BaseResponse<List<ExperimentInfoResponse>>>

    /**
     * IM 消息发送
     */
    @POST("https://im.{debugPath}garvabex.com/im-business/v1/msgSend")
    fun sendIMMsg(
        @Body request: ImRequest,
        @Header("Content-Type") type: String = "application/json",
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH
    ): Observable<BaseResponse<ImResponse>>

    /**
     * 进入房间
     */
    @POST("https://im.{debugPath}garvabex.com/im-business/v1/enterRoom")
    fun enterRoom(
        @Body request: EnterRoomRequest,
        @Header("Content-Type") type: String = "application/json",
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH
    ): Observable<BaseResponse<EnterRoomResponse>>

    /**
     * 获取课程安排时间
     */
    @GET("md-market/v1/parentsapp/getCalendarSchedule/user/{userId}")
    fun getAllCourse(
        @Path("userId") userId: Int = UserManager.instance.getUserId(),
        @Query("startTime") startTime: Long? = null,
        @Query("endTime") endTime: Long? = null,
        @Query("needUnitInfo") needUnitInfo: Boolean? = null,
        @Query("uncompleted") uncompleted: Boolean? = null
    ): Observable<BaseResponse<Course>>

    /**
     * 获取 服务器系统时间
     */
    @GET("/client-prepare-service/v1/systemTime")
    fun systemTime(): Observable<BaseResponse<SyetemTimeResponse>>

}
