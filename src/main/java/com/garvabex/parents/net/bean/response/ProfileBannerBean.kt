/*
 * Holds one profile banner's id, image and target url.
 */
package com.garvabex.parents.net.bean.response

data class ProfileBannerBean(
    val id: Int,
    val img: String,
    val url: String
)
