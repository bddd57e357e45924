/*
 * Holds one record of ids, rule settings, a rule list and a prompt; every field is a nullable var
 * defaulting to null.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

/**
 * Implements Serializable, so instances can go through Java object serialization.
 */
data class AssitHintInfo(
    var id: Int? = null,
    var promptId: Long? = null,
    var projectId: Int? = null,
    var deleted: Int? = null,
    var ruleType: Int? = null,
    var ruleParam: String? = null,
    var tutorId: Int? = null,
    var rules: MutableList<Rule>? = null,
    var prompt: Prompt? = null,
    var readStatus: Int? = null
) : Serializable{

}
