/*
 * Once the audio info arrives, downloads the music and then its lyrics through the view model. The
 * view model's isRetryLoadMusic flag picks the failure path. A failure while the flag is true
 * calls downloadMusic again and clears the flag. A failure while it is false posts music params
 * and sets the flag. Repeated failures therefore alternate between the two calls.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.app.Activity
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.tools.service.music.AudioInfo
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2
import com.lorlavia.mobile.tools.service.music.MusicDownloadListener

class DownloadMusicCallback(
    private val musicService: IMusicSelectService2,
    private val viewModel: NewTemplateViewModel,
    private val activity: Activity
) : RetrofitCallback<AudioInfo>() {

    override fun onSuccess(audioInfo: AudioInfo) {
        musicService.downloadMusic(audioInfo, true, object : MusicDownloadListener {

            override fun onPercent(progress: Long) {}
            override fun onSuccess() {
                viewModel.downloadMusicLrc(activity, audioInfo)
                // Setting the flag after a success means the next failure goes down the
                // downloadMusic path first.
                viewModel.isRetryLoadMusic = true
            }

            override fun onFailed(errMsg: String) {
                if (viewModel.isRetryLoadMusic) {
                    viewModel.downloadMusic(activity, 2, 1950765980L)
                    viewModel.isRetryLoadMusic = false
                } else {
                    viewModel.postMusicParams(activity, 2, 1950765980L)
                    viewModel.isRetryLoadMusic = true
                }
            }
        })
    }
}
