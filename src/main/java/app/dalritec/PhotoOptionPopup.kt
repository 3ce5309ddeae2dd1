/*
 * A small popup offering two actions on a photo, change or crop. Each tap logs a behavior event,
 * passes the choice to PhotoOptionCallback and closes the popup.
 */
package app.dalritec

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.privatra.dorritro.library.commonutils.DimenUtils
import app.apk.UserBehaviorStats
import com.selterel.garvotia.module.tool.editor.R

class PhotoOptionPopup(val context: Context, callback: PhotoOptionCallback) : PopupWindow(context) {

    private val changeLayout: LinearLayout
    private val cropLayout: LinearLayout

    init {
        // Inflated with no parent, so the root's layout size is not applied; the window size set
        // below decides it.
        val contentView = LayoutInflater.from(context).inflate(R.layout.module_editor_photo_option_pop_window, null)
        setContentView(contentView)
        isOutsideTouchable = true
        isFocusable = true

        changeLayout = contentView.findViewById(R.id.ll_change)
        cropLayout = contentView.findViewById(R.id.ll_crop)

        // A fixed size of 128 by 54 dp, converted to pixels for the current screen density.
        height = DimenUtils.dpToPx(54f)
        width = DimenUtils.dpToPx(128f)
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Tapping the popup outside the two option rows closes it without calling back.
        contentView.setOnClickListener { dismiss() }

        changeLayout.setOnClickListener {
            UserBehaviorStats.getInstance().onKVEvent(context,"Template_Edit_Picture_Change_V1_4_0",null)
            callback.onChange()
            dismiss()
        }

        cropLayout.setOnClickListener {
            UserBehaviorStats.getInstance().onKVEvent(context,"Template_Edit_Picture_Crop_V1_4_0",null)
            callback.onCrop()
            dismiss()
        }
    }

}
