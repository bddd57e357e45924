/*
 * Converts between files and Base64 text, holding the whole payload in memory.
 */
package com.prinevia.popularscience.utils

import android.util.Base64
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Base64Utils {
    companion object {

        fun encodeBase64File(filePath: String): String {
            val audioBytes: ByteArray = File(filePath).readBytes()
            val encode = Base64.encodeToString(audioBytes,Base64.NO_WRAP)
            Log.d("AUDIO===", encode)
            return encode
        }


        /**
         * DEFAULT decoding also accepts line breaks. The target file is created or overwritten,
         * and finally closes it even if write throws.
         */
        @Throws(IOException::class)
        fun decoderBase64File(base64Code:String,savePath:String){
            val audioByte =  Base64.decode(base64Code,Base64.DEFAULT)
            val file =  FileOutputStream(savePath)
            try { file.write(audioByte) } finally { file.close() }
        }
    }
}
