package com.xh.module.taskrewardstu.utils

import android.media.MediaPlayer

/**
 * Plays one audio file or URL with [MediaPlayer] and tells [PreviewObserver] when it ends or fails.
 */
class MediaPlayerManager(private var audioPath: String?, private val observer: PreviewObserver?) {

    interface PreviewObserver {
        fun onPreviewComplete(playAudioPath: String?)
        fun onStopByError(playAudioPath: String?)
    }

    private var player: MediaPlayer? = null

    fun setAudioPath(path: String?) {
        audioPath = path
    }

    fun initPlayer() {
        stopPlay()
        val path = audioPath
        player = MediaPlayer().apply {
            setOnCompletionListener { observer?.onPreviewComplete(path) }
            setOnErrorListener { _, _, _ ->
                observer?.onStopByError(path)
                true
            }
        }
    }

    /** Starts playing from [position] ms once the source is prepared. */
    fun startPlayer(position: Int) {
        val mp = player ?: return
        try {
            mp.setDataSource(audioPath)
            mp.setOnPreparedListener {
                if (position > 0) it.seekTo(position)
                it.start()
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            observer?.onStopByError(audioPath)
        }
    }

    fun pausePlayer() {
        player?.takeIf { isPlaying() }?.pause()
    }

    fun resumePlayer() {
        try {
            player?.start()
        } catch (e: IllegalStateException) {
            observer?.onStopByError(audioPath)
        }
    }

    fun isPlaying(): Boolean = try {
        player?.isPlaying == true
    } catch (e: IllegalStateException) {
        false
    }

    fun stopPlay() {
        player?.run {
            try {
                if (isPlaying) stop()
            } catch (ignored: IllegalStateException) {
            }
            release()
        }
        player = null
    }
}
