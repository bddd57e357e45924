/*
 * Both Rule fields are var, and Serializable lets instances go through Java serialization.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class Rule(var ruleType: String, var ruleNum: Int) : Serializable
