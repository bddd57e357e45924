/*
 * Mutable holder for optional class, project, unit and course ids, all defaulting to null.
 */
package com.garvabex.parents.net.bean.request

data class RoomReceiver(
    var classId: Int? = null,
    var projectNum: Int? = null,
    var unitId: Int? = null,
    var courseId: Int? = null
)
