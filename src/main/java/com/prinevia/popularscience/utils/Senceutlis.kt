/*
 * Each public method sends one named event. Its parameters are a JSON object holding the user id
 * plus that event's own properties, in the order they are given.
 */
package com.prinevia.popularscience.utils

import com.garvabex.parents.statistic.StatisticsUtil
import org.json.JSONObject

/** The app's analytics events (login, units, certificates, personal centre), sent through StatisticsUtil. */
object Senceutlis {

    /**
     * Values go in as they are, so booleans and ints stay typed in the JSON rather than becoming
     * strings.
     */
    private fun track(event: String, userId: Int, vararg properties: Pair<String, Any>) {
        val params = JSONObject().put("user_id", userId)
        properties.forEach { params.put(it.first, it.second) }
        StatisticsUtil.track(event, params)
    }

    fun btc_mobile_wisdom_class_login_success(role: String, loginType: String, userId: Int) =
        track("btc_mobile_wisdom_class_login_success", userId, "role" to role, "login_type" to loginType)

    fun btc_mobile_wisdom_card_selectUnit(isReview: Boolean, unit: String, userId: Int) =
        track("btc_mobile_wisdom_card_selectUnit", userId, "is_review" to isReview, "unit" to unit)

    fun btc_mobile_wisdom_card_selectHomework(isHomework: Boolean, courseType: String, unit: String, userId: Int) =
        track("btc_mobile_wisdom_card_selectHomework", userId, "is_homework" to isHomework, "course_type" to courseType, "unit" to unit)

    /**
     * Unlike selectUnit and selectHomework, this event's unit is an Int, so it reaches the JSON as
     * a number.
     */
    fun btc_mobile_wisdom_card_checkComment(courseType: String, unit: Int, userId: Int) =
        track("btc_mobile_wisdom_card_checkComment", userId, "course_type" to courseType, "unit" to unit)

    /**
     * Events without extra properties carry only user_id.
     */
    fun btc_mobile_wisdom_personal_btn(userId: Int) = track("btc_mobile_wisdom_personal_btn", userId)

    fun btc_certi_mobile_btn(userId: Int) = track("btc_certi_mobile_btn", userId)

    /**
     * popup_type is passed through unchecked; the h5 page-load event carries the same key, so the
     * two events can be matched by it.
     */
    fun btc_certi_mobile_popup(popupType: String, userId: Int) =
        track("btc_certi_mobile_popup", userId, "popup_type" to popupType)

    fun btc_mobile_certi_h5_pageOnload(popupType: String, userId: Int) =
        track("btc_mobile_certi_h5_pageOnload", userId, "popup_type" to popupType)

    fun btc_mobile_certi_h5_getcourse(userId: Int) = track("btc_mobile_certi_h5_getcourse", userId)

    fun btc_certi_mobile_download(certificateType: String, userId: Int) =
        track("btc_certi_mobile_download", userId, "certificate_type" to certificateType)
}
