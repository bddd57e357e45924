/*
 * One shared player plays an asset file, optionally looping, and starts as soon as asynchronous
 * preparation ends.
 */
package com.garvabex.parents.base.mediaplayer

import android.content.Context
import android.media.MediaPlayer

/** Plays a sound from the app's assets. */
class MediaPlayerManager private constructor() {
    private var player: MediaPlayer? = null

    companion object {
        private val manager by lazy { MediaPlayerManager() }
        fun getInstance(): MediaPlayerManager = manager
    }

    fun setDataSource(assetName: String, context: Context, isLooping: Boolean) {
        // A new sound releases the previous player first, so only one plays at a time.
        player?.release()
        player = MediaPlayer().apply {
            // openFd needs the asset stored uncompressed; the descriptor is closed once the player
            // has it.
            context.assets.openFd(assetName).use { setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            this.isLooping = isLooping
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
    }
}
