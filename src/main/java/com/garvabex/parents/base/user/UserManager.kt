/*
 * Provides one shared UserManager that reads and replaces the current user profile and an IDE
 * version string; both are delegated to PreferenceHelper under fixed keys, and callers reach it
 * through getInstance or instance.
 */
package com.garvabex.parents.base.user

class UserManager {
    // Values below are persisted through PreferenceHelper under the given keys
    private var user: UserInfoBean by PreferenceHelper("user_info_content", UserInfoBean())
    private var token: String by PreferenceHelper("user_login_token", "")
    /**
     * This field is not delegated, so it starts at 0 for each new UserManager and is not kept with
     * the other values.
     */
    var buyStatus = 0
    private var ideVersion: String by PreferenceHelper("ide_version", "1.0.0")

    fun getUserInfo(): UserInfoBean {
        if (user == null) {
            user = UserInfoBean()
        }
        return user
    }

    fun getUserId(): Int {
        return user.id
    }

    val userId: Int
        /**
         * JvmName keeps this getter from clashing with getUserId() on the JVM.
         */
        @JvmName("userIdValue") get() = user.id


    companion object {
        private var userManager: UserManager? = null
        fun getInstance(): UserManager = instance
        @get:JvmName("instanceValue")
        val instance: UserManager
            get() {
                if (userManager == null) {
                    // The lock and the second null check stop two threads from each creating an
                    // instance.
                    synchronized(UserManager::class.java) {
                        if (userManager == null) {
                            userManager = UserManager()
                        }
                    }
                }
                return userManager!!
            }
    }

    fun getIDEVersion(): String {

        return ideVersion
    }

    fun setIDEVersion(ideVersion: String) {
        this.ideVersion = ideVersion
    }

    fun saveUserInfo(userInfo: UserInfoBean) {
        user = userInfo
    }

    fun saveBtoCUserInfo(userInfo: UserInfoBean) {
        user = userInfo
    }
}
