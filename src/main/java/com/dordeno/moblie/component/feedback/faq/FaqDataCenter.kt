/*
 * Builds the FAQ list by sending language, country and model codes to the configuration query. The
 * reply becomes a question section and, when courses are enabled, a course section, each holding
 * question items. Every entry is also stored in dataMap by config id, so getConfigJson serializes
 * entries from the latest successful fetch only.
 */
package com.dordeno.moblie.component.feedback.faq

import android.content.Context
import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedbackapi.model.FAQResult
import feedback.api.FeedbackApi2
import io.reactivex.Single
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers

class FaqDataCenter private constructor() {

    var dataMap = mutableMapOf<Int, FAQResult.FAQInfo>()

    fun fetchFaqList(ctx: Context): Single<MutableList<MultiItemEntity>> {
        val jsonObject = JSONObject()
        val clientConfig = FeedbackCoreSingleton.instance.getClientConfig()
        jsonObject.put("lang", clientConfig.language)
        jsonObject.put("country", clientConfig.country)
        val projectPrefixCode = clientConfig.projectPrefixCode ?: "62007"
        val projectMobilePrefixCode = clientConfig.mobilePrefixCode ?: "62006"
        // With courses enabled and neither code set, modelCode is "62007,62006"; otherwise it is
        // just the question prefix.
        val modelCode = projectPrefixCode + if (clientConfig.isCourseEnabled) ",$projectMobilePrefixCode" else ""
        jsonObject.put("modelCode", modelCode)
        // Subscribing on the io scheduler moves the request off the caller's thread.
        return FeedbackApi2.instance.queryConfiguration(jsonObject)
            .subscribeOn(Schedulers.io())
            .map {
                // A failed reply becomes an error on the Single, not an empty list.
                if (!it.success) {
                    throw Throwable("request failed")
                }
                val result = mutableListOf<MultiItemEntity>()
                val sectionQuestion = FaqSectionItem()
                sectionQuestion.title = ctx.getString(R.string.qv_faq_title_question)
                sectionQuestion.modelCode = projectPrefixCode
                result.add(sectionQuestion)

                // Always built so its modelCode can sort items, but only added when courses are
                // enabled; otherwise its items are dropped.
                val sectionCourse = FaqSectionItem()
                sectionCourse.title = ctx.getString(R.string.qv_faq_title_course)
                sectionCourse.subTitle = ctx.getString(R.string.qv_faq_title_course_subtitle)
                sectionCourse.modelCode = projectMobilePrefixCode
                if (clientConfig.isCourseEnabled) {
                    result.add(sectionCourse)
                }

                // Clearing first keeps dataMap to this reply only; an id repeated in the reply
                // keeps its last entry.
                dataMap.clear()
                for (index in 0 until it.data.size) {
                    val info = it.data[index]
                    dataMap[info.vcmConfigId] = info
                    val item = FaqQuestionItem()
                    item.title = info.configTitle
                    item.modelCode = info.modelCode
                    item.configId = info.vcmConfigId
                    // Entries matching neither section's modelCode stay in dataMap but are not
                    // listed.
                    if (TextUtils.equals(info.modelCode, sectionQuestion.modelCode)) {
                        sectionQuestion.addSubItem(item)
                    } else if (TextUtils.equals(info.modelCode, sectionCourse.modelCode)) {
                        sectionCourse.addSubItem(item)
                    }
                }

                // isFirst and isLast mark the section's ends; a single item gets both.
                if (sectionQuestion.hasSubItem()) {
                    sectionQuestion.getSubItem(0).isFirst = true
                    sectionQuestion.getSubItem(sectionQuestion.subItems.size - 1).isLast = true
                }

                if (sectionCourse.hasSubItem()) {
                    sectionCourse.getSubItem(0).isFirst = true
                    sectionCourse.getSubItem(sectionCourse.subItems.size - 1).isLast = true
                }

                result
            }
    }

    fun getConfigJson(configId: Int): String {
        val info = dataMap[configId]
        // An unknown id gives null, which Gson writes as the text null.
        return Gson().toJson(info)
    }

    companion object {
        /**
         * Created once, on first use, under a lock.
         */
        private val SINGLETON = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FaqDataCenter() }

        fun getInstance(): FaqDataCenter {
            return SINGLETON.value
        }
    }
}
