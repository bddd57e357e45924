/*
 * Abstract request callback with four lifecycle hooks, errors arriving as ApiException; getType
 * and getRawType pass the concrete subclass's runtime class to ReflectUtil to obtain types.
 */
package com.garvabex.parents.net.core.callback

import com.garvabex.parents.net.ReflectUtil
import com.garvabex.parents.net.exception.ApiException
import java.lang.reflect.Type

abstract class CallBack<T> : IType<T> {

    fun getRawType(): Type? {
        return ReflectUtil.findRawType(this.javaClass)
    }

    override fun getType(): Type {
        return ReflectUtil.findNeedClass(this.javaClass)
    }

    abstract fun onStart();

    abstract fun onCompleted();

    abstract fun onError(e: ApiException);

    abstract fun onSuccess(t: T);
}
