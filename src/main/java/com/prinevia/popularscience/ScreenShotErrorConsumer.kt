package com.prinevia.popularscience

import io.reactivex.functions.Consumer

/**
 * Swallows errors from the screenshot chain; nothing is logged or rethrown.
 */
object ScreenShotErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
    }
}
