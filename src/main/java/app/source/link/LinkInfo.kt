package app.source.link

import com.dordeno.mediasource.link.`import`.LinkType

/**
 * What a link brought the app: the todo code and content it names, its campaign id (vcmId) and
 * extra, and where it came from.
 */
class LinkInfo(val type: LinkType) {
    private var todoCode: String? = null
    private var todoContent: String? = null
    private var vcmId: String? = null
    private var extra: String? = null

    fun setTodoCode(code: String?) {
        todoCode = code
    }

    fun getTodoCode(): String? = todoCode

    fun setTodoContent(content: String?) {
        todoContent = content
    }

    fun getTodoContent(): String? = todoContent

    fun setVcmId(id: String?) {
        vcmId = id
    }

    fun getVcmId(): String? = vcmId

    fun setExtra(value: String?) {
        extra = value
    }

    fun getExtra(): String? = extra
}
