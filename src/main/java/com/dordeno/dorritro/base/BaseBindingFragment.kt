/*
 * Base data-binding Fragment: onCreateView inflates layoutResId into mDatabind, then posts
 * afterInject and page-tag recording to the root view so they run after the view is returned. Each
 * onResume stamps startTime, and each onPause reports the elapsed time under the name from
 * returnPageName to the user-behavior service. The host Activity is kept in mActivity from
 * onAttach until onDestroy and backs color lookups. Toast helpers and a default onBack are offered
 * to subclasses.
 */
package com.dordeno.dorritro.base

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.privatra.dorritro.library.commonutils.ToastUtils
import com.dordeno.dorritro.router.ModuleServiceMgr
import app.apk.UserBehaviorStats
import com.selterel.garvotia.module.service.IAppPageRecorderService
import appcontext.AppContextHolder
import logging.Logger

abstract class BaseBindingFragment<DB : ViewDataBinding> : Fragment() {

    companion object {
        private const val TAG = "BaseFragment"
        const val BASE_FRAGMENT_NAME = "BASE_FRAGMENT_NAME"
    }

    /**
     * Set only in onCreateView; if inflation throws it stays uninitialized, and reading it then
     * throws.
     */
    lateinit var mDatabind: DB
    var mActivity: Activity? = null
    /**
     * onPause subtracts this from its own clock reading, e.g. resumed at 10000 and paused at 12500
     * gives a duration of 2500 ms.
     */
    var startTime: Long = 0
    /**
     * Starts as the restored BASE_FRAGMENT_NAME value or toString(), but every onPause overwrites
     * it with returnPageName().
     */
    var fragmentName: String? = ""
    abstract fun returnPageName(): String?
    abstract val layoutResId: Int
    /**
     * 注入资源结束后调用
     */
    abstract fun afterInject()

    /**
     * Null by default, so recordPageTag does nothing unless a subclass overrides this with a
     * non-empty tag.
     */
    open val pageTag: String?
        get() = null

    fun needAutoRecordPageTag(): Boolean {
        return true
    }

    fun callActivityBack() {
        requireActivity().onBackPressed()
    }

    @ColorInt
    fun getColorCompact(@ColorRes colorRes: Int): Int {
        // Falls back to the application context's resources when there is no attached Activity to
        // read from.
        if (isDetached || mActivity == null) {
            return AppContextHolder.getContext().resources.getColor(colorRes)
        }
        // From API 23 the theme-aware overload is used, with a null theme.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity!!.resources.getColor(colorRes, null)
        } else {
            mActivity!!.resources.getColor(colorRes)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            fragmentName = savedInstanceState.getString(BASE_FRAGMENT_NAME, "")
        } else {
            fragmentName = toString()
        }
        Logger.log(TAG, "fragmentName:$fragmentName")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // attachToParent is false because the fragment manager adds the returned view to the
            // container itself.
            mDatabind = DataBindingUtil.inflate(inflater, layoutResId, container, false)
            // Posting defers afterInject until after this method returns the root view.
            mDatabind.getRoot().post {
                afterInject()
                if (needAutoRecordPageTag()) {
                    recordPageTag()
                }
            }
            return mDatabind.getRoot()
        } catch (e: Throwable) {
            if (activity != null) {
                requireActivity().finish()
            }
            return null
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mActivity = null
        Logger.log(TAG, "onDestroy")
    }

    override fun onPause() {
        super.onPause()
        val stopTime = System.currentTimeMillis()
        fragmentName = returnPageName()
        // A null page name skips the report entirely, so subclasses opt out by returning null.
        if (fragmentName == null) {
            return
        }
        Logger.log(TAG, "fragmentName:$fragmentName")
        Logger.log(TAG, "onPause:$stopTime")
        Logger.log(TAG, "duration:" + (stopTime - startTime))
        val userBehaviorService = UserBehaviorStats.getUserBehaviorService()
        // The ?. call skips the report when no service is returned.
        userBehaviorService?.onAliSendPageDate(
            activity,
            fragmentName,
            stopTime - startTime
        )
    }

    override fun onResume() {
        super.onResume()
        // The tag is recorded on every resume as well as after afterInject, so the first display
        // can record it twice.
        if (needAutoRecordPageTag()) {
            recordPageTag()
        }
        startTime = System.currentTimeMillis()
        Logger.log(TAG, "onResume:$startTime")
    }

    fun recordPageTag() {
        // Both an empty tag and a missing recorder service skip recording.
        if (!TextUtils.isEmpty(pageTag) && ModuleServiceMgr.getService(
                IAppPageRecorderService::class.java
            ) != null
        ) {
            ModuleServiceMgr.getService(IAppPageRecorderService::class.java)
                .recordCurrentPage(pageTag)
        }
    }

    /**
     * 拦截返回键
     * @return 拦截：true；不拦截：false
     */
    open fun onBack(): Boolean {
        return false
    }

    fun toast(text: String?) {
        ToastUtils.show(activity, text, Toast.LENGTH_SHORT)
    }

    fun toast(textRes: Int) {
        // Shows nothing once the host Activity is gone or finishing, and otherwise uses the
        // application context.
        if (activity != null && !requireActivity().isFinishing) {
            ToastUtils.show(AppContextHolder.getContext(), getString(textRes), Toast.LENGTH_SHORT)
        }
    }
}
