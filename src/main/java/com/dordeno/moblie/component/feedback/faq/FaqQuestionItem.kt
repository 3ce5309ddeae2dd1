package com.dordeno.moblie.component.feedback.faq

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One FAQ question of a section; isFirst and isLast mark the ends of its section.
 */
class FaqQuestionItem : MultiItemEntity {
    var title: String? = null
    var modelCode: String? = null
    var configId: Int = 0
    var isFirst: Boolean = false
    var isLast: Boolean = false

    override val itemType: Int
        get() = 1
}
