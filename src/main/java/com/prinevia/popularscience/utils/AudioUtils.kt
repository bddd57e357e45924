/*
 * Returns the Base64 text of audio_1.wav in the app's external Music directory, or an empty string
 * when the file does not exist.
 */
package com.prinevia.popularscience.utils

import android.app.Activity
import android.os.Environment

import java.io.File

class AudioUtils {
    companion object {

        /**
         * 将wav转成base64字符
         *
         */
        fun getWav2Base64(activity: Activity): String {
            var tempBase64 = ""
            // If getExternalFilesDir returns null, this File resolves to the relative path
            // audio_1.wav.
            var wavFile: File = File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "audio_1" + ".wav")
            if (wavFile.exists()) {
                tempBase64 = Base64Utils.encodeBase64File(wavFile.path)
            }
            return tempBase64
        }

    }
}
