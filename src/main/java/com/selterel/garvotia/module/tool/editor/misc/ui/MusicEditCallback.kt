/*
 * Handles the edit dialog's music actions on the editor fragment. Reset and clear follow the same
 * pattern: show a non-cancellable loading indicator, run the work in an RxJava Observable on the
 * io scheduler, delay 200 ms, then dismiss the loading and clear the fragment's
 * compositeDisposable on the main thread. Finishing reopens the dialog through the holder.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.text.TextUtils
import loading.LoadingUtils
import app.tools.editor.module.template.mast.ui.dialog.EditDialog
import app.tools.editor.module.template.mast.ui.dialog.EditDialogBase
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class MusicEditCallback(private val fragment: TemplateMastEditorFragment, private val holder: TemplateMastEditorFragment.NormalViewHolder, private val dialog: EditDialogBase) : EditDialog.Callback {
    override fun resetMusic() {
        // Reset is ignored during export and when the view model is null.
        if (!fragment.isExportingVideo) {
            fragment.mViewModelMast ?: return
            val defaultMusic = fragment.mViewModelMast!!.defaultMusic
            // Work runs only when the current path differs from the default; TextUtils.equals
            // counts two nulls as equal, so a null default with a null path does nothing.
            if (!TextUtils.equals(defaultMusic, fragment.mViewModelMast!!.musicPath)) {
                LoadingUtils.showLoading(fragment.context, "", false)
                // Because of subscribeOn, this body runs on an io thread, and the single emission
                // reaches the main thread about 200 ms later.
                val disposable: Disposable = Observable.create { emitter: ObservableEmitter<Boolean?> ->
                    holder.applyMusic(defaultMusic, "reset", "1", "default", 0, -1)
                    emitter.onNext(true)
                }
                        .subscribeOn(Schedulers.io())
                        .delay(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            LoadingUtils.dismiss()
                            // clear() disposes every disposable in the composite, not only this
                            // subscription.
                            fragment.compositeDisposable!!.clear()
                        }
                fragment.compositeDisposable!!.add(disposable)
            }
        }
    }

    override fun onFinish() {
        // The cast throws ClassCastException if the dialog passed in is not an EditDialog.
        holder.showEditDialog(dialog as EditDialog)
    }

    override fun clearMusic() {
        // The flag is set before the work starts, so repeated calls do nothing until a music pick
        // resets it to false.
        if (!fragment.isClearMusic) {
            fragment.isClearMusic = true
            LoadingUtils.showLoading(fragment.context, "", false)
            val disposable: Disposable = Observable.create { emitter: ObservableEmitter<Boolean?> ->
                holder.prepareForEdit()
                holder.clearSelection()
                fragment.mViewModelMast!!.clearMusicRange()
                fragment.mViewModelMast!!.refreshStoryboard()
                // Playback is restarted from inside the io-thread body, after the storyboard
                // refresh.
                fragment.mViewModelMast!!.engine.playerApi.playerControl.play()
                emitter.onNext(true)
            }
                    .subscribeOn(Schedulers.io())
                    .delay(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        LoadingUtils.dismiss()
                        fragment.compositeDisposable!!.clear()
                    }
            fragment.compositeDisposable!!.add(disposable)
        }
    }

}
