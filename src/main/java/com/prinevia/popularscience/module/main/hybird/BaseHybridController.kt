/*
 * Contract for types whose disPatchMessage produces a HybridResult.
 */
package com.prinevia.popularscience.module.main.hybird

interface BaseHybridController {
    fun disPatchMessage():HybridResult
}
