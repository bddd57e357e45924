/*
 * Probes microphone access by actually starting a 44.1 kHz stereo 16-bit AudioRecord on the mic
 * and checking whether it reached the recording state. The recorder is released on both outcomes.
 */
package com.prinevia.popularscience.utils

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

object AudioUtil {
    //判断是否有录音权限
    fun isHasRecordPermission(context: Context?): Boolean {
        val AUDIO_SAMPLE_RATE = 44100
        val AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_STEREO
        val AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT //16位
        //获取缓冲区字节大小
        val bufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE,
                AUDIO_CHANNEL,
                AUDIO_ENCODING)
        val audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC,
                AUDIO_SAMPLE_RATE,
                AUDIO_CHANNEL,
                AUDIO_ENCODING,
                bufferSize)
        try {
            audioRecord.startRecording()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        // A failed start either throws, which is caught above, or leaves the state short of
        // RECORDING. Both cases end here with false.
        if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release()
            return false
        }
        audioRecord.stop()
        audioRecord.release()
        return true
    }
}
