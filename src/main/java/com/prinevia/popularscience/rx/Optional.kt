package com.prinevia.popularscience.rx

/** A response's data, which may be absent: get() on an empty one throws NoSuchElementException. */
class Optional<T>(private val value: T?) {
    fun get(): T = value ?: throw NoSuchElementException("No value present")
}
