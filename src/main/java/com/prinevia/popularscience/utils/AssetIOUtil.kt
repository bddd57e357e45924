/*
 * Extracts a zip stream into a folder, creating folders as needed. The asset method here and the
 * downloader in IDEUpdateManager both feed it a stream.
 */
package com.prinevia.popularscience.utils

import android.content.Context
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

/** Unpacks zip packages: the ones bundled in assets, and downloaded ones. */
object AssetIOUtil {

    @JvmStatic
    fun UnZipAssetsFolder(context: Context, assetName: String, outDir: String) {
        context.assets.open(assetName).use { unzip(it, File(outDir)) }
    }

    fun unzip(input: InputStream, outDir: File) {
        outDir.mkdirs()
        ZipInputStream(input).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val file = File(outDir, entry.name)
                // An entry whose name resolves outside outDir, such as "../x", throws
                // IllegalArgumentException. That ends the whole extraction, and entries already
                // written stay on disk.
                require(file.canonicalPath.startsWith(outDir.canonicalPath)) { "bad entry ${entry.name}" }
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    file.parentFile?.mkdirs()
                    file.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }
}
