/*
 * Captures 16-bit mono microphone audio at 16 kHz into memory and writes it as a WAV file when
 * recording stops. One shared instance on the application context holds the recorder. startRecord
 * opens it and starts a reader thread that appends each read to pcm, and stopRecord ends that
 * thread, releases the recorder and puts a 44-byte header before the samples. A second start while
 * recording is ignored, and so is a stop with nothing recording.
 */
package com.garvabex.parents.base.audio

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Records the microphone and writes it as a 16 kHz mono WAV: getExternalFilesDir(MUSIC)/audio_1.wav. */
class AudioManager private constructor(private val context: Context) {
    @Volatile private var record: AudioRecord? = null
    private var thread: Thread? = null
    private val pcm = ByteArrayOutputStream()

    companion object {
        private const val RATE = 16000
        private var manager: AudioManager? = null

        @Synchronized
        fun getInstance(context: Context): AudioManager =
            manager ?: AudioManager(context.applicationContext).also { manager = it }
    }

    @Synchronized
    fun startRecord() {
        if (record != null) return
        val size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT).coerceAtLeast(2048)
        val recorder = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
        pcm.reset()
        recorder.startRecording()
        record = recorder
        thread = Thread {
            val buffer = ByteArray(size)
            // The loop ends once stopRecord clears record; @Volatile makes that change visible to
            // this thread.
            while (record === recorder) {
                val n = recorder.read(buffer, 0, buffer.size)
                if (n > 0) synchronized(pcm) { pcm.write(buffer, 0, n) }
            }
        }.apply { start() }
    }

    @Synchronized
    fun stopRecord() {
        val recorder = record ?: return
        // Clearing record before join lets the reader loop exit, so the recorder is stopped only
        // after nothing reads from it.
        record = null
        thread?.join()
        recorder.stop()
        recorder.release()
        val data = synchronized(pcm) { pcm.toByteArray() }
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size is 36 + data size: the 44-byte header minus the 8 bytes of the RIFF id
            // and size fields.
            put("RIFF".toByteArray()); putInt(36 + data.size); put("WAVE".toByteArray())
            // The byte rate is RATE * 2 = 32000 bytes per second for one channel of two-byte
            // samples; block align is 2 and bits per sample 16.
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(RATE); putInt(RATE * 2)
            putShort(2); putShort(16); put("data".toByteArray()); putInt(data.size)
        }
        File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "audio_1.wav").writeBytes(header.array() + data)
    }
}
