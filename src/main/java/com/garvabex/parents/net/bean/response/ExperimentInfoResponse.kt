/*
 * Mutable data holder that pairs an integer experiment id with a Group and a Heartbeat value.
 */
package com.garvabex.parents.net.bean.response

data class ExperimentInfoResponse(
        var experimentId: Int,
        var group: Group,
        var heartbeat: Heartbeat
)
