package com.garvabex.parents.net.bean.event

/**
 *  切换唯一id，需要刷新后面的数据
 */
data class HomeworkRecordChangeEvent(val unitId: Int, val time: Long) {
}
