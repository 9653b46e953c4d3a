/*
 * Drives one MediaPlayerManager from audio-button ImageViews, stepping each BarrierResult's
 * playStatus through NORMAL, PLAYING and PAUSE on each tap while keeping the view's frame
 * animation in step. startPlayAudio records the latest item and view, and the player callbacks
 * later reset whatever was recorded last. As a DefaultLifecycleObserver it pauses playback with
 * the owner, resumes it only while the recorded item is PLAYING, and releases the player on
 * destroy.
 */
package com.xh.module.taskrewardstu.utils

import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.http.response.BarrierResult
import com.xh.response.libcommon.helper.ToastHelper

/** 语音按钮帮助类，负责音频播放与停止
 */
class AudioPlayerAnimHelper : DefaultLifecycleObserver {
    private var mediaPlayerManager: MediaPlayerManager? = null
    /**
     * Latest item passed to startPlayAudio; the player callbacks and onResume read this field
     * rather than the item that started playback.
     */
    private var barrierResult: BarrierResult? = null
    var audioPlayAnim: AnimationDrawable? = null
    /**
     * The previous call's item and view, used to reset the earlier button to NORMAL and its
     * animated drawable when an item starts from NORMAL.
     */
    var lastPlayData: Pair<BarrierResult?, ImageView>? = null

    fun startPlayAudio(barrierResult: BarrierResult?, view: ImageView) {
        this.barrierResult = barrierResult
        val playStatus = barrierResult?.playStatus
        val playUrl = barrierResult?.url
        when (playStatus) {
            PlayStatus.NORMAL.ordinal -> {//未播放,重置上一次播放的数据
                lastPlayData?.first?.playStatus = PlayStatus.NORMAL.ordinal
                lastPlayData?.second?.setImageResource(R.drawable.taskrewardstu_audio_play_anim)
                audioPlayAnim?.selectDrawable(0)
                audioPlayAnim?.stop()

                //切换音频,从未播放开始自动播放
                barrierResult?.playStatus = PlayStatus.PLAYING.ordinal
                // The view must already show an AnimationDrawable or this cast throws; the PLAYING
                // branch swaps in a static image, so the PAUSE branch restores the animated
                // drawable before casting.
                audioPlayAnim = view.drawable as AnimationDrawable
                // Only strings starting with http are played; otherwise a toast shows, the status
                // reverts to NORMAL and the method returns before lastPlayData is updated.
                if (playUrl != null && (playUrl.startsWith("http") || playUrl.startsWith("https"))) {

                    if (mediaPlayerManager == null) {
                        // The manager and its observer are built once and reused for later URLs
                        // via setAudioPath, so the callbacks act on the item recorded most
                        // recently.
                        mediaPlayerManager = MediaPlayerManager(playUrl, object : MediaPlayerManager.PreviewObserver {
                            override fun onPreviewComplete(playAudioPath: String?) {
                                Log.d("startPlayAudio", "onPreviewComplete: ")
                                this@AudioPlayerAnimHelper.barrierResult?.playStatus = PlayStatus.NORMAL.ordinal

                                audioPlayAnim?.selectDrawable(0)
                                audioPlayAnim?.stop()
                            }

                            override fun onStopByError(playAudioPath: String?) {
                                //播放错误
                                Log.d("startPlayAudio", "onStopByError: ")
                                ToastHelper.showToast("播放失败")

                                this@AudioPlayerAnimHelper.barrierResult?.playStatus = PlayStatus.NORMAL.ordinal
                                audioPlayAnim?.selectDrawable(0)
                                audioPlayAnim?.stop()
                            }

                        })
                    }
                    mediaPlayerManager?.setAudioPath(playUrl)
                    mediaPlayerManager?.initPlayer() //初始化音频播放器
                    mediaPlayerManager?.startPlayer(0) //播放音频
                    audioPlayAnim?.start()
                } else {
                    ToastHelper.showToast("音频不存在...")
                    barrierResult?.playStatus = PlayStatus.NORMAL.ordinal
                    return
                }
            }
            PlayStatus.PLAYING.ordinal -> {//播放中，暂停播放
                audioPlayAnim?.stop()
                audioPlayAnim?.selectDrawable(0)
                view.setImageResource(R.mipmap.taskrewardstu_ic_32_voice_zan)
                barrierResult?.playStatus = PlayStatus.PAUSE.ordinal
                mediaPlayerManager?.pausePlayer()
            }
            PlayStatus.PAUSE.ordinal -> {//已暂停，继续播放
                view.setImageResource(R.drawable.taskrewardstu_audio_play_anim)
                audioPlayAnim = view.drawable as AnimationDrawable
                audioPlayAnim?.selectDrawable(0)
                audioPlayAnim?.start()
                barrierResult?.playStatus = PlayStatus.PLAYING.ordinal
                mediaPlayerManager?.resumePlayer()
            }
        }
        this@AudioPlayerAnimHelper.lastPlayData = Pair(barrierResult, view)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // onPause leaves playStatus at PLAYING, so that playback resumes here; an item the user
        // paused stays at PAUSE and is not resumed.
        if ((barrierResult?.playStatus
                        ?: 0) == PlayStatus.PLAYING.ordinal) {
            mediaPlayerManager?.let {
                it.resumePlayer()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (mediaPlayerManager?.isPlaying() == true) {
            mediaPlayerManager?.pausePlayer()
        }
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        releasePlayer()
    }

    fun releasePlayer() {
        // The manager is dropped after stopping, so the next playable tap builds a new one.
        mediaPlayerManager?.stopPlay()
        mediaPlayerManager = null
    }

    enum class PlayStatus(status: Int) {
        NORMAL(0),
        PLAYING(1),
        PAUSE(2)
    }
}
