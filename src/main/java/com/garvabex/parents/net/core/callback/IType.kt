/*
 * Contract for objects that report a reflection Type, which CallBack implements.
 */
package com.garvabex.parents.net.core.callback

import java.lang.reflect.Type

interface IType<T> {

    fun getType(): Type
}
