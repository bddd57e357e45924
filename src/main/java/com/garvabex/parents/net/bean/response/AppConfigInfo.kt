/*
 * Serializable holder; all three fields have defaults, two of them nullable.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class AppConfigInfo (val points_mall_show :String ="",val profile_refer :ProfileRefer?= null,val learningSupport: List<LearningSupport>? = null):Serializable
