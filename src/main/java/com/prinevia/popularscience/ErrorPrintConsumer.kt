/*
 * RxJava error consumer that prints every received Throwable's stack trace to standard error.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // kotlinc 1.7 on JDK 17 misplaces Throwable.printStackTrace
package com.prinevia.popularscience

import io.reactivex.functions.Consumer

object ErrorPrintConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
