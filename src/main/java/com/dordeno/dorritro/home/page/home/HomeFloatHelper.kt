/*
 * Shows a floating home banner built from the first tools config that HomeFloatViewModel delivers,
 * and reports its exposure and clicks. loadToolsFloater checks the switch and the saved close
 * time, observes the view model under the activity's lifecycle, then starts the request. The
 * layout stub is inflated only when a config arrives.
 */
package com.dordeno.dorritro.home.page.home

import android.view.View
import androidx.databinding.ViewStubProxy
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.home.databinding.LayoutBottomFloatBinding
import app.image.GlideUtils
import app.config.AppSettings
import app.entrance.EntranceTracker
import com.dordeno.dorritro.config.ConfigSwitchMgr
import com.dordeno.dorritro.model.ModelConfig
import app.apk.UserBehaviorStats
import app.apk.TodoDispatcher
import com.dordeno.dorritro.utils.NumberUtils

class HomeFloatHelper(
    stub: ViewStubProxy,
    val activity: FragmentActivity
) {

    /**
     * Inflating the stub fills in its binding, and the cast assumes the stub holds the bottom
     * float layout.
     */
    val bind by lazy {
        stub.viewStub?.inflate()
        stub.binding as LayoutBottomFloatBinding
    }

    private val viewModel by lazy {
        ViewModelProvider(activity).get(HomeFloatViewModel::class.java)
    }

    fun loadToolsFloater() {
        if (!ConfigSwitchMgr.isHomeFloaterBannerSwitchOn) {
            return
        }
        // After the user closes the floater, it stays hidden while isSameDay matches the saved
        // time.
        if (NumberUtils.isSameDay(AppSettings.homeFloaterCloseTime)) {
            return
        }
        // The observer is registered before the request so the posted result reaches it; a null or
        // empty tools list shows nothing.
        viewModel.homeFloaterBanner.observe(activity) {
            val config = it.toolsConfig?.getOrNull(0)
            config?.let { model ->
                bind.bindFloater(model)
            }
        }
        viewModel.requestHomeFloaterBanner()
    }

    private fun LayoutBottomFloatBinding.bindFloater(config: ModelConfig) {
        // Hides the whole layout and saves the time that loadToolsFloater checks.
        imgClose.setOnClickListener {
            bind.root.visibility = View.GONE
            AppSettings.homeFloaterCloseTime = System.currentTimeMillis()
            UserBehaviorStats.reportEvent(
                "Homepage_floater_click",
                mapOf(
                    "banner_id" to config.id.toString(),
                    "operation" to "cancel"
                )
            )
        }
        imgFloat.setOnClickListener {
            EntranceTracker.setEntrance("floater")
            TodoDispatcher.dispatchTodo(activity, config.eventType, config.eventContent, "floater")
            UserBehaviorStats.reportEvent(
                "Homepage_floater_click",
                mapOf(
                    "banner_id" to config.id.toString(),
                    "operation" to "done"
                )
            )
        }
        GlideUtils.loadInto(imgFloat, config.image)
        UserBehaviorStats.reportEvent(
            "Homepage_floater_exposure",
            mapOf("banner_id" to config.id.toString())
        )
    }
}
