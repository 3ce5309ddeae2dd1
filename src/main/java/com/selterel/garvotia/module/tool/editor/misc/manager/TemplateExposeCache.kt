/*
 * Tracks, per category id, which template ids have been exposed, using a set of ids already seen
 * and a list of ids waiting to be taken. putExpose feeds both, takeExposedIds drains the list,
 * addExposedIds appends to the list without checking the set, and the clear methods reset the set
 * alone or both maps.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager

import com.lorlavia.mobile.tools.service.template.VidTemplate

object TemplateExposeCache {

    private val exposedIdSets = mutableMapOf<String, MutableSet<String>>()

    private val exposedIdLists = mutableMapOf<String, MutableList<String>>()

    fun clearAll() {
        exposedIdSets.clear()
        exposedIdLists.clear()

    }

    /**
     * Clears only the seen set and leaves the pending list as it is, so a template put again
     * afterwards is queued a second time. A null or empty id does nothing.
     */
    fun clearExposedIds(categoryId: String?) {
        if (categoryId.isNullOrEmpty()) {
            return
        }
        exposedIdSets[categoryId]?.let {
            if (it.isNotEmpty()) {
                it.clear()
            }
        }
    }

    /**
     * Returns a copy of the pending list and empties the original, so each queued id is handed out
     * once. For example, a queue of [a, b] returns [a, b], and the next call returns an empty
     * list.
     */
    fun takeExposedIds(categoryId: String?): List<String> {
        if (categoryId.isNullOrEmpty()) {
            return emptyList()
        }
        exposedIdLists[categoryId]?.let {
            if (it.isNotEmpty()) {
                val list = mutableListOf<String>()
                list.addAll(it)
                it.clear()
                return list
            }
        }
        return emptyList()
    }

    /**
     * Appends every id as given, with no check against the seen set, so ids already in the list
     * are kept twice.
     */
    fun addExposedIds(categoryId: String?, eps: Collection<String>) {
        if (categoryId.isNullOrEmpty()) {
            return
        }
        if (exposedIdLists[categoryId] == null) {
            exposedIdLists[categoryId] = mutableListOf()
        }
        exposedIdLists[categoryId]?.addAll(eps)
    }

    fun putExpose(template: VidTemplate?, categoryId: String?) {
        if (template == null) {
            return
        }
        if (categoryId.isNullOrEmpty()) {
            return
        }
        // A template with a null or empty ttid is never recorded in either map.
        if (template.ttid.isNullOrEmpty()) {
            return
        }

        if (exposedIdSets[categoryId] == null) {
            exposedIdSets[categoryId] = mutableSetOf()
        }
        // Only ids not seen before in this category are queued for upload
        val added = exposedIdSets[categoryId]?.add(template.ttid)
        if (added == true) {
            if (exposedIdLists[categoryId] == null) {
                exposedIdLists[categoryId] = mutableListOf()
            }
            exposedIdLists[categoryId]?.add(template.ttid)
        }
    }
}
