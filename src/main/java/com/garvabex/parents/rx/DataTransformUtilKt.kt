@file:JvmName("DataTransformUtilKt")

package com.garvabex.parents.rx

import io.reactivex.Observable

/**
 * 异常自定义处理的占位，目前不做任何事
 */
internal fun <T> Observable<T>.doOnError() {
}
