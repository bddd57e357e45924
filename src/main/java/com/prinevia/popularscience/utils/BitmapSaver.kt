/*
 * Declares an empty class whose companion object has no members.
 */
package com.prinevia.popularscience.utils

class BitmapSaver {
    companion object
}
