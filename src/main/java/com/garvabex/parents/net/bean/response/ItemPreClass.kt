/*
 * Holds a pre-class item's open time, subject id, description and list of tips.
 */
package com.garvabex.parents.net.bean.response

data class ItemPreClass(
        val openTime: Long,
        val subjectId: Int,
        val desc: String,
        val tips: List<ItemPreClassTips>
)
