/*
 * Pairs statistics info with an event name; a no-argument instance uses FAMILY_CLICK_SHARE and a
 * new CommInfo.
 */
package com.garvabex.parents.net.bean.param

import com.garvabex.parents.net.EventParamEnum
import com.garvabex.parents.net.bean.CommInfo
import java.io.Serializable

data class WebStatisticParams(
    val shareStaticsInfo: CommInfo = CommInfo(),
    val shareStaticsEventName: EventParamEnum = EventParamEnum.FAMILY_CLICK_SHARE
) : Serializable
