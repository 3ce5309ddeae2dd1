/*
 * Shows a full-screen update popup, filled at construction from an UpdateVersionResponse with its
 * image, description, version and title. While it is shown, the host activity's whole window is
 * dimmed to 0.3 alpha, and the dismiss listener sets it back to 1.0. The user can toggle an ignore
 * checkbox, close the popup, or tap update to open the store page. Closing with the box checked
 * records that version as ignored, and each action logs a behavior event.
 */
package com.selterel.update

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import appcontext.AppContextHolder

import app.image.GlideUtils

import com.privatra.dorritro.library.commonutils.ClipboardUtils
import com.privatra.dorritro.library.commonutils.DimenUtils
import com.privatra.dorritro.library.commonutils.ScreenUtils
import app.apk.UserBehaviorStats
import com.selterel.garvotia.module.service.update.UpdateVersionResponse

import remoteconfig.ConfigManager

class UpdatePopWindow(activity: Activity, info: UpdateVersionResponse, packageName: String) : PopupWindow() {
    /**
     * These lazy lookups read contentView, so their first access must come after init assigns it;
     * the init block only touches them after inflating.
     */
    val mPopViewRoot by lazy { contentView.findViewById<View>(R.id.mPopViewRoot) }
    val imageViewBG by lazy { contentView.findViewById<ImageView>(R.id.imageViewBG) }
    val viewClose by lazy { contentView.findViewById<View>(R.id.viewClose) }
    val textViewContent by lazy { contentView.findViewById<TextView>(R.id.textViewContent) }
    val viewIgnore by lazy { contentView.findViewById<ImageButton>(R.id.viewIgnore) }
    val textViewVersion by lazy { contentView.findViewById<TextView>(R.id.textViewVersion) }
    val textViewUpdate by lazy { contentView.findViewById<TextView>(R.id.textViewUpdate) }
    val textViewTitle by lazy { contentView.findViewById<TextView>(R.id.textViewTitle) }
    var activity: Activity = activity
    var packageName: String?

    //忽略：true 本次不忽略：false
    var isIgnore = false
    /**
     * Sets the alpha of the entire activity window, not just the area behind the popup.
     */
    fun setBackgroundAlpha(alpha: Float) {
        val lp = activity.window.attributes
        lp.alpha = alpha
        activity.window.attributes = lp
    }

    /**
     * Dims the window only after the popup is actually shown, then logs a show event with an empty
     * parameter map.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        setBackgroundAlpha(0.3f)

        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "App_UpadateWin_Show", HashMap())
    }

    /**
     * Uses the configured app id when it is non-empty, and otherwise the activity's own package;
     * an empty config value gives details?id=<activity package>. Any exception from starting the
     * activity, such as no handler for the market scheme, becomes a short toast instead of a
     * crash.
     */
    private fun gotoMarket() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            var app_id = ConfigManager.getInstance().getString("RELEASE_MARKET_APP_ID_V_2_0")
            intent.data = Uri.parse("market://details?id=" + if (!TextUtils.isEmpty(app_id)) app_id else activity.packageName)
            activity.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(activity, "App market not found", Toast.LENGTH_SHORT).show()
        }
    }

    init {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dorritro_update_pop_window, null)
        animationStyle = R.style.PopupAnimation
        // Covering the full screen lets the root view receive every tap outside the dialog
        // content.
        width = ScreenUtils.getScreenWidth(activity)
        height = ScreenUtils.getScreenHeight(activity)
        GlideUtils.loadInto(imageViewBG, info.imageUrl)
        textViewContent.text = info.description
        textViewVersion.text = info.version
        textViewTitle.text = info.title
        this.packageName = packageName

        textViewVersion.setBackgroundDrawable(
            ClipboardUtils.createBackgroundDrawable(
                activity,
                ContextCompat.getColor(activity, R.color.color_ffef6a4c),
                0,
                Color.WHITE, DimenUtils.dp2px(activity, 3f)
            )
        )

        // Runs on every dismissal, including the close and update buttons, so the dim never
        // outlives the popup.
        setOnDismissListener { setBackgroundAlpha(1.0f) }
        // An empty listener makes the root clickable, so taps on it are consumed and do nothing.
        mPopViewRoot.setOnClickListener {}
        // Passes info.version to ignoreVersion only when the box is checked; the close event then
        // reports "ignored" or "not".
        viewClose.setOnClickListener {
            if (isIgnore) {
                VersionUpdateManager.ignoreVersion(activity, info.version)
            }
            dismiss()
            var map = HashMap<String, String>()
            map["ignore"] = if (isIgnore) "ignored" else "not"
            UserBehaviorStats.getInstance().onKVEvent(
                AppContextHolder.getContext(),
                "App_UpadateWin_Close", map
            )
        }
        viewIgnore.setOnClickListener {
            // Flips the flag and swaps the checkbox image to match the new state.
            isIgnore = !isIgnore
            viewIgnore.setImageResource(if (isIgnore) R.drawable.dorritro_update_dialog_checkbox_h else R.drawable.dorritro_update_dialog_checkbox_n)
        }
        textViewUpdate.setOnClickListener {
            gotoMarket()

            // Dismisses and logs the update event even if gotoMarket fell back to the toast.
            dismiss()
            UserBehaviorStats.getInstance().onKVEvent(
                AppContextHolder.getContext(),
                "App_UpadateWin_Update", HashMap()
            )
        }
    }
}
