/*
 * Handles music panel actions for the editor: resetting to the default track, showing the panel
 * and clearing music. Reset and clear both show a loading indicator that cannot be cancelled and
 * run their work on a background scheduler. They hold the result for 200 ms, then hide the loading
 * on the main thread. Each subscription is added to the holder's disposables, and that collection
 * is cleared once the result arrives.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.text.TextUtils
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import com.selterel.garvotia.module.tool.editor.misc.ui.LocalMastFragment.NormalViewHolder
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import loading.LoadingUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.SchedulerProvider
import java.util.concurrent.TimeUnit

internal class InitPanelMusicListener(
    private val fragment: LocalMastFragment,
    private val holder: NormalViewHolder,
    private val panel: com.selterel.garvotia.module.tool.editor.misc.panel.EditorMiscPanel
) : MusicPanel.MusicPanelListener {

    override fun onResetMusic() {
        // There is no reset during a video export. There is also none when the current path
        // already equals the default, so no loading appears for a change that would do nothing.
        if (fragment.isExportingVideo || fragment.mViewModelMast == null) {
            return
        }
        val originMusic = fragment.mViewModelMast.getDefaultMusicPath()
        if (TextUtils.equals(originMusic, fragment.mViewModelMast.getMusicPath())) {
            return
        }
        LoadingUtils.showLoading(fragment.context, "", false)
        val disposable = Observable.create<Boolean> { emitter ->
            resetMusicTask(holder, originMusic, "reset", "1", "default", emitter)
        }
            .subscribeOn(SchedulerProvider.background())
            .delay(200L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                LoadingUtils.hideLoading()
                NormalViewHolder.getDisposables(holder)!!.clear()
            }
        NormalViewHolder.getDisposables(holder)!!.add(disposable)
    }

    override fun onShowMusicPanel() {
        NormalViewHolder.showMusicPanel(holder, panel as MusicPanel)
    }

    override fun onClearMusic() {
        if (fragment.isClearMusic) {
            return
        }
        // The flag is set before the empty-path check, so a later clear is ignored even when no
        // music was set. SelectMoreMusicListener sets it back to false when a track is picked.
        fragment.isClearMusic = true
        if (TextUtils.equals("", fragment.mViewModelMast.getMusicPath())) {
            return
        }
        LoadingUtils.showLoading(fragment.context, "", false)
        val disposable = Observable.create<Boolean> { emitter ->
            clearMusicTask(holder, fragment, emitter)
        }
            .subscribeOn(SchedulerProvider.background())
            .delay(200L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                LoadingUtils.hideLoading()
                NormalViewHolder.getDisposables(holder)!!.clear()
            }
        NormalViewHolder.getDisposables(holder)!!.add(disposable)
    }

    private fun resetMusicTask(
        holder: NormalViewHolder,
        musicFilePath: String,
        opName: String,
        musicId: String,
        musicTitle: String,
        emitter: ObservableEmitter<Boolean>
    ) {
        // Applies the default track with the fixed id "1" and the title "default".
        NormalViewHolder.applyMusic(holder, musicFilePath, opName, musicId, musicTitle, 0, -0x1)
        emitter.onNext(true)
    }

    private fun clearMusicTask(
        holder: NormalViewHolder,
        fragment: LocalMastFragment,
        emitter: ObservableEmitter<Boolean>
    ) {
        // Playback stops and the selection clears before the view model drops the music and
        // reports the change. After that, the player is told to play again.
        NormalViewHolder.stopMusicPlayback(holder)
        NormalViewHolder.clearMusicSelection(holder)
        fragment.mViewModelMast.setMusic(null, 0, 0, null, -1L)
        fragment.mViewModelMast.reportMusicChanged()
        fragment.mViewModelMast.getEnginePro().getPlayerApi().getPlayerControl().play()
        emitter.onNext(true)
    }
}
