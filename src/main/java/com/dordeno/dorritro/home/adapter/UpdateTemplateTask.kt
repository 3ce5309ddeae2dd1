/*
 * Replaces the entry at index with a new TemplateItem that wraps the given template and a fresh
 * AppModelConfig, then redraws only that row.
 */
package com.dordeno.dorritro.home.adapter

import template.TemplateItem

import com.dordeno.dorritro.model.AppModelConfig
import com.lorlavia.mobile.tools.service.template.VidTemplate

class UpdateTemplateTask(
    private val adapter: TemplateAdapter,
    private val index: Int,
    private val template: VidTemplate
) {
    fun run() {
        adapter.getItemList().set(index, TemplateItem(0, template, AppModelConfig()))
        adapter.notifyItemChanged(index)
    }
}
