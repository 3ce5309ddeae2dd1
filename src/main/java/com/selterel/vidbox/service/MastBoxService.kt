/*
 * Runs as a started service that holds one floating view in an overlay window. setEnabled starts
 * or stops the service; onCreate adds the view through WindowHelper and onDestroy removes it, so
 * the view stays on screen as long as the service runs. Layout callbacks from the view move the
 * window.
 */
package com.selterel.vidbox.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager
import com.selterel.vidbox.view.FloatingLayout
import floatwindow.WindowHelper

/**
 * Keeps the debug toolbox's floating dot on screen while it runs; a tap on the dot opens the toolbox.
 */
class MastBoxService : Service() {

    private var floatingLayout: FloatingLayout? = null

    /**
     * Binding is not supported; the service is only started and stopped.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val params = WindowManager.LayoutParams()
        params.gravity = Gravity.LEFT or Gravity.TOP
        // The window starts at the left edge, 600 pixels down from the top.
        params.y = 600
        // From Android O onward, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // the system alert type.
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        params.format = PixelFormat.RGBA_8888
        // Not focusable and not touch-modal, so key input and touches outside the view go to the
        // app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        val view = FloatingLayout(this)
        view.setOnLayoutListener { x, y, touchX, touchY ->
            params.x = (x - touchX).toInt()
            params.y = (y - touchY).toInt()
            WindowHelper.getInstance(this).updateViewLayout(view, params)
        }
        WindowHelper.getInstance(this).addView(view, params)
        floatingLayout = view
    }

    override fun onDestroy() {
        floatingLayout?.let { WindowHelper.getInstance(this).removeView(it) }
        floatingLayout = null
        super.onDestroy()
    }

    companion object {
        /**
         * Starting a service that is already running does not call onCreate again, so enabling
         * twice still adds only one view.
         */
        fun setEnabled(context: Context, enabled: Boolean) {
            val intent = Intent(context, MastBoxService::class.java)
            if (enabled) {
                context.startService(intent)
            } else {
                context.stopService(intent)
            }
        }
    }
}
