/*
 * A record pairing an id and a name with numeric grade and level.
 */
package com.garvabex.parents.net.bean.response

data class GradeLevelInfo(val id: Int, val grade: Int, val level: Int, val name: String)
