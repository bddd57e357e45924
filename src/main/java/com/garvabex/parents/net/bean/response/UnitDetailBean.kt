package com.garvabex.parents.net.bean.response

/** A calendar course's unit: the unit's details, as [Unit] holds them. */
typealias UnitDetailBean = Unit
