/*
 * Bean adding a nullable error code and message to CommInfo's fields.
 */
package com.garvabex.parents.net.bean

import java.io.Serializable

data class ErrorModelInfo (

        val errorCode: Int? = null,
        val errorMsg: String? = null
): CommInfo(), Serializable
