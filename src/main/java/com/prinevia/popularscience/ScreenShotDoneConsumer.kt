package com.prinevia.popularscience

import io.reactivex.functions.Consumer

/**
 * Ignores the completion signal; nothing happens once the screenshot chain finishes.
 */
object ScreenShotDoneConsumer : Consumer<Unit> {
    override fun accept(obj: Unit) {
    }
}
