/*
 * Wraps one mutable, nullable addr value and implements Serializable.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class Copyright(var addr: String?) : Serializable
