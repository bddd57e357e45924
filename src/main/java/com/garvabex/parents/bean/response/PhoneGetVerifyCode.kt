/*
 * An empty response class with no fields or members.
 */
package com.garvabex.parents.bean.response

class PhoneGetVerifyCode
