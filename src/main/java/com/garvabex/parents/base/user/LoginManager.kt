/*
 * Tracks login state: token, login type and two flags persist in SharedPreferences through
 * PreferenceHelper delegates, while the user id comes from UserManager. One shared instance is
 * reached through getInstance() or instance. isLogin needs both a non-empty token and a positive
 * user id. The saveLoginInfo overloads store token and user together, and getBtoCLoginInfo writes
 * them back out as JSON.
 */
package com.garvabex.parents.base.user

import android.text.TextUtils
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.LogUtils
import org.json.JSONObject

class LoginManager {

    companion object {
        private var loginManager: LoginManager? = null
        /**
         * Lazily creates the shared instance; the second null check inside the lock stops two
         * threads that both saw null from creating two managers.
         */
        fun getInstance(): LoginManager {
            if (loginManager == null) {
                synchronized(LoginManager::class.java) {
                    if (loginManager == null) {
                        loginManager = LoginManager()
                    }
                }
            }
            return loginManager!!
        }

        val instance: LoginManager
            /**
             * The JvmName stops this getter from clashing with getInstance() on the JVM; the
             * renamed getters below avoid the same clash with their get functions.
             */
            @JvmName("instanceValue") get() = getInstance()
    }

    private var token by PreferenceHelper("user_login_token", "")
    private var type by PreferenceHelper("user_login_type", "")
    var isSetPassword by PreferenceHelper("user_set_password", false)
    var isChangeEnvironment by PreferenceHelper("change_environment", false)
    val loginToken: String @JvmName("loginTokenValue") get() = token
    val loginType: String @JvmName("loginTypeValue") get() = type
    val isLogin: Boolean @JvmName("isLoginValue") get() = isLogin()

    /**
     * 是否登录
     */
    fun isLogin(): Boolean {
        LogUtils.e("login-- $isChangeEnvironment")
        // With isDebug() true and isChangeEnvironment set, a positive user id alone counts as
        // logged in; otherwise a token is also needed, e.g. token "abc" with user id 0 gives
        // false.
        return if (AppParamsImpl.get().p.isDebug() && isChangeEnvironment && UserManager.getInstance().getUserId() > 0) {
            true
        } else {
            !TextUtils.isEmpty(token) and (UserManager.getInstance().getUserId() > 0)
        }
    }

    /**
     * 获取设置密码状态
     */
    fun getSetPasswordState(): Boolean {
        return isSetPassword
    }

    /**
     * 保存设置密码状态
     */
    fun saveSetPasswordState(isSetPassword: Boolean) {
        this.isSetPassword = isSetPassword
    }

    /**
     * 获取登录凭证
     */
    fun getLoginToken(): String {
        return token
    }

    /**
     * 保存登录凭证
     */
    fun saveLoginToken(token: String) {
        this.token = token
    }

    /**
     * 获取登录类型
     */
    fun getLoginType(): String {
        return type
    }

    /**
     * 保存登录类型
     */
    fun saveLoginType(type: String) {
        this.type = type
    }

    /**
     * 保存登录信息，登录凭证、登录类型、用户信息
     */
    fun saveLoginInfo(token: String, type: String, user: UserInfoBean) {
        saveLoginToken(token)
        saveLoginType(type)
        UserManager.getInstance().saveUserInfo(user)
    }

    /**
     * 从 JSON 内容中保存登录凭证和用户信息
     */
    fun saveLoginInfo(content: String) {
        // Example: {"params":{"user_token":"t","user_id":5}} saves token "t" and a UserInfoBean
        // with id 5, leaving the login type unchanged. Without "params" nothing is saved, and a
        // missing field throws JSONException before any write.
        val json = JSONObject(content)
        if (json.has("params")) {
            val params = json.getJSONObject("params")
            val userToken = params.getString("user_token")
            val userId = params.getInt("user_id")
            val userInfo = UserInfoBean(id = userId)
            saveLoginToken(userToken)
            UserManager.getInstance().saveUserInfo(userInfo)
        }
    }

    /**
     * 获取登录信息
     */
    fun getBtoCLoginInfo(): String {
        // Produces {"method":"userInfo","data":{"user_token":...,"user_id":...}} from the
        // currently stored values.
        val jsonObject = JSONObject()
        jsonObject.put("method", "userInfo")
        val paramsObject = JSONObject()
        paramsObject.put("user_token", getInstance().getLoginToken())
        paramsObject.put("user_id", UserManager.getInstance().getUserId())
        jsonObject.put("data", paramsObject)
        return jsonObject.toString()
    }
}
