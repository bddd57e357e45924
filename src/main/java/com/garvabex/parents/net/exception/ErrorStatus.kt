/*
 * Integer status and error codes; ExceptionCheckUtil assigns several as fallback codes, and
 * ApiException uses four to decide when to toast.
 */
package com.garvabex.parents.net.exception

object ErrorStatus {
    /**
     * Distinct from HTTP_SUCCESS (200); the two are not interchangeable.
     */
    const val SUCCESS = 0

    /**
     * These three match standard HTTP status numbers, and 400 or 401 can also come back as errCode
     * from ExceptionCheckUtil's HttpException branch.
     */
    const val API_NET_TOKEN_ERROR_401 = 401
    const val API_NET_ERROR_400 = 400
    const val HTTP_SUCCESS = 200

    /**
     * 未知错误
     */
    const val UNKNOWN_ERROR = 1002
    /**
     * 服务器错误
     */
    const val SERVER_ERROR = 1003
    /**
     * 网络连接异常
     */
    const val NETWORK_ERROR = 1004

    /**
     * 数据格式异常
     */
    const val NETWORK_DATA_FORMAT_ERROR = 1005

    /**
     * 数据转换异常
     */
    const val NETWORK_DATA_JSON_ERROR = 1006

    /**
     * token失效
     */
    const val API_NET_TOKEN_INVALID = 9450

    /**
     * 验证码错误
     */
    const val API_VERIFY_CODE_ERROR = 1015

    /**
     * 未获取到手机号
     */
    const val API_NO_PHONE_ERROR = 1016

    /**
     * 绑定手机号失败
     */
    const val API_ACCOUNT_BIND_ERROR = 1017
    /**
     * 获取用户信息失败
     */
    const val API_GET_ACCOUNT_INFO_ERROR = 2005

    /**
     * 验证码过期失效
     */
    const val ApiNet_VERIFY_CODE_INVALID = 2006

    const val API_GET_PHONE_ERROR = 2016

    /**
     * 重新绑定失败
     */
    const val API_ACCOUNT_RE_BIND_ERROR = 2017

    /**
     * 微信已绑定到其他账户
     */
    const val API_ACCOUNT_WX_ALREADY_BIND = 1104

    /**
     * 新微信已绑定到其他账户，需要清除旧账号绑定
     */
    const val API_ACCOUNT_WX_NEED_UNBIND = 1105

    /**
     * 用户已经微信授权注册过
     */
    const val API_ACCOUNT_WX_ALREADY_REGISTER = 1106

    /**
     * 微信绑定的手机号数量达到上限
     */
    const val API_ACCOUNT_BIND_MAX_NUMBER = 1107

    /**
     * 绑定手机号失败,手机号已注册
     */
    const val API_ACCOUNT_PHONE_REGISTERED = 1108

    /**
     * 访问验证码太频繁，已受限
     */
    const val API_VERIFY_CODE_LIMIT = 5001

    /**
     * 账号或密码不匹配
     */
    const val API_ACCOUNT_OR_PSD_ERROR = 2011

}
