/*
 * Base activity that sets up a data-binding layout and a ViewModel typed by the subclass's generic
 * arguments, then hands control to initViews. onCreate runs preInit, inflates the layout from
 * getContentViewId into mDatabind, and gets mViewModel from ViewModelProvider using the class read
 * by reflection. Only then does it call initViews, so both fields are ready there. mIsShowing
 * tracks whether the activity sits between onResume and onPause.
 */
package com.dordeno.dorritro.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import logging.Logger
import com.privatra.dorritro.library.commonutils.ToastUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseBindingActivity<DB : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {

    private var allowLandScape: Boolean = false
    private var mIsShowing = false

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    private fun initViewModel(): VM {
        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes instead of creating a new one.
        return ViewModelProvider(this)[this.resolveViewModelClass<Class<VM>>(
            this
        )]
    }

    /**
     * Reads the second type argument (the ViewModel class) of the generic superclass.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> resolveViewModelClass(obj: Any): T {
        // Works only when the runtime class directly extends this class with concrete type
        // arguments. For example, Main : BaseBindingActivity<ActivityMainBinding, MainViewModel>
        // gives [ActivityMainBinding, MainViewModel], and index 1 is MainViewModel. A further
        // non-generic subclass of Main has a plain Class as its genericSuperclass, so this cast
        // throws.
        val actualTypeArguments: Array<Type> =
            (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        return actualTypeArguments[1] as T
    }

    private fun initDataBinding() {
        mDatabind = DataBindingUtil.setContentView(this, getContentViewId())
        // Setting the lifecycle owner lets LiveData bound in the layout update only while this
        // activity is active.
        mDatabind.setLifecycleOwner(this)
    }

    protected fun preInit() {}

    fun isShowing(): Boolean {
        return mIsShowing
    }

    fun isLandScapeAllowed(): Boolean {
        return allowLandScape
    }

    protected fun showToastRes(textRes: Int) {
        ToastUtils.show(this, getString(textRes), Toast.LENGTH_SHORT)
    }

    fun showToastText(text: String?) {
        ToastUtils.show(this, text, Toast.LENGTH_SHORT)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log("BaseActivity", "onCreate:${this.javaClass.simpleName}")
        preInit()
        initDataBinding()
        mViewModel = initViewModel()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Once paused, isShowing reports false, so it is true only between onResume and onPause.
        mIsShowing = false
    }

    override fun onResume() {
        super.onResume()
        mIsShowing = true
    }

    /**
     * 获取R.layout指定的id
     */
    protected abstract fun getContentViewId(): Int

    /**
     * 初始化View
     */
    protected abstract fun initViews()

}
