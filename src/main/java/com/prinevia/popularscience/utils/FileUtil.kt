/*
 * Copies a file, creating the target folder and overwriting any old copy, and turns any exception
 * into false; deleting does not report whether it worked.
 */
package com.prinevia.popularscience.utils

import java.io.File

object FileUtil {
    fun copyFile(src: File, dst: File): Boolean = try {
        dst.parentFile?.mkdirs()
        src.copyTo(dst, overwrite = true)
        true
    } catch (e: Exception) {
        false
    }

    fun deleteFile(path: String) {
        File(path).delete()
    }
}
