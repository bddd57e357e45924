/*
 * Bundles class info, audio length and two nullable status objects into one value.
 */
package com.garvabex.parents.net.bean.request

data class Extra(
    var classInfo: String,
    var audioLen: String,
    var learningInfo: LearningInfo?,
    var onlineStatus: OnlineStatus?
)
