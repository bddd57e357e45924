package com.garvabex.parents.net.bean.response

/**
 * Heartbeat  心跳接口
 */
data class Heartbeat(var interval: Int)
