package com.garvabex.parents.base.constant

/** Routes that need a logged-in user; the router sends others to log in first. */
object RouterConstant {
    val checkLoginWhiteList: Collection<String> = emptySet()
}
