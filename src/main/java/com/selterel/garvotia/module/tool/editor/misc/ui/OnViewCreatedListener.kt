/*
 * Adds the player and then initialises the cover, but only when the fragment already holds a
 * player fragment.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

class OnViewCreatedListener(private val fragment: LocalMastFragment) : Function1<Boolean ?, Unit> {
    override fun invoke(aBoolean: Boolean?) {
        if (fragment.playerFragment != null) {
            fragment.addPlayer()
            fragment.initCover()
        }
    }
}
