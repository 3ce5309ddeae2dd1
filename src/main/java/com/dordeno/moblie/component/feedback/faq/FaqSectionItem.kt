package com.dordeno.moblie.component.feedback.faq

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A titled FAQ section (questions or courses) of one model code, holding its questions.
 */
class FaqSectionItem : MultiItemEntity {
    var title: String? = null
    var subTitle: String? = null
    var modelCode: String? = null
    val subItems = mutableListOf<FaqQuestionItem>()

    override val itemType: Int
        get() = 0

    fun addSubItem(item: FaqQuestionItem) {
        subItems.add(item)
    }

    fun hasSubItem(): Boolean = subItems.isNotEmpty()

    fun getSubItem(position: Int): FaqQuestionItem = subItems[position]
}
