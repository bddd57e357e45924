/*
 * Holds user name, password and reason as mutable non-null strings.
 */
package com.garvabex.parents.net.bean.request

class AccountPasswordRequest(var userName: String, var password: String, var reason: String)
