/*
 * Applies text typed into the input dialog to the text animation at the holder's position. On
 * input it updates that entry, pushes it to the slideshow session when one exists, redraws the
 * player display, marks the position in textChanged and mirrors the text and selection into the
 * text panel. Cancel and any input given while no export runs end with startPlay.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.text.TextUtils
import com.selterel.garvotia.module.tool.editor.misc.panel.TextPanel
import com.selterel.garvotia.module.tool.editor.misc.widget.TextInputDialogFragment
import engine.AppEngineSession

internal class NormalViewHolderTextInputListener(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder
) : TextInputDialogFragment.TextInputListener {
    override fun onTextInputCancelled() {
        fragment.startPlay()
    }

    override fun onTextInput(text: String) {
        // While a video export is running the input is dropped entirely, with no operation
        // recorded and no restart of playback.
        if (fragment.run { isExportingVideo }) {
            return
        }
        fragment.run { operation }!!.add("text")
        // The text operation is already recorded, so empty text still counts as an edit but leaves
        // the animations and the panel unchanged.
        if (!TextUtils.isEmpty(text) && fragment.run { textAnimationInfoList } != null) {
            // The position must index the list; with 3 entries, positions 0 to 2 are updated and 3
            // or more are skipped.
            if (fragment.run { textAnimationInfoList }!!.size > holder.run { position } && fragment.run { mViewModelMast!!.templateData } != null) {
                fragment.run { textAnimationInfoList }!![holder.run { position }].text = text
                if (AppEngineSession.getInstance().slideShowSession != null) {
                    AppEngineSession.getInstance().slideShowSession
                        .setTextAnimationInfo(fragment.run { textAnimationInfoList }!![holder.run { position }])
                }
                fragment.run { playerFragment }!!.displayControl
                    .updateDisplay(
                        11,
                        null
                    )
                fragment.run { playerFragment }!!.playerControl.play()
                fragment.run { textChanged }.put(holder.run { position }, true)
                val panel: TextPanel? = holder.findPanel(
                    fragment.run { textPanelPos },
                    TextPanel::class.java
                ) as TextPanel?
                if (panel != null) {
                    // The panel's items are copied before editing, and the copy is handed back
                    // through updateItems.
                    val textItems = ArrayList(panel.getItems())
                    val size: Int = textItems.size
                    // Put the new text on the edited item and select only that item
                    for (i in 0 until size) {
                        if (i == holder.run { position }) {
                            (textItems[i] as TextPanel.TextItem).text = text
                            (textItems[i] as TextPanel.TextItem).isSelected = true
                        } else {
                            (textItems[i] as TextPanel.TextItem).isSelected = false
                        }
                    }
                    panel.updateItems(textItems)
                }
            }
        }
        fragment.startPlay()
    }
}
