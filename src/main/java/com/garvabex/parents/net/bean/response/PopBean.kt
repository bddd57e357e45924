/*
 * Carries one popup's display data: type, image, links, show window strings and time dimensions.
 * The countdown defaults to 5 and the id defaults to 0.
 */
package com.garvabex.parents.net.bean.response

data class PopBean(
    val id: Int = 0,
    val showAppType: Int,
    val popupType: String,
    val thumbnail: String,
    val androidUrl: String,
    val noAppUrl: String,
    val showBegin: String,
    val showEnd: String,
    val dataTitle: String,
    val timeDimension: String,
    val showTimeDimension: String,
    val count_down: Int = 5
)
