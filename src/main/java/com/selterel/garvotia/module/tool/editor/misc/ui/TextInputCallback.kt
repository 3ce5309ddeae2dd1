/*
 * Applies text from the input dialog to the text animation at the holder's current position. It
 * updates the stored info, passes it to the slideshow session if one exists, refreshes and plays
 * the player, marks the position as changed, and mirrors the text and selection into the text
 * panel. Playback restarts when the dialog closes and after each input.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.text.TextUtils
import engine.AppEngineSession as ProjectManager
import com.selterel.garvotia.module.tool.editor.misc.panel.TextPanel
import com.selterel.garvotia.module.tool.editor.misc.widget.TextInputDialogFragment

internal class TextInputCallback(private val fragment: TemplateMastEditorFragment, private val holder: TemplateMastEditorFragment.NormalViewHolder) : TextInputDialogFragment.Callback {
    override fun onDialogClosed() {
        fragment.startPlay()
    }

    override fun onTextInput(text: String) {
        // During export, input is dropped and playback is not restarted.
        if (fragment.isExportingVideo) {
            return
        }
        // The "text" operation is recorded even when the guard below rejects the input.
        fragment.operation!!.add("text")
        // Requires non-empty text and an index inside the list: with three entries, position 3
        // skips the update but still restarts playback.
        if (!TextUtils.isEmpty(text) && fragment.textAnimationInfoList != null
                && fragment.textAnimationInfoList!!.size > holder.position()
                && fragment.mViewModelMast!!.engine != null) {
            fragment.textAnimationInfoList!![holder.position()].setText(text)
            if (ProjectManager.getInstance().slideShowSession != null) {
                ProjectManager.getInstance().slideShowSession.setTextAnimationInfo(fragment.textAnimationInfoList!![holder.position()])
            }
            fragment.playerFragment!!.displayControl.refresh(11, null)
            fragment.playerFragment!!.playerControl.play()
            fragment.textChanged.put(holder.position(), true)
            val textPanel = holder.findPanel(fragment.textPanelPos, TextPanel::class.java)
            if (textPanel != null) {
                // ArrayList makes a shallow copy, so setText also changes the panel's existing
                // item objects before updateItems runs.
                val copy: MutableList<TextPanel.TextPanelItem> = ArrayList(textPanel.items)
                // After the loop, exactly one item is selected, the one at the holder's position.
                for (i in copy.indices) {
                    if (i == holder.position()) {
                        copy[i].setText(text)
                        copy[i].selected = true
                    } else {
                        copy[i].selected = false
                    }
                }
                textPanel.updateItems(copy)
            }
        }
        fragment.startPlay()
    }
}
