/*
 * Handles the music panel's reset, cancel and clear actions for one editor holder. Reset and clear
 * each show a loading dialog and run their work on the background scheduler. The result is delayed
 * 200 ms and delivered on the main thread to a result observer. The subscription is added to the
 * fragment's composite disposable. Cancel only dismisses the panel.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.text.TextUtils
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import java.util.concurrent.TimeUnit
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import loading.LoadingUtils
import schedulers.SchedulerProvider

/**
 * Implementation of [MusicPanel.MusicPanelListener] for the holder's music panel.
 */
internal class NormalViewHolderMusicPanelListener(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder
) : MusicPanel.MusicPanelListener {

    override fun onResetMusic()  // 重置音乐
    {
        val viewModel = fragment.mViewModelMast
        // Nothing happens while a video export runs or before the view model exists.
        if (!fragment.isExportingVideo && viewModel != null) {
            val music = viewModel.defaultMusic
            // Skips all work, loading dialog included, when the current music already equals the
            // default; TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(music, viewModel.musicPath)) {
                return
            }
            LoadingUtils.show(fragment.context, "", false)
            val disposable = Observable.create<Boolean> { emitter ->
                resetMusicTask(holder, music, "reset", "1", "default", emitter)
            }.subscribeOn(SchedulerProvider.background())
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ResetMusicProposal(fragment, holder.musicPanel))
            fragment.compositeDisposable!!.add(disposable)
        }
    }

    override fun onCancel()
    {
        holder.dismissMusicPanel()
    }

    override fun onClearMusic()  // 清除音乐
    {
        if (!fragment.isClearMusic) {
            // Set before the work starts, so taps while clearing are ignored; nothing in this
            // class sets it back.
            fragment.isClearMusic = true
            LoadingUtils.show(fragment.context, "", false)
            val disposable = Observable.create<Boolean> { emitter ->
                clearMusicTask(holder, fragment, emitter)
            }.subscribeOn(SchedulerProvider.background())
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ResetMusicProposalCallback(fragment))
            fragment.compositeDisposable!!.add(disposable)
        }
    }

    companion object {
        private fun resetMusicTask(
            holder: TemplateMastEditorFragment.NormalViewHolder,
            music: String,
            opName: String,
            musicId: String,
            title: String,
            emitter: ObservableEmitter<Boolean>
        ) {
            holder.applyMusic(music, opName, musicId, title, 0, -1)
            emitter.onNext(true)
        }

        private fun clearMusicTask(
            holder: TemplateMastEditorFragment.NormalViewHolder,
            fragment: TemplateMastEditorFragment,
            emitter: ObservableEmitter<Boolean>
        ) {
            holder.clearMusicViews()
            holder.showPlayerViews()
            // Runs after the views are cleared; playback restarts only once the range is cleared
            // and the storyboard refreshed.
            fragment.mViewModelMast.clearMusicRange()
            fragment.mViewModelMast.refreshStoryboard()
            fragment.mViewModelMast.engine.playerApi.playerControl.play()
            // Emits a single true and never calls onComplete.
            emitter.onNext(true)
        }
    }
}
