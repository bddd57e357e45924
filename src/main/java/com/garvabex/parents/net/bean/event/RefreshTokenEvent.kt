package com.garvabex.parents.net.bean.event

/**
 * @des     刷新token event
 */
class RefreshTokenEvent
