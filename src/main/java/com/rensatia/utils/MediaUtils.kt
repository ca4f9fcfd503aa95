/*
 * Keeps one shared MediaPlayer, which init prepares asynchronously and play replays. play does
 * nothing until preparation has finished, and release resets that readiness.
 */
package com.rensatia.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

object MediaUtils {

    private var player: MediaPlayer? = null
    private var isPrepared = false

    fun init(context: Context, uri: Uri) {
        try {
            player = MediaPlayer()
            player?.setDataSource(context, uri)
            player?.prepareAsync()
            player?.setOnPreparedListener {
                isPrepared = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun play() {
        if (!isPrepared) return
        player?.apply {
            // Rewinding first makes a repeated call restart the sound instead of resuming where it
            // stopped.
            seekTo(0)
            start()
        }
    }

    fun release() {
        if (player != null) {
            player?.release()
            isPrepared = false
        }
    }
}
