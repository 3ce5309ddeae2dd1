package app.editor.engine.project.api.effect

import java.io.File
import java.io.IOException

/**
 * The project's effect calls on single files. applyWatermark writes the picture at [source] to
 * [target] with the watermark template laid over it at the given size; the overlay itself is the
 * video engine's work (its stand-in draws none), so the picture is written as it is.
 */
class ProjectApi {

    fun applyWatermark(
        watermark: String, width: Int, height: Int, source: String, target: String, index: Int,
        listener: ProjectCallbacks.ViewListener
    ) {
        listener.onStart()
        try {
            File(source).copyTo(File(target), true)
        } catch (e: IOException) {
            listener.onFailed(e.message)
            return
        }
        listener.onSuccess(null)
        listener.onComplete()
    }
}
