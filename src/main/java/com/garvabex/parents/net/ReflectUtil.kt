/*
 * Reads the first type argument a class gives its direct superclass, or Any when that superclass
 * has none.
 */
package com.garvabex.parents.net

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** The type argument a callback class was declared with. */
object ReflectUtil {
    fun findNeedClass(clazz: Class<*>): Type {
        val type = clazz.genericSuperclass
        return if (type is ParameterizedType) type.actualTypeArguments[0] else Any::class.java
    }

    fun findRawType(clazz: Class<*>): Type? {
        val type = findNeedClass(clazz)
        // For a superclass Base<List<String>> this gives List; for Base<String> it gives null.
        return if (type is ParameterizedType) type.rawType else null
    }
}
